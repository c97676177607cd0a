package io.legado.app.xnovel.work.api

/** The decoded envelope of every answer: code 100 is success. */
class ApiModel<T> {
    var code: Int = 0
    var msg: String? = null
    var result: T? = null
}
