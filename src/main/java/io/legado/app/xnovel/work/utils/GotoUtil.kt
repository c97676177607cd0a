package io.legado.app.xnovel.work.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.App
import io.legado.app.help.LifecycleHelp
import io.legado.app.ui.book.read.pure.PureReadBookActivity
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.NovelMainActivity
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.ui.activitys.BookIntroduceActivity
import io.legado.app.xnovel.work.ui.activitys.UserActionActivity
import java.io.File

/** Opens the screens that take more than a route's extras. */
object GotoUtil {

    private fun start(activity: Class<out Activity>, setup: Intent.() -> Unit = {}) {
        val context: Context = LifecycleHelp.topActivity() ?: App.application
        val intent = Intent(context, activity).apply(setup)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Reads [book] from the chapter [chapter_id] at [chapter_position] of its list (-1: where it was left). */
    fun startPureReadBookActivity(book: NovelBook, chapter_id: Int, chapter_position: Int) =
        start(PureReadBookActivity::class.java) {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("book_id", book.id)
            putExtra("book_json", MyGson.gson.toJson(book))
            putExtra("book_name", book.name)
            putExtra("chapter_id", chapter_id)
            putExtra("chapter_list_position", chapter_position)
            putExtra("is_local_file", book.is_local_file)
            putExtra("local_file_url", book.local_file_url)
        }

    fun startBookIntroduceActivity(bookId: Int) =
        start(BookIntroduceActivity::class.java) { putExtra("bookId", bookId) }

    /** Back to the main screen, on the shelf. */
    fun gotoTabWithSj() {
        start(NovelMainActivity::class.java) {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        LiveEventBus.get<Int>("TAB_SWITCH_SJ").post(0)
    }

    /**
     * Shares [url] with the picture [image], to the app [packageName] or, without one, through the
     * system's chooser; [launcher] hears when the sharing returns.
     */
    fun shareApp(fragment: Fragment, packageName: String?, url: String, image: File, launcher: ActivityResultLauncher<Intent>) {
        val context = fragment.requireContext()
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", image)
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_TEXT, url)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (packageName != null) send.setPackage(packageName)
        launcher.launch(if (packageName != null) send else Intent.createChooser(send, "分享"))
    }

    /** Opens the login page; [needLogin] first tells that the action asked for a login. */
    fun gotoLogin(needLogin: Boolean) {
        if (needLogin) CompatUtil.showToastNative("请先登录")
        gotoUserActionActivity(UserActionActivity.PageName.Login)
    }

    fun gotoUserActionActivity(page: UserActionActivity.PageName) {
        val bundle = Bundle()
        bundle.putSerializable("pageName", page)
        ARouterUtil.startActivity("/activity/UserActionActivity", bundle)
    }
}
