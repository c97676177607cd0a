/*
 * Shows a translucent dialog with a title, a message and one confirm button. newInstance stores
 * the three texts in the fragment arguments, onCreateView reads them back, and onFragmentCreated
 * places them in the views. The confirm listener is the hosting context, cast in onAttach, and it
 * is told about the click before the dialog closes.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.FragmentResultConfirmDialogBinding
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTranslucent

/**
 * 带标题、内容和确认按钮的结果提示弹窗
 */
class ResultConfirmDialog() : BaseDialogFragment() {

    companion object {
        /**
         * The texts go into the arguments Bundle rather than fields, so they survive when the
         * system re-creates the fragment.
         */
        fun newInstance(title: String, content: String, buttonName: String): ResultConfirmDialog {
            val fragment = ResultConfirmDialog()
            val args = Bundle()
            args.putString(DIALOG_TITLE, title)
            args.putString(DIALOG_CONTENT, content)
            args.putString(DIALOG_BUTTON_NAME, buttonName)
            fragment.arguments = args
            return fragment
        }

        private const val DIALOG_TITLE = "title"
        private const val DIALOG_CONTENT = "content"
        private const val DIALOG_BUTTON_NAME = "buttonName"
    }

    private val binding by viewBinding(FragmentResultConfirmDialogBinding::bind)

    private lateinit var title: String
    private lateinit var content: String
    private lateinit var buttonName: String
    private lateinit var confirmCallback: ConfirmListener


    override fun onStart() {
        super.onStart()
        dialog.setDialogFragmentTranslucent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The arguments are read before inflation; the !! means the dialog must be created through
        // newInstance, or reading them throws.
        title = arguments?.getString(DIALOG_TITLE, "")!!
        content = arguments?.getString(DIALOG_CONTENT, "")!!
        // When no button label was stored, the label falls back to the default given here.
        buttonName = arguments?.getString(DIALOG_BUTTON_NAME, "確定")!!
        return inflater.inflate(R.layout.fragment_result_confirm_dialog, container, false)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            tvDialogTitle.text = title
            tvDialogContent.text = content
            tvDialogConfirm.text = buttonName
            // confirmClick runs before dismiss, so the host reacts while the dialog is still
            // shown.
            tvDialogConfirm.setOnClickListener {
                confirmCallback.confirmClick()
                dismiss()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting Activity is expected to implement ConfirmListener; a failed cast is caught,
        // so attaching goes on and confirmCallback is left unassigned.
        runCatching {
            confirmCallback = context as ConfirmListener
        }
    }

    interface ConfirmListener {
        fun confirmClick()
    }

}
