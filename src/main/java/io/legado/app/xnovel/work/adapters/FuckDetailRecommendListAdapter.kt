package io.legado.app.xnovel.work.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.legado.app.R
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.utils.GotoUtil

/** Similar books on the book detail, a grid cell each: cover and name; a tap opens the book. */
open class FuckDetailRecommendListAdapter(layoutResId: Int, data: List<NovelBook>) :
    BaseQuickAdapter<NovelBook, BaseViewHolder>(layoutResId, data) {

    init {
        setOnItemClickListener { _, _, position -> GotoUtil.startBookIntroduceActivity(getData()[position].id) }
    }

    override fun convert(helper: BaseViewHolder, item: NovelBook) {
        GlideImageLoader.load(item.icon, helper.getView(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.name)
    }
}
