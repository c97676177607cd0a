/*
 * Binds a phone number in two steps: first it requests an SMS code with purpose "bind" for the
 * entered number, then it submits the number with that code. Both buttons first reject an empty
 * phone field. A successful bind stores the number on the shared user object and persists it. It
 * then posts the number on the USER_BIND_PHONE_SUCCESS event and finishes the activity.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import com.jeremyliao.liveeventbus.LiveEventBus

import io.legado.app.databinding.NvFragmentUseractionBindphoneBinding
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.manager.UserCenterManager

/**
 * 绑定手机号
 */
class UserActionBindphoneFragment : CoreBaseFragment<NvFragmentUseractionBindphoneBinding>() {
    override fun initBinding(): NvFragmentUseractionBindphoneBinding = NvFragmentUseractionBindphoneBinding.inflate(layoutInflater)
    override fun initView() {
        binding?.run {
            //获取验证码
            btnSmsGet.setOnClickListener {
                if (editPhone.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("电话不能为空")
                    return@setOnClickListener
                }

                // The failure callback is empty, so a failed request leaves the button and its
                // countdown unchanged.
                OkApi.user_sms(editPhone.text.toString(), "bind", getOwner(), { _ ->
                    CompatUtil.showToastNative("验证码已发送，请注意查收")
                    //重新计数
                    btnSmsGet.task.stop()
                    btnSmsGet.task.start()
                }, {

                })
            }

            //确定
            btnConfirm.setOnClickListener {
                if (editPhone.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("电话不能为空")
                    return@setOnClickListener
                }
                if (editSms.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("短信不能为空")
                    return@setOnClickListener
                }
                OkApi.user_bindPhone(editPhone.text.toString(), editSms.text.toString(), getOwner(), { _ ->
                    UserCenterManager.user.phone = editPhone.text.toString()
                    UserCenterManager.syncSp()
                    LiveEventBus.get<String>("USER_BIND_PHONE_SUCCESS").post(UserCenterManager.user.phone)
                    finishActivity()
                })
            }
        }
    }
}
