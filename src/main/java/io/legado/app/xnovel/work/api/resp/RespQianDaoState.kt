package io.legado.app.xnovel.work.api.resp

/** The daily sign-in state. */
class RespQianDaoState {
    /** 1 when signed today. */
    var sign_status: Int = 0
    var continue_day: Int = 0
}
