/*
 * Lists the shelf groups read from the local table, each with a count of its books. A tap routes
 * to GroupBookListActivity with the group's id and name.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import core.CoreBaseActivity
import io.legado.app.databinding.ActivityBookCacheManagerBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.dbtables.TBGroup
import io.legado.app.xnovel.work.dbtables.TBGroupUtil
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil

/** The user's book lists: the shelf's groups with their number of books; a tap opens the group. */
class ShudanListActivity : CoreBaseActivity<ActivityBookCacheManagerBinding>() {

    override val binding by viewBindingActivity(ActivityBookCacheManagerBinding::inflate)

    val adapter = object : BaseQuickAdapter<TBGroup, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
        override fun convert(helper: BaseViewHolder, item: TBGroup) {
            helper.setText(android.R.id.text1, item.group_name)
                .setText(android.R.id.text2, "${TBNovelBookUtil.findGroupListByGroupId(item.group_id).size}本")
        }
    }

    override fun initView() {
        binding.actionBarView.titleView.text = "我的书单"
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val group = adapter.data[position]
            // The keys carry the same names as GroupBookListActivity's fields group_id and
            // group_name.
            val bundle = Bundle()
            bundle.putLong("group_id", group.group_id)
            bundle.putString("group_name", group.group_name)
            ARouterUtil.startActivity("/activity/GroupBookListActivity", bundle)
        }
        // Read once at setup, so groups added elsewhere show only when the screen is opened again.
        adapter.setNewData(TBGroupUtil.findAll())
    }
}
