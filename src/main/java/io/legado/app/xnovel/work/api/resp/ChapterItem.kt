package io.legado.app.xnovel.work.api.resp

/** A row of a book's table of contents, as a source lists it. */
class ChapterItem(var id: Int = 0, var name: String? = null) {
    var url: String? = null

    /** 0 a chapter, 1 a volume heading. */
    var itemType: Int = 0

    /** The source the row comes from. */
    var source: Int = 0

    /** The name of the volume the chapter belongs to. */
    var volume: String? = null

    /** Tells rows apart across sources. */
    fun compareId(): String = "${source}_$id"

    override fun toString(): String = "ChapterItem(id=$id, name=$name, source=$source, url=$url)"
}
