package io.legado.app.xnovel.work.utils

import io.legado.app.xnovel.work.manager.UserCenterManager

object LoginUtil {

    /** True when logged in; else opens the login screen. */
    fun checkLoginAction(): Boolean {
        if (UserCenterManager.isLogin()) return true
        GotoUtil.gotoLogin(true)
        return false
    }
}
