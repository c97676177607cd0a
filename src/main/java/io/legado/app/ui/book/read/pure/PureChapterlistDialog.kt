/*
 * A dialog fragment that inflates dialog_purechapterlist and makes its window translucent on every
 * start. It leaves the base class's background and creation hooks empty.
 */
package io.legado.app.ui.book.read.pure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.DialogPurechapterlistBinding
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTranslucent

class PureChapterlistDialog : BaseDialogFragment() {
    private val binding by viewBinding(DialogPurechapterlistBinding::bind)

    override fun onStart() {
        super.onStart()
        dialog.setDialogFragmentTranslucent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_purechapterlist, container)
    }

    /**
     * Left empty, so the layout's own background stays in place under the translucent window.
     */
    override fun setBackgroundColor(view: View) {
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
    }
}
