package io.legado.app.xnovel.work.ui.activitys

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.dbtables.TBNovelBookUtil
import io.legado.app.xnovel.work.manager.LoadManager
import io.legado.app.xnovel.work.manager.LoadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Imports a .txt file the user picks as a local book of the shelf: its chapters are stored as the
 * reader keeps a local book's (key "<id>_" + LOCAL_SOURCE, texts in the download cache), then the
 * screen posts "EVENT_SHUJIA_JOIN_SUCCESSFUL" and closes.
 */
class ImportLocalFileActivity : AppCompatActivity() {

    private val pickFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) return@registerForActivityResult finish()
        lifecycleScope.launch {
            val book = withContext(Dispatchers.IO) { runCatching { importTxt(uri) }.getOrNull() }
            if (book == null) {
                CompatUtil.showToastNative("导入失败")
            } else {
                LiveEventBus.get<NovelBook>("EVENT_SHUJIA_JOIN_SUCCESSFUL").post(book)
                CompatUtil.showToastNative("已导入《${book.name}》")
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) pickFile.launch(arrayOf("text/plain"))
    }

    private fun importTxt(uri: Uri): NovelBook {
        val name = fileName(uri).removeSuffix(".txt")
        val text = contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
        val chapters = chapters(text, name)
        check(chapters.isNotEmpty())
        val book = NovelBook().apply {
            // Negative, so it never meets a server book's id.
            id = -(System.currentTimeMillis() % Int.MAX_VALUE).toInt()
            this.name = name
            chapter_num = chapters.size
            source_id = LoadManager.LOCAL_SOURCE
            source_name = LOCAL_SOURCE_NAME
            is_local_file = true
            // The key the chapter list reads a local book's chapters under, as the reader keeps them.
            local_file_url = LoadManager.getBookUrl(id.toString(), LoadManager.LOCAL_SOURCE)
        }
        val dbBook = Book(bookUrl = LoadManager.getBookUrl(book.id.toString(), LoadManager.LOCAL_SOURCE), name = name, origin = LOCAL_SOURCE_NAME)
        val bookChapters = chapters.mapIndexed { index, chapter ->
            BookChapter(title = chapter.first, bookUrl = dbBook.bookUrl, index = index).also {
                LoadUtil.getChapterFile(dbBook, it).apply { parentFile?.mkdirs() }.writeText(chapter.second)
            }
        }
        appDb.bookDao.insert(dbBook)
        appDb.bookChapterDao.delByBook(dbBook.bookUrl)
        appDb.bookChapterDao.insert(*bookChapters.toTypedArray())
        TBNovelBookUtil.saveIfNotExist(book)
        return book
    }

    private fun fileName(uri: Uri): String =
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: LOCAL_SOURCE_NAME

    /** (title, text) per chapter: a line like "第一章 …" starts one; text before any is one named after the book. */
    private fun chapters(text: String, bookName: String): List<Pair<String, String>> {
        val chapters = mutableListOf<Pair<String, StringBuilder>>()
        text.lines().forEach { line ->
            if (CHAPTER_TITLE.matches(line.trim())) {
                chapters.add(line.trim() to StringBuilder())
            } else if (chapters.isNotEmpty() || line.isNotBlank()) {
                if (chapters.isEmpty()) chapters.add(bookName to StringBuilder())
                chapters.last().second.append(line).append('\n')
            }
        }
        return chapters.map { it.first to it.second.toString().trim() }
    }

    companion object {
        private const val LOCAL_SOURCE_NAME = "本地"
        private val CHAPTER_TITLE = Regex("第[0-9零一二三四五六七八九十百千万两]+[章节回].{0,30}")
    }
}
