/*
 * Handles the tap on the account-deletion submit button. It rejects an empty repeated-password
 * field, then shows a wait dialog and sends the current account with the trimmed password to
 * OkApi.userDestroy. On success it logs the user out, opens the main novel activity and finishes
 * the host activity; on failure it only closes the dialog.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import com.kproduce.roundcorners.RoundTextView

import io.legado.app.databinding.FragmentDestroyAccountBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.dialogs.WaitDialog

internal class DestroyAccountSubmitHandler(
    private val binding: FragmentDestroyAccountBinding,
    private val fragment: DestroyAccountFragment
) :
    (RoundTextView) -> Unit {
    override fun invoke(it: RoundTextView) {
        //注销
        if (binding.editPassAgain.text.toString().isEmpty()) {
            CompatUtil.showToastNative("密码不能为空")
            return
        }

        val waitDialog = WaitDialog()
        waitDialog.show(fragment.childFragmentManager, "waitDialog")
        OkApi.userDestroy(
            UserCenterManager.user.account,
            binding.editPassAgain.text.toString().trim(),
            fragment.getOwner(),
            {
                waitDialog.dismiss()
                UserCenterManager.exit()
                ARouterUtil.startActivity("/activity/Activity_NovelMainActivity")
                // activity is nullable here, so finish is skipped if the fragment is already
                // detached.
                fragment.activity?.finish()
                CompatUtil.showToastNative("注销成功")
            },
            {
                waitDialog.dismiss()
            })

    }
}
