package io.legado.app.xnovel.work.adapters

import com.chad.library.adapter.base.BaseViewHolder
import io.legado.app.R
import io.legado.app.xnovel.work.api.resp.NovelBook

/** The author's other books on the book detail, a row each: cover, name and description; a tap opens the book. */
class FuckDetailWriteListAdapter(layoutResId: Int, data: List<NovelBook>) : FuckDetailRecommendListAdapter(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: NovelBook) {
        super.convert(helper, item)
        helper.setText(R.id.tv_intro, item.description)
    }
}
