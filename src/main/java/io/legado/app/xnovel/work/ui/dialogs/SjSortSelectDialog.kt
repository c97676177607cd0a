/*
 * Shows the shelf's order choices as a single-choice list; a pick is written into the saved shelf
 * settings, posted as the new mode for listeners, then closes the dialog.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.xnovel.work.fuckdata.ListSortMode
import io.legado.app.xnovel.work.utils.HomeSjDataManager

/** Picks the shelf's order; the choice is saved, then posted on "HOME_SJ_LIST_SORT_CHANGE". */
class SjSortSelectDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Labels map to modes by index, so the two labels must keep the order of ListSortMode's
        // first values; the saved mode's ordinal preselects its row.
        val modes = ListSortMode.values()
        return AlertDialog.Builder(requireContext())
            .setTitle("书架排序")
            .setSingleChoiceItems(arrayOf("按阅读时间", "按更新时间"), HomeSjDataManager.getHomeSjDataBean().list_sort_model.ordinal) { _, which ->
                val bean = HomeSjDataManager.getHomeSjDataBean().apply { list_sort_model = modes[which] }
                // Saved before posting, so a listener that rereads the settings sees the new mode.
                HomeSjDataManager.setHomeSjDataBean(bean)
                LiveEventBus.get<ListSortMode>("HOME_SJ_LIST_SORT_CHANGE").post(modes[which])
                dismiss()
            }
            .create()
    }
}
