/*
 * Builds an update prompt from three strings that newInstance copies out of a ConfigVersionModel
 * into the fragment arguments. onCreateView reads them back with requireArguments, so the fragment
 * must be created through newInstance or that call throws. The update button hands the download
 * URL to an ACTION_VIEW intent and then dismisses, while cancel only dismisses. onStart sets the
 * window width once the dialog exists.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.legado.app.R
import io.legado.app.xnovel.work.modules.ConfigVersionModel

/** Offers the newer version: its name and news; "update" opens its download link. */
class NewVersionDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.nv_dialog_new_version, container, false)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.tv_version_title).text = "发现新版本 ${args.getString("version_name")}"
        view.findViewById<TextView>(R.id.tv_version_content).text = args.getString("content")
        view.findViewById<View>(R.id.tv_version_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_version_update).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.getString("download_url"))))
            dismiss()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // 280 dp converted to pixels, so at density 2.0 the window is 560 px wide, and its height
        // follows the content.
        dialog?.window?.setLayout((280 * resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun newInstance(model: ConfigVersionModel) = NewVersionDialogFragment().apply {
            arguments = Bundle().apply {
                putString("version_name", model.version_name)
                putString("content", model.content)
                putString("download_url", model.download_url)
            }
        }
    }
}
