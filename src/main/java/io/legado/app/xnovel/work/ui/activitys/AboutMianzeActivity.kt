/*
 * Shows, under a fixed title, the disclaimer text carried by CoreAppConfig.indexSystemModel.
 */
package io.legado.app.xnovel.work.ui.activitys

import core.CoreBaseActivity
import io.legado.app.databinding.NvActivityAboutmianzeBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.core.CoreAppConfig

class AboutMianzeActivity : CoreBaseActivity<NvActivityAboutmianzeBinding>() {
    override val binding by viewBindingActivity(NvActivityAboutmianzeBinding::inflate)

    override fun initView() {
        binding.actionBarView.titleView.text = "免责声明"
        // While indexSystemModel is still null the text is set to null, which a TextView shows as
        // empty.
        binding.content.text = CoreAppConfig.indexSystemModel?.disclaimer

    }

}
