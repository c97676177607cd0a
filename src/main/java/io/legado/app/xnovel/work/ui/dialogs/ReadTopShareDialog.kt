/*
 * Shows a bottom sheet over the reader with one book's cover, title, author and category, plus
 * share, feedback, bookmark and cancel actions. The book arrives as a JSON string in the fragment
 * arguments, is parsed with Gson in onCreate, and is bound to the views once the fragment view
 * exists. Colours come from the current reading menu style, so the sheet matches the reader theme.
 * Each action forwards to the optional CallBack and then dismisses, and every dismissal also
 * reports disAction.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.NvDialogReadIntroduceBinding
import io.legado.app.help.ReadBookConfig
import io.legado.app.utils.safetyParseColor
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTransparent
import io.legado.app.xnovel.work.utils.GotoUtil

class ReadTopShareDialog() : BaseDialogFragment() {

    /**
     * The binding is bound to the layout inflated in onCreateView, so it is only usable from
     * onFragmentCreated onwards.
     */
    private val binding by viewBinding(NvDialogReadIntroduceBinding::bind)
    var novelBook: NovelBook? = null
    /**
     * Raw JSON taken from the arguments; it also serves as the getString default, so it keeps its
     * value when the key is missing.
     */
    var book_json = ""
    /**
     * Optional listener; every call on it is null-safe, so without one the buttons only close the
     * dialog.
     */
    var mCallBack: CallBack? = null
    fun setCallBack(callBack: CallBack) {
        this.mCallBack = callBack
    }

    override fun onStart() {
        super.onStart()
        // The dialog window only exists after the fragment has started, so the transparent style
        // and bottom-to-top animation are applied here.
        dialog.setDialogFragmentTransparent(R.style.BottomToTopAnim)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Gson maps the JSON onto NovelBook; if parsing yields null, novelBook stays null and
            // initView binds nothing.
            book_json = arguments!!.getString("book_json", book_json)
            novelBook = Gson().fromJson(book_json, NovelBook::class.java)
        } else {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.nv_dialog_read_introduce, container)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * All close paths end here, so disAction runs last, for example a share tap reports
     * shareAction and then disAction.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mCallBack?.disAction()
        super.onDismiss(dialog)
    }


    private fun initView() {
        binding.apply {
            // The three colours are read from ReadBookConfig.durConfig each time the view is
            // built, so theme changes apply on the next opening.
            val primaryTextColor =
                ReadBookConfig.durConfig.menuStyleColor9.safetyParseColor()
            val bgTextColor =
                ReadBookConfig.durConfig.menuStyleColor1.safetyParseColor()
            val indexColor =
                ReadBookConfig.durConfig.menuStyleColor6.safetyParseColor()
            // When novelBook is null this whole block is skipped, leaving the texts empty and no
            // click handlers set.
            novelBook?.apply {
                root.setOnClickListener {
                    dismiss()
                }
                layoutContent.setBackgroundColor(bgTextColor)
                novelBottommenuSetting.setOnClickListener {
                    dismiss()
                    // Inside novelBook?.apply, this.id is the book's id, which opens the
                    // introduction page after the sheet is closed.
                    GotoUtil.startBookIntroduceActivity(this.id)
                }
                tvTitle.setTextColor(primaryTextColor)
                tvTitle.text = novelBook?.name
                tvAuthor.setTextColor(primaryTextColor)
                tvAuthor.text = novelBook?.author
                tvTip.setTextColor(primaryTextColor)
                tvTip.text = novelBook?.category
                tvShare.setTextColor(primaryTextColor)
                tvFeedback.setTextColor(primaryTextColor)
                tvCancel.setTextColor(primaryTextColor)
                tvBookmark.setTextColor(primaryTextColor)
                viewDiv.setBackgroundColor(indexColor)
                ivShare.apply {
                    imageTintList = ColorStateList.valueOf(primaryTextColor)
                    backgroundTintList = ColorStateList.valueOf(indexColor)
                }
                ivFeedback.apply {
                    imageTintList = ColorStateList.valueOf(primaryTextColor)
                    backgroundTintList = ColorStateList.valueOf(indexColor)
                }
                ivBookmark.apply {
                    imageTintList = ColorStateList.valueOf(primaryTextColor)
                    backgroundTintList = ColorStateList.valueOf(indexColor)
                }
                // The cover URL comes from the book's icon field and is loaded into ivPic through
                // Glide.
                GlideImageLoader.load(this.icon,ivPic)

                // The callback fires before dismiss, so the host handles the action before it gets
                // disAction.
                llShare.setOnClickListener {
                    mCallBack?.shareAction()
                    dismiss()
                }
                llFeedback.setOnClickListener {
                    mCallBack?.feedBackAction()
                    dismiss()
                }
                llBookmark.setOnClickListener {
                    mCallBack?.bookmarkAction()
                    dismiss()
                }
                tvCancel.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    /**
     * Implemented by the host, which gets one call per button and one call for every dismissal.
     */
    interface CallBack {
        fun shareAction()
        fun feedBackAction()
        fun bookmarkAction()
        fun disAction()
    }
}
