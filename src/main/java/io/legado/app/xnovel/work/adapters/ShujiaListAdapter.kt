/*
 * Binds each SJBeanDefault shelf entry to a row with its cover, name and author, plus a trailing
 * control that is either a "more" button or a selection checkbox, depending on the item's mode.
 * Both controls are registered as child click targets, so the adapter's owner handles their taps.
 * The adapter itself only reflects adapter_selected and adapter_mode, so toggling selection or
 * mode means changing the items and rebinding.
 */
package io.legado.app.xnovel.work.adapters

import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.legado.app.R
import io.legado.app.utils.gone
import io.legado.app.utils.visible
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.work.fuckdata.SJBeanDefault

class ShujiaListAdapter(list: List<SJBeanDefault>) :
    BaseQuickAdapter<SJBeanDefault, BaseViewHolder>(R.layout.novel_shudjia_style1, list) {
    override fun convert(helper: BaseViewHolder, item: SJBeanDefault) {
        helper.addOnClickListener(R.id.option_more)
        helper.addOnClickListener(R.id.option_checkbox)

        val optionMore = helper.getView<AppCompatImageButton>(R.id.option_more)
        val optionCheckbox = helper.getView<AppCompatImageButton>(R.id.option_checkbox)

        // The cover loads from book_info.icon into the image view, and the name and author come
        // from the same book_info.
        GlideImageLoader.load(item.book_info.icon,helper.getView<ImageView>(R.id.image))
        helper.setText(R.id.title1, item.book_info.name)
        helper.setText(R.id.title2, item.book_info.author)

        // The checkbox image is set on every bind, whatever the mode, so a row that is later
        // switched to mode 1 already shows the right selection.
        optionCheckbox.setImageResource(
            if (item.adapter_selected) R.mipmap.novel_radio_full else R.mipmap.novel_radio_block
        )

        // A mode other than 0 or 1 changes neither control's visibility, so the row keeps whatever
        // a recycled holder last showed.
        when (item.adapter_mode) {
            0 -> {
                optionMore.visible()
                optionCheckbox.gone()
            }
            1 -> {
                optionMore.gone()
                optionCheckbox.visible()
            }
        }
        helper.setVisible(R.id.top,item.is_top())
        helper.setVisible(R.id.update,item.is_top())
    }
}
