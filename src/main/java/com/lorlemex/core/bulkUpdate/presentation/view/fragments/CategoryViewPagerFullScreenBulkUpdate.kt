/*
 * Provides another full-screen bulk-update category picker with the same flow as
 * CategoryDialogFullScreenBulkUpdate. It takes the view from its superclass, routes toolbar
 * navigation to dismissal, and resets the list to the top when the view model has no category for
 * the selected id. Dismissal and cancel both lead to a check that reports a closed event and
 * finishes the activity unless the more-options fragment is present.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import com.lorlemex.core.R
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.reports.Event
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CategoryViewPagerFullScreenBulkUpdate : Hilt_CategoryViewPagerFullScreenBulkUpdate() {
    @Inject
    lateinit var categoryDao: CategoryDao
    /**
     * Shared with the activity, so the category check reads the same state as the other
     * bulk-update screens.
     */
    private val bulkUpdateViewModel: BulkUpdateVM by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setNavigationOnClickListener {
            dismissCategoryPicker()
        }
        // Scrolls to the first row, at offset 0, only when the view model finds no category for
        // the picker's selected id.
        if (bulkUpdateViewModel.isCategoryDtoNullForCategoryPickerScreen(categoryPickerMercury?.selectedCategoryId)) {
            (view?.findViewById<View>(R.id.category_list) as? ListView)?.setSelectionFromTop(0, 0)
        }
        return view
    }

    private fun dismissCategoryPicker() {
        // Dismisses first, then decides whether the whole activity should close.
        super.dismissSelf()
        finishIfApplicable()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        finishIfApplicable()
    }

    private fun finishIfApplicable() {
        val activity = activity ?: return
        val fragmentManager = activity.supportFragmentManager ?: return
        val fragments = fragmentManager.fragments ?: return
        // A null tag lookup makes contains false, so the activity finishes.
        val isMoreOptionsOpen = fragments.contains(
            fragmentManager.findFragmentByTag(
                "more_options_fragment"
            )
        )
        // While more options is showing, the activity stays open and no closed event is reported.
        if (isMoreOptionsOpen) return
        reporter.reportEvent(Event("bulkUpdateRecategorizeClosed"))
        activity?.finish()
    }
}
