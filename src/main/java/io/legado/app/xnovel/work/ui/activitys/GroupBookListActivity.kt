/*
 * Lists the books stored in one shelf group and opens the reader on a tap. initView resolves the
 * title, fills the adapter once from the stored rows, and wires the click. The click stamps the
 * book's read time and passes on the last chapter id and position kept for that book.
 */
package io.legado.app.xnovel.work.ui.activitys

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.NvActivityGroupBookListBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.dbtables.TBGroupUtil
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.dbtables.TBSqlUtil
import io.legado.app.xnovel.work.utils.GotoUtil
import io.legado.app.xnovel.work.utils.MyGson

/** The books of a shelf group ([group_id]), last read first; a tap reads the book where it was left. */
class GroupBookListActivity : CoreBaseActivity<NvActivityGroupBookListBinding>() {
    override val binding by viewBindingActivity(NvActivityGroupBookListBinding::inflate)

    /**
     * Stays 0 unless it is set before initView. Both the title lookup and the book query use it.
     */
    var group_id: Long = 0
    /** Absent when the group was opened by its child view; then the stored name is shown. */
    var group_name: String = ""

    val adapter = object : BaseQuickAdapter<NovelBook, BaseViewHolder>(R.layout.shelf_item_line, mutableListOf()) {
        override fun convert(helper: BaseViewHolder, item: NovelBook) {
            helper.setText(R.id.tv_title, item.name)
            helper.setText(R.id.tv_subtitle, item.author)
        }
    }

    override fun initView() {
        // With no name given, the group with this id is looked up among all stored groups. If none
        // matches, the title stays empty.
        binding.actionBarView.titleView.text =
            group_name.ifEmpty { TBGroupUtil.findAll().firstOrNull { it.group_id == group_id }?.group_name ?: "" }
        binding.recyclerview.adapter = adapter
        // Each row keeps its book as JSON, and rows that parse to null are dropped. The list is
        // not reloaded after the screen opens.
        adapter.setNewData(TBNovelBookUtil.findGroupListByGroupId(group_id)
            .mapNotNull { MyGson.gson.fromJson(it.book_json, NovelBook::class.java) }.toMutableList())
        adapter.setOnItemClickListener { _, _, position ->
            val book = adapter.data[position]
            TBNovelBookUtil.refreshReadTime(book.id)
            GotoUtil.startPureReadBookActivity(book, TBSqlUtil.findReadLastChapterId(book.id), TBSqlUtil.findReadLastChapterPosition(book.id))
        }
    }
}
