/*
 * Shows a title bar and an AgentWeb page that fills the binding's webviewContent, with the default
 * loading indicator. title and url are public fields read in initView, so they must hold their
 * values before it runs.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import core.CoreBaseActivity
import io.legado.app.databinding.NvActivityLoginauthprivateBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity

/** A web page under its title: the extras "title" and "url". */
class CommonWebActivity : CoreBaseActivity<NvActivityLoginauthprivateBinding>() {

    override val binding by viewBindingActivity(NvActivityLoginauthprivateBinding::inflate)

    @JvmField
    var title: String? = null

    @JvmField
    var url: String? = null

    override fun initView() {
        binding.actionBarView.titleView.text = title
        // The page is laid out MATCH_PARENT both ways and loaded at once with go(url).
        AgentWeb.with(this)
            .setAgentWebParent(binding.webviewContent, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator().createAgentWeb().ready().go(url)
    }
}
