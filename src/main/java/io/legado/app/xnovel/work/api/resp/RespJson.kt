package io.legado.app.xnovel.work.api.resp

/** A stored JSON text, e.g. the uploaded shelf. */
class RespJson {
    var json: String = ""
}
