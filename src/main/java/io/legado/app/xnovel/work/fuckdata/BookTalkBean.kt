package io.legado.app.xnovel.work.fuckdata

/** A comment (pid 0) or a reply under comment pid. */
class BookTalkBean {
    var id: Int = 0
    var pid: Int = 0
    var bid: Int = 0
    var uid: Int = 0
    var u_nick: String? = null
    var u_avatar: String? = null
    var content: String = ""
    var date_des: String? = null
    var tag_content: String? = null
    var tag_nick: String? = null
    var islike: Int = 0
    var like_count: Int = 0
    var son_count: Int = 0
    var replaylist: MutableList<BookTalkBean> = ArrayList()

    /** Reported by this user, and so hidden from them. */
    @JvmField
    var is_dislike: Boolean = false

    fun is_dislike(): Boolean = is_dislike

    fun set_dislike(dislike: Boolean) {
        is_dislike = dislike
    }
}
