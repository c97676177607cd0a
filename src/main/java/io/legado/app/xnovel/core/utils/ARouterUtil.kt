/*
 * Maps route strings to activity class names and starts the activities by name, so there are no
 * compile-time links to their classes. startActivity looks up the route and launches from the top
 * activity, or else from the application. It passes the bundle as extras; an unknown route is only
 * logged.
 */
package io.legado.app.xnovel.core.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import io.legado.app.App
import io.legado.app.help.LifecycleHelp

/** Opens the app's screens by route; the bundle's extras reach the target's fields of the same names. */
object ARouterUtil {

    /**
     * Class names are built from these prefixes. If an activity is renamed or moved, this table
     * must change, since nothing checks the names at compile time.
     */
    private const val WORK_PACKAGE = "io.legado.app.xnovel.work."
    private const val ACTIVITY_PACKAGE = WORK_PACKAGE + "ui.activitys."

    /** The app's route table. */
    private val routes = mapOf(
        "/activity/Activity_NovelMainActivity" to WORK_PACKAGE + "NovelMainActivity",
        "/activity/MainActivity" to WORK_PACKAGE + "NovelMainActivity",
        "/activity/CommonWebActivity" to ACTIVITY_PACKAGE + "CommonWebActivity",
        "/activity/AboutInfoActivity" to ACTIVITY_PACKAGE + "AboutInfoActivity",
        "/activity/AboutMianzeActivity" to ACTIVITY_PACKAGE + "AboutMianzeActivity",
        "/activity/AlarmBookActivity" to ACTIVITY_PACKAGE + "AlarmBookActivity",
        "/activity/AppSettingActivity" to ACTIVITY_PACKAGE + "AppSettingActivity",
        "/activity/BookCacheManagerActivity" to ACTIVITY_PACKAGE + "BookCacheManagerActivity",
        "/activity/BookCommentActivity" to ACTIVITY_PACKAGE + "BookCommentActivity",
        "/activity/ChapterListActivity" to ACTIVITY_PACKAGE + "ChapterListActivity",
        "/activity/FeedbacActivity" to ACTIVITY_PACKAGE + "FeedbacActivity",
        "/activity/GroupBookListActivity" to ACTIVITY_PACKAGE + "GroupBookListActivity",
        "/activity/HistoryListActivity" to ACTIVITY_PACKAGE + "HistoryListActivity",
        "/activity/ImportLocalFileActivity" to ACTIVITY_PACKAGE + "ImportLocalFileActivity",
        "/activity/MovetoGroupActivity" to ACTIVITY_PACKAGE + "MovetoGroupActivity",
        "/activity/NoticationListActivity" to ACTIVITY_PACKAGE + "NoticationListActivity",
        "/activity/ReadBackgroundActivity" to ACTIVITY_PACKAGE + "ReadBackgroundActivity",
        "/activity/ReadSettingActivity" to ACTIVITY_PACKAGE + "ReadSettingActivity",
        "/activity/SearchActivity" to ACTIVITY_PACKAGE + "SearchActivity",
        "/activity/ShudanListActivity" to ACTIVITY_PACKAGE + "ShudanListActivity",
        "/activity/UserActionActivity" to ACTIVITY_PACKAGE + "UserActionActivity",
        "/activity/UserInfoActivity" to ACTIVITY_PACKAGE + "UserInfoActivity",
        "/activity/ScreenMaskSettingActivity" to ACTIVITY_PACKAGE + "ScreenMaskSettingActivity",
        "/activity/SeeMoreActivity" to ACTIVITY_PACKAGE + "SeeMoreActivity",
    )

    @JvmStatic
    @JvmOverloads
    fun startActivity(path: String, bundle: Bundle? = null) {
        // An unknown path logs through LoggerUtil and returns, since out returns Unit; nothing is
        // thrown and no screen opens.
        val target = routes[path] ?: return LoggerUtil.out("no route $path")
        // From the top screen when there is one, so the new screen joins its task.
        val context = LifecycleHelp.topActivity() ?: App.application
        // The component's package is the app's own, and the table supplies the full class name.
        val intent = Intent().setClassName(context, target)
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or the platform
        // throws an AndroidRuntimeException.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        bundle?.let { intent.putExtras(it) }
        // A class name in the table with no matching manifest entry makes this throw
        // ActivityNotFoundException to the caller.
        context.startActivity(intent)
    }

    /**
     * Only calls finish on the given activity, for callers that use the static form.
     */
    @JvmStatic
    fun finishActivity(activity: Activity) {
        activity.finish()
    }
}
