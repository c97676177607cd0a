package io.legado.app.xnovel.work.modules

import io.legado.app.xnovel.work.api.resp.ChapterItem

/** A book's chapters from the main source. */
class BookChapterList {
    var list: List<ChapterItem> = emptyList()

    /** The chapters with a heading row (itemType 1) before each volume's first chapter. */
    fun convertList(): List<ChapterItem> {
        val rows = ArrayList<ChapterItem>()
        var volume: String? = null
        for (item in list) {
            if (!item.volume.isNullOrEmpty() && item.volume != volume) {
                rows.add(ChapterItem(name = item.volume).apply {
                    itemType = 1
                    source = item.source
                })
            }
            volume = item.volume
            rows.add(item)
        }
        return rows
    }
}
