/*
 * Shows the bulk-update walkthrough screen, which is inflated through data binding and has two
 * ways out. Once the view exists, it wires both buttons, reports a viewed event and marks the
 * walkthrough as shown on the BulkUpdateVM owned by the hosting activity. The edit button starts
 * the bulk update screen and finishes the activity. The got-it button sets a result code on the
 * activity and then finishes it.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.lorlemex.core.R
import com.lorlemex.core.bulkUpdate.presentation.viewModel.BulkUpdateVM
import com.lorlemex.core.databinding.BulkUpdateWalkthroughBinding
import com.lorlemex.core.util.TransactionConstants
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BulkUpdateWalkthroughFragment : Hilt_BulkUpdateWalkthroughFragment() {
    /**
     * Scoped to the hosting activity, so this fragment and other fragments of the same activity
     * share one instance and its walkthrough-shown state.
     */
    private val bulkUpdateViewModel: BulkUpdateVM by activityViewModels()
    @Inject
    lateinit var reporter: IReporter
    /**
     * Assigned in onCreateView, and the click listeners read it, so setOnClickListeners only works
     * after inflation.
     */
    private lateinit var dataBinding: BulkUpdateWalkthroughBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.bulk_update_walkthrough,
            container,
            false
        )

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnClickListeners()
        reportWalkthroughViewed()
        // Runs each time the view is created, including when it is created again after a
        // configuration change.
        bulkUpdateViewModel.setWalkThroughShown()
    }

    private fun setOnClickListeners() {
        dataBinding.edit.setOnClickListener {
            // Passes this fragment's own arguments on, unchanged, to the screen being started.
            Navigator.start(this, "com.lorlemex.transaction.bulkUpdate", arguments, 0)
            reporter.reportEvent(Event("bulkUpdateWalkthroughEditClicked"))
            // Finishing right after the start removes the walkthrough, so going back from the new
            // screen doesn't land here.
            activity?.finish()
        }

        dataBinding.gotIt.setOnClickListener {
            reporter.reportEvent(Event("bulkUpdateWalkthroughGotItClicked"))
            // SHOW_SWIPE_TO_RECAT_TOOLTIP goes back with an empty Intent before the activity closes.
            activity?.setResult(TransactionConstants.SHOW_SWIPE_TO_RECAT_TOOLTIP, Intent())
            activity?.finish()
        }
    }

    private fun reportWalkthroughViewed() {
        reporter.reportEvent(Event("bulkUpdateWalkthroughViewed"))
    }
}
