/*
 * One method, onClose, with no arguments and no result.
 */
package io.legado.app.xnovel.work.ui.impl

interface ReadGuideCallback {
    fun onClose()
}
