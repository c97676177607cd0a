/*
 * Shows the delete-account form and hands its confirm taps to DestroyAccountSubmitHandler, which
 * gets the binding and this fragment.
 */
package io.legado.app.xnovel.work.ui.fragments.user

import io.legado.app.databinding.FragmentDestroyAccountBinding
import io.legado.app.utils.clickWithTrigger
import io.legado.app.xnovel.core.CoreBaseFragment

/** Deletes the account once its password is given again. */
class DestroyAccountFragment : CoreBaseFragment<FragmentDestroyAccountBinding>() {

    override fun initBinding() = FragmentDestroyAccountBinding.inflate(layoutInflater)

    override fun initView() {
        // Nothing is wired when the view isn't bound.
        binding?.let { it.btnConfirm.clickWithTrigger(action = DestroyAccountSubmitHandler(it, this)) }
    }
}
