/*
 * Resets a password for an e-mail account. Three text watchers track whether the account, password
 * and repeat fields are non-empty, and each edit restyles the confirm button. The click handler
 * runs its own validation and then calls OkApi.user_forgetByEmail behind a wait dialog; success
 * closes the user-action activities through FinishUtil. A link replaces this screen with the SMS
 * recovery page. Scroll offsets are passed to the host activity when it implements
 * LoginToolbarListener.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.core.widget.NestedScrollView

import com.tamsiree.rxkit.RxKeyboardTool

import io.legado.app.R
import io.legado.app.databinding.NvFragmentUseractionFindpasswordBinding
import io.legado.app.ui.widget.dialog.WaitDialog
import io.legado.app.utils.clickWithTrigger
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.ui.activitys.UserActionActivity
import io.legado.app.xnovel.work.ui.impl.LoginToolbarListener
import io.legado.app.xnovel.work.utils.FinishUtil

class UserActionFindpasswordFragment :
    CoreBaseFragment<NvFragmentUseractionFindpasswordBinding>(),
    NestedScrollView.OnScrollChangeListener{

    /**
     * These flags only decide the confirm button's background; the click handler never reads them
     * and checks the text itself.
     */
    private var isEmailCheck = false
    private var isFirstPasswordCheck = false
    private var isSecondPasswordCheck = false
    private var actionBarListener: LoginToolbarListener? = null

    override fun initBinding(): NvFragmentUseractionFindpasswordBinding =
        NvFragmentUseractionFindpasswordBinding.inflate(layoutInflater)

    override fun initView() {
        binding?.run {
            ivAppLogo.setBackgroundResource(R.mipmap.app_icon)
            edEmail.addTextChangedListener(emailWatcher)
            edPassword.addTextChangedListener(firstPasswordWatcher)
            edPasswordAgain.addTextChangedListener(secondPasswordCheckWatcher)

            clRootView.setOnClickListener {
                RxKeyboardTool.hideKeyboard(clRootView)
            }

            //找回密码
            btnConfirm.clickWithTrigger{
                val account = edEmail.text.toString()
                if (account.isEmpty()) {
                    CompatUtil.showToastNative("账户不能为空")
                    return@clickWithTrigger
                }
                val password = edPassword.text.toString()
                if (password.isEmpty()) {
                    CompatUtil.showToastNative("密码不能为空")
                    return@clickWithTrigger
                }
                val passwordAgain = edPasswordAgain.text.toString()
                // Equality is checked before length, so "abc" and "abd" give the mismatch toast,
                // while "abc" and "abc" go on to the length toast.
                if (passwordAgain != password) {
                    CompatUtil.showToastNative("两次密码不一致")
                    return@clickWithTrigger
                }
                // Once both strings are equal, testing both lengths is the same as testing one; a
                // 5-character password stops here.
                if (password.length < 6 || passwordAgain.length < 6) {
                    CompatUtil.showToastNative("请输入最不小于6位数密码")
                    return@clickWithTrigger
                }
                // The dialog is dismissed in both the success and failure callbacks.
                val waitDialog = WaitDialog(requireActivity())
                waitDialog.show()
                OkApi.user_forgetByEmail(account, password, getOwner(), { _ ->
                    waitDialog.dismiss()
                    FinishUtil.finishAllUserActionActivity()
                }, { _ ->
                    waitDialog.dismiss()
                })
            }

            //短信找回密码
            tvSmsRetrievePassword.clickWithTrigger{
                // This activity is finished before the new one starts with pageName set to
                // Findpasswordsms, so the SMS page replaces this screen rather than stacking over
                // it.
                finishActivity()
                val bundle = Bundle()
                bundle.putSerializable("pageName",UserActionActivity.PageName.Findpasswordsms)
                ARouterUtil.startActivity("/activity/UserActionActivity", bundle)
            }
            //滚动监听
            root.setOnScrollChangeListener(this@UserActionFindpasswordFragment)
        }
    }

    /**
     * The enabled drawable needs all three flags true. Only the drawable is swapped and clicks are
     * never disabled, so a tap with empty fields still reaches the toasts in initView.
     */
    fun confirmButtonCheck() {
        binding?.run {
            btnConfirm.background =
                if(isEmailCheck&&isFirstPasswordCheck&&isSecondPasswordCheck){//可点击
                    resources.getDrawable(R.drawable.bg_widget_btn_enable, null)
                }else{//不可点击
                    resources.getDrawable(R.drawable.bg_widget_btn_disable, null)
                }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws when the host does not implement LoginToolbarListener. The error is
        // swallowed, the listener stays null, and scroll offsets are not forwarded.
        try {
            actionBarListener = context as LoginToolbarListener
        } catch (e: Throwable) {

        }
    }
    private val emailWatcher = object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // s is asserted non-null. Each watcher sets only its own flag and then re-evaluates
            // the button.
            isEmailCheck = s!!.isNotEmpty()
            confirmButtonCheck()
        }
    }
    private val firstPasswordWatcher = object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            isFirstPasswordCheck = s!!.isNotEmpty()
            confirmButtonCheck()
        }
    }

    private val secondPasswordCheckWatcher = object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            isSecondPasswordCheck = s!!.isNotEmpty()
            confirmButtonCheck()
        }
    }

    /**
     * Only the vertical offset is forwarded.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        actionBarListener?.scrollListener(scrollY)
    }
}
