package com.intuit.fdxcore.banking.oauthmigrationflow.views.fragments

import android.net.Uri
import android.view.View
import androidx.navigation.fragment.navArgs
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthResponse
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthApiService
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction

/*
* OAuthMigrationFlowAuthProviderFragment is a subclass of AuthProviderFragment.
* */
class OAuthMigrationFlowAuthProviderFragment(oauthRepository: IAuthRepository = AuthRepository(SharedObjects.instance!!.retrofitClient.create(
    AuthApiService::class.java))) : AuthProviderFragment(oauthRepository) {

    /**
     * This is read lazily, so the arguments are parsed through fromBundle on first access. If the
     * fragment has no arguments bundle, that access throws.
     */
    private val navArgs by navArgs<OAuthMigrationFlowAuthProviderFragmentArgs>()

    /*
     * override function that fetches the provider details from target channel id and provider id in OAuthMigrationFlowAuthProviderFragment object.
     * */
    override fun invokeProviderDetails() {
        // The loading view is shown before the details request starts.
        loadingView.visibility = View.VISIBLE
        authProviderViewModel.invokeProviderDetailsFromChannelId(navArgs.targetChannelId, navArgs.providerId)
    }

    /*
     * override function that ignores the given outage message and renders the edit/fix connect outage message instead.
     * */
    override fun renderOutageExperience(outageMessage: String) {
        // The outage message passed in is always discarded, so every outage here shows the fixed
        // connect message.
        val connectMessage = getString(R.string.idx_edit_fix_outage_connect_message)
        super.renderOutageExperience(connectMessage)
    }

    /*
     * override function that invokes if the authentication is PSD2, and navigates to Psd2Fragment
     * */
    override fun navigateToPSD2Provider() {
        navigate(OAuthMigrationFlowAuthProviderFragmentDirections.actionAuthProviderFragmentOAuthMigrationFlowToPsd2Fragment(providerDetails))
    }

    override fun applyListeners() {
        super.applyListeners()
        // setOnClickListener replaces any back listener that super.applyListeners set, so this one
        // must be set after the super call or it would be overwritten.
        backButton.setOnClickListener {
            addDegradationReasonInCustomerInteraction(FCIDegradationReason.BACK)
            endDegradedCustomerInteraction()
            AnalyticsHelper.triggerOnBack("authenticateProvider")
            WidgetEventHelper.triggerCancelEvent()
        }
    }

    /*
     * receivedRedirectUriFromPartnerAuth hides the privacy statement and parses the redirect uri returned from Partner Auth (New App2App).
     * If a nonce is available, the uri is parsed together with the nonce and the other details to finish the authentication,
     * otherwise the normal parseOAuthRedirectUri is invoked.
     * */

    override fun receivedRedirectUriFromPartnerAuth(uri: Uri) {
        oAuthPrivacyStatement.visibility = View.GONE
        // Prefer the view model's own nonce; otherwise take it from the last oauthData result, but
        // only when that is a Success whose data is an OAuthResponse. Any other state leaves nonce
        // null.
        val nonce = authProviderViewModel.nonce ?: (authProviderViewModel.oAuthData.value as? ApiResult.Success<*>)?.data?.let {
            (it as? OAuthResponse)?.nonce
        }
        // A nonce means the App2App redirect parse is used. Without one the plain redirect parse
        // runs, with the same migration and credential set ids.
        if (nonce != null) {
            authProviderViewModel.parseApp2AppOAuthRedirectUri(uri, providerDetails, navArgs.migrationId, navArgs.sourceCredentialSetId, nonce)
        } else {
            authProviderViewModel.parseOAuthRedirectUri(uri, providerDetails, navArgs.migrationId, navArgs.sourceCredentialSetId)
        }

    }

    override fun navigateToErrorFragment(errorMessage: String?) {
        // errorMessage may be null and is forwarded unchanged.
        navigate(OAuthMigrationFlowAuthProviderFragmentDirections.actionAuthProviderFragmentOAuthMigrationFlowToErrorFragment(errorMessage))
    }
}
