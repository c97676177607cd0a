/*
 * Registration screen built on a view-binding fragment: it inflates the layout, wires the register
 * and login buttons, and forwards vertical scroll offsets to the host's toolbar listener.
 * Registering checks the account, the passwords and the email in that order, then calls the
 * register API. On success, the returned token becomes a common header for later OkGo requests,
 * the user is stored, change events are posted and all user-action activities are finished.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import android.content.Context

import androidx.core.widget.NestedScrollView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpHeaders
import com.tamsiree.rxkit.RxKeyboardTool

import io.legado.app.databinding.NvFragmentUseractionRegisterBinding
import io.legado.app.ui.widget.dialog.WaitDialog
import io.legado.app.utils.clickWithTrigger
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.UserActionActivity
import io.legado.app.xnovel.work.ui.impl.LoginToolbarListener
import io.legado.app.xnovel.work.utils.FinishUtil
import io.legado.app.xnovel.work.utils.GotoUtil

class UserActionRegisterFragment():CoreBaseFragment<NvFragmentUseractionRegisterBinding>(),NestedScrollView.OnScrollChangeListener {

	/**
	 * Keeps the host as a toolbar listener when it implements the interface. Otherwise the cast
	 * throws, the error is swallowed and the field stays null, so scroll forwarding does nothing.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)

		try {
			actionBarListener=context as LoginToolbarListener
		}catch (e:Throwable){
			// host does not implement LoginToolbarListener
		}
	}

    private var actionBarListener:LoginToolbarListener?=null

	override fun initBinding(): NvFragmentUseractionRegisterBinding? {
		return NvFragmentUseractionRegisterBinding.inflate(layoutInflater)
	}

	override fun initView() {
		binding?.let { binding ->


            binding.ivAppLogo.setBackgroundResource(io.legado.app.R.mipmap.app_icon)

			// Tapping the background dismisses the soft keyboard.
			binding.clRootView.setOnClickListener {
				RxKeyboardTool.hideKeyboard(binding.clRootView);
			}

			binding.regBtnReg.clickWithTrigger {

				if(binding.editAccount.text.toString().length==0){
					CompatUtil.showToastNative("账号不能为空")
					return@clickWithTrigger
				}
				if(binding.editAccount.text.toString().length<6){
					CompatUtil.showToastNative("请输入最不小于6位数账号")
					return@clickWithTrigger
				}
				if(binding.editPass.text.toString().length==0){
					CompatUtil.showToastNative("密码不能为空")
					return@clickWithTrigger
				}
				if(binding.editPassAgain.text.toString().length==0){
					CompatUtil.showToastNative("密码不能为空")
					return@clickWithTrigger
				}
				if(binding.editPass.text.toString().length<6||binding.editPassAgain.text.toString().length<6){
					CompatUtil.showToastNative("请输入最不小于6位数密码")
					return@clickWithTrigger
				}

				if(binding.editPass.text.toString()!=binding.editPassAgain.text.toString()){
					CompatUtil.showToastNative("两次密码不一致")
					return@clickWithTrigger
				}

				if(binding.editEmail.text.toString().length==0){
					CompatUtil.showToastNative("邮箱不能为空")
					return@clickWithTrigger
				}
				// The email check only requires an "@" somewhere, so "a@" passes.
				if(!binding.editEmail.text.toString().contains("@")){
					CompatUtil.showToastNative("请输入正确的邮箱地址")
					return@clickWithTrigger
				}
				val dialog=WaitDialog(requireActivity())
				dialog.show()
				// The invite code is sent as typed, even when empty, since no check covers it.
				OkApi.user_register(binding.editAccount.text.toString(),binding.editPass.text.toString(),binding.editEmail.text.toString(),binding.edInvite.text.toString()
					,owner,{

						// Adding the token as a common OkGo header makes every later request
						// through that client send it.
						val headers=HttpHeaders()
						headers.put("token",it.token)
						OkGo.getInstance().addCommonHeaders(headers)

						UserCenterManager.setUser(it )
						// One event is posted per user-related key, so subscribers to any of them
						// can refresh.
						LiveEventBus.get<Boolean>("USER_CHANGED_NAME").post(true)
						LiveEventBus.get<Boolean>("USER_CHANGED_GOLD").post(true)
						LiveEventBus.get<Boolean>("USER_CHANGED_AVATOR").post(true)
						dialog.dismiss()
						CompatUtil.showToastNative("注册成功")
						FinishUtil.finishAllUserActionActivity()

					},{
						dialog.dismiss()
					})
			}
			// Finishes the current activity, then opens the login page of the user-action
			// activity.
			binding.regBtnLogin.clickWithTrigger {
				this.finishActivity()
				GotoUtil.gotoUserActionActivity(UserActionActivity.PageName.Login)
			}

            binding.root.setOnScrollChangeListener(this)
		}
	}

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only the vertical offset is forwarded. When no listener was captured, nothing happens.
        actionBarListener?.scrollListener(scrollY)
    }


}
