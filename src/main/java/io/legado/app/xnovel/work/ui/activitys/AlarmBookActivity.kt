/*
 * Lets a user ask for a book the library lacks. On opening, loadData fetches weekly figures and a
 * list of past successes, fills three counters and feeds the list into a vertical ViewFlipper. The
 * submit button sends name, author and remark through OkApi.lack_book and closes the screen when
 * the server answers status 200.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.NvActivityAlarmbookBinding
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreAppOwner
import io.legado.app.xnovel.work.api.OkApi

class AlarmBookActivity : CoreBaseActivity<NvActivityAlarmbookBinding>() {
    override val binding by viewBindingActivity(NvActivityAlarmbookBinding::inflate)


    override fun initView() {
        // loadData only starts the request and its callback fills the views later, so its place
        // before the title line does not matter.
        loadData()
        binding.actionBarView.titleView.text = "我要找书"
        binding.submit.clickWithTrigger(800L) {
            // Only the book name is required; author and remark are sent as typed, even when
            // empty.
            if (TextUtils.isEmpty(binding.name.getText())) {
                CompatUtil.showToastNative("填写书的名字吧")
            } else {
                OkApi.lack_book(
                    CoreAppOwner(),
                    binding.name.getText(),
                    binding.authorName.getText(),
                    binding.remarkEdit.getText(),
                    {
                        // The server message is toasted for every reply, but only status 200
                        // closes the screen, so the user can correct the input and send again.
                        CompatUtil.showToastNative(it.msg)
                        if (it.status == 200) {
                            finish()
                        }
                    },
                    {
                        CompatUtil.showToastNative(it)
                    })
            }
        }
    }

    fun loadData() {
        // The failure callback is empty, so on error the counters keep their layout text and the
        // flipper stays empty.
        OkApi.findBookInfo(CoreAppOwner(), {
            binding.textView11.text = "${it.lackBookWeekFindNum} 本"
            binding.textView15.text = "${it.lackBookWeekHelpNum} 人"
            binding.textView19.text = "${it.lackBookHelpPeople} 人"
            initPushUpViewFlipper(it.successList)
        }, {

        })
    }

    /**
     * 创建垂向View的List
     */
    private fun getFlipperView(list: List<String>): List<View> {
        val viewList: MutableList<View> = ArrayList()
        for (i in list.indices) {
            // Each string gets its own inflated item_text_view, whose root must be a TextView or
            // the cast throws.
            val item = View.inflate(this, R.layout.item_text_view, null)
            (item as TextView).text = list[i]
            viewList.add(item)
        }
        return viewList
    }

    /**
     * 初始化垂向ViewFlipper列表
     */
    private fun initPushUpViewFlipper(list: List<String>) {
        // Clears earlier children so that a repeated load replaces the entries instead of
        // appending to them.
        binding.pushUpFlipper.removeAllViews()
        val viewList = getFlipperView(list)
        for (i in viewList.indices) {
            binding.pushUpFlipper.addView(viewList[i])
        }

        binding.pushUpFlipper.startFlipping()
        binding.pushUpFlipper.flipInterval = 2000
        binding.pushUpFlipper.inAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in)
        binding.pushUpFlipper.outAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_out)
    }

    /**
     * Recycler View的Adapter
     */
    inner class InnerAdapter(list: ArrayList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.recommend_search_item, list) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.reg_btn_login, item)
        }

        override fun getItemCount(): Int {
            return Int.MAX_VALUE
        }
    }

}
