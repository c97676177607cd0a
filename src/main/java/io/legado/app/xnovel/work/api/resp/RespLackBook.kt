package io.legado.app.xnovel.work.api.resp

/** The answer to a "find me a book" request: status 200 when it was taken. */
class RespLackBook {
    var status: Int = 0
    var msg: String = ""
}
