/*
 * Specializes OkResponseNullFixedCallback to EmptyBean, passing only type, owner and consumer, so
 * the remaining constructor parameters keep their defaults.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import io.legado.app.xnovel.work.fuckdata.EmptyBean

class BookTalkNewCallback(
    owner: LifecycleOwner,
    private val consumer: Consumer<EmptyBean>,
    type: Class<EmptyBean>
) : OkResponseNullFixedCallback<EmptyBean>(type, owner, consumer)
