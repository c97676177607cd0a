/*
 * Hosts the main screen: five pages in a ViewPager, each paired with a tab-strip entry in
 * navTabList, so a list index is both the tab index and the page index. onCreate runs setup calls
 * and may show a last-read banner. initView checks for updates, handles first-launch work and
 * links tab taps and page changes so each drives the other. Live-bus events move the pager. Back
 * presses go to the fragments first, and the app exits only on a second press within two seconds.
 */
package io.legado.app.xnovel.work

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.OnTabSelectListener
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.NvActivityMainBinding
import io.legado.app.ui.book.read.pure.PureUiUtil
import io.legado.app.utils.observeEvent
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreAppOwner
import io.legado.app.xnovel.core.CoreInitUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.manager.NovelDownloadManager
import io.legado.app.xnovel.work.modules.ConfigVersionModel
import io.legado.app.xnovel.work.ui.dialogs.NewVersionDialogFragment
import io.legado.app.xnovel.work.ui.fragments.NavTabFlFragment
import io.legado.app.xnovel.work.ui.fragments.NavTabFnFragment
import io.legado.app.xnovel.work.ui.fragments.NavTabScFragment
import io.legado.app.xnovel.work.ui.fragments.NavTabSjFragment
import io.legado.app.xnovel.work.ui.fragments.NavTabWdFragment
import io.legado.app.xnovel.work.ui.kts.SimpleTabEntity
import io.legado.app.xnovel.work.utils.GotoUtil
import io.legado.app.xnovel.work.utils.SPUtil
import org.apache.commons.io.FileUtils

class NovelMainActivity : CoreBaseActivity<NvActivityMainBinding>() {
    override val binding by viewBindingActivity(NvActivityMainBinding::inflate)

    /**
     * List order sets page order. Other code casts index 0 to NavTabSjFragment and index 1 to
     * NavTabScFragment, so reordering the list breaks those casts. Each fragment is built once
     * with the activity and reused by the adapter.
     */
    private val navTabList = mutableListOf(
        SimpleTabEntity(
            "书架",
            R.mipmap.nv_navtab_sj_pressed,
            R.mipmap.nv_navtab_sj_unpress,
        ) to NavTabSjFragment(),

        SimpleTabEntity(
            "书城",
            R.mipmap.nv_navtab_sc_pressed,
            R.mipmap.nv_navtab_sc_unpress,
        ) to NavTabScFragment(),

        SimpleTabEntity(
            "福利",
            R.mipmap.nv_navtab_fl_pressed,
            R.mipmap.nv_navtab_fl_unpress,
        ) to NavTabFlFragment(),

        SimpleTabEntity(
            "分类",
            R.mipmap.nv_navtab_fn_pressed,
            R.mipmap.nv_navtab_fn_unpress,
        ) to NavTabFnFragment(),

        SimpleTabEntity(
            "我的",
            R.mipmap.nv_navtab_wd_pressed,
            R.mipmap.nv_navtab_wd_unpress,
        ) to NavTabWdFragment()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate runs first, so binding is usable in openLastReadBook below.
        CoreInitUtil.initUM()
        OkApiSwitch.initSourcesRules()
        openLastReadBook()
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    private var firstTime: Long = 0
    override fun onBackPressed() {//双击返回退出app
        // Fragments are asked in list order, and the first one returning true consumes the press.
        for (pair in navTabList) {
            if (pair.second.interceptBackPressed()) return
        }
        // After interceptBackPressed, the shelf fragment gets a second chance through its own
        // onBackPressed.
        if (navTabList.isNotEmpty() && (navTabList[0].second as NavTabSjFragment).onBackPressed()) {
            return
        }
        // Example: firstTime 0 and a press at 10000 gives 10000 > 2000, so the toast shows and
        // firstTime becomes 10000. A press at 11500 (gap 1500) exits. A press at 12500 instead
        // (gap 2500) shows the toast again and restarts the window.
        if (System.currentTimeMillis() - firstTime > 2000) {
            CompatUtil.showToast("再按一次退出程序")
            firstTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    private fun checkUpdate() {
        OkApi.config_version(owner) {
            // An empty download_url means no update is offered, so no dialog appears.
            if (it.download_url.isNotEmpty()) {
                showUpdateDialog(it)
            }
        }
    }

    private fun showUpdateDialog(model: ConfigVersionModel) {
        NewVersionDialogFragment.newInstance(model)
            .show(supportFragmentManager, "NewVersionDialogFragment")
    }

    override fun initView() {
        checkUpdate()
        reportFirstLaunch()
        clearV20Cache()
        // A limit equal to the page count keeps every page within range of any other, so all five
        // fragments stay attached.
        binding.viewpager.offscreenPageLimit = navTabList.size
        binding.viewpager.adapter = TabPagerAdapter(supportFragmentManager)
        // Tab data comes from the same list as the pages, which keeps tab and page indexes
        // aligned.
        binding.tablayout.setTabData(ArrayList(navTabList.map { it.first }))
        val tabSelectListener = object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.viewpager.setCurrentItem(position, false)
                // Pages 0 and 1 use white status-bar text, and all other pages use black.
                if (position == 0 || position == 1) {
                    setStatusBarTextColorWhite()
                } else {
                    setStatusBarTextColorBlack()
                }
                // Leaving the shelf resets its state. getItem returns the same instance held in
                // navTabList, so the live fragment is reached.
                if (position != 0) {
                    ((binding.viewpager.adapter as TabPagerAdapter).getItem(0) as NavTabSjFragment).setPageNormalState()
                }
            }

            override fun onTabReselect(position: Int) {}
        }
        binding.tablayout.setOnTabSelectListener(tabSelectListener)
        // Keeps the tab strip, the status bar and the shelf in step when the page changes by swipe
        // or by a direct currentItem assignment from events.
        binding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The listener calls onTabSelect, which sets the pager to the page that is already
            // current.
            override fun onPageSelected(position: Int) {
                binding.tablayout.currentTab = position
                tabSelectListener.onTabSelect(position)
            }
        })
    }

    /**
     * Page 1 is the book-city tab. The page listener then updates the tab strip and status bar.
     */
    fun gotoBookShop() {
        binding.viewpager.currentItem = 1
    }

    override fun initLiveBusEvent() {
        super.initLiveBusEvent()
        observeEvent<Int>("TAB_SWITCH_SJ") {
            // The event payload is used directly as the page index.
            binding.viewpager.currentItem = it
        }
        observeEvent<Int>("SETTING_PIANHAO_SEX_SWITCH") {
            // Moves to page 1 before passing the sex value to that page's fragment.
            binding.viewpager.currentItem = 1
            (navTabList[1].second as NavTabScFragment).switchSex(it)
        }
    }

    private fun reportFirstLaunch() {
        // The flag is set before the request is sent, so a failed report is not repeated on a
        // later launch.
        if (SPUtil.get_first_launch()) {
            SPUtil.set_first_launch()
            OkApi.report_first_launch(CompatUtil.getChannelName(), CoreAppOwner()) {}
        }
    }

    private fun clearV20Cache() {
        // Runs once under its own flag. The flag is set before deleting, so if the deletion
        // throws, the error is swallowed and the delete is not tried again.
        if (SPUtil.get_first_V20_launch()) {
            SPUtil.set_first_V20_launch()
            val cacheDir = NovelDownloadManager.getBookCacheFile()
            try {
                if (cacheDir.exists()) {
                    FileUtils.deleteDirectory(cacheDir)
                }
            } catch (ignore: Exception) {
            }
        }
    }

    private fun openLastReadBook() {
        val nowRead = PureUiUtil.getNowReadBook()
        if (nowRead != null) {
            binding.run {
                val coverPath = nowRead.book.icon
                val bookName = nowRead.book.name
                // chapter_index is zero-based, so an index of 4 shows chapter 5.
                val chapterIndex = "上次读到第" + (nowRead.chapter_index + 1) + "章"
                val chapterName = "上次读到" + nowRead.chapter_name
                layoutLastRead.root.visibility = View.VISIBLE
                // Cover load times out after 10000 ms.
                Glide.with(this@NovelMainActivity)
                    .load(coverPath)
                    .timeout(10000)
                    .into(layoutLastRead.ivLastreadIcon)
                layoutLastRead.tvLastreadBookname.text = bookName
                // A non-empty chapter name is shown first. Otherwise the numbered chapter text is
                // used.
                if (nowRead.chapter_name != null && nowRead.chapter_name != "") {
                    layoutLastRead.tvLastreadChapterIndex.text = chapterName
                } else {
                    layoutLastRead.tvLastreadChapterIndex.text = chapterIndex
                }

                layoutLastRead.tvLastreadGoto.setOnClickListener {
                    //点击 --> 继续阅读
                    GotoUtil.startPureReadBookActivity(
                        nowRead.book,
                        nowRead.chapter_id,
                        nowRead.chapter_list_position
                    )
                    layoutLastRead.root.visibility = View.GONE
                }
                // Closing also clears the stored record, while "continue" only hides the banner.
                layoutLastRead.ivLastreadClose.setOnClickListener {
                    //点击取消 --> 清除记录
                    PureUiUtil.clearNowReadBook()
                    layoutLastRead.root.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hands out the existing fragment instances from navTabList rather than creating new ones.
     * Only the current page is resumed.
     */
    inner class TabPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return navTabList[position].second
        }

        override fun getCount(): Int {
            return navTabList.size
        }
    }
}
