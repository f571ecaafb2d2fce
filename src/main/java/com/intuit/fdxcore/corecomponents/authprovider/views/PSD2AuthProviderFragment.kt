/*
 * Shows a consent screen for the provider passed in the navigation arguments and, on agreement,
 * starts either an OAuth token and URL request or a risk screening call through the shared view
 * model. Results come back through LiveData observers registered in onCreate: an OAuth success
 * opens a URL, while a risk screening result or a partner redirect pops this screen and posts a
 * "PSD2_RESULT" bundle. The view model's oauthUrlLaunched flag is set when a URL is launched,
 * checked in onResume and cleared by receivedRedirectUriFromPartnerAuth, so returning without a
 * redirect counts as a cancel.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskScreeningResponse
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthApiService
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.extensions.bold
import com.intuit.fdxcore.corecomponents.utils.extensions.format
import com.intuit.fdxcore.corecomponents.utils.extensions.toSpanned
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.startOAuthTimeoutTimer
import com.intuit.uicomponents.IDSBanner
import com.intuit.uicomponents.IDSButton
import java.util.Calendar

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * the fragment framework needs to recreate the fragment. Building the default repository throws if
 * SharedObjects.instance is null.
 */
internal class PSD2AuthProviderFragment(
    oauthRepository: IAuthRepository =
        AuthRepository(
            SharedObjects.instance!!.retrofitClient.create(AuthApiService::class.java)
        )
) : AuthProviderBaseFragment(R.layout.fragment_psd2_auth_provider, oauthRepository) {
    private val tagName = "PSD2AuthProviderFragment"
    private val args: PSD2AuthProviderFragmentArgs by navArgs()
    /**
     * A java.util.Formatter date pattern in which %tD prints a date as month/day/two-digit year;
     * it is handed to the Calendar format extension in setProviderDetails.
     */
    private val dateFormat = "%1\$tD"

    private lateinit var headerView: View
    private lateinit var clearBtn: ImageButton
    private lateinit var backBtn: ImageButton
    private lateinit var agreeBtn: IDSButton
    private lateinit var disAgreeBtn: IDSButton
    private lateinit var reportConsolidation: TextView
    private lateinit var dataSharingPolicyET: ExpandableTextView
    private lateinit var consent90DaysTV: TextView
    private lateinit var accountDetailsET: ExpandableTextView
    private lateinit var accountTransET: ExpandableTextView
    private lateinit var accountFeatAndBenefitsET: ExpandableTextView
    private lateinit var consentTitleTV: TextView
    private lateinit var disagreeButton: IDSButton

    /**
     * The lateinit views are assigned in initViews, so it must run before the other steps, or they
     * throw UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        manageViews()
        setExpandableTitlesColor(Color.BLACK)
        setClickListeners()
        renderView()
    }

    override fun onResume() {
        super.onResume()
        // The flag is still set only if a URL was launched and no redirect came back to clear it.
        // Clearing it here means the cancel event is sent once per launch.
        if(authProviderViewModel.oauthUrlLaunched) {
            authProviderViewModel.oauthUrlLaunched = false
            AnalyticsHelper.triggerOnOauthCancelEvent("providerLaunchScreen", "")
        }
    }

    override fun renderView() {
        setProviderDetails()
        // Both name and id are force-unwrapped, so a provider without either makes rendering
        // throw.
        AnalyticsHelper.triggerShowPSD2ConsentEvent(args.providerDetails.name!!, args.providerDetails.id!!, "oauthPsd2")
    }

    private fun initViews(view: View) {
        disagreeButton = view.findViewById(R.id.consent_disagree_continue_button)
        headerView = view.findViewById(R.id.headerView)
        clearBtn = view.findViewById(R.id.clear_btn)
        backBtn = view.findViewById(R.id.back_button)
        // These two views are not declared in this class, so they are fields of
        // AuthProviderBaseFragment that this method fills in.
        providerContactInfoStatusBadge = view.findViewById(R.id.idxIdsProviderContactInfo)
        providerHeaderView = view.findViewById(R.id.providerHeaderView)
        agreeBtn = view.findViewById(R.id.agreeBtn)
        disAgreeBtn = view.findViewById(R.id.disAgreeBtn)
        reportConsolidation = view.findViewById(R.id.reportConsolidation)
        dataSharingPolicyET = view.findViewById(R.id.dataSharingPolicyET)
        consent90DaysTV = view.findViewById(R.id.consent_90_days_tv)
        accountDetailsET = view.findViewById(R.id.accountDetailsET)
        accountTransET = view.findViewById(R.id.accountTransET)
        accountFeatAndBenefitsET = view.findViewById(R.id.accountFeatAndBenefitsET)
        consentTitleTV = view.findViewById(R.id.consent_title_tv)
    }

    /**
     * Observers use the fragment itself as lifecycle owner, so they are added once per fragment
     * instance and survive view recreation. They are not tied to the view lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setObservers()
    }

    override fun onStart() {
        super.onStart()

        AppManager.instance!!.sandbox?.loggingDelegate?.log(LogLevelType.info, "$tagName fragment is displayed to the user", AppManager.instance!!.additionalInfo)
    }

    private fun setClickListeners() {
        clearBtn.setOnClickListener {
            // The cancel reason is recorded before the degraded interaction is ended, so the ended
            // interaction carries it.
            addDegradationReasonInCustomerInteraction(FCIDegradationReason.CANCEL)
            endDegradedCustomerInteraction()
            AnalyticsHelper.triggerOnCancelButtonClick("oauthPsd2")
            WidgetEventHelper.triggerCancelEvent()
        }

        backBtn.setOnClickListener {
            // Back is reported to the previous screen as a disagreement through the shared
            // fragment result.
            popBackToAuthFragment(
                "PSD2_DISAGREE" to true
            )
            AnalyticsHelper.triggerOnBack("oauthPsd2")
        }

        providerContactInfoStatusBadge.setOnClickListener {
            showBottomSheet()
        }

        agreeBtn.setOnClickListener {
            AnalyticsHelper.triggerAgreePSD2ConsentEvent(args.providerDetails.name!!, args.providerDetails.id!!,
                "oauthPsd2")

            // A provider with partnerAuth goes through OAuth. Any other provider goes to risk
            // screening. Either result reaches an observer registered in setObservers.
            if(args.providerDetails.partnerAuth != null) {
                authProviderViewModel.getOAuthTokenAndUrl(args.providerDetails)
            } else {
                authProviderViewModel.invokeRiskScreeningService(args.providerDetails)
            }

            // This is set after the request is sent. Both observers set it back to false when a
            // result arrives.
            changeAgreeDisAgreeButtonState(true)
        }

        disAgreeBtn.setOnClickListener {
            AnalyticsHelper.triggerDontAgreePSD2ConsentEvent("oauthPsd2")

            changeConsentTextViewsVisibility(View.GONE)
            consentTitleTV.text = getString(R.string.need_consent)

            // The banner is looked up through the fragment's view; the force-unwrap throws if the
            // view is already gone.
            val banner = view?.findViewById<IDSBanner>(R.id.idx_consent_disagree_banner)
            banner!!.titleTextView.bold()
            val bannerFormat = getString(R.string.new_EU_rules)
            val message = String.format(bannerFormat, AppManager.instance!!.productName)
            banner.setMessage(message)

        }

        // disagreeButton is the button shown with the disagree banner, not disAgreeBtn. It
        // re-renders the consent text and brings the consent views back.
        disagreeButton.setOnClickListener {
            setProviderDetails()
            changeConsentTextViewsVisibility(View.VISIBLE)
        }
    }

    private fun changeConsentTextViewsVisibility(visibility: Int) {
        view?.apply {
            findViewById<View>(R.id.consent_90_days_tv).setVisibility(visibility)
            findViewById<View>(R.id.splitterView).setVisibility(visibility)
            findViewById<View>(R.id.accountDetailsET).setVisibility(visibility)
            findViewById<View>(R.id.accountTransET).setVisibility(visibility)
            findViewById<View>(R.id.accountFeatAndBenefitsET).setVisibility(visibility)
            findViewById<View>(R.id.reportConsolidation).setVisibility(visibility)
            findViewById<View>(R.id.splitterView2).setVisibility(visibility)
            findViewById<View>(R.id.dataSharingPolicyET).setVisibility(visibility)
            findViewById<View>(R.id.agreeBtn).setVisibility(visibility)
            findViewById<View>(R.id.disAgreeBtn).setVisibility(visibility)

            //Opposite of visibility
            findViewById<View>(R.id.idx_consent_disagree_banner).setVisibility(View.GONE - visibility)
            findViewById<View>(R.id.footer_tv).setVisibility(View.GONE - visibility)

            disagreeButton.setVisibility(View.GONE - visibility)
        }
    }

    private fun popBackToAuthFragment(vararg data: Pair<String, Any?>) {
        // The result is posted under "PSD2_RESULT" on the fragment manager, where a listener
        // registered for that key can read the bundle built from the given pairs.
        findNavController().popBackStack()

        setFragmentResult(
            "PSD2_RESULT", bundleOf(*data)
        )
    }
    
    private fun manageViews() {
        clearBtn.visibility = View.VISIBLE
        // The string resource is a format pattern whose placeholder is filled with the host
        // product name; the same is done for the expiry text below.
        val detailsFormat = getString(R.string.data_sharing_policy_details)
        val detailsText = String.format(detailsFormat, AppManager.instance!!.productName)
        dataSharingPolicyET.setDetailsText(detailsText)

        val expiryFormat = getString(R.string.consent_expiry_days_text)
        val expiryText = String.format(expiryFormat, AppManager.instance!!.productName)
        consent90DaysTV.text = expiryText
    }

    private fun setExpandableTitlesColor(@ColorInt color: Int) {
        dataSharingPolicyET.setTitleColor(color)
        accountDetailsET.setTitleColor(color)
        accountTransET.setTitleColor(color)
        accountFeatAndBenefitsET.setTitleColor(color)
        dataSharingPolicyET.setTitleColor(color)
    }

    private fun setProviderDetails() {
        val providerDetails = args.providerDetails
        providerHeaderView.setProviderDetails(providerDetails)
        providerHeaderView.setProviderTitleVisibility(View.GONE)
        // The consent window comes from partnerAuth when present, else 90. For example, a
        // tokenExpiryConsentWindow of 180 fills the title with 180, and a provider without
        // partnerAuth shows 90.
        val expiryDays = providerDetails.partnerAuth?.tokenExpiryConsentWindow ?: 90
        val consentFormat = getString(R.string.consent_to_connect_expiry_days)
        val consentText = String.format(consentFormat, expiryDays)
        consentTitleTV.text = consentText

        val calendar = Calendar.getInstance()
        val reportFormat = getString(R.string.financial_reports_consolidated_info)
        // The day count and the %tD pattern are passed to the Calendar format extension, whose
        // output fills the report text.
        val reportInfo = String.format(reportFormat, calendar.format(expiryDays, dateFormat))
        reportConsolidation.text = reportInfo.toSpanned()
    }

    private fun setObservers() {
        // Because of type erasure the cast only checks for ApiResult. A value of any other type
        // becomes null and leads to the error screen.
        authProviderViewModel.oAuthData.observe(this, {
            @Suppress("UNCHECKED_CAST")
            oauthDataChanged(it as? ApiResult<OAuthResponse>)
            changeAgreeDisAgreeButtonState(false)
        })

        // Success and error are handled alike: the screen is always popped with PSD2_AGREE and
        // IS_SS_FLOW set. IS_SS_RISK_DATA is null unless the call succeeded with a
        // RiskScreeningResponse.
        authProviderViewModel.riskScreeningData.observe(this, {
            changeAgreeDisAgreeButtonState(false)

            var riskScreeningResponse: RiskScreeningResponse? = null

            if (it is ApiResult.Success) riskScreeningResponse = it.data as? RiskScreeningResponse

            popBackToAuthFragment(
                "PSD2_AGREE" to true,
                "IS_SS_FLOW" to true,
                "IS_SS_RISK_DATA" to riskScreeningResponse?.recommendation
            )
        })
    }

    /**
     * Processing shows the agree button's busy state and blocks disagreeing while a request is in
     * flight.
     */
    private fun changeAgreeDisAgreeButtonState(processing: Boolean) {
        agreeBtn.processing = processing
        disAgreeBtn.setEnabled(!processing)
    }

    private fun oauthDataChanged(it: ApiResult<OAuthResponse>?) {
        if (it is ApiResult.Success) {

            // The auth URL is opened only while the fragment is STARTED or RESUMED. Otherwise a
            // successful result is dropped with no launch, no error screen and no flag change.
            if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED &&
                getLifecycle().getCurrentState() != Lifecycle.State.STARTED) {
                return
            }

            // The provider id and name are passed as they are here, but the analytics call below
            // force-unwraps them and throws if either is null.
            startOAuthTimeoutTimer(
                requireContext(),
                "providerLaunchScreen",
                args.providerDetails.id,
                args.providerDetails.name
            )

            AnalyticsHelper.triggerOnAuthUrlReceivedEvent("providerLaunchScreen", args.providerDetails.id!!, args.providerDetails.name!!)
            val oAuthResponse = it.data as? OAuthResponse
            if (oAuthResponse == null) {
                navigateToErrorFragment()
                AppManager.instance!!.sandbox?.loggingDelegate?.log(LogLevelType.warn, "OAuthResponse is null", AppManager.instance!!.additionalInfo)
            } else if (oAuthResponse.nonce != null && oAuthResponse.partnerAuthorizationUri != null) {
                openFIApp(oAuthResponse.partnerAuthorizationUri)
            } else {
                checkAndOpenCustomTab(oAuthResponse.uri)
            }
            // This is set after the launch branches, not the null-response error path.
            // onResume then reports a cancel until receivedRedirectUriFromPartnerAuth clears it.
            if (oAuthResponse != null) {
                authProviderViewModel.oauthUrlLaunched = true
            }
        } else if (it is ApiResult.Error) {
            // Errors and any other result state take the same path to the error screen.
            navigateToErrorFragment()
        } else {
            navigateToErrorFragment()
        }
    }

    /**
     * Called from outside the class when the partner redirect arrives. The flag is cleared first,
     * so the next onResume does not report a cancel.
     */
    internal fun receivedRedirectUriFromPartnerAuth(uri: Uri) {
        authProviderViewModel.oauthUrlLaunched = false

        // The nonce is read from the last OAuth result held by the view model. It is null if that
        // result is no longer a Success with an OAuthResponse.
        val oAuthResponse =
            (authProviderViewModel.oAuthData.value as? ApiResult.Success)?.data as? OAuthResponse

        popBackToAuthFragment(
            "PSD2_AGREE" to true,
            "RESULT" to uri,
            "NONCE" to oAuthResponse?.nonce
        )
    }
}
