/*
 * Another password-reset screen using phone number, SMS code and a password typed twice, with
 * plain click listeners and no live button styling. The get-code button sends the phone number to
 * OkApi.user_forgetsms and, on success, stops and restarts btnSmsGet.task. The confirm button
 * checks the fields, then calls OkApi.user_forget. On success it replaces the stored user with an
 * empty RespUser and closes only its own activity.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import io.legado.app.databinding.NvFragmentUseractionForgetpassBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.RespUser
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.impl.LoginToolbarListener

class UserActionForgetFragment : CoreBaseFragment<NvFragmentUseractionForgetpassBinding>() {

    private var actionBarListener: LoginToolbarListener? = null

    override fun initBinding(): NvFragmentUseractionForgetpassBinding {
        return NvFragmentUseractionForgetpassBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding?.run {

            btnSmsGet.setOnClickListener {
                if (editPhone.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("电话不能为空");
                    return@setOnClickListener
                }

                // The request is made only when the phone field is non-empty; there is no other
                // check first.
                OkApi.user_forgetsms(
                    editPhone.text.toString(),
                    owner,
                    result = {
                        CompatUtil.showToastNative("验证码已发送，请注意查收")
                        btnSmsGet.task.stop()
                        btnSmsGet.task.start()

                    }
                ) { }
            }


            // The first failing check shows a toast and stops: each field must be non-empty, both
            // passwords need at least 6 characters, and then they must match. For example, "12345"
            // and "123456" fails on length before the match check.
            btnConfirm.setOnClickListener {
                if (editPhone.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("电话不能为空");
                    return@setOnClickListener
                }
                if (editSms.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("短信不能为空");
                    return@setOnClickListener
                }
                if (editPass.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("密码不能为空");
                    return@setOnClickListener
                }
                if (editPassAgain.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("密码不能为空");
                    return@setOnClickListener
                }
                if (editPass.text.toString().length < 6 || editPassAgain.text.toString().length < 6) {
                    CompatUtil.showToastNative("请输入最不小于6位数密码");
                    return@setOnClickListener
                }
                if (editPass.text.toString() != editPassAgain.text.toString()) {
                    CompatUtil.showToastNative("两次密码不一致");
                    return@setOnClickListener
                }
                OkApi.user_forget(
                    editPhone.text.toString(),
                    editPass.text.toString(),
                    editSms.text.toString(),
                    owner,
                    result = {
                        CompatUtil.showToastNative("修改成功，请重新登录")
                        UserCenterManager.setUser(RespUser())
                        finishActivity()
                    }
                )
            }
        }
    }
}
