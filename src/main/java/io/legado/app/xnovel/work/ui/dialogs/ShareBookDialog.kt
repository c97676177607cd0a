/*
 * Shows a book's name, author, category, rating, status and cover over a blurred copy of that
 * cover, plus a QR code made from the configured share URL, and lets the user share or save the
 * rendered card. The book arrives as a Serializable argument from newInstance, and initView fills
 * the views once onFragmentCreated runs. Both share paths draw cardView to a bitmap, store it in
 * tempBitmapFile and hand it to GotoUtil.shareApp with resultLauncher. When the launched activity
 * returns, the launcher deletes that file and dismisses, so the file must be assigned before the
 * launch. Dismissing also decrements the host ReadBookActivity's bottomDialog count, and
 * destruction posts a close event.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.drawToBitmap
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.zxing.util.CodeUtils
import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.lib.permission.PermissionsCompat
import io.legado.app.ui.book.read.ReadBookActivity
import io.legado.app.ui.rss.article.ImageFilter
import io.legado.app.utils.viewbindingdelegate.viewBindingFragment
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTranslucent
import io.legado.app.xnovel.work.utils.GotoUtil
import io.legado.app.xnovel.work.utils.ImageUtil
import java.io.File
import io.legado.app.databinding.ShareBookDialogBinding

class ShareBookDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {
        private const val NOVEL_BOOK = "novel_book"

        /**
         * A null book is allowed; initView then shows a placeholder book instead.
         */
        fun newInstance(book: NovelBook?): ShareBookDialog {
            val dialog = ShareBookDialog()
            val bundle = Bundle()
            bundle.putSerializable(NOVEL_BOOK, book)
            dialog.arguments = bundle
            return dialog
        }
    }

    private val binding by viewBindingFragment<ShareBookDialogBinding>()
    private lateinit var tempBitmapFile: File
    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires. The callback reads tempBitmapFile, which only shareToApp
     * and shareLink assign before launching.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            tempBitmapFile.delete()
            dismiss()
        }


    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.share_book_dialog, container)
    }


    override fun onStart() {
        super.onStart()
        // Applied on every start so the dialog window stays translucent after it is shown again.
        setDialogFragmentTranslucent(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? ReadBookActivity)?.let {
            // Only runs when hosted by ReadBookActivity, keeping its count of open bottom dialogs
            // in step with this dialog closing.
            it.bottomDialog = it.bottomDialog - 1
        }
    }

    private fun initView() {
        binding.root.setOnClickListener { dismiss() }
        binding.btnCancel.setOnClickListener { dismiss() }
        showQRCode()

        // A missing argument or a failed cast to null falls back to a book whose star is 0, so the
        // rating shows "0.0".
        val book = arguments?.getSerializable(NOVEL_BOOK) as NovelBook? ?: NovelBook().apply {
            name = "无资讯"
            author = "无资讯"
            category = ""
            star = 0
        }
        binding.tvBookName.text = book.name
        binding.tvAuthor.text = book.author
        binding.tvCategory.text = book.category
        // The rating is stored in tenths, so a star of 87 is shown as "8.7".
        binding.tvStar.text = (book.star.toFloat() / 10).toString()
        // Only a finished value of exactly 1 counts as finished; every other value shows the
        // ongoing state.
        binding.tvState.text =
            if (book.finished == 1) requireContext().getString(R.string.finish_state) else requireContext().getString(
                R.string.continue_state
            )

        // The cover is center-cropped with 16px rounded corners, and the load gives up after 10
        // seconds.
        val options =
            RequestOptions().transform(CenterCrop(), RoundedCorners(16)).timeout(10000)
        Glide.with(requireContext()).load(book.icon)
            .apply(options).placeholder(R.mipmap.ic_nobook)
            .into(binding.ivBookCover)

        // The cover is loaded a second time as a raw bitmap only to build the blurred background.
        Glide.with(requireContext())
            .asBitmap()
            .load(book.icon)
            .timeout(10000)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // The image can arrive after the fragment detaches, so a null context skips
                    // the background update.
                    context?.let {
                        val blurredBitmap =
                            ImageFilter.blurBitmap(it, resource, 20f)
                        binding.rlBg.background = BitmapDrawable(it.resources, blurredBitmap)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        binding.tvWechat.setOnClickListener(this)
        binding.tvQq.setOnClickListener(this)
        binding.tvShareLink.setOnClickListener(this)
        binding.tvSavePicture.setOnClickListener(this)
    }

    private fun showQRCode() {
        // The QR code is built inside execute and is only set on the view in onSuccess. The size
        // is 200dp converted to pixels, and the content is the configured share_url, which may be
        // null.
        execute {
            CodeUtils.createQRCode(
                CoreAppConfig.configSomeModel?.share_url,
                CompatUtil.dip2px(200f).toInt()
            )
        }.onSuccess {
            binding.ivQrcode.setImageBitmap(it)
        }
    }


    /**
     * Routes the four share buttons that initView registered; clicks from other views fall through
     * with no action.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_wechat -> {
                val packageName =
                    requireContext().getString(R.string.wechat_package_name)
                shareToApp(packageName)
            }
            R.id.tv_qq -> {
                val packageName =
                    requireContext().getString(R.string.qq_package_name)
                shareToApp(packageName)
            }
            R.id.tv_share_link -> {
                shareLink()
            }
            R.id.tv_save_picture -> {
                savePicture()
            }
        }
    }


    private fun shareToApp(packageName: String) {
        runCatching {
            // A timestamp name gives each share its own image file.
            val fileName = System.currentTimeMillis().toString()
            tempBitmapFile = ImageUtil.saveImage(
                fileName,
                binding.cardView.drawToBitmap(),
                context
            )
            GotoUtil.shareApp(
                this,
                packageName,
                CoreAppConfig.configSomeModel?.share_url!!,
                tempBitmapFile,
                resultLauncher
            )
        }.getOrElse {
            ToastUtils.showLong("未获取分享链结，请重开APP后再试")
        }
    }

    private fun shareLink() {
        runCatching {
            val fileName = System.currentTimeMillis().toString()
            tempBitmapFile = ImageUtil.saveImage(
                fileName,
                binding.cardView.drawToBitmap(),
                context
            )
            GotoUtil.shareApp(
                this, null, CoreAppConfig.configSomeModel?.share_url!!,
                tempBitmapFile, resultLauncher
            )
        }.getOrElse {
            ToastUtils.showLong("未获取分享链结，请重开APP后再试")
        }
    }

    private fun savePicture() {
        // Asks for storage read and write permissions with a rationale. Only once they are granted
        // is the card saved to the gallery, a success toast shown and the dialog dismissed.
        PermissionsCompat.Builder(this)
            .addPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .rationale(requireContext().getString(R.string.save_picture_permissions_request))
            .onGranted {
                val fileName = System.currentTimeMillis().toString()
                ImageUtil.saveImageToGallery(
                    fileName,
                    binding.cardView.drawToBitmap(),
                    context
                )
                CompatUtil.showToastNative(requireContext().getString(R.string.save_picture_success))
                dismiss()
            }.request()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells listeners on the CLOSE_SHARE_DIALOG channel that the dialog is gone by posting
        // true.
        LiveEventBus.get<Boolean>("CLOSE_SHARE_DIALOG").post(true)
    }
}
