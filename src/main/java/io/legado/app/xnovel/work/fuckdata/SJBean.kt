package io.legado.app.xnovel.work.fuckdata

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of the shelf: a book (cellItemType 0) or a group (1). */
abstract class SJBean : MultiItemEntity {
    var cellItemType: Int = 0

    @JvmField
    var is_top: Boolean = false

    var last_read_time: Long = 0
    var last_update_time: Long = 0

    fun is_top(): Boolean = is_top

    override fun getItemType(): Int = cellItemType

    /** Whether [other] shows the same data as this row; the batch-edit selection is not data. */
    abstract fun isSameData(other: SJBean): Boolean
}
