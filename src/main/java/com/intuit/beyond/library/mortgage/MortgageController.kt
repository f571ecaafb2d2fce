/*
 * Keeps a single app-wide controller that turns screens from the mortgage interview service into
 * fragments for the UI. A caller gets the instance, registers an observer with observeChanges,
 * then calls getMortgageScreen. That call sends the selected screen id and the last screen
 * received to MortgageService. On success the returned screen is stored and mapped by its id to a
 * fragment, which is posted to the LiveData that observers watch. The mock flag lives in the
 * companion object and is copied into the service on every request.
 */
package com.intuit.beyond.library.mortgage

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.intuit.beyond.library.mortgage.fragments.AddAdditionalIncomeFragment
import com.intuit.beyond.library.mortgage.fragments.AddCurrentJobFragment
import com.intuit.beyond.library.mortgage.fragments.AddPreviousJobFragment
import com.intuit.beyond.library.mortgage.fragments.BaseMortgageFragment
import com.intuit.beyond.library.mortgage.fragments.ConsentFragment
import com.intuit.beyond.library.mortgage.fragments.CurrentMortgageFragment
import com.intuit.beyond.library.mortgage.fragments.EmploymentHistoryFragment
import com.intuit.beyond.library.mortgage.fragments.GovtDeclarationsFragment
import com.intuit.beyond.library.mortgage.fragments.GovtMonitoringFragment
import com.intuit.beyond.library.mortgage.fragments.LandingFragment
import com.intuit.beyond.library.mortgage.fragments.PersonalInfoFragment
import com.intuit.beyond.library.mortgage.fragments.PropertyDetailsFragment
import com.intuit.beyond.library.mortgage.fragments.PropertyInfoFragment
import com.intuit.beyond.library.mortgage.fragments.RefinanceReasonFragment
import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.service.MortgageService
import com.intuit.beyond.library.util.TAG
import com.intuit.service.ServiceCaller

class MortgageController {

    var context: Context

    private val mortgageService: MortgageService

    /**
     * Holds the newest fragment for observers; null before any success, after unregisterObserver,
     * or when the server sends an id with no mapping.
     */
    private var liveData: MutableLiveData<BaseMortgageFragment?>

    /**
     * The last screen the server returned, sent back with the next request; null until the first
     * successful response.
     */
    private var currentMortgageScreenFromServer: MortgageScreen? = null

    private constructor (context: Context) {
        // Keeping only the application context stops this long-lived singleton from holding on to
        // an Activity.
        this.context = context.applicationContext
        liveData = MutableLiveData()

        mortgageService = MortgageService(this.context.applicationContext)
    }

    /** setup so we can use this elsewhere in app **/
    fun observeChanges(owner: LifecycleOwner, observer: Observer<BaseMortgageFragment?>) {
        // A newly active observer is handed the latest fragment right away, if one is held.
        liveData.observe(owner, observer)
    }

    fun unregisterObserver(owner: LifecycleOwner) {
        liveData.removeObservers(owner)
        // Clearing the value keeps a later observer from getting the old fragment; setValue must
        // run on the main thread.
        liveData.value = null
    }

    fun setMocksEnabled(shouldUseMocks: Boolean = false) {
        // Only takes effect on the next getMortgageScreen call, which passes the flag to the
        // service.
        shouldUseMockResponses = shouldUseMocks
    }

    /**
     * Several ids share one fragment; for example "pitstop-soft" and "consent" both give
     * ConsentFragment, while an unknown id gives null.
     */
    private fun getCurrentFragment(screen: MortgageScreen): BaseMortgageFragment? = when (screen.id) {
        /**
         *  Route to specific fragement based on ID
         *  Generic flow = Consent is Fragment Base
         */

        "PropertyInfoScreen1" -> PropertyInfoFragment.newInstance(screen)
        "jump-start-success",
        "pitstop-no-go-state",
        "pitstop-multiple-liens",
        "pitstop-declined-no-credit-score",
        "pitstop-additional-questions",
        "pitstop-declined-credit-score",
        "pitstop-soft",
        "pitstop-application-offline",
        "pitstop-hard-stop-error",
        "pitstop-application-offline-state",
        "pitstop-call-requested",
        "consent" -> ConsentFragment.newInstance(screen)
        "primary-employment-history" -> EmploymentHistoryFragment.newInstance(screen)
        "refinance-reason" -> RefinanceReasonFragment.newInstance(screen)
        "add-current-job" -> AddCurrentJobFragment.newInstance(screen)
        "landing-ftu" -> LandingFragment.newInstance(screen)
        "personal-info" -> PersonalInfoFragment.newInstance(screen)
        "add-previous-job" -> AddPreviousJobFragment.newInstance(screen)
        "add-additional-income" -> AddAdditionalIncomeFragment.newInstance(screen)
        "PropertyDetails" -> PropertyDetailsFragment.newInstance(screen)
        "GovtDeclarations" -> GovtDeclarationsFragment.newInstance(screen)
        "CurrentMortgage" -> CurrentMortgageFragment.newInstance(screen)
        "GovtMonitoring" -> GovtMonitoringFragment.newInstance(screen)
        else -> null
    }

    /**
     * With no argument, "landing-ftu" is requested; an explicit null is passed to the service as
     * is.
     */
    fun getMortgageScreen(selectedScreen: String? = "landing-ftu") {
        val serviceCaller = object : ServiceCaller<MortgageScreen>() {
            override fun success(mortgageScreenFromServer: MortgageScreen?) {
                // A null body is ignored, so both the stored screen and the LiveData stay as they
                // were.
                mortgageScreenFromServer?.let {
                    currentMortgageScreenFromServer = it
                    val fragment = this@MortgageController.getCurrentFragment(it)
                    // postValue can be called from any thread; if several posts land before the
                    // main thread runs, observers see only the last one.
                    this@MortgageController.liveData.postValue(fragment)
                }
            }

            override fun failure(e: Exception) {
                // A failure is only logged; observers get nothing and the stored screen is kept.
                Log.e(this.TAG, "Error fetching response from Mortgage Interview service: " + e.message)
            }
        }
        mortgageService.setMocksEnabled(shouldUseMockResponses)
        mortgageService.postToServer(selectedScreen, currentMortgageScreenFromServer, serviceCaller)
    }

    companion object {
        /**
         * Volatile makes the write inside the lock visible to the unlocked first check in
         * getInstance.
         */
        @Volatile
        private var controller: MortgageController? = null
        var shouldUseMockResponses = false

        @JvmStatic
        fun getInstance(context: Context): MortgageController {
            if (controller == null) {
                synchronized(this) {
                    if (controller == null) {
                        // Only the first caller's application context is kept; contexts passed on later calls
                        // are ignored.
                        controller = MortgageController(context)
                    }
                }
            }
            return controller as MortgageController
        }
    }

}
