package io.legado.app.xnovel.work.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.legado.app.R
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.work.fuckdata.HomeListMode
import io.legado.app.xnovel.work.fuckdata.SJBean
import io.legado.app.xnovel.work.fuckdata.SJBeanDefault
import io.legado.app.xnovel.work.fuckdata.SJBeanGroup
import io.legado.app.xnovel.work.manager.NovelDownloadService

/** The shelf as a list: book rows (with their cover in LIST, without in LIST_SMALL) and group rows. */
class SJListAdapter(data: ArrayList<SJBean>) : BaseQuickAdapter<SJBean, BaseViewHolder>(R.layout.novel_shudjia_style1, data) {

    private var listMode = HomeListMode.LIST

    fun updateListMode(mode: HomeListMode) {
        listMode = mode
        notifyDataSetChanged()
    }

    override fun getDefItemViewType(dataPosition: Int): Int = data[dataPosition].itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == 1) createBaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.shelf_list_group, parent, false))
        else super.onCreateDefViewHolder(parent, viewType)

    override fun convert(helper: BaseViewHolder, item: SJBean) {
        if (item is SJBeanGroup) return convertGroup(helper, item)
        item as SJBeanDefault
        convertBook(helper, item)
        helper.addOnClickListener(R.id.option_more)
        helper.setGone(R.id.left, listMode != HomeListMode.LIST_SMALL)
        helper.setText(R.id.title2, item.book_info.author)
        helper.setGone(R.id.option_more, item.adapter_mode == 0)
    }
}

/** What a book row and a book cell both show: cover, name, [stateText], the batch-edit box, pin and update marks. */
internal fun convertBook(helper: BaseViewHolder, item: SJBeanDefault) {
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

/** A group row: its name and how many books it holds. */
internal fun convertGroup(helper: BaseViewHolder, item: SJBeanGroup) {
    helper.setText(R.id.title1, item.group_name)
    helper.setText(R.id.title2, "${item.list.size}本")
}

/** The line under a book: its download while one runs, else its unread chapters, else its latest chapter. */
internal fun stateText(item: SJBeanDefault): String {
    val download = NovelDownloadService.bookDownLoadStatus
    return when {
        download != null && download.book.name == item.book_info.name -> "缓存中 ${download.index}/${download.totalSize}"
        item.unreadChapterNum > 0 -> "${item.unreadChapterNum}章未读"
        else -> item.book_info.new_title
    }
}
