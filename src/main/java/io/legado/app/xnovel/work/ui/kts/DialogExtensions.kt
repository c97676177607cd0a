/*
 * Receiver-style shortcuts passing a possibly null dialog to the same-named window helpers in
 * Dialogs.kt.
 */
package io.legado.app.xnovel.work.ui.kts

import android.app.Dialog
import androidx.annotation.StyleRes

fun Dialog?.setDialogFragmentTranslucent() = setDialogFragmentTranslucent(this)

fun Dialog?.setDialogFragmentTransparent(@StyleRes animStyle: Int) = setDialogFragmentTransparent(this, animStyle)
