/*
 * Suspends while the fragment's refreshAdapter reloads its list adapters.
 */
package io.legado.app.xnovel.work.ui.fragments

/**
 * 刷新适配器（initEventObserver 中使用）
 */
suspend fun NavTabSjFragment.initEventObserver3Refresh() {
    // The adapter refresh completes before this function returns.
    refreshAdapter()
}
