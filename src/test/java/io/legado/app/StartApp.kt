/*
 * Drives the app screen by screen. Each launch intent is turned into a real activity, the main
 * looper and network are run until that activity starts another, then its visible text and its
 * showing dialogs are printed and drawn to a PNG. When no next screen comes, the first showing
 * dialog button reading exactly 同意 is clicked and the wait is repeated. The walk ends when no
 * intent follows, a named class is not in the build, or ten screens have been seen. The private
 * helpers walk view and fragment trees recursively.
 */
package io.legado.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (see the README): runs the app from its launcher under Robolectric against the
 * replacement server (TestApp starts it), lets its own flow go on and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    /**
     * The intent that one screen starts becomes the input of the next round, so the whole walk is
     * a chain of started activities.
     */
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A package with no launcher activity gives null here, and the loop never runs.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screens = 0
        // The post-increment compares the old count, so at most ten rounds run, and the first
        // screen is numbered 1 in its file name.
        while (intent != null && screens++ < 10) {
            // A target class that cannot be loaded ends the whole test with a printed line rather
            // than failing it.
            @Suppress("UNCHECKED_CAST")
            val clazz = runCatching { Class.forName(intent.component!!.className) as Class<Activity> }.getOrNull()
                ?: return println("== next screen ${intent.component!!.className}: not in the build")
            // setup() takes the activity through create, start, resume and becoming visible before
            // anything is read from it.
            val activity = Robolectric.buildActivity(clazz, intent).setup().get()
            // Waiting comes before printing, so text that arrives over the network during those
            // seconds is part of what is printed and saved.
            intent = runUntilNextScreen()
            print(activity)
            save(activity, screens)
            // As a user would: agree to the terms when asked, then go on.
            if (intent == null && activity is FragmentActivity) {
                // Looks through every showing dialog, nested ones included, and takes the first
                // view whose whole text equals the agree label.
                val agree = dialogs(activity.supportFragmentManager.fragments)
                    .mapNotNull { it.dialog?.window?.decorView?.let { v -> find(v, "同意") } }.firstOrNull()
                if (agree != null) {
                    println("   (tapping 同意)")
                    agree.performClick()
                    // A null result here ends the loop, just as a screen that starts nothing
                    // would.
                    intent = runUntilNextScreen()
                }
            }
        }
    }

    /** Lets the main thread and the network run for up to 8 s, until a screen starts another. */
    private fun runUntilNextScreen(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        // 80 rounds of 100 ms gives the 8 s limit. The real sleep gives background network threads
        // time to answer, while the paused main looper is moved on by the same 100 ms.
        repeat(80) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            // Because repeat is inline, this return leaves runUntilNextScreen at once with the
            // first activity started. Robolectric hands each started intent out only once.
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun print(activity: Activity) {
        // A screen that already called finish is still printed, marked as finished.
        println("== screen ${activity.javaClass.name}" + if (activity.isFinishing) " (finished)" else "")
        // Only visible, non-blank texts are printed, in view-tree order, joined by " | ".
        println("   " + texts(activity.window.decorView).joinToString(" | "))
        if (activity is FragmentActivity) dialogs(activity.supportFragmentManager.fragments).forEach {
            println("== dialog ${it.javaClass.name}")
            it.dialog?.window?.decorView?.let { v -> println("   " + texts(v).joinToString(" | ")) }
        }
    }

    /** Saves what the screen shows, with its dialogs, as target/start/<n>-<screen>.png. */
    private fun save(activity: Activity, n: Int) {
        // The activity's own window comes first, so it is used as the canvas size; the decor view
        // of each showing dialog follows it.
        val views = listOf(activity.window.decorView) + (if (activity is FragmentActivity)
            dialogs(activity.supportFragmentManager.fragments).mapNotNull { it.dialog?.window?.decorView } else emptyList())
        val root = views[0]
        // A view that was never laid out has zero size, and Bitmap.createBitmap rejects zero
        // sides, so each side is at least 1 pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.forEach { v ->
            canvas.save()
            // Centres each window over the activity. For example, a 600 px wide dialog over a 720
            // px screen is shifted right by 60 px; the root itself is shifted by 0.
            canvas.translate((root.width - v.width) / 2f, (root.height - v.height) / 2f)
            v.draw(canvas)
            canvas.restore()
        }
        // The path is relative to the working directory the test runs in, and the folder is
        // created if missing.
        val file = File("target/start/$n-${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path}")
    }

    /**
     * Collects DialogFragments that have a dialog currently showing, at this level and in every
     * child fragment manager below, depth first, with parents before their children.
     */
    private fun dialogs(fragments: List<Fragment>): List<DialogFragment> =
        fragments.flatMap { (if (it is DialogFragment && it.dialog?.isShowing == true) listOf(it) else emptyList()) + dialogs(it.childFragmentManager.fragments) }

    /**
     * Depth-first search for a TextView whose complete text equals the given text. A partial match
     * does not count, and the first match in child order wins.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. Null or blank texts
     * are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
