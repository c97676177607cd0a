/*
 * Lists the stored shelf groups with their book counts and moves the given books into the group
 * that is tapped. It can also move them into a group named in the text box, which is created when
 * no group bears that name. Both paths end in moveTo, which updates each book's group, tells
 * listeners through the event bus and closes the screen.
 */
package io.legado.app.xnovel.work.ui.activitys

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.NvActivityMovetoGroupBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.dbtables.TBGroup
import io.legado.app.xnovel.work.dbtables.TBGroupUtil
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil

/**
 * Moves the shelf's books [bookIds] ("12,34") into a group, an existing one or one named here,
 * then posts "EVENT_MOVE_TO_GROUP_SUCCESSFUL" and closes.
 */
class MovetoGroupActivity : CoreBaseActivity<NvActivityMovetoGroupBinding>() {
    override val binding by viewBindingActivity(NvActivityMovetoGroupBinding::inflate)

    /**
     * Entries that are not integers after trimming are skipped, so "12, x,34" moves books 12 and
     * 34.
     */
    var bookIds: String = ""

    val adapter = object : BaseQuickAdapter<TBGroup, BaseViewHolder>(R.layout.shelf_item_line, mutableListOf()) {
        override fun convert(helper: BaseViewHolder, item: TBGroup) {
            helper.setText(R.id.tv_title, item.group_name)
            // The count is queried again each time a row is bound.
            helper.setText(R.id.tv_subtitle, "${TBNovelBookUtil.findGroupListByGroupId(item.group_id).size}本")
        }
    }

    override fun initView() {
        binding.actionBarView.titleView.text = "移动到分组"
        binding.recyclerview.adapter = adapter
        adapter.setNewData(TBGroupUtil.findAll().toMutableList())
        adapter.setOnItemClickListener { _, _, position -> moveTo(adapter.data[position]) }
        binding.btnNewGroup.setOnClickListener {
            val name = binding.etGroupName.text.toString().trim()
            if (name.isEmpty()) return@setOnClickListener CompatUtil.showToastNative("请输入分组名称")
            val groups = TBGroupUtil.findAll()
            // An equal name reuses that group. Otherwise the new id is one above the highest: ids
            // 1 and 3 give 4, and no groups at all give 1.
            val group = groups.firstOrNull { it.group_name == name }
                ?: TBGroup((groups.maxOfOrNull { it.group_id } ?: 0) + 1, name).also { TBGroupUtil.saveIfNotExists(it.group_id, it.group_name) }
            moveTo(group)
        }
    }

    private fun moveTo(group: TBGroup) {
        bookIds.split(",").mapNotNull { it.trim().toIntOrNull() }.forEach {
            TBNovelBookUtil.moveToGroup(it, group.group_id, group.group_name)
        }
        // Posted even when no id could be parsed and nothing moved.
        LiveEventBus.get<Boolean>("EVENT_MOVE_TO_GROUP_SUCCESSFUL").post(true)
        finish()
    }
}
