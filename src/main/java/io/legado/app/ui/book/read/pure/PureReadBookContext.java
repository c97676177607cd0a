package io.legado.app.ui.book.read.pure;

import androidx.annotation.Nullable;

import java.util.List;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.PureBookmark;
import io.legado.app.xnovel.work.api.resp.ChapterItem;

/** What the reader tells its drawers and managers about the book being read. */
public interface PureReadBookContext {
    List<ChapterItem> groupChapterList();

    Book getBook();

    int getBookId();

    /** The key of the book's chapters and bookmarks from the source being read. */
    String getBookUrl();

    int getInternalBookId();

    String getBookName();

    String getBookJson();

    List<BookChapter> getBookChapterList();

    List<PureBookmark> getBookmarkList();

    int getBookChapterId();

    String getBookChapterTitle();

    boolean detectGlobalNightMode();

    @Nullable
    BookChapter getBookChapter();

    /** Stores the book under the source named [source_name], keyed by getBookUrl(). */
    Book insertBook(String source_name);
}
