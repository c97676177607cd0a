/*
 * Shows the user's "me" tab: avatar and nick, a notification badge, entries to other screens, an
 * ad banner and a route-optimizing action. onCreate calls loadData, which runs only for a
 * logged-in user and requests the unread count and fresh user info. updateUserInfo writes the
 * reply into the shared UserCenterManager.user, saves it, then posts change events. The observers
 * set up in onViewCreated redraw the avatar and nick from that shared object. Every view access
 * goes through binding?., so a reply that lands while binding is null changes nothing on screen.
 */
package io.legado.app.xnovel.work.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.ad.AdManager
import io.legado.app.databinding.NvFragmentNavtabWdBinding
import io.legado.app.ui.widget.font.FakeBoldSpan
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.gone
import io.legado.app.utils.observeEvent
import io.legado.app.utils.visible
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreAppOwner
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.core.loader.glide.GlideParam
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.dialogs.DialogUtils
import io.legado.app.xnovel.work.ui.dialogs.WaitDialog
import io.legado.app.xnovel.work.utils.GotoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NavTabWdFragment: CoreBaseFragment<NvFragmentNavtabWdBinding>() {
    override fun initBinding(): NvFragmentNavtabWdBinding {
        return  NvFragmentNavtabWdBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvent<Boolean>("USER_CHANGED_AVATOR") {
            // The Boolean payload is ignored; the avatar is always re-read from
            // UserCenterManager.user, so a post must follow the update of that object.
            GlideImageLoader.load(UserCenterManager.user.avatar, binding?.ivIcon,
                GlideParam(GlideParam.newBuilder().placeHolder(io.legado.app.R.mipmap.portrait_default_icon)))
        }
        // Like the avatar observer, the nick comes from the shared user, not from the event value.
        observeEvent<Boolean>("USER_CHANGED_NAME"){
            FakeBoldSpan.setText(binding?.tvNick, UserCenterManager.user.nick)
        }
    }

    override fun initView() {
        binding?.apply {
            GlideImageLoader.load(UserCenterManager.user.avatar, binding?.ivIcon,
                GlideParam(GlideParam.newBuilder().placeHolder(io.legado.app.R.mipmap.portrait_default_icon)))
            FakeBoldSpan.setText(tvNick, UserCenterManager.user.nick)
            // One listener serves both the icon and the nick. Logged-out users get
            // gotoLogin(false), while the notification and list entries pass true.
            View.OnClickListener {
                if (UserCenterManager.isLogin()){
                    //用户信息
                    ARouterUtil.startActivity("/activity/UserInfoActivity")
                }else{
                    GotoUtil.gotoLogin(false)
                }
            }.apply {
                ivIcon.setOnClickListener(this)
                tvNick.setOnClickListener(this)
            }
            tvNotification.setOnClickListener {
                if (!UserCenterManager.isLogin()){
                    GotoUtil.gotoLogin(true)
                    return@setOnClickListener
                }
                // The badge is hidden on tap, before the list opens, without waiting for a new
                // unread count.
                tvNotificationNum.gone()
                //消息中心
                ARouterUtil.startActivity("/activity/NoticationListActivity")
            }
            // History, cache, settings and find-book open without a login check, unlike
            // notifications and lists.
            tvHistory.setOnClickListener {
                //我的阅读记录
                ARouterUtil.startActivity("/activity/HistoryListActivity")
            }
            tvList.setOnClickListener {
                if (!UserCenterManager.isLogin()){
                    GotoUtil.gotoLogin(true)
                    return@setOnClickListener
                }
                //我的书单
                ARouterUtil.startActivity("/activity/ShudanListActivity")
            }
            tvShare.setOnClickListener {
                DialogUtils.showShareDialog(childFragmentManager, AdManager.defaultNovel, null)
            }
            bookCacheManager.setOnClickListener {
                //缓存管理
                ARouterUtil.startActivity("/activity/BookCacheManagerActivity")
            }
            tvSetting.setOnClickListener {
                //设置
                ARouterUtil.startActivity("/activity/AppSettingActivity")
            }
            tvMyBonus.setOnClickListener {
                DialogUtils.showInDevelopDialog(childFragmentManager)
            }
            binding?.ivFindbook?.setOnClickListener {
                //闹钟-书本
                ARouterUtil.startActivity("/activity/AlarmBookActivity")
            }

            // The banner is filled from whatever ad items AdManager holds for the SJ_TOP position
            // when the view is built.
            val adList =  AdManager.getAdItemList(AdManager.BOOK_AD_POSITION_SJ_TOP)
            bannerView.loadData(adList)

            tvSwitchHost.clickWithTrigger {
                val dialog = WaitDialog().apply {
                    // The wait dialog cannot be cancelled, so it stays up until the optimizing
                    // coroutine dismisses it.
                    overrideCancelable = false
                    show(this@NavTabWdFragment.childFragmentManager, "waitDialog show")
                }

                // The job is tied to viewLifecycleOwner's lifecycleScope, so it is cancelled when
                // the view is destroyed. optimizeRoute runs on the IO dispatcher.
                viewLifecycleOwner.lifecycleScope.launch(
                    Dispatchers.IO
                ) {
                    val time =  optimizeRoute()
                    // dialog and toast must be handled on the main thread
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        // A time of 0 is treated as failure. Any other value is shown in the
                        // success toast, e.g. 85 gives "优化线路成功 85ms".
                        if (time == 0L) CompatUtil.showToastNative("优化线路失败")
                        else CompatUtil.showToastNative("优化线路成功 ${time}ms")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadData()
    }

    fun loadData(){
        // Logged-out users get no request, so the badge keeps its layout state.
        if (!UserCenterManager.isLogin()){
            return
        }
        OkApi.unreadNum(this){
            // Counts above 99 are capped as text, e.g. 150 shows "99+" and 7 shows "7". A count of
            // 0 or less hides the badge.
            if (it.num > 0 ){
                binding?.tvNotificationNum?.visible()
                binding?.tvNotificationNum?.text = if (it.num> 99) "99+" else "${it.num}"
            }else{
                binding?.tvNotificationNum?.gone()
            }
        }
        updateUserInfo()
    }

    override fun supportEventBus(): Boolean {
        return true
    }

    private fun updateUserInfo() {
        if (UserCenterManager.isLogin()) {
            // The callback is owned by a new CoreAppOwner, not by this fragment, and it writes
            // fields into the existing shared user object instead of replacing it.
            OkApi.getUserInfo(CoreAppOwner()) {
                UserCenterManager.user.let { user ->
                    user.id = it.id
                    user.sex = it.sex
                    user.phone = it.phone
                    user.name = it.name
                    user.nick = it.nick
                    user.last_login = it.last_login
                    user.code = it.code
                    user.gold = it.gold
                    user.account = it.account
                    user.email = it.email
                    user.avatar = it.avatar
                    user.edit_time = it.edit_time
                }
                // The user is saved before the events are posted, so observers read already-synced
                // values.
                UserCenterManager.syncSp()
                LiveEventBus.get<Boolean>("USER_CHANGED_AVATOR").post(true)
                LiveEventBus.get<Boolean>("USER_CHANGED_NAME").post(true)
                // The gold event is posted for other listeners; this fragment does not observe it.
                LiveEventBus.get<Boolean>("USER_CHANGED_GOLD").post(true)
            }
        }
    }
}
