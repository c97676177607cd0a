/*
 * Shows a paged comment list for a book or chapter, lets the user post a comment, and reacts to
 * bus events sent by the list adapter and dialogs. The caller must set bookId, chapterId, title
 * and formType before initView runs, because they feed every request and the title bar.
 * loadCommentsList fetches page 1 with 10 items and replaces commentList, and loadMore appends
 * later pages to it. The adapter only ever receives items whose is_dislike is false. Posting a
 * comment, deleting one and changing the sort order all lead back to a fresh page-1 load.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tamsiree.rxkit.RxKeyboardTool

import core.CoreBaseActivity

import io.legado.app.App
import io.legado.app.R
import io.legado.app.databinding.NvActivityBookcommentBinding
import io.legado.app.utils.observeEvent
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.adapters.CommentsListMainAdapter
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.fuckdata.BookTalkBean
import io.legado.app.xnovel.work.fuckdata.BookTalkList
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.dialogs.CommentAlertDialog
import io.legado.app.xnovel.work.ui.dialogs.CommentReplyDialog
import io.legado.app.xnovel.work.ui.kts.setRecyclerviewDecorations
import io.legado.app.xnovel.work.ui.kts.RecyclerviewDecorationsMix
import io.legado.app.xnovel.work.ui.wigets.like.factory.LikeAnimBitmapProviderFactory
import io.legado.app.xnovel.work.utils.GotoUtil

class BookCommentActivity : CoreBaseActivity<NvActivityBookcommentBinding>() {
    /**
     * Within this class, formType is read only by getType, which sends 1 for the two Shudan values
     * and 0 for every other value.
     */
    enum class  FormType {
        None ,
        IntroActivity_Seemore,
        IntroActivity_Write,
        ShudanActivity_Seemore,
        ShudanActivity_Write,
        SjFragment,
        ReadView
    }


    override val binding by viewBinding<NvActivityBookcommentBinding>()
    private val listAdapter = CommentsListMainAdapter(this, arrayListOf(), 1)
    @JvmField
    var bookId: Int = 0
    @JvmField
    var chapterId: Int = 0
    @JvmField
    var title = ""
    @JvmField
    var formType: FormType = FormType.None
    // 书单相关入口使用类型 1，其余为 0
    fun getType(): Int {
        var type = 0
        when(formType) {
            FormType.ShudanActivity_Seemore,
            FormType.ShudanActivity_Write -> {
                type = 1
            }
            else -> {}
        }
        return type
    }
    /**
     * Sort order passed as the last argument of bookTalk_list. The header toggles it between 1
     * (label 最新) and 2 (label 最热).
     */
    var orderId = 2
    /**
     * Starts high so that loadMore is not blocked before the first response sets the real page
     * count.
     */
    var totalPage :Int = 999
    var commentList: BookTalkList = BookTalkList()

    override fun initLiveBusEvent() {
        super.initLiveBusEvent()
        // Reported comments stay in commentList, flagged as disliked, and are only filtered out of
        // the adapter. This keeps loadMore's page arithmetic counting them.
        observeEvent<Int>("COMMENT_REPORTED") { id ->
            for (bean in commentList.list) {
                if (bean.id == id) {bean.is_dislike = true}
            }
            listAdapter.replaceData(commentList.list.filter{!it.is_dislike})
        }
        observeEvent<BookTalkBean>("COMMENT_OPEN_SUBCOMMENT") { bean ->
            waitDialog.show()
            val parentId = bean.id
            // Fetches the first 30 replies. The "Reply" tag check keeps a repeated event from
            // stacking a second dialog. The dialog receives the bean as JSON with the replies
            // attached, plus the type and totalPage.
            OkApi.bookTalk_replyList(parentId, 1, 30, this, {
                waitDialog.dismiss()
                if (supportFragmentManager.findFragmentByTag("Reply") == null) {
                    bean.replaylist = it.list as ArrayList<BookTalkBean>
                    val commentReplyDialog = CommentReplyDialog()
                    val bundle = Bundle()
                    bundle.putInt("type", getType())
                    bundle.putString("data", Gson().toJson(bean))
                    bundle.putInt("totalPage", it.totalPage)
                    commentReplyDialog.arguments = bundle
                    commentReplyDialog.show(supportFragmentManager, "Reply")
                }
            }, {
                waitDialog.dismiss()
                CompatUtil.showToastNative("读取回复列表失败")
            })
        }
        // Plays the like animation at the screen point carried by the event.
        observeEvent<Point>("COMMENT_LIKE_ACTIVITY") { point ->
            binding.lalBookcomment.launch(point.x, point.y)
        }
        // A deletion reloads from page 1 instead of removing the item from the adapter.
        observeEvent<Int>("COMMENT_DELETED") {
            loadCommentsList()
        }
    }

    override fun initView() {
        setStatusBarTextColorWhite()
        binding.apply {
            smartRefreshLayout.setOnRefreshListener {
                loadCommentsList()
            }
            smartRefreshLayout.setOnLoadMoreListener {
                loadMore()
            }
            recyclerview.setRecyclerviewDecorations(RecyclerviewDecorationsMix.TOP_WITH_BOTTOM_WITH_CENTER)
            titleBarView.titleView.text = title
            titleBarView.setStyle1()
            send.setOnClickListener {
                // Only an exactly empty text is rejected, so whitespace-only input is still sent.
                if (edit.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("评论内容不能为空")
                    return@setOnClickListener
                }
                sendComment()
            }
            edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // 发送按钮随输入内容切换状态
                    send.isSelected = !s.isNullOrEmpty()
                }
            })
            // The alert dialog opens on every focus gain while App.commentAlertEnable is true.
            edit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && App.commentAlertEnable) {
                    val dialog = CommentAlertDialog()
                    dialog.show(supportFragmentManager, "CommentAlertDialog")
                }
            }
            listAdapter.bindToRecyclerView(recyclerview)
            val headerView = LayoutInflater.from(this@BookCommentActivity).inflate(R.layout.comment_list_header, null, false)
            headerView.findViewById<View>(R.id.sort_layout).setOnClickListener {
                val tvSort = headerView.findViewById<TextView>(R.id.textView45)
                val ivSortArrow = headerView.findViewById<ImageView>(R.id.imageView8)
                // Starts a refresh and flips between the two sort orders. The arrow is rotated
                // 180° for order 1 and 0° for order 2. loadCommentsList reads orderId each time it
                // is called.
                smartRefreshLayout.autoRefresh()
                if (orderId == 1) {
                    orderId = 2
                    tvSort.text = "最热"
                } else {
                    orderId = 1
                    tvSort.text = "最新"
                }
                ivSortArrow.rotation = if (orderId == 1) 180f else 0f
            }
            listAdapter.addHeaderView(headerView)
            recyclerview.adapter = listAdapter
            lalBookcomment.setProvider(LikeAnimBitmapProviderFactory.getProvider(this@BookCommentActivity))
        }
        loadCommentsList()
    }
    private fun sendComment() {
        // If the user is not logged in, the app opens the login screen and the typed text stays in
        // the box.
        if (!UserCenterManager.isLogin()) {
            GotoUtil.gotoLogin(true)
            return
        }
        // The text is captured before the box is cleared. The box is emptied before the request,
        // so a failed send does not restore the text.
        val text = binding.edit.text.toString()
        RxKeyboardTool.hideKeyboard(binding.edit)
        binding.edit.setText("")
        binding.edit.hint = "请输入评论内容"
        // On success, the app broadcasts novelCommentSuccess so other screens can react, then
        // reloads page 1.
        OkApi.bookTalk_new(bookId, chapterId, text, getType(), owner, {
            CompatUtil.showToastNative("评论成功")
            LiveEventBus.get<Boolean>("novelCommentSuccess").post(true)
            loadCommentsList()
        }, {
            CompatUtil.showToastNative("评论失败")
        })
    }
   private fun loadCommentsList() {
        // Replaces the whole list and ends both the refresh and load-more indicators. Load-more
        // stays enabled only while hasMore() reports further pages.
        OkApi.bookTalk_list(bookId, chapterId, getType(), 1, 10, this, {
            commentList = it
            totalPage = it.totalPage
            binding.apply {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                listAdapter.setEmptyView(R.layout.nv_emptyview_style1)
                listAdapter.replaceData(commentList.list.filter{!it.is_dislike})
                smartRefreshLayout.setEnableLoadMore(it.hasMore())
            }
        }, orderId)
    }

    private fun loadMore() {
        // The next page is derived from every loaded item, including hidden disliked ones. For
        // example, 20 loaded items give 20 / 10 + 1 = 3.
        val nextpage = commentList.list.size / 10 + 1
        // There is no request when the next page is past totalPage or when there is only one page.
        // In those cases load-more is ended and disabled instead.
        if (nextpage <= totalPage && totalPage != 1) {
            OkApi.bookTalk_list(bookId, chapterId, getType(), nextpage, 10, this, {
                // The full page is appended to commentList, but only its non-disliked items reach
                // the adapter.
                commentList.list = commentList.list + it.list
                totalPage = it.totalPage
                binding.apply {
                    smartRefreshLayout.finishLoadMore()
                    listAdapter.addData(it.list.filter{!it.is_dislike})
                    smartRefreshLayout.setEnableLoadMore(it.hasMore())
                }
            }, orderId)
        }else{
            binding.smartRefreshLayout.finishLoadMore()
            binding.smartRefreshLayout.setEnableLoadMore(false)
        }
    }

}
