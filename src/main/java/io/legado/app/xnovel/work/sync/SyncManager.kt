/*
 * Keeps the signed-in user's shelf in step with the server. It downloads the remote shelf and adds
 * any missing groups and books to the local tables, and it uploads every book that is not a local
 * file as one JSON payload. It also refreshes each book's latest-chapter data. Every method except
 * syncBooksUpdate first checks UserCenterManager.isLogin and fails without a request when the user
 * is signed out.
 */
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
        val result = OkApi.bookShelf_download()
        if (result.isSuccess) {
            val shelf = result.getOrThrow()
            // A malformed or non-list payload becomes null here, so nothing is saved, but the
            // successful result is still returned.
            val rows = runCatching {
                Gson().fromJson<Any>(
                    shelf.json,
                    ParameterizedTypeImpl(LocalNovelBook::class.java)
                ) as? List<LocalNovelBook>
            }.getOrNull()
            // Groups are saved first, and only those with group_id above zero.
            rows?.let {
                //保存分组
                it.filter { item -> item.group_id > 0 }.forEach { book ->
                    TBGroupUtil.saveIfNotExists(book.group_id, book.group_name)
                }
                //保存收藏书籍
                it.forEach { book ->
                    val local = TBNovelBookUtil.findItem(book.book_id)
                    // Download only adds books missing locally; existing rows are never
                    // overwritten or removed.
                    if (local == null)
                        TBNovelBookUtil.add(book)
                }
            }
        }
        return result
    }

    suspend fun syncWithUpload(): Result<EmptyBean> {
        if (!UserCenterManager.isLogin())
            return Result.failure(Exception())
        // Local-file books are dropped, so the count sent matches the uploaded JSON list.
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
        // When auto upload is off, this fails with the same bare Exception as the signed-out case.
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
        // Starts one concurrent request per non-file book in the caller's scope and suspends until
        // all finish.
        TBNovelBookUtil.findAll()
            .filter { !it.is_local_file() }
            .map { item ->
                scope.async {
                    val book = OkApi.book_info(item.book_id)
                    if (book.isSuccess) {
                        val info = book.getOrThrow()
                        val row = TBNovelBookUtil.findItem(info.book.id)
                        if (row != null) {
                            val stored = Gson().fromJson(row.book_json,NovelBook::class.java)
                            // Example: stored mtime 100 and 50 chapters, server mtime 100 and 51
                            // chapters: the flag is set and the new fields are written. If only
                            // the icon differs, the fields are written without the flag.
                            if (info.book.mtime > stored.mtime || stored.chapter_num != info.book.chapter_num || stored.icon != info.book.icon) {
                                // Flags the book as having new chapters, unless only its icon changed.
                                if (info.book.mtime > stored.mtime || stored.chapter_num != info.book.chapter_num) stored.local_is_update_chapter = true
                                stored.mtime = info.book.mtime
                                stored.new_title = info.book.new_title
                                stored.chapter_num = info.book.chapter_num
                                stored.icon = info.book.icon
                                TBNovelBookUtil.updateBookJson(info.book.id, stored)
                            }
                        }
                    }
                    // The per-book results are awaited but then discarded.
                    return@async book
                }
            }.awaitAll()
    }
}
