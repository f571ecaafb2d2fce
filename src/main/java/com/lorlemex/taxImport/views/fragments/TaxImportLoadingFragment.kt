/*
 * Shows a loading screen while tax data is imported. When the view is created, it logs a view
 * event, works out the tax year and posts a consent through the activity-scoped view model on the
 * IO scope. It then reacts to that view model's observable results. If the consent post succeeds,
 * it starts the tax return fetch; if it fails, a main-thread handler shows the error fragment two
 * seconds later, and onDestroyView cancels that. When the fetch signals it has finished, the host
 * activity closes.
 */
package com.lorlemex.taxImport.views.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.intuit.shared.model.TaxImportConsent
import com.intuit.shared.operations.PostTaxImportConsentsOperation
import com.intuit.shared.operations.RefreshTaxReturnsDataOperation
import com.intuit.shared.view.fragment.LifecycleScopedFragment
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Reporter
import com.lorlemex.taxImport.R
import com.lorlemex.taxImport.utils.TaxImport
import com.lorlemex.taxImport.viewmodels.TaxImportViewModel
import com.lorlemex.taxImport.viewmodels.TaxImportViewModelFactory
import java.util.Calendar
import kotlinx.coroutines.launch

class TaxImportLoadingFragment : LifecycleScopedFragment() {
    /**
     * Stays null if there is no activity at view creation, and then every later call through it is
     * skipped.
     */
    var importViewModel: TaxImportViewModel? = null
    private var rootView: View? = null
    /**
     * Subtracted from the current calendar year when no arguments bundle is supplied.
     */
    private val CALENDAR_YEAR_OFFSET = 1
    private val SCREEN_NAME = "tax_refund_loading_pull"
    /**
     * Bound to the main looper so the delayed error swap runs on the UI thread.
     */
    private val errorHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_import_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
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

        // The fallback applies only when the arguments bundle itself is null. A bundle without
        // "tax_year" gives 0, because Bundle.getInt defaults to 0.
        val currentTaxYear = arguments?.getInt("tax_year") ?: (Calendar.getInstance()
            .get(Calendar.YEAR) - CALENDAR_YEAR_OFFSET)

        activity?.let {
            // Keyed to the activity, so fragments in the same activity share one instance. The
            // factory is used only when that instance is first created.
            importViewModel = ViewModelProvider(
                it,
                TaxImportViewModelFactory(Reporter.getInstance(it)),
            ).get(TaxImportViewModel::class.java)
        }

        val mintUserId = MintSharedPreferences.getAuthId()
        val mintAccountId = "YOUR_APP_ID"
        // Consent covers the selected tax year and the two years before it
        ioScope.launch {
            importViewModel?.postConsent(
                PostTaxImportConsentsOperation(
                    TaxImportConsent(
                        userId = mintUserId,
                        applicationId = mintAccountId,
                        originatingApplicationId = mintAccountId,
                        taxReturnYears = arrayOf(
                            "${currentTaxYear}",
                            "${currentTaxYear.minus(1)}",
                            "${currentTaxYear.minus(2)}",
                        ),
                        consented = true
                    )
                )
            )
        }
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // re-added if the view is recreated.
        importViewModel?.postConsentStatus?.observe(viewLifecycleOwner) { success ->
            if (success) {
                ioScope.launch {
                    importViewModel?.fetchTaxReturns(RefreshTaxReturnsDataOperation())
                }
            } else {
                // Uses setFragment without a back stack entry. It commits with state loss allowed
                // because it may run after the state has been saved.
                errorHandler.postDelayed({
                    setFragment(TaxImportErrorFragment(), false)
                },2000)
            }
        }

        // Any emitted value closes the activity; the value itself is not checked.
        importViewModel?.taxReturnCallFinishedSuccess?.observe(viewLifecycleOwner) {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        // Drops any pending error swap so it cannot fire after this view is gone.
        errorHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * With addToBackStack true, Back returns here. Otherwise the replacement has no back entry.
     * Both paths do nothing when the activity is null.
     */
    internal fun setFragment(fragment: Fragment, addToBackStack: Boolean) {
        val fragmentManager = activity?.supportFragmentManager
        if(addToBackStack) {
            fragmentManager?.beginTransaction()
                ?.replace(com.lorlemex.taxImport.R.id.fragment_container, fragment)
                ?.addToBackStack(null)
                ?.commit()
        }else {
            fragmentManager?.beginTransaction()
                ?.replace(com.lorlemex.taxImport.R.id.fragment_container, fragment)
                ?.commitAllowingStateLoss()
        }
    }
}
