/*
 * Builds a row of category chips by paging through the whole rank list, and shows the most read
 * books of the chosen category. Pages are fetched one after another until one comes back empty,
 * and the first category found is selected. A selection recolours the chips and replaces the book
 * rows.
 */
package io.legado.app.xnovel.work.ui.fragments

import android.widget.TextView
import io.legado.app.R
import io.legado.app.databinding.NvFragmentNavtabFnBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.work.api.OkApi

/** The categories tab: the categories of the library's books, and the chosen one's most read books. */
class NavTabFnFragment : CoreBaseFragment<NvFragmentNavtabFnBinding>() {

    private val categories = mutableListOf<String>()
    private var selected: String? = null

    override fun initBinding() = NvFragmentNavtabFnBinding.inflate(layoutInflater)

    override fun initView() {
        // The list outlives the view; without clearing it, every category would be skipped as
        // known and the new view's chip row would stay empty.
        categories.clear()
        selected = null
        loadCategories(1)
    }

    /** Reads the whole library's rank list page by page and gathers the categories of its books. */
    private fun loadCategories(page: Int) {
        OkApi.library_rank("zuire", "total", page, 0, getOwner()) { resp ->
            val binding = binding ?: return@library_rank
            for (category in resp.list.map { it.category }.distinct()) {
                if (category.isEmpty() || category in categories) continue
                categories.add(category)
                binding.llCategories.addView(TextView(requireContext()).apply {
                    text = category
                    textSize = 15f
                    setPadding(24, 0, 24, 0)
                    setOnClickListener { select(category) }
                })
            }
            if (selected == null && categories.isNotEmpty()) select(categories[0])
            // Paging stops only on an empty page: pages 1 and 2 with books and page 3 empty make
            // three requests.
            if (resp.list.isNotEmpty()) loadCategories(page + 1)
        }
    }

    private fun select(category: String) {
        val binding = binding ?: return
        selected = category
        for (i in 0 until binding.llCategories.childCount) {
            val chip = binding.llCategories.getChildAt(i) as TextView
            chip.setTextColor(CompatUtil.getColor(if (chip.text == category) R.color.color_3991F0 else R.color.color_333333))
        }
        binding.llBooks.removeAllViews()
        OkApi.library_channelRankList(category, "zuire", 1, getOwner()) {
            // A late answer for an earlier pick is dropped, so rows of two categories never mix.
            if (category == selected) this.binding?.llBooks?.addBookRows(it.list)
        }
    }
}
