/*
 * Stands in for real screen navigation during UI tests by choosing, from the current screen id and
 * an outcome string, which mock JSON asset to show next, and handing that JSON to the player view
 * model's startFlow. Routing has two stages: getNextScreenMock handles outcomes that apply
 * anywhere and may switch the view model's topicFlow, then navigateFromTopicId walks a fixed
 * Next/Back chain for the refinance flow. Each navigation is wrapped between beginRequest and
 * receivedResponse on one shared NetworkProcessIdlingResource so Espresso waits for the mock
 * screen. The captured view model, the last screen id and the idling resource live on this
 * singleton, so they persist across tests run in the same process.
 */
package com.intuit.beyond.library.qlmortgage.common.testingHelpers

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.idlingResources.utils.NetworkProcessIdlingResource
import com.intuit.beyond.library.qlmortgage.common.viewmodels.MortgagePlayerViewModel
import com.intuit.beyond.library.qlmortgage.purchase.constants.PurchaseScreenIds
import com.intuit.beyond.library.qlmortgage.refinance.constants.ScreenIds
import com.lorlemex.util.CommonUtil
import java.sql.Timestamp

object MockScreenNavigationMapper {

    /**
     * Created on first use by getIdlingResource and then reused, so every navigation reports to
     * the same instance.
     */
    private var mIdlingResource: NetworkProcessIdlingResource? = null

    /**
     * Id of the last screen chosen, found by matching its mock file name against ScreenIds and
     * then PurchaseScreenIds; it becomes null when neither enum has that file name.
     */
    var currentScreenId: String? = null
    /**
     * Captured from the first call only; later calls keep the first view model here, while
     * navigation itself always uses the view model passed in.
     */
    var playerVM: MortgagePlayerViewModel? = null

    /**
     * Loads the mock file of the next view and starts its flow.
     */
    fun getNextMortgageScreen(context: Context, screen: String?, outcome: String?, backToCompass: Boolean, playerViewModel: MortgagePlayerViewModel) {
        if( playerVM == null) {
            this.playerVM = playerViewModel
        }
        // The request is opened before any branching, so every path, including the early return
        // below, reaches a matching responseReadyForTest.
        delayTestForRequest()
        // This outcome skips file loading: it signals a return to the marketplace through the
        // LiveData, marks the response ready and leaves currentScreenId unchanged.
        if(outcome == "marketplaceHome" ) {
            playerViewModel.returnToMarketplaceLiveData.postValue(true)
            responseReadyForTest()
            return
        }

        val nextScreenMock = getNextScreenMock(screen, outcome, backToCompass, playerViewModel)

        // ScreenIds is searched first, so a file name present in both enums yields the refinance
        // id; for example, the file name of ScreenIds.CONSENT yields ScreenIds.CONSENT.id.
        val screenId = ScreenIds.values().filter { it.mockFileName == nextScreenMock }.firstOrNull()?.id
            ?: PurchaseScreenIds.values().filter { it.mockFileName == nextScreenMock }.firstOrNull()?.id
        currentScreenId = screenId

        //load the json from the file and call startFlow
        val fileContent = nextScreenMock?.let { CommonUtil.getJsonFromAssets(context, it) }
        if (fileContent != null) {
            playerViewModel.startFlow(fileContent)
        }
        // This is reached whether or not a flow was started, so Espresso is never left waiting on
        // an unanswered request.
        responseReadyForTest()
    }

    /**
     * Returns the mock file of the next view based on the mapped rules.
     */
    private fun getNextScreenMock(screenId: String?, direction: String?, backToCompass: Boolean, playerViewModel: MortgagePlayerViewModel):String?{
        // Branches are tried in order, so backToCompass set to true sends the test to the purchase
        // landing mock whatever the direction is.
        return when {
            backToCompass ->{
                PurchaseScreenIds.PURCHASE_LANDING.mockFileName
            }
            direction== "ExitFlow" ->{
                PurchaseScreenIds.PURCHASE_LANDING.mockFileName
            }
            direction== "doneWithTopic" ->{
                PurchaseScreenIds.PURCHASE_LANDING.mockFileName
            }
            // The screen id is resolved in the enum matching the current topicFlow, and a null or
            // unknown id falls back to landing; for example, with topicFlow "home_loan_purchase"
            // and a PurchaseScreenIds id, that entry's mock file is returned.
            direction== "goToTopic" ->{
                when(playerViewModel.topicFlow){
                    "home_loan_refinance_full" ->{
                        screenId?.let{ ScreenIds.get(screenId)?.mockFileName }
                            ?: PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                    }
                    "home_loan_purchase"->{
                        screenId?.let{ PurchaseScreenIds.get(screenId)?.mockFileName}
                            ?: PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                    }
                    else ->{
                        PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                    }
                }
            }
            // This branch and the three after it set topicFlow before returning an entry screen,
            // and navigateFromTopicId reads that value on later calls; both refinance entries
            // start at CONSENT and both purchase entries start at PURCHASE_APP_START.
            direction== "goToRefinanceFTU" ->{
                playerViewModel.topicFlow = "home_loan_refinance_full"
                ScreenIds.CONSENT.mockFileName
            }
            direction== "goToPurchaseResume" ->{
                playerViewModel.topicFlow = "home_loan_purchase"
                PurchaseScreenIds.PURCHASE_APP_START.mockFileName
            }
            direction== "goToRefinanceResume" ->{
                playerViewModel.topicFlow = "home_loan_refinance_full"
                ScreenIds.CONSENT.mockFileName
            }
            direction== "goToPurchaseFTU" ->{
                playerViewModel.topicFlow = "home_loan_purchase"
                PurchaseScreenIds.PURCHASE_APP_START.mockFileName
            }
            else ->{
                // All remaining directions, such as "Next" and "Back", and a null direction, are
                // resolved by the per-screen chain.
                navigateFromTopicId(screenId, direction, playerViewModel)
            }
        }
    }

    /**
     * Only the "home_loan_refinance_full" topic has a chain. For each listed refinance screen,
     * "Next" moves one step forward and "Back" one step back, while any other direction, or a
     * screen id not listed, goes to the purchase landing mock. For example, from CURRENT_MORTGAGE
     * "Next" gives PROPERTY_ADDRESS and "Back" gives REFINANCE_REASON.
     */
    private fun navigateFromTopicId(screenId: String?, direction: String?, playerViewModel: MortgagePlayerViewModel): String? {
        return if(playerViewModel.topicFlow == "home_loan_refinance_full"){
            when (screenId) {
                // CONSENT and REFINANCE_REASON are the first steps, so "Back" from either leads
                // out to the purchase landing mock.
                ScreenIds.CONSENT.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.REFINANCE_REASON.mockFileName
                        }
                        "Back" -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.REFINANCE_REASON.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.CURRENT_MORTGAGE.mockFileName
                        }
                        "Back" -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.CURRENT_MORTGAGE.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.PROPERTY_ADDRESS.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.REFINANCE_REASON.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.PROPERTY_ADDRESS.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.PROPERTY_DETAILS.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.CURRENT_MORTGAGE.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.PROPERTY_DETAILS.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.PERSONAL_INFO.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.PROPERTY_ADDRESS.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.PERSONAL_INFO.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.PRIMARY_MILITARY_STATUS.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.PROPERTY_DETAILS.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }

                ScreenIds.PRIMARY_MILITARY_STATUS.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.SPOUSE_MILITARY_STATUS.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.PERSONAL_INFO.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.SPOUSE_MILITARY_STATUS.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.PRIMARY_EMPLOYMENT_HISTORY.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.PRIMARY_MILITARY_STATUS.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.PRIMARY_EMPLOYMENT_HISTORY.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.SPOUSE_EMPLOYMENT_HISTORY.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.SPOUSE_MILITARY_STATUS.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.SPOUSE_EMPLOYMENT_HISTORY.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.PRIMARY_DECLARATIONS_URLA.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.PRIMARY_EMPLOYMENT_HISTORY.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.PRIMARY_DECLARATIONS_URLA.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.SPOUSE_DECLARATIONS_URLA.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.SPOUSE_EMPLOYMENT_HISTORY.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.SPOUSE_DECLARATIONS_URLA.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.CREDIT_CHECK.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.PRIMARY_DECLARATIONS_URLA.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                ScreenIds.CREDIT_CHECK.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.REFINANCE_SOLUTION.mockFileName
                        }
                        "Back" -> {
                            ScreenIds.SPOUSE_DECLARATIONS_URLA.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                // REFINANCE_SOLUTION and APPLICATION_APPROVED have no "Back" case, so "Back" from
                // them falls to the landing mock.
                ScreenIds.REFINANCE_SOLUTION.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.APPLICATION_APPROVED.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                // APPROVAL_RATE_LOCK is the last target in the chain and has no case of its own,
                // so any direction from it reaches the else branch below.
                ScreenIds.APPLICATION_APPROVED.id -> {
                    when (direction) {
                        "Next" -> {
                            ScreenIds.APPROVAL_RATE_LOCK.mockFileName
                        }
                        else -> {
                            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                        }
                    }

                }
                else -> {
                    PurchaseScreenIds.PURCHASE_LANDING.mockFileName
                }
            }
        } else {
            // Any other topicFlow, including "home_loan_purchase" and null, always goes to the
            // purchase landing mock.
            PurchaseScreenIds.PURCHASE_LANDING.mockFileName
        }
    }

    /**
     * Return the idling resource to avoid false positive validation on the given view.
     */
    @VisibleForTesting
    fun getIdlingResource(): NetworkProcessIdlingResource? {
        // Lazy creation means a test can fetch and register this resource before the first
        // navigation happens, and navigation will still use the same instance.
        if (mIdlingResource == null) {
            mIdlingResource = NetworkProcessIdlingResource()
        }
        return mIdlingResource
    }

    /**
     * Marks the start of a request on the idling resource.
     */
    @VisibleForTesting
    private fun delayTestForRequest() {
        // Paired with responseReadyForTest inside getNextMortgageScreen, so each navigation opens
        // exactly one request.
        getIdlingResource()?.beginRequest()
    }

    /**
     * Marks the mock viewModel action as ready.
     * This will allow Espresso to proceed with incoming validations.
     */
    @VisibleForTesting
    private fun responseReadyForTest() {
        // The response is stamped with the current wall-clock time in milliseconds, which closes
        // the request opened by delayTestForRequest.
        getIdlingResource()?.receivedResponse(Timestamp(System.currentTimeMillis()))
    }
}
