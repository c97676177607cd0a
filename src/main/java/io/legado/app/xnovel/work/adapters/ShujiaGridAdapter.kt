package io.legado.app.xnovel.work.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.legado.app.R
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.work.fuckdata.SJBean
import io.legado.app.xnovel.work.fuckdata.SJBeanDefault
import io.legado.app.xnovel.work.fuckdata.SJBeanGroup

/** The shelf as a grid of covers: book cells and group cells. */
class ShujiaGridAdapter(data: ArrayList<SJBean>) : BaseQuickAdapter<SJBean, BaseViewHolder>(R.layout.shelf_grid_book, data) {

    override fun getDefItemViewType(dataPosition: Int): Int = data[dataPosition].itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == 1) createBaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shelf_grid_group, parent, false))
        else super.onCreateDefViewHolder(parent, viewType)

    override fun convert(helper: BaseViewHolder, item: SJBean) {
        if (item is SJBeanGroup) return convertGroup(helper, item)
        item as SJBeanDefault
        helper.addOnClickListener(R.id.option_checkbox)
        GlideImageLoader.load(item.book_info.icon, helper.getView<ImageView>(R.id.image))
        helper.setText(R.id.title1, item.book_info.name)
        helper.setText(R.id.title3, stateText(item))
        helper.setGone(R.id.option_checkbox, item.adapter_mode == 1)
        helper.getView<ImageView>(R.id.option_checkbox)
            .setImageResource(if (item.adapter_selected) R.mipmap.novel_radio_full else R.mipmap.novel_radio_block)
        helper.setGone(R.id.top, item.is_top)
        helper.setGone(R.id.update, item.book_info.local_is_update_chapter)
    }
}
