/*
 * Displays one book comment: it inflates a fixed layout, fills it from a BookTalkBean and wires
 * the actions allowed by the type argument. Those actions are delete for the current user's own
 * comment, a report dialog for other users' comments, a reply link, long-press copy and a like
 * toggle. Results go out as LiveEventBus posts instead of callbacks: the deleted id, the bean for
 * reply handling, or a screen point for the like animation. bindData can run again on the same
 * view, so it resets the copy highlight and visibility each time. The like handler updates the
 * bean in place.
 */
package io.legado.app.xnovel.work.ui.wigets.cells

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner

import com.jeremyliao.liveeventbus.LiveEventBus
import com.kproduce.roundcorners.CircleImageView

import io.legado.app.R
import io.legado.app.ui.widget.dialog.WaitDialog
import io.legado.app.utils.activity
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.sendToClip
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.core.loader.glide.GlideParam
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.fuckdata.BookTalkBean
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.dialogs.CommentReportDialog
import io.legado.app.xnovel.work.ui.kts.getDefaultHintAlertDialog

import splitties.init.appCtx

/**
 * 评论的样式view
 *
 * @param context Context
 * @param attrs AttributeSet?
 */
class CommentStyleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var ivCmtAvator: CircleImageView
    var tvCmtNick: AppCompatTextView
    var tvCmtContent: AppCompatTextView
    var tvCmtDes: AppCompatTextView
    var rlCmt: RelativeLayout

    // tag
    var rlCmtContent: RelativeLayout
    var tvCmtTag: TextView
    var rlCmtCopy: RelativeLayout

    // 点赞，举报
    var rlCmtLike: RelativeLayout
    var ivCmtLike: ImageView
    var tvCmtLikeCount: TextView
    var tvCmtExpand: TextView
    var ivCmtBlock: ImageView
    var tvCmtDelete: AppCompatTextView

    /**
     * The layout is attached to this FrameLayout, so every findViewById below must run after the
     * inflate; after it, all fields hold views from that layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_comment_style_view, this, true)
        ivCmtAvator = findViewById(R.id.iv_cmt_avator)
        tvCmtNick = findViewById(R.id.tv_cmt_nick)
        tvCmtContent = findViewById(R.id.tv_cmt_content)
        tvCmtDes = findViewById(R.id.tv_cmt_des)
        rlCmt = findViewById(R.id.rl_cmt)

        // tag
        rlCmtContent = findViewById(R.id.rl_cmt_content)
        tvCmtTag = findViewById(R.id.tv_cmt_tag)
        rlCmtCopy = findViewById(R.id.rl_cmt_copy)

        // 点赞，举报
        rlCmtLike = findViewById(R.id.rl_cmt_like)
        ivCmtLike = findViewById(R.id.iv_cmt_like)
        tvCmtLikeCount = findViewById(R.id.tv_cmt_like_count)
        tvCmtExpand = findViewById(R.id.tv_cmt_expand)
        ivCmtBlock = findViewById(R.id.iv_cmt_block)
        tvCmtDelete = findViewById(R.id.tv_cmt_delete)
    }

    /**
     * 设置数据
     *
     * @param type
     *      0: 不可点击  书籍详情
     *      1: 可点击   书评列表
     *      2: 弹窗    回复列表
     */
    fun bindData(owner: LifecycleOwner, bean: BookTalkBean, type: Int = 0) {
        val params = GlideParam.newBuilder().placeHolder(R.mipmap.portrait_default_icon)
        GlideImageLoader.load(bean.u_avatar, ivCmtAvator, GlideParam(params))
        // A null or empty nick falls back to a fixed placeholder, and the same rule gives the date
        // a fixed default text.
        tvCmtNick.text = if (bean.u_nick.isNullOrEmpty()) "昵称" else bean.u_nick
        tvCmtContent.text = bean.content
        tvCmtDes.text = if (bean.date_des.isNullOrEmpty()) "刚刚" else bean.date_des

        // tag
        if (bean.tag_content.isNullOrEmpty()) {
            tvCmtTag.visibility = View.GONE
        } else {
            tvCmtTag.visibility = View.VISIBLE
            var content =
                if (bean.tag_nick.isNullOrEmpty()) "@昵称: " else "@${bean.tag_nick}: "
            content += bean.tag_content
            tvCmtTag.text = content
        }

        // 点赞，举报，回复
        if (bean.islike > 0) {
            tvCmtLikeCount.setTextColor(CompatUtil.getColor(R.color.color_FB4834))
            ivCmtLike.setImageResource(R.mipmap.ic_like_enable)
        } else {
            tvCmtLikeCount.setTextColor(CompatUtil.getColor(R.color.color_333333))
            ivCmtLike.setImageResource(R.mipmap.ic_like_default)
        }
        // A zero count shows blank text instead of "0"; any other value, negatives included, is
        // shown as a number.
        tvCmtLikeCount.text = if (bean.like_count != 0) bean.like_count.toString() else ""

        // 删除、举报
        if (type == 0) {
            ivCmtBlock.visibility = View.GONE
            tvCmtDelete.visibility = View.GONE
        } else if (bean.uid == UserCenterManager.getUser().id) {
            ivCmtBlock.visibility = View.GONE
            tvCmtDelete.visibility = View.VISIBLE

            /**
             * 删除评论
             */
            tvCmtDelete.clickWithTrigger {
                // The dialogs are built from the clicked view's context.
                val context = it.context
                getDefaultHintAlertDialog(
                    context,
                    content = "确定删除评论？",
                    confirm = { dialog, which ->
                        val waitDialog = WaitDialog(context)
                        waitDialog.setCancelable(false)
                        waitDialog.show()
                        OkApi.bookTalk_deleteReply(bean.id, owner, {
                            waitDialog.dismiss()
                            dialog.dismiss()
                            // pid 0 marks a top-level comment, so its id goes to COMMENT_DELETED;
                            // a nonzero pid marks a reply, so its id goes to COMMENT_REPLY_DELETED
                            // for whoever shows that list.
                            val deleteEvent = if (bean.pid == 0) "COMMENT_DELETED"
                            else "COMMENT_REPLY_DELETED"
                            LiveEventBus.get<Int>(deleteEvent).post(bean.id)
                        }, {
                            // The failure path also closes both dialogs, so the non-cancelable
                            // wait dialog cannot stay on screen.
                            CompatUtil.showToast("删除评论失败")
                            waitDialog.dismiss()
                            dialog.dismiss()
                        })
                    },
                    cancel = { dialog, which ->
                        dialog.dismiss()
                    }
                ).show()
            }
        } else {
            ivCmtBlock.visibility = View.VISIBLE
            tvCmtDelete.visibility = View.GONE

            /**
             * 举报弹窗
             */
            ivCmtBlock.clickWithTrigger {
                // The icon's screen Y is passed as positionY together with the comment and parent
                // ids; if the view has no activity, the click returns without showing the dialog.
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                CommentReportDialog().apply {
                    arguments = Bundle().apply {
                        putInt("positionY", location[1])
                        putInt("id", bean.id)
                        putInt("pid", bean.pid)
                    }
                }.show(it.activity?.supportFragmentManager ?: return@clickWithTrigger, "CommentReport")
            }
        }

        // 点击跳转回复列表
        if (type == 1 || type == 2) {
            tvCmtExpand.visibility = View.VISIBLE
            // E.g. son_count 3 shows "3回复 >", and zero shows only "回复 >".
            tvCmtExpand.text = if (bean.son_count == 0) "回复 >" else "${bean.son_count}回复 >"
            tvCmtExpand.clickWithTrigger {
                // Type 1 asks the comment list to open the sub-comments of this bean; type 2 posts
                // the bean as a reply target.
                if (type == 1) {
                    LiveEventBus.get<BookTalkBean>("COMMENT_OPEN_SUBCOMMENT").post(bean)
                } else {
                    LiveEventBus.get<BookTalkBean>("COMMENT_REPLY_TAG").post(bean)
                }
            }
        } else {
            tvCmtExpand.visibility = View.GONE
        }

        // 长按
        rlCmtContent.setBackgroundColor(Color.TRANSPARENT)
        rlCmtCopy.visibility = View.GONE
        // Long-press copy, tap-to-dismiss and liking are wired only for types other than 0.
        if (type != 0) {
            // 设置长按
            rlCmtContent.setOnLongClickListener {
                // 设置长按背景
                rlCmtContent.setBackgroundColor(CompatUtil.getColor(R.color.alpha_black_15))
                rlCmtCopy.visibility = View.VISIBLE
                // Returning true consumes the long press, so the highlight stays and no click
                // follows it.
                return@setOnLongClickListener true
            }
            // 点击复制
            rlCmtCopy.clickWithTrigger {
                rlCmtContent.setBackgroundColor(Color.TRANSPARENT)
                rlCmtCopy.visibility = View.GONE
                context.sendToClip(bean.content)
            }
            // 设置点击
            rlCmt.clickWithTrigger {
                // A tap anywhere on the cell closes an open copy overlay without copying.
                if (rlCmtCopy.visibility == View.VISIBLE) {
                    rlCmtContent.setBackgroundColor(Color.TRANSPARENT)
                    rlCmtCopy.visibility = View.GONE
                }
            }

            /**
             * 点赞
             */
            rlCmtLike.clickWithTrigger {
                // A logged-out user only gets a toast and no request is sent.
                if (!UserCenterManager.isLogin()) {
                    CompatUtil.showToastNative("请先登录")
                } else {
                    OkApi.bookTalk_like(bean.id, owner, {
                        // The toggle runs only inside the callback given to bookTalk_like, so the
                        // bean and views change after the call reports back; e.g. islike 0 with
                        // like_count 4 becomes islike 1 with count 5, fly animation and red text,
                        // and a second tap takes it back to 0 and 4.
                        if (bean.islike > 0) {
                            bean.islike = 0
                        } else {
                            bean.islike = 1
                        }
                        if (bean.islike > 0) {
                            bean.like_count += 1
                            // 点赞飞行动画
                            startLikeAnim(ivCmtLike, type)
                            // 点赞增加颜色
                            tvCmtLikeCount.setTextColor(CompatUtil.getColor(R.color.color_FB4834))
                        } else {
                            bean.like_count -= 1
                            // 点赞减少颜色
                            tvCmtLikeCount.setTextColor(CompatUtil.getColor(R.color.color_333333))
                        }
                        // 点赞button缩放动画
                        likeIconAnim(ivCmtLike, bean.islike > 0)
                        // Unlike the bind step, this always writes the number, so unliking down to
                        // zero shows "0".
                        tvCmtLikeCount.text = bean.like_count.toString()
                    })
                }
            }
        }
    }

    /**
     * 点赞飞行动画
     * @param likeView View
     * @param type Int 0->书籍详情； 1->书籍评论； 2->回复弹窗； 3->回复列表
     */
    private fun startLikeAnim(likeView: View, type: Int) {
        // The like icon's screen position is the start point for the animation run by whoever
        // listens on the channel.
        val location = IntArray(2)
        likeView.getLocationOnScreen(location)
        val startPoint = Point(location[0], location[1])
        // Type 1 posts to the activity channel and types 2 and 3 post to the dialog channel; any
        // other type posts nothing.
        when (type) {
            1 -> {
                LiveEventBus.get<Point>("COMMENT_LIKE_ACTIVITY").post(startPoint)
            }
            2, 3 -> {
                LiveEventBus.get<Point>("COMMENT_LIKE_DIALOG").post(startPoint)
            }
        }
    }

    /**
     * 点赞button缩放动画
     * @param likeIcon ImageView
     * @param isLike Boolean
     */
    private fun likeIconAnim(likeIcon: ImageView, isLike: Boolean) {
        // Both branches start zoom_out at once, then after 100 ms on the main thread swap to the
        // liked or default icon and zoom back in, so the icon changes while it is shrunk.
        if (isLike) {
            likeIcon.startAnimation(AnimationUtils.loadAnimation(appCtx, R.anim.zoom_out))
            Handler(Looper.getMainLooper()).postDelayed({
                likeIcon.setImageResource(R.mipmap.ic_like_enable)
                likeIcon.startAnimation(AnimationUtils.loadAnimation(appCtx, R.anim.zoom_in))
            }, 100)
        } else {
            likeIcon.startAnimation(AnimationUtils.loadAnimation(appCtx, R.anim.zoom_out))
            Handler(Looper.getMainLooper()).postDelayed({
                likeIcon.setImageResource(R.mipmap.ic_like_default)
                likeIcon.startAnimation(AnimationUtils.loadAnimation(appCtx, R.anim.zoom_in))
            }, 100)
        }
    }
}
