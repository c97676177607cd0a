/*
 * Shows one book's detail page. If origin_novelBook is set, the header is filled at once from it;
 * after that, three independent requests fill the sections: book info, comments and similar books.
 * Bookshelf membership is kept on novelBook, which is set to the same object as the loaded
 * info.book. Join and remove clicks write it through TBNovelBookUtil and announce the change over
 * LiveEventBus; observers here read those events back to relabel the button. The bottom-menu
 * actions are wired only once book info arrives. Back presses close the source drawer before
 * leaving the page.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.ad.AdManager
import io.legado.app.databinding.NvActivityIntroduceBinding
import io.legado.app.databinding.NvIntroduceBottommenuBinding
import io.legado.app.help.LifecycleHelp
import io.legado.app.ui.book.read.pure.PureReadBookActivity
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.gone
import io.legado.app.utils.observeEvent
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.utils.visible
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.adapters.CommentsListMainAdapter
import io.legado.app.xnovel.work.adapters.FuckDetailRecommendListAdapter
import io.legado.app.xnovel.work.adapters.FuckDetailWriteListAdapter
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.dbtables.TBHistoryUtil
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.dbtables.TBSqlUtil
import io.legado.app.xnovel.work.manager.NovelDownloadManager
import io.legado.app.xnovel.work.manager.SpBookStatusManager
import io.legado.app.xnovel.work.ui.dialogs.ConfirmDialog
import io.legado.app.xnovel.work.ui.dialogs.DialogUtils
import io.legado.app.xnovel.work.ui.kts.setRecyclerviewDecorations
import io.legado.app.xnovel.work.utils.DateUtil
import io.legado.app.xnovel.work.utils.GotoUtil

class BookIntroduceActivity : CoreBaseActivity<NvActivityIntroduceBinding>() {

    /**
     * bookId is the key for the book-info, comment-list, similar-books and recommend requests and
     * for the comment page; it stays 0 if never assigned.
     */
    @JvmField
    var bookId: Int = 0

    /**
     * novelBook is null until book_info returns, so every reader of it uses a safe call or a
     * fallback before then.
     */
    var novelBook: NovelBook? = null

    /**
     * origin_novelBook is read only by fitInfoEarly, to paint the header before the network
     * answers.
     */
    @JvmField
    var origin_novelBook: NovelBook? = null

    override val binding by viewBindingActivity(NvActivityIntroduceBinding::inflate)

    /**
     * All three adapters start with empty lists; the request callbacks later fill them through
     * replaceData.
     */
    val commentListAdapter = CommentsListMainAdapter(this, ArrayList())
    val writeListAdapter = FuckDetailWriteListAdapter(R.layout.nv_aditem_fuckcell_detail_write, ArrayList())
    val recommentListAdapter = FuckDetailRecommendListAdapter(R.layout.nv_aditem_fuckcell_detail_recommend, ArrayList())
    /**
     * authorBookState starts at 1, so the first tap on moreBookLayout takes the expand branch.
     */
    var authorBookState: Int = 1  //0.展开  1.收起


    /**
     * The order matters: observers and adapter bindings are set up before the requests are sent,
     * so a callback never writes into an unbound adapter.
     */
    override fun initView() {
        //提前展示已有的书籍信息
        fitInfoEarly()
        //配置liveData
        initLiveBus()
        //配置控件
        initBinding()
        //请求数据
        loadBookInfo()
        // The comment and recommendation requests do not wait for book_info, so their callbacks
        // may arrive in any order relative to it.
        loadCommentsList()
        loadRecommendBooksList()
    }


    private fun initLiveBus() {

        //书籍评论成功
        observeEvent<Boolean>("novelCommentSuccess") {
            // Reloads the three-item preview after a comment is posted elsewhere.
            loadCommentsList()
        }

        //加入书架成功
        observeEvent<NovelBook>("EVENT_SHUJIA_JOIN_SUCCESSFUL") {
            // There is no id check here, but refreshJoinButton re-reads the stored flag for the
            // current book, so an event about another book still leaves a correct label.
            refreshJoinButton()
        }

        //移出书架成功
        observeEvent<NovelBook>("EVENT_SHUJIA_REMOVE_SUCCESSFUL") {
            // Remove events are filtered to this book before the button is refreshed.
            if (it.id == novelBook?.id) {
                refreshJoinButton()
            }
        }

    }

    /**
     * Does nothing when origin_novelBook is null; the header then stays empty until loadBookInfo
     * fills it.
     */
    private fun fitInfoEarly() {
        origin_novelBook?.let {
            fitBookHeader(it)
        }
    }

    /**
     * Returns the bottom-menu binding, but initView ignores the return value.
     */
    private fun initBinding(): NvIntroduceBottommenuBinding {

        binding.titleBarView.rightMenu.gone()
        binding.titleBarView.rightMenuText.visible()
        binding.titleBarView.rightMenuText.text = "书架"
        binding.titleBarView.rightMenuText.setOnClickListener {
            GotoUtil.gotoTabWithSj()
        }

        // The loading overlay stays visible until the book_info callback hides it as its last
        // step.
        binding.nvIntroduceLoading.root.visible()

        with(binding.nvIntroduceHead) {

        }

        with(binding.nvIntroduceChapterwithcomment) {
            //bannerView
            val adItemList = AdManager.getAdItemList(AdManager.BOOK_AD_POSITION_INFO_MULU_BOTTOM)
            // With no ad items the banner is hidden, yet loadData is still called with the empty
            // list.
            if (adItemList.isEmpty()) {
                bannerView.visibility = View.GONE
            }
            bannerView.loadData(adItemList)

            //commentRecycleview
            commentListAdapter.bindToRecyclerView(commentRecycleview)
            // The empty view is attached and then hidden at once, so it does not show before the
            // first comment response decides.
            commentListAdapter.setEmptyView(R.layout.nv_emptyview_style2)
            commentListAdapter.setFooterView(CompatUtil.getLayout(R.layout.nv_footerview_seemore, commentRecycleview, false))
            commentListAdapter.emptyView.gone()
            commentListAdapter.setOnItemClickListener { adapter, view, position ->
                gotoBookCommentActivity()
            }
            commentRecycleview.adapter = commentListAdapter

        }


        with(binding.nvIntroduceWritelist) {
            //writeRecycleview
            writeListAdapter.bindToRecyclerView(writeRecycleview)
            writeRecycleview.adapter = writeListAdapter
        }

        with(binding.nvIntroduceRecommentlist) {
            //recommRecycleview
            recommRecycleview.setRecyclerviewDecorations(null, 4)
            recommentListAdapter.bindToRecyclerView(recommRecycleview)
            recommentListAdapter.setEmptyView(R.layout.nv_emptyview_style2)
            recommentListAdapter.emptyView.gone()
            recommRecycleview.adapter = recommentListAdapter
        }

        with(binding.nvIntroduceBottommenu) {

        }

        return binding.nvIntroduceBottommenu
    }


    /**
     * Copies the persisted join flag from TBNovelBookUtil into novelBook, then picks the label and
     * top drawable from it; it does nothing while novelBook is null.
     */
    private fun refreshJoinButton() {
        novelBook?.let {
            it.local_is_join_shujia = TBNovelBookUtil.findItemWithMap(it.id).local_is_join_shujia
            if (it.local_is_join_shujia) {
                binding.nvIntroduceBottommenu.menuJoin.text = "移出书架"
                binding.nvIntroduceBottommenu.menuJoin.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nv_navtab_sj_pressed, 0, 0)
            } else {
                binding.nvIntroduceBottommenu.menuJoin.text = "加入书架"
                binding.nvIntroduceBottommenu.menuJoin.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nv_navtab_sj_unpress, 0, 0)
            }
        }
    }

    /**
     * Can run twice, once early and once after loading; the second run overwrites the texts and
     * rebinds the four header actions to the loaded book.
     */
    private fun fitBookHeader(book: NovelBook) {
        with(binding.nvIntroduceHead) {
            GlideImageLoader.load(book.icon, ivFm)
            tvTitle.text = book.name
            // star holds ten times the score, for example star 85 becomes 85/10 = "8.5分".
            tvScoreVl.text = "${book.star.toFloat() / 10}分"
            tvAuthor.text = "${book.author} 著"
            // finished == 1 selects the completed label; any other value shows the serialising
            // label.
            tvTip.text = "${book.category} | ${if (book.finished == 1) "完结" else "连载"}"
            tvChapterNum.text = "・${book.chapter_num}章"
            if (book.description.isEmpty()) {
                expandableTextView.gone()
            } else {
                expandableTextView.visible()
                expandableTextView.text = book.description
            }

            tvRecommend.clickWithTrigger(800L) {
                // The recommend action sends bookId rather than book.id.
                OkApi.bookAttr_amway(bookId, owner)
            }
            tvShare.clickWithTrigger(800L) {
                DialogUtils.showShareDialog(supportFragmentManager, book, null)
            }
            tvReport.clickWithTrigger(800L) {
                DialogUtils.showReportErrorDialog(supportFragmentManager, book.id, book.first_chapter_id, book.name)
            }
            tvScoreDf.clickWithTrigger(800L) {
                DialogUtils.showReadSartDialog(supportFragmentManager, book)
            }


        }
    }


    private fun loadBookInfo() {
        // The callback sets novelBook before refreshJoinButton, because that method is a no-op
        // while novelBook is null.
        OkApi.book_info(bookId, this) { info ->

            TBHistoryUtil.saveIfNotExist(info.book)
            novelBook = info.book
            refreshJoinButton()

            fitBookHeader(info.book)

            with(binding.nvIntroduceChapterwithcomment) {
                chapterTitle.text = info.book.new_title
                // mtime is in seconds and is multiplied by 1000 to get milliseconds before
                // formatting.
                chapterTime.text = "最近更新:${DateUtil.getFormatTime(info.book.mtime * 1000, "yyyy/MM/dd HH:mm")}"

                chapterRl.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putSerializable("novelBook", info.book)
                    ARouterUtil.startActivity("/activity/ChapterListActivity", bundle)
                }

            }


            with(binding.nvIntroduceWritelist) {
                //更多
                writeTitle.text = "${info.book.author}还写过"
                // The more button appears only when there are more than three author books, so the
                // collapse branch can only run with at least four entries.
                if (info.author_book_list.size > 3) {
                    moreBookLayout.visibility = View.VISIBLE
                } else {
                    moreBookLayout.visibility = View.GONE
                }
                // The full list is captured so that expanding can show every entry, not just the
                // three shown at first.
                val list = info.author_book_list
                moreBookLayout.setOnClickListener {
                    //0:展开 1:收起
                    if (authorBookState == 0) {
                        //收起
                        moreBookTitle.text = "更多"
                        moreBookIcon.setImageResource(R.mipmap.novel_collapse_arrow_down)
                        writeListAdapter.replaceData(list.subList(0, 3))
                        authorBookState = 1

                    } else {
                        //展开
                        authorBookState = 0
                        moreBookTitle.text = "收起"
                        moreBookIcon.setImageResource(R.mipmap.novel_collapse_arrow_up)
                        writeListAdapter.replaceData(list)

                    }

                }

                // For example, 5 author books give listTemp of the first 3; tapping more then
                // shows all 5, and tapping again cuts it back to 3.
                val listTemp = if (info.author_book_list.size > 3) {
                    info.author_book_list.subList(0, 3)
                } else {
                    info.author_book_list
                }

                //是否隐藏
                writeListAdapter.replaceData(listTemp)
                // When the author has no other books, the whole section is hidden.
                if (info.author_book_list.isEmpty()) {
                    writeTitle.gone()
                    binding.nvIntroduceWritelist.root.gone()
                }


            }


            with(binding.nvIntroduceBottommenu) {
                menuJoin.setOnClickListener {
                    // info.book is the same object as novelBook, so the flag written by
                    // refreshJoinButton is the one this check reads.
                    if (!info.book.local_is_join_shujia) {
                        //检测上限
                        if (TBNovelBookUtil.findAllCount() >= 500) {
                            val confirmDialog = ConfirmDialog(
                                    title = "书架数量已达上限(500)",
                                    msg = "是否继续新增?",
                                    clickLeft = {

                                    },
                                    clickRight = {
                                        info.book.local_is_join_shujia = true
                                        TBNovelBookUtil.saveIfNotExist(info.book)
                                        TBNovelBookUtil.refreshReadTime(info.book.id)
                                        LiveEventBus.get<NovelBook>("EVENT_SHUJIA_JOIN_SUCCESSFUL").post(info.book)
                                        CompatUtil.showToastNative("添加成功")
                                    }
                            )
                            confirmDialog.show(supportFragmentManager, "ConfirmDialog")
                        } else {
                            //添加
                            info.book.local_is_join_shujia = true
                            // Saving and posting the join event lets the observer in initLiveBus
                            // relabel the button, rather than setting the label here.
                            TBNovelBookUtil.saveIfNotExist(info.book)
                            TBNovelBookUtil.refreshReadTime(info.book.id)
                            LiveEventBus.get<NovelBook>("EVENT_SHUJIA_JOIN_SUCCESSFUL").post(info.book)
                            CompatUtil.showToastNative("添加成功")
                        }

                    } else {
                        //移除
                        val confirmDialog = ConfirmDialog(
                                title = "提示",
                                msg = "是否从书架中移除",
                                clickLeft = {

                                },
                                clickRight = {
                                    novelBook?.local_is_join_shujia = false
                                    TBNovelBookUtil.removeById(novelBook!!.id)
                                    LiveEventBus.get<NovelBook>("EVENT_SHUJIA_REMOVE_SUCCESSFUL").post(novelBook)
                                }
                        )
                        // On confirm, the book is removed by id and the remove event is posted;
                        // the observer matches this book's id and refreshes the button.
                        confirmDialog.show(supportFragmentManager, "ConfirmDialog")
                    }
                }

                // Fetches the chapter list under a loading dialog. On success it puts the book on
                // the shelf and queues a download task with the returned list; on failure it only
                // dismisses the dialog.
                menuCache.setOnClickListener {
                    novelBook?.let { novelBook ->

                        showLoading()
                        NovelDownloadManager.getBookChapterList(novelBook, this@BookIntroduceActivity, {
                            dismissLoading()

                            //先添加
                            this@BookIntroduceActivity.novelBook?.let { novelBook ->
                                novelBook.local_is_join_shujia = true
                                // Unlike the join button, this path does not call refreshReadTime.
                                TBNovelBookUtil.saveIfNotExist(novelBook)
                                LiveEventBus.get<NovelBook>("EVENT_SHUJIA_JOIN_SUCCESSFUL").post(novelBook)
                            }

                            val taskBook = NovelDownloadManager.getBook(novelBook)
                            NovelDownloadManager.addTask(taskBook, novelBook.id, it)

                        }, {
                            dismissLoading()
                        })
                    }


                }

                // Searches the live activity references for a PureReadBookActivity; if several
                // exist, the last one found is used.
                menuRead.setOnClickListener {
                    //检查页面返回阅读
                    var readerActivity: Activity? = null
                    LifecycleHelp.activities.forEach {
                        val activity = it.get()
                        if (activity is PureReadBookActivity) {
                            readerActivity = activity
                        }
                    }
                    // When the status check fails, the reader is not opened; instead the
                    // source-selection drawer opens for this book.
                    if (SpBookStatusManager.checkBookStatus(info.book.id)) {
                        if (readerActivity != null && (readerActivity as PureReadBookActivity).book_id == info.book.id) {
                            // If the open reader already shows this book, chapter and position are
                            // passed as -1.
                            GotoUtil.startPureReadBookActivity(info.book, chapter_id = -1, chapter_position = -1)
                        } else {
                            // Otherwise the last read chapter is looked up, falling back to
                            // first_chapter_id, and the position falls back to -1.
                            val chapter_id = TBSqlUtil.findReadLastChapterId(info.book.id, info.book.first_chapter_id)
                            val chapter_position = TBSqlUtil.findReadLastChapterPosition(info.book.id, -1)
                            GotoUtil.startPureReadBookActivity(info.book, chapter_id = chapter_id, chapter_position = chapter_position)
                        }
                    } else {
                        binding.drawerLayout.openDrawer(GravityCompat.START)
                        binding.sourceSelectDrawerView.initData(info.book, binding.drawerLayout)
                    }
                }

            }


            binding.nvIntroduceLoading.root.gone()


        }
    }

    private fun loadCommentsList() {

        OkApi.bookTalk_list(bookId, 0, 0, 1, 10, this, { list ->

            with(binding.nvIntroduceChapterwithcomment) {
                // Disliked comments are dropped and at most three are kept; for example, 10
                // returned with 2 disliked gives 8, and 3 are shown.
                commentListAdapter.replaceData(list.list.filter { !it.is_dislike }.subList(0, if (list.list.filter { !it.is_dislike }.size > 3) 3 else list.list.filter { !it.is_dislike }.size))
                if (list.list.none { !it.is_dislike }) {
                    commentListAdapter.emptyView.visible()
                } else {
                    commentListAdapter.emptyView.gone()
                }

                if (list.list.size > 3) {
                    if (commentListAdapter.footerLayout.childCount == 0) commentListAdapter.setFooterView(CompatUtil.getLayout(R.layout.nv_footerview_seemore, commentRecycleview, false))
                    commentListAdapter.footerLayout.visible()
                    commentListAdapter.footerLayout.findViewById<AppCompatTextView>(R.id.textview).text = "查看更多"
                    commentListAdapter.footerLayout.setOnClickListener {
                        gotoBookCommentActivity()
                    }
                } else {
                    commentListAdapter.footerLayout.gone()
                    commentListAdapter.removeAllFooterView()
                }

                //发布
                commentWrite.setOnClickListener {
                    gotoBookCommentActivity()
                }


            }

        })

    }

    /**
     * The title falls back to an empty string if book info has not loaded yet.
     */
    private fun gotoBookCommentActivity() {
        val bundle = Bundle()
        bundle.putInt("bookId", bookId)
        bundle.putString("title", novelBook?.name ?: "")
        bundle.putSerializable("formType", BookCommentActivity.FormType.IntroActivity_Seemore)
        ARouterUtil.startActivity("/activity/BookCommentActivity", bundle)
    }


    private fun loadRecommendBooksList() {
        // A non-empty result shows the refresh button, which repeats this same request; an empty
        // result hides it and shows the empty view.
        OkApi.category_similar(1, bookId, this) { list ->
            with(binding.nvIntroduceRecommentlist) {
                recommentListAdapter.replaceData(list.list)
                if (list.list.isEmpty()) {
                    recommRefresh.gone()
                    recommentListAdapter.emptyView.visible()
                } else {
                    recommRefresh.visible()
                    recommentListAdapter.emptyView.gone()
                    recommRefresh.setOnClickListener {
                        loadRecommendBooksList()
                    }
                }

            }
        }
    }

    /**
     * While the source drawer is open, back only closes it.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }


}
