/*
 * Provides a full-screen category picker for bulk update, layered on the view built by its
 * superclass. After the parent inflates the view, toolbar navigation is routed to dismissal. If
 * the shared view model reports no category for the picker's selected id, the list is scrolled to
 * its first row. Both toolbar dismissal and cancelling end in finishIfApplicable. That method
 * reports a closed event and finishes the hosting activity only when the fragment tagged
 * more_options_fragment is not among the manager's fragments.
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
import com.lorlemex.reports.IReporter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CategoryDialogFullScreenBulkUpdate : Hilt_CategoryDialogFullScreenBulkUpdate() {
    @Inject
    lateinit var categoryDao: CategoryDao

    @Inject
    lateinit var reporter: IReporter
    private val bulkUpdateViewModel: BulkUpdateVM by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The toolbar and list lookups depend on the view returned by the superclass, and both are
        // skipped when it is null.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setNavigationOnClickListener {
            dismissCategoryPicker()
        }
        // categoryPickerMercury may be null, and the selected id is then passed on as null.
        if (bulkUpdateViewModel.isCategoryDtoNullForCategoryPickerScreen(categoryPickerMercury?.selectedCategoryId)) {
            (view?.findViewById<View>(R.id.category_list) as? ListView)?.setSelectionFromTop(0, 0)
        }
        return view
    }

    private fun dismissCategoryPicker() {
        // The picker is dismissed before the activity check, so it closes even when the activity
        // stays open.
        super.dismissSelf()
        finishIfApplicable()
    }

    /**
     * Cancelling the dialog goes through the same finish check as toolbar navigation.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        finishIfApplicable()
    }

    private fun finishIfApplicable() {
        // Finish only when the more-options dialog isn't among the active fragments
        val activity = activity ?: return
        val fragmentManager = activity.supportFragmentManager ?: return
        val fragments = fragmentManager.fragments ?: return
        // If no fragment has that tag, findFragmentByTag returns null, contains gives false and
        // the activity finishes.
        val isMoreOptionsOpen = fragments.contains(
            fragmentManager.findFragmentByTag(
                "more_options_fragment"
            )
        )
        if (isMoreOptionsOpen) return
        // The more-options dialog isn't open, so finish the activity
        reporter.reportEvent(Event("bulkUpdateRecategorizeClosed"))
        activity?.finish()
    }
}
