package io.legado.app.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.legado.app.xnovel.core.utils.ARouterUtil

/** The app's main screen under its older name: opens the route "/activity/MainActivity" names. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouterUtil.startActivity("/activity/MainActivity")
        finish()
    }
}
