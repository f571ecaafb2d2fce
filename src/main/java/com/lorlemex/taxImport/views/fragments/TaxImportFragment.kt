/*
 * Shows the first screen of the tax import flow and routes the user onward. On view creation it
 * sends a content-viewed event, fills the description with a tax year taken from the fragment
 * arguments or derived from the clock, and gets the activity-scoped TaxImportViewModel. The
 * continue button sends an engaged event and, only when a stored auth id is present, replaces this
 * screen with TaxImportLoadingFragment through setFragment, passing on the same arguments. The
 * dismiss button sends its own event and finishes the activity.
 */
package com.lorlemex.taxImport.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.intuit.shared.view.fragment.LifecycleScopedFragment
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Reporter
import com.lorlemex.taxImport.R
import com.lorlemex.taxImport.utils.TaxImport
import com.lorlemex.taxImport.viewmodels.TaxImportViewModel
import com.lorlemex.taxImport.viewmodels.TaxImportViewModelFactory
import java.util.Calendar

/**
 * Presents the initial tax import screen.  Once the user has made the choice to continue and
 * is signed in, the loading screen is shown.
 */
class TaxImportFragment : LifecycleScopedFragment() {
    private val SCREEN_NAME = "tax_refund_info_pull"
    private lateinit var rootView: View
    private var viewModel: TaxImportViewModel? = null
    /**
     * Subtracted from the current calendar year when no arguments are supplied, so the default tax
     * year is the year before the current one.
     */
    private val CALENDAR_YEAR_OFFSET = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tax_import, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        val pullInfoButton = rootView.findViewById<Button>(R.id.pull_info)
        val dismissButton = rootView.findViewById<ImageButton>(R.id.dismiss_button)
        val importDescription = rootView.findViewById<TextView>(R.id.import_description)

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
        //Set the text for the tax year off of the arguments in the intent
        var finalTaxYear = 0;
        // The fallback runs only when arguments is null, since the assignment inside let yields
        // Unit rather than null; Bundle.getInt returns 0 when the arguments have no tax_year key.
        arguments?.let {
            finalTaxYear = it.getInt("tax_year")
        } ?: run {
            //If no intent data supplied, assume based on date
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            finalTaxYear = currentYear - CALENDAR_YEAR_OFFSET
        }
        // The year is passed as a string into the formatted description resource.
        importDescription.text = getString(R.string.tax_import_description, finalTaxYear.toString())

        activity?.let {
            viewModel = ViewModelProvider(
                it,
                TaxImportViewModelFactory(Reporter.getInstance(it))
            ).get(TaxImportViewModel::class.java)
        }
        pullInfoButton.setOnClickListener {
            context?.let {
                TaxImport.beaconTrackEvent(
                    it,
                    "content_engaged",
                    mutableMapOf(
                        "screen" to SCREEN_NAME,
                        "scope_area" to "overview",
                        "action" to "engaged",
                        "object" to "content",
                        "ui_action" to "engaged",
                        "ui_object" to "button",
                        "ui_object_detail" to pullInfoButton.text.toString()
                    )
                )
                // Without a non-empty auth id the tap only records the event and the screen stays
                // as it is.
                val userId = MintSharedPreferences.getAuthId()
                if (!userId.isNullOrEmpty()) {
                    val loadingFragment = TaxImportLoadingFragment()
                    // The loading screen receives the same arguments, including any tax_year
                    // value.
                    loadingFragment.arguments = arguments
                    // Not added to the back stack, so Back from the loading screen does not return
                    // to this screen.
                    setFragment(loadingFragment, false)
                }
            }
        }
        dismissButton.setOnClickListener {
            context?.let {
                TaxImport.beaconTrackEvent(
                    it,
                    "content_engaged",
                    mutableMapOf(
                        "screen" to SCREEN_NAME,
                        "scope_area" to "overview",
                        "action" to "engaged",
                        "object" to "content",
                        "ui_action" to "engaged",
                        "ui_object" to "button",
                        "ui_object_detail" to "dismiss"
                    )
                )
                // Dismissing finishes the host activity, which closes the whole flow.
                activity?.finish()
            }
        }
    }

    /**
     * Replaces whatever occupies the activity's fragment container. When addToBackStack is true,
     * the transaction is recorded with no name so Back restores the previous fragment. Does
     * nothing if the fragment is detached, since the fragment manager is then null.
     */
    private fun setFragment(fragment: Fragment, addToBackStack: Boolean) {
        val fragmentManager = activity?.supportFragmentManager
        if (addToBackStack) {
            fragmentManager?.beginTransaction()?.replace(R.id.fragment_container, fragment)
                ?.addToBackStack(null)?.commit()
        } else {
            fragmentManager?.beginTransaction()?.replace(R.id.fragment_container, fragment)?.commit()
        }
    }

}
