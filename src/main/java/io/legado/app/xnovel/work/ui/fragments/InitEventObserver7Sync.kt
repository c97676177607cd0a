/*
 * Runs SyncManager's sync with auto upload as a suspending step.
 */
package io.legado.app.xnovel.work.ui.fragments

import io.legado.app.xnovel.work.sync.SyncManager

/**
 * 同步（initEventObserver 中使用）
 */
suspend fun NavTabSjFragment.initEventObserver7Sync() {
    // The caller suspends until this sync call returns.
    SyncManager.syncWithAutoUpload()
}
