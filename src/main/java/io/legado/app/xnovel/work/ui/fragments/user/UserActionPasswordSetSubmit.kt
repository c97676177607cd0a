/*
 * Click handler that checks a new password and its repeat, then sends them through the same reset
 * call that is used for changing a password. A wait dialog is shown while the request runs. The
 * checks stop at the first failure with a toast. The dialog is dismissed in both callbacks, and
 * the activity is closed only on success.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import com.kproduce.roundcorners.RoundTextView

import io.legado.app.databinding.NvFragmentUseractionPasssetBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.ui.dialogs.WaitDialog

class UserActionPasswordSetSubmit( val  binding: NvFragmentUseractionPasssetBinding,val fragment:UserActionPasswordSetFragment ):(RoundTextView)->Unit{
    override fun invoke(it: RoundTextView) {

        if(binding.editPass.text.toString().length==0){
            CompatUtil.showToastNative("密码不能为空")
            return
        }
        if(binding.editPassAgain.text.toString().length==0){
            CompatUtil.showToastNative("密码不能为空")
            return
        }

        // Length is counted in characters, so "abc12" (5) is rejected here while "abc123" (6)
        // passes.
        if(binding.editPass.text.toString().length<6||binding.editPassAgain.text.toString().length<6){
            CompatUtil.showToastNative("请输入最不小于6位数密码")
            return
        }

        if(binding.editPass.text.toString()!=binding.editPassAgain.text.toString()){
            CompatUtil.showToastNative("两次密码不一致")
            return
        }
        val dialog= WaitDialog()
        dialog.show(fragment.childFragmentManager,"waitDialog")

        // The new password is passed for both arguments
        OkApi.user_resetPass(binding.editPass.text.toString(),
            binding.editPass.text.toString(),fragment.owner,{
            dialog.dismiss()
            CompatUtil.showToastNative("设置成功")
            fragment.finishActivity()
        },{
            dialog.dismiss()
        })
    }
}
