/*
 * Presents a consent panel and forwards each of its four taps to the VivoCheckCallback. The two
 * link taps leave the dialog open, while decline and agree dismiss it before telling the callback.
 * The dialog cannot be cancelled, so one of those two buttons has to end it.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import io.legado.app.databinding.DialogYinsishuomingBinding
import io.legado.app.xnovel.work.ui.impl.VivoCheckCallback

/** Asks for consent to the user agreement and the privacy policy; it closes only by a choice. */
class PrivacyCheckDialog(private val callback: VivoCheckCallback) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        val binding = DialogYinsishuomingBinding.inflate(inflater, container, false)
        // The layout's checkbox is hidden and never read here.
        binding.dCheckBox.visibility = View.GONE
        binding.tvYhxy.setOnClickListener { callback.onUserAgreementClick() }
        binding.tvYsxy.setOnClickListener { callback.onPrivacyPolicyClick() }
        binding.rating.setOnClickListener {
            dismiss()
            callback.onCancelClick()
        }
        binding.ok.setOnClickListener {
            dismiss()
            callback.onAgreeClick()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 300 dp in pixels, so at density 3.0 the window is 900 px wide, and its height wraps the
        // content.
        dialog?.window?.setLayout((300 * resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
