/*
 * Wraps a NovelBook for one shelf row, with its unread count and batch-edit state; isSameData
 * compares everything but the selection and mode.
 */
package io.legado.app.xnovel.work.fuckdata

import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.utils.MyGson

/** A book row of the shelf. */
class SJBeanDefault : SJBean() {
    var book_info: NovelBook = NovelBook()
    var unreadChapterNum: Int = 0
    var adapter_selected: Boolean = false
    /** 0 normal, 1 batch edit. */
    var adapter_mode: Int = 0

    /**
     * The books are compared by their Gson JSON, so equal field values count as the same book.
     */
    override fun isSameData(other: SJBean): Boolean =
        other is SJBeanDefault && other.cellItemType == cellItemType && other.is_top == is_top &&
                other.unreadChapterNum == unreadChapterNum &&
                MyGson.gson.toJson(other.book_info) == MyGson.gson.toJson(book_info)
}
