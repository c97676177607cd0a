/*
 * Queues book downloads for a background service and builds the Book and chapter records that a
 * NovelBook maps to. addTask and cancelNowTask share NovelDownloadService's static
 * downloadTaskList and isDownloading flag, and start or restart that service. getBookChapterList
 * first fetches the book's source list and settles on one source, using the one stored in
 * SpBookStatusManager when there is one. It then loads chapters either by scraping a chapter-list
 * page or from the server API. Both paths rebuild the stored chapter table on an IO thread before
 * the list reaches callback, and failures reach errorCallback as a message string.
 */
package io.legado.app.xnovel.work.manager

import android.content.Intent
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import io.legado.app.App
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.BookHelp
import io.legado.app.utils.FileUtils
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.SpBookStatus
import io.legado.app.xnovel.work.utils.JsoupUtil
import splitties.init.appCtx
import java.io.File

object NovelDownloadManager {



    fun addTask(book: Book, bookId: Int, bookChapterList: List<BookChapter>){

        // Tasks are unique per bookId, so a second request for a queued book only shows a toast
        // and returns without adding anything.
        NovelDownloadService.downloadTaskList.forEach {
            if (bookId == it.bookId) {
                CompatUtil.showToastNative("下载任务已存在")
                return
            }
        }



        val task = NovelDownloadService.DownloadTask(bookId,book,bookChapterList)
        NovelDownloadService.downloadTaskList.add(task)

        // While a download is running, the new task only waits in the shared list, and the service
        // is started only when nothing is downloading.
        if (NovelDownloadService.isDownloading) {
            CompatUtil.showToastNative("已加入缓存队列")
        } else {
            CompatUtil.showToastNative("开始下载")


            val intent = Intent(App.application, NovelDownloadService::class.java)
            appCtx.startService(intent)
        }
    }


    //取消当前任务并继续下载
    fun cancelNowTask(){
        // The service is stopped before the head of the list is dropped and then started again.
        // With an empty list, only the stop and restart happen.
        val intent = Intent(App.application, NovelDownloadService::class.java)
        appCtx.stopService(intent)
        if(NovelDownloadService.downloadTaskList.size>0) {
            NovelDownloadService.downloadTaskList.removeAt(0)
        }
        appCtx.startService(intent)
    }


    /**
     * Returns the cache folder under the book download directory.
     */
    fun getBookCacheFile(): File{
        return FileUtils.getFile(BookHelp.downloadDir, BookHelp.cacheFolderName)
    }

    fun getBook(novelBook: NovelBook): Book{
        // MAIN_SOURCE and the book's own source name are the defaults.
        var sourceId = LoadManager.MAIN_SOURCE
        var sourceName = novelBook.source_name
        if(SpBookStatusManager.checkBookStatus(novelBook.id)){
            val spBookStatus = SpBookStatusManager.getCurrentBookStatus(novelBook.id)
            // A stored status overrides the defaults only when its internal_book_id is positive.
            // For example, a status with internal_book_id 0 keeps MAIN_SOURCE.
            if(spBookStatus.internal_book_id>0){
                sourceId = spBookStatus.source_id
                sourceName = spBookStatus.source_name
            }
        }

        // The same id-plus-source URL is used as bookUrl in getBookChapterList, so both methods
        // point at the same Book row.
        val bookUrl = LoadManager.getBookUrl(novelBook.id.toString(),sourceId)
        return Book(bookUrl = bookUrl,
            name = novelBook.name,
            origin = sourceName)
    }

    fun getBookChapterList(novelBook: NovelBook,
                           owner: LifecycleOwner,
                           callback: Consumer<List<BookChapter>>,
                           errorCallback: Consumer<String?>) {

        // These locals start from novelBook's own values and stay that way when no entry in the
        // source list matches.
        var bookId = novelBook.id
        var sourceId = novelBook.source_id
        var sourceName = novelBook.source_name
        var internalBookId = novelBook.internal_book_id
        var chapterListUrl = novelBook.chapter_list_url

        OkApi.book_source(novelBook.id,owner,{
            it->
            //遍历源列表
            if(SpBookStatusManager.checkBookStatus(novelBook.id)){
                // The source saved in the stored status takes precedence over novelBook.source_id.
                sourceId = SpBookStatusManager.getCurrentBookStatus(novelBook.id).source_id
            }
            for (item in it.list){
                // On a match, the locals and novelBook itself are both updated. If several entries
                // share the source id, the last one wins.
                if(sourceId == item.source_id){
                    sourceName = item.name
                    internalBookId = item.internal_book_id
                    chapterListUrl = item.chapter_list_url

                    novelBook.source_id = sourceId
                    novelBook.source_name = sourceName
                    novelBook.internal_book_id = internalBookId
                    novelBook.chapter_list_url = chapterListUrl


                }
            }

            //初始化
            if(!SpBookStatusManager.checkBookStatus(novelBook.id)){
                // A status is saved only the first time, so later calls never overwrite the stored
                // source choice.
                val book_json = Gson().toJson(novelBook)
                val spBookStatus = SpBookStatus(book_json, sourceId,sourceName,  internalBookId)
                SpBookStatusManager.insert(spBookStatus)
            }

            val bookUrl = LoadManager.getBookUrl(novelBook.id.toString(),sourceId)

            //判断走网页解析还是接口加载章节列表
            if(sourceId!= LoadManager.MAIN_SOURCE && internalBookId<=0){
                JsoupUtil.jsoupChapterList(chapterListUrl, sourceId,
                    { itJsoupChapterList ->
                        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<List<BookChapter>?>() {
                            override fun doInBackground(): List<BookChapter>? {
                                val toc: MutableList<BookChapter> = ArrayList<BookChapter>()
                                // Indices count from 0 in the order the scraper returned the
                                // items.
                                var i = 0
                                itJsoupChapterList.forEach {
                                    val bookChapter = BookChapter(
                                        bookUrl = bookUrl,
                                        index = i,
                                        title = it.name ?: "",
                                        url = it.url ?: "",
                                        baseUrl = it.url ?: "",
                                        tag = Gson().toJson(it)
                                    )

                                    toc.add(bookChapter)
                                    i++
                                }


                                // The origin comes from novelBook.source_name, which was updated
                                // above only if a source entry matched.
                                val book = Book(bookUrl = bookUrl,
                                    name = novelBook.name,
                                    origin = novelBook.source_name,
                                    internalBookId = novelBook.internal_book_id)

                                appDb.bookDao.insert(book)
                                // The book's old chapters are deleted before the insert, so the
                                // table ends up holding exactly this list instead of a mix with an
                                // earlier one.
                                appDb.bookChapterDao.delByBook(bookUrl)
                                appDb.bookChapterDao.insert(*toc.toTypedArray())
                                return toc
                            }

                            override fun onSuccess(result: List<BookChapter>?) {
                                // ThreadUtils delivers onSuccess on the main thread, after the
                                // database writes in doInBackground have finished.
                                callback.accept(result!!)


                            }
                        })

                    },
                    { throwable ->
                        errorCallback.accept(throwable.message)
                    })
            }else{

                if(internalBookId>0){
                    // A positive internal id replaces the public book id for the chapter request.
                    bookId = internalBookId
                }
                OkApi.book_chapterList(bookId,
                    owner,
                    {
                            itServerChapterList ->

                        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<List<BookChapter>?>() {
                            override fun doInBackground(): List<BookChapter>? {
                                val toc: MutableList<BookChapter> = ArrayList()
                                var serverChapterList = itServerChapterList.convertList()
                                // Only items with itemType 0 are kept as chapters.
                                serverChapterList = serverChapterList.filter {
                                    it.itemType==0
                                }

                                // The index is assigned after filtering, so chapter indices stay
                                // contiguous. For example, if three items include one non-zero
                                // itemType, the result is indices 0 and 1.
                                var i = 0
                                serverChapterList.forEach {
                                    val bookChapter = BookChapter(
                                        bookUrl = bookUrl,
                                        index = i,
                                        title = it.name ?: "",
                                        url = it.url ?: "",
                                        baseUrl = it.url ?: "",
                                        tag = Gson().toJson(it)
                                    )

                                    toc.add(bookChapter)
                                    i++
                                }

                                // This builds and stores the Book exactly as the scraping path
                                // does, so both paths leave the same kinds of rows.
                                val book = Book(bookUrl = bookUrl,
                                    name = novelBook.name,
                                    origin = novelBook.source_name,
                                    internalBookId = novelBook.internal_book_id)

                                appDb.bookDao.insert(book)
                                appDb.bookChapterDao.delByBook(bookUrl)
                                appDb.bookChapterDao.insert(*toc.toTypedArray())

                                return toc
                            }

                            override fun onSuccess(result: List<BookChapter>?) {
                                callback.accept(result!!)

                            }
                        })
                    },
                    {
                            // The message comes from the pair's second element and may be null.
                            pair -> errorCallback.accept(pair.second?.message())

                    })
            }

        }, { errorCallback.accept(it.first.message) })

    }

}
