/*
 * Sends the typed keyword to the server's book search on each button press and shows the results
 * as name and author rows.
 */
package io.legado.app.xnovel.work.ui.activitys

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.NvActivitySearchBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.utils.GotoUtil

/** Searches the server's books by name or author; a found book opens its page. */
class SearchActivity : CoreBaseActivity<NvActivitySearchBinding>() {
    override val binding by viewBindingActivity(NvActivitySearchBinding::inflate)

    val adapter = object : BaseQuickAdapter<NovelBook, BaseViewHolder>(R.layout.shelf_item_line, mutableListOf()) {
        override fun convert(helper: BaseViewHolder, item: NovelBook) {
            helper.setText(R.id.tv_title, item.name)
            helper.setText(R.id.tv_subtitle, item.author)
        }
    }

    override fun initView() {
        binding.actionBarView.titleView.text = "搜索"
        binding.recyclerview.adapter = adapter
        // Only the book's id is handed to the page it opens.
        adapter.setOnItemClickListener { _, _, position -> GotoUtil.startBookIntroduceActivity(adapter.data[position].id) }
        binding.btnSearch.setOnClickListener {
            // Only page 1 is requested, and the keyword is sent untrimmed. Each result replaces
            // the previous list, and an empty result also shows a toast.
            OkApi.book_search(binding.etKeyword.text.toString(), 1, owner) {
                adapter.setNewData(it.list.toMutableList())
                if (it.list.isEmpty()) CompatUtil.showToastNative("没有找到相关书籍")
            }
        }
    }
}
