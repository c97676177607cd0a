/*
 * Shows the reading history as a two-line list of name and author. A tap opens the reader at the
 * chapter id and position stored for that book. It uses the cache manager's binding for its action
 * bar and recycler view.
 */
package io.legado.app.xnovel.work.ui.activitys

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import core.CoreBaseActivity
import io.legado.app.databinding.ActivityBookCacheManagerBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.dbtables.TBHistoryUtil
import io.legado.app.xnovel.work.dbtables.TBSqlUtil
import io.legado.app.xnovel.work.utils.GotoUtil

/** The books read, from the reading history; a tap reads on where the book was left. */
class HistoryListActivity : CoreBaseActivity<ActivityBookCacheManagerBinding>() {

    override val binding by viewBindingActivity(ActivityBookCacheManagerBinding::inflate)

    val adapter = object : BaseQuickAdapter<NovelBook, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
        override fun convert(helper: BaseViewHolder, item: NovelBook) {
            helper.setText(android.R.id.text1, item.name).setText(android.R.id.text2, item.author)
        }
    }

    override fun initView() {
        binding.actionBarView.titleView.text = "阅读记录"
        binding.recyclerView.adapter = adapter
        // Unlike the group list, a tap here does not refresh the book's read time.
        adapter.setOnItemClickListener { _, _, position ->
            val book = adapter.data[position]
            GotoUtil.startPureReadBookActivity(
                book, TBSqlUtil.findReadLastChapterId(book.id), TBSqlUtil.findReadLastChapterPosition(book.id)
            )
        }
        // Loaded once when the view is set up, so books read later appear only when the screen is
        // opened again.
        adapter.setNewData(TBHistoryUtil.findAll())
    }
}
