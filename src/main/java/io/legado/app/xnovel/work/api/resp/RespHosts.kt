package io.legado.app.xnovel.work.api.resp

/** The API hosts the server offers, best first. */
class RespHosts {
    var list: List<String> = emptyList()
}
