/*
 * Shows one book-talk comment with its replies in a dialog, lets the user page through the replies
 * and post a new one. The comment arrives as JSON under the "data" argument, next to "type" and
 * "totalPage". All three are written back into the arguments on save, so a recreated dialog
 * rebuilds from the latest state. Replies load through OkApi in pages of 30. comment.replaylist
 * keeps every reply, while the adapter only ever gets the ones not marked disliked. Event-bus
 * events can hide reported replies, set an @ target for the next reply, start the like animation,
 * reload the list or close the dialog.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.tamsiree.rxkit.RxKeyboardTool

import io.legado.app.App
import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.NvDialogCommentReplyBinding
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.observeEvent
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.adapters.CommentsListMainAdapter
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.fuckdata.BookTalkBean
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTranslucent
import io.legado.app.xnovel.work.ui.kts.setRecyclerviewDecorations
import io.legado.app.xnovel.work.ui.wigets.like.factory.LikeAnimBitmapProviderFactory
import io.legado.app.xnovel.work.utils.GotoUtil

class CommentReplyDialog : BaseDialogFragment() {
    private val binding by viewBinding<NvDialogCommentReplyBinding>()
    lateinit var comment: BookTalkBean
    lateinit var listAdapter: CommentsListMainAdapter
    var replyHasTag = false//回复有无tag
    var tag_id = 0//回复tag id
    var type = 0
    /**
     * Placeholder only: onCreateView overwrites it from the "totalPage" argument, and every page
     * load updates it from the server.
     */
    var totalPage = 999

    override fun onStart() {
        super.onStart()
        dialog.setDialogFragmentTranslucent()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press dismisses the fragment, not just the window, so the fragment is removed along
        // with its dialog.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                this@CommentReplyDialog.dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireArguments throws if no arguments were set, so callers must always supply the
        // bundle with "data".
        comment = Gson().fromJson(requireArguments().getString("data"),BookTalkBean::class.java)
        type = requireArguments().getInt("type")
        totalPage = requireArguments().getInt("totalPage")
        listAdapter = CommentsListMainAdapter(viewLifecycleOwner,comment.replaylist.filter {
            !it.is_dislike()
        }, 2) //评论列表
        return inflater.inflate(R.layout.nv_dialog_comment_reply, container);

    }
    /**
     * Storing the current comment, including loaded pages and dislike flags, back into the
     * arguments lets onCreateView restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireArguments().run {
            putString("data", Gson().toJson(comment))
            putInt("type", type)
            putInt("totalPage", totalPage)
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun observeLiveBus() {
        observeEvent<Int>("COMMENT_REPLY_REPORTED") {
            // The reported reply stays in the full list and is only flagged. This keeps the list
            // size in step with server pages for loadMoreReply while hiding the reply from the
            // adapter.
            comment.replaylist.forEach { reply ->
                if (reply.id == it) {
                    reply.set_dislike(true)
                }
            }
            listAdapter.replaceData(comment.replaylist.filter {
                !it.is_dislike()
            })
        }

        observeEvent<Int>("COMMENT_REPORTED") { //话题被举报
            dismiss()
        }

        // The Point gives the coordinates where the floating like animation starts.
        observeEvent<Point>("COMMENT_LIKE_DIALOG") {
            binding.lalCommentReplyDialog.launch(it.x, it.y);
        }

        observeEvent<BookTalkBean>("COMMENT_REPLY_TAG") {
            //回复自动@author
            replyHasTag = true
            tag_id = it.id
            // The hint only signals the @ target; the tag_id stored above is what the next
            // sendReply sends.
            if(it.u_nick.isNullOrEmpty()){
                binding.etCommentReply.hint = "@昵称"
            }else{
                binding.etCommentReply.hint = "@" + it.u_nick
            }
        }

        observeEvent<Int>("COMMENT_DELETED") {
            dismiss()
        }

        observeEvent<Int>("COMMENT_REPLY_DELETED") {
            loadReply()
        }
    }

    private fun initView() {
        binding.apply {
            clCommentReplyMain.setOnClickListener {
                dismiss()
            }
            ivCommentReplyClose.setOnClickListener {
                dismiss()
            }
            csvCommentReplyMain.bindData(viewLifecycleOwner,comment, 3)
            // This first shows son_count from the passed comment; loadReply later replaces it with
            // the size of the loaded list in another format.
            tvCommentReplyCount.text =
                comment.son_count.toString() + "条回复"     //回复数量
            rvCommentReply.isNestedScrollingEnabled = false
            rvCommentReply.setHasFixedSize(true)
            rvCommentReply.adapter = listAdapter
            rvCommentReply.setRecyclerviewDecorations()

            ivCommentReplySend.clickWithTrigger {
                //发送回复
                if (binding.etCommentReply.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("评论内容不能为空")
                } else {
                    sendReply()
                }
            }

            etCommentReply.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.toString().isNotEmpty()) {
                        ivCommentReplySend.setImageResource(R.mipmap.comment_send_able_novel)
                    } else {
                        ivCommentReplySend.setImageResource(R.mipmap.comment_send_unable_novel)
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
            // Each time the field gains focus while App.commentAlertEnable is on, the alert dialog
            // is shown again.
            binding.etCommentReply.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && App.commentAlertEnable) {
                    CommentAlertDialog().show(childFragmentManager, "CommentAlertDialog")
                }
            }

            srlCommentReply.setOnRefreshListener {
                loadReply()
            }
            srlCommentReply.setOnLoadMoreListener {
                loadMoreReply()
            }
            context?.run {
                //上浮愉悦bitmap动画
                binding.lalCommentReplyDialog.setProvider(
                    LikeAnimBitmapProviderFactory.getProvider(this))
            }
        };
    }

    private fun loadReply() {
        // Always fetches page 1 of 30 and replaces the whole list, so earlier loaded pages are
        // dropped.
        OkApi.bookTalk_replyList(comment.id, 1, 30, viewLifecycleOwner, {
            totalPage = it.totalPage
            comment.replaylist = it.list
            listAdapter.replaceData(comment.replaylist.filter {
                !it.is_dislike()
            })
            // Counts the replies loaded so far, including hidden ones, not the server total; after
            // a refresh that is at most 30.
            binding.tvCommentReplyCount.text =
                "回复(" + comment.replaylist.size + ")"
            // Load-more is re-enabled only if the server reports more pages.
            binding.srlCommentReply.setEnableLoadMore(it.hasMore())
            binding.srlCommentReply.finishRefresh()
        }, {
            binding.srlCommentReply.finishRefresh()
            CompatUtil.showToastNative("读取回复列表失败")
        })
    }

    private fun loadMoreReply() {
        // The page number comes from the full list, hidden replies included. For example, 60
        // loaded replies gives 60 / 30 + 1 = 3.
        var nextPage = comment.replaylist.size / 30 + 1// 每页30条
        // A totalPage of 1 means everything already came with the first page, so no request is
        // made and load-more is switched off.
        if (nextPage <= totalPage && totalPage != 1) {
            OkApi.bookTalk_replyList(comment.id, nextPage, 30, viewLifecycleOwner, {
                totalPage = it.totalPage
                // The full list grows by the whole page, but the adapter only receives the replies
                // not marked disliked.
                comment.replaylist.addAll(it.list)
                binding.srlCommentReply.finishLoadMore()
                listAdapter.addData(it.list.filter {
                    !it.is_dislike()
                })
                binding.srlCommentReply.setEnableLoadMore(it.hasMore())
            }, {
                binding.srlCommentReply.finishLoadMore()
                CompatUtil.showToastNative("读取回复列表失败")
            })
        } else {
            binding.srlCommentReply.finishLoadMore()
            binding.srlCommentReply.setEnableLoadMore(false)
        }
    }

    fun sendReply() {
        // A user who isn't logged in is sent to login, and the typed text stays in the field.
        if (!UserCenterManager.isLogin()) {
            GotoUtil.gotoLogin(true)
        } else {
            // The button stays disabled until one of the callbacks below re-enables it, so a
            // second tap can't send the same reply twice.
            binding.ivCommentReplySend.isEnabled = false;
            // The text is read before the field is cleared on the next lines.
            val content = binding.etCommentReply.text.toString();
            RxKeyboardTool.hideKeyboard(binding.etCommentReply)
            binding.etCommentReply.text?.clear()//清空输入框
            binding.etCommentReply.hint = "请输入评论内容"
            // tag_id, 0 unless a COMMENT_REPLY_TAG event set it, goes with this reply only: like the
            // hint above, it is cleared for the next one.
            OkApi.bookTalk_reply(
                comment.bid, comment.id,
                content,
                type,
                tag_id.also { tag_id = 0 },
                viewLifecycleOwner,
                {
                    CompatUtil.showToastNative("回复成功")
                    // After success the list reloads from page 1, so the new reply appears
                    // wherever the server places it.
                    loadReply()
                    binding.ivCommentReplySend.isEnabled = true
                },
                {
                    CompatUtil.showToastNative("回复失败")
                    // The list also reloads after a failure, and the cleared text isn't restored.
                    loadReply()
                    binding.ivCommentReplySend.isEnabled = true
                })
        }
    }

    /**
     * Returns true to enable event-bus support in BaseDialogFragment.
     */
    override fun supportEventBus(): Boolean = true
}
