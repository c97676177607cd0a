/*
 * Shows a list of book sources inside a drawer and records the one the user picks as the current
 * source for a book. A caller first passes a NovelBook and an optional DrawerLayout to initData,
 * which loads the sources into the inner adapter. Tapping a row writes that source's fields into
 * the same book object and then updates or inserts its SpBookStatus record. It then either hands
 * the item to the onSelect callback or opens the reader, closes the drawer, and logs the choice.
 * The adapter highlights the row whose source_id matches the stored status.
 */
package io.legado.app.xnovel.work.ui.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson

import io.legado.app.R
import io.legado.app.ui.widget.recycler.VerticalDivider
import io.legado.app.utils.gone
import io.legado.app.utils.visible
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.api.resp.SpBookStatus
import io.legado.app.xnovel.work.dbtables.TBSqlUtil
import io.legado.app.xnovel.work.fuckdata.BookSourceItem
import io.legado.app.xnovel.work.manager.SpBookStatusManager
import io.legado.app.xnovel.work.utils.GotoUtil

open class SourceSelectDrawerView(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val listAdapter =
        SwitchSourceSiteAdapter(mutableListOf())
    lateinit var recyclerView: RecyclerView
    lateinit var rootLayoutView: View
    lateinit var loadingView: View
    var book: NovelBook = NovelBook()

    var drawerLayout: DrawerLayout? = null

    /** Hears the source picked, in place of opening the reader. */
    private var onSelect: ((BookSourceItem) -> Unit)? = null

    init {
        // Because inflate is given this as the root, it returns this view, so this local is the
        // drawer itself. The property assigned below is the child found by its id.
        val rootLayoutView =
            LayoutInflater.from(context).inflate(R.layout.source_select_drawer_layout, this)
        recyclerView = rootLayoutView.findViewById(R.id.recyclerView)
        loadingView = rootLayoutView.findViewById(R.id.loading)
        this.rootLayoutView = rootLayoutView.findViewById(R.id.rootLayoutView)
        initView()
    }

    fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = listAdapter
        recyclerView.addItemDecoration(VerticalDivider(context))
        listAdapter.bindToRecyclerView(recyclerView)

        // Consumes clicks so they don't reach the views underneath
        rootLayoutView.setOnClickListener { }

        // The tap edits the NovelBook passed to initData in place, so the caller's object sees the
        // new source fields.
        listAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as BookSourceItem
            book.source_id = item.source_id
            book.source_name = item.name
            book.chapter_list_url = item.chapter_list_url
            book.internal_book_id = item.internal_book_id
            // An existing status record only gets its source fields updated. Otherwise a new
            // record is built that stores the whole book serialized as JSON.
            if (SpBookStatusManager.checkBookStatus(book.id)) {
                SpBookStatusManager.update(
                    book.id,
                    book.source_id,
                    book.source_name,
                    book.internal_book_id
                )
            } else {
                val content = Gson().toJson(book)
                val spBookStatus =
                    SpBookStatus(content, book.source_id, book.source_name, book.internal_book_id)
                SpBookStatusManager.insert(spBookStatus)
            }
            // When onSelect is null the safe call yields null and the reader opens. When a
            // callback is set it returns Unit, so the reader is not opened.
            onSelect?.invoke(item) ?: GotoUtil.startPureReadBookActivity(
                book,
                TBSqlUtil.findReadLastChapterId(book.id, book.first_chapter_id),
                TBSqlUtil.findReadLastChapterPosition(book.id, -1)
            )
            // Closes the drawers after 500 ms, and only when a DrawerLayout was supplied.
            drawerLayout?.postDelayed({
                drawerLayout?.closeDrawers()
            }, 500)
            // Casting context requires the hosting context to be a LifecycleOwner, or this throws
            // ClassCastException. The result callback is empty.
            OkApi.bookSourceLog(
                book.id,
                item.source_id,
                context as LifecycleOwner
            ) { }
        }
    }

    /**
     * The loading view is shown until the source list arrives. This overload leaves any onSelect
     * set by an earlier call in place.
     */
    fun initData(book: NovelBook, drawerLayout: DrawerLayout?) {
        this.book = book
        this.drawerLayout = drawerLayout
        loadingView.visible()
        OkApi.book_source(book.id, context as LifecycleOwner, {
            listAdapter.replaceData(it.list)
            loadingView.gone()
        })
    }


    /** As [initData], the picked source going to [onSelect]. */
    fun initData(book: NovelBook, drawerLayout: DrawerLayout?, onSelect: (BookSourceItem) -> Unit) {
        // The callback is stored before delegating, so it is in place before any row can be
        // tapped.
        this.onSelect = onSelect
        initData(book, drawerLayout)
    }

    /**
     * Inner so that convert can read the outer book when looking up the current status.
     */
    inner class SwitchSourceSiteAdapter(list: MutableList<BookSourceItem>) :
        BaseQuickAdapter<BookSourceItem, BaseViewHolder>(R.layout.nv_item_source_select, list) {

        override fun convert(holder: BaseViewHolder, item: BookSourceItem) {
            holder.setText(R.id.tv_name, item.name)
            // The status is looked up again for every row that gets bound.
            val status = SpBookStatusManager.getCurrentBookStatus(book.id)
            if (item.source_id == status.source_id) {
                holder.setTextColor(R.id.tv_name, CompatUtil.getColor(R.color.color_3991F0))
            } else {
                holder.setTextColor(R.id.tv_name, CompatUtil.getColor(R.color.color_33383E))
            }
            // Shows or hides the new-title view depending on whether new_title is empty.
            if (item.new_title.isEmpty()) {
                holder.setGone(R.id.tv_newtitle, false)
            } else {
                holder.setGone(R.id.tv_newtitle, true)
            }
            holder.getView<TextView>(R.id.tv_text)
                .setText(Html.fromHtml("(${item.show_text})"))
            holder.getView<TextView>(R.id.tv_newtitle).setText(Html.fromHtml(item.new_title))
        }
    }
}
