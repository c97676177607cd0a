/*
 * Shows an about page with the installed app version name and two links, privacy and user
 * agreement. Each link passes a title and url in a Bundle to the shared CommonWebActivity route
 * through ARouterUtil. The privacy link picks where its URL comes from based on the channel.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.os.Bundle
import com.tamsiree.rxkit.RxAppTool
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.NvActivityAboutinfoBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.core.CoreInitUtil
import io.legado.app.xnovel.core.utils.ARouterUtil

class AboutInfoActivity : CoreBaseActivity<NvActivityAboutinfoBinding>() {
    override val binding by viewBindingActivity(NvActivityAboutinfoBinding::inflate)

    override fun initView() {
        binding.actionBarView.titleView.text = "关于我们"

        binding.versionText.text = RxAppTool.getAppVersionName(this)

        binding.tvYsxy.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "隐私协议")
            // Channels, read from the UMENG_CHANNEL meta-data, that need a privacy check get the
            // URL bundled as a string resource; others use the server config, which gives null
            // until configSomeModel is loaded.
            val url: String?
            if (CompatUtil.isNeedCheckPrivacyAgree(CoreInitUtil.getAppMetaData(CompatUtil.getApplication(), "UMENG_CHANNEL"))) {
                url = getString(R.string.guvyaw_mmcjaw_privacy_url)
            } else {
                url = CoreAppConfig.configSomeModel?.privacy_xy_url
            }
            bundle.putString("url", url)
            ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
        }

        binding.tvYhxy.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", "用户协议")
            bundle.putString("url", CoreAppConfig.configSomeModel?.user_xy_url)
            ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
        }
    }

}
