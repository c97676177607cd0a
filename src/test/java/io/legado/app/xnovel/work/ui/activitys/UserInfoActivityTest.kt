/*
 * Drives the profile screen and the account pages it opens under Robolectric, against the test
 * server reached through TestServer and UserTestKit. Each test logs in a fresh user through
 * UserTestKit and opens the profile by its route. It then follows a tap to the next started
 * screen, fills its fields and waits on the server. Checks cover UserCenterManager's user, the
 * profile's labels, the latest toast, or whether the server now takes the new credentials.
 * tearDown logs out and clears the stored user after every test, so no login carries over from one
 * test to the next.
 */
package io.legado.app.xnovel.work.ui.activitys

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import io.legado.app.TestServer
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.newPhone
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.page
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.server
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.tap
import io.legado.app.xnovel.work.ui.activitys.UserTestKit.toast
import io.legado.app.xnovel.work.ui.fragments.user.DestroyAccountFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionBindphoneFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionPasswordFixFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionPasswordSetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    /**
     * UserTestKit.logOut exits UserCenterManager and clears the "xnovel_user" preferences, so the
     * next test starts with no user.
     */
    @After
    fun tearDown() = UserTestKit.logOut()

    /**
     * Opens the profile by its router path and returns whatever startedScreen yields. Call it only
     * after a user is logged in, because the tests read the logged-in labels.
     */
    private fun profile(): UserInfoActivity {
        ARouterUtil.startActivity("/activity/UserInfoActivity")
        return startedScreen<UserInfoActivity>()
    }

    /** The account page a tap on [row] of the profile opens. */
    private fun accountPage(row: (UserInfoActivity) -> View): UserActionActivity {
        // A new profile is opened on every call, so a test that calls this twice works with two
        // profile instances.
        row(profile()).performClick()
        return startedScreen<UserActionActivity>()
    }

    @Test
    fun bindPhone() {
        UserTestKit.registeredUser()
        val profile = profile()
        // Before binding, the phone row shows a prompt. After binding it shows the "手机：" prefix
        // plus the number, which is checked at the end.
        assertEquals("绑定手机", profile.binding.tvPhone.text)
        profile.binding.tvPhone.performClick()
        val screen = startedScreen<UserActionActivity>()
        val phone = newPhone()
        // page() casts the first fragment of the activity's fragment manager, so the type named
        // here must be the page this row opens.
        screen.page<UserActionBindphoneFragment>().binding!!.run {
            editPhone.setText(phone)
            btnSmsGet.performClick()
            // The code is read back from the server only once it has been issued for this phone;
            // before that smsCode returns null.
            TestServer.idleUntil { server.smsCode(phone) != null }
            editSms.setText(server.smsCode(phone))
            btnConfirm.performClick()
        }
        // The page finishes itself after a successful bind. Waiting for that makes sure the
        // server's answer has been handled before the user is read.
        TestServer.idleUntil { screen.isFinishing }
        assertEquals(phone, UserCenterManager.user.phone)
        // The profile still open behind the page shows the new number, so it refreshes from the
        // changed user.
        assertEquals("手机：$phone", profile.binding.tvPhone.text)
    }

    @Test
    fun setPasswordForAnSmsAccount() {
        // An SMS user has no password, which is why the set-password row is used. canLogIn
        // afterwards proves the server now takes "first1" for the phone.
        val phone = UserTestKit.smsUser().phone
        val screen = accountPage { it.binding.tvPasswordSet }
        screen.page<UserActionPasswordSetFragment>().binding!!.run {
            editPass.setText("first1")
            editPassAgain.setText("first1")
            // tap clears the view's last-trigger tag before clicking, so the click guard does not
            // drop it.
            btnConfirm.tap()
        }
        TestServer.idleUntil { screen.isFinishing }
        assertEquals("设置成功", toast())
        assertTrue(UserTestKit.canLogIn(phone, "first1"))
    }

    @Test
    fun changePassword() {
        // canLogIn later uses the account name, not a phone number.
        val account = UserTestKit.registeredUser("old123").account
        val screen = accountPage { it.binding.tvPasswordFix }
        screen.page<UserActionPasswordFixFragment>().binding!!.run {
            editPassOld.setText("old123")
            editPass.setText("new123")
            editPassAgain.setText("new123")
            btnConfirm.tap()
        }
        TestServer.idleUntil { screen.isFinishing }
        assertEquals("修改成功", toast())
        assertTrue(UserTestKit.canLogIn(account, "new123"))
    }

    @Test
    fun editNickname() {
        UserTestKit.registeredUser()
        val profile = profile()
        profile.binding.tvNick.performClick()
        val screen = startedScreen<NickEditActivity>()
        // A new user starts with 3 nickname edits left. One successful edit leaves edit_time at 2,
        // as checked below.
        assertEquals("还可修改3次", screen.binding.tvRemainingEditTimes.text)
        screen.binding.edNickName.setText("新昵称")
        // The counter shows the entered length over the limit: the new nickname has 3 characters,
        // so it reads "3/12".
        assertEquals("3/12", screen.binding.tvNickRemaining.text)
        screen.binding.btnNickNameEditConfirm.tap()
        TestServer.idleUntilDone { screen.isFinishing }
        assertEquals("新昵称", UserCenterManager.user.nick)
        assertEquals(2, UserCenterManager.user.edit_time)
        assertEquals("昵称：新昵称", profile.binding.tvNick.text)
    }

    @Test
    fun avatarIsPickedCroppedAndUploaded() {
        UserTestKit.registeredUser()
        val profile = profile()
        profile.binding.ivAvatar.performClick()
        // The avatar tap starts a picker for a result rather than a screen. Robolectric records
        // it, and the test answers it with receiveResult below.
        val picker = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // A real 400 by 300 PNG is written to the cache directory, so the crop screen has an image
        // to decode.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        picture.outputStream().use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Delivering RESULT_OK with a file URI as the picker's answer is what leads the profile to
        // start CropAvatarActivity.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        val crop = startedScreen<CropAvatarActivity>()
        crop.window.decorView.run {
            // Robolectric does not lay out views by itself. Measuring and laying out the window at
            // 1080 by 1920 gives the crop views real sizes before confirming.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        crop.binding.btnConfirm.tap()
        TestServer.idleUntil { crop.isFinishing }
        assertEquals("上传成功", toast())
        val avatar = UserCenterManager.user.avatar
        // The avatar URL the server returns lies under its /avatar/ path.
        assertTrue(avatar.startsWith(server.url() + "/avatar/"))
        // crop.file holds the cropped image that was written out; it and the picked picture are
        // deleted afterwards.
        assertTrue(crop.file.length() > 0)
        picture.delete()
        crop.file.delete()
    }

    @Test
    fun logoutClosesTheProfile() {
        UserTestKit.registeredUser()
        val profile = profile()
        profile.binding.tvLogout.performClick()
        // No server wait is needed here; after a short idle the user is logged out and the profile
        // is closing.
        TestServer.idle(10)
        assertFalse(UserCenterManager.isLogin())
        assertTrue(profile.isFinishing)
    }

    @Test
    fun deleteAccount() {
        val account = UserTestKit.registeredUser("gone12").account
        val screen = accountPage { it.binding.tvDestroy }
        screen.page<DestroyAccountFragment>().binding!!.run {
            editPassAgain.setText("gone12")
            btnConfirm.tap()
        }
        TestServer.idleUntil { screen.isFinishing }
        assertEquals("注销成功", toast())
        assertFalse(UserCenterManager.isLogin())
        // After deletion the app starts the main screen; nextStarted yields that intent.
        assertEquals("io.legado.app.xnovel.work.NovelMainActivity", nextStarted()!!.component!!.className)
        // A refused login shows that the server removed the account, not only the local session.
        assertFalse(UserTestKit.canLogIn(account, "gone12"))
    }

    @Test
    fun passwordChecksAndRefusals() {
        UserTestKit.registeredUser("old123")
        // A single fix page is reused for all four attempts. Each refusal keeps the page open, so
        // the fields are simply overwritten each time.
        val fix = accountPage { it.binding.tvPasswordFix }.page<UserActionPasswordFixFragment>().binding!!
        fun fixWith(old: String, new: String, again: String): String? {
            fix.editPassOld.setText(old)
            fix.editPass.setText(new)
            fix.editPassAgain.setText(again)
            fix.btnConfirm.tap()
            return toast()
        }
        // The refusals are ordered: empty old password, a 5-character new one (below 6), a
        // mismatched repeat, then a wrong old password.
        assertEquals("密码不能为空", fixWith("", "new123", "new123"))
        assertEquals("请输入最不小于6位数密码", fixWith("old123", "new12", "new12"))
        assertEquals("两次密码不一致", fixWith("old123", "new123", "new124"))
        // Only this attempt needs the server's answer; toast() waits for pending requests before
        // reading.
        assertEquals("原密码错误", fixWith("wrong1", "new123", "new123"))

        val destroy = accountPage { it.binding.tvDestroy }
        destroy.page<DestroyAccountFragment>().binding!!.run {
            btnConfirm.tap()
            // An empty password is refused at once with a toast, and no page is closed.
            assertEquals("密码不能为空", toast())
            editPassAgain.setText("wrong1")
            btnConfirm.tap()
        }
        assertEquals("密码错误", toast())
        // Both refusals leave the user logged in and the deletion page open.
        assertTrue(UserCenterManager.isLogin() && !destroy.isFinishing)
    }
}
