package io.legado.app.xnovel.work.adapters

import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.legado.app.R
import io.legado.app.databinding.NvAditemCommentlistBinding
import io.legado.app.xnovel.work.fuckdata.BookTalkBean

/**
 * Comments or replies, each drawn by a CommentStyleView; [type] is the view's (0 the book detail,
 * 1 the comment list, 2 the replies of the reply dialog).
 */
class CommentsListMainAdapter(private val owner: LifecycleOwner, list: List<BookTalkBean>, private val type: Int = 0) :
    BaseQuickAdapter<BookTalkBean, BaseViewHolder>(R.layout.nv_aditem_commentlist, list) {

    override fun convert(helper: BaseViewHolder, item: BookTalkBean) {
        NvAditemCommentlistBinding.bind(helper.itemView).cell.bindData(owner, item, type)
    }
}
