/*
 * Resets a forgotten password using the phone number, an SMS code and a new password typed twice.
 * Four text watchers each set a flag when their field is non-empty and then call okButtonCheck,
 * which switches only the look of the confirm button. The get-code button sends the phone number
 * to OkApi.user_sms and, on success, stops and restarts btnSmsGet.task. The confirm button runs
 * its own checks before calling OkApi.user_forget; on success it replaces the stored user with an
 * empty RespUser and closes every user-action activity. Scroll offsets from the root view go to
 * the host activity when it implements LoginToolbarListener.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.core.widget.NestedScrollView
import com.tamsiree.rxkit.RxKeyboardTool
import io.legado.app.R
import io.legado.app.databinding.NvFragmentUseractionFindpasswordsmsBinding
import io.legado.app.utils.clickWithTrigger
import io.legado.app.xnovel.CompatUtil
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.RespUser
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.UserActionActivity
import io.legado.app.xnovel.work.ui.impl.LoginToolbarListener
import io.legado.app.xnovel.work.utils.FinishUtil
import io.legado.app.xnovel.work.utils.GotoUtil

class UserActionFindpasswordsmsFragment :
    CoreBaseFragment<NvFragmentUseractionFindpasswordsmsBinding>(),
    NestedScrollView.OnScrollChangeListener {

    /**
     * Set only in onAttach, and only when the host activity implements LoginToolbarListener;
     * otherwise it stays null and scroll events are dropped.
     */
    private var actionBarListener: LoginToolbarListener? = null

    override fun initBinding(): NvFragmentUseractionFindpasswordsmsBinding {
        return NvFragmentUseractionFindpasswordsmsBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity may not implement LoginToolbarListener
        runCatching {
            // A failed cast is swallowed by runCatching, so actionBarListener keeps its earlier
            // value.
            actionBarListener = context as LoginToolbarListener
        }
    }

    override fun initView() {
        binding?.run {
            ivAppLogo.setBackgroundResource(R.mipmap.app_icon)
            // The watchers are property initialisers, so they already exist when initView attaches
            // them here.
            phone.addTextChangedListener(phoneWatcher)
            editSms.addTextChangedListener(verifyCodeWatcher)
            edPassward.addTextChangedListener(firstPasswordWatcher)
            edPasswordAgain.addTextChangedListener(secondPasswordCheckWatcher)
            // Tapping empty space in the root layout hides the soft keyboard.
            clRootView.setOnClickListener {
                RxKeyboardTool.hideKeyboard(clRootView)
            }
            btnSmsGet.clickWithTrigger {
                // Only an empty phone number is rejected before the code request; its format is
                // not checked here.
                if (phone.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("电话不能为空");
                    return@clickWithTrigger
                }
                OkApi.user_sms(
                    phone.text.toString(),
                    "forget",
                    owner,
                    result = {
                        CompatUtil.showToastNative("验证码已发送，请注意查收")
                        btnSmsGet.task.stop()
                        btnSmsGet.task.start()
                    }
                ) { }
            }
            ibDeleteVerifyCode.clickWithTrigger {
                editSms.text = null
            }
            // Checks run in a fixed order and the first failure shows a toast and stops: phone,
            // code, password, whether the two passwords match, then length. For example, "abcdef"
            // against "abcdeg" fails the match check, while "abc" twice passes the match and then
            // fails because 3 < 6.
            ok.clickWithTrigger {
                if (phone.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("电话不能为空");
                    return@clickWithTrigger
                }
                if (editSms.text.toString().isEmpty()) {
                    CompatUtil.showToastNative("短信不能为空");
                    return@clickWithTrigger
                }
                val password = edPassward.text.toString()
                if (password.isEmpty()) {
                    CompatUtil.showToastNative("密码不能为空");
                    return@clickWithTrigger
                }
                val passwordAgain = edPasswordAgain.text.toString()
                if (passwordAgain != password) {
                    CompatUtil.showToastNative("两次密码不一致");
                    return@clickWithTrigger
                }
                if (password.length < 6 || passwordAgain.length < 6) {
                    CompatUtil.showToastNative("请输入最不小于6位数密码");
                    return@clickWithTrigger
                }
                OkApi.user_forget(
                    phone.text.toString(),
                    edPassward.text.toString(),
                    editSms.text.toString(),
                    owner,
                    result = {
                        CompatUtil.showToastNative("修改成功，请重新登录")
                        UserCenterManager.setUser(RespUser())
                        FinishUtil.finishAllUserActionActivity()
                    }
                )
            }
            // Closes this activity before opening the Findpassword page of UserActionActivity.
            emialfindpass.clickWithTrigger {
                finishActivity()
                GotoUtil.gotoUserActionActivity(UserActionActivity.PageName.Findpassword)
            }

            // The root view is the NestedScrollView whose scroll changes arrive in onScrollChange.
            root.setOnScrollChangeListener(this@UserActionFindpasswordsmsFragment)
        }
    }

    /**
     * Each flag is true while its field is non-empty, is set by its watcher, and is read only by
     * okButtonCheck.
     */
    private var isPhoneEditCheck = false
    private var isVerifyCodeCheck = false
    private var isFirstPasswordCheck = false
    private var isSecondPasswordCheck = false

    private val phoneWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // The flag comes from the current length, so clearing the last character sets it to
            // false and the button goes back to its disabled look.
            isPhoneEditCheck = s!!.length > 0
            okButtonCheck()
        }
    }

    private val verifyCodeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            isVerifyCodeCheck = s!!.length > 0
            okButtonCheck()
        }
    }

    private val firstPasswordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            isFirstPasswordCheck = s!!.length > 0
            okButtonCheck()
        }
    }

    private val secondPasswordCheckWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            isSecondPasswordCheck = s!!.length > 0
            okButtonCheck()
        }
    }

    /**
     * All four flags must be true for the enabled background; one empty field gives the disabled
     * one. Only the background changes, so the confirm click still runs its own checks either way.
     */
    private fun okButtonCheck() {
        if (isPhoneEditCheck && isVerifyCodeCheck && isFirstPasswordCheck && isSecondPasswordCheck) {
            binding?.ok?.background =
                resources.getDrawable(R.drawable.bg_widget_btn_enable, null)
        } else {
            binding?.ok?.background =
                resources.getDrawable(R.drawable.bg_widget_btn_disable, null)
        }
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only the vertical offset is passed on; it is dropped when no listener was set in
        // onAttach.
        actionBarListener?.scrollListener(scrollY)
    }
}
