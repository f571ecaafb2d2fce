/*
 * Tag-picking dialog for bulk update that builds a bulk-update tags view model and closes the host
 * activity when it goes away. Both the dismiss path and the cancel path run the same check, which
 * reports a close event and finishes the activity. This happens only when no fragment tagged
 * more_options_fragment is still held by the activity's fragment manager.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments

import android.content.DialogInterface

import androidx.lifecycle.ViewModelProvider

import com.lorlemex.core.txn.mercury.viewmodel.TxnTagsViewModelBulkUpdate
import com.lorlemex.core.util.TxnViewModelFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class TagDialogBulkUpdate : Hilt_TagDialogBulkUpdate() {
    @Inject
    lateinit var reporter: IReporter

    override fun initialiseTagsViewModel() {
        // With no attached activity, the view model is left null instead of being created.
        tagsViewModel = if(activity != null) {
            ViewModelProvider(this,
                TxnViewModelFactory(onTxnChangedListener)
            )[TxnTagsViewModelBulkUpdate::class.java]
        } else {
            null
        }
    }

    override fun dismissSelf() {
        super.dismissSelf()
        finishIfApplicable()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        finishIfApplicable()
    }

    private fun finishIfApplicable(){
        val fragments = activity?.supportFragmentManager?.fragments
        // When no fragment has that tag, findFragmentByTag gives null, the list does not contain
        // it, and the activity finishes.
        if (
            fragments != null &&
            !fragments.contains(activity?.supportFragmentManager?.findFragmentByTag("more_options_fragment"))
        ) {
            reporter.reportEvent(Event("bulkUpdateEditTagsClosed"))
            activity?.finish()
        }
    }
}
