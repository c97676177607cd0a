/*
 * Fetches the user's reply notifications page by page and appends them to a two-line list showing
 * who replied, when, and what. Loading starts at page 1 in initView.
 */
package io.legado.app.xnovel.work.ui.activitys

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import core.CoreBaseActivity
import io.legado.app.databinding.ActivityBookCacheManagerBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.fuckdata.BookTalkBean

/** The notifications: what others replied to the user's comments, newest first. */
class NoticationListActivity : CoreBaseActivity<ActivityBookCacheManagerBinding>() {

    override val binding by viewBindingActivity(ActivityBookCacheManagerBinding::inflate)

    val adapter = object : BaseQuickAdapter<BookTalkBean, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
        override fun convert(helper: BaseViewHolder, item: BookTalkBean) {
            helper.setText(android.R.id.text1, "${item.u_nick} 回复了你 · ${item.date_des}")
                .setText(android.R.id.text2, item.content)
        }
    }

    override fun initView() {
        binding.actionBarView.titleView.text = "消息中心"
        binding.recyclerView.adapter = adapter
        load(1)
    }

    /**
     * Each page's callback appends its items and, while the response reports more, requests the
     * next page. Every page is therefore fetched in a chain when the screen opens, not as the user
     * scrolls.
     */
    private fun load(page: Int) {
        OkApi.user_replyList(page, this) {
            adapter.addData(it.list)
            if (it.hasMore()) load(page + 1)
        }
    }
}
