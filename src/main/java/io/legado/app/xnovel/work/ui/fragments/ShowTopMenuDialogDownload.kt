/*
 * Shows a toast with the outcome of a download, then closes the wait dialog.
 */
package io.legado.app.xnovel.work.ui.fragments

import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.resp.RespJson
import io.legado.app.xnovel.work.ui.dialogs.WaitDialog

/**
 * 下载结果回调（Result<RespJson>）
 */
fun NavTabSjFragment.DownloadCallback(
    result: Result<RespJson>,
    dialog: WaitDialog
) {
    // kotlin.Result is either a success or a failure, so exactly one of these two toasts appears.
    if (result.isSuccess) {
        CompatUtil.showToastNative("下载成功")
    }
    if (result.exceptionOrNull() != null) {
        CompatUtil.showToastNative("下载失败")
    }
    // The dialog closes on success and on failure alike.
    dialog.dismiss()
}
