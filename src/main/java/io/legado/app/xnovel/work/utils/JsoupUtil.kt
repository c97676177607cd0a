package io.legado.app.xnovel.work.utils

import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.api.resp.ChapterItem
import io.legado.app.xnovel.work.fuckdata.BookSourceItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/** Scrapes the web sources' pages with the rules of [OkApiSwitch.sourcesRules]. */
object JsoupUtil {

    /**
     * The chapters linked from the chapter-list page [url] of source [sourceId], numbered from 1
     * in page order; the answer arrives on the main thread.
     */
    fun jsoupChapterList(url: String, sourceId: Int, success: (List<ChapterItem>) -> Unit, error: (Throwable) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = runCatching {
                document(url).select(rules(sourceId).list_rule).mapIndexed { index, link ->
                    ChapterItem(index + 1, link.text()).apply {
                        this.url = link.absUrl("href")
                        source = sourceId
                    }
                }
            }
            withContext(Dispatchers.Main) { result.fold(success, error) }
        }
    }

    /** The text of the chapter page [url] of source [sourceId], a paragraph a line. Blocks: call it off the main thread. */
    fun jsoupChapterContent(url: String, sourceId: Int): String =
        document(url).select(rules(sourceId).content_rule).joinToString("\n") { it.text() }

    private fun rules(sourceId: Int): BookSourceItem =
        OkApiSwitch.sourcesRules[sourceId] ?: throw IllegalStateException("书源规则未载入")

    private fun document(url: String): Document = Jsoup.connect(url).get()
}
