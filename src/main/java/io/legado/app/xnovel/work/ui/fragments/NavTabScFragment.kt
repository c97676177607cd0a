package io.legado.app.xnovel.work.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import io.legado.app.R
import io.legado.app.databinding.NvFragmentNavtabScBinding
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.utils.GotoUtil
import io.legado.app.xnovel.work.utils.SPUtil

/** The bookstore tab: this week's rank lists of the reading preference's channel, each with its full list. */
class NavTabScFragment : CoreBaseFragment<NvFragmentNavtabScBinding>() {

    /** Rank type and its title. */
    private val ranks = listOf("zuire" to "热门榜", "wanben" to "完本榜", "pingfen" to "好评榜", "zuixin" to "最新榜")

    private var sex = 1

    override fun initBinding() = NvFragmentNavtabScBinding.inflate(layoutInflater)

    override fun initView() {
        sex = SPUtil.get_sp_config_sexpianhao()
        load()
    }

    /** Shows the channel of [sex] (1 male, 2 female) and reloads its lists. */
    fun switchSex(sex: Int) {
        this.sex = sex
        load()
    }

    private fun load() {
        val binding = binding ?: return
        val sex = sex
        binding.tvSex.text = if (sex == 2) "女生频道" else "男生频道"
        binding.llSections.removeAllViews()
        for ((type, title) in ranks) {
            val section = layoutInflater.inflate(R.layout.nv_item_navtab_section, binding.llSections, false)
            section.findViewById<TextView>(R.id.tv_section_title).text = title
            section.findViewById<View>(R.id.tv_section_more).setOnClickListener {
                ARouterUtil.startActivity("/activity/SeeMoreActivity",
                    bundleOf("title" to title, "channel" to sex.toString(), "r_type" to type))
            }
            binding.llSections.addView(section)
            OkApi.library_rank(type, "week", 1, sex, getOwner()) {
                // An answer for a channel switched away from is dropped.
                if (sex == this.sex) section.findViewById<LinearLayout>(R.id.ll_section_books).addBookRows(it.list)
            }
        }
    }
}

/** A row per book (name, author and category); a tap opens the book's detail. */
internal fun LinearLayout.addBookRows(books: List<NovelBook>) {
    for (book in books) {
        val row = LayoutInflater.from(context).inflate(R.layout.nv_item_navtab_book, this, false)
        row.findViewById<TextView>(R.id.tv_book_name).text = book.name
        row.findViewById<TextView>(R.id.tv_book_info).text = "${book.author} · ${book.category}"
        row.setOnClickListener { GotoUtil.startBookIntroduceActivity(book.id) }
        addView(row)
    }
}
