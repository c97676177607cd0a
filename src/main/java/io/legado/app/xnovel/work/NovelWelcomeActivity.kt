package io.legado.app.xnovel.work

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.umeng.analytics.MobclickAgent
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.ad.AdManager
import io.legado.app.ad.WelcomePicUtils
import io.legado.app.databinding.NvActivityWelcomeBinding
import io.legado.app.utils.mainHandler
import io.legado.app.utils.observeEvent
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.core.CoreAppOwner
import io.legado.app.xnovel.core.CoreInitUtil
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.ui.dialogs.PrivacyCheckDialog
import io.legado.app.xnovel.work.ui.impl.VivoCheckCallback
import io.legado.app.xnovel.work.utils.SPUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import splitties.init.appCtx
import java.io.File

/**
 * Splash screen. In the background it picks a working API host and then loads the app config. In
 * the foreground it shows a cached start image with a skip countdown, then sends the user to the
 * privacy dialog or to the main screen.
 */
class NovelWelcomeActivity : CoreBaseActivity<NvActivityWelcomeBinding>() {

    override val binding by viewBindingActivity(NvActivityWelcomeBinding::inflate,false)

    private val welcomePicUtils = WelcomePicUtils()

    /**
     * Whole seconds left, as last written by onTick. It is reset to 0 when the countdown finishes
     * and is also 0 before any countdown starts. The CLOSE_SHARE_DIALOG handler reads it to decide
     * whether to navigate itself.
     */
    private var countDownTime: Long = 0
    /**
     * Starts true. A tap on an ad whose hrefType is 3 sets it false, and then onFinish does not
     * navigate until the CLOSE_SHARE_DIALOG event sets it back.
     */
    private var isShareDialogClosed = true

    override fun initView() {
        // The steps run in sequence: set hosts, test the preferred host (falling back if it
        // fails), then load the config. GlobalScope is not bound to this activity, so the work
        // continues after finish().
        GlobalScope.launch {
            OkApiSwitch.configHosts()
            checkHostAvailable(this)
            CoreAppConfig.load()
        }
        val sexual = SPUtil.get_sp_config_sexpianhao()
        //第一本精品数据
        OkApi.library_rank("zuire", "week", 1, sexual, CoreAppOwner()) { resp ->
            AdManager.setDefaultNovel(resp.list[0])
        }

        startTimer()
    }

    private fun startTimer() {
        // Cancelling first stops onFinish from calling goMain a second time after a manual skip.
        binding.textview.setOnClickListener {
            countDownTimer?.cancel()
            goMain()
        }
        // Any exception thrown inside this block is swallowed by runCatching.
        kotlin.runCatching {
            val path = welcomePicUtils.getWelcomePicPath(this)
            if (File(path).exists()) {//能找到开屏图
                val adItems = AdManager.getAdItemList(AdManager.BOOK_AD_POSITION_QIDONG)
                // No disk or memory cache and a 10 second timeout, so the image file is read fresh
                // every time. The load is tied to the application context, not to this activity.
                Glide.with(CompatUtil.getApplication()).load(path).timeout(10000)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(binding.ivImg)

                if (adItems.isNotEmpty()) {
                    // One second is added to the ad's duration. For example, second = 5 gives
                    // timer(6), which is a 6000 ms countdown whose ticks show "跳过 5" down to "跳过
                    // 0".
                    timer(adItems[0].second.toLong() + 1)
                } else {
                    goMain()
                }
                binding.ivImg.setOnClickListener {

                    if (adItems.isNotEmpty()) {
                        // hrefType 3 makes the countdown wait for CLOSE_SHARE_DIALOG. Any other
                        // type lets the countdown leave the screen as usual.
                        isShareDialogClosed = adItems[0].hrefType != 3
                        println("isShareDialogClosed : $isShareDialogClosed")
                        AdManager.clickEvent(this, adItems[0])
                    }

                }
            } else {
                // There is no start image, so the skip text is hidden and the screen moves on at
                // once.
                binding.textview.visibility = View.INVISIBLE
                goMain()
            }
        }

    }

    private fun goMain() {
        //部分上架渠道需要引导用户同意隐私协议
        val channel = CoreInitUtil.getAppMetaData(CompatUtil.getApplication(), "UMENG_CHANNEL")
        val isNeedCheckPrivacyAgree = CompatUtil.isNeedCheckPrivacyAgree(channel)
        val hasCheckPrivacyAgree = SPUtil.get_terms_check()
        // If the dialog is shown, its agree button saves consent and calls this method again,
        // which then takes the else branch.
        if (isNeedCheckPrivacyAgree && !hasCheckPrivacyAgree) {
            showPrivacyCheck()
        } else {
            // The push SDK is only set up here, so on channels that need consent it starts only
            // after the user agrees.
            initCloudChannel()
            ARouterUtil.startActivity("/activity/Activity_NovelMainActivity")
            finish()
            // Called right after finish() so that the change to the main screen fades instead of
            // using the default animation.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            val eventMap: MutableMap<String, Any?> = HashMap()
            eventMap["app"] = "welcome"
            MobclickAgent.onEventObject(this, "APP启动", eventMap)
        }
    }

    private var countDownTimer: CountDownTimer? = null
    fun timer(second: Long = 3) {
        // The total time runs in milliseconds with a one-second tick interval. The default of 3
        // gives a 3000 ms countdown.
        countDownTimer = object : CountDownTimer(second * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 5999 ms shows as 5.
                countDownTime = millisUntilFinished / 1000
                binding.textview.text = "跳过 ${countDownTime}"
            }

            override fun onFinish() {
                countDownTime = 0
                if (isShareDialogClosed) {
                    goMain()
                }
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        // Removes only what this screen posted on the shared mainHandler, with itself as token.
        mainHandler.removeCallbacksAndMessages(this)
        // Cancelling stops a pending onFinish from calling goMain after the screen is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun initLiveBusEvent() {
        observeEvent<Boolean>("CLOSE_SHARE_DIALOG") {
            // Navigates now if the countdown has reached 0, else onFinish does.
            isShareDialogClosed = true
            if (countDownTime == 0L) {
                goMain()
            }
        }
    }

    //首次需引导用户同意隐私协议以后，才初始化三方SDK
    private fun showPrivacyCheck() {
        PrivacyCheckDialog(object : VivoCheckCallback {
            override fun onUserAgreementClick() {
                val bundle = Bundle()
                bundle.putString("title", "用户协议")
                bundle.putString("url", CoreAppConfig.configSomeModel?.user_xy_url)
                ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
            }

            override fun onPrivacyPolicyClick() {
                val bundle = Bundle()
                bundle.putString("title", "隐私协议")
                bundle.putString("url", getString(R.string.guvyaw_mmcjaw_privacy_url))
                ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
            }

            override fun onCancelClick() {
                // Declining closes the welcome screen without opening the main screen.
                finish()
            }

            override fun onAgreeClick() {
                // Saving consent makes get_terms_check true, so this goMain call and later ones
                // skip the dialog.
                SPUtil.set_terms_check()
                goMain()
            }
        }).show(supportFragmentManager, "VivoCheckDialog")
    }

    /**
     * 初始化 阿里用户推送SDK 的 云通道 实例对象
     */
    private fun initCloudChannel() {
        PushServiceFactory.init(appCtx)
        val cloudPushService = PushServiceFactory.getCloudPushService()
        // The result of the registration is ignored. Both callbacks are empty.
        cloudPushService.register(appCtx, object : CommonCallback {
            override fun onSuccess(response: String?) {
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
            }
        })
    }

    private suspend fun checkHostAvailable(scope: CoroutineScope) {
        val preferHost = OkApiSwitch.preferHost// 首选的主网址host
        // hostOptimization runs only when the speed test on the preferred host returns a failed
        // Result. It is given the caller's coroutine scope.
        OkApi.host_speed_test(preferHost).onFailure {
            //首选网址无法访问时，优化选择可用的host
            OkApiSwitch.hostOptimization(scope)
        }
    }
}
