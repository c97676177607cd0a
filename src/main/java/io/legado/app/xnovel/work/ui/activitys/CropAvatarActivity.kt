/*
 * Lets the user crop a chosen image into a square avatar and upload it. initView decodes the image
 * at imageUri, downsampled through getBitmap, and shows it in a fixed-ratio crop view. On confirm
 * it crops to fit 150 by 150, writes the result as JPEG to a fixed file under the app's external
 * pictures folder and uploads that file. imageUri must be set before initView runs. On success the
 * cached user avatar URL is updated and saved, the screen closes and a USER_CHANGED_AVATOR event
 * is posted; each failure shows a toast and closes the wait dialog.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import com.blankj.utilcode.util.ImageUtils
import com.canhub.cropper.CropImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import core.CoreBaseActivity
import io.legado.app.databinding.NvActivityCropAvatarBinding
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.manager.UserCenterManager
import splitties.init.appCtx
import java.io.File

class CropAvatarActivity : CoreBaseActivity<NvActivityCropAvatarBinding>() {

    override val binding by viewBindingActivity(NvActivityCropAvatarBinding::inflate)
    private val avatarPath =
        appCtx.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + "/user_avatar/"
    private val avatarFileName = "avatar.jpg"
    /**
     * The same path is used for every crop.
     */
    var file = File(avatarPath + avatarFileName)
    //图片路径
    var imageUri = ""


    override fun initView() {
        binding.viewActionBar.titleView.setText("头像设置")
        val uri = Uri.parse(imageUri)
        // Reads the whole image into memory; a null stream gives an empty array, so getBitmap
        // returns null and the crop view gets no image.
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() }
        val bmp = getBitmap(bytes ?: ByteArray(0), 2048, 2048)
        binding.cropImageView.let {
            it.setFixedAspectRatio(true)
            it.setImageBitmap(bmp)
        }
        binding.btnConfirm.clickWithTrigger {
            waitDialog.show()
            // Crops to fit within 150 by 150 while keeping the ratio; a null or one-byte result
            // takes the failure branch at the end.
            binding.cropImageView
                .getCroppedImage(150, 150, CropImageView.RequestSizeOptions.RESIZE_FIT)?.takeIf { it.byteCount > 1 }?.let { croppedImage ->
                    ImageUtils.save(croppedImage, file, Bitmap.CompressFormat.JPEG)
                    //上传头像
                    if (file.exists()) {
                        // On success the new URL goes into the cached user and is persisted before
                        // the screen closes and listeners are told of the change.
                        OkApi.updateAvatar(this@CropAvatarActivity, file, {
                            CompatUtil.showToast("上传成功")
                            //更新头像数据
                            UserCenterManager.getUser().avatar = it.url
                            UserCenterManager.syncSp()
                            waitDialog.dismiss()
                            ARouterUtil.finishActivity(this)
                            LiveEventBus.get<Boolean>("USER_CHANGED_AVATOR").post(true)

                        }, {
                            CompatUtil.showToast("上传失败")
                            waitDialog.dismiss()
                        })
                    } else {
                        CompatUtil.showToast("上传失败")
                        waitDialog.dismiss()
                    }
                } ?: run {
                CompatUtil.showToast("上传失败")
                waitDialog.dismiss()
            }
        }
    }

    /**
     * 优化显示，防止OOM
     */
    private fun getBitmap(dataArray: ByteArray, maxWidth: Int, maxHeight: Int): Bitmap? {
        return try {
            if (dataArray.isEmpty()) {
                null
            } else {
                val options = BitmapFactory.Options()
                // The first pass reads only the dimensions; for example, a 4096 by 4096 image with
                // limits of 2048 gives inSampleSize 2, so the second pass decodes 2048 by 2048.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(dataArray, 0, dataArray.size, options)
                options.inSampleSize =
                    ImageUtils.calculateInSampleSize(options, maxWidth, maxHeight)
                options.inJustDecodeBounds = false
                BitmapFactory.decodeByteArray(dataArray, 0, dataArray.size, options)
            }
        } catch (t: Throwable) {
            // Any Throwable, including running out of memory, makes the result null.
            null
        }
    }
}
