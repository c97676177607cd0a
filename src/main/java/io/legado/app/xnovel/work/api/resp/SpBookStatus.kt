package io.legado.app.xnovel.work.api.resp

import io.legado.app.xnovel.work.manager.LoadManager

/** The source chosen for a book: the book as JSON when it was chosen, and the source's id, name and the book's id there. */
class SpBookStatus(
    var bookJson: String = "",
    var source_id: Int = LoadManager.MAIN_SOURCE,
    var source_name: String = "",
    var internal_book_id: Int = 0
)
