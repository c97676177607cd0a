/*
 * A full-screen overlay that lists a book's chapters or, after a header toggle, its bookmarks, all
 * drawn from the PureReadBookContext held in fkContext. show() records the current chapter's
 * compareId in selectChapterId and makes the view visible. It fills the chapter adapter from
 * groupChapterList() only when that adapter is empty, then scrolls to the matching row and redraws
 * the visible rows, where the adapter colours the selected row blue. Taps are reported through
 * consumers: a chapter tap sends a ChapterClickItem built from the row position, and a bookmark
 * tap or long press sends the PureBookmark. fkContext must be set before show(), since every
 * lookup goes through it with safe calls and does nothing while it is null.
 */
package io.legado.app.ui.book.read.pure

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.legado.app.R
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.base.adapter.RecyclerAdapter
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.PureBookmark
import io.legado.app.databinding.NvItemChapterListBinding
import io.legado.app.help.ReadBookConfig
import io.legado.app.ui.widget.recycler.UpLinearLayoutManager
import io.legado.app.utils.getStatusBarHeight
import io.legado.app.utils.invisible
import io.legado.app.utils.visible
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.work.api.resp.ChapterItem

class PureChapterListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Source of the book name, the current chapter, the grouped chapter rows and the bookmarks;
     * while null, show, scrollTo and the reload methods leave the lists untouched.
     */
    var fkContext: PureReadBookContext? = null
    var itemClickConsumer: Consumer<ChapterClickItem>? = null

    private var bookmarkClickConsumer: Consumer<PureBookmark>? = null
    private var bookmarkLongClickConsumer: Consumer<PureBookmark>? = null

    private val chapterAdapter = PayloadChapterListAdapter(context)
    private val bookmarkAdapter = BookmarkAdapter(context)

    val recyclerview: RecyclerView
    val location: View

    val tlBackView: View
    val tlTitleView: AppCompatTextView
    val tlScrollView: AppCompatImageView

    /**
     * compareId of the highlighted chapter, set by updateSelectChapterId, delayFull or a row tap;
     * convertBinding compares each row's compareId with it.
     */
    private var selectChapterId = ""
    /**
     * 1 means the header arrow shows the order-down icon and its next tap jumps to the last row; 0
     * is the reverse. Only the scroll position changes, never the order of the items.
     */
    var scrollDir = 1

    init {
        LayoutInflater.from(context).inflate(R.layout.dialog_chapterlist, this, true)

        // Tapping the backdrop hides the overlay with invisible, so it keeps its layout and
        // adapters for the next show().
        findViewById<View>(R.id.cl_root).setOnClickListener {
            this.invisible()
        }

        findViewById<View>(R.id.chapter_tl).also {
            // Top padding equal to the status bar height keeps the header below the status bar.
            it.setPadding(0, context.getStatusBarHeight(), 0, 0)
        }

        recyclerview = findViewById(R.id.recyclerview)

        location = findViewById<View>(R.id.tv_location).also {
            it.setOnClickListener {
                scrollTo()
            }
        }

        tlBackView = findViewById<View>(R.id.chapter_tl_back).also {
            it.setOnClickListener {
                this.invisible()
            }
        }

        tlTitleView = findViewById(R.id.chapter_tl_title)

        tlScrollView = findViewById<AppCompatImageView>(R.id.chapter_tl_scroll).also {
            it.setOnClickListener {
                // Each tap flips scrollDir, swaps the icon and jumps to the opposite end of the
                // chapter list.
                if (scrollDir == 1) {
                    scrollDir = 0
                    tlScrollView.setImageResource(R.mipmap.ic_read_chapter_order_up)
                    scrollToBottom()
                } else {
                    scrollDir = 1
                    tlScrollView.setImageResource(R.mipmap.ic_read_chapter_order_down)
                    scrollToTop()
                }
            }
        }

        // scrollTo, scrollToTop, scrollToBottom and notifyVisibleAdapter cast this manager to
        // LinearLayoutManager inside try blocks.
        recyclerview.layoutManager = UpLinearLayoutManager(context)
        recyclerview.adapter = chapterAdapter

        // The header's 书签 / 目录 switches the list between the bookmarks and the chapters.
        findViewById<AppCompatTextView>(R.id.chapter_tl_bookmark).also {
            it.setOnClickListener { _ ->
                if (recyclerview.adapter === chapterAdapter) {
                    // Bookmarks are reloaded before each switch so the list reflects fkContext's
                    // current bookmarkList. The scroll helpers still act on chapterAdapter while
                    // bookmarks are shown.
                    upBookmarks()
                    recyclerview.adapter = bookmarkAdapter
                    it.text = "目录"
                } else {
                    recyclerview.adapter = chapterAdapter
                    it.text = "书签"
                }
            }
        }
    }

    fun setChapterClickConsumer(consumer: Consumer<ChapterClickItem>) {
        itemClickConsumer = consumer
    }

    fun setBookmarkClickConsumer(consumer: Consumer<PureBookmark>) {
        bookmarkClickConsumer = consumer
    }

    fun setBookmarkLongClickConsumer(consumer: Consumer<PureBookmark>) {
        bookmarkLongClickConsumer = consumer
    }

    /** Reloads the bookmark list from the database. */
    fun upBookmarks() = bookmarkAdapter.setItems(fkContext?.bookmarkList)

    /** Redraws the chapter's row. */
    fun notifyItem(chapter: BookChapter) {
        // chapter.index is used directly as the adapter position. The true payload sends convert
        // down its payload branch, which recolours the row without resetting its text.
        chapterAdapter.notifyItemChanged(chapter.index, true)
    }

    /** The header in the colours of the reading style. */
    fun upStyle() {
        val config = ReadBookConfig.durConfig
        // Color.parseColor throws on a malformed colour string, and nothing here catches it.
        findViewById<View>(R.id.chapter_tl).setBackgroundColor(Color.parseColor(config.menuStyleColor1))
        tlTitleView.setTextColor(Color.parseColor(config.menuStyleColor9))
    }

    /**
     * Rebuilds the chapter rows from groupChapterList(). A null result keeps the old rows, and any
     * error is logged rather than thrown.
     */
    fun resetChapterListAdapter() {
        try {
            fkContext?.groupChapterList()?.let {
                chapterAdapter.setItems(it)
            }
        } catch (e: Throwable) {
            LoggerUtil.onKotlinFailure(e)
        }
    }

    fun show() {
        // The id is refreshed before the view appears, so the rows bound during delayFull's scroll
        // already highlight the current chapter.
        updateSelectChapterId()
        this.visible()
        tlTitleView.text = fkContext?.bookName
        delayFull()
    }

    /**
     * Repeats the id refresh, fills the list only on first use, then scrolls to the selected
     * chapter.
     */
    private fun delayFull() {
        try {
            fkContext?.bookChapter?.getTagBookChapter()?.let {
                selectChapterId = it.compareId()
            }
            // Later changes to the chapter list are not picked up here; resetChapterListAdapter is
            // needed for that.
            if (chapterAdapter.itemCount <= 0) {
                fkContext?.groupChapterList()?.let {
                    chapterAdapter.setItems(it)
                }
            }
            scrollTo()
        } catch (e: Throwable) {
            LoggerUtil.onKotlinFailure(e)
        }
    }

    fun updateSelectChapterId() {
        try {
            fkContext?.bookChapter?.getTagBookChapter()?.let {
                selectChapterId = it.compareId()
            }
        } catch (e: Throwable) {
            LoggerUtil.onKotlinFailure(e)
        }
    }

    /**
     * Finds the first row whose compareId equals selectChapterId. If the selected chapter is row
     * 42, the list scrolls to 42 and the visible rows are redrawn. If no row matches (-1), nothing
     * happens.
     */
    fun scrollTo() {
        try {
            val layoutManager = (recyclerview.layoutManager as LinearLayoutManager)

            chapterAdapter.items.indexOfFirst {
                it.compareId() == selectChapterId
            }.let {
                if (it != -1) {
                    layoutManager.scrollToPosition(it)
                    // Posting defers the redraw until after the scroll's layout pass, so the
                    // visible-position lookups see the new rows.
                    recyclerview.post {
                        notifyVisibleAdapter()
                    }
                }
            }
        } catch (e: Throwable) {
            LoggerUtil.onKotlinFailure(e)
        }
    }

    private fun scrollToTop() {
        try {
            val layoutManager = (recyclerview.layoutManager as LinearLayoutManager)
            layoutManager.scrollToPosition(0)
        } catch (e: Throwable) {
        }
    }

    private fun scrollToBottom() {
        try {
            val layoutManager = (recyclerview.layoutManager as LinearLayoutManager)
            // Errors from both scroll helpers are swallowed silently, not logged.
            layoutManager.scrollToPosition(chapterAdapter.itemCount - 1)
        } catch (e: Throwable) {
        }
    }

    /**
     * Rebinds the visible rows without a payload, so convert runs its full branch, including the
     * text. With rows 10 through 24 visible, the count is 24 - 10 + 1 = 15. If nothing is laid
     * out, NO_POSITION skips the call.
     */
    private fun notifyVisibleAdapter() {
        try {
            val linearLayoutManager: LinearLayoutManager =
                recyclerview.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition: Int =
                linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition: Int =
                linearLayoutManager.findLastVisibleItemPosition()
            if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                chapterAdapter.notifyItemRangeChanged(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition - firstVisibleItemPosition + 1
                )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Binds ChapterItem rows and reports taps. Its colours depend on the enclosing view's
     * selectChapterId.
     */
    inner class PayloadChapterListAdapter(context: Context) :
        RecyclerAdapter<ChapterItem, NvItemChapterListBinding>(context) {
        override fun getViewBinding(parent: ViewGroup): NvItemChapterListBinding {
            return NvItemChapterListBinding.inflate(inflater, parent, false)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: NvItemChapterListBinding,
            item: ChapterItem,
            payloads: MutableList<Any>
        ) {
            // An empty payload list means a full bind, which also sets the name. A payload from
            // notifyItem only recolours the row.
            if (payloads.isEmpty()) {
                LoggerUtil.out("PayloadChapterListAdapter payloads1")
                convertBinding(binding, item)
                binding.textview.text = item.name
            } else {
                LoggerUtil.out("PayloadChapterListAdapter payloads2")
                convertBinding(binding, item)
            }
        }

        private fun convertBinding(
            binding: NvItemChapterListBinding,
            item: ChapterItem
        ): NvItemChapterListBinding {
            // Rows with itemType 1 get a dark grey background and all others black; the text
            // colour set here is replaced just below.
            if (item.itemType == 1) {
                binding.textview.setBackgroundColor(CompatUtil.getColor(R.color.color_33383E))
                binding.textview.setTextColor(CompatUtil.getColor(R.color.color_9DA3AC))
            } else {
                binding.textview.setBackgroundColor(CompatUtil.getColor(R.color.color_000000))
                binding.textview.setTextColor(CompatUtil.getColor(R.color.color_9DA3AC))
            }

            // highlight the selected chapter
            LoggerUtil.out(
                "selectChapterId = " + selectChapterId
                        + " ,item.compareId = " + item.compareId()
            )
            // The selected chapter is drawn blue and every other row grey.
            if (selectChapterId == item.compareId()) {
                binding.textview.setTextColor(CompatUtil.getColor(R.color.color_3991F0))
            } else {
                binding.textview.setTextColor(CompatUtil.getColor(R.color.color_9DA3AC))
            }

            return binding
        }

        override fun registerListener(
            holder: ItemViewHolder,
            binding: NvItemChapterListBinding
        ) {
            holder.itemView.setOnClickListener {
                // The same layoutPosition picks the row's id and the bookChapterList entry, and
                // getOrNull yields null when that list is shorter. The id is set before
                // notifyVisibleAdapter so the highlight moves to the tapped row.
                selectChapterId = getItem(holder.layoutPosition)?.compareId() ?: ""
                itemClickConsumer?.accept(
                    ChapterClickItem(
                        fkContext?.bookChapterList?.getOrNull(
                            holder.layoutPosition
                        ), holder.layoutPosition
                    )
                )
                notifyVisibleAdapter()
            }
        }
    }

    /** The book's bookmarks: a tap goes to one, a long press offers to delete it. */
    inner class BookmarkAdapter(context: Context) : RecyclerAdapter<PureBookmark, NvItemChapterListBinding>(context) {
        override fun getViewBinding(parent: ViewGroup): NvItemChapterListBinding =
            NvItemChapterListBinding.inflate(inflater, parent, false)

        override fun convert(holder: ItemViewHolder, binding: NvItemChapterListBinding, item: PureBookmark, payloads: MutableList<Any>) {
            // A bookmark with content shows two lines, the book text and then the content.
            binding.textview.text = if (item.content.isEmpty()) item.bookText else "${item.bookText}\n${item.content}"
            binding.textview.setTextColor(CompatUtil.getColor(R.color.color_9DA3AC))
        }

        override fun registerListener(holder: ItemViewHolder, binding: NvItemChapterListBinding) {
            holder.itemView.setOnClickListener { getItem(holder.layoutPosition)?.let { bookmarkClickConsumer?.accept(it) } }
            holder.itemView.setOnLongClickListener {
                getItem(holder.layoutPosition)?.let { bookmarkLongClickConsumer?.accept(it) }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }
}
