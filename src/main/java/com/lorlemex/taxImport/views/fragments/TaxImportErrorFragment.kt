/*
 * Shows the error screen of the tax import flow. On view creation it sends a content-viewed
 * tracking event, gets the activity-scoped TaxImportViewModel and wires the continue button to
 * finish the host activity, which ends the flow.
 */
package com.lorlemex.taxImport.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.reports.Reporter
import com.lorlemex.taxImport.R
import com.lorlemex.taxImport.utils.TaxImport
import com.lorlemex.taxImport.viewmodels.TaxImportViewModel
import com.lorlemex.taxImport.viewmodels.TaxImportViewModelFactory

/**
 * Indicates an error in the flow and gives the user the option to close the view.
 */
class TaxImportErrorFragment : Fragment() {
    private val SCREEN_NAME = "tax_refund_error_pull"
    private lateinit var button: Button
    private lateinit var rootView: View
    /**
     * Comes from the activity's ViewModelProvider, so it is the same instance the other fragments
     * of this activity receive; stays null if the fragment has no activity.
     */
    private var importViewModel: TaxImportViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_import_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        button = rootView.findViewById(R.id.continue_button)
        // The event is sent only while the fragment is attached to a context.
        context?.let {
            TaxImport.beaconTrackEvent(
                it,
                "content_viewed",
                mutableMapOf(
                    "screen" to SCREEN_NAME,
                    "scope_area" to "overview",
                    "action" to "viewed",
                    "object" to "content",
                    "object_detail" to "screen",
                    "ui_action" to "viewed",
                    "ui_object" to "screen"
                )
            )
        }

        activity?.let {
            importViewModel = ViewModelProvider(
                it,
                TaxImportViewModelFactory(Reporter.getInstance(it))
            ).get(TaxImportViewModel::class.java)
        }

        // Finishing the activity closes the whole flow rather than going back to an earlier
        // screen.
        button.setOnClickListener {
            activity?.finish()
        }
    }

}
