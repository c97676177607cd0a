/*
 * Specializes OkSimpleCallback to RespUser, passing only type, owner and consumer, so the
 * superclass's default flags and error handling apply.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import io.legado.app.xnovel.work.api.resp.RespUser

class UserInfoCallback(
    owner: LifecycleOwner,
    private val consumer: Consumer<RespUser>,
    type: Class<RespUser>,
) : OkSimpleCallback<RespUser>(type, owner, consumer)
