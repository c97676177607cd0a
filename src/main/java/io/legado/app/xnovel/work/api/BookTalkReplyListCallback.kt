/*
 * Specializes OkSimpleCallback to BookTalkList, forwarding both consumers with the success flag
 * false and the error flag true, unlike BookSourceCallback, which sets both true.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.lzy.okgo.model.Response
import io.legado.app.xnovel.work.fuckdata.BookTalkList
import kotlin.Pair

class BookTalkReplyListCallback(
    owner: LifecycleOwner,
    private val consumer: Consumer<BookTalkList>,
    private val errorConsumer: Consumer<Pair<Throwable, Response<String>>>,
    type: Class<BookTalkList>
) : OkSimpleCallback<BookTalkList>(type, owner, consumer, success = false, error = true, errorConsumer)
