/*
 * Shows a banner-ad row inside a multi-type list of SJBean items. The delegate claims view type 2
 * and inflates the banner layout. On each bind it feeds the banner view the ad list for one fixed
 * ad position and ignores the bound item's fields.
 */
package io.legado.app.xnovel.work.adapters

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder

import io.legado.app.xnovel.core.adapter.BaseMultiAdapterDelegate

import io.legado.app.R
import io.legado.app.ad.AdManager
import io.legado.app.ad.BannerAdView
import io.legado.app.xnovel.work.fuckdata.SJBean

class SJBeanDelegateAD(adapter: RecyclerView.Adapter<*>) :
    BaseMultiAdapterDelegate<SJBean>(adapter) {

    override fun getItemType(): Int = 2

    override fun getLayoutId(): Int = R.layout.banner_list_layout

    override fun convert(holder: BaseViewHolder, item: SJBean) {
        val bannerAd: BannerAdView = holder.getView(R.id.banner_view)
        bannerAd.loadData(AdManager.getAdItemList(AdManager.BOOK_AD_POSITION_JX_LIKE_TOP))
    }
}
