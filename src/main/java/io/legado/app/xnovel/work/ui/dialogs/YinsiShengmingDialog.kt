/*
 * Presents the privacy and user agreements with links that open each one in a web activity. It
 * also has a button that ends the process and a confirm button gated by a checkbox. Confirming
 * while the box is checked stores a marker string, closes the dialog and routes to the main
 * activity. Confirming while it is unchecked only shows a toast.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.DialogYinsishuomingBinding
import io.legado.app.ui.book.read.ReadBookActivity
import io.legado.app.utils.putIsfString
import io.legado.app.utils.toastOnUi
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTranslucent

import splitties.init.appCtx

/**
 * 隐私政策相关
 */

class YinsiShengmingDialog : BaseDialogFragment() {

    private val binding by viewBinding(DialogYinsishuomingBinding::bind)

    /**
     * This resolves to null when the host is not a ReadBookActivity.
     */
    val callBack get() = activity as? ReadBookActivity

    override fun onStart() {
        super.onStart()
        setDialogFragmentTranslucent(dialog)
    }

    override fun setBackgroundColor(view: View) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_yinsishuoming, container)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() = with(binding) {

        tvYsxy.setOnClickListener {
            val bundle = Bundle().apply {
                putString("title", "隐私协议")
                // When configSomeModel is null, the bundle carries a null url to the web activity.
                putString("url", CoreAppConfig.configSomeModel?.privacy_xy_url)
            }
            ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
        }
        tvYhxy.setOnClickListener {
            val bundle = Bundle().apply {
                putString("title", "用户协议")
                putString("url", CoreAppConfig.configSomeModel?.user_xy_url)
            }
            ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
        }
        rating.setOnClickListener {
            // This ends the whole process with status -1 rather than only closing the dialog.
            System.exit(-1)
        }
        ok.setOnClickListener {
            val isagreen = dCheckBox.isChecked
            if (isagreen) {
                // The marker is written before the dismissal and navigation, so it is already
                // stored when MainActivity starts.
                appCtx.putIsfString("0")
                dismiss()
                ARouterUtil.startActivity("/activity/MainActivity")
            } else {
                appCtx.toastOnUi("请阅读《服务协议》及《隐私政策》后点击选框同意.")
            }
        }
    }
}
