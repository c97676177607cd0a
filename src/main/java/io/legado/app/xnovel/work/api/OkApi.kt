package io.legado.app.xnovel.work.api

import androidx.core.content.pm.PackageInfoCompat
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import io.legado.app.App
import io.legado.app.xnovel.work.api.resp.RespBookInfo
import io.legado.app.xnovel.work.api.resp.RespBookList
import io.legado.app.xnovel.work.api.resp.RespChapterContent
import io.legado.app.xnovel.work.api.resp.RespFindBookInfo
import io.legado.app.xnovel.work.api.resp.RespJson
import io.legado.app.xnovel.work.api.resp.RespLackBook
import io.legado.app.xnovel.work.api.resp.RespQianDaoState
import io.legado.app.xnovel.work.api.resp.RespUnreadNum
import io.legado.app.xnovel.work.api.resp.RespUser
import io.legado.app.xnovel.work.fuckdata.BookSourceModel
import io.legado.app.xnovel.work.fuckdata.BookTalkList
import io.legado.app.xnovel.work.fuckdata.EmptyBean
import io.legado.app.xnovel.work.fuckdata.UserUploadImageModel
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.modules.BookChapterList
import io.legado.app.xnovel.work.modules.ConfigSomeModel
import io.legado.app.xnovel.work.modules.ConfigVersionModel
import io.legado.app.xnovel.work.modules.IndexSystemModel
import java.io.File

typealias ErrorConsumer = Consumer<Pair<Throwable, Response<String>>>

/**
 * The app's server API. Paths are relative to [OkApiSwitch.host], read at call time. Answers reach
 * the main thread and are dropped once their owner is destroyed.
 */
object OkApi {

    private fun url(path: String) = OkApiSwitch.host + path

    private fun get(path: String) = OkGo.get<String>(url(path))

    private fun post(path: String) = OkGo.post<String>(url(path))

    fun book_info(bookId: Int, owner: LifecycleOwner, success: Consumer<RespBookInfo>) {
        get("/cdn/book/info/$bookId.html").execute(OkSimpleCallback(RespBookInfo::class.java, owner, success))
    }

    suspend fun book_info(bookId: Int): Result<RespBookInfo> =
        safeApiCall { bookInfo(bookId) }.processSwitchHost().decodeToCommonResult(RespBookInfo::class.java)

    /** Comments of a book (chapter 0) or a chapter; [type] 0 a book, 1 a book list; [order] 1 newest, 2 most liked. */
    fun bookTalk_list(
        bookId: Int, chapterId: Int, type: Int, page: Int, pageSize: Int, owner: LifecycleOwner,
        success: Consumer<BookTalkList>, order: Int = 2
    ) {
        get("/api/bookTalk-list").params("book_id", bookId).params("chapter_id", chapterId).params("type", type)
            .params("page", page).params("size", pageSize).params("order", order)
            .execute(OkSimpleCallback(BookTalkList::class.java, owner, success))
    }

    fun bookTalk_replyList(
        pid: Int, page: Int, pageSize: Int, owner: LifecycleOwner, success: Consumer<BookTalkList>, error: ErrorConsumer
    ) {
        get("/api/bookTalk-replyList").params("pid", pid).params("page", page).params("size", pageSize)
            .execute(BookTalkReplyListCallback(owner, success, error, BookTalkList::class.java))
    }

    fun bookTalk_new(bookId: Int, chapterId: Int, content: String, type: Int, owner: LifecycleOwner, success: Consumer<EmptyBean>) {
        bookTalkNew(bookId, chapterId, content, type).execute(BookTalkNewCallback(owner, success, EmptyBean::class.java))
    }

    fun bookTalk_new(
        bookId: Int, chapterId: Int, content: String, type: Int, owner: LifecycleOwner,
        success: Consumer<EmptyBean>, error: ErrorConsumer
    ) {
        bookTalkNew(bookId, chapterId, content, type)
            .execute(BookTalkNewErrorCallback(owner, success, error, EmptyBean::class.java))
    }

    private fun bookTalkNew(bookId: Int, chapterId: Int, content: String, type: Int) =
        post("/api/bookTalk-new").params("book_id", bookId).params("chapter_id", chapterId)
            .params("content", content).params("type", type)

    /** A reply under comment [pid] of book [bid]; [tagId] the reply answered, or 0. */
    fun bookTalk_reply(
        bid: Int, pid: Int, content: String, type: Int, tagId: Int, owner: LifecycleOwner,
        success: Consumer<EmptyBean>, error: ErrorConsumer
    ) {
        post("/api/bookTalk-reply").params("bid", bid).params("pid", pid).params("content", content)
            .params("type", type).params("tag_id", tagId)
            .execute(BookTalkReplyCallback(owner, success, error, EmptyBean::class.java))
    }

    /** Likes the comment, or takes the like back. */
    fun bookTalk_like(id: Int, owner: LifecycleOwner, success: Consumer<EmptyBean>) {
        post("/api/bookTalk-like").params("id", id).execute(OkSimpleCallback(EmptyBean::class.java, owner, success))
    }

    fun bookTalk_deleteReply(id: Int, owner: LifecycleOwner, success: Consumer<EmptyBean>, error: ErrorConsumer) {
        post("/api/bookTalk-deleteReply").params("id", id)
            .execute(BookTalkDeleteReplyCallback(owner, success, error, EmptyBean::class.java))
    }

    /** Reports the comment for [reason] 1..7. */
    fun bookTalk_dislike(id: Int, reason: Int, owner: LifecycleOwner, success: Consumer<EmptyBean>, error: ErrorConsumer) {
        post("/api/bookTalk-dislike").params("id", id).params("reason", reason)
            .execute(BookTalkDislikeCallback(owner, success, error, EmptyBean::class.java))
    }

    fun book_source(bookId: Int, owner: LifecycleOwner, success: Consumer<BookSourceModel>, error: ErrorConsumer? = null) {
        get("/api/book-source").params("book_id", bookId)
            .execute(BookSourceCallback(owner, success, error ?: Consumer { }, BookSourceModel::class.java))
    }

    fun book_chapterList(bookId: Int, owner: LifecycleOwner, success: Consumer<BookChapterList>, error: ErrorConsumer? = null) {
        get("/api/book-chapterList").params("book_id", bookId)
            .execute(OkSimpleCallback(BookChapterList::class.java, owner, success, errorConsumer = error))
    }

    /** Logs the source the user chose for the book. */
    fun bookSourceLog(bookId: Int, sourceId: Int, owner: LifecycleOwner, success: Consumer<EmptyBean>) {
        post("/api/bookSource-log").params("book_id", bookId).params("source_id", sourceId)
            .execute(OkSimpleCallback(EmptyBean::class.java, owner, success, error = false))
    }

    /** Recommends the book; the server's answer is shown. */
    fun bookAttr_amway(bookId: Int, owner: LifecycleOwner) {
        post("/api/bookAttr-amway").params("book_id", bookId)
            .execute(OkSimpleCallback(EmptyBean::class.java, owner, Consumer { }, success = true))
    }

    /** A reader's score of the book, 1..10. */
    fun book_score(bookId: Int, score: Int, owner: LifecycleOwner, success: Consumer<EmptyBean>) {
        post("/api/book-score").params("book_id", bookId).params("score", score)
            .execute(OkResponseNullFixedCallback(EmptyBean::class.java, owner, success))
    }

    /** A reader's report of what is wrong with a chapter. */
    fun book_reportError(bookId: Int, chapterId: Int, reason: String, owner: LifecycleOwner, success: Consumer<EmptyBean>) {
        post("/api/book-reportError").params("book_id", bookId).params("chapter_id", chapterId).params("reason", reason)
            .execute(OkResponseNullFixedCallback(EmptyBean::class.java, owner, success))
    }

    /** Books like [bookId], a page at a time. */
    fun category_similar(page: Int, bookId: Int, owner: LifecycleOwner, success: Consumer<RespBookList>) {
        get("/api/category-similar").params("page", page).params("book_id", bookId)
            .execute(OkSimpleCallback(RespBookList::class.java, owner, success))
    }

    /** A rank list: [type] e.g. "zuire", [period] e.g. "week", [sex] 1 male 2 female. */
    fun library_rank(type: String, period: String, page: Int, sex: Int, owner: LifecycleOwner, success: Consumer<RespBookList>) {
        get("/api/library-rank")
            .params("rank_type", type).params("period", period).params("page", page).params("sex", sex)
            .execute(OkSimpleCallback(RespBookList::class.java, owner, success))
    }

    /** A rank list of a [channel] ("1"/"2" a sex, else a category); [r_type] a rank type. */
    fun library_channelRankList(channel: String, r_type: String, page: Int, owner: LifecycleOwner, success: Consumer<RespBookList>) {
        get("/api/library-channelRankList").params("channel", channel).params("r_type", r_type).params("page", page)
            .execute(OkSimpleCallback(RespBookList::class.java, owner, success))
    }

    /** The latest version, compared with this app's version code. */
    fun config_version(owner: LifecycleOwner, success: Consumer<ConfigVersionModel>) {
        val app = App.application
        val versionCode = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
        get("/api/config-version").params("version_code", versionCode.toInt())
            .execute(OkSimpleCallback(ConfigVersionModel::class.java, owner, success))
    }

    /** Reports the first launch from [channel]. */
    fun report_first_launch(channel: String, owner: LifecycleOwner, success: Consumer<EmptyBean>) {
        post("/api/report-first_launch").params("channel", channel)
            .execute(OkSimpleCallback(EmptyBean::class.java, owner, success, error = false))
    }

    /** The daily sign-in state; nothing is shown when it can't be had, e.g. logged out. */
    fun task_signInfo(owner: LifecycleOwner, success: Consumer<RespQianDaoState>) {
        get("/api/task-signInfo").execute(OkSimpleCallback(RespQianDaoState::class.java, owner, success, error = false))
    }

    fun unreadNum(owner: LifecycleOwner, success: Consumer<RespUnreadNum>) {
        get("/api/user-unreadNum").execute(OkSimpleCallback(RespUnreadNum::class.java, owner, success))
    }

    fun getUserInfo(owner: LifecycleOwner, success: Consumer<RespUser>) {
        get("/api/user-info").execute(UserInfoCallback(owner, success, RespUser::class.java))
    }

    /** Asks for a book the library lacks; [error] gets the reason. */
    fun lack_book(
        owner: LifecycleOwner, name: CharSequence?, author: CharSequence?, remark: CharSequence?,
        success: Consumer<RespLackBook>, error: Consumer<String>
    ) {
        post("/api/lack-book").params("name", name?.toString() ?: "").params("author", author?.toString() ?: "")
            .params("remark", remark?.toString() ?: "")
            .execute(OkSimpleCallback(RespLackBook::class.java, owner, success, error = false,
                errorConsumer = Consumer { error.accept(it.first.message ?: "") }))
    }

    fun findBookInfo(owner: LifecycleOwner, success: Consumer<RespFindBookInfo>, error: ErrorConsumer) {
        get("/api/lack-findBookInfo")
            .execute(OkSimpleCallback(RespFindBookInfo::class.java, owner, success, errorConsumer = error))
    }

    fun updateAvatar(owner: LifecycleOwner, file: File, success: Consumer<UserUploadImageModel>, error: ErrorConsumer) {
        post("/api/User-UploadImage").params("files", file)
            .execute(UpdateAvatarCallback(owner, success, error, UserUploadImageModel::class.java))
    }

    /** Renames the user; the answered user is kept and the rename announced. */
    suspend fun userNickName(name: String): Result<RespUser> =
        safeApiCall { editName(name) }.processSwitchHost().decodeToCommonResult(RespUser::class.java)
            .onSuccess {
                UserCenterManager.user = it
                LiveEventBus.get("USER_CHANGED_NAME", Boolean::class.java).post(true)
            }

    /** Sends an SMS code for [type]: "login", "forget" or "bind". */
    fun user_sms(phone: String, type: String, owner: LifecycleOwner, result: Consumer<EmptyBean>, error: ErrorConsumer) {
        post("/api/user-sms").params("phone", phone).params("type", type)
            .execute(OkSimpleCallback(EmptyBean::class.java, owner, result, errorConsumer = error))
    }

    /** Logs in with [phone] and an SMS [code], or with [account] and [pwd]; [error] gets the HTTP code and the reason. */
    fun user_login(
        phone: String? = null, code: String? = null, account: String? = null, pwd: String? = null,
        owner: LifecycleOwner?, success: Consumer<RespUser>, error: Consumer<Pair<Int, String>>? = null
    ) {
        val request = post("/api/user-login")
        phone?.let { request.params("phone", it) }
        code?.let { request.params("code", it) }
        account?.let { request.params("account", it) }
        pwd?.let { request.params("pwd", it) }
        request.execute(UserLoginCallback(owner ?: ProcessLifecycleOwner.get(), success,
            Consumer { error?.accept(Pair(it.second.code(), it.first.message ?: "")) }, RespUser::class.java))
    }

    fun user_register(
        account: String, pwd: String, email: String, invite: String, owner: LifecycleOwner,
        success: Consumer<RespUser>, error: ErrorConsumer
    ) {
        post("/api/user-register").params("account", account).params("pwd", pwd).params("email", email)
            .params("invite", invite)
            .execute(UserRegisterCallback(owner, success, error, RespUser::class.java))
    }

    /** Mails [account] a link that sets [password]. */
    fun user_forgetByEmail(account: String, password: String, owner: LifecycleOwner, success: Consumer<EmptyBean>, error: ErrorConsumer) {
        post("/api/user-forgetByEmail").params("account", account).params("password", password)
            .execute(UserForgetByEmailCallback(owner, success, error, EmptyBean::class.java))
    }

    fun user_resetPass(oldPwd: String, newPwd: String, owner: LifecycleOwner, success: Consumer<EmptyBean>, error: ErrorConsumer) {
        post("/api/user-resetPass").params("old_pwd", oldPwd).params("new_pwd", newPwd)
            .execute(OkSimpleCallback(EmptyBean::class.java, owner, success, errorConsumer = error))
    }

    fun user_bindPhone(phone: String, code: String, owner: LifecycleOwner, success: Consumer<EmptyBean>, error: ErrorConsumer? = null) {
        post("/api/user-bindPhone").params("phone", phone).params("code", code)
            .execute(OkSimpleCallback(EmptyBean::class.java, owner, success, errorConsumer = error))
    }

    /** Sets a new [password] with the SMS [code] of a "forget" request. */
    fun user_forget(
        phone: String, password: String, code: String, owner: LifecycleOwner,
        result: Consumer<EmptyBean>, error: ErrorConsumer? = null
    ) {
        post("/api/user-forget").params("phone", phone).params("password", password).params("code", code)
            .execute(OkSimpleCallback(EmptyBean::class.java, owner, result, errorConsumer = error))
    }

    fun user_forgetsms(phone: String, owner: LifecycleOwner, result: Consumer<EmptyBean>, error: ErrorConsumer) {
        post("/api/user-forgetsms").params("phone", phone)
            .execute(OkSimpleCallback(EmptyBean::class.java, owner, result, errorConsumer = error))
    }

    /** Deletes the account. */
    fun userDestroy(account: String, pwd: String, owner: LifecycleOwner, success: Consumer<EmptyBean>, error: ErrorConsumer) {
        post("/api/user-destroy").params("account", account).params("pwd", pwd)
            .execute(OkSimpleCallback(EmptyBean::class.java, owner, success, errorConsumer = error))
    }

    /** The shelf last uploaded. */
    suspend fun bookShelf_download(): Result<RespJson> =
        safeApiCall { bookShelfDownload() }.processSwitchHost().decodeToCommonResult(RespJson::class.java)

    /** Uploads the shelf [json] of [num] books for user [uid]. */
    suspend fun bookShelf_newUpload(json: String, num: Int, uid: Int, token: String): Result<EmptyBean> =
        safeApiCall { bookShelfNewupload(json, num, token, uid) }.processSwitchHost()
            .decodeToCommonResult(EmptyBean::class.java)

    /** The app's settings: the agreements' pages, the share page, the shelf's brand line. */
    suspend fun config_some(): Result<ConfigSomeModel> =
        safeApiCall { get("/api/config-some").execute() }.processSwitchHost().decodeToCommonResult(ConfigSomeModel::class.java)

    /** The app's texts: the disclaimer. */
    suspend fun config_indexSystem(): Result<IndexSystemModel> =
        safeApiCall { get("/api/config-indexSystem").execute() }.processSwitchHost()
            .decodeToCommonResult(IndexSystemModel::class.java)

    /** A chapter's text from the server; [bookId] is the book's, or its source's internal id. */
    suspend fun book_chapterContent(bookId: Int, chapterId: Int): Result<RespChapterContent> =
        safeApiCall { get("/api/book-chapterContent").params("book_id", bookId).params("chapter_id", chapterId).execute() }
            .processSwitchHost().decodeToCommonResult(RespChapterContent::class.java)

    /** Answers how many ms [host] took to answer its probe, or fails. */
    suspend fun host_speed_test(host: String): Result<Long> {
        val start = System.currentTimeMillis()
        return safeApiCall {
            testApi(host).use { check(it.isSuccessful) { "HTTP ${it.code()}" } }
            System.currentTimeMillis() - start
        }
    }

    /** The books whose name or author holds [keyword], a page at a time. */
    fun book_search(keyword: String, page: Int, owner: LifecycleOwner, success: Consumer<RespBookList>) {
        get("/api/book-search").params("keyword", keyword).params("page", page)
            .execute(OkSimpleCallback(RespBookList::class.java, owner, success))
    }

    /** The replies others wrote to the user's comments, newest first. */
    fun user_replyList(page: Int, owner: LifecycleOwner, success: Consumer<BookTalkList>) {
        get("/api/user-replyList").params("page", page).execute(OkSimpleCallback(BookTalkList::class.java, owner, success))
    }

    /** Signs in for today; the server's message is toasted, a refusal too. */
    fun task_sign(owner: LifecycleOwner, success: Consumer<RespQianDaoState>, error: ErrorConsumer) {
        post("/api/task-sign").execute(TaskFinishCallback(owner, success, error, RespQianDaoState::class.java))
    }

    /** Sends the reader's feedback on the book [bookName]; the server's thanks are toasted. */
    fun user_feedback(bookName: String, content: String, owner: LifecycleOwner, success: Consumer<EmptyBean>) {
        post("/api/user-feedback").params("book_name", bookName).params("content", content)
            .execute(OkSimpleCallback(EmptyBean::class.java, owner, success, success = true))
    }
}
