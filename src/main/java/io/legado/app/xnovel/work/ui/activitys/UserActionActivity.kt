/*
 * Hosts one account page in a fragment container, titled from the chosen PageName. initView sets
 * the title, applies the action bar's unscrolled style, and adds the page's fragment only when the
 * container is empty. scrollListener, the LoginToolbarListener hook, switches the action bar's
 * style by scroll offset.
 */
package io.legado.app.xnovel.work.ui.activitys

import androidx.fragment.app.Fragment
import core.CoreBaseActivity
import io.legado.app.databinding.NvActivityUseractionBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingActivity
import io.legado.app.xnovel.work.ui.fragments.user.DestroyAccountFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionBindphoneFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionFindpasswordFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionFindpasswordsmsFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionLoginFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionLoginSmsFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionPasswordFixFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionPasswordSetFragment
import io.legado.app.xnovel.work.ui.fragments.user.UserActionRegisterFragment
import io.legado.app.xnovel.work.ui.impl.LoginToolbarListener

/** One account page under the action bar: the extra "pageName" picks it, login by default. */
class UserActionActivity : CoreBaseActivity<NvActivityUseractionBinding>(), LoginToolbarListener {

    /**
     * Each constant's title becomes the action bar text, and newPage maps each constant to its
     * fragment.
     */
    enum class PageName(val title: String) {
        Login("登录"),
        SmsLogin("验证码登录"),
        Register("注册"),
        Findpassword("邮箱找回密码"),
        Findpasswordsms("短信找回密码"),
        Bindphone("绑定手机"),
        PasswordSet("设置密码"),
        PasswordFix("修改密码"),
        DestroyAccount("注销账号"),
    }

    override val binding by viewBindingActivity(NvActivityUseractionBinding::inflate)

    /**
     * Read only in initView, so it must be set before that runs. If it is never set, the login
     * page shows.
     */
    @JvmField
    var pageName: PageName = PageName.Login

    override fun initView() {
        binding.actionBarView.titleView.text = pageName.title
        scrollListener(0)
        // After the activity is recreated, the fragment manager restores the earlier fragment.
        // Adding another here would stack a second page over it.
        if (supportFragmentManager.findFragmentById(binding.flFragment.id) == null) {
            supportFragmentManager.beginTransaction().add(binding.flFragment.id, newPage()).commit()
        }
    }

    /**
     * The when is an expression and must cover every constant, so a new PageName will not compile
     * until it gets a branch here.
     */
    private fun newPage(): Fragment = when (pageName) {
        PageName.Login -> UserActionLoginFragment()
        PageName.SmsLogin -> UserActionLoginSmsFragment()
        PageName.Register -> UserActionRegisterFragment()
        PageName.Findpassword -> UserActionFindpasswordFragment()
        PageName.Findpasswordsms -> UserActionFindpasswordsmsFragment()
        PageName.Bindphone -> UserActionBindphoneFragment()
        PageName.PasswordSet -> UserActionPasswordSetFragment()
        PageName.PasswordFix -> UserActionPasswordFixFragment()
        PageName.DestroyAccount -> DestroyAccountFragment()
    }

    /** White over the page's top, the app's blue once the page has scrolled. */
    override fun scrollListener(scrollY: Int) {
        // Any offset above 0 counts as scrolled, and 0 or less gives the top style.
        if (scrollY > 0) binding.actionBarView.setStyle1() else binding.actionBarView.setStyle2()
    }
}
