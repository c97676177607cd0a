package io.legado.app.service.help

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.tts.MySpeechSynthesizeBag
import io.legado.app.tts.SpeakBagsTTS
import io.legado.app.tts.TTSService
import io.legado.app.ui.book.read.page.entities.TextChapter
import io.legado.app.ui.book.read.page.provider.ChapterProvider
import io.legado.app.xnovel.work.manager.LoadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.init.appCtx
import java.io.File

/**
 * The book being read: which chapter ([durChapterIndex] of [chapterSize]) and where in it
 * ([durChapterPos], a character of the chapter's text). Chapters come from the book's download
 * cache, laid out in pages by ChapterProvider; [callBack] (the reader) hears of every change on the
 * main thread.
 */
object ReadBook {

    interface CallBack {
        fun loadChapterList(book: Book)
        fun upContent(relativePosition: Int = 0, resetPageOffset: Boolean = true, success: (() -> Unit)? = null)
        fun upView()
        fun pageChanged()
        fun contentLoadFinish()
        fun upPageAnim()
    }

    var book: Book? = null
    var callBack: CallBack? = null
    var durChapterIndex = 0
    var chapterSize = 0
    var durChapterPos = 0
    var durPagePos = 0
    var enterPureChapterIndex = 0
    var curTextChapter: TextChapter? = null
    var msg: String? = null

    /** Listening has reached the last page of the last chapter. */
    var isLastPageFinish = false
    var isNextPageFirstPartChangeColor = false

    /** The book's cover, shown on the listening notification. */
    var notificationIcon: Drawable? = null
        private set

    fun setNotificationIcon(file: File?) {
        notificationIcon = file?.let { BitmapFactory.decodeFile(it.absolutePath) }
            ?.let { BitmapDrawable(appCtx.resources, it) }
    }

    fun durPageIndex(): Int = curTextChapter?.getPageIndexByCharIndex(durChapterPos) ?: 0

    /** Starts reading [book] at its saved place. */
    fun resetData(book: Book) {
        this.book = book
        durChapterPos = book.durChapterPos
        curTextChapter = null
    }

    fun resetNull() {
        book = null
        callBack = null
        curTextChapter = null
        durChapterIndex = 0
        durChapterPos = 0
        chapterSize = 0
    }

    /** Forgets the chapter on screen: the next one loaded opens at its start. */
    fun clearTextChapter() {
        curTextChapter = null
        durChapterPos = 0
    }

    /**
     * The current chapter is no longer loading. Unless it is on screen or its text is in the cache
     * (a load that succeeded), its page says that the text could not be had.
     */
    fun removeCurrentLoading() {
        val chapter = curTextChapter
        if (chapter != null && chapter.position == durChapterIndex && !chapter.isLoading) return
        val book = book
        if (book != null && appDb.bookChapterDao.getChapter(book.bookUrl, durChapterIndex)
                ?.let { LoadUtil.isExistsWithHasContent(book, it) } == true) return
        val title = chapter?.title ?: ""
        curTextChapter = ChapterProvider.message(durChapterIndex, title, "章节加载失败", failed = true)
        callBack?.upContent()
        callBack?.contentLoadFinish()
        callBack?.pageChanged()
    }

    fun saveRead() {
        val book = book ?: return
        book.durChapterPos = durChapterPos
        appDb.bookDao.insert(book.copy())
    }

    /**
     * Lays out the current chapter from the cache and shows it; a chapter not cached yet shows that
     * it is loading. Waits for the text area's size when it has none yet.
     */
    fun loadContent(resetPageOffset: Boolean, success: (() -> Unit)? = null) {
        val book = book ?: return
        val index = durChapterIndex
        GlobalScope.launch(Dispatchers.IO) {
            if (!ChapterProvider.isReady) return@launch
            val chapter = appDb.bookChapterDao.getChapter(book.bookUrl, index) ?: return@launch
            val text = if (LoadUtil.isExistsWithHasContent(book, chapter)) LoadUtil.getChapterFile(book, chapter).readText() else null
            val textChapter = if (text == null) ChapterProvider.message(index, chapter.title, "加载中…", failed = false)
            else ChapterProvider.getTextChapter(index, chapter.title, text)
            withContext(Dispatchers.Main) {
                if (this@ReadBook.book !== book || durChapterIndex != index) return@withContext
                curTextChapter = textChapter
                if (durChapterPos > textChapter.length) durChapterPos = textChapter.getReadLength(textChapter.lastIndex)
                callBack?.upContent(resetPageOffset = resetPageOffset)
                callBack?.upView()
                if (text != null) callBack?.contentLoadFinish()
                callBack?.pageChanged()
                success?.invoke()
            }
        }
    }

    /** Chapter [index] is in the cache now: shown if it is the current one. */
    fun loadContent(index: Int, upContent: Boolean, resetPageOffset: Boolean) {
        if (index == durChapterIndex && upContent) loadContent(resetPageOffset)
    }

    fun moveToNextPage(): Boolean {
        val chapter = curTextChapter ?: return false
        val index = durPageIndex()
        if (index >= chapter.lastIndex) return moveToNextChapter(true)
        durChapterPos = chapter.getReadLength(index + 1)
        curPageChanged()
        return true
    }

    fun moveToPrevPage(): Boolean {
        val chapter = curTextChapter ?: return false
        val index = durPageIndex()
        if (index <= 0) return moveToPrevChapter(true)
        durChapterPos = chapter.getReadLength(index - 1)
        curPageChanged()
        return true
    }

    fun moveToNextChapter(upContent: Boolean): Boolean {
        if (durChapterIndex >= chapterSize - 1) return false
        durChapterIndex++
        durChapterPos = 0
        curTextChapter = null
        if (upContent) loadContent(resetPageOffset = true)
        return true
    }

    /** To the previous chapter, at its last page when [toLast]. */
    fun moveToPrevChapter(upContent: Boolean, toLast: Boolean = true): Boolean {
        if (durChapterIndex <= 0) return false
        durChapterIndex--
        durChapterPos = if (toLast) Int.MAX_VALUE else 0
        curTextChapter = null
        if (upContent) loadContent(resetPageOffset = true)
        return true
    }

    fun skipToPage(index: Int) {
        durChapterPos = curTextChapter?.getReadLength(index) ?: 0
        curPageChanged()
    }

    fun skipToPageByPos(pos: Int) {
        durChapterPos = pos
        curPageChanged()
    }

    private fun curPageChanged() {
        callBack?.upContent(resetPageOffset = false)
        callBack?.upView()
        callBack?.pageChanged()
    }

    /** Reads the current page aloud from its start. */
    fun readAloud() = readAloudWithIndex(0)

    /**
     * Reads the current page aloud from character [index]; while speech runs, the service reports
     * each line it reaches here, and the line is marked.
     */
    fun readAloudWithIndex(index: Int) {
        val chapter = curTextChapter ?: return
        val page = chapter.page(durPageIndex()) ?: return
        if (TTSService.isRun) {
            page.upPageAloudSpan(index)
            callBack?.upContent(resetPageOffset = false)
        }
        val next = chapter.page(page.index + 1)?.text ?: ""
        TTSService.startWithBags(appCtx, SpeakBagsTTS(splitText(page.text)), SpeakBagsTTS(splitText(next)), index)
    }

    /** [text] in pieces ending at a punctuation mark or line end, each piece's id its place. */
    fun splitText(text: String): ArrayList<MySpeechSynthesizeBag> {
        val bags = ArrayList<MySpeechSynthesizeBag>()
        var start = 0
        text.forEachIndexed { i, c ->
            if (c in "，。；：！？,.;:!?\n" || i == text.lastIndex) {
                bags.add(MySpeechSynthesizeBag(bags.size.toString(), text.substring(start, i + 1)))
                start = i + 1
            }
        }
        return bags
    }
}
