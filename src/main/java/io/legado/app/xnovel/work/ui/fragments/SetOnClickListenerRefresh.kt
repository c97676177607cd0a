/*
 * Reloads the page data in the given scope, then ends the pull-to-refresh animation.
 */
package io.legado.app.xnovel.work.ui.fragments

import com.scwang.smart.refresh.layout.api.RefreshLayout

import kotlinx.coroutines.CoroutineScope

/**
 * 处理刷新（setOnClickListener 中使用）
 */
suspend fun NavTabSjFragment.setOnClickListenerRefresh(
    refreshLayout: RefreshLayout,
    scope: CoroutineScope
) {
    // The refresh indicator is ended only after this suspending load returns, so it spins during
    // loading.
    scope.loadPageData()
    
    // 结束刷新
    refreshLayout.finishRefresh()
}
