/*
 * Runs the password login screen: two text watchers keep an is-empty flag for the account and
 * password fields and restyle the login button from them. A click on login checks both fields and
 * the agreement checkbox, shows a wait dialog and calls OkApi.user_login. On success it saves the
 * token as a common OkGo header, stores the user, binds push and posts refresh events. Other links
 * open further UserActionActivity pages or a web page, and scroll offsets go to the host activity
 * when it implements LoginToolbarListener.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.util.Consumer
import androidx.core.widget.NestedScrollView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpHeaders
import com.tamsiree.rxkit.RxKeyboardTool
import io.legado.app.R
import io.legado.app.databinding.NvFragmentUseractionLoginBinding
import io.legado.app.push.PushUtils
import io.legado.app.utils.clickWithTrigger
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.UserActionActivity
import io.legado.app.xnovel.work.ui.dialogs.WaitDialog
import io.legado.app.xnovel.work.ui.impl.LoginToolbarListener
import io.legado.app.xnovel.work.utils.FinishUtil

class UserActionLoginFragment : CoreBaseFragment<NvFragmentUseractionLoginBinding>(), NestedScrollView.OnScrollChangeListener {
    // 账号输入监听
    private val accountWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Tracks only whether the field is non-empty; deleting the last character sets the
            // flag back to false before the button style is refreshed.
            isAccountCheck = s?.length!! > 0
            loginButtonCheck()
        }
    }

    // 密码输入监听
    private val passtextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Same rule as the account watcher, feeding the second flag that loginButtonCheck
            // needs.
            isPasswordCheck = s?.length!! > 0
            loginButtonCheck()
        }
    }

    /**
     * 账号输入框内容非空校验
     */
    private var isAccountCheck: Boolean = false

    /**
     * 密码输入框内容非空校验
     */
    private var isPasswordCheck: Boolean = false

    // 顶部标题栏的监听
    private var actionBarListener: LoginToolbarListener? = null

    override fun initBinding(): NvFragmentUseractionLoginBinding {
        return NvFragmentUseractionLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding?.let {
            it.editAccount.addTextChangedListener(accountWatcher) // 添加输入监听
            it.editPass.addTextChangedListener(passtextWatcher) // 添加输入监听
            // Tapping blank space on the root layout hides the soft keyboard.
            it.clRootView.setOnClickListener { _ -> RxKeyboardTool.hideKeyboard(it.clRootView) } // 点击空白处收起键盘
            // 登陆
            it.regBtnLogin.clickWithTrigger(500) { _ ->
                val account = binding?.editAccount?.text.toString()
                val pwd = binding?.editPass?.text.toString()
                // Checks run in order: account, then password, then agreement; the first failure
                // shows a toast and returns, so no request is sent.
                if (TextUtils.isEmpty(account)) {
                    CompatUtil.showToastNative("账户不能为空")
                    return@clickWithTrigger
                }
                if (TextUtils.isEmpty(pwd)) {
                    CompatUtil.showToastNative("密码不能为空")
                    return@clickWithTrigger
                }
                // The agreement box is enforced only here, at click time; the button background
                // never reflects it.
                if (!it.cbTy.isChecked) {
                    CompatUtil.showToastNative("请点击同意保护政策下再登录哦")
                    activity?.let { host -> RxKeyboardTool.hideSoftInput(host) }
                    return@clickWithTrigger
                }
                val waitDialog = WaitDialog()
                waitDialog.show(childFragmentManager, "waitDialog")
                OkApi.user_login(account = account, pwd = pwd, owner = owner, success = Consumer {
                    waitDialog.dismiss()
                    // Adding the token as a common header makes every later OkGo request carry it.
                    val headers = HttpHeaders("token", it.token)
                    OkGo.getInstance().addCommonHeaders(headers)
                    CompatUtil.showToastNative("登录成功")
                    UserCenterManager.user = it
                    PushUtils.bindAccount(it.id) // 绑定推送账号
                    // Each of these three keys gets true so that its observers reload the avatar,
                    // name and gold balance.
                    LiveEventBus.get<Boolean>("USER_CHANGED_AVATOR").post(true)
                    LiveEventBus.get<Boolean>("USER_CHANGED_NAME").post(true)
                    LiveEventBus.get<Boolean>("USER_CHANGED_GOLD").post(true)
                    FinishUtil.finishAllUserActionActivity()
                }, error = Consumer(fun(pair: Pair<Number, String>) {
                    waitDialog.dismiss()
                }))
            }
            // 忘记密码
            it.tvFindpass.clickWithTrigger(0) {
                val bundle = Bundle()
                bundle.putSerializable("pageName", UserActionActivity.PageName.Findpassword)
                ARouterUtil.startActivity("/activity/UserActionActivity", bundle)
            }
            // 验证码登录
            it.tvSmslogin.clickWithTrigger(0) {
                val bundle = Bundle()
                bundle.putSerializable("pageName", UserActionActivity.PageName.SmsLogin)
                ARouterUtil.startActivity("/activity/UserActionActivity", bundle)
            }
            // 注册
            it.regBtnReg.clickWithTrigger(0) {
                // The current activity is finished before the register page starts, so going back
                // from registration does not return here.
                finishActivity()
                val bundle = Bundle()
                bundle.putSerializable("pageName", UserActionActivity.PageName.Register)
                ARouterUtil.startActivity("/activity/UserActionActivity", bundle)
            }
            // 勾选同意条款
            it.cbTy.clickWithTrigger(0) {
                // The restyle depends only on the two field flags, so ticking the box leaves the
                // button background as it was.
                loginButtonCheck()
            }
            it.tvPrivacy.clickWithTrigger(0) {
                val bundle = Bundle()
                bundle.putString("title", "隐私协议")
                // If the config model has not loaded, the url extra is stored as null.
                bundle.putString("url", CoreAppConfig.configSomeModel?.privacy_xy_url)
                ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
            }
            it.tvAgree.clickWithTrigger(0) {
                val bundle = Bundle()
                bundle.putString("title", "用户协议")
                bundle.putString("url", CoreAppConfig.configSomeModel?.user_xy_url)
                ARouterUtil.startActivity("/activity/CommonWebActivity", bundle)
            }
            it.ivAppLogo.setBackgroundResource(R.mipmap.app_icon)
            // The root view is the NestedScrollView, and this fragment is its scroll listener.
            it.root.setOnScrollChangeListener(this)
        }
    }

    /**
     * 登陆按钮是否启用
     */
    private fun loginButtonCheck() {
        // Both flags must be true for the enabled drawable; for example, account "a" with an empty
        // password still gets the disabled one. The button stays clickable either way, because the
        // click handler checks again.
        if (isAccountCheck && isPasswordCheck) {
            binding?.regBtnLogin?.background = resources.getDrawable(R.drawable.bg_widget_btn_enable, null)
        } else {
            binding?.regBtnLogin?.background = resources.getDrawable(R.drawable.bg_widget_btn_disable, null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement LoginToolbarListener, the failed cast is swallowed and
        // the listener stays null, so scroll events are dropped.
        runCatching {
            actionBarListener = context as LoginToolbarListener
        }
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Only the vertical offset is passed on to the host.
        actionBarListener?.scrollListener(scrollY)
    }
}
