/*
 * Shows a web page in an embedded AgentWeb view when the activity sets up its views. The view
 * fills webviewContent, shows the default loading indicator, and loads
 * CoreAppConfig.configSomeModel?.privacy_xy_url.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.widget.LinearLayout

import com.just.agentweb.AgentWeb

import core.CoreBaseActivity

import io.legado.app.databinding.NvActivityLoginauthprivateBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.core.CoreAppConfig

class LoginAuthPrivateActivity : CoreBaseActivity<NvActivityLoginauthprivateBinding>() {

    override val binding by viewBindingActivity<NvActivityLoginauthprivateBinding>()

    override fun initView() {
        bindViews()
    }

    /**
     * The built AgentWeb is returned, but initView drops it. If configSomeModel is null, go
     * receives null instead of a URL.
     */
    private fun bindViews(): AgentWeb? {
        binding.run {
            return AgentWeb.with(this@LoginAuthPrivateActivity)
                .setAgentWebParent(webviewContent, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator().createAgentWeb().ready().go(CoreAppConfig.configSomeModel?.privacy_xy_url)
        }
    }

}
