/*
 * Shows a toast with the outcome of an upload, then closes the wait dialog.
 */
package io.legado.app.xnovel.work.ui.fragments

import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.fuckdata.EmptyBean
import io.legado.app.xnovel.work.ui.dialogs.WaitDialog

/**
 * 上传结果回调（Result<EmptyBean>）
 */
fun NavTabSjFragment.UploadCallback(
    result: Result<EmptyBean>,
    dialog: WaitDialog
) {
    // A kotlin.Result holds either a value or an exception, so only one toast is shown.
    if (result.isSuccess) {
        CompatUtil.showToastNative("上传成功")
    }
    if (result.exceptionOrNull() != null) {
        CompatUtil.showToastNative("上传失败")
    }
    // The wait dialog is dismissed on both outcomes.
    dialog.dismiss()
}
