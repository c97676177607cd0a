package io.legado.app.xnovel.work.manager

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.xnovel.core.utils.LoggerUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.coroutineContext

/**
 * Caches whole books, one queued task at a time and first in first out: each chapter's text goes
 * into the download cache, chapters already there are skipped, and "BOOK_DOWNLOAD_PROGRESS" tells
 * how far the book is. The service stops itself when the queue is empty.
 */
class NovelDownloadService : Service() {

    class DownloadTask(val bookId: Int, val book: Book, val bookChapterList: List<BookChapter>)

    companion object {
        /** The queue; the first task is the one downloading. */
        val downloadTaskList: MutableList<DownloadTask> = CopyOnWriteArrayList()

        @Volatile
        var isDownloading = false

        /** How far the running task is, null when none runs. */
        @Volatile
        var bookDownLoadStatus: BookDownLoadStatus? = null
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (job?.isActive != true) {
            isDownloading = true
            job = scope.launch {
                while (downloadTaskList.isNotEmpty()) {
                    val task = downloadTaskList[0]
                    download(task)
                    downloadTaskList.remove(task)
                }
                isDownloading = false
                bookDownLoadStatus = null
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    private suspend fun download(task: DownloadTask) {
        val total = task.bookChapterList.size
        task.bookChapterList.forEachIndexed { i, chapter ->
            if (!LoadUtil.isExistsWithHasContent(task.book, chapter)) {
                runCatching { LoadUtil.download(task.bookId, task.book, chapter) }
                    .onFailure { LoggerUtil.onKotlinFailure(it) }
            }
            // A cancel caught above ends the task here, before its status is posted.
            coroutineContext.ensureActive()
            val status = BookDownLoadStatus(task.book, i + 1, total)
            bookDownLoadStatus = status
            LiveEventBus.get<BookDownLoadStatus>("BOOK_DOWNLOAD_PROGRESS").post(status)
        }
    }

    override fun onDestroy() {
        scope.cancel()
        isDownloading = false
        bookDownLoadStatus = null
        super.onDestroy()
    }
}
