// Stand-in for splitties-resources' color extension, written for this project on AndroidX core.
package splitties.resources

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)
