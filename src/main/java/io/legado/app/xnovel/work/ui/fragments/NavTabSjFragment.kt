/*
 * Shows the bookshelf: the saved books and book groups in one RecyclerView, displayed by either a
 * list adapter or a grid adapter. refreshAdapter reads the local group and book tables, builds
 * group and book cells, filters them by the stored filter mode and sorts pinned cells first. It
 * then hands the same sorted list to both adapters on the main thread, but only when it differs
 * from what listAdapter already holds. LiveEventBus events from dialogs and other screens start
 * refreshes, layout switches and sync uploads, and a batch mode adds selection checkboxes and a
 * bottom control bar. Network sync runs on IO coroutines around the refreshes, and a user change
 * reloads everything.
 */
package io.legado.app.xnovel.work.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.R
import io.legado.app.ad.AdManager
import io.legado.app.ad.BannerAdView
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.databinding.NvFragmentNavtabSjBinding
import io.legado.app.help.BookHelp
import io.legado.app.ui.main.MainActivity
import io.legado.app.ui.widget.font.FakeBoldSpan
import io.legado.app.utils.getCompatDrawable
import io.legado.app.utils.gone
import io.legado.app.utils.observeEvent
import io.legado.app.utils.visible
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.work.NovelMainActivity
import io.legado.app.xnovel.work.adapters.SJListAdapter
import io.legado.app.xnovel.work.adapters.ShujiaGridAdapter
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.RespUser
import io.legado.app.xnovel.work.dbtables.TBGroupUtil
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.dbtables.TBSqlUtil
import io.legado.app.xnovel.work.fuckdata.HomeListMode
import io.legado.app.xnovel.work.fuckdata.HomeSjDataBean
import io.legado.app.xnovel.work.fuckdata.ListFilterMode
import io.legado.app.xnovel.work.fuckdata.ListSortMode
import io.legado.app.xnovel.work.fuckdata.SJBean
import io.legado.app.xnovel.work.fuckdata.SJBeanDefault
import io.legado.app.xnovel.work.fuckdata.SJBeanGroup
import io.legado.app.xnovel.work.manager.BookDownLoadStatus
import io.legado.app.xnovel.work.manager.LoadManager
import io.legado.app.xnovel.work.manager.NovelDownloadManager
import io.legado.app.xnovel.work.manager.SpBookStatusManager
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.sync.SyncManager
import io.legado.app.xnovel.work.ui.activitys.BookCommentActivity
import io.legado.app.xnovel.work.ui.dialogs.BookItemMoreSettingDialog
import io.legado.app.xnovel.work.ui.dialogs.ConfirmDialog
import io.legado.app.xnovel.work.ui.dialogs.DialogUtils
import io.legado.app.xnovel.work.ui.dialogs.SjSortSelectDialog
import io.legado.app.xnovel.work.ui.dialogs.TopMenuFilterDialog
import io.legado.app.xnovel.work.ui.dialogs.TopMenuMainDialog
import io.legado.app.xnovel.work.ui.dialogs.WaitDialog
import io.legado.app.xnovel.work.ui.kts.setRecyclerviewDecorations
import io.legado.app.xnovel.work.ui.wigets.Header3DividerItemDecoration
import io.legado.app.xnovel.work.utils.GotoUtil
import io.legado.app.xnovel.work.utils.HomeSjDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import org.apache.commons.lang3.StringUtils

/**
 * Registered as a user-change listener from onCreate to onDestroy, so a login or account switch
 * reloads the shelf and the sign info through onChange.
 */
class NavTabSjFragment :
    CoreBaseFragment<NvFragmentNavtabSjBinding>(),
    UserCenterManager.IUserChangeListener {

    /**
     * refreshAdapter passes the same sorted list to both adapters, so switching layout mode only
     * changes which adapter is attached to the RecyclerView.
     */
    val listAdapter = SJListAdapter(ArrayList())
    val gridListAdapter = ShujiaGridAdapter(ArrayList())

    /**
     * Each adapter gets its own footer view because one View can have only one parent, and both
     * adapters keep a footer at all times.
     */
    private val footerView = CompatUtil.getLayout(R.layout.foot_sj_view, null, false)

    private val footerView2 = CompatUtil.getLayout(R.layout.foot_sj_view, null, false)

    /**
     * One banner header per adapter, for the same single-parent reason. Each adapter has exactly
     * one header, so a data index maps to adapter position index + 1.
     */
    lateinit var adHeaderView: View
    lateinit var adHeaderView2: View

    /**
     * Shared by both grid modes; setListAdapter sets the span count to 3 or 4 before attaching it.
     */
    val gridLayoutManager = GridLayoutManager(activity, 3)
    val layoutManager = LinearLayoutManager(activity)

    lateinit var girdDecoration: Header3DividerItemDecoration

    lateinit var mHomeSjDataBean: HomeSjDataBean
    /**
     * False until the first onResume, so that first resume skips the refresh (initView has already
     * launched the initial loadPageData) and every later resume rebuilds the lists from the local
     * tables.
     */
    private var isOnResumeRefreshAdapter = false
    override fun initBinding() = NvFragmentNavtabSjBinding.inflate(layoutInflater)

    /**
     * Refreshes on IO when returning to the screen, so changes made elsewhere while this fragment
     * was paused, such as reading progress or books added, show up.
     */
    override fun onResume() {
        super.onResume()
        if (isOnResumeRefreshAdapter) {
            lifecycleScope.launch(Dispatchers.IO) {
                refreshAdapter()
            }
        }
        isOnResumeRefreshAdapter = true
    }

    /**
     * Registration here is paired with the removal in onDestroy, so the shared listeners
     * collection does not keep calling a destroyed fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserCenterManager.listeners.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        UserCenterManager.listeners.remove(this)
    }

    /**
     * Closes the source-select drawer if it is open and reports the back press as consumed;
     * returns false otherwise so the caller handles back.
     */
    fun onBackPressed(): Boolean {
        if (binding?.drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            return true
        }
        return false
    }

    /**
     * tvComplete is visible only in batch mode, so back first leaves batch mode instead of leaving
     * the page.
     */
    override fun interceptBackPressed(): Boolean {
        if (binding?.tvComplete?.isVisible == true) {
            setPageNormalState()
            return true
        }
        return super.interceptBackPressed()
    }

    /**
     * Order matters: the banner headers are inflated before they are attached below. The drawer is
     * locked closed so only itemClick, which unlocks it, can open it. mHomeSjDataBean is loaded
     * before setListAdapter reads its list_model.
     */
    override fun initView() {
        adHeaderView = LayoutInflater.from(activity).inflate(R.layout.home_sj_banner_layout, null, false)
        adHeaderView2 = LayoutInflater.from(activity).inflate(R.layout.home_sj_banner_layout, null, false)
        initEventObserver()
        bindingControllerLayout()
        binding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding?.run {
            mHomeSjDataBean = HomeSjDataManager.getHomeSjDataBean()
            (recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setListAdapter(mHomeSjDataBean.list_model)
            listAdapter.addFooterView(footerView)
            gridListAdapter.addFooterView(footerView2)
            listAdapter.addHeaderView(adHeaderView)
            gridListAdapter.addHeaderView(adHeaderView2)

            // Both banners load the same ad list. When it is empty they are hidden, but they stay
            // attached as headers, so the one-header position offset still applies.
            val adItemList = AdManager.getAdItemList(AdManager.BOOK_AD_POSITION_SJ_TOP)
            adHeaderView.findViewById<BannerAdView>(R.id.banner_view).loadData(adItemList)
            adHeaderView2.findViewById<BannerAdView>(R.id.banner_view).loadData(adItemList)
            if (adItemList.isEmpty()) {
                adHeaderView.visibility = View.GONE
                adHeaderView2.visibility = View.GONE
            } else {
                adHeaderView.visibility = View.VISIBLE
                adHeaderView2.visibility = View.VISIBLE
            }
        }
        // Click handlers and the sign info are set up on the main thread, and then the first full
        // load (sync plus two refreshes) runs on IO.
        setOnClickListener()
        loadSignInfo()
        lifecycleScope.launch(Dispatchers.IO) {
            loadPageData()
        }
    }

    // 事件监听observer
    private fun initEventObserver() {
        // A book added to the shelf elsewhere: rebuild the lists from the tables, then push the
        // change to the server with an auto upload.
        observeEvent<NovelBook>("EVENT_SHUJIA_JOIN_SUCCESSFUL") {
            refreshAdapterAndSyncUpload()
        }
        // Clears the reader's stored data for the removed book by its id before rebuilding, so
        // only the table entry and the displayed cell need the refresh.
        observeEvent<NovelBook>("EVENT_SHUJIA_REMOVE_SUCCESSFUL") {
            CompatUtil.delBook(it.id)
            refreshAdapterAndSyncUpload()
        }
        // Sent when moving books to a group succeeds. Batch mode ends first, on the main thread,
        // then the lists are rebuilt and uploaded on IO so the moved books leave the ungrouped
        // list.
        observeEvent<Boolean>("EVENT_MOVE_TO_GROUP_SUCCESSFUL") {
            setPageNormalState()
            lifecycleScope.launch(Dispatchers.IO) {
                refreshAdapter()
                SyncManager.syncWithAutoUpload()
            }
        }
        observeEvent<Boolean>("SIGN_SUCCESS_REFRESH_SJ_HEADER") {
            loadSignInfo()
        }
        // Refresh without upload, also posted by this fragment's own "download from server" menu
        // action after the download finishes.
        observeEvent<Boolean>("EVENT_SHUJIA_REFRSH_ADAPTER") {
            lifecycleScope.launch(Dispatchers.IO) { this@NavTabSjFragment.refreshAdapter() }
        }
        observeEvent<Boolean>("EVENT_SHUJIA_REFRSH_ADAPTER_WITH_UPLOAD") {
            refreshAdapterAndSyncUpload()
        }
        observeEvent<Boolean>("EXIT_LOGIN_BEFORE") {
            // Starts on this thread, so the upload reads the user before the logout clears it.
            lifecycleScope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
                SyncManager.exitLoginReload()
            }
        }
        observeEvent<Boolean>("SIGN_SUCCESS_REFRESH_SJ_TAB") {
            loadSignInfo()
        }
        // Redraws every cell whose book name matches the downloading book, so its progress shows.
        // Matching is by name, so books sharing a name all redraw.
        observeEvent<BookDownLoadStatus>("BOOK_DOWNLOAD_PROGRESS") { status ->
            LoggerUtil.out("Pure BOOK_DOWNLOAD_PROGRESS index = ${status.index} , total =${status.totalSize}")
            // Only the adapter for the current display mode is notified, since that is the one
            // attached to the RecyclerView.
            if (mHomeSjDataBean.list_model == HomeListMode.LIST || mHomeSjDataBean.list_model == HomeListMode.LIST_SMALL) {
                listAdapter.data.forEachIndexed { index, sjBean ->
                    if (sjBean is SJBeanDefault) {
                        if (status.book.name == sjBean.book_info.name) {
                            // Data index to adapter position: the single header shifts positions
                            // by one, so a book at data index 2 is redrawn at position 3.
                            listAdapter.notifyItemChanged(index + 1)
                        }
                    }
                }
            } else {
                gridListAdapter.data.forEachIndexed { index, sjBean ->
                    if (sjBean is SJBeanDefault) {
                        if (status.book.name == sjBean.book_info.name) {
                            gridListAdapter.notifyItemChanged(index + 1)
                        }
                    }
                }
            }
        }
        // setHomeListMode stores the new mode before posting, so the bean is reloaded to keep
        // mHomeSjDataBean in step before the adapter is swapped.
        observeEvent<HomeListMode>("HOME_SJ_LIST_MODEL_CHANGE") {
            mHomeSjDataBean = HomeSjDataManager.getHomeSjDataBean()
            setListAdapter(it)
        }
        // refreshAdapter reads list_sort_model from mHomeSjDataBean, so the stored bean must be
        // reloaded before rebuilding, or the old sort would be reused.
        observeEvent<ListSortMode>("HOME_SJ_LIST_SORT_CHANGE") {
            mHomeSjDataBean = HomeSjDataManager.getHomeSjDataBean()
            lifecycleScope.launch(Dispatchers.IO) {
                refreshAdapter()
            }
        }
        // Same as the sort change: the new list_filter_model is read from the reloaded bean when
        // the lists are rebuilt.
        observeEvent<ListFilterMode>("HOME_SJ_LIST_FILTER_CHANGE") {
            mHomeSjDataBean = HomeSjDataManager.getHomeSjDataBean()
            lifecycleScope.launch(Dispatchers.IO) {
                refreshAdapter()
            }
        }
    }

    /**
     * Removes every item decoration, then adds the decoration, layout manager and adapter for the
     * given mode. Both grid modes share gridListAdapter and differ only in column count. Both list
     * modes share listAdapter, which is told which mode to draw. Any other mode leaves the view
     * with no decorations and the previous adapter.
     */
    private fun setListAdapter(listMode: HomeListMode) {
        binding?.run {
            val itemDecorationCount = recyclerview.itemDecorationCount
            if (itemDecorationCount > 0) {
                // Removal runs from the last index down, so each removal leaves the indices still
                // to be removed unchanged.
                for (index in itemDecorationCount - 1 downTo 0) {
                    recyclerview.removeItemDecorationAt(index)
                }
            }
            // Example: GIRD_SMALL gets a vertical divider, 4 columns and the grid adapter; LIST
            // gets the shared list decorations and the linear manager.
            when (listMode) {
                HomeListMode.GIRD -> {
                    val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                    getCompatDrawable(R.drawable.ic_sj_list_divider)?.let {
                        decoration.setDrawable(it)
                    }
                    recyclerview.addItemDecoration(decoration)
                    // GIRD shows 3 books per row, and GIRD_SMALL below shows 4.
                    gridLayoutManager.spanCount = 3
                    recyclerview.layoutManager = gridLayoutManager
                    recyclerview.adapter = gridListAdapter
                }
                HomeListMode.GIRD_SMALL -> {
                    val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                    getCompatDrawable(R.drawable.ic_sj_list_divider)?.let {
                        decoration.setDrawable(it)
                    }
                    recyclerview.addItemDecoration(decoration)
                    gridLayoutManager.spanCount = 4
                    recyclerview.layoutManager = gridLayoutManager
                    recyclerview.adapter = gridListAdapter
                }
                HomeListMode.LIST -> {
                    recyclerview.setRecyclerviewDecorations()
                    recyclerview.layoutManager = layoutManager
                    // The mode is set before the adapter is attached, so the first layout pass
                    // already binds rows in the right style.
                    listAdapter.updateListMode(HomeListMode.LIST)
                    recyclerview.adapter = listAdapter
                }
                HomeListMode.LIST_SMALL -> {
                    recyclerview.setRecyclerviewDecorations()
                    recyclerview.layoutManager = layoutManager
                    listAdapter.updateListMode(HomeListMode.LIST_SMALL)
                    recyclerview.adapter = listAdapter
                }
                else -> {}
            }
        }
    }

    /**
     * Wires the toolbar, pull-to-refresh and item clicks. Both adapters route item and child
     * clicks to the same itemClick and itemChildClick handlers.
     */
    private fun setOnClickListener() {
        binding?.run {
            ivSearch.setOnClickListener {
                ARouterUtil.startActivity("/activity/SearchActivity")
            }
            ivFilter.setOnClickListener {
                showTopMenuFilterDialog()
            }
            ivMenu.setOnClickListener {
                showTopMenuDialog()
            }
            // finishRefresh runs on the main thread only after loadPageData has finished its sync
            // and both refreshes, so the spinner stays up for the whole reload.
            smartRefreshLayout.setOnRefreshListener { refreshLayout ->
                lifecycleScope.launch(Dispatchers.IO) {
                    loadPageData()
                    withContext(Dispatchers.Main) {
                        refreshLayout.finishRefresh()
                    }
                }
            }
            // Long-pressing the sign-in area opens MainActivity; returning true consumes the long
            // press.
            ivQiandao.setOnLongClickListener {
                val intent = Intent(requireContext(), MainActivity::class.java)
                startActivity(intent)
                true
            }
        }
        // The adapter passed in is the one that was clicked, so the handlers index the data of
        // whichever mode is showing.
        listAdapter.setOnItemClickListener { adapter, _, position ->
            itemClick(adapter, position)
        }
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            itemChildClick(adapter, position, view)
        }
        gridListAdapter.setOnItemClickListener { adapter, _, position ->
            itemClick(adapter, position)
        }
        gridListAdapter.setOnItemChildClickListener { adapter, view, position ->
            itemChildClick(adapter, position, view)
        }
        // Only the grid adapter has a long-click listener. Book cells open the more-options
        // dialog, group cells are ignored, and true is returned either way.
        gridListAdapter.setOnItemLongClickListener { adapter, view, position ->
            val item = adapter.data[position]
            if (item is SJBeanDefault) {
                showBookItemMoreDialog(item)
            }
            true
        }
        // Casts the host activity, so this button assumes the fragment sits inside
        // NovelMainActivity.
        binding?.layoutEmptyBookHint?.tvGotobookshop?.setOnClickListener {
            (requireActivity() as NovelMainActivity).gotoBookShop()
        }
    }

    /**
     * Called on the main thread after every refresh. The spinner is hidden, and the empty hint or
     * the brand footers are shown depending on whether listAdapter holds any cells.
     */
    internal fun showEmptyView() {
        binding?.run {
            loadingProgress.isVisible = false
            val tvBrand = footerView.findViewById<TextView>(R.id.textView5)
            tvBrand.text = CoreAppConfig.configSomeModel?.brand_word
            val tvBrand2 = footerView2.findViewById<TextView>(R.id.textView5)
            tvBrand2.text = CoreAppConfig.configSomeModel?.brand_word
            // Example: zero cells shows the empty-book hint and hides the brand text in both
            // footers; one or more cells (a group cell counts) does the reverse.
            if (listAdapter.data.size > 0) {
                layoutEmptyBookHint.root.isVisible = false
                tvBrand.isVisible = true
                tvBrand2.isVisible = true
            } else {
                layoutEmptyBookHint.root.isVisible = true
                tvBrand.isVisible = false
                tvBrand2.isVisible = false
            }
        }
    }


    /**
     * Handles taps on views inside a cell. On a book cell, the checkbox toggles its selection and
     * the more button opens the options dialog; tapping a group cell opens its book list.
     */
    private fun itemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int, view: View) {
        val item = adapter.data[position]
        if (item is SJBeanDefault) {
            when (view.id) {
                // The flag lives on the shared item object, so batch delete and move later find it
                // by scanning listAdapter.data.
                R.id.option_checkbox -> {
                    item.adapter_selected = !item.adapter_selected
                    // Position is recomputed as data index + header count, e.g. index 4 with one
                    // header redraws position 5.
                    adapter.notifyItemChanged(adapter.data.indexOf(item) + adapter.headerViewsCount)
                }
                R.id.option_more -> {
                    showBookItemMoreDialog(item)
                }
            }
        } else if (item is SJBeanGroup) {
            // Unlike itemClick, only group_id is put in the bundle here, not group_name.
            val bundle = Bundle()
            bundle.putLong("group_id", item.group_id)
            ARouterUtil.startActivity("/activity/GroupBookListActivity", bundle)
        }
    }

    /**
     * Opens a book or a group. Taps do nothing while the batch control bar is showing, so
     * selecting books can't open them by accident.
     */
    private fun itemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        // controlLayout is visible only in batch mode, between showTopMenuDialog's first action
        // and setPageNormalState.
        if (binding?.controlLayout?.isVisible == true) {
            return
        }
        val item = adapter.data[position]
        if (item is SJBeanDefault) {
            val sjBeanDefault = listAdapter.data[position] as SJBeanDefault
            TBNovelBookUtil.refreshReadTime(sjBeanDefault.book_info.id)
            // The reader opens directly at the stored last chapter id and position when
            // SpBookStatusManager accepts the book id, or when the book is a local file. Otherwise
            // the drawer opens so the user can pick a source first.
            if (SpBookStatusManager.checkBookStatus(sjBeanDefault.book_info.id) || item.book_info.is_local_file) {
                GotoUtil.startPureReadBookActivity(
                    sjBeanDefault.book_info,
                    TBSqlUtil.findReadLastChapterId(sjBeanDefault.book_info.id),
                    TBSqlUtil.findReadLastChapterPosition(sjBeanDefault.book_info.id),
                )
            } else {
                // The drawer was locked closed in initView, so it must be unlocked before
                // openDrawer can show it.
                binding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                binding?.drawerLayout?.openDrawer(GravityCompat.START)
                binding?.sourceSelectDrawerView?.initData(sjBeanDefault.book_info, binding?.drawerLayout)
            }
        } else if (item is SJBeanGroup) {
            val bundle = Bundle()
            bundle.putLong("group_id", item.group_id)
            bundle.putString("group_name", item.group_name)
            ARouterUtil.startActivity("/activity/GroupBookListActivity", bundle)
        }
    }

    // 加载签到信息
    private fun loadSignInfo() {
        // Asks the server for the sign status; the callback updates the sign button and tip text,
        // using binding?. throughout.
        OkApi.task_signInfo(getOwner()) {
            signStatus = it.sign_status
            // Status 1 greys out the button, makes it non-clickable and shows the consecutive-day
            // count; any other value makes it clickable.
            if (signStatus == 1) {
                binding?.tvQiandao?.setBackgroundResource(R.drawable.nv_button_bg_gray)
                binding?.tvQiandao?.isClickable = false
                binding?.tvQiandao?.text = "已签到"
                binding?.tvQiandao?.setTextColor(CompatUtil.getColor(R.color.color_9DA3AC))
                binding?.tvQiandaoTips?.text = "您已经连续签到" + it.continue_day + "天"
            } else {
                binding?.tvQiandao?.setBackgroundResource(R.drawable.nv_button_bg)
                binding?.tvQiandao?.isClickable = true
                binding?.tvQiandao?.text = "签到"
                binding?.tvQiandao?.setTextColor(CompatUtil.getColor(R.color.white))
                FakeBoldSpan.setText(binding?.tvQiandaoTips, "您还没签到，赶快签到吧")
                // A tap posts the value 2 on TAB_SWITCH_SJ; the screen-level listener of that
                // event decides what happens.
                binding?.tvQiandao?.setOnClickListener {
                    LiveEventBus.get<Int>("TAB_SWITCH_SJ").post(2)
                }
            }
        }
    }

    /**
     * Stays -1 until the first sign-info response arrives; each response overwrites it with
     * sign_status.
     */
    private var signStatus = -1

    /**
     * Builds the top menu from callbacks, given in this order: enter batch mode, sort, upload to
     * server, download from server, import a local file, then the four layout modes GIRD_SMALL,
     * GIRD, LIST and LIST_SMALL.
     */
    private fun showTopMenuDialog() {
        val dialog = TopMenuMainDialog()
        dialog.initData(
            { //批量整理
                // Batch mode needs at least one book cell; group cells are never selectable, so a
                // shelf holding only groups shows a toast and stays normal.
                if (listAdapter.data.filterIsInstance<SJBeanDefault>().isEmpty()) {
                    CompatUtil.showToastNative("您没有需要整理的书籍哦")
                    return@initData
                }
                listAdapter.data.forEach {
                    if (it is SJBeanDefault) {
                        // adapter_mode 1 makes the adapters draw book cells in selection style;
                        // setPageNormalState sets it back to 0.
                        it.adapter_mode = 1
                    }
                }
                // The attached adapter is redrawn whichever mode is showing, and the toolbar icons
                // are swapped for the Complete button and control bar.
                binding?.recyclerview?.adapter?.notifyDataSetChanged()
                binding?.run {
                    controlLayout.visible()
                    tvComplete.visible()
                    ivSearch.gone()
                    ivFilter.gone()
                    ivMenu.gone()
                    tvComplete.setOnClickListener {
                        setPageNormalState()
                    }
                }
            },
            { //排序
                val dialog = SjSortSelectDialog()
                dialog.show(childFragmentManager, "SjSortSelectDialog")
            },
            { //上传到后台
                // Both sync actions need a logged-in user. A WaitDialog blocks the screen while
                // the IO sync runs, and it is dismissed together with the toast on the main
                // thread.
                if (!UserCenterManager.isLogin) {
                    CompatUtil.showToastNative("请先登录")
                } else {
                    val waitDialog = WaitDialog()
                    waitDialog.show(childFragmentManager, "BookItemMoreSettingDialog")
                    lifecycleScope.launch(Dispatchers.IO) {
                        val result = SyncManager.syncWithUpload()
                        withContext(Dispatchers.Main) {
                            waitDialog.dismiss()
                            CompatUtil.showToastNative(if (result.isSuccess) "同步成功" else "同步失败")
                        }
                    }
                }
            },
            { //从后台同步
                if (!UserCenterManager.isLogin) {
                    CompatUtil.showToastNative("请先登录")
                } else {
                    val waitDialog = WaitDialog()
                    waitDialog.show(childFragmentManager, "BookItemMoreSettingDialog")
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Order: download server data, post a refresh that this fragment's own
                        // observer handles, then auto-upload, and only then dismiss the wait
                        // dialog.
                        val downloadResult = SyncManager.syncWithDownload()
                        LiveEventBus.get<Boolean>("EVENT_SHUJIA_REFRSH_ADAPTER").post(true)
                        SyncManager.syncWithAutoUpload()
                        withContext(Dispatchers.Main) {
                            waitDialog.dismiss()
                            // The toast reports only the download result; the auto upload's
                            // outcome is not shown.
                            CompatUtil.showToastNative(if (downloadResult.isSuccess) "同步成功" else "同步失败")
                        }
                    }
                }
            },
            {
                ARouterUtil.startActivity("/activity/ImportLocalFileActivity")
            },
            {
                setHomeListMode(HomeListMode.GIRD_SMALL)
            },
            {
                setHomeListMode(HomeListMode.GIRD)
            },
            {
                setHomeListMode(HomeListMode.LIST)
            },
            {
                setHomeListMode(HomeListMode.LIST_SMALL)
            }
        )
        dialog.show(childFragmentManager, "TopMenuMainDialog")
    }

    private fun showTopMenuFilterDialog() {
        val dialog = TopMenuFilterDialog()
        dialog.show(childFragmentManager, "TopMenuMainDialog")
    }

    /**
     * Stores the new mode in the saved bean, then posts it. The mode switch itself happens in this
     * fragment's HOME_SJ_LIST_MODEL_CHANGE observer, which reloads the bean and swaps adapters.
     */
    private fun setHomeListMode(mode: HomeListMode) {
        val homeSJBean = HomeSjDataManager.getHomeSjDataBean()
        homeSJBean.list_model = mode
        HomeSjDataManager.setHomeSjDataBean(homeSJBean)
        LiveEventBus.get<HomeListMode>("HOME_SJ_LIST_MODEL_CHANGE").post(mode)
    }

    /**
     * The options dialog returns a pair whose first value is an option code: 8 move to group, 7
     * delete, 6 clear cache, 5 share, 4 download, 3 comments, 2 chapter list, 1 toggle pin.
     */
    private fun showBookItemMoreDialog(item: SJBeanDefault) {
        val dialog = BookItemMoreSettingDialog()
        dialog.init(item) {
            // Codes not listed fall through and do nothing.
            when (it.first) {
                "8" -> {
                    val bundle = Bundle()
                    bundle.putString("bookIds", item.book_info.id.toString())
                    ARouterUtil.startActivity("/activity/MovetoGroupActivity", bundle)
                }
                "7" -> {
                    // The deletion work runs from ConfirmDialog's toast callback. It clears reader
                    // data, removes the table row, then rebuilds the lists and uploads.
                    ConfirmDialog("确定删除本书", "确定删除《${item.book_info.name}》?", positive = {

                    }, toast = {
                        if (item.book_info.is_local_file) {
                            // Local-file books keep their reader data under the id joined by "_"
                            // to LOCAL_SOURCE; other books use the bare id.
                            CompatUtil.delBook(item.book_info.id.toString() + "_" + LoadManager.LOCAL_SOURCE)
                        } else {
                            CompatUtil.delBook(item.book_info.id)
                        }
                        TBNovelBookUtil.removeById(item.book_info.id)
                        refreshAdapterAndSyncUpload()
                    }).show(childFragmentManager, "ConfirmDialog")
                }
                "6" -> {
                    ConfirmDialog("确定要清除缓存", "确定要清除《 ${item.book_info.name} 》的缓存数据?", positive = {

                    }, toast = {
                        try {
                            // The cache directory is located from a Book that has only the name
                            // set. Any exception while deleting is swallowed, and the toast is
                            // shown either way.
                            val cacheFile = BookHelp.getBookCacheFile(Book(name = item.book_info.name))
                            if (cacheFile.exists() && cacheFile.isDirectory) {
                                FileUtils.deleteDirectory(cacheFile)
                            }
                        } catch (e: Exception) {
                        }
                        CompatUtil.showToastNative("已清除缓存")
                    }).show(childFragmentManager, "ConfirmDialog")
                }
                "5" -> {
                    DialogUtils.showShareDialog(childFragmentManager, item.book_info, null)
                }
                "4" -> {
                    // Redraws the list, then fetches the chapter list bound to viewLifecycleOwner.
                    // On success a download task is queued with those chapters; on failure only
                    // the wait dialog is dismissed.
                    binding?.recyclerview?.adapter?.notifyDataSetChanged()
                    val waitDialog = WaitDialog()
                    waitDialog.show(childFragmentManager, "BookItemMoreSettingDialog")
                    // The download progress this starts comes back as BOOK_DOWNLOAD_PROGRESS
                    // events, which redraw the matching cell.
                    NovelDownloadManager.getBookChapterList(
                        item.book_info,
                        viewLifecycleOwner,
                        {
                            waitDialog.dismiss()
                            val book = NovelDownloadManager.getBook(item.book_info)
                            NovelDownloadManager.addTask(book, item.book_info.id, it)
                        },
                        {
                            waitDialog.dismiss()
                        }
                    )
                }
                "3" -> {
                    val bundle = Bundle()
                    bundle.putInt("bookId", item.book_info.id)
                    bundle.putString("title", item.book_info.name)
                    bundle.putSerializable("formType", BookCommentActivity.FormType.IntroActivity_Seemore)
                    ARouterUtil.startActivity("/activity/BookCommentActivity", bundle)
                }
                "2" -> {
                    val bundle = Bundle()
                    bundle.putSerializable("novelBook", item.book_info)
                    ARouterUtil.startActivity("/activity/ChapterListActivity", bundle)
                }
                "1" -> {
                    // Flips the stored pin from the cell's current is_top. The refresh then
                    // re-sorts, moving the book into or out of the pinned block at the top.
                    if (item.is_top) {
                        TBNovelBookUtil.bookRemoveTop(item.book_info.id)
                    } else {
                        TBNovelBookUtil.bookSetTop(item.book_info.id)
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        refreshAdapter()
                    }
                }
            }
        }
        dialog.show(childFragmentManager, "showBookItemMoreDialog")
    }

    /**
     * Wires the batch control bar: select all, delete selected, and move selected to a group. Each
     * reads selection flags from listAdapter.data.
     */
    private fun bindingControllerLayout() {
        binding?.run {
            // Sets every book cell's flag to the checkbox state and redraws both adapters. It also
            // fires when setPageNormalState unchecks the box, clearing the flags again.
            controlSelectall.setOnCheckedChangeListener { button, _ ->
                listAdapter.data.forEach {
                    if (it is SJBeanDefault) {
                        it.adapter_selected = button.isChecked
                    }
                }
                listAdapter.notifyDataSetChanged()
                gridListAdapter.notifyDataSetChanged()
            }
            // Only selected books are removed, each with what the reader kept of it: local-file
            // books under the "<id>_" + LOCAL_SOURCE key, other books under the bare id.
            controlDelete.setOnClickListener {
                // As with single delete, the removal runs from the ConfirmDialog toast callback.
                ConfirmDialog(resources.getString(R.string.draw), resources.getString(R.string.sure_del), positive = {
                }, toast = {
                    val selectedList = listAdapter.data.filterIsInstance<SJBeanDefault>().filter { it.adapter_selected }.map { it.book_info }
                    if (selectedList.isEmpty()) {
                        CompatUtil.showToastNative("请选择书籍")
                        // With nothing selected, only a toast is shown and batch mode stays on.
                        return@ConfirmDialog
                    }
                    selectedList.forEach() {
                        TBNovelBookUtil.removeById(it.id)
                        if (it.is_local_file) {
                            CompatUtil.delBook(it.id.toString() + "_" + LoadManager.LOCAL_SOURCE)
                        } else {
                            CompatUtil.delBook(it.id)
                        }
                    }
                    setPageNormalState()
                    refreshAdapterAndSyncUpload()
                }).show(childFragmentManager, "ConfirmDialog")
            }
            controlMovegroup.setOnClickListener {
                // Batch mode stays on here; it ends when MovetoGroupActivity's success posts
                // EVENT_MOVE_TO_GROUP_SUCCESSFUL.
                val selectedList = listAdapter.data.filterIsInstance<SJBeanDefault>().filter { it.adapter_selected }.map { it.book_info.id }
                if (selectedList.isEmpty()) {
                    CompatUtil.showToastNative("请选择书籍")
                    return@setOnClickListener
                }
                val bundle = Bundle()
                // Ids are joined with commas, e.g. selected ids 12 and 7 become "12,7".
                bundle.putString("bookIds", StringUtils.join(selectedList.toTypedArray(), ","))
                ARouterUtil.startActivity("/activity/MovetoGroupActivity", bundle)
            }
        }
    }

    /**
     * Rebuilds the cell list from the local tables and pushes it to both adapters. The whole body
     * is in runCatching, so any exception ends this refresh with a failed Result and leaves the
     * adapters unchanged.
     */
    internal suspend fun refreshAdapter() = kotlin.runCatching {
        val startTime = System.currentTimeMillis()
        val adapterFullList = mutableListOf<SJBean>()
        // Only the ALL filter shows group cells. Each group's last_read_time is the largest of its
        // books' times, so a group sorts by its most recently read book.
        if (mHomeSjDataBean.list_filter_model == ListFilterMode.ALL) {
            //当为分组模式的时候
            val groupList = mutableListOf<SJBeanGroup>()
            TBGroupUtil.findAll().forEach() { group ->
                val bookList = TBNovelBookUtil.findGroupListByGroupId(group.group_id)
                // Starts at 0, so an empty group keeps 0 and sorts after every read book under the
                // READ sort. Example: books read at 100, 250 and 180 give the group 250.
                var gLastReadTime = 0L
                bookList.forEach {
                    if (it.last_read_time >= gLastReadTime) {
                        gLastReadTime = it.last_read_time
                    }
                }
                groupList.add(SJBeanGroup().apply {
                    cellItemType = 1
                    group_name = group.group_name
                    group_id = group.group_id
                    this.list = bookList
                    last_read_time = gLastReadTime
                })
            }
            adapterFullList.addAll(groupList)
        }
        // Under ALL, only ungrouped books become book cells, since grouped books are reached
        // through their group cells. Other filters list every book, grouped or not, and show no
        // groups.
        val bookList = if (mHomeSjDataBean.list_filter_model == ListFilterMode.ALL) {
            TBNovelBookUtil.selectNoGroupListWithOrder().map {
                // Gson returns null for empty JSON, so a blank book_json becomes a default
                // NovelBook instead of a null cell.
                val novelBook = Gson().fromJson(it.book_json, NovelBook::class.java) ?: NovelBook()
                SJBeanDefault().also { item ->
                    item.cellItemType = 0
                    item.book_info = novelBook
                    item.is_top = it.top == 1
                    item.last_read_time = it.last_read_time
                    item.last_update_time = novelBook.mtime
                    item.unreadChapterNum = getUnreadChapterNum(novelBook)
                }
            }
        } else {
            // Filter modes other than ALL keep a book when its mode's test passes; any mode not
            // listed keeps every book.
            TBNovelBookUtil.findAll().filter { book ->
                val bookApi = kotlin.runCatching {
                    Gson().fromJson(book.book_json, NovelBook::class.java) ?: NovelBook()
                }.getOrElse { NovelBook() }
                when (mHomeSjDataBean.list_filter_model) {

                    ListFilterMode.Unread -> {
                        // Unread: no chapter has been recorded as read.
                        book.last_read_chapter_id == 0
                    }

                    ListFilterMode.Reading -> {
                        // Reading: some chapter has been read, but not the book's last chapter.
                        book.last_read_chapter_id > 0 && book.last_read_chapter_id != book.last_chapter_id
                    }

                    ListFilterMode.Update -> {
                        // Update: the flag comes from the stored book JSON, so it reflects the
                        // last time that JSON was saved.
                        bookApi.local_is_update_chapter
                    }

                    ListFilterMode.Finish -> {
                        // Finish: no chapters remain after the last read index. Example:
                        // chapter_num 120 and index 119 gives 0, which is kept; index 118 gives 1,
                        // which is dropped.
                        bookApi.chapter_num - book.last_read_chapter_index - 1 <= 0
                    }

                    else -> {
                        true
                    }
                }
            }.map { book ->
                val novelBook = Gson().fromJson(book.book_json, NovelBook::class.java) ?: NovelBook()
                SJBeanDefault().also {
                    it.cellItemType = 0
                    it.book_info = novelBook
                    it.is_top = book.top == 1
                    it.last_read_time = book.last_read_time
                    it.last_update_time = novelBook.mtime
                    it.unreadChapterNum = getUnreadChapterNum(novelBook)
                }
            }
        }
        adapterFullList.addAll(bookList)
        val sortList = sortSjList(adapterFullList)
        // The new list is compared with listAdapter's data by size and then item by item with
        // isSameData. Any mismatch, or an exception while comparing, replaces the data. When
        // nothing changed, the existing items and their selection flags stay in place.
        var hasDifferFromAdapter = false
        kotlin.runCatching {
            if (sortList.size == listAdapter.data.size) {
                for (i in 0 until sortList.size) {
                    if (!sortList[i].isSameData(listAdapter.data[i])) {
                        hasDifferFromAdapter = true
                    }
                }
            } else {
                hasDifferFromAdapter = true
            }
        }.onFailure {
            hasDifferFromAdapter = true
        }
        // Adapter updates must happen on the main thread. showEmptyView runs even when the data is
        // unchanged, so the loading spinner is always hidden after a refresh.
        withContext(Dispatchers.Main) {
            if (hasDifferFromAdapter) {
                listAdapter.setNewData(sortList)
                gridListAdapter.setNewData(sortList)
            }
            showEmptyView()
        }
        LoggerUtil.out("David refreshAdapter time: ${System.currentTimeMillis() - startTime}ms")
    }

    /**
     * Sorts newest first: by last_read_time under READ, otherwise by last_update_time. Example:
     * times 300, 100, 200 become 300, 200, 100.
     */
    private fun sort(targetList: MutableList<SJBean>) {
        if (mHomeSjDataBean.list_sort_model == ListSortMode.READ) {
            targetList.sortWith {
                    o1, o2 ->
                o2.last_read_time.compareTo(o1.last_read_time)
            }
        } else {
            targetList.sortWith {
                    o1, o2 ->
                o2.last_update_time.compareTo(o1.last_update_time)
            }
        }
    }

    // 重新排序
    private fun sortSjList(adapterFullList: MutableList<SJBean>): MutableList<SJBean> {
        // Splits pinned and unpinned cells, sorts each part, then puts pinned first. Example:
        // pinned B read at 50 and unpinned A read at 90 gives B, A even under READ.
        val sortList = mutableListOf<SJBean>()
        val topList = mutableListOf<SJBean>()
        val otherList = mutableListOf<SJBean>()
        adapterFullList.forEach() {
            if (it.is_top) {
                topList.add(it)
            } else {
                otherList.add(it)
            }
        }
        sort(topList)
        sort(otherList)
        sortList.addAll(topList)
        sortList.addAll(otherList)
        return sortList
    }

    /**
     * Full reload. When logged in, server data is downloaded and then auto-uploaded. The lists are
     * rebuilt, book updates are fetched within this scope, and the lists are rebuilt again so new
     * chapters appear. It is an extension on CoroutineScope so that syncBooksUpdate can use the
     * caller's scope.
     */
    internal suspend fun CoroutineScope.loadPageData() {
        if (UserCenterManager.isLogin) {
            SyncManager.syncWithDownload()
            SyncManager.syncWithAutoUpload()
        }
        refreshAdapter()
        SyncManager.syncBooksUpdate(this)
        refreshAdapter()
    }

    /**
     * Unread count = stored chapters for the book's current URL − last read index − 1, with index
     * 0 when the book has no table row. Example: 50 chapters, index 9 gives 40; no chapters and no
     * row gives −1.
     */
    private fun getUnreadChapterNum(book: NovelBook): Int {
        val bookUrl = SpBookStatusManager.getCurrentBookUrl(book.id)
        val chapterNum = appDb.bookChapterDao.getChapterCount(bookUrl)
        val lastReadChapterIndex = TBNovelBookUtil.findItem(book.id)?.last_read_chapter_index
        return chapterNum - (lastReadChapterIndex ?: 0) - 1
    }

    /**
     * Leaves batch mode: the toolbar icons return and every book cell loses its selection and
     * selection style. The attached adapter is redrawn, then select-all is unchecked and the
     * control bar hidden.
     */
    fun setPageNormalState() {
        binding?.run {
            tvComplete.gone()
            ivSearch.visible()
            ivFilter.visible()
            ivMenu.visible()
            listAdapter.data.forEach {
                if (it is SJBeanDefault) {
                    it.adapter_selected = false
                    it.adapter_mode = 0
                }
            }
            recyclerview.adapter?.notifyDataSetChanged()
            controlLayout.run {
                // Unchecking a checked box fires its listener, which clears all flags again and
                // notifies both adapters.
                controlSelectall.isChecked = false
                gone()
            }
        }
    }

    /**
     * A user change reloads the whole shelf on IO and fetches that user's sign info.
     */
    override fun onChange(user: RespUser) {
        lifecycleScope.launch(Dispatchers.IO) {
            loadPageData()
        }
        loadSignInfo()
    }
    /**
     * Refresh and upload run in order in one coroutine, so the upload starts only after the lists
     * are rebuilt from the current tables.
     */
    private fun refreshAdapterAndSyncUpload() {
        lifecycleScope.launch(Dispatchers.IO) {
            refreshAdapter()
            SyncManager.syncWithAutoUpload()
        }
    }
}
