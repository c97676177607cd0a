/*
 * Shows the user's gold and today's sign-in state and signs in on a tap. Each resume redraws the
 * gold, shows the unknown state, then asks the server for the real one. A successful sign-in shows
 * the returned state and a tip, posts refresh events for the shelf, then fetches the user again so
 * the gold is updated, saved and redrawn through the gold event.
 */
package io.legado.app.xnovel.work.ui.fragments

import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.databinding.NvFragmentNavtabFlBinding
import io.legado.app.utils.observeEvent
import io.legado.app.xnovel.core.CoreBaseFragment
import io.legado.app.xnovel.work.api.OkApi
import io.legado.app.xnovel.work.api.resp.RespQianDaoState
import io.legado.app.xnovel.work.manager.UserCenterManager
import io.legado.app.xnovel.work.ui.dialogs.DialogUtils

/** The welfare tab: the user's gold and the daily sign-in. */
class NavTabFlFragment : CoreBaseFragment<NvFragmentNavtabFlBinding>() {

    override fun initBinding() = NvFragmentNavtabFlBinding.inflate(layoutInflater)

    override fun initView() {
        // Any post of this event, including the one in sign(), makes the gold text reread the
        // stored user.
        viewLifecycleOwner.observeEvent<Boolean>("USER_CHANGED_GOLD") { showGold() }
        binding?.btnSign?.setOnClickListener { sign() }
    }

    override fun onResume() {
        super.onResume()
        showGold()
        // Reset before the request, so a stale state isn't shown while the answer is pending.
        showSignState(null)
        OkApi.task_signInfo(getOwner()) { showSignState(it) }
    }

    private fun showGold() {
        binding?.tvGold?.text = "我的金币：${UserCenterManager.user.gold}"
    }

    /** A null state: unknown, e.g. logged out. */
    private fun showSignState(state: RespQianDaoState?) {
        val binding = binding ?: return
        // Only a sign_status of 1 counts as signed; null or any other value keeps the button
        // enabled.
        val signed = state?.sign_status == 1
        binding.tvSignState.text = when {
            state == null -> "登录后每日签到领金币"
            signed -> "今日已签到，已连续签到 ${state.continue_day} 天"
            else -> "今日未签到，已连续签到 ${state.continue_day} 天"
        }
        binding.btnSign.text = if (signed) "已签到" else "签到"
        binding.btnSign.isEnabled = !signed
    }

    private fun sign() {
        OkApi.task_sign(getOwner(), {
            showSignState(it)
            DialogUtils.showSignIn7DaysTipDialog(childFragmentManager, null)
            LiveEventBus.get<Boolean>("SIGN_SUCCESS_REFRESH_SJ_HEADER").post(true)
            LiveEventBus.get<Boolean>("SIGN_SUCCESS_REFRESH_SJ_TAB").post(true)
            // Gold is written into the stored user and saved before the event is posted, so every
            // listener reads the new value.
            OkApi.getUserInfo(getOwner()) { user ->
                UserCenterManager.user.gold = user.gold
                UserCenterManager.syncSp()
                LiveEventBus.get<Boolean>("USER_CHANGED_GOLD").post(true)
            }
        }, {})
    }
}
