package io.legado.app.ui.book.read.page.provider

import io.legado.app.service.help.ReadBook
import io.legado.app.ui.book.read.page.entities.TextPage

/** The page being read and the one after it in its chapter. */
class TextPageFactory {

    val curPage: TextPage? get() = ReadBook.curTextChapter?.page(ReadBook.durPageIndex())

    val nextPage: TextPage? get() = ReadBook.curTextChapter?.page(ReadBook.durPageIndex() + 1)
}
