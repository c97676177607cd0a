/*
 * Lets the user change the stored nickname. A text watcher keeps the character count, the clear
 * button and the confirm button's background in step with the field. The field is then filled from
 * UserCenterManager's current user. On confirm, a non-empty nickname is sent with
 * OkApi.userNickName on the IO dispatcher while a wait dialog is shown. The activity closes only
 * when that call succeeds.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.tamsiree.rxkit.RxKeyboardTool

import core.CoreBaseActivity

import io.legado.app.R
import io.legado.app.databinding.ActivityNickEditBinding
import io.legado.app.ui.widget.dialog.WaitDialog
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.dialogs.ResultConfirmDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NickEditActivity : CoreBaseActivity<ActivityNickEditBinding>(), ResultConfirmDialog.ConfirmListener {

    override val binding by viewBindingActivity<ActivityNickEditBinding>()

    /**
     * Read once when the activity is constructed, so the remaining-edits label shows the user's
     * edit_time from that moment.
     */
    private val editTime = UserCenterManager.getUser().edit_time

    override fun initView() {
        setStatusBarTextColorWhite()
        bindViews()
    }

    private fun bindViews(){
        binding.run {
            actionBarView.titleView.text = resources.getString(R.string.nick_edit_name_text)
            actionBarView.setStyle1()
            // The watcher is attached before setText below, so loading the stored nickname already
            // runs afterTextChanged.
            edNickName.addTextChangedListener(object:TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
                override fun afterTextChanged(s: Editable?) {
                    tvNickRemaining.text = resources.getString(R.string.remaining_text, s.toString().length)
                    if (s?.length!! > 0) {
                        ibDeleteNickName.visibility = View.VISIBLE
                        // Only the background changes with the length. The click handler below is
                        // attached either way and ignores an empty field.
                        btnNickNameEditConfirm.background = resources.getDrawable(R.drawable.bg_widget_btn_enable, null)
                    } else {
                        ibDeleteNickName.visibility = View.GONE
                        btnNickNameEditConfirm.background = resources.getDrawable(R.drawable.bg_widget_btn_disable, null)
                    }
                }
            })
            edNickName.setText(UserCenterManager.getUser().nick)
            tvRemainingEditTimes.text = resources.getString(R.string.nick_name_remaining_text,editTime)
            tvNickRemaining.text = resources.getString(R.string.remaining_text,UserCenterManager.getUser().nick.length)
            // With an empty field the handler returns before hiding the keyboard or showing the
            // dialog. On failure the dialog is dismissed and the screen stays open; no message is
            // shown here.
            btnNickNameEditConfirm.clickWithTrigger {
                if (edNickName.text.isNullOrEmpty()) return@clickWithTrigger
                RxKeyboardTool.hideKeyboard(edNickName)
                val waitDialog = WaitDialog(this@NickEditActivity)
                waitDialog.show()
                lifecycleScope.launch(Dispatchers.IO) {
                    val nick = binding.edNickName.text.toString()
                    val result = OkApi.userNickName(nick)
                    withContext(Dispatchers.Main) {
                        waitDialog.dismiss()
                        result.onSuccess { finish() }
                    }
                }
            }
            ibDeleteNickName.setOnClickListener {
                // Clearing goes through the watcher, which hides this button and switches the
                // confirm background to the disabled drawable.
                edNickName.text?.clear()
            }
        }
    }

    override fun confirmClick() {

    }
}
