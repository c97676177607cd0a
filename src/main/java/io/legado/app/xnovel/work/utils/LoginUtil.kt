package io.legado.app.xnovel.work.utils

import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.manager.UserCenterManager

object LoginUtil {

    /** True when logged in; else opens the login screen. */
    fun checkLoginAction(): Boolean {
        if (UserCenterManager.isLogin()) return true
        ARouterUtil.startActivity("/activity/UserActionActivity")
        return false
    }
}
