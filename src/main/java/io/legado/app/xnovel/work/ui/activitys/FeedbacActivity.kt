/*
 * Collects the reader's feedback text for one book and sends it with the book's name through
 * OkApi. The screen closes once the request calls back. An empty or whitespace-only text is
 * refused with a toast before any request is made.
 */
package io.legado.app.xnovel.work.ui.activitys

import core.CoreBaseActivity
import io.legado.app.databinding.NvActivityFeedbackBinding
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.OkApi

/** 反馈: the reader's feedback on the book it reads, sent to the server; the route's bookName names the book. */
class FeedbacActivity : CoreBaseActivity<NvActivityFeedbackBinding>() {

    override val binding by viewBindingActivity(NvActivityFeedbackBinding::inflate)

    /**
     * Read once in initView for the label, and again on each send. If it stays empty, the label
     * reads 《》.
     */
    private var bookName: String = ""

    override fun initView() {
        binding.actionBarView.titleView.text = "反馈"
        binding.tvBookName.text = "《$bookName》"
        binding.btnSend.clickWithTrigger {
            val content = binding.etContent.text.toString().trim()
            if (content.isEmpty()) {
                CompatUtil.showToastNative("请输入反馈内容")
            } else {
                OkApi.user_feedback(bookName, content, getOwner()) { finish() }
            }
        }
    }
}
