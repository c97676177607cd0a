/*
 * One method, onConfirm, which receives the confirmed text as content.
 */
package io.legado.app.xnovel.work.ui.impl

interface PureBookmarkCallback {
    fun onConfirm(content: String)
}
