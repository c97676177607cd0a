/*
 * Shows a book's chapter list and opens the reader at a tapped chapter. For a local file, onResume
 * loads chapters from the database. For an online book it loads them from the main API, from an
 * internal book id on another source, or by scraping that source's chapter list URL, and falls
 * back to the database on failure. The fields source_id, source_name, internal_book_id and
 * chapter_list_url are shared state: onResume fills them, loadNetChapter reads them to pick a
 * path, and a chapter tap copies them onto the book and its saved status before opening the
 * reader. Later resumes reload only when the saved status names a different source.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.util.Consumer
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.data.appDb
import io.legado.app.databinding.NvActivityChapterlistBinding
import io.legado.app.ui.widget.recycler.UpLinearLayoutManager
import io.legado.app.utils.invisible
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.utils.visible
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.ChapterItem
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.SpBookStatus
import io.legado.app.xnovel.work.fuckdata.BookSourceModel
import io.legado.app.xnovel.work.manager.LoadManager
import io.legado.app.xnovel.work.manager.SpBookStatusManager
import io.legado.app.xnovel.work.utils.GotoUtil
import io.legado.app.xnovel.work.utils.JsoupUtil

class ChapterListActivity : CoreBaseActivity<NvActivityChapterlistBinding>() {
    // 小说书籍数据
    var novelBook: NovelBook? = null
    // bookId
    private var bookId = 0
    // 内部bookId
    private var internal_book_id = 0
    override val binding by viewBindingActivity(NvActivityChapterlistBinding::inflate)
    // 目录
    var listAdapter: ListAdapter = ListAdapter(mutableListOf())
    // 当前的切换按钮箭头状态
    private var switchImg = 1
    // 数据源ID
    private var source_id = 0
    // 数据源名称
    private var source_name = ""
    // 内部源章节列表url
    private var chapter_list_url = ""

    /**
     * Runs on every resume, so returning from the reader re-checks the saved source; local files
     * are reloaded from the database each time.
     */
    override fun onResume() {
        super.onResume()
        novelBook?.let {
            if (it.is_local_file) {
                loadDbData()
            } else {
                // A bookId of zero marks the first online load: it takes the book's id, picks up
                // any saved source id and resolves that source's details before loading.
                if (bookId == 0) {
                    bookId = it.id
                    // 当前源数据
                    if (SpBookStatusManager.checkBookStatus(novelBook!!.id)) {
                        // A saved status overrides the source id that initView copied from the
                        // book.
                        SpBookStatusManager.getCurrentBookStatus(novelBook!!.id).let {
                            source_id = it.source_id
                            internal_book_id = it.internal_book_id
                        }
                    }
                    internal_book_id = 0
                    chapter_list_url = ""
                    if (source_id != LoadManager.MAIN_SOURCE) {
                        // For a non-main source the source list is fetched and scanned for the
                        // entry whose source_id matches; its name, internal id and chapter URL are
                        // kept, and if none matches the internal id and URL stay zero and empty
                        // when loadNetChapter runs.
                        OkApi.book_source(novelBook!!.id, getOwner(), Consumer<BookSourceModel> { sourceModel ->
                            for (model in sourceModel.list) {
                                if (source_id == model.source_id) {
                                    source_name = model.name
                                    internal_book_id = model.internal_book_id
                                    chapter_list_url = model.chapter_list_url
                                }
                            }
                            loadNetChapter()
                        })
                    } else {
                        loadNetChapter()
                    }
                } else {
                    // Later resumes compare the saved status's source with the one shown; when
                    // they are equal the current list is kept and nothing reloads.
                    val tempStatus = SpBookStatusManager.getCurrentBookStatus(novelBook!!.id)
                    if (source_id != tempStatus.source_id) {
                        // A different source: clear the old source's fields, then take the new
                        // source id and internal id from the saved status.
                        internal_book_id = 0
                        chapter_list_url = ""
                        source_name = ""
                        source_id = tempStatus.source_id
                        internal_book_id = tempStatus.internal_book_id
                        if (source_id != LoadManager.MAIN_SOURCE) {
                            OkApi.book_source(novelBook!!.id, getOwner(), Consumer<BookSourceModel> { sourceModel ->
                                for (model in sourceModel.list) {
                                    if (source_id == model.source_id) {
                                        source_name = model.name
                                        internal_book_id = model.internal_book_id
                                        chapter_list_url = model.chapter_list_url
                                    }
                                }
                                loadNetChapter()
                            })
                        } else {
                            bookId = it.id
                            loadNetChapter()
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        binding.recyclerview.layoutManager = UpLinearLayoutManager(this)
        binding.recyclerview.adapter = listAdapter
        binding.titleBarView.titleView.text = novelBook?.name ?: ""
        binding.titleBarView.rightMenu.visible()
        binding.titleBarView.rightMenu.setImageResource(R.mipmap.novel_menu_down)
        binding.titleBarView.rightMenu.setOnClickListener {
            // switchImg 1 means the list is at the top with a down arrow, so a tap jumps to the
            // last chapter and flips the arrow; otherwise it jumps back to the first chapter.
            if (switchImg == 1) {
                binding.recyclerview.scrollToPosition(listAdapter.data.size - 1)
                switchImg = 0
                binding.titleBarView.rightMenu.setImageResource(R.mipmap.novel_menu_up)
            } else {
                binding.recyclerview.scrollToPosition(0)
                switchImg = 1
                binding.titleBarView.rightMenu.setImageResource(R.mipmap.novel_menu_down)
            }
        }
        listAdapter.setOnItemClickListener { adapter, view, position ->
            val item = listAdapter.data[position]
            // Only itemType 0 rows open the reader; itemType 1 rows, drawn dark by the adapter,
            // ignore taps.
            if (item.itemType == 0) {
                novelBook?.let {
                    // The book takes the currently resolved source so that the reader uses that
                    // same source.
                    it.source_id = source_id
                    it.source_name = source_name
                    it.chapter_list_url = chapter_list_url
                    it.internal_book_id = internal_book_id
                    // The first open of this book stores a status holding the book as JSON plus
                    // its source; later opens only update the source fields of the existing
                    // status.
                    if (!SpBookStatusManager.checkBookStatus(it.id)) {
                        val bookJson = Gson().toJson(it)
                        val status = SpBookStatus(
                            bookJson,
                            source_id,
                            source_name,
                            internal_book_id
                        )
                        SpBookStatusManager.insert(status)
                    } else {
                        SpBookStatusManager.update(
                            it.id,
                            source_id,
                            source_name,
                            internal_book_id
                        )
                    }
                    // The reader receives both the chapter's id and its row position in the list.
                    GotoUtil.startPureReadBookActivity(
                        novelBook!!,
                        item.id,
                        position
                    )
                }
            }
        }
        novelBook?.let {
            // The book's own source is the default; onResume replaces it when a saved status
            // exists.
            source_id = it.source_id
        }
    }


    /**
     * 从数据库拿取源数据
     */
    private fun loadDbData() {
        novelBook?.let {
            // UI界面修改
            binding.recyclerview.invisible()
            binding.loadingProgress.visibility = View.VISIBLE
            // Local files are keyed in the database by their file URL, online books by their id as
            // text.
            val tempBookID = if (it.is_local_file) {
                it.local_file_url
            } else {
                it.id.toString()
            }
            val bookData = appDb.bookDao.getBook(tempBookID)
            if (bookData != null) {
                ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<List<ChapterItem>>() {
                    override fun doInBackground(): List<ChapterItem> {
                        // Chapter rows are read on an IO thread and turned into ChapterItem values
                        // built from each chapter's index and title.
                        return appDb.bookChapterDao.getChapterList(tempBookID).map { chapter ->
                            ChapterItem(chapter.index, chapter.title)
                        }
                    }

                    // Runs back on the main thread, where it shows the list and swaps in the rows.
                    override fun onSuccess(result: List<ChapterItem>) {
                        binding.recyclerview.visible()
                        binding.loadingProgress.visibility = View.GONE
                        listAdapter.replaceData(result)
                    }
                })
            }
        }
    }

    /**
     * 加载网络章节数据
     */
    private fun loadNetChapter() {
        // UI界面修改
        binding.recyclerview.invisible()
        binding.loadingProgress.visibility = View.VISIBLE
        // 主源直接获取
        if (source_id == LoadManager.MAIN_SOURCE || internal_book_id > 0) {
            // The main source, or any source that resolved a positive internal id, loads through
            // the API; for example, a non-main source with internal_book_id 57 requests chapters
            // for 57, while the main source with no internal id requests bookId.
            OkApi.book_chapterList(
                if (internal_book_id > 0) internal_book_id else bookId,
                getOwner(),
                {
                    binding.recyclerview.visible()
                    binding.loadingProgress.visibility = View.GONE
                    // replaceData swaps in the whole list rather than appending, so a source
                    // change leaves no rows from the old source.
                    listAdapter.replaceData(it.convertList())
                },
                {
                    // 直接去加载数据库内容
                    loadDbData()
                }
            )
        } else {
            // Other sources need a chapter list URL to scrape; a failure on either network path
            // falls back to chapters stored in the database.
            if (chapter_list_url != "") {
                JsoupUtil.jsoupChapterList(
                    chapter_list_url,
                    source_id,
                    {
                        binding.recyclerview.visible()
                        binding.loadingProgress.visibility = View.GONE
                        // 赋值
                        listAdapter.replaceData(it)
                    },
                    {
                        loadDbData()
                    }
                )
            } else {
                CompatUtil.showToastNative("无法取得外部章节列表")
            }
        }
    }

    /**
     * 列表适配器
     */
    inner class ListAdapter(list: MutableList<ChapterItem>) :
        BaseQuickAdapter<ChapterItem, BaseViewHolder>(
            R.layout.nv_aditem_chapterlist_child,
            list
        ) {

        /**
         * itemType 1 rows get a dark background with grey text and all other rows a white
         * background with dark text, matching which rows respond to taps.
         */
        override fun convert(helper: BaseViewHolder, item: ChapterItem) {
            val textView = helper.getView<AppCompatTextView>(R.id.textview)
            if (item.itemType == 1) {
                textView.setBackgroundColor(CompatUtil.getColor(R.color.color_33383E))
                textView.setTextColor(CompatUtil.getColor(R.color.color_9DA3AC))
            } else {
                textView.setBackgroundColor(CompatUtil.getColor(R.color.white))
                textView.setTextColor(CompatUtil.getColor(R.color.color_33383E))
            }
            textView.text = item.name
        }
    }
}
