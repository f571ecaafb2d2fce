/*
 * Test screen that launches the mortgage purchase or refinance flow in QLMortgageActivity, either
 * at the purchase landing screen or at a screen chosen by label from one of two dropdowns.
 * onCreate reads a mock flag from the launching intent, wires three buttons and fills both
 * dropdowns from the companion's label-to-screen-id maps. When a button is clicked, the selected
 * label is looked up in the matching map, the id is resolved through ScreenIds or
 * PurchaseScreenIds to that screen's mockFileName, and the name is handed to the flow. The mock
 * flag is also copied into the static MortgagePlayerViewModel.shouldUseMocks, which every view
 * model reads.
 */
package com.intuit.beyond.library.testingHelpers.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.analytics.RefinanceBeaconConfig
import com.intuit.beyond.library.qlmortgage.common.viewmodels.MortgagePlayerViewModel
import com.intuit.beyond.library.qlmortgage.common.views.activities.QLMortgageActivity
import com.intuit.beyond.library.qlmortgage.purchase.constants.PurchaseScreenIds
import com.intuit.beyond.library.qlmortgage.refinance.constants.ScreenIds
import com.intuit.beyond.library.testingHelpers.OffersPresentationTest
import com.lorlemex.data.util.MintSharedPreferences

/**
 * Test activity that starts the mortgage purchase and refinance flows, either from the start
 * or at a screen picked from a dropdown, optionally using mocks.
 */
class MortgageActivity : AppCompatActivity() {

    /**
     * Sets up the screen. Every listener reads the dropdown text only when clicked, so whatever
     * label is selected at click time is used, not the value at creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mortgage_flow)
        // Seeds the test preferences with one countryCode entry on every onCreate. This runs
        // before any button can be clicked, so a flow started from here always finds the value
        // already set.
        MintSharedPreferences.initializeForTest(applicationContext, mutableMapOf("countryCode" to "USA"))

        // Written by startActivity below. A missing intent, missing extras or missing key all give
        // false, since Bundle.getBoolean defaults to false.
        val shouldUseMocks = intent?.extras?.getBoolean("shouldUseMocks") ?: false

        // Starts the purchase flow at its landing screen. The dropdowns are ignored here, and only
        // the mock flag varies.
        findViewById<Button>(R.id.start_mortgage_application).setOnClickListener {
            QLMortgageActivity().startActivity(this,
                    mockFileName = PurchaseScreenIds.PURCHASE_LANDING.mockFileName,
                    mortgageUseMock = shouldUseMocks)
        }


        // Refinance launch. It first sets an entry in the supportedFeatures of the application
        // object, which must be an OffersPresentationTest or the cast throws ClassCastException.
        // It then loads the beacon configuration from a fixed asset path. Both steps repeat on
        // each click and happen only on this path, not the purchase paths.
        findViewById<Button>(R.id.start_specific_refinance_screen).setOnClickListener {
            (this.application as OffersPresentationTest).supportedFeatures[100038] = true
            RefinanceBeaconConfig.initBeaconConfig(this, "mortgage/refinance/analytics/RefinanceBeaconConfiguration.json")

            // Finds the mock file name from the chosen label. Example: the label "Consent" maps to
            // ScreenIds.CONSENT.id, ScreenIds[that id] gives the screen entry, and its
            // mockFileName is used. If the text is empty or not an exact key, the lookup gives
            // null and mockFileName stays null.
            val mockFileName = getRefinanceScreensList()[findViewById<AutoCompleteTextView>(R.id.tv_refinance_screen_dropdown).text?.toString()]?.let {
                ScreenIds[it]?.mockFileName
            }
            // isRefinance = true is the only thing that sends this launch into the refinance flow
            // rather than purchase. The mockFileName may be null, per the lookup above.
            QLMortgageActivity().startActivity(this,
                    mockFileName = mockFileName,
                    mortgageUseMock = shouldUseMocks,
                    isRefinance = true)
        }


        // Same label lookup as the refinance button but against the purchase map. There is no
        // feature or beacon setup, and isRefinance is left at its default.
        findViewById<Button>(R.id.start_specific_purchase_screen).setOnClickListener {
            // Text that matches no key in getPurchaseScreensList, including an empty field, makes
            // mockFileName null.
            val mockFileName = getPurchaseScreensList()[findViewById<AutoCompleteTextView>(R.id.tv_purchase_screen_dropdown).text?.toString()]?.let {
                PurchaseScreenIds[it]?.mockFileName
            }
            QLMortgageActivity().startActivity(this,
                    mockFileName = mockFileName,
                    mortgageUseMock = shouldUseMocks)
        }


        // The dropdown entries are exactly the map keys, so any picked entry always matches a key
        // in the click-time lookup. mapOf keeps insertion order, so the list appears in the order
        // written in the companion.
        findViewById<AutoCompleteTextView>(R.id.tv_refinance_screen_dropdown).setAdapter(ArrayAdapter(this,
                R.layout.dropdown_menu_popup_item, getRefinanceScreensList().keys.toList()))

        // Purchase dropdown, filled the same way from getPurchaseScreensList keys in their written
        // order.
        findViewById<AutoCompleteTextView>(R.id.tv_purchase_screen_dropdown).setAdapter(ArrayAdapter(this,
                R.layout.dropdown_menu_popup_item, getPurchaseScreensList().keys.toList()))

        // Runs after the listeners are attached but still inside onCreate, so the static mock flag
        // is set before any click can start a flow.
        setMocks(shouldUseMocks)
    }

    /**
     * Starts whatever class this instance is at runtime, via javaClass, with the mock flag stored
     * under the same "shouldUseMocks" key that onCreate reads. A caller only needs an instance to
     * get the class, and the instance's own state is never used. With the default, mocks are off.
     */
    fun startActivity(context: AppCompatActivity, shouldUseMocks: Boolean = false) {
        val bundle: Bundle = Bundle()
        bundle.putBoolean("shouldUseMocks", shouldUseMocks)
        // The bundle holds only the boolean, and putExtras copies it into the intent's extras.
        context.startActivity(Intent(context, javaClass).putExtras(bundle))
    }

    /**
     * Makes the mortgage player view models use mocks.
     * */
    private fun setMocks(mockEnabled: Boolean) {
        // The field is written through the class name, so it is shared state. It stays at the last
        // value set here until something else changes it, and every MortgagePlayerViewModel reads
        // the same value.
        MortgagePlayerViewModel.shouldUseMocks = mockEnabled
    }


    companion object {
        /**
         * Keys are display labels and values are refinance screen ids. A label must appear exactly
         * the same here and in the dropdown for the click lookup to find it. Editing a key renames
         * the entry, and removing a pair removes the screen from the dropdown.
         */
        @VisibleForTesting
        @JvmStatic
        fun getRefinanceScreensList(): Map<String, String> {
            // Each value is an id string, not the ScreenIds entry. The click handler turns it back
            // into an entry with ScreenIds[id] to get its mockFileName, so each id used here must
            // resolve there or the launch gets a null mock file name.
            return mapOf("Landing Screen FTU" to ScreenIds.LANDING_FTU.id,
                    "Landing Screen Return User" to ScreenIds.LANDING_RETURNUSER.id,
                    "Landing Screen Complete" to ScreenIds.LANDING_APPLICATION_COMPLETE.id,
                    "Consent" to ScreenIds.CONSENT.id,
                    "Jumpstart Success" to ScreenIds.JUMP_START_SUCCESS.id,
                    "Refinance Reason" to ScreenIds.REFINANCE_REASON.id,
                    "Current Mortgage" to ScreenIds.CURRENT_MORTGAGE.id,
                    "Personal Info" to ScreenIds.PERSONAL_INFO.id,
                    "Military Status" to ScreenIds.PRIMARY_MILITARY_STATUS.id,
                    "Spouse Military Status" to ScreenIds.SPOUSE_MILITARY_STATUS.id,
                    "Property Info" to ScreenIds.PROPERTY_ADDRESS.id,
                    "Property Details" to ScreenIds.PROPERTY_DETAILS.id,
                    "Employment History" to ScreenIds.PRIMARY_EMPLOYMENT_HISTORY.id,
                    "Add Current Job" to ScreenIds.PRIMARY_EMPLOYMENT_ADD_CURR_JOB.id,
                    "Add Previous Job" to ScreenIds.PRIMARY_EMPLOYMENT_ADD_PREV_JOB.id,
                    "Add Additional Income" to ScreenIds.PRIMARY_EMPLOYMENT_ADD_ADDITIONAL_INCOME.id,
                    "Govt Declarations" to ScreenIds.PRIMARY_DECLARATIONS.id,
                    "Spouse Declarations" to ScreenIds.SPOUSE_DECLARATIONS.id,
                    "Govt Monitoring" to ScreenIds.PRIMARY_MONITORING.id,
                    "Spouse Monitoring" to ScreenIds.SPOUSE_MONITORING.id,
                    "Credit Check" to ScreenIds.CREDIT_CHECK.id,
                    "Offers Loading" to ScreenIds.OFFERS_LOADING.id,
                    "Refinance Solution" to ScreenIds.REFINANCE_SOLUTION.id,
                    "Offer Approval Loading" to ScreenIds.OFFER_APPROVAL_LOADING.id,
                    "Offer Details" to ScreenIds.OFFER_DETAILS.id,
                    "Offer Ratelock Loading" to ScreenIds.OFFER_RATELOCK_LOADING.id,
                    "Approved application" to ScreenIds.APPLICATION_APPROVED.id,
                    "Rate Lock" to ScreenIds.APPROVAL_RATE_LOCK.id,
                    "Help Screen" to ScreenIds.HELP_SCREEN.id,
                    "Pitstop Additional Questions" to ScreenIds.PITSTOP_ADDITIONAL_QUESTIONS.id,
                    "Pitstop Application Offline" to ScreenIds.PITSTOP_APP_OFFLINE.id,
                    "Pitstop Application Offline State" to ScreenIds.PITSTOP_APP_OFFLINE_STATE.id,
                    "Pitstop Call Requested" to ScreenIds.PITSTOP_CALL_REQUESTED.id,
                    "Pitstop Denied CS" to ScreenIds.PITSTOP_DENIED_CS.id,
                    "Pitstop Denied No CS" to ScreenIds.PITSTOP_DENIED_NO_CS.id,
                    "Pitstop Generic Error" to ScreenIds.PITSTOP_GENERIC_ERROR.id,
                    "Pitstop Hard Stop" to ScreenIds.PITSTOP_HARD_STOP_ERROR.id,
                    "Pitstop Multiple Liens" to ScreenIds.PITSTOP_MULTIPLE_LIENS.id,
                    "Pitstop No Go State" to ScreenIds.PITSTOP_NO_GO_STATE.id,
                    "Pitstop Soft" to ScreenIds.PITSTOP_SOFT.id,
                    "Pitstop Something Went Wrong" to ScreenIds.PITSTOP_SOMETHING_WENT_WRONG.id,
                    "Missing Name" to ScreenIds.MISSING_NAME_SCREEN.id,
                    "Loading Screen Test" to ScreenIds.TEST_LOADING_SCREEN.id
            )

        }


        /**
         * Purchase label table. It follows the same rules as the refinance one: labels feed the
         * dropdown, and the ids are resolved through PurchaseScreenIds at click time.
         */
        @VisibleForTesting
        @JvmStatic
        fun getPurchaseScreensList(): Map<String, String> {
            // Keys must be unique to be told apart. When two pairs share a key, the map keeps one
            // entry for it, holding the later pair's value at the first pair's position.
            return mapOf("App start Loading" to PurchaseScreenIds.PURCHASE_APP_START_LOADING.id,
                    "Landing" to PurchaseScreenIds.PURCHASE_LANDING.id,
                    "App Start" to PurchaseScreenIds.PURCHASE_APP_START.id,
                    "PII Screen" to PurchaseScreenIds.PURCHASE_PII.id,
                    "Prefill Success" to PurchaseScreenIds.PURCHASE_PREFILL_SUCCESS.id,
                    "Living Situation" to PurchaseScreenIds.PURCHASE_LIVING_SITUATION.id,
                    "Home Info" to PurchaseScreenIds.PURCHASE_HOME_INFORMATION.id,
                    "Current Mortgage Info" to PurchaseScreenIds.PURCHASE_CURRENT_MORTGAGE_INFO.id,
                    "Desired Location" to PurchaseScreenIds.PURCHASE_DESIRED_LOCATION.id,
                    "Desired Location Spa" to PurchaseScreenIds.PURCHASE_DESIRED_LOCATION_SPA.id,
                    "How Much To Spend" to PurchaseScreenIds.PURCHASE_HOW_MUCH_TO_SPEND.id,
                    "Marital Status" to PurchaseScreenIds.PURCHASE_MARITAL_STATUS.id,
                    "Primary Military Status" to PurchaseScreenIds.PURCHASE_PRIMARY_MILITARY_STATUS.id,
                    "Spouse Military Status" to PurchaseScreenIds.PURCHASE_SPOUSE_MILITARY_STATUS.id,
                    "Primary Assets" to PurchaseScreenIds.PURCHASE_PRIMARY_ASSETS.id,
                    "Primary Add Asset" to PurchaseScreenIds.PURCHASE_PRIMARY_ADD_ASSET.id,
                    "Primary Edit Asset" to PurchaseScreenIds.PURCHASE_PRIMARY_EDIT_ASSET.id,
                    "Primary Add Gift fund" to PurchaseScreenIds.PURCHASE_PRIMARY_ADD_A_GIFT_FUND.id,
                    "Primary Edit Gift fund" to PurchaseScreenIds.PURCHASE_PRIMARY_EDIT_A_GIFT_FUND.id,
                    "Spouse Assets" to PurchaseScreenIds.PURCHASE_SPOUSE_ASSETS.id,
                    "Spouse Add Asset" to PurchaseScreenIds.PURCHASE_SPOUSE_ADD_ASSET.id,
                    "Spouse Edit Asset" to PurchaseScreenIds.PURCHASE_SPOUSE_EDIT_ASSET.id,
                    "Spouse Add Gift fund" to PurchaseScreenIds.PURCHASE_SPOUSE_ADD_A_GIFT_FUND.id,
                    "Spouse Edit Gift fund" to PurchaseScreenIds.PURCHASE_SPOUSE_EDIT_A_GIFT_FUND.id,
                    "Assets and Income" to PurchaseScreenIds.PURCHASE_ASSETS_AND_INCOME.id,
                    "Primary Employment History" to PurchaseScreenIds.PURCHASE_PRIMARY_EMPLOYMENT_HISTORY.id,
                    "Primary Add Current Job" to PurchaseScreenIds.PURCHASE_PRIMARY_ADD_CURRENT_JOB.id,
                    "Primary Edit Current Job" to PurchaseScreenIds.PURCHASE_PRIMARY_EDIT_CURRENT_JOB.id,
                    "Primary Add Previous Job" to PurchaseScreenIds.PURCHASE_PRIMARY_ADD_PREVIOUS_JOB.id,
                    "Primary Edit Previous Job" to PurchaseScreenIds.PURCHASE_PRIMARY_EDIT_PREVIOUS_JOB.id,
                    "Primary Add Additional Income" to PurchaseScreenIds.PURCHASE_PRIMARY_ADD_ADDITIONAL_INCOME.id,
                    "Primary Edit Additional Income" to PurchaseScreenIds.PURCHASE_PRIMARY_EDIT_ADDITIONAL_INCOME.id,
                    "Spouse Employment History" to PurchaseScreenIds.PURCHASE_SPOUSE_EMPLOYMENT_HISTORY.id,
                    "Spouse Add Current Job" to PurchaseScreenIds.PURCHASE_SPOUSE_ADD_CURRENT_JOB.id,
                    "Spouse Edit Current Job" to PurchaseScreenIds.PURCHASE_SPOUSE_EDIT_CURRENT_JOB.id,
                    "Spouse Add Previous Job" to PurchaseScreenIds.PURCHASE_SPOUSE_ADD_PREVIOUS_JOB.id,
                    "Spouse Edit Previous Job" to PurchaseScreenIds.PURCHASE_SPOUSE_EDIT_PREVIOUS_JOB.id,
                    "Spouse Add Additional Income" to PurchaseScreenIds.PURCHASE_SPOUSE_ADD_ADDITIONAL_INCOME.id,
                    "Spouse Edit Additional Income" to PurchaseScreenIds.PURCHASE_SPOUSE_EDIT_ADDITIONAL_INCOME.id,
                    "Primary Declarations" to PurchaseScreenIds.PURCHASE_PRIMARY_DECLARATIONS.id,
                    "Spouse Declarations" to PurchaseScreenIds.PURCHASE_SPOUSE_DECLARATIONS.id,
                    "Primary Monitoring" to PurchaseScreenIds.PURCHASE_PRIMARY_MONITORING.id,
                    "Spouse Monitoring" to PurchaseScreenIds.PURCHASE_SPOUSE_MONITORING.id,
                    "Credit Check" to PurchaseScreenIds.PURCHASE_CREDIT_CHECK.id,
                    "Asset Allocation" to PurchaseScreenIds.PURCHASE_ASSET_ALLOCATION.id,
                    "Additional Asset Allocation" to PurchaseScreenIds.PURCHASE_ADDITIONAL_ASSET_ALLOCATION.id,
                    "Primary Add Asset Allocation" to PurchaseScreenIds.PURCHASE_PRIMARY_ADDITIONAL_ASSET_ALLOCATION.id,
                    "Primary Edit Asset Post Credit" to PurchaseScreenIds.PURCHASE_PRIMARY_EDIT_ASSET_POST_CREDIT.id,
                    "Primary Edit Gift fund Post Credit" to PurchaseScreenIds.PURCHASE_PRIMARY_EDIT_GIFT_FUND_POST_CREDIT.id,
                    "Spouse Additional Assets" to PurchaseScreenIds.PURCHASE_SPOUSE_ADDITIONAL_ASSET_ALLOCATION.id,
                    "Spouse Add Asset Post Credit" to PurchaseScreenIds.PURCHASE_SPOUSE_ADD_ASSET_POST_CREDIT.id,
                    "Solution" to PurchaseScreenIds.PURCHASE_SOLUTION.id,
                    "Back to Assets" to PurchaseScreenIds.PURCHASE_BACK_TO_ASSETS.id,
                    "Solution" to PurchaseScreenIds.PURCHASE_SOLUTION.id,
                    "Pre-Approval" to PurchaseScreenIds.PURCHASE_PRE_APPROVED.id,
                    "Help" to PurchaseScreenIds.PURCHASE_HELP.id,
                    "Pitstop additional questions" to PurchaseScreenIds.PURCHASE_PITSTOP_ADDITIONAL_QUESTIONS.id,
                    "Pitstop application offline" to PurchaseScreenIds.PURCHASE_PITSTOP_APPLICATION_OFFLINE.id,
                    "Pitstop declined CS" to PurchaseScreenIds.PURCHASE_PITSTOP_DECLINED_CREDIT_SCORE.id,
                    "Pitstop declined No CS" to PurchaseScreenIds.PURCHASE_PITSTOP_DECLINED_NO_CREDIT_SCORE.id,
                    "Pitstop generic error" to PurchaseScreenIds.PURCHASE_PITSTOP_GENERIC_ERROR.id,
                    "Pitstop hard turnaway" to PurchaseScreenIds.PURCHASE_PITSTOP_HARD_TURNAWAY.id,
                    "Pitstop intuit state restriction" to PurchaseScreenIds.PURCHASE_PITSTOP_INTUIT_STATE_RESTRICTION.id,
                    "Pitstop multiple liens" to PurchaseScreenIds.PURCHASE_PITSTOP_MULTIPLE_LIENS.id,
                    "Pitstop request expert call" to PurchaseScreenIds.PURCHASE_PITSTOP_REQUEST_EXPERT_CALL.id,
                    "Pitstop rps error" to PurchaseScreenIds.PURCHASE_PITSTOP_RPS_ERROR.id,
                    "Pitstop soft turnaway" to PurchaseScreenIds.PURCHASE_PITSTOP_SOFT_TURNAWAY.id
            )
        }
    }

}
