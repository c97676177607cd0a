/*
 * Carries a group's id, name and TBNovelBook rows for one shelf row.
 */
package io.legado.app.xnovel.work.fuckdata

import io.legado.app.xnovel.work.dbtables.TBNovelBook
import io.legado.app.xnovel.work.utils.MyGson

/** A group row of the shelf, holding its books. */
class SJBeanGroup : SJBean() {
    var group_id: Long = 0
    var group_name: String = ""
    var list: List<TBNovelBook> = emptyList()

    /**
     * The book list is compared by its Gson JSON, so a change in any field of a member row makes
     * the rows differ.
     */
    override fun isSameData(other: SJBean): Boolean =
        other is SJBeanGroup && other.cellItemType == cellItemType && other.is_top == is_top &&
                other.group_id == group_id && other.group_name == group_name &&
                MyGson.gson.toJson(other.list) == MyGson.gson.toJson(list)
}
