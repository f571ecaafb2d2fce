/*
 * Binds its views, then observes the view model's LiveData. Each result (OAuth link, risk
 * screening, polling, accounts, errors, MFA) swaps the body between the sign-in fields, MFA, the
 * account list, an error banner and the connection view. Continue is one button whose current
 * action decides what a tap sends to the view model. Its visibility, text, enabled and processing
 * state mostly come from updateContinueButtonVisibility, whose primaryButton emissions the
 * observer copies onto the button. Typed sign-in text is copied into authFieldValuesBackup before
 * risk screening; later requests and re-rendered forms read it from there. Subclasses change the
 * flow through the internal open hooks.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.data.FdpErrorDetails
import com.intuit.fdxcore.base.fragment.ConnectionView
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.Account
import com.intuit.fdxcore.corecomponents.authprovider.models.Accounts
import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldMapping
import com.intuit.fdxcore.corecomponents.authprovider.models.FdpErrorData
import com.intuit.fdxcore.corecomponents.authprovider.models.MfaViewData
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthApiService
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.views.custom.Action
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.shouldEnableContinueButtonSS
import com.intuit.uicomponents.IDSBanner
import com.intuit.uicomponents.IDSTextField

/**
 * Authenticates the user at a provider: OAuth (the bank's own sign-in), or the provider's sign-in
 * fields (screen scraping), then MFA, polling of the connection and the result. The edit, fix,
 * refresh, migration and account-verification flows extend it and change the calls they make.
 */
open class AuthProviderFragment(
    oauthRepository: IAuthRepository = AuthRepository(
        SharedObjects.instance!!.retrofitClient.create(AuthApiService::class.java)
    )
) : AuthProviderBaseFragment(R.layout.fragment_auth_provider, oauthRepository) {

    /**
     * The lateinit views are set in bindViews, so touching them before onViewCreated throws.
     */
    protected lateinit var backButton: ImageButton
    protected lateinit var closeButton: ImageButton
    protected lateinit var oAuthPrivacyStatement: View
    protected lateinit var connectionViewStub: ViewStub
    /**
     * Set only when connectionViewStub inflates. The code checks connectionViewStub.parent == null
     * to know it exists, since an inflated ViewStub leaves its parent.
     */
    internal lateinit var connectionView: ConnectionView
    internal lateinit var authProviderBodyView: AuthProviderBodyView
    internal lateinit var fdpErrorView: FdpErrorView
    internal lateinit var mfaView: MFAView

    /**
     * Text entered per sign-in field id, so a re-rendered form keeps what the user typed.
     */
    internal val authFieldValuesBackup = mutableMapOf<String, String>()
    /**
     * Field id to its text field for the current sign-in form. It stays empty for OAuth providers,
     * so prepareFieldValues then reads only the backup.
     */
    private var authFieldViews: Map<String, IDSTextField> = emptyMap()
    /**
     * Accounts ticked in the list. Cleared when a new list arrives and copied into the request
     * when Continue is tapped.
     */
    private val selectedAccounts by lazy(AuthProviderFragmentSelectAccountList)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The views are bound before the base class starts observing provider details.
        bindViews(view)
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers come after super, which binds the base class's state.
        applyListeners()
        // The observers use viewLifecycleOwner, so they are dropped with the view and registered
        // again on each onViewCreated.
        observeViewModel()
        // A recreated view gets the loaded details again from the view model.
        if (authProviderViewModel.providerDetailLiveData.value == null) {
            invokeProviderDetails()
        }
    }

    override fun onResume() {
        super.onResume()
        // Still set on return without a redirect: the user left the bank's page.
        if (authProviderViewModel.oauthUrlLaunched) {
            // Reports the cancel, then clears the flag so later resumes don't report it again, and
            // shows Continue so the user can retry.
            AnalyticsHelper.triggerOnOauthCancelEvent("providerLaunchScreen", "")
            authProviderViewModel.oauthUrlLaunched = false
            authProviderViewModel.updateContinueButtonVisibility(View.VISIBLE)
        }
    }

    private fun bindViews(view: View) {
        // loadingView, providerHeaderView, providerContactInfoStatusBadge and continueButton
        // belong to the base class; they are bound here with this layout's ids.
        loadingView = view.findViewById(R.id.loadingView)
        backButton = view.findViewById(R.id.back_button)
        closeButton = view.findViewById(R.id.clear_btn)
        providerHeaderView = view.findViewById(R.id.providerHeaderView)
        providerContactInfoStatusBadge = view.findViewById(R.id.idxIdsProviderContactInfo)
        continueButton = view.findViewById(R.id.primaryRequestButton)
        oAuthPrivacyStatement = view.findViewById(R.id.oauthPrivacyStatement)
        connectionViewStub = view.findViewById(R.id.connectionViewStub)
        authProviderBodyView = view.findViewById(R.id.authProviderBodyView)
        fdpErrorView = view.findViewById(R.id.fdpErrorView)
        mfaView = view.findViewById(R.id.mfaView)
    }

    /**
     * OAuth providers show the steps at the bank; the others show their sign-in fields. A provider
     * in outage shows the outage message on top.
     */
    override fun renderView() {
        AnalyticsHelper.triggerOnWidgetDisplayedEvent("providerLaunchScreen", providerDetails.name, providerDetails.id)
        WidgetEventHelper.triggerOnAuthProviderLoadSuccess(providerDetails)
        // Hiding the error and MFA views lets TRY_AGAIN, which calls renderView, return to a clean
        // form.
        fdpErrorView.visibility = View.GONE
        mfaView.visibility = View.GONE
        authProviderBodyView.visibility = View.VISIBLE
        // A non-null partnerAuth marks an OAuth provider. The same test chooses the channel for
        // FDP errors and the account list's mode.
        if (providerDetails.partnerAuth != null) {
            initOAuthView()
        } else {
            initSSView()
        }
        if (providerDetails.outageStatusCode != null) {
            renderOutageExperience(getString(R.string.idx_catastrophic_error))
        }
    }

    internal open fun initOAuthView() {
        authProviderBodyView.inflateAuthProviderBodyView(R.layout.idx_layout_oauth_steps)
        authProviderBodyView.bindOAuthStepsData()
        authProviderBodyView.checkAndShowUniqueProviderExperience(providerDetails)
        oAuthPrivacyStatement.visibility = View.VISIBLE
        // With no action, a tap on Continue falls to the default branch: PSD2 consent or fetching
        // the OAuth URL.
        continueButton.clearAction()
        authProviderViewModel.updateContinueButtonVisibility(View.VISIBLE, getString(R.string.idx_oauth_button_title))
    }

    private fun initSSView() {
        oAuthPrivacyStatement.visibility = View.GONE
        // A fresh vertical layout replaces the body's children on every render, so old fields
        // never pile up.
        val fieldsLayout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        authProviderBodyView.removeAllViews()
        authProviderBodyView.addView(fieldsLayout)
        val mappings = providerDetails.authFieldMapping.orEmpty()
            .sortedWith(AuthProviderFragmentDisplayOrderComparator<AuthFieldMapping>())
        // The views come back keyed by field id; the comparator's order decides their order in the
        // layout.
        authFieldViews = SsLoginViewCreator(requireContext()).createLoginUI(mappings, fieldsLayout)
        // Field id to its label: the fields the Continue check looks at.
        val list = mappings.filter { it.id != null && authFieldViews.containsKey(it.id) }
            .associate { it.id!! to (it.authenticationText ?: "") }.entries.toList()
        authFieldViews.entries.forEach { entry ->
            val mapping = mappings.firstOrNull { it.id == entry.key }
            // Restores text typed before a re-render, for example after TRY_AGAIN.
            authFieldValuesBackup[entry.key]?.let { entry.value.setInputText(it) }
            // The watcher and focus listener get the same id-to-label list that the check below
            // uses.
            entry.value.addIDSTextWatcher(AuthProviderFragmentIdsTextWatcher(entry, mapping, this, list))
            entry.value.editText.onFocusChangeListener =
                AuthProviderFragmentFocusChangeListener(entry, mapping, this, list)
        }
        continueButton.clearAction()
        authProviderViewModel.updateContinueButtonVisibility(View.VISIBLE, getString(R.string.continue_button))
        // Checked once now, so a form filled from the backup can start with Continue enabled.
        validateContinueButtonSS(list)
    }

    /**
     * Continue is enabled when no field shows an error and every required field is filled.
     */
    internal fun validateContinueButtonSS(list: List<Map.Entry<String, String>>) {
        val mappings = providerDetails.authFieldMapping.orEmpty()
        // Pairs each listed id with its on-screen field and its mapping. Ids missing either one
        // are dropped, so the enable check sees only shown fields.
        val fields = list.mapNotNull { entry ->
            val field = authFieldViews[entry.key]
            val mapping = mappings.firstOrNull { it.id == entry.key }
            if (field != null && mapping != null) field to mapping else null
        }
        authProviderViewModel.updateContinueButtonVisibility(
            View.VISIBLE,
            enable = shouldEnableContinueButtonSS(fields)
        )
    }

    /**
     * The entered value of each sign-in field, by field id, in display order.
     */
    internal fun prepareFieldValues(providerDetails: ProviderDetailModel): Map<String, String> =
        providerDetails.authFieldMapping.orEmpty()
            .sortedWith(AuthProviderFragmentPrepareFieldValuesComparator<AuthFieldMapping>())
            .mapNotNull { mapping ->
                val id = mapping.id ?: return@mapNotNull null
                // Live text wins over the backup. A field with neither is left out, so {u shown
                // with "bob", p only in backup as "x"} gives {u=bob, p=x}.
                val text = authFieldViews[id]?.userText?.toString() ?: authFieldValuesBackup[id]
                text?.let { id to it }
            }.toMap()

    internal open fun applyListeners() {
        // Close and back both leave this screen. Only back records the BACK degradation and ends
        // the customer interaction before popping.
        closeButton.setOnClickListener(AuthProviderFragmentCancelClickListener)
        backButton.setOnClickListener {
            addDegradationReasonInCustomerInteraction(FCIDegradationReason.BACK)
            endDegradedCustomerInteraction()
            AnalyticsHelper.triggerOnBack("authenticateProvider")
            findNavController().popBackStack()
        }
        providerContactInfoStatusBadge.setOnClickListener { showBottomSheet() }
        continueButton.setOnClickListener { onContinueClicked() }
    }

    private fun onContinueClicked() {
        // The action is set by the MFA, error and account-list views and cleared when the sign-in
        // or OAuth view renders.
        when (continueButton.action) {
            Action.CONNECT_SELECTED_SINGLE ->
                authProviderViewModel.invokeAcquireConnectionSelectedAccounts(arrayListOf(continueButton.account), providerDetails)
            // Passes a copy, so ticking boxes after the tap doesn't change the request.
            Action.CONNECT_SELECTED_MULTIPLE ->
                authProviderViewModel.invokeAcquireConnectionSelectedAccounts(ArrayList(selectedAccounts), providerDetails)
            Action.MFA_NEXT -> authProviderViewModel.showNextMfaView(mfaView.mfaAnswer)
            Action.MFA_CONNECT -> prepareMFARequestAndInvokeConnection()
            Action.TRY_AGAIN -> {
                // The action is cleared first, so the next tap after re-rendering starts sign-in
                // again.
                continueButton.clearAction()
                renderView()
            }
            else -> when {
                // Consent is asked first for PSD2 providers.
                isPSD2Provider() && !authProviderViewModel.consentAgreed -> navigateToPSD2Provider()
                providerDetails.partnerAuth != null -> startOAuthUrlFetch()
                else -> {
                    // Saves typed text before the request. prepareFieldValues reads it again when
                    // the risk screening result arrives.
                    providerDetails.authFieldMapping.orEmpty().forEach { mapping ->
                        mapping.id?.let { id -> authFieldViews[id]?.userText?.let { authFieldValuesBackup[id] = it.toString() } }
                    }
                    // Shows the processing state until a later primaryButton emission replaces it.
                    authProviderViewModel.updateContinueButtonVisibility(View.VISIBLE, processing = true)
                    // The result comes back through riskScreeningData and goes on to
                    // processRiskScreenDataAndStartSSApiCalls.
                    authProviderViewModel.invokeRiskScreeningService(providerDetails)
                }
            }
        }
    }

    private fun observeViewModel() {
        val owner = viewLifecycleOwner
        authProviderViewModel.primaryButton.observe(owner) { button ->
            continueButton.visibility = button.visibility
            // Text is replaced only when the emission carries some, so updates that only enable or
            // disable the button keep its label.
            button.text?.let { continueButton.text = it }
            continueButton.isEnabled = button.enable
            continueButton.processing = button.processing
        }
        authProviderViewModel.authProviderLoadingViewState.observe(owner) { loadingView.visibility = it.visibility }
        authProviderViewModel.oAuthData.observe(owner) { onOAuthDataReceived(it) }
        authProviderViewModel.receivedRedirectUriFromPSD2Flow.observe(owner) { receivedRedirectUriFromPartnerAuth(it) }
        authProviderViewModel.riskScreeningData.observe(owner) {
            processRiskScreenDataAndStartSSApiCalls(it, authProviderViewModel.credentialSetId)
        }
        authProviderViewModel.isReCaptchaConnectionStarted.observe(owner) {
            if (it) showReCaptchaInterface(authProviderViewModel.credentialSetId)
        }
        // A stop hides the connection view only when it is inflated and not showing success, so
        // the success screen stays up.
        authProviderViewModel.isAcquireConnectionStarted.observe(owner) { started ->
            if (started) showConnectionView()
            else if (connectionViewStub.parent == null && !connectionView.isShowingSuccess()) connectionView.visibility = View.GONE
        }
        authProviderViewModel.accountData.observe(owner) { onPollingResult(it) }
        authProviderViewModel.accounts.observe(owner) { onAccountsReceived(it) }
        authProviderViewModel.fdpErrorData.observe(owner) { showFdpErrorExperience(it) }
        authProviderViewModel.mfaViewData.observe(owner) { showMfaView(it) }
        authProviderViewModel.pAuthApp2AppError.observe(owner) { navigateToErrorFragment(it.msg) }
    }

    private fun onOAuthDataReceived(apiResult: ApiResult<Any>) {
        // Cleared for every result, so an error also stops the spinner.
        continueButton.processing = false
        when (apiResult) {
            is ApiResult.Success -> {
                val response = apiResult.data as OAuthResponse
                // Set before leaving the app. onResume then treats a return without a redirect as
                // a cancel.
                authProviderViewModel.oauthUrlLaunched = true
                // A partner authorization link opens the bank's app when it is installed.
                val partnerUri = response.partnerAuthorizationUri
                if (partnerUri != null) openFIApp(partnerUri) else checkAndOpenCustomTab(response.uri)
            }
            is ApiResult.Error -> navigateToErrorFragment(apiResult.msg)
            else -> navigateToErrorFragment()
        }
    }

    private fun showConnectionView() {
        // Inflates only once; an inflated stub has no parent.
        if (connectionViewStub.parent != null) {
            connectionView = connectionViewStub.inflate() as ConnectionView
        }
        connectionView.visibility = View.VISIBLE
        // A refresh starts connecting before the provider's details arrive; renderView fills them in then.
        if (!isProviderDetailsInitialized()) return
        // The logo falls back from circular to plain to empty.
        connectionView.updateProviderDetails(
            providerDetails.name ?: "",
            providerDetails.circularLogoUrl ?: providerDetails.logoUrl ?: ""
        )
    }

    private fun showMfaView(mfaViewData: MfaViewData) {
        hideConnectionView()
        authProviderBodyView.visibility = View.GONE
        mfaView.inflateViewAndBindData(R.layout.idx_layout_mfa, mfaViewData.authFieldMapping)
        mfaView.visibility = View.VISIBLE
        continueButton.action = mfaViewData.action
        // Stays disabled until an answer callback reports input. Each callback then turns Continue
        // on or off again.
        authProviderViewModel.updateContinueButtonVisibility(View.VISIBLE, getString(R.string.continue_button), enable = false)
        val onAnswer: (Boolean) -> Unit = { answered ->
            authProviderViewModel.updateContinueButtonVisibility(View.VISIBLE, enable = answered)
        }
        mfaView.setOTPTextCallback(onAnswer)
        mfaView.setImageCaptchaAnsCallback(onAnswer)
        mfaView.setMFATextAndCallback(onAnswer)
    }

    private fun hideConnectionView() {
        // Skipped when the stub was never inflated, because connectionView would still be unset.
        if (connectionViewStub.parent == null) connectionView.visibility = View.GONE
    }

    /**
     * False before the details load, which keeps callers away from the uninitialized
     * providerDetails.
     */
    internal fun isPSD2Provider(): Boolean =
        isProviderDetailsInitialized() && providerDetails.isPsd2ConsentRequired == true

    /**
     * Days the PSD2 consent lasts, 90 unless the provider's partner auth says otherwise.
     */
    internal fun getPSD2ExpiryWindow(): Int = providerDetails.partnerAuth?.tokenExpiryConsentWindow ?: 90

    internal open fun navigateToPSD2Provider() {
        navigate(AuthProviderFragmentDirections.actionAuthProviderFragmentToPsd2Fragment(providerDetails))
    }

    internal open fun renderOutageExperience(outageMessage: String) {
        // A warning banner over the form; the sign-in body stays visible.
        fdpErrorView.setBannerType(IDSBanner.BannerType.warning)
        fdpErrorView.setMessage(outageMessage)
        fdpErrorView.visibility = View.VISIBLE
    }

    internal open fun processRiskScreenDataAndStartSSApiCalls(apiResult: ApiResult<*>, credSetId: String?) {
        authProviderViewModel.processRiskScreeningResult(apiResult, providerDetails, prepareFieldValues(providerDetails), credSetId)
    }

    internal open fun prepareAndInvokeConnSSApi(credSetId: String?, tokenResult: String?) {
        authProviderViewModel.prepareAndInvokeAcquireConnectionSSAuth(providerDetails, prepareFieldValues(providerDetails), tokenResult)
    }

    /**
     * No reCAPTCHA client is part of this build: the sign-in goes out without a token and the
     * server's risk screening decides.
     */
    internal open fun showReCaptchaInterface(credSetId: String?) {
        // The flag is reset before the sign-in request is sent with a null token.
        authProviderViewModel.reCaptchaResultReceived = false
        prepareAndInvokeConnSSApi(credSetId, null)
    }

    internal open fun prepareMFARequestAndInvokeConnection() {
        authProviderViewModel.prepareMFARequestAndInvokeAcquireConnection(
            providerDetails,
            mfaView.mfaAnswer,
            authProviderViewModel.credentialSetId
        )
    }

    internal open fun showFdpErrorExperience(fdpErrorData: FdpErrorDetails) {
        hideConnectionView()
        fdpErrorView.clear()
        // Only the exact type "error" gives the error banner; any other value, null included,
        // gives a warning.
        fdpErrorView.setBannerType(
            if (fdpErrorData.errorType == "error") IDSBanner.BannerType.error else IDSBanner.BannerType.warning
        )
        fdpErrorView.setBannerTitle(fdpErrorData.bannerDetails.bannerTitle)
        fdpErrorView.setMessage(fdpErrorData.bannerDetails.bannerMessage)
        fdpErrorView.visibility = View.VISIBLE
        authProviderBodyView.visibility = if (fdpErrorData.showAuthFields) View.VISIBLE else View.GONE
        if (fdpErrorData.primaryCtaTitle != null) {
            // With a CTA title, Continue takes the error's action, or TRY_AGAIN by default.
            // Without one, Continue is hidden.
            continueButton.action = fdpErrorData.ctaAction ?: Action.TRY_AGAIN
            authProviderViewModel.updateContinueButtonVisibility(View.VISIBLE, fdpErrorData.primaryCtaTitle, errorCode = fdpErrorData.errorCode)
        } else {
            authProviderViewModel.updateContinueButtonVisibility(View.GONE)
        }
        authProviderViewModel.updateTertiaryButtonVisibility(if (fdpErrorData.showTertiaryCTA) View.VISIBLE else View.GONE)
    }

    /**
     * The result of polling the connection: MFA questions, the connected accounts or an error.
     */
    internal open fun onPollingResult(apiResult: ApiResult<*>) {
        when (apiResult) {
            is ApiResult.Success<*> -> {
                val result = apiResult.data as AcquireConnectionResponse
                // Only the exact status "MFA" leads to MFA. The credential set id is kept for
                // prepareMFARequestAndInvokeConnection.
                if (result.connectionStatus == "MFA") {
                    authProviderViewModel.credentialSetId = result.response?.credentialSetId
                    processMfaResponse(result)
                } else {
                    AnalyticsHelper.triggerOnAuthenticationResultEvent(
                        "authenticateProvider", providerDetails.id, providerDetails.name, success = "connected"
                    )
                    // PSD2 providers also report the consent window, 90 days unless the provider
                    // gives one.
                    if (isPSD2Provider()) {
                        WidgetEventHelper.triggerOnConnectSuccessEvent(result, getPSD2ExpiryWindow())
                    } else {
                        WidgetEventHelper.triggerOnConnectSuccessEvent(result)
                    }
                    // The view is shown before success, so the success screen has an inflated
                    // view; the connection-stop observer then leaves it visible.
                    showConnectionView()
                    connectionView.showSuccessScreen()
                }
            }
            is ApiResult.FdpError<*> -> {
                hideConnectionView()
                // An FDP error without a code goes to the generic error screen. One with a code is
                // resolved by the view model for the OAuth or the sign-in-field channel.
                val errorCode = (apiResult.data as? FdpErrorData)?.code
                if (errorCode != null) {
                    authProviderViewModel.processFdpErrorCode(errorCode, getChannel(providerDetails.partnerAuth != null))
                } else {
                    navigateToErrorFragment()
                }
            }
            is ApiResult.Error -> navigateToErrorFragment(apiResult.msg)
            else -> navigateToErrorFragment()
        }
    }

    internal fun processMfaResponse(result: AcquireConnectionResponse) {
        val mappings = result.response?.authFieldnMapping
        // Both null and an empty mapping list go to the error screen, since there is no MFA
        // question to show.
        if (mappings.isNullOrEmpty()) {
            navigateToErrorFragment()
        } else {
            authProviderViewModel.loadMFAView(mappings)
        }
    }

    internal fun getAccounts(acquireConnectionResponse: AcquireConnectionResponse, filterClosedAccounts: Boolean) {
        // The loading view is hidden again in onAccountsReceived.
        authProviderViewModel.updateLoadingViewVisibility(View.VISIBLE)
        // The response's credential set id wins over the saved one. The call throws if the
        // provider id, or both credential set ids, are null.
        authProviderViewModel.getAccounts(
            providerDetails.id!!,
            acquireConnectionResponse.response?.credentialSetId ?: authProviderViewModel.credentialSetId!!,
            filterClosedAccounts
        )
    }

    /**
     * Lists the accounts found at the provider; Continue connects the ones the user picks.
     */
    internal open fun onAccountsReceived(accountDetailsResult: ApiResult<Any>) {
        // The loading view is hidden first, for success and error alike.
        authProviderViewModel.updateLoadingViewVisibility(View.GONE)
        hideConnectionView()
        when (accountDetailsResult) {
            is ApiResult.Success -> {
                val accountDetails = accountDetailsResult.data as Accounts
                // Selections from an earlier list are dropped, so Continue can't connect stale
                // accounts.
                selectedAccounts.clear()
                mfaView.visibility = View.GONE
                authProviderBodyView.inflateAuthProviderBodyView(R.layout.idx_layout_accounts_list)
                authProviderBodyView.findViewById<RecyclerView>(R.id.idx_account_list_recycler_view).apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    // Each tick adds or removes the account, and Continue is enabled only while at
                    // least one account is selected.
                    adapter = AccountAdapter(accountDetails, providerDetails.partnerAuth != null) { account ->
                        if (account.isSelected == true) selectedAccounts.add(account) else selectedAccounts.remove(account)
                        authProviderViewModel.updateContinueButtonVisibility(View.VISIBLE, enable = selectedAccounts.isNotEmpty())
                    }
                }
                authProviderBodyView.visibility = View.VISIBLE
                continueButton.action = Action.CONNECT_SELECTED_MULTIPLE
                // Starts disabled because nothing is selected yet.
                authProviderViewModel.updateContinueButtonVisibility(View.VISIBLE, getString(R.string.idx_button_next), enable = false)
                accountDetails.results?.let { logMissingAcInfo(it) }
            }
            is ApiResult.Error -> navigateToErrorFragment(accountDetailsResult.msg)
            else -> navigateToErrorFragment()
        }
    }

    /**
     * Logs the accounts that came without a number or a balance.
     */
    internal fun logMissingAcInfo(accounts: List<Account>) {
        // An account counts as missing when its masked number or its balance is null or empty.
        val missing = accounts.filter { it.accountNumberMasked.isNullOrEmpty() || it.currentBalance.isNullOrEmpty() }
        if (missing.isNotEmpty()) {
            // Throws when AppManager or its sandbox is absent. Without a logging delegate, nothing
            // is logged.
            AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                LogLevelType.warn,
                "Accounts without number or balance: ${missing.map { it.accountId }}",
                AppManager.getInstance()!!.additionalInfo
            )
        }
    }

    /**
     * The bank sent the user back: an App2App redirect is parsed with its nonce, any other with
     * the OAuth response token.
     */
    internal open fun receivedRedirectUriFromPartnerAuth(uri: Uri) {
        // Cleared so onResume doesn't report a cancel for a redirect that did arrive.
        authProviderViewModel.oauthUrlLaunched = false
        // PSD2 flows keep their nonce in the view model; others take it from the last successful
        // OAuth response.
        val nonce = if (isPSD2Provider()) {
            authProviderViewModel.nonce
        } else {
            ((authProviderViewModel.oAuthData.value as? ApiResult.Success<*>)?.data as? OAuthResponse)?.nonce
        }
        // A nonce marks an App2App redirect, which is parsed with it. Without one, the URI is
        // parsed as a plain OAuth redirect.
        if (nonce != null) {
            authProviderViewModel.parseApp2AppOAuthRedirectUri(uri, providerDetails, nonce = nonce)
        } else {
            authProviderViewModel.parseOAuthRedirectUri(uri, providerDetails)
        }
    }
}
