package io.legado.app.ui.book.read.pure

import io.legado.app.data.entities.BookChapter

/** A tapped row of the catalogue: the chapter at [position] of the book's list. */
class ChapterClickItem(val chapter: BookChapter?, val position: Int)
