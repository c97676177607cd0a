package io.legado.app.lib.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.legado.app.xnovel.CompatUtil

/** Asks for permissions, with a reason, and runs the granted action once all are given. */
class PermissionsCompat private constructor(private val builder: Builder) {

    class Builder(internal val fragment: Fragment) {
        internal val permissions = mutableListOf<String>()
        internal var rationale: String? = null
        internal var onGranted: () -> Unit = {}

        fun addPermissions(vararg permissions: String) = apply { this.permissions.addAll(permissions) }

        fun rationale(rationale: String) = apply { this.rationale = rationale }

        fun onGranted(action: () -> Unit) = apply { onGranted = action }

        fun request() = PermissionsCompat(this).request()
    }

    private fun request() {
        val fragment = builder.fragment
        val missing = builder.permissions.filter {
            // From Android 10 on the media store takes the app's files without the storage permissions,
            // which later versions no longer grant.
            !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && it in storage) &&
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return builder.onGranted()
        fragment.childFragmentManager.beginTransaction().add(RequestFragment(missing, builder), null).commitNow()
    }

    private val storage = listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Asks the system for [permissions] as soon as it is added. */
    internal class RequestFragment(private val permissions: List<String>, private val builder: Builder) : Fragment() {
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) builder.onGranted() else builder.rationale?.let { CompatUtil.showToastNative(it) }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            launcher.launch(permissions.toTypedArray())
        }
    }
}
