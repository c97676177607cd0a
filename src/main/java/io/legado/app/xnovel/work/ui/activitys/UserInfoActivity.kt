/*
 * Builds the profile screen from UserCenterManager's current user and routes each row to its
 * editor. The avatar goes through a picker and then a crop screen, and the nickname has its own
 * screen. The phone, password and deletion rows open UserActionActivity pages. showUser redraws
 * every field at setup and on each user-change event, and the logout event closes the screen.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import core.CoreBaseActivity
import io.legado.app.R
import io.legado.app.databinding.NvActivityUserinfoBinding
import io.legado.app.utils.observeEvent
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.core.loader.glide.GlideParam
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.UserActionActivity.PageName
import io.legado.app.xnovel.work.utils.GotoUtil

/**
 * The logged-in user's profile: avatar (picked, then cropped and uploaded), nickname, phone,
 * password, logout and account deletion. It closes when the user logs out.
 */
class UserInfoActivity : CoreBaseActivity<NvActivityUserinfoBinding>() {

    override val binding by viewBindingActivity(NvActivityUserinfoBinding::inflate)

    /**
     * A cancelled pick returns null and leaves everything as it was.
     */
    private val pickAvatar = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        // The uri travels as the string extra "imageUri". Read permission is granted so the crop
        // screen can open the content.
        startActivity(Intent(this, CropAvatarActivity::class.java).putExtra("imageUri", uri.toString())
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    override fun initView() {
        binding.run {
            actionBarView.titleView.text = "个人资料"
            ivAvatar.setOnClickListener { pickAvatar.launch("image/*") }
            tvNick.setOnClickListener { startActivity(Intent(this@UserInfoActivity, NickEditActivity::class.java)) }
            tvPhone.setOnClickListener { GotoUtil.gotoUserActionActivity(PageName.Bindphone) }
            tvPasswordSet.setOnClickListener { GotoUtil.gotoUserActionActivity(PageName.PasswordSet) }
            tvPasswordFix.setOnClickListener { GotoUtil.gotoUserActionActivity(PageName.PasswordFix) }
            tvDestroy.setOnClickListener { GotoUtil.gotoUserActionActivity(PageName.DestroyAccount) }
            // The screen is not closed here; it closes when the EXIT_LOGIN_BEFORE event arrives.
            tvLogout.setOnClickListener { UserCenterManager.exit() }
        }
        showUser()
    }

    override fun initLiveBusEvent() {
        observeEvent<Boolean>("USER_CHANGED_AVATOR", "USER_CHANGED_NAME") { showUser() }
        // The event's String value is ignored, and the phone is re-read from the user.
        observeEvent<String>("USER_BIND_PHONE_SUCCESS") { showUser() }
        observeEvent<Boolean>("EXIT_LOGIN_BEFORE") { finish() }
    }

    /**
     * Every field is re-read from the user at each call, so the events need not carry any data.
     */
    private fun showUser() {
        val user = UserCenterManager.getUser()
        GlideImageLoader.load(user.avatar, binding.ivAvatar,
            GlideParam(GlideParam.newBuilder().placeHolder(R.mipmap.portrait_default_icon)))
        binding.tvNick.text = "昵称：${user.nick}"
        binding.tvAccount.text = "账号：${user.account}"
        // An empty phone turns the row into the bind prompt rather than showing an empty label.
        binding.tvPhone.text = if (user.phone.isEmpty()) "绑定手机" else "手机：${user.phone}"
        binding.tvEmail.text = "邮箱：${user.email}"
        binding.tvCode.text = "邀请码：${user.code}"
    }
}
