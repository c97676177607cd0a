/*
 * Shows a translucent dialog with five shelf-list filters: all, unread, update, finish and
 * reading. On open, it loads the stored HomeSjDataBean and marks as selected the button whose mode
 * equals list_filter_model. Each button, when tapped, saves its mode through HomeSjDataManager,
 * posts the same mode on the "HOME_SJ_LIST_FILTER_CHANGE" LiveEventBus channel and then dismisses.
 * The root view and the cancel button only dismiss, leaving the stored filter unchanged.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jeremyliao.liveeventbus.LiveEventBus

import io.legado.app.R
import io.legado.app.base.BaseDialogFragment
import io.legado.app.databinding.NvDialogTopmenuFilterBinding
import io.legado.app.utils.viewbindingdelegate.viewBinding
import io.legado.app.xnovel.work.fuckdata.HomeSjDataBean
import io.legado.app.xnovel.work.fuckdata.ListFilterMode
import io.legado.app.xnovel.work.ui.kts.setDialogFragmentTranslucent
import io.legado.app.xnovel.work.utils.HomeSjDataManager

class TopMenuFilterDialog : BaseDialogFragment() {
    private val binding by viewBinding(NvDialogTopmenuFilterBinding::bind)
    /**
     * This field is used only to set the initial selection; the click handlers fetch the bean
     * again instead of writing this one back.
     */
    lateinit var mHomeSjDataBean: HomeSjDataBean
    override fun onStart() {
        super.onStart()
        setDialogFragmentTranslucent(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.nv_dialog_topmenu_filter, container)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initView();
    }

    private fun initView() {
        // The delegate is read once into a local for the rest of the method.
        val binding = binding
        mHomeSjDataBean = HomeSjDataManager.getHomeSjDataBean()
        // Only the button matching the stored mode is selected; for example, a stored Unread
        // selects btnFilterUnread alone.
        binding.btnFilterAll.apply {
            isSelected =
                mHomeSjDataBean.list_filter_model == ListFilterMode.ALL
            setOnClickListener {
                val data = HomeSjDataManager.getHomeSjDataBean().apply {
                    list_filter_model = ListFilterMode.ALL
                }
                // Saving comes before posting, so a subscriber that reads HomeSjDataManager when
                // the event arrives sees the new mode.
                HomeSjDataManager.setHomeSjDataBean(data)
                // Subscribers must use exactly this channel name; the posted value is the mode
                // just saved.
                LiveEventBus.get<ListFilterMode>("HOME_SJ_LIST_FILTER_CHANGE").post(ListFilterMode.ALL)
                dismiss()
            }
        }
        binding.btnFilterUnread.apply {
            isSelected = mHomeSjDataBean.list_filter_model == ListFilterMode.Unread
            setOnClickListener {
                val data = HomeSjDataManager.getHomeSjDataBean().apply {
                    list_filter_model = ListFilterMode.Unread
                }
                HomeSjDataManager.setHomeSjDataBean(data)
                LiveEventBus.get<ListFilterMode>("HOME_SJ_LIST_FILTER_CHANGE").post(ListFilterMode.Unread)
                dismiss()
            }
        }
        binding.btnFilterUpdate.apply {
            isSelected =
                mHomeSjDataBean.list_filter_model == ListFilterMode.Update
            setOnClickListener {
                val data = HomeSjDataManager.getHomeSjDataBean().apply {
                    list_filter_model = ListFilterMode.Update
                }
                HomeSjDataManager.setHomeSjDataBean(data)
                LiveEventBus.get<ListFilterMode>("HOME_SJ_LIST_FILTER_CHANGE").post(ListFilterMode.Update)
                dismiss()
            }
        }
        binding.btnFilterFinish.apply {
            isSelected =
                mHomeSjDataBean.list_filter_model == ListFilterMode.Finish
            setOnClickListener {
                val data = HomeSjDataManager.getHomeSjDataBean().apply {
                    list_filter_model = ListFilterMode.Finish
                }
                HomeSjDataManager.setHomeSjDataBean(data)
                LiveEventBus.get<ListFilterMode>("HOME_SJ_LIST_FILTER_CHANGE").post(ListFilterMode.Finish)
                dismiss()
            }
        }
        // This uses the same save, post and dismiss order as the other four buttons.
        binding.btnFilterReading.apply {
            isSelected =
                mHomeSjDataBean.list_filter_model == ListFilterMode.Reading
            setOnClickListener {
                val data = HomeSjDataManager.getHomeSjDataBean().apply {
                    list_filter_model = ListFilterMode.Reading
                }
                HomeSjDataManager.setHomeSjDataBean(data)
                LiveEventBus.get<ListFilterMode>("HOME_SJ_LIST_FILTER_CHANGE").post(ListFilterMode.Reading)
                dismiss()
            }
        }
        // Closing from here neither saves nor posts, so listeners keep the previous filter.
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }
}
