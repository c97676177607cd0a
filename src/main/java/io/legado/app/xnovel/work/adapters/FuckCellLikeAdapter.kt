package io.legado.app.xnovel.work.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.legado.app.R
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.utils.GotoUtil

/** A list of books, a row each: cover, name, author and category, description; a tap opens the book. */
class FuckCellLikeAdapter(layoutResId: Int, data: List<NovelBook>) :
    BaseQuickAdapter<NovelBook, BaseViewHolder>(layoutResId, data) {

    init {
        setOnItemClickListener { _, _, position -> GotoUtil.startBookIntroduceActivity(getData()[position].id) }
    }

    override fun convert(helper: BaseViewHolder, item: NovelBook) {
        GlideImageLoader.load(item.icon, helper.getView(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_author, "${item.author} · ${item.category}")
            .setText(R.id.tv_intro, item.description)
    }
}
