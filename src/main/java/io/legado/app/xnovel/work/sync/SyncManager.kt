package io.legado.app.xnovel.work.sync

import com.google.gson.Gson
import io.legado.app.utils.ParameterizedTypeImpl
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.RespJson
import io.legado.app.xnovel.work.dbtables.LocalNovelBook
import io.legado.app.xnovel.work.dbtables.TBGroupUtil
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.fuckdata.EmptyBean
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.utils.SPUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 下载书架、上传书架、更新书籍信息
 */

object SyncManager {

    suspend fun syncWithDownload(): Result<RespJson> {
        if (!UserCenterManager.isLogin())
            return Result.failure(Exception())
        val temp = OkApi.bookShelf_download()
        if (temp.isSuccess) {
            val net = temp.getOrThrow()
            val tempData = runCatching {
                // A parse failure or a non-list payload gives null, so nothing is saved, but the
                // download result is still returned as success.
                Gson().fromJson<Any>(
                    net.json,
                    ParameterizedTypeImpl(LocalNovelBook::class.java)
                ) as? List<LocalNovelBook>
            }.getOrNull()
            tempData?.let {
                //保存分组
                it.filter { item -> item.group_id > 0 }.forEach { book ->
                    TBGroupUtil.saveIfNotExists(book.group_id, book.group_name)
                }
                //保存收藏书籍
                it.forEach { book ->
                    val temp = TBNovelBookUtil.findItem(book.book_id)
                    // Only books missing locally are added; an existing local record is never
                    // overwritten by the server copy.
                    if (temp == null)
                        TBNovelBookUtil.add(book)
                }
            }
        }
        return temp
    }

    suspend fun syncWithUpload(): Result<EmptyBean> {
        if (!UserCenterManager.isLogin())
            return Result.failure(Exception())
        // Local-file books are never uploaded, and the count sent matches the filtered list.
        val localBooks = TBNovelBookUtil.findAll()
            .filter { !it.is_local_file() }
        val json = Gson().toJson(localBooks)
        return OkApi.bookShelf_newUpload(
            json, localBooks.size,
            UserCenterManager.user.id,
            UserCenterManager.user.token
        )
    }

    suspend fun syncWithAutoUpload(): Result<EmptyBean> {
        if (!UserCenterManager.isLogin())
            return Result.failure(Exception())
        // With auto upload off, this returns the same failure as being logged out.
        if (!SPUtil.get_sp_config_auto_upload_sj())
            return Result.failure(Exception())

        val localBooks = TBNovelBookUtil.findAll()
            .filter { !it.is_local_file() }
        val json = Gson().toJson(localBooks)
        return OkApi.bookShelf_newUpload(
            json, localBooks.size,
            UserCenterManager.user.id,
            UserCenterManager.user.token
        )
    }

    /** Before a logout: the leaving user's shelf is uploaded, when auto upload is on. */
    suspend fun exitLoginReload(): Result<EmptyBean> = syncWithAutoUpload()

    // 更新书籍的最新章节信息
    suspend fun syncBooksUpdate(scope: CoroutineScope) {
        // Starts one request per non-local book, all at once; awaitAll throws if any of them
        // throws.
        TBNovelBookUtil.findAll()
            .filter { !it.is_local_file() }
            .map { item ->
                scope.async {
                    val book = OkApi.book_info(item.book_id)
                    if (book.isSuccess) {
                        val temp = book.getOrThrow()
                        val temp_db_data = TBNovelBookUtil.findItem(temp.book.id)
                        if (temp_db_data != null) {
                            val item = Gson().fromJson(temp_db_data.book_json,NovelBook::class.java)
                            // The record is rewritten when the server mtime is newer or the
                            // chapter count or icon differs; other stored fields stay as saved.
                            if (temp.book.mtime > item.mtime || item.chapter_num != temp.book.chapter_num || item.icon != temp.book.icon) {
                                // Flags the book as having new chapters, unless only its icon changed.
                                if (temp.book.mtime > item.mtime || item.chapter_num != temp.book.chapter_num) item.local_is_update_chapter = true
                                item.mtime = temp.book.mtime
                                item.new_title = temp.book.new_title
                                item.chapter_num = temp.book.chapter_num
                                item.icon = temp.book.icon
                                TBNovelBookUtil.updateBookJson(temp.book.id, item)
                            }
                        }
                    }
                    return@async book
                }
            }.awaitAll()
    }
}
