package io.legado.app.xnovel.work.ui.fragments

/**
 * 刷新适配器（showBookItemMoreDialog 中使用）
 */
suspend fun NavTabSjFragment.showBookItemMoreDialogRefresh() {
    // Only delegates, so changes to refreshAdapter apply here too.
    refreshAdapter()
}
