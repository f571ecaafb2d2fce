/*
 * Hosts the authorization screens in one activity: it reads a flow type and an argument bundle
 * from the launch intent, builds the first fragment for that flow, and swaps fragments in a single
 * container as the flow moves on. Fragments that extend the base fragment class get this activity
 * as their interaction callback, and they call back into it to push screens, scroll, show dialogs,
 * restart sign-in or finish. A view model created through the factory keeps the argument bundle
 * across rotation and supplies the sign-in-from-web switch that this activity observes. The legal
 * link URLs live in fields, shared preferences and saved instance state, and alert dialogs
 * requested while the activity is paused are held until onResume.
 */
package com.intuit.spc.authorization

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.auth.api.credentials.Credential
import com.intuit.iip.common.util.extensions.reEnableRotation
import com.intuit.iip.fido.android.FidoSuggestBiometricFragment
import com.intuit.iip.sso.SignInFromWebFragment
import com.intuit.spc.authorization.databinding.AuthorizationClientActivityBinding
import com.intuit.spc.authorization.dto.AccountFilter
import com.intuit.spc.authorization.dto.AccountIdentifierGroup
import com.intuit.spc.authorization.handshake.SmartLockAccountSelectionHandler
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException
import com.intuit.spc.authorization.ui.AuthorizationClientActivityInteraction
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment
import com.intuit.spc.authorization.ui.BaseFlowConfiguration
import com.intuit.spc.authorization.ui.BaseFlowConfiguration.FlowType.BIOMETRIC_REGISTRATION
import com.intuit.spc.authorization.ui.BaseFlowConfiguration.FlowType.RECAPTCHA
import com.intuit.spc.authorization.ui.BaseFlowConfiguration.FlowType.SIGN_IN
import com.intuit.spc.authorization.ui.BaseFlowConfiguration.FlowType.SIGN_UP
import com.intuit.spc.authorization.ui.BaseFlowConfiguration.FlowType.STEP_UP
import com.intuit.spc.authorization.ui.mfa.captcha.CaptchaConfiguration
import com.intuit.spc.authorization.ui.captcha.CaptchaFragment
import com.intuit.spc.authorization.ui.common.AlertDialogFragment
import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem
import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem.LOGO_ITEM_MINT
import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem.LOGO_ITEM_QUICKBOOKS
import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem.LOGO_ITEM_TURBOTAX
import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import com.intuit.spc.authorization.ui.signin.SignInFragment
import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierFirstSignInFragment
import com.intuit.spc.authorization.ui.signin.intuitworkforce.IntuitWorkforceSignInFragment
import com.intuit.spc.authorization.ui.signup.SignUpConfiguration
import com.intuit.spc.authorization.ui.signup.SignUpFragment
import com.intuit.spc.authorization.ui.stepup.StepUpChallengeOrchestratorFragment
import com.intuit.spc.authorization.ui.welcomeback.WelcomeBackFragment

open class AuthorizationClientActivity : AppCompatActivity(), View.OnClickListener, AuthorizationClientActivityInteraction {

  /** The main binding object. */
  private val binding get() = _binding!!
  /**
   * Null until onCreate inflates it, or until onAttachFragment does if a fragment attaches first.
   * Reading binding while this is null throws a NullPointerException.
   */
  private var _binding: AuthorizationClientActivityBinding? = null

  /** The Activity view model for retaining data across rotation. */
  private val activityViewModel: AuthorizationClientActivityViewModel by ViewModelLazy(
    AuthorizationClientActivityViewModel::class,
    { viewModelStore },
    { AuthorizationClientActivityViewModelFactory(this) }
  )

  /** The interface to the AuthorizationClient being used to instantiate this Activity. */
  override val authorizationClient: AuthorizationClient get() {
    // Each access resolves the client again from the application, which must implement the
    // integration interface or this throws ClassCastException.
    if (application !is AuthorizationClientIntegration) {
      throw ClassCastException("${application.javaClass.name} must implement ${AuthorizationClientIntegration::class.java.name} in order to use this built-in Activity.")
    }
    val application = application as AuthorizationClientIntegration
    // Slot 0, which is also the default when the intent has no slot extra, selects the
    // application's default client. Any other value asks for that slot's client, and the !! throws
    // if the application returns null for it.
    return if (authorizedIdentitySlot != 0) {
      application.getAuthorizationClient(authorizedIdentitySlot)!!
    } else {
      application.defaultAuthorizationClient!!
    }
  }

  /** The Smart Lock account selection handler */
  internal var smartLockAccountSelectionHandler: SmartLockAccountSelectionHandler? = null

  /** The properly branded and localized app name to display for users. */
  var applicationDisplayName: String? = null
    private set

  /** The ID for the slot containing the identity being authorized. */
  @Suppress("MemberVisibilityCanBePrivate")
  private var authorizedIdentitySlot: Int = 0

  /** True if the Activity is in the active lifecycle state. */
  private var isActive: Boolean = false

  /** An alert dialog fragment to display once the Activity is active. */
  private var pendingAlertDialogFragmentArguments: Bundle? = null

  /**
   * The fragment to set as the target fragment to receive the result of the alert dialog
   * fragment to be displayed once the Activity is active.
   */
  private var pendingFragmentPresentingAlertDialog: Fragment? = null

  /** The tag to assign to the alert dialog fragment to be displayed once the Activity is active. */
  private var pendingAlertDialogFragmentTag: String? = null

  /** Handler that gets the first chance to consume hardware key events. */
  private var keyboardHandler: HardwareKeyboardHandler? = null

  /** The License Agreement Url. */
  override val licenseUrl: String
    get() = licenseAgreementUrl ?: this.authorizationClient.configurationUtilInternal.licenseAgreementUrl

  /** The Privacy Statement Url. */
  override val privacyUrl: String
    get() = privacyStatementUrl ?: authorizationClient.configurationUtilInternal.privacyStatementUrl

  /** The License Agreement Url const.  */
  private var licenseAgreementUrl: String? = null

  /** The Privacy Statement Url const.  */
  private var privacyStatementUrl: String? = null

  /** The back button view. */
  override val backButtonView: View get() { return binding.backIconButton }

  @Deprecated("", replaceWith = ReplaceWith("false"))
  open fun _hack_shouldNotFinishAfterSignInSignUpForMint(): Boolean {
    return false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // With no flow type the activity finishes right away, before any layout is inflated.
    val flowType = intent.getSerializableExtra("INTENT_AUTHORIZATION_FLOW_TYPE") as BaseFlowConfiguration.FlowType?
    if (flowType == null) {
      Logger.getInstance().logError("flowType is null")
      bailout()
      return
    }

    _binding = AuthorizationClientActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // init must run first because it sets authorizedIdentitySlot, and every configure step that
    // follows reads authorizationClient, which depends on that slot.
    init()
    configureLegalLinks()
    configureSecureWindow()
    configureScreenOrientation()
    // This runs after setContentView because it reads binding.
    configureBackButton()
    hideSupportActionBar()

    // The initial fragment is built only on a fresh launch. On recreation the fragment manager
    // restores the fragments it had, so building one here would replace the restored screen.
    if (savedInstanceState == null) {
      val flowConfiguration = intent.getBundleExtra("INTENT_FRAGMENT_ARGUMENTS")!!
      flowConfiguration.putBoolean("ARG_NOT_FROM_APPKILL_RESTORE", true)
      // The bundle is kept in the view model so that later pushes from the observer below can
      // reuse it after rotation.
      activityViewModel.bundle = flowConfiguration
      // This must run before configureInitialFragment, because the identifier-first and
      // sign-in-from-web builders call applicationDisplayName with !!.
      configureAppNameFromBundle(flowConfiguration)
      val firstFragment = configureInitialFragment(flowType, flowConfiguration)
      // The first screen is not added to the back stack, so there is no earlier fragment to pop
      // back to.
      pushFragmentOntoStack(firstFragment, shouldAddToBackStack = false, allowStateLoss = false)

      configureFlowIdentifier(flowType)
    }

    // LiveData also hands its current value to an observer that is registered again after
    // recreation, so this push can run again at that point. Either branch replaces the current
    // screen without adding a back stack entry.
    activityViewModel.isSignInFromWebEnabled.observe(this, Observer { isSignInFromWebEnabled ->
      if (isSignInFromWebEnabled) {
        pushFragmentOntoStack(configureSignInFromWebFragment(activityViewModel.bundle), false, false)
      } else {
        // apply changes the retained bundle in place, so the flag stays set for every later use of
        // that bundle.
        val flowConfiguration = activityViewModel.bundle.apply {
          putBoolean("ARG_SIGN_IN_IS_TRIGGERED_FROM_SIGN_IN_FROM_WEB", true)
        }
        pushFragmentOntoStack(configureSignInFragment(flowConfiguration), false, false)
      }
    })
  }

  private fun configureFlowIdentifier(flowType: BaseFlowConfiguration.FlowType) {
    when(flowType) {
      SIGN_IN,
      SIGN_UP,
      STEP_UP -> {
        // Only user-facing authorization flows start a new flow id; recaptcha, biometric
        // registration and the passcode and welcome-back flows keep the current one.
        authorizationClient.resetFlowId()
      }
      else -> { /* No-Op */ }
    }
  }

  /**
   * The view model decides from the bundle whether sign-in-from-web applies and reports the result
   * through isSignInFromWebEnabled.
   */
  private fun configureSignInFromWeb(bundle: Bundle) {
    activityViewModel.configureSignInFromWeb(bundle)
  }

  /**
   * The passcode and welcome-back flow types have no initial fragment here and throw.
   */
  private fun configureInitialFragment(
    flowType: BaseFlowConfiguration.FlowType,
    flowConfiguration: Bundle
  ): BaseAuthorizationClientActivityFragment = when (flowType) {
    // This sets up the sign-in-from-web check before it builds the regular sign-in fragment, so
    // the observer in onCreate can swap that fragment out later.
    SIGN_IN -> {
      setTitle(R.string.sign_in_signIn_header)
      configureSignInFromWeb(flowConfiguration)
      configureSignInFragment(flowConfiguration)
    }
    SIGN_UP -> {
      SignUpFragment.newInstance(SignUpConfiguration(flowConfiguration))
    }
    RECAPTCHA -> {
      CaptchaFragment.newInstance(CaptchaConfiguration(flowConfiguration))!!
    }
    STEP_UP -> {
      // Bundle.getInt would return 0 for a missing key, so the containsKey check keeps "no target
      // level" (null) apart from a real level of 0.
      val aal = when (flowConfiguration.containsKey("ARG_TARGET_AAL")) {
        true -> flowConfiguration.getInt("ARG_TARGET_AAL")
        else -> null
      }
      val policyNames = flowConfiguration.getStringArrayList("ARG_POLICY_NAMES")
      StepUpChallengeOrchestratorFragment.newInstance(
        StepUpChallengeOrchestratorFragment.Config(
          targetAal = aal,
          policyNames = policyNames
        )
      )
    }
    BIOMETRIC_REGISTRATION -> {
      FidoSuggestBiometricFragment.newInstance()
    }
    else -> throw IllegalArgumentException("No initial fragment for $flowType")
  }

  /**
   * The user pseudonym comes from the client's secure data, while the display name and logo items
   * come from this activity and the bundle. applicationDisplayName must already be set.
   */
  private fun configureSignInFromWebFragment(flowConfiguration: Bundle): SignInFromWebFragment {
    val authPseudonym = authorizationClient.secureDataInternal.signInFromWebUserIdPseudonym
    val applicationDisplayName = this.applicationDisplayName!!
    val logoItems = getLogoItemsFromIntArray(flowConfiguration.getIntArray("ARG_ONE_INTUIT_ACCOUNT_LOGO_ITEMS"))

    return SignInFromWebFragment.newInstance(
      SignInFromWebFragment.Config(authPseudonym, applicationDisplayName, logoItems)
    )
  }

  private fun configureSignInFragment(flowConfiguration: Bundle): BaseAuthorizationClientActivityFragment {
    // There are three cases. The workforce flow type gets the workforce fragment. Otherwise
    // ARG_IS_IDENTIFIER_FIRST false, which is also what a missing key gives, gets the classic
    // sign-in fragment, and true gets the identifier-first fragment.
    return if (flowConfiguration.getSerializable("ARG_SIGN_IN_FLOW_TYPE") == SignInConfiguration.SignInFlowType.INTUIT_WORKFORCE) {

      // A missing sticky-session flag counts as false.
      val isStickySessionEnabled = flowConfiguration.getBoolean("ARG_SIGNIN_INTUIT_WORKFORCE_STICKY_SESSION_ENABLED", false)
      IntuitWorkforceSignInFragment.newInstance(isStickySessionEnabled)

    } else {

      if (!flowConfiguration.getBoolean("ARG_IS_IDENTIFIER_FIRST", false)) {
        SignInFragment.newInstance(SignInConfiguration(flowConfiguration))
      } else {

        val accountIdentifierGroup = flowConfiguration.getParcelable<AccountIdentifierGroup>("ARG_ACCOUNT_IDENTIFIER_GROUP")
        val applicationDisplayName = this.applicationDisplayName!!
        val logoItems = getLogoItemsFromIntArray(flowConfiguration.getIntArray("ARG_ONE_INTUIT_ACCOUNT_LOGO_ITEMS"))

        val useGoogleSsoDetector = flowConfiguration.getBoolean("ARG_USE_GOOGLE_SSO", false)
        // Unlike the other boolean flags here, a missing sign-up option flag defaults to true, so
        // the sign-up option is shown unless the caller turns it off.
        val displaySignUpOption = flowConfiguration.getBoolean("ARG_DISPLAY_SIGNUP_OPTION", true)
        val userName =  flowConfiguration.getString("ARG_USER_NAME")
        val accountExclusionFilter = flowConfiguration.getParcelable<AccountFilter>("ARG_ACCOUNT_EXCLUSION_FILTER")
        val phoneCountries = flowConfiguration.getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED")
        val loggingProviderAuthority =  flowConfiguration.getString("ARG_LOGGING_PROVIDER_AUTHORITY")
        // This flag is true only for a sign-in fragment built by the observer in onCreate after
        // the sign-in-from-web check comes back false.
        val isSignInFromWebEnabled = flowConfiguration.getBoolean(
          "ARG_SIGN_IN_IS_TRIGGERED_FROM_SIGN_IN_FROM_WEB", false)

        IdentifierFirstSignInFragment.newInstance(IdentifierFirstSignInFragment.Config(applicationDisplayName, logoItems, useGoogleSsoDetector, displaySignUpOption,
           userName, accountIdentifierGroup, accountExclusionFilter, phoneCountries, loggingProviderAuthority, isSignInFromWebEnabled))
      }
    }
  }

  private fun init() {
    authorizedIdentitySlot = intent.getIntExtra("INTENT_AUTHORIZED_IDENTITY_SLOT", 0)
  }

  private fun configureLegalLinks() {
    // get a license url, assign it to a member variable, save it in sharedPrefs
    // if no valid license url was passed, use the configured one
    var customLicenseUrl = intent.getStringExtra("INTENT_LICENSE_URL")
    // URLUtil.isValidUrl returns false for a null or malformed string, so a missing extra or
    // something like "not a url" falls back to the URL from the client's configuration.
    customLicenseUrl = if (URLUtil.isValidUrl(customLicenseUrl)) customLicenseUrl else null
    licenseAgreementUrl = customLicenseUrl ?: this.authorizationClient.configurationUtilInternal.licenseAgreementUrl

    var customPrivacyUrl = intent.getStringExtra("INTENT_PRIVACY_URL")
    customPrivacyUrl = if (URLUtil.isValidUrl(customPrivacyUrl)) customPrivacyUrl else null
    privacyStatementUrl = customPrivacyUrl ?: this.authorizationClient.configurationUtilInternal.privacyStatementUrl

    // Both URLs are written with commit, which writes synchronously. Its boolean result is not
    // checked.
    val preferences = getSharedPreferences(AUTH_CLIENT_PREFERENCES, Context.MODE_PRIVATE)
    val editor: SharedPreferences.Editor = preferences.edit()
    editor.putString(SAVED_LICENSE_URL, licenseAgreementUrl)
    editor.putString(SAVED_PRIVACY_URL, privacyStatementUrl)
    editor.commit()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // The same key names serve both the preferences file and the instance-state bundle.
    outState.putString(SAVED_PRIVACY_URL, privacyStatementUrl)
    outState.putString(SAVED_LICENSE_URL, licenseAgreementUrl)
    super.onSaveInstanceState(outState)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // Bundle.getString with a default returns the configured URL when the key is missing or its
    // value is null.
    privacyStatementUrl = savedInstanceState.getString(SAVED_PRIVACY_URL, authorizationClient.configurationUtilInternal.privacyStatementUrl)
    licenseAgreementUrl = savedInstanceState.getString(SAVED_LICENSE_URL, authorizationClient.configurationUtilInternal.licenseAgreementUrl)
  }

  private fun configureBackButton() {
    // The back icon is shown by default, but it is always hidden in the step-up flow, whatever the
    // extra says.
    val shouldDisplayBackIcon =
      intent.getBooleanExtra("INTENT_SHOULD_DISPLAY_BACK_ICON", true) && !isStepUpFlow()
    val backButton = binding.backIconButton
    if (shouldDisplayBackIcon) {
      backButton.visibility = View.VISIBLE
    } else {
      backButton.visibility = View.GONE
    }

    // A failure while setting the image or the listener is only logged. The activity then goes on
    // without a working back icon.
    try {
      backButton.setImageResource(R.drawable.authclient_back_icon_image)
      backButton.setOnClickListener(this)
    } catch (exception: Exception) {
      Logger.getInstance().log(exception)
    }
  }

  private fun configureScreenOrientation() {
    // -1 means the caller gave no override, and the activity leaves its orientation as it is. Any
    // other value is passed straight to requestedOrientation.
    val orientationOverride = intent.getIntExtra("INTENT_SCREEN_ORIENTATION_OVERRIDE", -1)
    if (orientationOverride != -1) {
      requestedOrientation = orientationOverride
    }
  }

  private fun configureSecureWindow() {
    // FLAG_SECURE is on unless the caller passes false. It stops the window from appearing in
    // screenshots and screen recordings.
    if (intent.getBooleanExtra("INTENT_WINDOW_MANAGER_FLAG_SECURE", true)) {
      window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    } else {
      Logger.getInstance().logWarn("FLAG_SECURE is set to false! Screen capture on sensitive data is enabled!")
    }
  }

  override fun onAttachFragment(fragment: Fragment) {
    super.onAttachFragment(fragment)
    // This gives each framework fragment a reference back to this activity as soon as it attaches,
    // including fragments restored after recreation.
    if (fragment is BaseAuthorizationClientActivityFragment) {
      fragment.authorizationClientActivityInteraction = this
    }
    // A fragment may be attached before onCreate has inflated the binding.
    if (_binding == null) {
      _binding = AuthorizationClientActivityBinding.inflate(layoutInflater)
    }

    // Scroll to top of the Activity each time there is a fragment change.
    binding.authorizationClientActivityScrollView.scrollTo(0, 0)
  }

  /**
   * Each entry is used as an index into the enum's values(). For example, [2, 0] gives the third
   * item and then the first, duplicates are kept, and every entry must be a valid index. A null or
   * empty array gives three fixed default items.
   */
  private fun getLogoItemsFromIntArray(logoItemIndices: IntArray?) : List<OneIntuitAccountLogoItem> {
    val defaultLogoItems: MutableList<OneIntuitAccountLogoItem> = arrayListOf()
    if (logoItemIndices == null || logoItemIndices.isEmpty()) {
      defaultLogoItems.add(LOGO_ITEM_TURBOTAX)
      defaultLogoItems.add(LOGO_ITEM_QUICKBOOKS)
      defaultLogoItems.add(LOGO_ITEM_MINT)
      return defaultLogoItems
    }

    return defaultLogoItems.apply {
      for (item in logoItemIndices) {
        add(OneIntuitAccountLogoItem.values()[item])
      }
    }
  }


  private fun configureAppNameFromBundle(flowConfiguration: Bundle?) {
    flowConfiguration?.let {
      // If the bundle has no app name, the label from the application info is used.
      applicationDisplayName = it.getString("ARG_ONE_INTUIT_ACCOUNT_APP_NAME", getAppNameFromInfo())
    }
  }

  /**
   * If the package label cannot be loaded, the name falls back to the default product name string
   * resource.
   */
  private fun getAppNameFromInfo(): String {
    var name: String
    name = try {
      this.applicationInfo.loadLabel(packageManager).toString()
    } catch (e: Exception) {
      Logger.getInstance().logError("Exception trying to get the app name from the ApplicationInfo: $e")
      getString(R.string.default_product_name)
    }
    return name
  }

  private fun hideSupportActionBar() {
    supportActionBar?.hide()
  }

  override fun onPause() {
    super.onPause()
    // Once this flag is false, presentAlertDialog holds new dialogs instead of showing them.
    isActive = false
  }

  override fun onResume() {
    super.onResume()
    isActive = true
    val pendingArguments = this.pendingAlertDialogFragmentArguments
    if (pendingArguments != null) {
      // It passes null as the presenting fragment on purpose. presentAlertDialog then uses the
      // target from pendingFragmentPresentingAlertDialog, which is why the pending fields are
      // cleared only after this call.
      presentAlertDialog(
        pendingArguments,
        null,
        pendingAlertDialogFragmentTag
      )
      this.pendingAlertDialogFragmentArguments = null
      this.pendingFragmentPresentingAlertDialog = null
      this.pendingAlertDialogFragmentTag = null
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results are handled only for the account-hint request, and only while a handler is set.
    // Other request codes are left to super.
    if (requestCode == SignUpFragment.RC_HINT && smartLockAccountSelectionHandler != null) {
      // Re-enable screen rotation.
      reEnableRotation()
      if (resultCode == RESULT_OK) {
        // Obtain the Credential from the result of the activity.
        val credential = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
        credential!!
        smartLockAccountSelectionHandler!!.autofillAccountInfo(credential)
      } else {
        // Any result other than OK, such as a cancel, is passed to the handler together with its
        // result code.
        smartLockAccountSelectionHandler!!.onAccountPickerDismiss(resultCode)
      }
    }
  }

  override fun onClick(v: View) {
    // The on-screen back icon and the system back key both go through handleBackEvent.
    handleBackEvent()
  }

  override fun onBackPressed() {
    handleBackEvent()
  }

  override fun pushFragmentOntoStack(fragment: Fragment?, shouldAddToBackStack: Boolean, allowStateLoss: Boolean) {
    // A null fragment is ignored without any error.
    if (fragment != null) {
      try {
        dismissKeyboard()
        val fragmentTransaction = getFragmentTransaction(supportFragmentManager, fragment, shouldAddToBackStack)
        try {
          if (allowStateLoss) {
            // allowStateLoss lets the caller commit even after state has been saved. The fragment
            // state from that moment may then be lost if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss()
          } else {
            fragmentTransaction.commit()
          }
        } catch (e: IllegalStateException) {
          /*
            If the exception message reads,"Can not perform this action after onSaveInstanceState",
            or the Captcha or WelcomeBack screen is being added to the backstack,
            then a fragmentTransaction.commitAllowingStateLoss() will be attempted instead;
            otherwise the exception is rethrown.
           */
          val errorMessage = e.message
          // The retry builds a new transaction because a transaction cannot be committed twice.
          // Captcha and welcome-back screens always retry, while other fragments retry only for
          // the after-save-state message.
          if ("Can not perform this action after onSaveInstanceState".equals(
              errorMessage,
              ignoreCase = true
            ) || fragment is CaptchaFragment || fragment is WelcomeBackFragment
          ) {
            val logMessage =
              "fragmentTransaction.commit() failed for ${fragment.javaClass.name}; attempting to use commitAllowingStateLoss()"
            Logger.getInstance().logWarn(logMessage)
            getFragmentTransaction(supportFragmentManager, fragment, shouldAddToBackStack).commitAllowingStateLoss()
          } else {
            throw e
          }
        }
      } catch (t: Throwable) {
        // Any failure here, including a rethrown commit error, is logged and the whole activity
        // finishes.
        Logger.getInstance().log(t)
        bailout()
      }
    }
  }

  /**
   * replace removes whatever fragment is in the container. The class name is used as both the
   * fragment tag and the back stack entry name, so findFragmentByTag with a class name finds the
   * current instance.
   */
  private fun getFragmentTransaction(fragmentManager: FragmentManager, fragment: Fragment, addToBackStack: Boolean): FragmentTransaction {
    val fragmentTransaction = fragmentManager.beginTransaction()
    fragmentTransaction.replace(
      R.id.authorization_client_activity_fragment_container,
      fragment,
      fragment.javaClass.name
    )
    if (addToBackStack) {
      fragmentTransaction.addToBackStack(fragment.javaClass.name)
    }
    return fragmentTransaction
  }

  override fun dismissKeyboard() {
    // Without a focused view there is no window token to use, and the keyboard is left as it is.
    if (this.currentFocus != null) {
      val inputMethodManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
    }
  }

  override fun sendLocalBroadcast(intent: Intent) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
  }

  override fun activityShouldFinish(callingFragment: Fragment?) {
    // The calling fragment is ignored, and every caller finishes the activity.
    finish()
  }

  private fun handleBackEvent() {
    dismissKeyboard()
    val currentFragment =
      supportFragmentManager.findFragmentById(R.id.authorization_client_activity_fragment_container)
    // super.onBackPressed is never called. A fragment that does not extend the base class gets no
    // back handling, and the activity stays open.
    if (currentFragment is BaseAuthorizationClientActivityFragment) {
      currentFragment.backButtonClicked(binding.backIconButton)
    }
  }

  private fun isStepUpFlow(): Boolean {
    return intent.getSerializableExtra("INTENT_AUTHORIZATION_FLOW_TYPE") == BaseFlowConfiguration.FlowType.STEP_UP
  }

  override fun bailout() {
    // The activity finishes first, and then the bail-out message is logged as an exception, not
    // thrown.
    finish()
    Logger.getInstance().log(IntuitAuthorizationException(getString(R.string.bail_out_message)))
  }

  override fun signInAgain(message: String, isError: Boolean) {
    // This overload keeps the stored username.
    signInAgain(message, isError, false)
  }

  override fun scrollToTop(isAnimated: Boolean) {
    if (isAnimated) {
      binding.authorizationClientActivityScrollView.smoothScrollTo(0, 0)
    } else {
      binding.authorizationClientActivityScrollView.scrollTo(0, 0)
    }
  }

  override fun scrollToBottom(isAnimated: Boolean) {
    val authorizationClientActivityScrollView = binding.authorizationClientActivityScrollView
    if (isAnimated) {
      // The target y is the view's bottom edge coordinate, not its content height.
      authorizationClientActivityScrollView.smoothScrollTo(0, authorizationClientActivityScrollView.bottom)
    } else {
      authorizationClientActivityScrollView.scrollTo(0, authorizationClientActivityScrollView.bottom)
    }
  }

  override fun scrollToYPosition(y: Int, isAnimated: Boolean) {
    if (isAnimated) {
      binding.authorizationClientActivityScrollView.smoothScrollTo(0, y)
    } else {
      binding.authorizationClientActivityScrollView.scrollTo(0, y)
    }
  }

  /**
   * It logs the message at error level or warning level according to isError, finishes this
   * activity and starts a new one with the original fragment arguments as a sign-in configuration.
   * A missing bundle or a failed launch is only logged, so the user can end up with no
   * authorization screen at all.
   */
  override fun signInAgain(message: String, isError: Boolean, shouldClearUsername: Boolean) {
    if (isError) {
      Logger.getInstance().logError(message)
    } else {
      Logger.getInstance().logWarn(message)
    }
    try {
      finish()
      val flowConfiguration = intent.getBundleExtra("INTENT_FRAGMENT_ARGUMENTS") ?: throw IntuitAuthorizationException(
        getString(R.string.bail_out_message)
      )

      if (shouldClearUsername) {
        // The username is cleared through an async transaction. The code does not wait for it to
        // finish before starting the new activity.
        authorizationClient.secureDataInternal.transactionAsync { username = null }
      }

      authorizationClient.startAuthorizationClientActivity(applicationContext, SignInConfiguration(flowConfiguration))
    } catch (e: Exception) {
      Logger.getInstance().logError(e.message)
    }
  }

  override fun signUpInUpdateMode(skipFidoSuggestionPrompt: Boolean?) {
    val signUpBundle = intent.getBundleExtra("INTENT_FRAGMENT_ARGUMENTS")
    if (signUpBundle == null) return

    // This changes the launch intent's bundle in place. A later signInAgain on this activity would
    // read these sign-up keys as well.
    signUpBundle.apply {
      putSerializable("ARG_SIGN_UP_MODE", SignUpConfiguration.SignUpMode.ACCOUNT_UPDATE)
      putSerializable("ARG_SIGN_UP_FLOW_TYPE", SignUpConfiguration.SignUpFlowType.NORMAL)
      // A null skip flag is stored as it is, so the fragment sees the key with a null value.
      putSerializable("ARG_SKIP_FIDO_SUGGESTION_PROMPT", skipFidoSuggestionPrompt)
    }

    // This posts to the UI thread, so callers may be on a background thread.
    runOnUiThread {
      pushFragmentOntoStack(SignUpFragment.newInstance(SignUpConfiguration(signUpBundle)), false, false)
    }
  }

  // If onResume has not been called (the Activity is not in the active lifecycle state),
  // save the specified parameters. When onResume is called, a new AlertDialogFragment
  // will be created and shown to the user. This happens by calling the presentAlertDialog
  // for a second time.
  override fun <T> presentAlertDialog(alertDialogFragmentArguments: Bundle, fragmentPresentingAlertDialog: T?, alertDialogFragmentTag: String?) where T: Fragment, T: AlertDialogFragment.OnClickListener {
    val fragmentManager = supportFragmentManager
    if (!isActive) {
      // Only the latest request is held. A second request made while paused overwrites the first.
      pendingAlertDialogFragmentArguments = alertDialogFragmentArguments
      pendingFragmentPresentingAlertDialog = fragmentPresentingAlertDialog
      pendingAlertDialogFragmentTag = alertDialogFragmentTag
      return
    }
    val alertDialogFragment = AlertDialogFragment()
    alertDialogFragment.arguments = alertDialogFragmentArguments
    // A null presenting fragment together with a held target is the case where onResume replays a
    // deferred dialog. An explicit fragment always wins over the held one.
    if (fragmentPresentingAlertDialog == null && pendingFragmentPresentingAlertDialog != null) {
      alertDialogFragment.setTargetFragment(pendingFragmentPresentingAlertDialog, 0)
    } else {
      alertDialogFragment.setTargetFragment(fragmentPresentingAlertDialog, 0)
    }
    alertDialogFragment.isCancelable = true
    try {
      alertDialogFragment.show(fragmentManager, alertDialogFragmentTag)
    } catch (e: Exception) {
      Logger.getInstance().log(e)
      // If the dialog cannot be shown, the whole activity finishes.
      bailout()
    }
  }

  override fun dismissAlertDialog(alertDialogFragmentTag: String?, onDismiss: () -> Unit) {
    // A missing tag or a fragment that is not an alert dialog finds nothing, and in that case
    // onDismiss is not called.
    val alertDialogFragment = supportFragmentManager.findFragmentByTag(alertDialogFragmentTag) as? AlertDialogFragment
    if (alertDialogFragment != null) {
      alertDialogFragment.dismiss()
      onDismiss()
    }
  }

  /**
   * Only one handler is kept, so setting a new one replaces the old one.
   */
  fun setKeyHandler(handler: HardwareKeyboardHandler?) {
    keyboardHandler = handler
  }

  fun clearKeyHandler() {
    keyboardHandler = null
  }

  override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
    // Only key-up events are offered to the handler. It consumes the event by returning true, and
    // otherwise the event goes to the default handling.
    return if(keyboardHandler?.onKey(keyCode) == true) true
    else super.onKeyUp(keyCode, event)
  }

  /**
   * An implementation returns true when it has handled the key code.
   */
  interface HardwareKeyboardHandler {
    fun onKey(keyCode: Int) : Boolean
  }

  /**
   * These names are used both as shared preference keys and as saved instance state keys for the
   * legal links.
   */
  companion object {

    /** The preferences file name */
    const val AUTH_CLIENT_PREFERENCES = "AUTH_CLIENT_PREFERENCES"

    /** The key for License Agreement URL in shared preferences. */
    const val SAVED_LICENSE_URL = "SAVED_LICENSE_URL"

    /** The key for Privacy Statement Url in shared preferences. */
    const val SAVED_PRIVACY_URL = "SAVED_PRIVACY_URL"
  }
}
