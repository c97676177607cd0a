// Stand-in: the push service is not here, so there is no push account to bind the user to.
package io.legado.app.push

import io.legado.app.xnovel.core.utils.LoggerUtil

object PushUtils {

    /** Would bind the push alias to user [id]; the push service is not here. */
    fun bindAccount(id: Int) {
        LoggerUtil.out("push service not available: account $id not bound")
    }
}
