/*
 * Drives provider authentication for the account verification flow. When polling finishes, an MFA
 * status saves the credentialSetId and hands the response to processMfaResponse. Any other
 * successful status records analytics, fires the connect-success event and requests the accounts.
 * onAccountsReceived then hides the other views and shows either a selectable account list or a
 * no-accounts banner, and it sends failures to the error screen. Account selection reaches the
 * fragment through the adapter callback, which sets continueButton's account and action. The
 * navigation overrides send the base fragment's requests to this flow's own destinations.
 */
package com.intuit.fdxcore.banking.accountverificationflow.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.banking.accountverificationflow.adapters.AcVerificationFlowAccountAdapter
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.Accounts
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthApiService
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment
import com.intuit.fdxcore.corecomponents.authprovider.views.custom.Action
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper

// AcVerificationFlowAuthProviderFragment is a subclass of AuthProviderFragment
// It provides a custom implementation for AccountVerificationFlow
class AcVerificationFlowAuthProviderFragment(
    oauthRepository: IAuthRepository = AuthRepository(
        SharedObjects.instance!!.retrofitClient.create(AuthApiService::class.java)
    )
) : AuthProviderFragment(oauthRepository) {

    /**
     * A connectionStatus equal to this exact, case-sensitive string means the provider asked for
     * multi-factor authentication.
     */
    private val mfaTAG = "MFA"

    /**
     * Only successful results are handled here; errors and every other result type go to the base
     * implementation.
     */
    override fun onPollingResult(apiResult: ApiResult<*>) {

        //cancel polling work, as we already have the result
        val instance = WorkManager.getInstance(requireContext())
        // Polling work is tagged "authenticateProvider", so every job under that tag is stopped,
        // not only the one that produced this result.
        instance.cancelAllWorkByTag("authenticateProvider")

        when (apiResult) {
            is ApiResult.Success<*> -> {

                // Assumes a successful poll always carries an AcquireConnectionResponse; any other
                // payload type throws ClassCastException here.
                val result = apiResult.data as AcquireConnectionResponse

                if (result.connectionStatus == mfaTAG) {

                    // Save credentialSetId in view model
                    authProviderViewModel.credentialSetId = result.response?.credentialSetId

                    // Call to processMfaResponse
                    processMfaResponse(result)
                } else {

                    //Triggers the authentication result analytics event
                    AnalyticsHelper.triggerOnAuthenticationResultEvent(
                        widgetName = "authenticateProvider",
                        providerId = providerDetails.id,
                        providerName = providerDetails.name,
                        success = "connecting"
                    )

                    // PSD2 providers also pass their expiry window with the success event; other
                    // providers send the result alone.
                    if (isPSD2Provider()) {
                        WidgetEventHelper.triggerOnConnectSuccessEvent(result, getPSD2ExpiryWindow())
                    } else {
                        WidgetEventHelper.triggerOnConnectSuccessEvent(result)
                    }

                    // Passes the app-wide filterClosedAccounts setting, so whether closed accounts
                    // are removed is decided by AppManager.
                    getAccounts(
                        acquireConnectionResponse = result,
                        AppManager.instance!!.filterClosedAccounts
                    )
                }
            }
            else -> super.onPollingResult(apiResult)
        }
    }

    /**
     * Hides the connection, loading, MFA, error and body views first, so that afterwards only the
     * account list or the no-results banner is visible.
     */
    override fun onAccountsReceived(accountDetailsResult: ApiResult<Any>) {
        connectionView.visibility = View.GONE
        authProviderViewModel.updateLoadingViewVisibility(View.GONE)
        mfaView.visibility = View.GONE
        fdpErrorView.visibility = View.GONE
        authProviderBodyView.visibility = View.GONE
        providerHeaderView.setProviderTitle(getString(R.string.idx_select_account_title))
        providerHeaderView.setProviderTitleVisibility(View.VISIBLE)

        when (accountDetailsResult) {
            is ApiResult.Success -> {
                val accountDetails = accountDetailsResult.data as Accounts

                // A null or empty results list takes the no-accounts branch below instead of
                // building the list.
                if (!accountDetails.results.isNullOrEmpty()) {

                    // Get accounts list view
                    authProviderBodyView.inflateAuthProviderBodyView(
                        R.layout.idx_layout_accounts_list
                    )
                    // Puts the app's productName into the select-account message through
                    // String.format.
                    authProviderBodyView.findViewById<TextView>(
                        R.id.idx_account_list_title_unconnected
                    ).text =
                        String.format(
                            getString(R.string.idx_select_account_message),
                            AppManager.instance!!.productName
                        )

                    // Perform the setting adapter accounts related work
                    authProviderBodyView.findViewById<RecyclerView>(
                        R.id.idx_account_list_recycler_view
                    ).apply {
                        // Clears the RecyclerView's existing child views before the new adapter is
                        // attached.
                        removeAllViews()
                        // Set the accounts list adapter
                        val accountAdapter = AcVerificationFlowAccountAdapter(
                            accountDetails = accountDetails,
                            isOAuthProvider = providerDetails.partnerAuth != null,
                            backgroundDrawable = R.drawable.idx_list_unselected_background,
                            accountChecked = {
                                continueButton.apply {
                                    // Arms the continue button with the tapped account so it can
                                    // connect that single account; this is the only step here that
                                    // enables the button.
                                    account = it
                                    action = Action.CONNECT_SELECTED_SINGLE
                                    isEnabled = true
                                    isClickable = true
                                }
                            }
                        )

                        // The adapter is attached first and the flags are cleared afterwards,
                        // which works because rows are bound later, during layout.
                        adapter = accountAdapter

                        // Clears any isSelected flags left on these Account objects, so no row
                        // starts highlighted and the user has to pick one explicitly.
                        accountAdapter.unselectAllAccounts()
                    }

                    // update accounts list visibility
                    authProviderBodyView.visibility = View.VISIBLE

                    // The button is shown but disabled until the accountChecked callback above
                    // enables it.
                    authProviderViewModel.updateContinueButtonVisibility(
                        visibility = View.VISIBLE,
                        text = getString(R.string.idx_button_next),
                        enable = false
                    )

                    // The !! on providerDetails name and id throws if either is null, after the
                    // list has already been shown.
                    AnalyticsHelper.triggerOnAccountsSearch(
                        widgetName = "authenticateProvider",
                        providerName = providerDetails.name!!,
                        providerId = providerDetails.id!!
                    )

                    //Log Results screen is reached
                    AppManager.instance!!.sandbox!!.loggingDelegate?.log(
                        LogLevelType.info,
                        "Accounts selection screen is shown to user",
                        AppManager.instance!!.additionalInfo
                    )

                    // Runs only when the list is non-empty, after the selection screen has been
                    // logged.
                    logMissingAcInfo(accountDetails.results)
                } else {
                    // Update CTA Text with try again button
                    authProviderViewModel.updateContinueButtonVisibility(
                        visibility = View.VISIBLE,
                        text = getString(R.string.try_again_button)
                    )

                    // Update No account Message content
                    fdpErrorView.apply {
                        // Reuses the error view as a no-results banner; the continue button has
                        // already been changed to a try-again button.
                        setBannerTitle(getString(R.string.connection_master_no_result_ln_1))
                        setMessage(getString(R.string.connection_master_no_result_ln_2))
                        visibility = View.VISIBLE
                    }

                    //Log error screen is shown instead of Results screen
                    AppManager.instance!!.sandbox!!.loggingDelegate?.log(
                        LogLevelType.warn,
                        "Accounts not found screen shown to user instead of Accounts selection screen",
                        AppManager.instance!!.additionalInfo
                    )
                }
            }
            is ApiResult.Error -> {
                //navigate to error fragment
                navigateToErrorFragment(accountDetailsResult.msg)
            }
            else -> {
                //navigate to error fragment
                navigateToErrorFragment()
            }
        }
    }

    /**
     * Uses this flow's generated action, so PSD2 navigation stays in the account verification
     * graph and carries providerDetails.
     */
    override fun navigateToPSD2Provider() {
        AcVerificationFlowAuthProviderFragmentDirections.actionAvFlowAuthProviderFragmentToPsd2Fragment(
            providerDetails
        ).also {
            navigate(it)
        }
    }

    /**
     * errorMessage can be null, as in onAccountsReceived's fallback branch that calls the
     * no-argument form.
     */
    override fun navigateToErrorFragment(errorMessage: String?) {
        AcVerificationFlowAuthProviderFragmentDirections.actionAvFlowAuthProviderFragmentToErrorFragment(
            errorMessage
        ).also {
            navigate(it)
        }
    }

    /**
     * The OAuth URL is passed as a navigation argument to this flow's web view destination.
     */
    override fun openUrlOnWebView(url: String) {
        AcVerificationFlowAuthProviderFragmentDirections.actionAvFlowAuthProviderFragmentToOauthWebViewFragment(
            url
        ).also {
            navigate(it)
        }
    }
}
