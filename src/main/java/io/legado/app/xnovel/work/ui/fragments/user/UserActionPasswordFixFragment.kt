/*
 * Shows the change-password form and hands its confirm taps to UserActionPasswordFixSubmit, which
 * gets the binding and this fragment to do the work.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import io.legado.app.databinding.NvFragmentUseractionPassfixBinding
import io.legado.app.utils.clickWithTrigger
import io.legado.app.xnovel.core.CoreBaseFragment

/** Changes the password, the old one given. */
class UserActionPasswordFixFragment : CoreBaseFragment<NvFragmentUseractionPassfixBinding>() {

    override fun initBinding() = NvFragmentUseractionPassfixBinding.inflate(layoutInflater)

    override fun initView() {
        // Nothing is wired when the view isn't bound.
        binding?.let { it.btnConfirm.clickWithTrigger(action = UserActionPasswordFixSubmit(it, this)) }
    }
}
