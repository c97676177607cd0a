package io.legado.app.xnovel.work.utils

import io.legado.app.help.LifecycleHelp
import io.legado.app.xnovel.work.ui.activitys.UserActionActivity

object FinishUtil {

    /** Closes every open login, register and password page. */
    fun finishAllUserActionActivity() {
        LifecycleHelp.activities.mapNotNull { it.get() as? UserActionActivity }.forEach { it.finish() }
    }
}
