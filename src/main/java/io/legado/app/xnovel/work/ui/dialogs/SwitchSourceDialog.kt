/*
 * Shows a bottom-animated dialog that lists the alternative sources for the book being read and
 * hands the chosen one back to the reader. When the view is created, it asks OkApi for the source
 * list of pbkContext.bookId, stores the current chapter's tag and fills the adapter, which
 * highlights the row whose source_id matches that tag. Tapping a row either just closes the
 * dialog, for the current source, or passes the item to one of two callbacks first. Every
 * dismissal runs dismissAction through onDismiss.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.util.Consumer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.DialogSwitchsourceBinding
import io.legado.app.ui.book.read.pure.PureReadBookContext
import io.legado.app.utils.gone
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.utils.visible
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.ifuntions.IAction
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.ChapterItem
import io.legado.app.xnovel.work.fuckdata.BookSourceItem
import io.legado.app.xnovel.work.manager.LoadManager
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTransparent

class SwitchSourceDialog(
    var pbkContext: PureReadBookContext,
    var dismissAction: IAction,
    var replaceServerChapterCallback: Consumer<BookSourceItem>,
    var replaceJsoupChapterCallback: Consumer<BookSourceItem>,
) : BaseDialogFragment() {
    private val binding by viewBinding(DialogSwitchsourceBinding::bind)
    private val switchSourceChapterSiteAdapter: SwitchSourceSiteAdapter = SwitchSourceSiteAdapter(ArrayList())
    /**
     * The adapter reads this while binding rows; it is set before replaceData, so the first bind
     * already sees the current source.
     */
    private var currentChapterItem: ChapterItem? = null
    override fun onStart() {
        super.onStart()
        setDialogFragmentTransparent(dialog, R.style.BottomToTopAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_switchsource, container)
    }

    /**
     * This handles every way the dialog closes, including the dismiss() calls below, so the
     * caller's dismissAction runs each time.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction.run()
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.setOnClickListener { dismiss() }
        binding.recyclerview.adapter = switchSourceChapterSiteAdapter
        switchSourceChapterSiteAdapter.setOnItemClickListener { adapter, _, position ->
            onItemClick(adapter.data[position] as BookSourceItem)
        }
        getSourceSiteList()
    }

    private fun onItemClick(item: BookSourceItem) {
        // With no current chapter, the right side is null, so no item with a non-null source_id
        // counts as the current source.
        val sameSiteSource = item.source_id == pbkContext.bookChapter?.getTagBookChapter()?.source
        if (sameSiteSource) {
            dismiss();
            return;
        }
        // Only sources other than the main one without an internal book id are loaded via jsoup
        if (item.source_id == LoadManager.MAIN_SOURCE || item.internal_book_id > 0) {
            replaceServerChapterCallback.accept(item)
        } else {
            replaceJsoupChapterCallback.accept(item)
        }
        dismiss()
    }

    /**
     * The loading indicator stays visible until the response callback has replaced the list.
     */
    private fun getSourceSiteList() {
        binding.visibleLoading.visible()
        OkApi.book_source(pbkContext.bookId, owner, { bookSourceModel ->
            kotlin.runCatching {
                currentChapterItem = pbkContext.bookChapter?.getTagBookChapter()
                switchSourceChapterSiteAdapter.replaceData(bookSourceModel.list)
                binding.visibleLoading.gone()
            }.exceptionOrNull()?.let {
                LoggerUtil.onKotlinFailure(it)
            }
        })
    }

    /**
     * The body is empty, so this dialog sets no background colour here.
     */
    override fun setBackgroundColor(view: View) {
    }

    /**
     * It is inner so that convert can read currentChapterItem from the dialog.
     */
    inner class SwitchSourceSiteAdapter(list: List<BookSourceItem>) : BaseQuickAdapter<BookSourceItem, BaseViewHolder>(
        R.layout.nv_aditem_read_switchsource, list
    ) {
        override fun convert(helper: BaseViewHolder, item: BookSourceItem) {
            helper.setText(R.id.text, item.name)
            // The row for the current source is drawn in color_3991F0 and every other row in
            // white.
            val sameSiteSource = item.source_id == currentChapterItem?.source
            if (sameSiteSource) {
                helper.setTextColor(R.id.text, CompatUtil.getColor(R.color.color_3991F0))
            } else {
                helper.setTextColor(R.id.text, CompatUtil.getColor(R.color.white))
            }
        }
    }
}
