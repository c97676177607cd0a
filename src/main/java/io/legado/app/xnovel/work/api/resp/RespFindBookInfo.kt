package io.legado.app.xnovel.work.api.resp

/** How the "find me a book" requests fared. */
class RespFindBookInfo {
    var lackBookWeekFindNum: Int = 0
    var lackBookWeekHelpNum: Int = 0
    var lackBookHelpPeople: Int = 0
    var successList: List<String> = emptyList()
}
