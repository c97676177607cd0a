/*
 * Lists every book folder under the download cache directory, shows the total and per-book cache
 * size, and lets the user delete all of it or one book's folder. Each book row opens into a nested
 * list of its source subfolders; a subfolder that matches the running download shows chapter
 * progress. `loadData` rebuilds the row list from disk on IO, then posts it to the main thread.
 * Events on "BOOK_DOWNLOAD_PROGRESS" and the static `NovelDownloadService.bookDownLoadStatus`
 * drive which row is expanded and what the progress rows show. The outer adapter has a header, so
 * list index i is adapter position i+1.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.ActivityBookCacheManagerBinding
import io.legado.app.ui.widget.recycler.VerticalDivider
import io.legado.app.utils.observeEvent
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.manager.BookDownLoadStatus
import io.legado.app.xnovel.work.manager.NovelDownloadManager
import io.legado.app.xnovel.work.manager.NovelDownloadService
import io.legado.app.xnovel.work.manager.SpBookStatusManager
import io.legado.app.xnovel.work.ui.dialogs.ConfirmDialog
import io.legado.app.xnovel.work.utils.FileSizeUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils

class BookCacheManagerActivity : CoreBaseActivity<ActivityBookCacheManagerBinding>() {
    override val binding by viewBindingActivity(ActivityBookCacheManagerBinding::inflate)
    /**
     * Starts empty and is filled only by loadData; the header view takes position 0, so every
     * notifyItemChanged for a data index adds 1.
     */
    val adapter = InnerAdapter(mutableListOf())
    //显示已经缓存的书籍列表
    override fun initView() {
        binding.actionBarView.titleView.text = "缓存管理"
        val headerView = LayoutInflater.from(this)
            .inflate(R.layout.noval_book_cache_header, null, false)
        val footerView = LayoutInflater.from(this)
            .inflate(R.layout.foot_empty_view, null, false)
        adapter.addHeaderView(headerView)
        adapter.addFooterView(footerView)
        try {
            //文件的总大小
            val tvTotalSize = headerView.findViewById<TextView>(R.id.textView24)
            val bookCacheFile = NovelDownloadManager.getBookCacheFile()
            // The size is computed on IO, so the header text is filled in some time after the
            // screen appears.
            showCache(bookCacheFile, tvTotalSize, "全部书籍缓存为: ")
            binding.recyclerView.adapter = adapter
            (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // setEmptyView with a layout id inflates against the bound RecyclerView, so binding
            // has to happen first.
            adapter.bindToRecyclerView(binding.recyclerView)
            adapter.setEmptyView(R.layout.nv_emptyview_style1)
            binding.actionBarView.rightMenuText.text = "清空"
            binding.actionBarView.rightMenuText.visibility = View.VISIBLE
            binding.actionBarView.rightMenuText.setOnClickListener {
                ConfirmDialog("提示", "确定清空?", cancel = { }) {
                    waitDialog.show()
                    // Deletion runs off the main thread; runCatching keeps a failed delete from
                    // skipping the dismiss and list reset below.
                    lifecycleScope.launch(Dispatchers.IO) {
                        runCatching {
                            if (bookCacheFile.exists() && bookCacheFile.isDirectory) {
                                FileUtils.deleteDirectory(bookCacheFile)
                            }
                        }
                        withContext(Dispatchers.Main) {
                            waitDialog.dismiss()
                            // The rows are cleared whether or not the delete succeeded.
                            adapter.data.clear()
                            adapter.notifyDataSetChanged()
                        }
                    }

                }.show(supportFragmentManager, "ConfirmDialog")
            }
        } catch (e: Exception) {
        }
        // For each event, the row whose folder name equals the book name is redrawn. When the
        // event's index is 1, that row is expanded and every other row is collapsed, so only the
        // book being downloaded is open.
        observeEvent<BookDownLoadStatus>("BOOK_DOWNLOAD_PROGRESS") {
            var shouldNotifyAll = true
            for ((index,item) in adapter.data.withIndex()) {
                if (it.book.name == item.fileName) {
                    shouldNotifyAll = false
                    if (it.index == 1) {
                        item.expand = true
                    }
                    adapter.notifyItemChanged(index + 1)
                } else {
                    if (it.index == 1) {
                        item.expand = false
                        adapter.notifyItemChanged(index + 1)
                    }
                }

            }
            // No row carries this book's name, so the list is rebuilt from disk to pick up the
            // folder for that book.
            if (shouldNotifyAll) {
                loadData()
            }
        }
        // Runs after the observer is registered, so the first list also gets the expand pass for
        // any running download.
        loadData()
    }
    //显示缓存的总大小
    private fun showCache(bookCacheFile: File, textview: TextView, tips: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The size is requested in megabytes, which is why an "M" suffix is appended.
            val cacheSize = FileSizeUtil.getFileOrFilesSize(bookCacheFile.path, FileSizeUtil.SIZETYPE_MB)
            withContext(Dispatchers.Main) {
                textview.text = tips + cacheSize + "M"
            }
        }
    }
    /**
     * Scans the cache directory for one row per child entry, publishes the rows, then expands the
     * row of the book that is currently downloading, if any.
     */
    fun loadData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val bookCacheFile = NovelDownloadManager.getBookCacheFile()
            val cacheBookItemList = mutableListOf<CacheBookItem>()
            // listFiles returns null when the directory is missing or is not a directory; the list
            // is then published empty.
            val files = bookCacheFile.listFiles()
            if (files != null) {
                for (file in files) {
                    val cacheBookItem = CacheBookItem().apply {
                        fileName = file.name
                        filePath = file.path
                        cacheSize = FileSizeUtil.getFileOrFilesSize(file.path, FileSizeUtil.SIZETYPE_MB)
                            .toString() + "M"
                    }
                    cacheBookItemList.add(cacheBookItem)
                }
            }

            withContext(Dispatchers.Main) {
                // setNewData replaces the rows with fresh items, so every earlier expand flag is
                // lost; the pass below restores one.
                adapter.setNewData(cacheBookItemList)
            }
            //加载后查看下后台当前下载的书 如果自动展开正确
            val bookDownLoadStatus =
                NovelDownloadService.bookDownLoadStatus ?: return@launch
            // This runs on the main thread after setNewData has finished there, so the indices
            // refer to the new list.
            withContext(Dispatchers.Main){
                for ((index,item) in adapter.data.withIndex()) {
                    if (bookDownLoadStatus.book.name == item.fileName) {
                        item.expand=true
                        adapter.notifyItemChanged(index+1)
                        Log.d("展開",index.toString())
                    }
                }
            }
        }

    }
    /**
     * One row per book folder. fileName is compared with the downloading book's name, and expand
     * controls whether the nested source list is shown.
     */
    inner class CacheBookItem {
        var fileName: String = ""
        var filePath: String = ""
        var cacheSize: String = "";
        var bookImagePath: Float = 0f;
        var expand = false
    }



    inner class InnerAdapter(list: MutableList<CacheBookItem>) :
        BaseQuickAdapter<CacheBookItem, BaseViewHolder>(
            R.layout.book_cache_item,
            list
        ) {
        /**
         * Binds a book row. The cover comes from the JSON saved for this book name, and the nested
         * list is built from the folder's children, one row per source.
         */
        override fun convert(helper: BaseViewHolder,item: CacheBookItem) {
            helper.setText(R.id.textView26, item.fileName)
            helper.setText(R.id.textView27, "总缓存: "+item.cacheSize)
            val ivCover = helper.getView<ImageView>(R.id.imageView5)
            val currentBookStatus =
                SpBookStatusManager.getCurrentBookStatus(item.fileName)
            // Gson returns null for null JSON. Then no cover is loaded, and the nested rows never
            // match the running download, because book?.name is null.
            val book = Gson().fromJson(
                currentBookStatus.bookJson, NovelBook::class.java
            )
            book?.let {
                GlideImageLoader.load(book.icon, ivCover)
            }
            val subrecyclerView = helper.getView<RecyclerView>(R.id.recyclerView2)
            // A new InnerItemAdapter is created on every bind, so nested rows always reflect the
            // folder's current contents.
            val files = File(item.filePath).listFiles()
            if (files != null) {
                val subInnerItemAdapter = InnerItemAdapter(book, files.toList())
                // Rows are bound again on every progress event: one divider, not one a bind.
                if (subrecyclerView.itemDecorationCount == 0) subrecyclerView.addItemDecoration(VerticalDivider(this@BookCacheManagerActivity))
                subrecyclerView.layoutManager = LinearLayoutManager(this@BookCacheManagerActivity)
                subrecyclerView.adapter = subInnerItemAdapter
                // Visibility is only updated when the folder can be listed. If it cannot, the
                // nested list keeps whatever state the recycled view had.
                subrecyclerView.visibility = if (item.expand) View.VISIBLE else View.GONE
            }
            val tvExpand = helper.getView<View>(R.id.textView28)
            tvExpand.setOnClickListener {
                item.expand = !item.expand
                // layoutPosition already counts the header, so no +1 is needed here, unlike the
                // data-index loops.
                notifyItemChanged(helper.layoutPosition)
            }
            val tvClear = helper.getView<View>(R.id.textView29)
            tvClear.setOnClickListener {
                ConfirmDialog(
                    "提示",
                    "确定清空?", cancel = { },
                ) {
                    waitDialog.show()
                    lifecycleScope.launch(Dispatchers.IO) {
                        kotlin.runCatching {
                            val bookDir = File(item.filePath)
                            if (bookDir.exists() && bookDir.isDirectory) {
                                FileUtils.deleteDirectory(bookDir)
                            }
                        }
                        withContext(Dispatchers.Main) {
                            waitDialog.dismiss()
                            // Only this row is removed; the total in the header is not
                            // recalculated.
                            data.remove(item)
                            notifyDataSetChanged()
                        }
                    }

                }.show(supportFragmentManager, "ConfirmDialog")
            }
        }
    }

    /**
     * Lists the source folders of one book; book is the parsed record used to match these rows
     * against the running download.
     */
    inner class InnerItemAdapter(val book: NovelBook?, list: List<File>) :
        BaseQuickAdapter<File, BaseViewHolder>(
            R.layout.book_sublist_cache_item,
            list
        ) {
        /**
         * Binds a source row: a cancel button, plus a progress block shown only for the book and
         * source that are currently downloading.
         */
        override fun convert(helper: BaseViewHolder,item: File) {
            helper.setText(R.id.tv_subcacheitem_sourcename,item.name+"-源")
            helper.getView<View>(R.id.iv_subcacheitem_cancel).setOnClickListener {
                ConfirmDialog("提示", "确定取消?", cancel = { }) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Called on IO. The click then hides this holder's progress block and
                        // redraws the whole outer list, which rebinds every nested adapter.
                        NovelDownloadManager.cancelNowTask()
                        withContext(Dispatchers.Main) {
                            helper.getView<View>(R.id.rl_subcacheitem_progress).visibility =
                                View.GONE
                            this@BookCacheManagerActivity.adapter.notifyDataSetChanged()
                        }
                    }
                }.show(supportFragmentManager, "ConfirmDialog")
            }
            // With no active download, the row keeps its layout's default progress visibility.
            val bookDownLoadStatus =
                NovelDownloadService.bookDownLoadStatus ?: return
            // Both the book name and the source name must match; the folder name is treated as the
            // source name.
            if (bookDownLoadStatus.book.name == book?.name && bookDownLoadStatus.book.source_name == item.name) {
                helper.setVisible(R.id.rl_subcacheitem_progress, true)
                // For example, index 30 of totalSize 120 gives 0.25, shown as "30章/120章" with
                // progress 25.
                val fraction: Float = bookDownLoadStatus.index.toFloat() / bookDownLoadStatus.totalSize.toFloat()
                // Once the last chapter is reached, the block is hidden even though the text and
                // bar are still updated below.
                if (bookDownLoadStatus.index == bookDownLoadStatus.totalSize) {
                    helper.getView<View>(R.id.rl_subcacheitem_progress).visibility =
                        View.GONE
                }
                helper.setText(R.id.tv_subcacheitem_progress, "${bookDownLoadStatus.index}章/${bookDownLoadStatus.totalSize}章")
                val pbSubcacheitem = helper.getView<ProgressBar>(R.id.pb_subcacheitem)
                val loadingProgress = (fraction * 100).toInt()
                // The bar only moves forward: if it already shows 40 and an event gives 25, it
                // stays at 40.
                if (loadingProgress > pbSubcacheitem.progress) {
                    pbSubcacheitem.progress = loadingProgress
                }
            }

        }
    }
}
