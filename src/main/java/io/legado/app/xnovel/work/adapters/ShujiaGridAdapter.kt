/*
 * Shows shelf entries as a grid of cells. Each entry's itemType picks its cell layout, and convert
 * passes groups and books to their own binders. Type 1 inflates the group cell, and every other
 * type falls back to the book layout given to the constructor.
 */
package io.legado.app.xnovel.work.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.legado.app.R
import io.legado.app.xnovel.work.fuckdata.SJBean
import io.legado.app.xnovel.work.fuckdata.SJBeanDefault
import io.legado.app.xnovel.work.fuckdata.SJBeanGroup

/** The shelf as a grid of covers: book cells and group cells. */
class ShujiaGridAdapter(data: ArrayList<SJBean>) : BaseQuickAdapter<SJBean, BaseViewHolder>(R.layout.shelf_grid_book, data) {

    /**
     * The view type is read from the entry at that position, so the cell layout follows the data.
     */
    override fun getDefItemViewType(dataPosition: Int): Int = data[dataPosition].itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == 1) createBaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shelf_grid_group, parent, false))
        else super.onCreateDefViewHolder(parent, viewType)

    override fun convert(helper: BaseViewHolder, item: SJBean) {
        if (item is SJBeanGroup) return convertGroup(helper, item)
        // Any entry that is not a group must be an SJBeanDefault, or this cast throws
        // ClassCastException.
        convertBook(helper, item as SJBeanDefault)
    }
}
