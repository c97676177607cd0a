/*
 * Drives an SMS-code login screen. Two text watchers track whether the phone and code fields hold
 * text and swap the login button's background. Click handlers request a code, submit the login, or
 * open other user-action and web pages. A successful login adds the returned token as a common
 * OkGo header, stores the user, binds push to the user id, posts avatar, name and gold change
 * events, and finishes every user-action activity. Vertical scroll offsets from the root scroll
 * view go to the host activity when that host implements LoginToolbarListener, which onAttach
 * captures.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.widget.NestedScrollView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpHeaders
import com.tamsiree.rxkit.RxKeyboardTool
import androidx.core.util.Consumer
import io.legado.app.R
import io.legado.app.databinding.NvFragmentUseractionLoginsmsBinding
import io.legado.app.push.PushUtils
import io.legado.app.utils.clickWithTrigger
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.RespUser
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.UserActionActivity
import io.legado.app.xnovel.work.ui.dialogs.WaitDialog
import io.legado.app.xnovel.work.ui.impl.LoginToolbarListener
import io.legado.app.xnovel.work.utils.FinishUtil

class UserActionLoginSmsFragment : CoreBaseFragment<NvFragmentUseractionLoginsmsBinding>(),
    NestedScrollView.OnScrollChangeListener {

    /**
     * Set in onAttach only when the host context implements the interface. Otherwise it stays null
     * and scroll forwarding is skipped.
     */
    private var actionBarListener: LoginToolbarListener? = null
    /**
     * Both flags are written only by the text watchers and read only by loginButtonCheck. They
     * start false, so the button keeps its default look until a field changes.
     */
    private var isPhoneCheck = false
    private var isVerifyCodeCheck = false

    override fun initBinding(): NvFragmentUseractionLoginsmsBinding {
        return NvFragmentUseractionLoginsmsBinding.inflate(layoutInflater)
    }


    override fun initView() {
        binding?.run {

            // Each watcher sets its field's flag on every edit and then calls loginButtonCheck.
            editPhone.addTextChangedListener(phoneWatcher)
            editSms.addTextChangedListener(verifyWatcher)

            // 点击事件
            clRootView.setOnClickListener {
                RxKeyboardTool.hideKeyboard(clRootView)
            }
            // 获取验证码
            btnSmsGet.clickWithTrigger(action = {
                if (editPhone.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("电话不能为空")
                    return@clickWithTrigger
                }
                OkApi.user_sms(
                    editPhone.text.toString(),
                    "login",
                    getOwner(),
                    {
                        CompatUtil.showToastNative("验证码已发送，请注意查收")
                        btnSmsGet.task.stop()
                        btnSmsGet.task.start()
                    },
                    { })
            })
            // 删除验证码
            ivDeleteVerifyCode.clickWithTrigger {
                editSms.setText("")
            }

            tvFindpass.clickWithTrigger {
                // 忘记密码
                finishActivity()
                // The current activity is finished first. Then UserActionActivity opens with the
                // page name passed as a serializable extra.
                var bundle = Bundle()
                bundle.putSerializable(
                    "pageName",
                    UserActionActivity.PageName.Findpassword
                )
                ARouterUtil.startActivity("/activity/UserActionActivity", bundle)
            }
            tvAcclogin.clickWithTrigger {
                // 账户登录
                finishActivity()
            }

            // The checks run in order: phone, then code, then the agreement checkbox. The first
            // one that fails shows a toast and returns. The background set by loginButtonCheck is
            // only visual, so these checks still decide whether a login is sent. A checkbox
            // failure also hides the soft keyboard, but only when the fragment has an activity.
            btnSmsLogin.clickWithTrigger(action = {
                // 验证码登录
                if (editPhone.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("电话不能为空");
                    return@clickWithTrigger
                }
                if (editSms.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("短信不能为空");
                    return@clickWithTrigger
                }
                if (!cbTy.isChecked) {
                    CompatUtil.showToastNative("请点击同意保护政策下再登录哦")
                    this@UserActionLoginSmsFragment.activity?.let {
                        RxKeyboardTool.hideSoftInput(it)
                    }
                    return@clickWithTrigger
                }

                var waitDialog = WaitDialog()
                waitDialog.show(childFragmentManager, "waitDialog")

                OkApi.user_login(
                    editPhone.text.toString(), editSms.text.toString(),
                    null, null,
                    getOwner(), Consumer<RespUser> { user: RespUser ->
                        waitDialog.dismiss()
                        // The token becomes a common header, so later OkGo requests carry it. This
                        // runs before the user is stored and before the change events are posted.
                        val httpHeaders = HttpHeaders()
                        httpHeaders.put("token", user.getToken())
                        OkGo.getInstance().addCommonHeaders(httpHeaders)
                        CompatUtil.showToastNative("登录成功")
                        UserCenterManager.setUser(user)
                        PushUtils.bindAccount(user.getId())
                        // Posts true on each key for any observers of those keys.
                        LiveEventBus.get<Boolean>("USER_CHANGED_AVATOR").post(true)
                        LiveEventBus.get<Boolean>("USER_CHANGED_NAME").post(true)
                        LiveEventBus.get<Boolean>("USER_CHANGED_GOLD").post(true) // 金币金额有变化
                        // This closes all user-action activities, including the one hosting this
                        // fragment.
                        FinishUtil.finishAllUserActionActivity()
                    },
                    Consumer<Pair<Int, String>> { t: Pair<Int, String> ->
                        waitDialog.dismiss()
                    })
            })


            tvPrivacy.clickWithTrigger {
                // 隐私协议
                val bundle = Bundle()
                bundle.putString("title", "隐私协议")
                // If configSomeModel is null, a null url is put into the bundle.
                bundle.putString("url", CoreAppConfig.configSomeModel?.privacy_xy_url)
                ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
            }
            tvAgree.clickWithTrigger {
                // 用户协议
                val bundle = Bundle()
                bundle.putString("title", "用户协议")
                bundle.putString("url", CoreAppConfig.configSomeModel?.user_xy_url)
                ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
            }
            tvRegister.clickWithTrigger {
                // 注册
                finishActivity()
                // Same sequence as the forgot-password link, but with the Register page name.
                var bundle = Bundle()
                bundle.putSerializable(
                    "pageName",
                    UserActionActivity.PageName.Register
                )
                ARouterUtil.startActivity("/activity/UserActionActivity", bundle)
            }
            ivAppLogo.setBackgroundResource(R.mipmap.app_icon)
            // root must be a NestedScrollView, since the fragment is passed as its scroll
            // listener.
            root.setOnScrollChangeListener(this@UserActionLoginSmsFragment)
        }
    }


    private val phoneWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A length above zero sets the flag. For example, clearing the field gives length 0
            // and false, which switches the button back to the disabled background.
            isPhoneCheck = s?.length!! > 0
            loginButtonCheck()
        }
    }

    private val verifyWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            isVerifyCodeCheck = s?.length!! > 0
            loginButtonCheck()
        }
    }

    /**
     * The enabled drawable is used only when both flags are true. For example, a typed phone with
     * an empty code gives the disabled drawable. When the binding is null, nothing changes.
     */
    private fun loginButtonCheck(){
        // 检测可用性
        if (isPhoneCheck && isVerifyCodeCheck){
            binding?.btnSmsLogin?.background = resources.getDrawable(
                R.drawable.bg_widget_btn_enable, null)
        }else{
            binding?.btnSmsLogin?.background = resources.getDrawable(
                R.drawable.bg_widget_btn_disable, null)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement
        // LoginToolbarListener. runCatching swallows that exception and leaves the listener null.
        runCatching {
            actionBarListener = context as LoginToolbarListener
        }
    }


    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {

        // Only scrollY is forwarded, so the listener sees the vertical offset alone.
        actionBarListener?.scrollListener(scrollY)
    }


}
