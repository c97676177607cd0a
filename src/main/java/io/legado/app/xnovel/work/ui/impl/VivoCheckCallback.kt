/*
 * Four no-argument handlers: two links, then cancel and agree buttons.
 */
package io.legado.app.xnovel.work.ui.impl

interface VivoCheckCallback {
    fun onUserAgreementClick()
    fun onPrivacyPolicyClick()
    fun onCancelClick()
    fun onAgreeClick()
}
