/*
 * Shows a floating box of report reasons anchored at a comment's on-screen y position, placed
 * above or below it depending on where that position falls on the screen. Arguments carry the y
 * position and the comment id and pid; they are read before the view inflates and used later in
 * initView. Picking a reason shows a blocking wait dialog and sends the report through OkApi. On
 * success the comment id is broadcast over LiveEventBus before closing; a failure just toasts and
 * closes.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.NvDialogCommentReportBinding
import io.legado.app.ui.widget.dialog.WaitDialog
import io.legado.app.ui.widget.recycler.VerticalDivider
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.dp
import io.legado.app.utils.setItemClickWithTrigger
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTranslucent

import splitties.systemservices.displayManager

class CommentReportDialog : BaseDialogFragment() {

    private val binding by viewBinding(NvDialogCommentReportBinding::bind)
    /**
     * Screen y coordinate of the reported item, from the positionY argument; 0 when absent.
     */
    private var layoutPositionY: Int = 0
    private var commentId: Int = 0
    private var commentPid: Int = 0

    /**
     * Created on first use and not cancelable, so only the report callbacks can close it.
     */
    val waitDialog: WaitDialog by lazy {
        WaitDialog(requireContext()).apply {
            setCancelable(false)
        }
    }

    override fun onStart() {
        super.onStart()
        setDialogFragmentTranslucent(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (dialog != null && dialog!!.window != null) {
            ImmersionBar.with(this).statusBarDarkFont(false).navigationBarDarkIcon(false).init()
        }
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (dialog != null && dialog!!.window != null) {
            ImmersionBar.with(this).statusBarDarkFont(false).navigationBarDarkIcon(false).init()
        }
        // Missing arguments leave all three values at 0.
        layoutPositionY = arguments?.getInt("positionY") ?: 0
        commentId = arguments?.getInt("id") ?: 0
        commentPid = arguments?.getInt("pid") ?: 0
        return inflater.inflate(R.layout.nv_dialog_comment_report, container)
    }
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        binding.apply {
            val point = Point()
            var direction = 0
            // Real size includes system bars, so the ratio below uses the full physical height.
            val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
            display.getRealSize(point)
            val heightPixels = point.y
            // show the box above the item when it sits in the lower half of the screen
            val isUpExchange = heightPixels.toFloat() / layoutPositionY < 2.0f
            // Example: height 2000 and y 1200 give 1.67, which is under 2, so the box goes above;
            // y 800 gives 2.5, so it goes below; y 0 gives an infinite ratio and also goes below.
            if (isUpExchange) {
                direction = 1
            }
            // Above, the box's top sits its own height over the item, e.g. y 1200 and height 300
            // give 900; below, it starts 10dp under the item.
            layoutMain.y =
                if (direction != 0) layoutPositionY.toFloat() - layoutMain.layoutParams.height
                    .also {
                        ivBoxBg.rotationX = 180f
                    }
                else layoutPositionY.toFloat() + 10.dp
                    .also {
                        ivBoxBg.rotationX = 0f
                    }
            ivBoxBg.rotationX = if (direction == 0) 0f else 180f
            rvReason.run {
                val params = layoutParams as RelativeLayout.LayoutParams
                if (direction != 0) {
                    params.bottomMargin = 15.dp
                } else {
                    params.topMargin = 15.dp
                }
                layoutParams = params
                addItemDecoration(VerticalDivider(context))
                val list = listOf("淫秽色情", "营销广告", "网络暴力", "违法信息",
                    "虚假谣言", "养老诈骗", "不想看到此评论")
                adapter = ReasonAdapter(list).apply {
                    setItemClickWithTrigger { adapter, view, position ->
                        waitDialog.show()
                        // The reason code is the list index plus one, so the first reason sends 1
                        // and the seventh sends 7.
                        OkApi.bookTalk_dislike(commentId, position + 1, this@CommentReportDialog,  {
                            waitDialog.dismiss()
                            // A pid of 0 posts the id on COMMENT_REPORTED and any other pid on
                            // COMMENT_REPLY_REPORTED, so listeners on each channel react
                            // separately.
                            if (commentPid == 0) LiveEventBus.get<Int>("COMMENT_REPORTED").post(commentId)
                            else LiveEventBus.get<Int>("COMMENT_REPLY_REPORTED").post(commentId)
                            CompatUtil.showToast("检举成功")
                            dismiss()
                        }, {
                            CompatUtil.showToast("检举/屏蔽失败")
                            dismiss()
                            waitDialog.dismiss()
                        })
                    }
                }
            }
            // Tapping anywhere on the root layout closes the dialog without reporting.
            layoutRoot.clickWithTrigger {
                dismiss()
            }
        }
    }

    /**
     * Renders each reason as a single text row fixed at 45dp high.
     */
    inner class ReasonAdapter(list: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_textview, list) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.getView<TextView>(R.id.tv_content)
                    .apply {
                        text = item
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        //改变高度
                        this.height = 45.dp
                        //类型转型后赋值
                        layoutParams = params
                    }
        }
    }
}
