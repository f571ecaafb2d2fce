/*
 * Runs the identifier-first sign-in screen, which shows either a known-device page for the last
 * signed-in username or an entry form with phone and email/username tabs; the view model's page
 * LiveData picks which one. A sign-in tap either adds a FIDO child fragment for biometric or
 * screen-lock auth, or clears token data, stores the identifier in the view model and asks
 * EvaluateAuthChallengeModel to evaluate an IDENTIFIER_FIRST policy. The result arrives through
 * the observer set in onViewCreated: success adds an EvaluateAuthChallengeFragment as a
 * sub-challenge, and an error restores the form and shows an inline error or a dialog. The
 * sub-challenge callbacks then run a compliance check, an optional password update and the
 * contact-info task, or wipe token data and reset the form. The view binding exists only between
 * onViewCreated and onDestroyView, so every UI helper must run inside that window.
 */
package com.intuit.spc.authorization.ui.signin.identifierfirst

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.intuit.iip.common.IdentityNamespace
import com.intuit.iip.common.util.CommonUtil
import com.intuit.iip.common.util.PhoneInputUtil
import com.intuit.iip.common.util.extensions.checkAuthComplianceAsyncInternal
import com.intuit.iip.common.util.extensions.deleteDataIfNewUser
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.android.auth.FidoAuthFragment
import com.intuit.spc.authorization.AuthorizationClientActivityViewModel
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.biometric.BiometricType
import com.intuit.spc.authorization.biometric.defaultBiometricType
import com.intuit.spc.authorization.databinding.FragmentSignInIdentifierFirstBinding
import com.intuit.spc.authorization.dto.AccountFilter
import com.intuit.spc.authorization.dto.AccountIdentifierGroup
import com.intuit.spc.authorization.handshake.CheckAuthComplianceCompletionHandler
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.data.UpdatePasswordFlow
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Policy
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.http.requests.EvaluateAuthResult
import com.intuit.spc.authorization.handshake.internal.security.deleteTokenDataAsync
import com.intuit.spc.authorization.resource.ExternalIdentitySSOResource
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment
import com.intuit.spc.authorization.ui.Country
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeWithSubChallengesFragment
import com.intuit.spc.authorization.ui.challenge.evaluateauth.EvaluateAuthChallengeFragment
import com.intuit.spc.authorization.ui.challenge.evaluateauth.EvaluateAuthChallengeModel
import com.intuit.spc.authorization.ui.challenge.evaluateauth.EvaluateAuthContext
import com.intuit.spc.authorization.ui.challenge.updatepassword.UpdatePasswordChallengeFragment
import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem
import com.intuit.spc.authorization.ui.common.ShakeDetector
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputDelegate
import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierFirstSignInViewModel.Page
import com.intuit.spc.authorization.ui.signin.showSupportDebugButton
import kotlinx.parcelize.Parcelize

/**
 * The generic parameter types fragmentConfig as Config, and addSubChallengeFragment,
 * removeSubChallengeFragment, showCancelableDialog and the onSubChallenge callbacks are used or
 * overridden here but not declared in this class.
 */
internal class IdentifierFirstSignInFragment : BaseChallengeWithSubChallengesFragment<IdentifierFirstSignInFragment.Config>() {

    /**
     * Parcelable so it can be stored with the fragment. A null usernameOverride or
     * accountIdentifierGroup leaves the matching input unfilled, a null
     * defaultPhoneNumberCountryCodes becomes an empty list when the contact-info task starts, and
     * only isTriggeredBySignInFromWeb == true changes the back-button path; null and false behave
     * the same there.
     */
    @Parcelize
    internal data class Config(
        val appDisplayName: String,
        val productLogos: List<OneIntuitAccountLogoItem>,
        val showSignInWithGoogle: Boolean,
        val showSignUpOption: Boolean,
        val usernameOverride: String?,
        val accountIdentifierGroup: AccountIdentifierGroup?,
        val accountExclusionFilter: AccountFilter?,
        val defaultPhoneNumberCountryCodes: List<String>?,
        val loggingAuthorityProvider: String?,
        val isTriggeredBySignInFromWeb: Boolean?
    ) : Parcelable

    /**
     * onViewCreated binds FragmentSignInIdentifierFirstBinding to initialChallengeView, so that
     * view must be inflated from this layout or bind will fail.
     */
    @LayoutRes
    override val initialChallengeLayout: Int = R.layout.fragment_sign_in_identifier_first
    /**
     * Non-null only from onViewCreated until onDestroyView; the viewBinding getter throws outside
     * that window, which is why scrollFormIntoView checks this backing field before touching
     * views.
     */
    private var _viewBinding: FragmentSignInIdentifierFirstBinding? = null
    private val viewBinding get() = _viewBinding!!

    /**
     * Scoped to this fragment, so page, accountIdentifier, isPhoneValid and
     * passwordChallengeCompleted outlive view recreation but are not shared with other screens.
     */
    private val viewModel: IdentifierFirstSignInViewModel by lazy {
        ViewModelProvider(this)[IdentifierFirstSignInViewModel::class.java]
    }

    /**
     * Activity-scoped and shared with the host activity; this screen only writes the
     * sign-in-from-web flags to it when the back button is pressed.
     */
    private val activityViewModel: AuthorizationClientActivityViewModel by activityViewModels()

    /**
     * Also fragment-scoped; signInWithIdentifier starts requests on it, and onViewCreated observes
     * its evaluateAuthEvent with the view lifecycle owner, so results are handled only while a
     * view exists.
     */
    private val evaluateAuthChallengeModel: EvaluateAuthChallengeModel by lazy {
        ViewModelProvider(this)[EvaluateAuthChallengeModel::class.java]
    }

    /**
     * Every tap and screen-load metric sent from this screen carries the SIGN_IN screen id and the
     * client's offering id.
     */
    private val metricsContext: MetricsContext by lazy {
        MetricsContext(
            MetricsScreenId.SIGN_IN.value,
            authorizationClient.offeringId
        )
    }
    /**
     * Lazy because requireActivity() works only once the fragment is attached; onCreate is its
     * first use.
     */
    private val shakeDetector by lazy {
        ShakeDetector(requireActivity(),5*3.0,1500, 500)
    }

    /**
     * Lazy so the resource is built only when the external sign-in button is configured or
     * onDestroy unbinds it.
     */
    private val googleSSOResource: ExternalIdentitySSOResource by lazy {
        createGoogleSSOResource(this)
    }

    /**
     * The shake listener is registered before the detector joins the lifecycle, so the callback is
     * in place before any lifecycle event reaches the detector; a shake reveals the hidden debug
     * button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shakeDetector.setShakeListener(object : ShakeDetector.ShakeListener {
            override fun onShakeEvent() {
                showDebugButton(true)
            }
        })

        lifecycle.addObserver(shakeDetector)
    }

    private fun showDebugButton(show: Boolean) {
        // Reads viewBinding, so it may only run while the fragment's view exists.
        viewBinding.hiddenDebugButtonTV.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Wires the results of child fragments as they attach: FIDO outcomes, and for the
     * evaluate-auth sub-challenge the identifier info and password-challenge completion. These
     * observers use the fragment, not the view, as lifecycle owner.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        if (childFragment is FidoAuthFragment) {
            // Success goes straight to the post-sign-in tasks with no extra data; Cancel only
            // restores the controls; Failure also redraws the known-device icon. After any result
            // the child is removed, so the next startFidoAuth adds a fresh instance.
            childFragment.viewModel.fidoCompleted.observe(this) { fidoResult ->
                when (fidoResult) {
                    is FidoResult.Success -> {
                        proceedToPostSignInTasks(null, listOf())
                    }

                    is FidoResult.Cancel -> {
                        exitInProgressMode()
                    }

                    is FidoResult.Failure -> {
                        exitInProgressMode()
                        configureKnownDeviceIcon()
                    }
                }

                // commit() throws IllegalStateException once instance state has been saved; the
                // exception is logged so a late result does not crash the screen.
                try {
                    // Remove the child fragment
                    childFragmentManager.beginTransaction().remove(childFragment).commit()
                } catch (ex: Exception) {
                    Logger.getInstance().log(ex)
                }
            }
        } else if (childFragment is EvaluateAuthChallengeFragment) {
            // When the evaluate-auth child reports who is signing in, stored data is first deleted
            // if it belongs to a different user, then the identifier info is written to secure
            // storage in a blocking transaction. Either step failing is only logged, so the
            // sign-in flow continues.
            childFragment.observeUserIdentifierInfo(this) { userIdentifierInfo ->
                try {
                    authorizationClient.deleteDataIfNewUser(
                        userIdentifierInfo.username,
                        userIdentifierInfo.userIdPseudonym,
                        activity
                    )
                    authorizationClient.secureDataInternal.transactionBlocking(userIdentifierInfoTransaction(userIdentifierInfo))
                } catch (ex: Exception) {
                    Logger.getInstance().log(ex)
                }
            }

            // Only true sets the flag and nothing here clears it, so once set it stays for the
            // life of the view model; onSubChallengePassed reads it to skip the password-update
            // offer.
            childFragment.observePasswordChallengeCompleted(this) { completed ->
                if (completed) {
                    viewModel.passwordChallengeCompleted = true
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy property here builds the resource if it was never used, then unbinds
        // its custom tabs service.
        googleSSOResource.unbindCustomTabsService()
    }

    override fun onDestroyView() {
        // The listeners are detached and only then is the binding dropped, because viewBinding
        // throws once _viewBinding is null.
        super.onDestroyView()

        viewBinding.identifierFirstLayout.emailOrUsernameEditText.onFocusChangeListener = null
        viewBinding.identifierFirstLayout.emailOrUsernameEditText.setOnClickListener(null)
        _viewBinding = null
    }

    /**
     * Binds first, then configures each section, then observes page and sets the first page. The
     * known-device layout is filled only when a KnownDevice page is delivered, not by the
     * configure calls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _viewBinding = FragmentSignInIdentifierFirstBinding.bind(initialChallengeView!!)
        configureLogo()
        configureSubtitle()
        configureLegalText()
        configureThirdPartySignInButtons()
        configureSignUpLayout()
        configureIdentifierFirst()

        // A KnownDevice page fills and shows the known-device layout and hides the form;
        // IdentifierFirst or null does the reverse.
        viewModel.page.observe(viewLifecycleOwner) { page ->
            page.let {
                if (page is IdentifierFirstSignInViewModel.Page.KnownDevice) {
                    configureKnownDevice(page)
                    viewBinding.knownDeviceLayout.rootLayout.visibility = View.VISIBLE
                    viewBinding.identifierFirstLayout.rootLayout.visibility = View.GONE
                } else if (page is IdentifierFirstSignInViewModel.Page.IdentifierFirst || page == null) {
                    viewBinding.knownDeviceLayout.rootLayout.visibility = View.GONE
                    viewBinding.identifierFirstLayout.rootLayout.visibility = View.VISIBLE
                }
            }
        }

        // Runs only on first creation, since after recreation the view model already holds the
        // page. A stored last username selects the known-device page, otherwise the entry form is
        // shown. Prefill order: usernameOverride wins, then a group phone (already set in
        // configurePhoneInput), then the group email. Example: a group with both phone and email
        // and no override leaves the email field empty.
        if (savedInstanceState == null) {
            val lastUsername = authorizationClient.username
            viewModel.page.value = lastUsername?.let { getKnownDevicePage(it) }
                ?: IdentifierFirstSignInViewModel.Page.IdentifierFirst

            if (fragmentConfig.usernameOverride != null) {
                // When there is a username override, that takes precedence over anything else
                prefillEmailOrUsername(fragmentConfig.usernameOverride)
            } else if (fragmentConfig.accountIdentifierGroup?.phone != null) {
                // Phone number takes precedence if both are specified.
                // The phone prefill is already handled in configurePhoneInput()
            } else if (fragmentConfig.accountIdentifierGroup?.email != null) {
                // Prefill username with the given email
                prefillEmailOrUsername(fragmentConfig.accountIdentifierGroup?.email)
            }

            // Track getting to identifier first screen
            val extraData = authorizationClient.extraData?.mapValues { it.value.toString() } ?: mapOf()
            // KNOWN_DEVICE reports the page chosen just above, and the client's extra data is sent
            // with every value turned into a string, or an empty map when there is none.
            metricsContext.broadcastScreenLoaded(mapOf(
                MetricsAttributeName.IDENTIFIER_FIRST to "true",
                MetricsAttributeName.KNOWN_DEVICE to if (viewModel.page.value is IdentifierFirstSignInViewModel.Page.KnownDevice) "true" else "false",
            ), extraData)
        }


        // Receives the outcome of each evaluateAuthAsync call started by signInWithIdentifier.
        evaluateAuthChallengeModel.evaluateAuthEvent.observe(viewLifecycleOwner) { result ->
            onEvaluateAuthComplete(result)
        }
    }

    /**
     * Sets the text, puts the cursor at its end (length, or 0 when text is null), then selects tab
     * 1 so the email field is shown through the tab listener.
     */
    private fun prefillEmailOrUsername(value: String?) {
        viewBinding.identifierFirstLayout.emailOrUsernameEditText.setText(value)
        viewBinding.identifierFirstLayout.emailOrUsernameEditText.setSelection(viewBinding.identifierFirstLayout.emailOrUsernameEditText.text?.length ?: 0)
        // If tab 1 is already selected, TabLayout reports a reselection, which the listener
        // ignores, so visibility stays as it was.
        selectTab(viewBinding.identifierFirstLayout.identifierTabLayout, 1)
    }

    private fun getKnownDevicePage(username: String) : Page.KnownDevice {
        var displayName = username
        if (authorizationClient.secureDataInternal.isUsernameAutogenerated == true) {
            authorizationClient.secureDataInternal.recoveryPhoneNumber?.let { recoveryPhoneNumber ->
                // Use locale from this device
                val countryCode = CommonUtil.getCurrentLocale(requireContext()).country
                displayName = PhoneInputUtil.formatMaskedPhoneNumberForCountry(recoveryPhoneNumber, countryCode)
            }
        }
        return Page.KnownDevice(AccountIdentifier(username, IdentifierType.USERNAME, isUserInput = false), displayName)
    }

    private fun selectTab(tabLayout : TabLayout, position: Int) {
        // Position 0 is the phone tab and 1 the email tab, matching the listener in
        // configureTabLayout.
        tabLayout.selectTab(tabLayout.getTabAt(position))
    }

    private fun configureLogo() {
        // The logo enum ordinals are passed as an int array, so reordering that enum changes which
        // logos the animation view draws.
        viewBinding.oneIntuitAnimationView.configure(fragmentConfig.productLogos.map { it.ordinal }.toIntArray(), fragmentConfig.appDisplayName, true)
    }

    /**
     * The subtitle string has a format placeholder that is filled with an anchor to the learn-more
     * link, then parsed as HTML. Example: a subtitle of "Sign in. %s" becomes "Sign in. <a
     * href=\"url\">Learn more</a>". LinkMovementMethod makes the link clickable, and the spans are
     * then handed to CommonUtil.applyDefensiveURLSpan with the activity interaction.
     */
    private fun configureSubtitle() {
        val url = authorizationClient.configurationUtilInternal.signInLearnMoreLink.toString()
        val learnMore = getString(R.string.learn_more)

        viewBinding.subtitleTextView.text  = HtmlCompat.fromHtml("${getString(R.string.identifier_first_sign_in_subtitle).format("<a href=\"$url\">$learnMore</a>")}", HtmlCompat.FROM_HTML_MODE_COMPACT)
        viewBinding.subtitleTextView.movementMethod = LinkMovementMethod.getInstance()
        CommonUtil.applyDefensiveURLSpan(viewBinding.subtitleTextView, authorizationClientActivityInteraction, false)
    }

    private fun configureLegalText() {
        // Privacy and license links go through the shared configureLegalLinks helper, which writes
        // into the privacy and updated-on text views.
        configureLegalLinks(viewBinding.legalText.legalPrivacyTv, viewBinding.legalText.updatedOnTextView, getString(R.string.sign_in_license_privacy))
    }

    /**
     * When the option is off the whole third-party block is hidden. Otherwise the custom tab is
     * warmed up first, and each tap launches the external provider and records the choice in
     * secure storage in an async transaction.
     */
    private fun configureThirdPartySignInButtons() {
        if (!fragmentConfig.showSignInWithGoogle) {
            viewBinding.thirdPartySignInLayout.visibility = View.GONE
        } else {
            googleSSOResource.warmUpChromeTab()
            // Setup Google Button
            viewBinding.googleSignInButton.visibility = View.VISIBLE
            viewBinding.googleSignInButton.setOnClickListener {
                googleSSOResource.signInWithExternalProvider()
                authorizationClient.secureDataInternal.transactionAsync(googleSignInTransaction())
            }
        }
    }

    /**
     * A sign-up tap finishes this activity and broadcasts ACTION_ON_SIGN_UP_REQUESTED for the host
     * app; without the option the row is hidden.
     */
    private fun configureSignUpLayout() {
        if (fragmentConfig.showSignUpOption) {
            viewBinding.signUpLayout.setOnClickListener {
                metricsContext.broadcastTap("Create Account")

                authorizationClientActivityInteraction.activityShouldFinish(this)
                authorizationClientActivityInteraction.sendLocalBroadcast(Intent("ACTION_ON_SIGN_UP_REQUESTED"))
            }
        } else {
            viewBinding.signUpLayout.visibility = View.GONE
        }
    }

    /**
     * Runs each time a KnownDevice page is delivered and replaces both click listeners. Tapping
     * the last user allows biometric auth; the other row switches the page to the entry form.
     */
    private fun configureKnownDevice(knownDevice: Page.KnownDevice) {
        viewBinding.knownDeviceLayout.lastSignedInUsernameTextView.text = knownDevice.displayName
        configureKnownDeviceIcon()

        viewBinding.knownDeviceLayout.lastSignedInUserLayout.setOnClickListener {
            metricsContext.broadcastTap("Sign In as Previously Signed-in User")
            signIn(knownDevice.accountIdentifier, allowBiometric = true)
        }
        viewBinding.knownDeviceLayout.useAnotherAccountLayout.setOnClickListener {
            metricsContext.broadcastTap("Use another account")
            viewModel.page.value = Page.IdentifierFirst
        }
    }

    /**
     * Biometric locking wins over screen locking; the device's default biometric type picks the
     * drawable, with UNKNOWN falling back to the screen-lock icon. FIDO failure calls this again
     * to redraw the icon.
     */
    private fun configureKnownDeviceIcon() {
        if (authorizationClient.isBiometricLockingEnabledInternal) {
            val icon = when (requireContext().defaultBiometricType) {
                BiometricType.FINGERPRINT -> R.drawable.auth3_profile_fingerprint
                BiometricType.FACE -> R.drawable.auth3_profile_face
                BiometricType.UNKNOWN -> R.drawable.auth3_profile_screen_lock
            }
            viewBinding.knownDeviceLayout.lastSignedInUserIconImageView.setImageResource(icon)
        } else if (authorizationClient.isScreenLockingEnabledInternal) {
            viewBinding.knownDeviceLayout.lastSignedInUserIconImageView.setImageResource(R.drawable.auth3_profile_screen_lock)
        } else {
            viewBinding.knownDeviceLayout.lastSignedInUserIconImageView.setImageResource(R.drawable.auth3_profile_default)
        }
    }

    /**
     * The tab listener is set up before the inputs because the email prefill selects a tab, and
     * the button state is computed last, after the inputs have their prefilled values.
     */
    private fun configureIdentifierFirst() {
        configureTabLayout()
        configurePhoneInput()
        configureEmailOrUsernameInput()
        configureSignInButton()
        configureDebugButton()

        updateSignInButtonEnabledState()
    }

    /**
     * With forceDisplaySecretDebugButton the button stays visible even after a tap; otherwise it
     * starts hidden, a shake shows it, and each tap hides it again.
     */
    private fun configureDebugButton() {

        if(authorizationClient.testingConfiguration.forceDisplaySecretDebugButton) {
            showDebugButton(true)
        } else {
            showDebugButton(false)
        }

        viewBinding.hiddenDebugButtonTV.setOnClickListener {
            // Passes the flight recorder's device info, the logging authority (an empty string
            // when none is configured) and the app names to the support debug screen.
            showSupportDebugButton(this, FlightRecorder.deviceInfo, fragmentConfig.loggingAuthorityProvider?:"", getAppNameFromInfo(), getApplicationDisplayName())
            if (!authorizationClient.testingConfiguration.forceDisplaySecretDebugButton) {
                showDebugButton(false)
            }
        }
    }

    /**
     * Whichever input is visible decides. The phone tab uses the isPhoneValid value cached by the
     * phone delegate, and the email tab enables the button for any non-blank text. Example: "  "
     * keeps it disabled and " a " enables it.
     */
    private fun updateSignInButtonEnabledState() {
        if (viewBinding.identifierFirstLayout.identifierPhoneInputView.visibility == View.VISIBLE) {
            setSignInButtonEnabled(viewModel.isPhoneValid)
        } else {
            val email = viewBinding.identifierFirstLayout.emailOrUsernameEditText.text
            setSignInButtonEnabled(!email?.toString().isNullOrBlank())
        }
    }

    /**
     * A disabled button is dimmed with the alpha from the primary_button_passive_alpha fraction
     * resource; getFraction with base 1 returns that fraction unscaled. isEnabled=false is what
     * actually blocks taps.
     */
    private fun setSignInButtonEnabled(enabled: Boolean) {
        viewBinding.identifierFirstLayout.signInButton.alpha = if (enabled) {
            1f
        } else {
            resources.getFraction(R.fraction.primary_button_passive_alpha, 1, 1)
        }

        viewBinding.identifierFirstLayout.signInButton.isEnabled = enabled
    }

    /**
     * Only onTabSelected acts: it shows one input, hides the other, focuses it and recomputes the
     * button state. Positions other than 0 and 1 are ignored.
     */
    private fun configureTabLayout() {
        viewBinding.identifierFirstLayout.identifierTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> { // Phone
                        viewBinding.identifierFirstLayout.identifierPhoneInputView.visibility = View.VISIBLE
                        viewBinding.identifierFirstLayout.emailOrUsernameTextInputLayout.visibility = View.GONE
                        viewBinding.identifierFirstLayout.identifierPhoneInputView.requestEditTextFocus()
                        updateSignInButtonEnabledState()
                    }

                    1 -> { // Email
                        viewBinding.identifierFirstLayout.emailOrUsernameTextInputLayout.visibility = View.VISIBLE
                        viewBinding.identifierFirstLayout.identifierPhoneInputView.visibility = View.GONE
                        viewBinding.identifierFirstLayout.emailOrUsernameEditText.requestFocus()
                        updateSignInButtonEnabledState()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * The companion's phoneNumberPrefill is used once and then cleared, so a later view sees the
     * config's group phone instead, which may be null.
     */
    private fun configurePhoneInput() {
        phoneNumberPrefill?.let {
            viewBinding.identifierFirstLayout.identifierPhoneInputView.setPhoneNumber(it)
            phoneNumberPrefill = null
        } ?: viewBinding.identifierFirstLayout.identifierPhoneInputView.setPhoneNumber(fragmentConfig.accountIdentifierGroup?.phone)
        viewBinding.identifierFirstLayout.identifierPhoneInputView.setVerificationAllowed(false)
        viewBinding.identifierFirstLayout.identifierPhoneInputView.setLabelShown(false)
        viewBinding.identifierFirstLayout.identifierPhoneInputView.setEditTextHint(R.string.sign_up_phone)
        viewBinding.identifierFirstLayout.identifierPhoneInputView.customErrorMessageResId = R.string.invalid_phone_required
        viewBinding.identifierFirstLayout.identifierPhoneInputView.setDelegate(object : PhoneInputDelegate {
            // The phone counts as valid only when the view reports it valid and the number is not
            // empty; the button state is recomputed on every change.
            override fun phoneNumberChanged(isValid: Boolean, countryCode: Country, phoneNumber: String) {
                viewModel.isPhoneValid = isValid && phoneNumber.isNotEmpty()
                updateSignInButtonEnabledState()
            }

            // Returns true in both branches, so the IME action is always consumed. An invalid
            // number clears and re-requests focus instead of signing in.
            override fun handlePhoneEditorAction(phoneFieldType: BaseAuthorizationClientActivityFragment.EditFieldType): Boolean {
                if (viewModel.isPhoneValid && viewBinding.identifierFirstLayout.identifierPhoneInputView.getUnformattedNumber() != null) {
                    signIn(AccountIdentifier(viewBinding.identifierFirstLayout.identifierPhoneInputView.getUnformattedNumber()!!, IdentifierType.PHONE, isUserInput = true), false)
                } else {
                    // Restart editing
                    viewBinding.identifierFirstLayout.identifierPhoneInputView.clearEditTextFocus()
                    viewBinding.identifierFirstLayout.identifierPhoneInputView.requestEditTextFocus()
                }
                return true
            }

            override fun onPhoneFocusOut(phoneNumberText: CharSequence, wasAutofilled: Boolean) {
                // no-op
            }
        })
    }

    /**
     * The email field starts hidden and is shown only by the tab listener. emailAddressPrefill is
     * read on every view creation and is not cleared here.
     */
    private fun configureEmailOrUsernameInput() {
        viewBinding.identifierFirstLayout.emailOrUsernameTextInputLayout.visibility = View.GONE

        emailAddressPrefill?.let {
            prefillEmailOrUsername(it)
        }

        viewBinding.identifierFirstLayout.emailOrUsernameEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Only IME_ACTION_GO signs in, using the trimmed text typed as USERNAME_OR_EMAIL;
                // other actions return false so the system handles them.
                EditorInfo.IME_ACTION_GO -> {
                    val identifier = viewBinding.identifierFirstLayout.emailOrUsernameEditText.text.toString().trim()
                    signIn(AccountIdentifier(identifier, IdentifierType.USERNAME_OR_EMAIL, isUserInput = true), allowBiometric = false)
                    true
                }

                else -> false
            }
        }

        viewBinding.identifierFirstLayout.emailOrUsernameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no-op
            }

            // Any edit clears the user-not-found error set by onEvaluateAuthComplete and
            // recomputes the button state.
            override fun afterTextChanged(s: Editable?) {
                viewBinding.identifierFirstLayout.emailOrUsernameTextInputLayout.error = null
                updateSignInButtonEnabledState()
            }
        })

        // Scrolling is triggered on both focus and click, because tapping a field that already has
        // focus fires no focus change.
        viewBinding.identifierFirstLayout.emailOrUsernameEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollFormIntoView()
            }
        }
        viewBinding.identifierFirstLayout.emailOrUsernameEditText.setOnClickListener {
            scrollFormIntoView()
        }
    }

    /**
     * The scroll is posted to the main thread 200 ms later, and the _viewBinding check skips it
     * when the view was destroyed in that time.
     */
    private fun scrollFormIntoView() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (_viewBinding != null) {
                authorizationClientActivityInteraction.scrollToYPosition(viewBinding.identifierFirstLayout.formContainer.bottom, true)
            }
        }, 200)
    }

    private fun configureSignInButton() {
        viewBinding.identifierFirstLayout.signInButton.setOnClickListener() {
            metricsContext.broadcastTap("Bottom Button")

            // The phone number is used only when the phone input is visible and returns a number;
            // otherwise the trimmed email or username text is sent.
            val accountIdentifier = if (viewBinding.identifierFirstLayout.identifierPhoneInputView.visibility == View.VISIBLE && viewBinding.identifierFirstLayout.identifierPhoneInputView.getUnformattedNumber() != null) {
                AccountIdentifier(viewBinding.identifierFirstLayout.identifierPhoneInputView.getUnformattedNumber()!!, IdentifierType.PHONE, isUserInput = true)
            } else {
                val identifier = viewBinding.identifierFirstLayout.emailOrUsernameEditText.text.toString().trim()
                AccountIdentifier(identifier, IdentifierType.USERNAME_OR_EMAIL, isUserInput = true)
            }

            signIn(accountIdentifier, allowBiometric = false)
        }
    }

    /**
     * Progress mode is entered before any branch, so every path must later call exitInProgressMode
     * or reach the next screen. FIDO runs only when allowBiometric is true (the known-device row)
     * and a lock is enabled, with biometric preferred over screen lock.
     */
    private fun signIn(accountIdentifier: AccountIdentifier, allowBiometric: Boolean) {
        enterInProgressMode()

        if (allowBiometric) {

            if (authorizationClient.isBiometricLockingEnabledInternal) {
                startFidoAuth(FidoAuthenticatorType.BIOMETRIC)
            } else if (authorizationClient.isScreenLockingEnabledInternal) {
                startFidoAuth(FidoAuthenticatorType.SCREEN_LOCK)
            } else {
                signInWithIdentifier(accountIdentifier)
            }
        } else {
            signInWithIdentifier(accountIdentifier)
        }
    }

    /**
     * Token data is deleted and the identifier saved in the view model before the request starts,
     * because onEvaluateAuthComplete reads viewModel.accountIdentifier when the result arrives.
     */
    private fun signInWithIdentifier(accountIdentifier: AccountIdentifier) {
        // Clear any existing token data before continuing
        authorizationClient.secureDataInternal.deleteTokenDataAsync()

        viewModel.accountIdentifier = accountIdentifier

        val targetAAL = authorizationClient.targetAAL

        // The same policy list is rebuilt in onEvaluateAuthComplete for the sub-challenge config.
        val policyList = getIdentifierFirstPolicyList(accountIdentifier, authorizationClient.namespaceId).toList()
        evaluateAuthChallengeModel.evaluateAuthAsync(
            authorizationClient,
            targetAAL,
            policyList,
            authorizationClient.configurationUtilInternal.redirectUrl,
            true,
            true
        )
    }

    /**
     * Added with no container and a null tag, so the FIDO fragment has no view slot here; its
     * result is received through the observer attached in onAttachFragment.
     */
    private fun startFidoAuth(fidoAuthenticatorType: FidoAuthenticatorType) {
        childFragmentManager.beginTransaction()
            .add(
                FidoAuthFragment.newInstance(
                    fidoAuthenticatorType,
                    MetricsScreenId.SIGN_IN,
                    true
                ), null
            ).commit()
    }

    /**
     * Success builds the evaluate-auth sub-challenge from the target AAL, the same policy list and
     * the returned evidence. Error restores the controls, broadcasts ACTION_ON_SIGN_IN_FAILURE
     * with the exception, and then picks how to show the failure.
     */
    private fun onEvaluateAuthComplete(asyncResult: AsyncResult<EvaluateAuthResult>) {
        val accountIdentifier = viewModel.accountIdentifier!!

        when (asyncResult) {
            is AsyncResult.Success -> {
                val aal = authorizationClient.targetAAL
                val policyList = getIdentifierFirstPolicyList(accountIdentifier, authorizationClient.namespaceId)
                val updatePasswordFlow = UpdatePasswordFlow.SIGN_IN
                val evaluateAuthContext = EvaluateAuthContext.IDENTIFIER_FIRST_SIGN_IN
                val nextEvidence = asyncResult.result

                // The username needs to be updated if displaying a masked phone number to the user.
                val displayedIdentifier = when (accountIdentifier.type) {
                    IdentifierType.PHONE -> {
                        // Use locale from this device
                        val countryCode = CommonUtil.getCurrentLocale(requireContext()).country
                        AccountIdentifier(PhoneInputUtil.formatMaskedPhoneNumberForCountry(accountIdentifier.identifier, countryCode), accountIdentifier.type, accountIdentifier.isUserInput)
                    }
                    IdentifierType.USERNAME_OR_EMAIL -> accountIdentifier
                    IdentifierType.USERNAME -> accountIdentifier
                }

                addSubChallengeFragment(
                    EvaluateAuthChallengeFragment.newInstance(
                        EvaluateAuthChallengeFragment.Config(
                            aal,
                            policyList.toList(),
                            updatePasswordFlow,
                            evaluateAuthContext,
                            nextEvidence,
                            displayedIdentifier,
                            fragmentConfig.accountExclusionFilter,
                            null
                        )
                    )
                )
            }

            is AsyncResult.Error -> {
                exitInProgressMode()
                authorizationClientActivityInteraction.sendLocalBroadcast(Intent("ACTION_ON_SIGN_IN_FAILURE").apply {
                    val ex = asyncResult.exception
                    putExtra("KEY_EXCEPTION", ex)
                })

                val ex = asyncResult.exception
                // Only an IUSServiceException with USER_NOT_FOUND counts as user-not-found; any
                // other error shows its localized message.
                val isUserNotFound = ex is IUSServiceException && ex.errorType == IdentityServerException.IdentityServerErrorType.USER_NOT_FOUND

                // On the entry form, an unknown phone gets a dialog and an unknown username or
                // email gets an inline field error. From the known-device page the user-not-found
                // case shows the known-user message in a dialog instead. Example: entering a phone
                // that has no account shows the phone not-found dialog, not a field error.
                if (viewModel.page.value is Page.IdentifierFirst && isUserNotFound) {
                    when (accountIdentifier.type) {
                        IdentifierType.PHONE -> {
                            showCancelableDialog(getString(R.string.sign_in_failure), getString(R.string.identifier_first_user_not_found_phone))
                        }
                        IdentifierType.USERNAME_OR_EMAIL -> {
                            viewBinding.identifierFirstLayout.emailOrUsernameTextInputLayout.error = getString(R.string.identifier_first_user_not_found_email_or_username)
                        }
                        IdentifierType.USERNAME -> {
                            viewBinding.identifierFirstLayout.emailOrUsernameTextInputLayout.error = getString(R.string.identifier_first_user_not_found_email_or_username)
                        }
                    }
                } else {
                    val message = if (isUserNotFound) {
                        getString(R.string.identifier_first_known_user_not_found)
                    } else {
                        ex.localizedMessage
                    }
                    showCancelableDialog(getString(R.string.sign_in_failure), message)
                }
            }
        }
    }

    /**
     * Disables both layouts' controls and swaps the sign-in button for its spinner;
     * exitInProgressMode reverses each of these settings, so a control added here needs a matching
     * line there.
     */
    private fun enterInProgressMode() {
        viewBinding.knownDeviceLayout.lastSignedInUserProgressBar.visibility = View.VISIBLE
        viewBinding.knownDeviceLayout.lastSignedInUserLayout.isEnabled = false
        viewBinding.knownDeviceLayout.useAnotherAccountLayout.isEnabled = false

        viewBinding.identifierFirstLayout.signInButton.visibility = View.GONE
        viewBinding.identifierFirstLayout.signInProgressBar.visibility = View.VISIBLE
        viewBinding.identifierFirstLayout.identifierTabLayout.isEnabled = false
        viewBinding.identifierFirstLayout.emailOrUsernameTextInputLayout.isEnabled = false
        viewBinding.identifierFirstLayout.identifierPhoneInputView.isEnabled = false
    }

    /**
     * The known-device spinner becomes INVISIBLE here while the form spinner becomes GONE.
     */
    private fun exitInProgressMode() {
        viewBinding.knownDeviceLayout.lastSignedInUserProgressBar.visibility = View.INVISIBLE
        viewBinding.knownDeviceLayout.lastSignedInUserLayout.isEnabled = true
        viewBinding.knownDeviceLayout.useAnotherAccountLayout.isEnabled = true

        viewBinding.identifierFirstLayout.signInButton.visibility = View.VISIBLE
        viewBinding.identifierFirstLayout.signInProgressBar.visibility = View.GONE
        viewBinding.identifierFirstLayout.identifierTabLayout.isEnabled = true
        viewBinding.identifierFirstLayout.emailOrUsernameTextInputLayout.isEnabled = true
        viewBinding.identifierFirstLayout.identifierPhoneInputView.isEnabled = true
    }

    /**
     * Once the password challenge has completed, or a password reset was the passed challenge, it
     * goes straight to the contact-info task. Otherwise a compliance check for
     * CREDENTIAL_WRITE_ACCESS runs: compliant adds an IDF_SIGN_IN update-password sub-challenge,
     * while non-compliant or a failed check goes to the contact-info task.
     */
    override fun onSubChallengePassed(challengeType: AuthChallenge?) {
        if (viewModel.passwordChallengeCompleted || challengeType == AuthChallenge.PASSWORD_RESET) {
            startCheckContactInfoStatusAsyncBackgroundTaskFragment(null, ArrayList(fragmentConfig.defaultPhoneNumberCountryCodes ?: listOf()))
        } else {
            (authorizationClient as AuthorizationClientInternal).checkAuthComplianceAsyncInternal(
                null,
                listOf("CREDENTIAL_WRITE_ACCESS"),
                object : CheckAuthComplianceCompletionHandler {
                    override fun checkAuthComplianceCompleted(isCompliant: Boolean) {
                        if (isCompliant) {
                            // Update password
                            addSubChallengeFragment(
                                UpdatePasswordChallengeFragment.newInstance(
                                    UpdatePasswordChallengeFragment.Config(
                                        UpdatePasswordFlow.IDF_SIGN_IN,
                                        null,
                                        null,
                                        false,
                                        null,
                                        null
                                    )
                                )
                            )
                        } else {
                            startCheckContactInfoStatusAsyncBackgroundTaskFragment(null, ArrayList(fragmentConfig.defaultPhoneNumberCountryCodes ?: listOf()))
                        }
                    }

                    override fun checkAuthComplianceFailed(ex: Exception) {
                        startCheckContactInfoStatusAsyncBackgroundTaskFragment(null, ArrayList(fragmentConfig.defaultPhoneNumberCountryCodes ?: listOf()))
                    }
                }
            )
        }
    }

    /**
     * Token data from the failed attempt is wiped, the controls are restored and the sub-challenge
     * is removed, leaving the user on this screen.
     */
    override fun onSubChallengeFailed() {
        authorizationClient.secureDataInternal.deleteTokenDataAsync()
        exitInProgressMode()
        removeSubChallengeFragment()
    }

    /**
     * Abort is handled the same way as failure.
     */
    override fun onChallengeFlowAborted() {
        authorizationClient.secureDataInternal.deleteTokenDataAsync()
        exitInProgressMode()
        removeSubChallengeFragment()
    }

    /**
     * For sign-in from web it only sets the two activity flags and does nothing else. Otherwise it
     * goes to the child back stack first, then from the form back to the known-device page when a
     * username is stored, cancelling any pending evaluation, and only then finishes the activity
     * with ACTION_ON_SIGN_IN_BACK_BUTTON.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        if (fragmentConfig.isTriggeredBySignInFromWeb == true) {
            activityViewModel.setSignInFromWebEnabled(true)
            activityViewModel.shouldNotAutoRedirectToSignIn = true
        } else {
            val knownUsername = authorizationClient.username

            if (childFragmentManager.backStackEntryCount > 0) {
                super.backButtonClicked(backButton)
            } else if (viewModel.page.value is Page.IdentifierFirst && knownUsername != null) {
                evaluateAuthChallengeModel.cancelEvaluateAuth()
                viewModel.page.value = getKnownDevicePage(knownUsername)

                exitInProgressMode()
            } else {
                metricsContext.broadcastTap("Cancel")

                authorizationClientActivityInteraction.activityShouldFinish(this)
                authorizationClientActivityInteraction.sendLocalBroadcast(Intent("ACTION_ON_SIGN_IN_BACK_BUTTON"))
            }
        }
    }

    override fun onSubChallengeAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge) {
        // no-op
    }

    companion object {
        private val GLOBAL_NAMESPACE_ID = IdentityNamespace.INTUIT_CUSTOMER.namespaceId
        /**
         * The config is assigned on the new instance before it is returned, so fragmentConfig is
         * set before the fragment is added.
         */
        fun newInstance(config: Config) = IdentifierFirstSignInFragment().apply {
            fragmentConfig = config
        }

        /**
         * Builds one IDENTIFIER_FIRST policy with three attributes, and a null namespaceId falls
         * back to GLOBAL_NAMESPACE_ID. Example: "user1" typed in the email tab with no namespace
         * gives identifier=user1, namespaceId=GLOBAL_NAMESPACE_ID,
         * identifierTypes="username,email".
         */
        fun getIdentifierFirstPolicyList(accountIdentifier: AccountIdentifier, namespaceId: String? = null) : List<Policy> {
            return listOf(
                Policy(
                    "IDENTIFIER_FIRST",
                    listOf(
                        Policy.Attribute("identifier", accountIdentifier.identifier),
                        Policy.Attribute("namespaceId", namespaceId ?: GLOBAL_NAMESPACE_ID),
                        Policy.Attribute("identifierTypes", when(accountIdentifier.type) {
                            IdentifierType.PHONE -> "phone"
                            IdentifierType.USERNAME_OR_EMAIL -> "username,email"
                            IdentifierType.USERNAME -> "username"
                        })
                    )
                )
            )
        }

        /**
         * Shared by every instance in the process; configurePhoneInput uses it once and resets it
         * to null.
         */
        var phoneNumberPrefill : String? = null
        /**
         * Shared by every instance; configureEmailOrUsernameInput prefills from it on each view
         * creation and leaves it set.
         */
        internal var emailAddressPrefill : String? = null


    }
}
