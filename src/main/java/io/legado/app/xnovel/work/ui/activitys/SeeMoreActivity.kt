/*
 * Shows a ranked book list for one channel. The public fields title, channel and r_type must hold
 * their values before initView runs, because it reads them once. initView sets up the list, then
 * requests page 1 of the channel ranking. The list stays hidden behind the loading indicator until
 * the callback swaps in the results.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import core.CoreBaseActivity
import io.legado.app.App
import io.legado.app.R
import io.legado.app.databinding.NovelSeemoreBinding
import io.legado.app.ui.widget.recycler.Dp8TransparentVerticalDivider
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.work.adapters.FuckCellLikeAdapter
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.ui.kts.setRecyclerviewPadding

/**
 * 更多
 */
class SeeMoreActivity : CoreBaseActivity<NovelSeemoreBinding>() {

    override val binding by viewBindingActivity(NovelSeemoreBinding::inflate)

    /**
     * Starts empty and is filled only by the request callback in initView.
     */
    var adapter = FuckCellLikeAdapter(R.layout.nv_aditem_fuckcell_like, ArrayList())
    private var lineSpace: RecyclerView.ItemDecoration = Dp8TransparentVerticalDivider(App.application)

    @JvmField
    var title: String = ""
    @JvmField
    var channel: String = ""
    @JvmField
    var r_type: String = ""

    override fun initView() {
        binding.run {
            actionBarView.titleView.text = title
            recyclerview.setRecyclerviewPadding()
            recyclerview.adapter = adapter
            recyclerview.addItemDecoration(lineSpace)
            recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        }
        // Only page 1 is requested, with channel and r_type passed as they stand, including when
        // they are empty strings.
        OkApi.library_channelRankList(channel,r_type,1,this){
            binding.loadingProgress.visibility = View.GONE
            binding.recyclerview.visibility = View.VISIBLE
            // replaceData discards any earlier items instead of appending to them.
            adapter.replaceData(it.list)
        }
    }

}
