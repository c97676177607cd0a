package io.legado.app.xnovel.work.adapters

import com.chad.library.adapter.base.BaseViewHolder
import io.legado.app.R
import io.legado.app.xnovel.work.api.resp.NovelBook

/** A list of books, a row each: cover, name, author and category, description; a tap opens the book. */
class FuckCellLikeAdapter(layoutResId: Int, data: List<NovelBook>) : FuckDetailRecommendListAdapter(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: NovelBook) {
        super.convert(helper, item)
        helper.setText(R.id.tv_author, "${item.author} · ${item.category}").setText(R.id.tv_intro, item.description)
    }
}
