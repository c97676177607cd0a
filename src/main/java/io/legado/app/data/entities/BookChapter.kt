package io.legado.app.data.entities

import io.legado.app.xnovel.work.api.resp.ChapterItem
import io.legado.app.xnovel.work.utils.MyGson
import java.util.Locale

/** A chapter of a [Book]: its place [index] in the book's list, and in [tag] its ChapterItem as JSON. */
data class BookChapter(
    var url: String = "",
    var title: String = "",
    var baseUrl: String = "",
    var bookUrl: String = "",
    var index: Int = 0,
    var tag: String? = null
) {
    /** The ChapterItem in [tag]; a chapter without one (a local file's) is item [index] named [title]. */
    fun getTagBookChapter(): ChapterItem =
        tag?.let { MyGson.gson.fromJson(it, ChapterItem::class.java) } ?: ChapterItem(index, title)

    fun setTagBookChapter(item: ChapterItem) {
        tag = MyGson.gson.toJson(item)
    }

    /** The chapter's file in its source's folder of the download cache: index and title. */
    fun getFileName(): String =
        String.format(Locale.ROOT, "%05d-%s.txt", index, title.replace(Regex("[\\\\/:*?\"<>|]"), "_"))
}
