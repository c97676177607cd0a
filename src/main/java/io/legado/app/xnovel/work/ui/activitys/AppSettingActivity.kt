/*
 * Builds the settings screen. bindView reads stored preferences from SPUtil into two switches and
 * writes every toggle back. The other rows open pages by ARouter route, check for updates or clear
 * the cache, and on test channels two extra debug rows appear. The gender-preference switch also
 * posts its value over LiveEventBus and sends a ranking request, so other screens can follow the
 * change. initLiveBusEvent runs after bindView.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tamsiree.rxkit.RxAppTool
import com.umeng.commonsdk.UMConfigure
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.NvActivityAppsettingBinding
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.modules.ConfigVersionModel
import io.legado.app.xnovel.work.ui.dialogs.NewVersionDialogFragment
import io.legado.app.xnovel.work.utils.SPUtil
import kotlin.io.deleteRecursively

class AppSettingActivity : CoreBaseActivity<NvActivityAppsettingBinding>() {
    override val binding by viewBindingActivity(NvActivityAppsettingBinding::inflate)

    override fun initView() {
        bindView()
        initLiveBusEvent()
    }

    private fun bindView() {
        binding.titleBarView.titleView.text = "设置"

        // A stored value of 1 means checked and is shown as 男; any other stored value, including
        // the 2 written below, leaves the switch unchecked.
        binding.sexSb.isChecked = SPUtil.get_sp_config_sexpianhao() == 1
        binding.sexSb.setBackColorRes(if (binding.sexSb.isChecked) R.color.color_3991F0 else R.color.color_D9DCDF)
        binding.sexTv.text = if (binding.sexSb.isChecked) "男" else "女"
        // On toggle, 1 or 2 is saved first and the color and label are updated. The same number is
        // then posted on SETTING_PIANHAO_SEX_SWITCH and sent with a week ranking request, whose
        // result callback is empty.
        binding.sexSb.setOnCheckedChangeListener { _, isChecked ->
            SPUtil.put_sp_config_sexpianhao(if (isChecked) 1 else 2)
            binding.sexSb.setBackColorRes(if (isChecked) R.color.color_3991F0 else R.color.color_D9DCDF)
            binding.sexTv.text = if (isChecked) "男" else "女"
            LiveEventBus.get<Int>("SETTING_PIANHAO_SEX_SWITCH")
                .post(if (isChecked) 1 else 2)
            OkApi.library_rank(
                "zuire",
                "week",
                1,
                if (isChecked) 1 else 2,
                getOwner()
            ) {

            }
        }

        // Auto-upload is stored as a plain boolean, so the switch mirrors it directly and each
        // toggle overwrites it.
        val auto_upload_sj = SPUtil.get_sp_config_auto_upload_sj()
        binding.autoUploadSb.isChecked = auto_upload_sj
        binding.autoUploadSb.setBackColorRes(if (auto_upload_sj) R.color.color_3991F0 else R.color.color_D9DCDF)
        binding.autoUploadSb.setOnCheckedChangeListener { _, isChecked ->
            SPUtil.put_sp_config_auto_upload_sj(isChecked)
            binding.autoUploadSb.setBackColorRes(if (isChecked) R.color.color_3991F0 else R.color.color_D9DCDF)
        }

        binding.versionText.text = RxAppTool.getAppVersionName(this)
        // showLoading opens waitDialog, and the success callback dismisses it before deciding; an
        // empty download_url such as "" gives the up-to-date toast instead of the dialog.
        binding.checkVersion.clickWithTrigger(1000L) {
            showLoading()
            OkApi.config_version(getOwner(), {
                waitDialog.dismiss()
                if (it.download_url.length > 0) {
                    showUpdateDialog(it)
                } else {
                    CompatUtil.showToastNative("当前已是最新版本，无需更新哦")
                }
            })
        }
        binding.infoFeedback.clickWithTrigger {
            val bundle = Bundle()
            bundle.putString("title", "意见建议")
            // The channel name and version name are appended as the ref and ver query parameters.
            val url = "https://feedback.example/h5.html?appId=YOUR_APP_ID&ref=${CompatUtil.getChannelName()}&ver=${
                RxAppTool.getAppVersionName(CompatUtil.getApplication())
            }&id=YOUR_FEEDBACK_ID"
            bundle.putString("url", url)
            ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
        }
        binding.infoMianze.clickWithTrigger {
            ARouterUtil.startActivity("/activity/AboutMianzeActivity")
        }
        binding.infoAbout.clickWithTrigger {
            ARouterUtil.startActivity("/activity/AboutInfoActivity")
        }
        binding.modePifu.clickWithTrigger {
            CompatUtil.toastDeveloper(this)
        }
        binding.modeNight.clickWithTrigger {
            ARouterUtil.startActivity("/activity/ScreenMaskSettingActivity")
        }
        binding.clearCacheOther.clickWithTrigger {
            // Deletes the app cache directory with all its contents, the directory itself
            // included, when it exists.
            if (cacheDir.exists() && cacheDir.isDirectory) {
                cacheDir.deleteRecursively()
            }
            CompatUtil.showToastNative("已清除成功")
        }

        binding.tvUmdata.clickWithTrigger() {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val deviceInfo = UMConfigure.getTestDeviceInfo(CompatUtil.getApplication())
            // The two entries returned by getTestDeviceInfo are joined into a small JSON object
            // under device_id and mac, then copied to the clipboard as plain text.
            val text = "{\"device_id\":\"" + deviceInfo.get(0) + "\",\"mac\":\"" + deviceInfo.get(1) + "\"}"
            val clipData = ClipData.newPlainText("UM Data", text)
            clipboard.setPrimaryClip(clipData)
            CompatUtil.showToast("Copy $text")
        }
        binding.tvHostUrl.clickWithTrigger() {
            // Opens the current API host from OkApiSwitch in whatever app handles ACTION_VIEW for
            // that URI.
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(OkApiSwitch.getHost())
            }
            startActivity(intent)
        }
        // Both debug rows become visible only on test channels; on other channels they keep the
        // visibility the layout gives them.
        if (CompatUtil.isTestChannel()) {
            binding.tvUmdata.visibility = View.VISIBLE
            binding.tvHostUrl.visibility = View.VISIBLE
            binding.tvHostUrl.text = OkApiSwitch.getHost()
        }
    }

    /**
     * The dialog receives the full version model, and the tag lets the fragment manager find it by
     * name.
     */
    private fun showUpdateDialog(config: ConfigVersionModel) {
        NewVersionDialogFragment.newInstance(config)
            .show(supportFragmentManager, "NewVersionDialogFragment")
    }

}
