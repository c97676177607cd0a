/*
 * Click handler for a submit button that checks the old, new and repeated passwords from the bound
 * form and, if every check passes, asks the server to change the password. The checks run top to
 * bottom and stop at the first failure with a toast. A wait dialog is shown while the request
 * runs, and both callbacks dismiss it. Only the success callback closes the host activity.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import com.kproduce.roundcorners.RoundTextView

import io.legado.app.databinding.NvFragmentUseractionPassfixBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.ui.dialogs.WaitDialog

class UserActionPasswordFixSubmit( val  binding: NvFragmentUseractionPassfixBinding,val fragment:UserActionPasswordFixFragment ):(RoundTextView)->Unit{
    override fun invoke(it: RoundTextView) {
        if(binding.editPassOld.text.toString().length==0){
            CompatUtil.showToastNative("密码不能为空")
            return
        }
        if(binding.editPass.text.toString().length==0){
            CompatUtil.showToastNative("密码不能为空")
            return
        }
        if(binding.editPassAgain.text.toString().length==0){
            CompatUtil.showToastNative("密码不能为空")
            return
        }
        // This is reached only when all three fields are non-empty. A 5-character new password
        // stops here even if both entries match.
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
        OkApi.user_resetPass(binding.editPassOld.text.toString(),binding.editPass.text.toString(),fragment.owner,{
            dialog.dismiss()
            CompatUtil.showToastNative("修改成功")
            fragment.finishActivity()
        },{
            dialog.dismiss()
        })
    }
}
