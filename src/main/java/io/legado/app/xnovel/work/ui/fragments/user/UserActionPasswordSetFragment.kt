package io.legado.app.xnovel.work.ui.fragments.user

import io.legado.app.databinding.NvFragmentUseractionPasssetBinding
import io.legado.app.utils.clickWithTrigger
import io.legado.app.xnovel.core.CoreBaseFragment

/** Sets a first password, for an account made by SMS login. */
class UserActionPasswordSetFragment : CoreBaseFragment<NvFragmentUseractionPasssetBinding>() {

    override fun initBinding() = NvFragmentUseractionPasssetBinding.inflate(layoutInflater)

    override fun initView() {
        binding?.let { it.btnConfirm.clickWithTrigger(action = UserActionPasswordSetSubmit(it, this)) }
    }
}
