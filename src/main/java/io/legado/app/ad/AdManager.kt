package io.legado.app.ad

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.ui.dialogs.DialogUtils

/**
 * The ad slots. The ad service is not here: each position holds the items handed over with
 * [setAdItemList], none until then.
 */
object AdManager {
    const val BOOK_AD_POSITION_QIDONG = "qidong"
    const val BOOK_AD_POSITION_SJ_TOP = "sj_top"
    const val BOOK_AD_POSITION_JX_LIKE_TOP = "jx_like_top"
    const val BOOK_AD_POSITION_INFO_MULU_BOTTOM = "info_mulu_bottom"

    /** The book that "share the app" shows. */
    @JvmField
    var defaultNovel: NovelBook? = null

    private val adItems = HashMap<String, List<AdItem>>()

    fun setDefaultNovel(book: NovelBook) {
        defaultNovel = book
    }

    fun setAdItemList(position: String, list: List<AdItem>) {
        adItems[position] = list
    }

    fun getAdItemList(position: String): List<AdItem> = adItems[position] ?: emptyList()

    fun clickEvent(activity: FragmentActivity, item: AdItem) {
        if (item.hrefType == 3) return DialogUtils.showShareDialog(activity.supportFragmentManager, defaultNovel, null)
        val bundle = Bundle()
        bundle.putString("title", item.title)
        bundle.putString("url", item.href)
        ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
    }
}
