package io.legado.app.xnovel.work.ui.activitys

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import io.legado.app.TestServer
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.api.resp.RespUser
import io.legado.app.xnovel.work.manager.UserCenterManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import xnovel.server.NovelApiServer

/**
 * A server of the test's own with the app pointed at it, and a screen of this test's app on top
 * for the app to start others from; [stop] logs out and points the app back.
 */
class DetailSession {
    val server: NovelApiServer = NovelApiServer.start()
    private val host = OkApiSwitch.host
    val owner: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    init {
        OkApiSwitch.host = server.url()
    }

    fun stop() {
        UserCenterManager.user = RespUser()
        OkApiSwitch.host = host
        server.stop()
    }
}

fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** The screen the app asked for last, created and shown. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> startedScreen(): T {
    val intent = nextStarted()!!
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
}

/** Lays the list out tall enough to hold every row. */
fun RecyclerView.layoutAll(): RecyclerView = apply {
    measure(1080, 20000)
    layout(0, 0, 1080, 20000)
}

/** Presses OK on the alert dialog shown last. */
fun confirm() {
    TestServer.idle(10)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}
