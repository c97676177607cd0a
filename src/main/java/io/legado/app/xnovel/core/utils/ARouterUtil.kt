package io.legado.app.xnovel.core.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.legado.app.App
import io.legado.app.help.LifecycleHelp

/** Opens the app's screens by route; the bundle's extras reach the target's fields of the same names. */
object ARouterUtil {

    private const val W = "io.legado.app.xnovel.work."
    private const val A = W + "ui.activitys."

    /** The app's route table. */
    private val routes = mapOf(
        "/activity/Activity_NovelMainActivity" to W + "NovelMainActivity",
        "/activity/MainActivity" to W + "NovelMainActivity",
        "/activity/CommonWebActivity" to A + "CommonWebActivity",
        "/activity/AboutInfoActivity" to A + "AboutInfoActivity",
        "/activity/AboutMianzeActivity" to A + "AboutMianzeActivity",
        "/activity/AlarmBookActivity" to A + "AlarmBookActivity",
        "/activity/AppSettingActivity" to A + "AppSettingActivity",
        "/activity/BookCacheManagerActivity" to A + "BookCacheManagerActivity",
        "/activity/BookCommentActivity" to A + "BookCommentActivity",
        "/activity/ChapterListActivity" to A + "ChapterListActivity",
        "/activity/FeedbacActivity" to A + "FeedbacActivity",
        "/activity/GroupBookListActivity" to A + "GroupBookListActivity",
        "/activity/HistoryListActivity" to A + "HistoryListActivity",
        "/activity/ImportLocalFileActivity" to A + "ImportLocalFileActivity",
        "/activity/MovetoGroupActivity" to A + "MovetoGroupActivity",
        "/activity/NoticationListActivity" to A + "NoticationListActivity",
        "/activity/ReadBackgroundActivity" to A + "ReadBackgroundActivity",
        "/activity/ReadSettingActivity" to A + "ReadSettingActivity",
        "/activity/SearchActivity" to A + "SearchActivity",
        "/activity/ShudanListActivity" to A + "ShudanListActivity",
        "/activity/UserActionActivity" to A + "UserActionActivity",
        "/activity/UserInfoActivity" to A + "UserInfoActivity",
        "/activity/ScreenMaskSettingActivity" to A + "ScreenMaskSettingActivity",
        "/activity/SeeMoreActivity" to A + "SeeMoreActivity",
    )

    @JvmStatic
    @JvmOverloads
    fun startActivity(path: String, bundle: Bundle? = null) {
        val target = routes[path] ?: return LoggerUtil.out("no route $path")
        // From the top screen when there is one, so the new screen joins its task.
        val context = LifecycleHelp.topActivity() ?: App.application
        val intent = Intent().setClassName(context, target)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        bundle?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }

    @JvmStatic
    fun finishActivity(activity: Activity) {
        activity.finish()
    }
}
