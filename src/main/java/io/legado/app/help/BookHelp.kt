package io.legado.app.help

import io.legado.app.data.entities.Book
import io.legado.app.utils.FileUtils
import splitties.init.appCtx
import java.io.File

/**
 * The download cache: [downloadDir]/[cacheFolderName]/<book name>/<source name>/<chapter file>,
 * the source name being Book.origin and the file BookChapter.getFileName().
 */
object BookHelp {

    /** The app's external files folder, or its own files folder without external storage. */
    val downloadDir: File
        get() = appCtx.getExternalFilesDir(null) ?: appCtx.filesDir

    const val cacheFolderName = "book_cache"

    /** The book's folder of the cache, one folder per source inside. */
    fun getBookCacheFile(book: Book): File = FileUtils.getFile(downloadDir, cacheFolderName, book.name)
}
