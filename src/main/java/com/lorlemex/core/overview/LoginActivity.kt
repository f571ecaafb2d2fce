/*
 * Runs the sign-in, sign-up, password-update and provisioning screens as pages of a flipper
 * activity. createScreen builds each page by index, onInflateScreen wires its widgets,
 * onResumeScreen resets it, onTextChanged enables or clears its buttons and error rows, and
 * onClick(Int) routes taps. Each submission is launched through AsyncAction under the shared
 * actionKey, and its result returns to onActionComplete, which dispatches on the action code to
 * the login, provisioning, update and refresh handlers. The activity registers for async results
 * and service callbacks in onResume and removes both in onPause. The updating and
 * fromWithinLoginActivity flags, set in onCreate from saved state and intent extras, decide the
 * first page and whether a finished data refresh closes this activity or opens the overview.
 */
package com.lorlemex.core.overview

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import com.intuit.service.preferences.StickyPreferences
import com.intuit.shared.model.UpdateIdentityInput
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.beaconing.ProgressiveSignUpConfiguration
import com.lorlemex.core.R
import com.lorlemex.core.base.AbstractFlipperActivity
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.core.base.IUSIntegrationHelper
import com.lorlemex.core.onboarding.viewmodel.OnboardingViewModel
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.dto.MintResponseStatus
import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.mm.CreditVendorDataCache
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.service.UserService
import com.lorlemex.data.util.App
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.data.util.DataUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.oii.FIDO
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext
import com.nordeLio.MintLatencyTracker
import com.nordeLio.MintServiceCallback
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import java.util.regex.Pattern
import kotlin.Lazy

/**
 * Open with no abstract members; the nested XLarge class extends it with an empty body, so every
 * page and handler below serves both.
 */
@AndroidEntryPoint
open class LoginActivity : Hilt_LoginActivity() , AsyncAction.Listener,
    MintServiceCallback {
    /**
     * viewModels() returns a Lazy, and viewModel delegates to it, so the OnboardingViewModel is
     * only created on first access, which in this class happens in signupProgress.
     */
    private val viewModelDelegate: Lazy<OnboardingViewModel> = viewModels()
    private val viewModel: OnboardingViewModel by viewModelDelegate

    override fun isActive(): Boolean {
        return true
    }

    override fun shouldStopIfNotLoggedIn(): Boolean {
        return false
    }

    /**
     * Every page is rebuilt on a configuration change, whatever its index.
     */
    override fun needsRebuildOnConfigChange(screenIndex: Int): Boolean {
        return true
    }

    /**
     * Open dialogs are closed before the toast, so a progress dialog from a pending request does
     * not stay up once the connection is reported lost.
     */
    override fun noConnectionDetected() {
        super.noConnectionDetected()
        closeDialogs()
        MintUtils.toastMessage(this, getString(R.string.mint_no_connection), false)
    }

    override fun communicationError(reason: Int) {
        super.communicationError(reason)
        closeDialogs()
        // Builds a resource name from the reason code: for reason 7 it looks up a string called
        // "communication_error.7" in the application package. getIdentifier returns 0 when no such
        // string exists, and that 0 selects the generic communication error below.
        val identifier = getResources().getIdentifier(
            MintUtils.getApplicationPackage()
                    + ":string/communication_error." + reason, null, null
        )
        MintUtils.toastMessage(
            this, getResources().getText(
                if (identifier == 0) R.string.mint_communication_error else identifier
            ) as? String, false
        )
    }

    /**
     * Error dialog for failed login, signup or validation. The message travels in the fragment's
     * arguments bundle under "login_error", so it is still there when the system recreates the
     * fragment.
     */
    class LoginFailureDialogFragment : DialogFragment() {
        companion object {
            /**
             * A null error is stored as-is; onCreateDialog treats null as "no message" and
             * switches to the sign-up prompt.
             */
            fun newInstance(error: String?): LoginFailureDialogFragment {
                val frag = LoginFailureDialogFragment()

                val args = Bundle()
                args.putString("login_error", error)
                frag.arguments = args

                return frag
            }
        }
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.mint_login_failed)
            var error: String? = null

            val args = getArguments()
            if (args != null) {
                error = args.getString("login_error")
            }
            // A null message means the caller had nothing specific to say. The dialog then offers
            // sign-up, and the sign-up button is only added when MintUtils.isMint() is true;
            // otherwise only Close is shown.
            if (error == null) {
                builder.setMessage(R.string.mint_login_sign_up_now)
                if (MintUtils.isMint()) {
                    builder.setPositiveButton(
                        R.string.mint_signup_title,
                        DialogInterface.OnClickListener { dialog, which ->
                            val activity: LoginActivity? = activity as? LoginActivity
                            // The host is looked up with as? at tap time, so if the dialog is
                            // attached to some other activity the tap does nothing instead of
                            // failing.
                            if (activity != null) {
                                activity.closeDialogs()
                                activity.pushScreen(SCREEN_MINT_SIGNUP)
                            }
                        })
                }
            } else {
                builder.setMessage(error)
            }
            // Close does more than dismiss: it closes all of the activity's dialogs and starts the
            // delegate's login activity again.
            builder.setNegativeButton(R.string.close, DialogInterface.OnClickListener { dialog, which ->
                val activity: LoginActivity? = activity as? LoginActivity
                if (activity != null) {
                    activity.closeDialogs()
                    App.getDelegate().startLoginActivity(activity)
                }
            })

            // Create the AlertDialog object and return it
            builder.setCancelable(true)
            return builder.create()
        }
    }

    override fun updateProgress(progress: String?, completed: Boolean) {}

    /**
     * Chooses the first page. Example: the widget is enabled, a phone, a release build and no
     * "screen" extra gives -1, which falls to signupScreenIndex, the signup page. onInflateScreen
     * then hands a phone off to the delegate's login activity and finishes. Without the widget, a
     * phone opens on the login page and a tablet on the initial page.
     */
    override fun getInitialScreenIndex(): Int {
        var screenIndex: Int
        // updating wins over every other rule, so a saved or requested password update always
        // reopens on the update page.
        if (updating) {
            screenIndex = SCREEN_MINT_UPDATE
        } else if (App.getDelegate().isIUSWidgetEnabled()) {
            // The widget path marks the session as started here, which getDataSuccess later reads
            // to open the overview instead of just finishing.
            fromWithinLoginActivity = true
            screenIndex = getIntent().getIntExtra(SCREEN_INTENT, -1)
            if (screenIndex <= 0) {
                screenIndex = if (MintUtils.isTablet())
                    SCREEN_MINT_INITIAL
                else if (App.getDelegate().isDebugBuild())
                    SCREEN_MINT_DEBUG_SETUP
                else
                    signupScreenIndex
            }
        } else if (MintUtils.isTablet())
            screenIndex = SCREEN_MINT_INITIAL
        else
            screenIndex = SCREEN_MINT_LOGIN
        return screenIndex
    }
    /**
     * Frame layout for the activity; each page's root is added into its login_container by
     * addScreen.
     */
    protected fun getLayoutId() = R.layout.mint_login

    override fun getTrackingName(): String {
        // Follows the visible page's name and falls back to the login name while no page is
        // active.
        return activeScreen?.name ?: NAME_LOGIN
    }

    /**
     * The button ids given to setButtons are the ones onClick(Int) dispatches on, and the ids
     * given to setWatchEditIds are the fields whose state onTextChanged reads. A layout change
     * needs the ids here, in onClick and in onTextChanged kept in step.
     */
    override fun createScreen(screenIndex: Int): AbstractFlipperActivity.Screen {
        lateinit var screen: AbstractFlipperActivity.Screen
        when (screenIndex) {
            SCREEN_MINT_INITIAL -> {
                screen =  Screen(screenIndex, NAME_WELCOME, R.layout.mint_login_initial)
                screen.setButtons(R.id.login_show_login, R.id.login_show_signup, R.id.truste)
            }
            SCREEN_MINT_LOGIN -> {
                screen =  LoginScreen(screenIndex, NAME_LOGIN, R.layout.mint_login_existing)
                screen.setFocus(R.id.email)
                screen.setGoAction(R.id.password, R.id.loginButton)
                screen.setButtons(R.id.loginButton, R.id.login_show_signup, R.id.truste)
                screen.setWatchEditIds(R.id.email, R.id.password)
            }
            SCREEN_MINT_SIGNUP -> {
                screen =  Screen(screenIndex, NAME_SIGNUP, R.layout.mint_login_signup)
                screen.setTitle(R.string.mint_signup_title)
                screen.setFocus(R.id.email)
                screen.setGoAction(R.id.password_verify, R.id.signupButton)
                screen.setButtons(R.id.signupButton, R.id.mintterm_label)
                screen.setWatchEditIds(R.id.email, R.id.zipcode, R.id.password, R.id.password_verify)
            }
            SCREEN_MINT_UPDATE -> {
                screen =  Screen(screenIndex, NAME_UPDATE_PASSWORD, R.layout.mint_login_update)
                screen.setTitle(R.string.mint_login_update_title)
                screen.setFocus(R.id.password)
                screen.setGoAction(R.id.password_verify, R.id.updateButton)
                screen.setButtons(R.id.updateButton)
                screen.setWatchEditIds(R.id.password, R.id.password_verify)
            }
            SCREEN_MINT_LOGIN_PROGRESS -> {
                screen =  Screen(screenIndex, NAME_LOGIN_IN_PROGRESS, R.layout.mint_login_in_progress)
            }
            SCREEN_MINT_SIGNUP_PROGRESS -> {
                screen =  Screen(screenIndex, NAME_SIGNUP_IN_PROGRESS, R.layout.mint_sign_up_progress)
                screen.setButtons(R.id.sign_up_progress_confirmation, R.id.mintterm_label_progress)
                screen.setWatchEditIds(R.id.zip_code_entry, R.id.first_name_entry)
            }
            SCREEN_MINT_DEBUG_SETUP -> {
                screen = Screen(screenIndex, NAME_DEBUG_SETUP, R.layout.mint_debug_setup)
                screen.setButtons(R.id.login_show_login, R.id.login_show_provision, R.id.login_show_signup, R.id.disable_force_phone_validation)
            }
            else -> {
            }
        }
        return screen
    }

    override fun addScreen(screenRoot: ViewGroup) {
        (findViewById<View>(R.id.login_container) as? ViewGroup)?.addView(screenRoot)
    }

    override fun onInflateScreen(screen: AbstractFlipperActivity.Screen) {
        // Pages wrapped in login_scroller always show the overscroll effect, even when the content
        // fits.
        val scroller = screen.findViewById(R.id.login_scroller) as? NestedScrollView
        if (scroller != null) {
            scroller.setOverScrollMode(View.OVER_SCROLL_ALWAYS)
        }
        // mint_gohome, and in debug builds the logo, the security message and the custom endpoints
        // view, send their clicks to this activity. onClick(Int) maps the logo and the security
        // message to the environment picker, and custom endpoints to the endpoint dialog.
        var v: View? = screen.findViewById(R.id.mint_gohome)
        if (v != null) {
            v.setOnClickListener(this)
        }
        if (App.getDelegate().isDebugBuild()) {
            v = screen.findViewById(R.id.securityMessage)
            if (v != null) {
                v.setOnClickListener(this)
            }
            v = screen.findViewById(R.id.titleLogo)
            if (v != null) {
                v.setOnClickListener(this)
            }
            v = screen.findViewById(R.id.custom_endpoints)
            if (v != null) {
                v.setVisibility(View.VISIBLE)
                v.setOnClickListener(this)
            }
        }
        if (screen.index == SCREEN_MINT_SIGNUP) {
            // With the widget enabled on a phone, the signup page is abandoned: the delegate's
            // login activity is started and this one finishes. The rest of this branch still runs
            // on the views that were already inflated.
            if (App.getDelegate().isIUSWidgetEnabled() && !MintUtils.isTablet()) {
                App.getDelegate().startLoginActivity(this)
                finish()
            }
            val termTV = screen.findViewById(R.id.mintterm_label) as? TextView
            if (termTV != null) {
                buildTermsText(termTV, R.string.mint_signup_term1, R.string.mint_signup_term2)
            }

            // The country spinner switches the zip field between US style (numeric keyboard, zip
            // label and hint) and other style (text keyboard, postal label and hint) on each
            // selection. Position COUNTRY_IDX_USA, which is 0, is US.
            val countrySpinner = screen.findViewById(R.id.countrySpinner) as? Spinner
            val dataAdapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, COUNTRY_NAMES)
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            countrySpinner?.adapter = dataAdapter
            countrySpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, v: View?, pos: Int, l: Long
                ) {
                    val zipText = screen.findViewById(R.id.signup_zip_label) as? TextView
                    val zipCode = screen.findViewById(R.id.zipcode) as? EditText
                    if (pos == COUNTRY_IDX_USA) {
                        zipCode?.hint = getText(R.string.mint_zipcode_us_sample)
                        zipCode?.inputType = InputType.TYPE_CLASS_NUMBER
                        zipText?.text =  getText(R.string.mint_signup_zipcode)
                    } else {
                        zipCode?.hint = getText(R.string.mint_zipcode_canada_sample)
                        zipCode?.inputType = InputType.TYPE_CLASS_TEXT
                        zipText?.text =  getText(R.string.mint_signup_postalcode)
                    }
                    zipCode?.requestLayout()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // The signup page passes false, so its password field gets an empty filter array and
            // any earlier filter is removed. The update page passes true and gets the
            // special-character filter.
            showPasswordGuide(screen, false)
        } else if (screen.index == SCREEN_MINT_UPDATE) {
            showPasswordGuide(screen, true)
        } else if (screen.index == SCREEN_MINT_LOGIN_PROGRESS) {
            // The login-progress page has no buttons or fields; inflating it immediately shows the
            // loading dialog.
            showProgressDialog(R.string.mint_generic_loading_msg, false)
        } else if (screen.index == SCREEN_MINT_SIGNUP_PROGRESS) {
            // Every analytics call in this branch casts the application context with as?, so when
            // the application is not an ApplicationContext those events are skipped without error.
            val appContext = this.applicationContext
            val countrySpinner = screen.findViewById(R.id.country_spinner) as? Spinner
            val dataAdapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_item, COUNTRY_NAMES)
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            countrySpinner?.adapter = dataAdapter
            // The country code is read once, at inflation, and only feeds the page-view event and
            // beacon at the end of this branch. Later spinner choices do not change it;
            // signupProgress reads the spinner again on submit.
            val countryIndex = countrySpinner?.selectedItemPosition ?: 0
            val countryCode = COUNTRY_CODES[countryIndex]
            // Only a finger lift sets hasSelectedCountry. Returning false lets the spinner handle
            // the touch as usual. The flag lets onItemSelected tell a choice the user made apart
            // from the selection a spinner reports by itself once its adapter is set.
            countrySpinner?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    val action = event?.action
                    if (action != null) {
                        if (action == MotionEvent.ACTION_UP) {
                            hasSelectedCountry = true
                        }
                    }
                    return false
                }
            })

            countrySpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, v: View?, pos: Int, l: Long
                ) {
                    val zipText = screen.findViewById(R.id.zip_code_header) as? TextView
                    val zipCode = screen.findViewById(R.id.zip_code_entry) as? EditText
                    val zipCodeErrorText = screen.findViewById(R.id.zip_code_error_text) as? TextView

                    // The country focus-out analytics event is sent at most once per resume,
                    // guarded by the "countryEntry" key. The beacon call below it runs on every
                    // selection once the flag is set.
                    if (hasSelectedCountry) {
                        if (!singularTrinityAnalyticEvents.contains("countryEntry")) {
                            (appContext as? ApplicationContext)?.intuitAnalytics?.trackEvent(
                                "focusout",
                                mapOf(
                                    "event.event_category" to "dom",
                                    "event.offering_id" to (appContext as? ApplicationContext)?.intuitOfferingId,
                                    "event.properties.autoFilled" to false,
                                    "event.properties.component_architecture" to "OII",
                                    "event.properties.ivid" to (appContext as? ApplicationContext)?.deviceID,
                                    "event.properties.library_version" to "6.6.0",
                                    "event.properties.ui_element.id" to "Country",
                                    "event.properties.ui_element.value" to true,
                                    "event.screen_id" to "Zip code"                                )
                            )
                            singularTrinityAnalyticEvents.add("countryEntry")
                        }
                        BeaconingManager.filterSingleEvent(appContext, "Features.F7D.progressive_sign_up_focusout_country")
                    }

                    // Same US/other switch as on the signup page, and it also swaps the zip error
                    // text, so a later validation error names the right kind of code.
                    if (pos == COUNTRY_IDX_USA) {
                        zipCode?.hint = getText(R.string.sign_up_progress_zip_code_hint)
                        zipCode?.inputType = InputType.TYPE_CLASS_NUMBER
                        zipText?.text =  getText(R.string.sign_up_progress_zip_code)
                        zipCodeErrorText?.text = getText(R.string.sign_up_progress_zip_code_error)
                    } else {
                        zipCode?.hint = getText(R.string.sign_up_progress_postal_code_hint)
                        zipCode?.inputType = InputType.TYPE_CLASS_TEXT
                        zipText?.text =  getText(R.string.sign_up_progress_postal_code)
                        zipCodeErrorText?.text = getText(R.string.sign_up_progress_postal_code_error)
                    }
                    zipCode?.requestLayout()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            val firstNameText = screen.findViewById(R.id.first_name_entry) as? EditText
            // afterTextChanged fires on every edit, so the "firstNameEntry" key keeps the
            // analytics event to one send per resume. The beacon call runs on each change.
            firstNameText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (!singularTrinityAnalyticEvents.contains("firstNameEntry")) {
                        (appContext as? ApplicationContext)?.intuitAnalytics?.trackEvent(
                            "focusout",
                            mapOf(
                                "event.event_category" to "dom",
                                "event.offering_id" to (appContext as? ApplicationContext)?.intuitOfferingId,
                                "event.properties.autoFilled" to false,
                                "event.properties.component_architecture" to "OII",
                                "event.properties.ivid" to (appContext as? ApplicationContext)?.deviceID,
                                "event.properties.library_version" to "6.6.0",
                                "event.properties.ui_element.id" to "FirstName",
                                "event.properties.ui_element.value" to true,
                                "event.screen_id" to "Zip code"                            )
                        )
                        singularTrinityAnalyticEvents.add("firstNameEntry")
                    }
                    BeaconingManager.filterSingleEvent(appContext, "Features.F7D.progressive_sign_up_focusout_first_name")
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            val zipCodeText = screen.findViewById(R.id.zip_code_entry) as? EditText
            // Same once-per-resume pattern for the zip field, keyed by "zipCodeEntry". This
            // listener is added alongside the one onTextChanged relies on for enabling the start
            // button.
            zipCodeText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    if (!singularTrinityAnalyticEvents.contains("zipCodeEntry")) {
                        (appContext as? ApplicationContext)?.intuitAnalytics?.trackEvent(
                            "focusout",
                            mapOf(
                                "event.event_category" to "dom",
                                "event.offering_id" to (appContext as? ApplicationContext)?.intuitOfferingId,
                                "event.properties.autoFilled" to false,
                                "event.properties.component_architecture" to "OII",
                                "event.properties.ivid" to (appContext as? ApplicationContext)?.deviceID,
                                "event.properties.library_version" to "6.6.0",
                                "event.properties.ui_element.id" to "ZipCode",
                                "event.properties.ui_element.value" to true,
                                "event.screen_id" to "Zip code"
                            )
                        )
                        singularTrinityAnalyticEvents.add("zipCodeEntry")
                    }
                    BeaconingManager.filterSingleEvent(appContext, "Features.F7D.progressive_sign_up_focusout_zip_code")
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            val termTV = screen.findViewById(R.id.mintterm_label_progress) as? TextView
            if (termTV != null) {
                buildTermsText(termTV, R.string.mint_signup_term1_progress, R.string.mint_signup_term2)
            }

            // The page-view payload carries the inflation-time country code, FIDO's biometric
            // availability and the sticky progressive sign-up flag. The beacon call below repeats
            // the biometric flag as a string because its map holds only strings.
            val pageMap = mapOf(
                "event.event_category" to "page",
                "event.marketing_consent_preference_country" to countryCode,
                "event.marketing_consent_preference_shown" to false,
                "event.offering_id" to (appContext.applicationContext as? ApplicationContext)?.intuitOfferingId,
                "event.properties.biometricAuthAvailable" to FIDO.getInstance(this).isEnable,
                "event.properties.component_architecture" to "OII",
                "event.properties.ivid" to (appContext.applicationContext as? ApplicationContext)?.deviceID,
                "event.properties.library_version" to "6.6.0",
                "event.properties.minimal" to StickyPreferences.getInstance(appContext).getBoolean("mint.client.progressive.sign.up"),
                "event.screen_id" to "Zip code"
            )
            (this.applicationContext as? ApplicationContext)?.intuitAnalytics?.trackEvent("pageView", pageMap)
            BeaconingManager.filterEvent( this, "Features.F7D.progressive_sign_up_viewed", mutableMapOf(
                "biometric_auth_available" to FIDO.getInstance(this).isEnable.toString(), "event.marketing_consent_preference_country" to countryCode))
        }
    }

    /**
     * Starts true. onCreate sets it to false when the intent carries any extras, and the widget
     * path of getInitialScreenIndex sets it back to true. When false, getDataSuccess finishes
     * instead of opening the overview, and onResume skips the logged-in redirect while updating.
     */
    private var fromWithinLoginActivity = true

    var hackUserSuccessfullyRegistered = false

    /**
     * Sets the password field's filters and attaches a focus listener that shows or hides the
     * rules popup. filter is true only for the update page.
     */
    private fun showPasswordGuide(screen: AbstractFlipperActivity.Screen, filter: Boolean) {
        val password = screen.findViewById(R.id.password) as? EditText
        if (filter) {
            password?.setFilters(arrayOf<InputFilter>(specialCharacterPasswordFilter))
        } else {
            password?.setFilters(arrayOf())
        }
        // The rules popup is visible only while the password field has focus and touch exploration
        // is off. With a screen reader running, the popup stays hidden even on focus. Losing focus
        // always hides it.
        password?.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                val rules_popup: View? = screen.findViewById(R.id.rules_popup)
                val accessibilityManager =
                    v.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
                if (accessibilityManager?.isTouchExplorationEnabled == true) {
                    rules_popup?.setVisibility(View.GONE)
                } else {
                    rules_popup?.setVisibility(View.VISIBLE)
                }
            } else {
                val rules_popup: View? = screen.findViewById(R.id.rules_popup)
                rules_popup?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Input filter used only on the update page. Returning null keeps the typed text, and
     * returning an empty string drops it. The check runs only while the active page is the update
     * page, so the same filter object passes everything through on other pages.
     */
    var specialCharacterPasswordFilter: InputFilter = object : InputFilter {
            var allowedCharacters: ArrayList<Char> = ArrayList()
            var charArray: CharArray = charArrayOf('!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '_', '+', '-', '=', ';', ':', '\'', '"', '<', ',', '>', '.', '?', '/')

            private fun setUpChars() {
                for(char in charArray) {
                    allowedCharacters.add(char)
                }
            }
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // On any page other than the update page, or when there is no active page, the
                // method falls through to return null and the input is kept.
                if (activeScreen != null) {
                    if (activeScreen!!.index == SCREEN_MINT_UPDATE) {
                        val screen = activeScreen!!.getView(this@LoginActivity)
                        val view = screen as? LinearLayout
                        // The password field is found through the active page's root cast to
                        // LinearLayout. If the root is another type, password is null: the cursor
                        // and error steps are skipped, but the character check still decides.
                        val password = view?.findViewById<View>(R.id.password) as? EditText
                        if (password != null) {
                            // The cursor is put at the end of the current text before the new
                            // input is judged.
                            password.setSelection(password.text.length)
                        }
                        // An empty source is a deletion. The field error is cleared and an empty
                        // string is returned, which leaves the deletion as it was because the
                        // replacement is empty anyway.
                        if (source.isNullOrEmpty()) {
                            password?.setError(null)
                            return ""
                        }
                        // The decision uses source[start]. A letter, a digit or a character from
                        // charArray keeps the insertion. Anything else sets the field error, for
                        // example "The password cannot contain ~", and returns an empty string so
                        // the insertion is dropped.
                        val char = source[start]
                        setUpChars()
                        if (Character.isLetterOrDigit(char) || allowedCharacters.contains(char)) {

                        } else {
                            password?.setError("The password cannot contain $char")
                            return ""
                        }
                    }
                }
                // keep the typed characters unchanged
                return null
            }
    }

    /**
     * Joins two strings with a space and colours them. len1 is taken before the space is appended,
     * so the space belongs to the second span. Example: a 9-character first string and a
     * 5-character second give gray over 0 to 9 and green over 9 to 15.
     */
    private fun buildTermsText( termTV : TextView, stringId1: Int, stringId2: Int)
    {
        val res = getResources()

        val s = SpannableStringBuilder()
        s.append(res.getString(stringId1))

        val len1 = s.length
        s.append(" ")
        s.append(res.getString(stringId2))

        val len2 = s.length
        val span1 = ForegroundColorSpan(res.getColor(R.color.mercury_gray_02))
        val span2 = ForegroundColorSpan(res.getColor(R.color.mercury_green_01))
        s.setSpan(span1, 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(span2, len1, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        termTV.text = s
    }

    /**
     * Resets a page each time it becomes visible: text fields are cleared, and submit buttons are
     * disabled until onTextChanged finds enough input.
     */
    override fun onResumeScreen(screen: AbstractFlipperActivity.Screen) {
        when (screen.index) {
            SCREEN_MINT_LOGIN -> {
                val email = screen.findViewById(R.id.email) as? EditText
                val password = screen.findViewById(R.id.password) as? EditText

                // Open the forgot-password page in the browser
                val tv = screen.findViewById(R.id.forgotPasswordTv) as? TextView
                if (tv != null) {
                    tv.setOnClickListener(object :View.OnClickListener  {
                        override fun onClick(v: View?) {
                            Mixpanel.trackEvent("password reset/start", null)
                            // The forgot-password address comes from the delegate at tap time and
                            // is opened with an ACTION_VIEW intent, handled outside this app.
                            val uri = Uri.parse(
                                App.getDelegate().forgotPwUrl)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    })
                }


                // The login fields are emptied on every resume, and the login button stays
                // disabled until onTextChanged sees a non-empty email and password.
                email?.setText(null as String?)
                password?.setText(null as String?)
                val v: View = screen.findViewById(R.id.loginButton)
                v.setEnabled(false)
                Mixpanel.trackEvent("login/start", null)
            }
            SCREEN_MINT_SIGNUP -> {
                val email = screen.findViewById(R.id.email) as? EditText
                val password = screen.findViewById(R.id.password) as? EditText
                val verify = screen.findViewById(R.id.password_verify) as? EditText
                val zip = screen.findViewById(R.id.zipcode) as? EditText

                email?.setText(null as String?)
                password?.setText(null as String?)
                verify?.setText(null as String?)
                zip?.setText(null as String?)

                // Let the user not have to re-enter email to sign-up if
                // it failed to match
                if (loginEmail != null) {
                    if (email != null) {
                        email.setText(loginEmail)
                        email.selectAll()
                    }
                    // loginEmail is cleared after it fills the signup email, so the carry-over
                    // from a failed login happens only once.
                    loginEmail = null
                }
            }
            SCREEN_MINT_UPDATE -> {
                val v: View = screen.findViewById(R.id.updateButton)
                v.setEnabled(false)
            }
            SCREEN_MINT_SIGNUP_PROGRESS -> {
                // The provisioning start button begins disabled; onTextChanged enables it as soon
                // as the zip field has text.
                val v: View = screen.findViewById(R.id.sign_up_progress_confirmation)
                v.setEnabled(false)
            }
        }
    }

    /**
     * Runs on each edit of a watched field. Only the login, update and provisioning pages toggle
     * their buttons. The signup page only hides error rows that are already showing, once their
     * field becomes valid.
     */
    override fun onTextChanged(screen: AbstractFlipperActivity.Screen, editText: EditText) {
        var valid = false
        when (screen.index) {
            SCREEN_MINT_LOGIN -> {
                val emailView = screen.findViewById(R.id.email) as? EditText
                val passwordView = screen.findViewById(R.id.password) as? EditText

                // The email is trimmed but the password is not, so a password made only of spaces
                // still counts as filled here.
                val email: String = (emailView?.text ?: null).toString().trim()
                val password: String = (passwordView?.text ?: null).toString()
                val length = (email.length > 0 && password.length > 0)

                val v: View = screen.findViewById(R.id.loginButton)
                v.setEnabled(length)
            }
            SCREEN_MINT_SIGNUP -> {
                // update the error fields if they are showing.
                var errorView: View? = screen.findViewById(R.id.email_error)
                // An error row is only re-checked while it is visible. It is hidden with GONE once
                // EMAIL_PATTERN matches the trimmed email.
                if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                    var textView = screen.findViewById(R.id.email) as? TextView
                    val email: String  = (textView?.text ?: null).toString().trim()
                    valid = EMAIL_PATTERN.matcher(email).matches()
                    if (valid) {
                        errorView.setVisibility(View.GONE)
                    }
                }
                errorView = screen.findViewById(R.id.zipcode_error)
                if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                    var textView = screen.findViewById(R.id.zipcode) as? TextView
                    val zipcode: String =
                        (textView?.text ?: null).toString().trim()
                    // The zip row uses ZIPCODE_PATTERN, so "12345", "12345-6789" and "K1A 0B1"
                    // each hide it.
                    valid = ZIPCODE_PATTERN.matcher(zipcode).matches()
                    if (valid) {
                        errorView.setVisibility(View.GONE)
                    }
                }
            }
            SCREEN_MINT_UPDATE -> {
                val passwordView = screen.findViewById(R.id.password) as? EditText
                val password: String = (passwordView?.text ?: null).toString().trim()
                val verifyView = screen.findViewById(R.id.password_verify) as? EditText
                val verify: String = (verifyView?.text ?: null).toString().trim()
                // Both passwords must be non-empty after trimming. Matching and strength are not
                // checked on this page.
                valid = (password.length > 0 && verify.length > 0)

                val v: View = screen.findViewById(R.id.updateButton)

                v.setEnabled(valid)
            }
            SCREEN_MINT_SIGNUP_PROGRESS -> {
                val firstNameView = screen.findViewById(R.id.first_name_entry) as? TextView
                val firstName: String = (firstNameView?.text ?: null).toString().trim()
                val firstNameErrorView: View? = screen.findViewById(R.id.first_name_error_text)
                val zipCodeView = screen.findViewById(R.id.zip_code_entry) as? TextView
                val zipCode: String = (zipCodeView?.text ?: null).toString().trim()
                val zipCodeErrorView: View? = screen.findViewById(R.id.zip_code_error_text)
                val v: View = screen.findViewById(R.id.sign_up_progress_confirmation)
                // Any non-empty zip enables the button; its format is only checked on submit by
                // validateZipCode. Error rows here are hidden with INVISIBLE, so they keep their
                // space and the layout does not shift.
                valid = zipCode.isNotEmpty()
                v.setEnabled(valid)

                if (firstNameErrorView != null && firstNameErrorView.getVisibility() == View.VISIBLE) {
                    // valid is reused across checks, so after this block it only reflects the last
                    // check that ran; only the button state set above depends on the zip being
                    // non-empty.
                    valid = NAME_PATTERN.matcher(firstName).matches()
                    if (valid) {
                        firstNameErrorView.setVisibility(View.INVISIBLE)
                    }
                }

                if (zipCodeErrorView != null && zipCodeErrorView.getVisibility() == View.VISIBLE) {
                    valid = ZIPCODE_PATTERN.matcher(zipCode).matches()
                    if (valid) {
                        zipCodeErrorView.setVisibility(View.INVISIBLE)
                    }
                }
            }
        }
    }

    /**
     * Dispatches taps by view id. Ids not handled here go to the base class.
     */
    override fun onClick(v: Int) {
        if (v == R.id.login_show_login) {
            // With the widget enabled, "show login" hands off to the delegate's login activity
            // instead of pushing the in-activity login page.
            if (App.getDelegate().isIUSWidgetEnabled()) {
                App.getDelegate().startLoginActivity(this)
            } else {
                pushScreen(SCREEN_MINT_LOGIN)
            }
        } else if (v == R.id.login_show_signup) {
            // Sign-up start is tracked with source "login" before the choice between the tablet
            // sign-up activity and the phone signup page.
            val additionalMap: HashMap<String, Any> = HashMap()
            additionalMap.put("source", "login")
            Mixpanel.createPropsAndTrack(additionalMap, "signup/start")
            if (MintUtils.isTablet()) {
                App.getDelegate().startSignUpActivity(this)
            } else {
                pushScreen(SCREEN_MINT_SIGNUP)
            }
        } else if (v == R.id.loginButton) {
            login()
        } else if (v == R.id.sign_up_progress_confirmation) {
            signupProgress()
        } else if (v == R.id.mintterm_label || v == R.id.mintterm_label_progress) {
            viewUrl(MINT_TERM_URL)
        } else if (v == R.id.titleLogo || v == R.id.securityMessage) {
            // The logo and security message only get click listeners in debug builds (see
            // onInflateScreen), so the environment picker is reachable only there.
            CustomEnvDialog.launchEnvironmentPicker(this)
        } else if (v == R.id.custom_endpoints) {
            val envDialog = CustomEnvDialog.newInstance()
            envDialog.show(getSupportFragmentManager(), "custom_env_dialog")
        } else if(v == R.id.login_show_provision) {
            pushScreen(SCREEN_MINT_SIGNUP_PROGRESS)
        } else if (v == R.id.disable_force_phone_validation) {
            // The debug setup button clears IUSIntegrationHelper.forcePhoneVerification; no page
            // change follows.
            IUSIntegrationHelper.forcePhoneVerification = false
        } else {
            super.onClick(v)
        }
    }

    /**
     * For REQUEST_ADD_FI_ACCT, a phone with no FI accounts stays here. Otherwise dialogs close and the
     * overview launches, finishing this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MintConstants.REQUEST_ADD_FI_ACCT) {
            if (!MintUtils.isTablet() && AccountDao.getInstance().fiAccountCount <= 0) {
                return
            }
            closeDialogs()
            MintUtils.launchExperimentalOverviewAndFinish(this, true)
        }
    }

    /**
     * Adds nothing; every page and handler is inherited unchanged.
     */
    class XLarge : LoginActivity()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Progressive sign-up configuration is applied before any state is read or any page is
         * built.
         */
        ProgressiveSignUpConfiguration.getInstance(applicationContext.applicationContext).configure()

        updating = false

        /**
         * Saved state is read first and intent extras after it, so when the intent has extras
         * their updatePassword value, false by default, replaces the saved one.
         */
        if (savedInstanceState != null) {
            updating = savedInstanceState.getBoolean("updatePassword", false)
        }
        val intent = getIntent()
        val intentExtras = intent.getExtras()
        if (intentExtras != null) {
            updating = intentExtras.getBoolean("updatePassword", false)
            fromWithinLoginActivity = false
            // START_WEB_SIGNUP runs the signup tap before setContentView. On a tablet this starts
            // the sign-up activity; on a phone it pushes the signup page.
            val startWebSignup = intentExtras.getBoolean("START_WEB_SIGNUP", false)
            if (startWebSignup) {
                onClick(R.id.login_show_signup)
            }
        }
        setContentView(getLayoutId())
        /**
         * The back stack is only set up without the widget. With the widget, popScreen refuses to
         * pop and onNewIntent pushes pages on request.
         */
        if (!App.getDelegate().isIUSWidgetEnabled()) {
            initBackStack(savedInstanceState)
        }
    }

    /**
     * With the widget enabled nothing is popped and false is returned; the base class decides
     * otherwise.
     */
    override fun popScreen(): Boolean {
        return if (App.getDelegate().isIUSWidgetEnabled()) {
            false
        } else {
            super.popScreen()
        }
    }

    /**
     * With the widget enabled, back restarts the delegate's login activity and finishes this one
     * instead of stepping through pages.
     */
    override fun onBackPressed() {
        if (App.getDelegate().isIUSWidgetEnabled()) {
            App.getDelegate().startLoginActivity(this)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Widget mode only. Example: a "screen" extra of 105 while the login page is active pushes the
     * provisioning page. A missing extra gives -1 and is ignored, and the page already showing is
     * not pushed again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (App.getDelegate().isIUSWidgetEnabled()) {
            val screenIndex = intent.getIntExtra(SCREEN_INTENT, -1)
            if (screenIndex > 0 && activeScreen != null && activeScreen!!.index != screenIndex) {
                pushScreen(screenIndex, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        App.getDelegate().registerCallback(this)
        App.getDelegate().onEvent(6)

        // An update requested from outside registers for results and returns before the logged-in
        // redirect, so the update page stays up even for a signed-in user.
        if (updating &&!fromWithinLoginActivity) {
            AsyncAction.register(actionKey, this)
            return
        }
        // All three conditions must hold: a stored user id that is neither null nor 0, no update
        // in progress, and a logged-in service. The home intent uses FLAG_ACTIVITY_CLEAR_TOP,
        // forwards the pending deep link (null when absent), and this activity finishes.
        if ((MintSharedPreferences.getUserId() != null && MintSharedPreferences.getUserId() != 0L)
            && !updating
            && UserService.isLoggedIn()
        ) {
            val homeIntent = Intent()
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            homeIntent.setClassName(this, MintConstants.ACTIVITY_EXT_FILTER)
            // Hand over the pending deep link
            val uri: Uri? =
                getIntent().getParcelableExtra<Uri?>("pendingDeepLinkPath")
            homeIntent.putExtra("pendingDeepLinkPath", uri);
            startActivity(homeIntent)
            finish()
            return
        }

        // Resuming while signed out wipes both preference stores, so nothing from an earlier
        // session carries into a new sign-in.
        if (!UserService.isLoggedIn()) {
            CreditVendorDataCache.clearAllPrefs()
            MintSharedPreferences.clearAllPrefs()
        }

        // From here until onPause, async results for actionKey are delivered to onActionComplete.
        AsyncAction.register(actionKey, this)
    }

    /**
     * Unregistering mirrors onResume. Clearing the once-only key set means each field's analytics
     * event can be sent again after the user comes back.
     */
    override fun onPause() {
        super.onPause()
        App.getDelegate().unregisterCallback(this)
        AsyncAction.unregister(actionKey, this)

        singularTrinityAnalyticEvents.clear()
    }

    /**
     * updating is saved, so a recreated activity reopens on the update page through
     * getInitialScreenIndex, unless intent extras override it in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("updatePassword", updating)
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        if (itemId == android.R.id.home) {
            // app icon in action bar clicked; go home
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Login page that keeps its field text across storeState and restoreState in plain String
     * fields. The password is only stored or restored when the email view is found.
     */
    inner class LoginScreen(index: Int, name: String?, layout_id: Int) :
        AbstractFlipperActivity.Screen(index, name, layout_id) {
        var email: String? = null
        var password: String? = null

        override fun storeState() {
            super.storeState()
            val emailView = findViewById(R.id.email) as? EditText
            if (emailView != null) {
                email = emailView.getText().toString()
                val passwordView = findViewById(R.id.password) as? EditText
                if (passwordView != null) {
                    password = passwordView.getText().toString()
                }
            }
        }

        override fun restoreState() {
            super.restoreState()
            val emailView = findViewById(R.id.email) as? EditText
            if (emailView != null) {
                emailView.setText(email)
                val passwordView = findViewById(R.id.password) as? EditText
                if (passwordView != null) {
                    passwordView.setText(password)
                }
            }
        }
    }

    /**
     * Validates locally, then launches the login call. The result arrives in onActionComplete as
     * ASYNC_ACTION_MINT_LOGIN and is handled by onMintLoginCallCompleted.
     */
    fun login() {

        MintLatencyTracker.startInteraction("Login")
        MintLatencyTracker.recordMetric(LOGIN_ATTEMPT_NAME, "Login")

        val emailView = activeScreen.findViewById(R.id.email) as? EditText
        val passwordView = activeScreen.findViewById(R.id.password) as? EditText

        // Both values are kept in fields. loginEmail also fills the signup email on the next
        // signup resume.
        loginEmail = (emailView?.text ?: null).toString().trim()
        loginPassword = (passwordView?.text ?: null).toString().trim()

        // Only an empty password is rejected locally; the email is sent to the service as typed,
        // after trimming.
        if (loginPassword != null && loginPassword!!.length == 0) {
            showError(R.id.password, R.id.password_error, R.string.mint_login_enter_valid)
        } else {
            val host = passwordView?.windowToken
            // The keyboard is hidden using the password field's window token before the progress
            // dialog covers the page.
            imm.hideSoftInputFromWindow(host, 0)
            showProgressDialog(R.string.mint_login_progress_msg1, false)

            AsyncAction.launch(actionKey, ASYNC_ACTION_MINT_LOGIN, object : AsyncAction.Action {
                override fun run(): ResponseDto? {
                    return UserService.mintLogin(loginEmail, loginPassword)
                }
            })
            // The login email and the preference are set right after the launch, before any result
            // is known, so they are set even if the login fails.
            App.getDelegate().setLoginEmail(loginEmail)
            MintUserPreference.getInstance(App.getInstance() as Context).put("post.auth.ftu.state.addCS", "completed")
        }
    }

    /**
     * Submits the provisioning page. The engaged beacon and click analytics are sent on every tap,
     * before validation.
     */
    private fun signupProgress() {

        BeaconingManager.filterEvent(this, "Features.F7D.progressive_sign_up_engaged")

        (applicationContext as? ApplicationContext)?.intuitAnalytics?.trackEvent(
            "click",
            mapOf(
                "event.event_category" to "dom",
                "event.offering_id" to (applicationContext as? ApplicationContext)?.intuitOfferingId,
                "event.properties.component_architecture" to "OII",
                "event.properties.ivid" to (applicationContext as? ApplicationContext)?.deviceID,
                "event.properties.library_version" to "6.6.0",
                "event.properties.ui_element.id" to "Start button",
                "event.screen_id" to "Zip code"            )
        )

        val firstNameView = activeScreen.findViewById(R.id.first_name_entry) as? TextView
        val firstName: String = (firstNameView?.text ?: null).toString().trim()
        val countrySpinner = activeScreen.findViewById(R.id.country_spinner) as? Spinner

        val countryIndex = countrySpinner?.selectedItemPosition ?: 0
        val countryCode = COUNTRY_CODES[countryIndex]

        val zipCodeView = activeScreen.findViewById(R.id.zip_code_entry) as? TextView
        val zipCode = ((zipCodeView?.text ?: null).toString()).trim()
        // && short-circuits, so an invalid first name stops before the zip is checked and only the
        // name error shows. Example: "Ann2" with zip "abc" marks only the name.
        if (isFirstNameValid(firstName) && validateZipCode(zipCode)) {
            showProgressDialog(R.string.mint_generic_loading_msg)
            val button = activeScreen.findViewById(R.id.sign_up_progress_confirmation) as? Button
            button?.setEnabled(false)
            // The first name goes through the view model before provisioning starts. The
            // provisioning result arrives as ASYNC_ACTION_SIGNUP and re-enables the button on
            // failure.
            viewModel.updateSignUpProgressFirstName(UpdateIdentityInput(firstName))

            AsyncAction.launch(actionKey, ASYNC_ACTION_SIGNUP, object : AsyncAction.Action {
                override fun run(): ResponseDto? {
                    return UserService.provisionUser(this@LoginActivity, countryCode, zipCode)
                }
            })
        }
    }

    private fun showError(editTextId: Int, errorViewId: Int, errorAlertId: Int) {
        showError(editTextId, errorViewId, getString(errorAlertId))
    }

    /**
     * Shows the error row under errorViewId on the active page and sets its error_text child. A
     * null message leaves the row's current text. When the page has no such row, a failure dialog
     * is shown instead.
     */
    private fun showError(editTextId: Int, errorViewId: Int, errorMsg: String?) {
        focusAndSelect(editTextId)

        val errorView: View? = activeScreen.findViewById(errorViewId)
        if (errorView != null) {
            errorView.visibility = View.VISIBLE
            if (errorMsg != null) {
                (errorView.findViewById<View>(R.id.error_text) as? TextView)?.text = errorMsg
            }
        } else {
            val errorDialog = LoginFailureDialogFragment.newInstance(errorMsg)
            errorDialog.show(getSupportFragmentManager(), "dialog")
        }
    }

    /**
     * Fails on null, empty or any text not matching ZIPCODE_PATTERN, such as "1234". It focuses
     * the field and shows the page's zip error row, or a dialog when the page has none.
     */
    fun validateZipCode(zipCode: String?): Boolean {
        if (zipCode.isNullOrEmpty() || !ZIPCODE_PATTERN.matcher(zipCode).matches())
        {
            focusAndSelect(R.id.zip_code_entry)
            val errorView: View? = activeScreen.findViewById(R.id.zip_code_error_text)
            if (errorView != null) {
                errorView?.visibility = View.VISIBLE
            } else {
                val errorDialog = LoginFailureDialogFragment.newInstance(getString(R.string.mint_login_error_zipcode))
                errorDialog.show(getSupportFragmentManager(), "dialog")
            }
            return false
        }
        return true
    }

    /**
     * Like validateZipCode, but without a dialog fallback: a page with no first-name error row
     * only gets the focus change.
     */
    private fun isFirstNameValid(firstName: String?): Boolean {
        if (!firstName.isNullOrEmpty() && NAME_PATTERN.matcher(firstName).matches()) {
            return true
        }
        focusAndSelect(R.id.first_name_entry)
        val errorView: View? = activeScreen.findViewById(R.id.first_name_error_text)
        if (errorView != null) {
            errorView?.visibility = View.VISIBLE
        }
        return false
    }

    /**
     * True only for two or more characters where each is one code point above the one before.
     * "abc" and "789" give true, "acb" gives false, and a single character or an empty string
     * gives false.
     */
    fun isConsecutive(password: String): Boolean {
        val len = password.length
        if (len > 1) {
            for (ix in 1 until len) {
                if (password[ix - 1] != password[ix] - 1) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Only focuses the view; no text is selected. Focus is requested 200 ms later on the view's
     * own queue, and focusable-in-touch-mode is switched on first so requestFocus can succeed in
     * touch mode.
     */
    private fun focusAndSelect(viewId: Int) {
        val v: View? = activeScreen.findViewById(viewId)
        if (v != null) {
            // focus the view after a short delay
            v.postDelayed(
                Runnable {
                    v.isFocusableInTouchMode = true
                    v.requestFocus()
                },
                200
            )
        }
    }

    /**
     * The back stack is cleared after the welcome launch, so pages of this activity are not
     * revisited from it.
     */
    fun signupSuccess() {
        Mixpanel.trackEvent("signup/success", null)

        MintUtils.launchWelcome(this, true)
        backStack.clear()
    }

    private fun onMintLoginCallCompleted(response: ResponseDto?) {
        // A null response is treated as SERVER_UNAVAILABLE and gets the connect error message.
        val status = if (response == null) MintResponseStatus.SERVER_UNAVAILABLE else response.status
        // Success notifies the widget provider and the shortcuts receiver, lifts the logout lock,
        // tracks the result and continues into loginSuccess.
        if (status === MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
            DataUtils.sendBroadcast("com.lorlemex.broadcast.loggedin", "com.lorlemex.widget.MintAppWidgetProvider")
            DataUtils.sendBroadcast("com.lorlemex.broadcast.loggedin", "com.lorlemex.core.util.AppShortcuts\$Receiver")
            App.getDelegate().setLogoutLock(false)
            mixpanelLoginSuccess()
            loginSuccess()
        } else if (status === MintResponseStatus.USER_NOT_PROVISIONED) {
            mixpanelLoginProvisionRequired()
            // An account that exists but is not provisioned goes to the provisioning page instead
            // of failing.
            pushScreen(SCREEN_MINT_SIGNUP_PROGRESS, false, true)
            closeDialogs()
        } else {
            // USER_FAILED_REGISTRATION, and any status not listed, leave errorMsg null, so the
            // failure dialog falls back to the sign-up prompt. Failed registration also wipes both
            // preference stores.
            var errorMsg: String? = null

            when (status) {
                MintResponseStatus.USER_FAILED_REGISTRATION -> {
                    CreditVendorDataCache.clearAllPrefs()
                    MintSharedPreferences.clearAllPrefs()
                }
                MintResponseStatus.NO_CONNECTION_DETECTED -> {
                    errorMsg = getString(R.string.mint_no_connection)
                }
                MintResponseStatus.SERVER_UNAVAILABLE, MintResponseStatus.OPERATION_FAILED -> {
                    errorMsg = getString(R.string.mint_service_error_connect)
                }
                else -> {}
            }
            mixpanelLoginFail()
            loginFailure(errorMsg)
        }
    }

    /**
     * Only the status is tracked. The three tracking helpers differ only in the status value sent
     * with the "login/submit" event.
     */
    private fun mixpanelLoginSuccess() {
        val mainMap: MutableMap<String, Any> = HashMap()
        val userEmail = if (App.getDelegate().loginEmail != null) App.getDelegate().loginEmail else ""
        mainMap.put("status", "success")
        Mixpanel.createPropsAndTrack(mainMap, "login/submit")
    }

    private fun mixpanelLoginFail() {
        val mainMap: MutableMap<String, Any> = HashMap()
        val userEmail = if (App.getDelegate().loginEmail != null) App.getDelegate().loginEmail else ""
        mainMap.put("status", "error")
        Mixpanel.createPropsAndTrack(mainMap, "login/submit")
    }

    private fun mixpanelLoginProvisionRequired() {
        val mainMap: MutableMap<String, Any> = HashMap()
        val userEmail = if (App.getDelegate().loginEmail != null) App.getDelegate().loginEmail else ""
        mainMap.put("status", "provisionRequired")
        Mixpanel.createPropsAndTrack(mainMap, "login/submit")
    }

    /**
     * The dialog swap is posted to MintUtils.coreHandler rather than run inline. The refresh, push
     * registration and overview launch then start right away, without waiting for the refresh to
     * finish.
     */
    private fun loginSuccess() {

        MintUtils.coreHandler.post(Runnable {
            closeDialogs()
            showProgressDialog(R.string.mint_login_progress_msg2, false)
        })

        callGetData()
        CoreDelegate.getInstance().registerForPush()
        launchDeepLinkOrOverview()
    }
    private fun launchDeepLinkOrOverview() {
        MintUtils.launchDeepLinkOrOverview(this, false)
    }

    private fun callGetData() {

        DataUtils.initiateRefresh(true, true)
    }

    /**
     * The latency failure metric is recorded only when there is a message, so failures shown as
     * the sign-up prompt are not counted.
     */
    override fun loginFailure(msg: String?) {
        if (msg != null) {
            MintLatencyTracker.recordMetric(LOGIN_FAIL_NAME, "Login")
        }
        closeDialogs()
        val errorDialog = LoginFailureDialogFragment.newInstance(msg)
        errorDialog.show(getSupportFragmentManager(), "dialog")
    }

    /**
     * Mirrors onMintLoginCallCompleted except for two cases: USER_NOT_ON_IAM sets updating and
     * pushes the update page, and OPERATION_FAILED is not mapped, so it shows the sign-up prompt
     * instead of the connect error.
     */
    fun onOAuthLoginCallCompleted(response: ResponseDto?) {
        val status = if (response == null) MintResponseStatus.SERVER_UNAVAILABLE else response.status
        if (status === MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
            DataUtils.sendBroadcast("com.lorlemex.broadcast.loggedin", "com.lorlemex.widget.MintAppWidgetProvider")
            DataUtils.sendBroadcast("com.lorlemex.broadcast.loggedin", "com.lorlemex.core.util.AppShortcuts\$Receiver")
            App.getDelegate().setLogoutLock(false)
            mixpanelLoginSuccess()
            loginSuccess()
        } else if (status === MintResponseStatus.USER_NOT_ON_IAM) {
            updating = true
            closeDialogs()
            pushScreen(SCREEN_MINT_UPDATE, true)
        } else {
            var errorMsg: String? = null

            when (status) {
                MintResponseStatus.USER_FAILED_REGISTRATION -> {
                    CreditVendorDataCache.clearAllPrefs()
                    MintSharedPreferences.clearAllPrefs()
                }
                MintResponseStatus.NO_CONNECTION_DETECTED -> {
                    errorMsg = getString(R.string.mint_no_connection)
                }
                MintResponseStatus.SERVER_UNAVAILABLE -> {
                    errorMsg = getString(R.string.mint_service_error_connect)
                }
                else -> {}
            }
            mixpanelLoginFail()
            loginFailure(errorMsg)
        }
    }

    /**
     * Reached from ASYNC_ACTION_GET_DATA and from onPrimaryDataLoaded. When started with intent
     * extras, this activity just finishes. Otherwise it opens the deep link or the overview, but
     * only while the user is logged in.
     */
    fun getDataSuccess() {
        setForceUpdate(true)

        // dialog may or may not be open...
        closeDialogs()

        if (!fromWithinLoginActivity) {
            finish()
            return
        }
        if (UserService.isLoggedIn()) {
            launchDeepLinkOrOverview()
        }
    }

    /**
     * True while a password update is pending. It picks the update page first, is saved across
     * recreation, and holds back the logged-in redirect in onResume.
     */
    var updating: Boolean = false
    private var loginEmail: String? = null
    private var loginPassword: String? = null
    /**
     * Stays false until the provisioning spinner sees a finger lift; it is never reset in this
     * class.
     */
    private var hasSelectedCountry : Boolean = false


    /**
     * Keys of analytics events already sent since the last resume ("countryEntry",
     * "firstNameEntry", "zipCodeEntry"); cleared in onPause.
     */
    private var singularTrinityAnalyticEvents = mutableSetOf<String>()

    init {
        // Runs at construction, before onCreate, so the inherited FADE_DURATION is already 0 when
        // the first page is built.
        FADE_DURATION = 0
    }

    /**
     * Both buttons are looked up on the active page. Usually only one exists, and which one is
     * non-null decides how signup errors are shown.
     */
    override fun onActionComplete(key: AsyncAction.Key, actionCode: Int, response: ResponseDto?) {
        val signupButton = activeScreen.findViewById(R.id.signupButton) as? Button
        val provisionButton = activeScreen.findViewById(R.id.sign_up_progress_confirmation) as? Button

        when (actionCode) {
            ASYNC_ACTION_SIGNUP -> {
                closeDialogs()
                val additionalMap: HashMap<String, Any> = HashMap()
                additionalMap.put("source", "login")
                // A null provisioning response shows the generic signup failure on the email row,
                // or in a dialog when the page has none, and re-enables both buttons.
                if (response == null) {
                    showError(R.id.email, R.id.email_error, getString(R.string.mint_signup_failed))
                    signupButton?.setEnabled(true)
                    provisionButton?.setEnabled(true)
                    additionalMap.put("error", getString(R.string.mint_signup_failed))
                    additionalMap.put("status", "error")
                } else {
                    if (response.status === MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
                        additionalMap.put("error", "N/A")
                        additionalMap.put("status", "success")
                        signupSuccess()
                    } else if (response.status === MintResponseStatus.NO_CONNECTION_DETECTED) {
                        MintUtils.showToast(this, getString(R.string.mint_no_connection))
                        signupButton?.setEnabled(true)
                        provisionButton?.setEnabled(true)
                        additionalMap.put("error", getString(R.string.mint_no_connection))
                        additionalMap.put("status", "error")
                    } else {
                        // The failure text is R.string.mint_signup_failed with any string in
                        // response.data appended directly. The data alone is also tracked as the
                        // error.
                        val errorMessage = StringBuilder(getString(R.string.mint_signup_failed))

                        val responseData = (response.data as? String) ?: null
                        if (!responseData.isNullOrEmpty()) {
                            additionalMap["error"] = responseData
                            errorMessage.append(responseData)
                        }
                        additionalMap["status"] = "error"

                        // On the provisioning page only the server text is shown, or an empty
                        // string when there is none. On the signup page the full prefixed message
                        // is shown. If neither button is found, no error is shown at all.
                        provisionButton?.let {
                            it.setEnabled(true)
                            showError(R.id.email, R.id.email_error, if (responseData.isNullOrEmpty())"" else responseData ?: "")
                        } ?: run {
                            signupButton?.let {
                                it.setEnabled(true)
                                showError(R.id.email, R.id.email_error, errorMessage.toString())
                            }
                        }

                    }
                }
                // Every provisioning outcome, success or failure, is tracked once with its status
                // and error under "signup/location".
                Mixpanel.createPropsAndTrack(additionalMap, "signup/location")
            }

            ASYNC_ACTION_MINT_LOGIN -> {
                onMintLoginCallCompleted(response)
            }

            ASYNC_ACTION_OAUTH_LOGIN -> {
                onOAuthLoginCallCompleted(response)
            }
            ASYNC_ACTION_UPDATE -> {
                // Password update succeeds only with USER_SUCCESSFULLY_REGISTERED_WITH_IAM. Any
                // other status, or a null response, shows the update-failed text plus any server
                // string on the password row.
                if (response == null || response.status != MintResponseStatus.USER_SUCCESSFULLY_REGISTERED_WITH_IAM) {
                    val errorMessage = StringBuilder(getString(R.string.mint_login_update_failed))
                    if (response != null) {
                        val respStr = response.data as? String
                        if (!TextUtils.isEmpty(respStr)) {
                            errorMessage.append(respStr)
                        }
                    }

                    showError(R.id.password, R.id.password_error, errorMessage.toString())
                } else {
                    loginSuccess()
                }
            }
            ASYNC_ACTION_ZIP_CODE -> {
                // A zip-code result only triggers a refresh; its completion comes back as GET_DATA
                // or through onPrimaryDataLoaded.
                callGetData()
            }

            ASYNC_ACTION_GET_DATA -> {
                getDataSuccess()
            }
        }
    }

    override fun onPrimaryDataLoaded() {
        getDataSuccess()
    }

    override fun onLoginFailure(error: String?) {
    }

    override fun onRefreshComplete() {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false means no options menu is shown for this activity.
        return false
    }
    override fun newVersionAvailable(force: Boolean) {
    }

    /**
     * Page indexes (100 to 106) and async action codes (100 to 105) are separate numbering schemes
     * with overlapping values; for example, 101 is both the login page and ASYNC_ACTION_UPDATE, so
     * the two must not be mixed.
     */
    companion object  {
        protected const val SCREEN_MINT_INITIAL = 100
        protected const val SCREEN_MINT_LOGIN = 101
        protected const val SCREEN_MINT_SIGNUP = 102
        protected const val SCREEN_MINT_UPDATE = 103
        const val SCREEN_MINT_LOGIN_PROGRESS = 104
        const val SCREEN_MINT_SIGNUP_PROGRESS = 105
        const val SCREEN_INTENT = "screen"

        protected const val NAME_WELCOME        = "welcome"
        protected const val NAME_LOGIN          = "login"
        protected const val NAME_LOGIN_IN_PROGRESS          = "loginInProgress"
        protected const val NAME_SIGNUP         = "signup"
        protected const val NAME_UPDATE_PASSWORD = "update_password"
        protected const val NAME_SIGNUP_IN_PROGRESS = "signUpProgress"

        // Debug builds show a setup screen
        const val SCREEN_MINT_DEBUG_SETUP = 106
        protected const val NAME_DEBUG_SETUP	   = "debugSetup"
        protected const val MAX_PASSWD_LEN      = 16
        protected const val MIN_PASSWD_LEN      = 6

        protected const val ASYNC_ACTION_OAUTH_LOGIN = 103
        protected const val ASYNC_ACTION_UPDATE      = 101

        /**
         * Parallel arrays indexed by spinner position: position 0 is "United States" and "US",
         * position 1 is "Canada" and "CA". The order must match COUNTRY_IDX_USA.
         */
        protected val COUNTRY_NAMES: Array<String> = arrayOf("United States", "Canada")
        protected val COUNTRY_CODES: Array<String> = arrayOf("US", "CA")
        protected const val COUNTRY_IDX_USA = 0

        const val ASYNC_ACTION_SIGNUP = 100
        const val ASYNC_ACTION_MINT_LOGIN = 102
        const val ASYNC_ACTION_GET_DATA = 104
        protected const val ASYNC_ACTION_ZIP_CODE = 105

        @JvmField
        val actionKey = AsyncAction.Key(LoginActivity::class.java, 0L)

        protected const val MINT_TERM_URL = "https://www.lorlemex.com/terms"

        val EMAIL_PATTERN =
            Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")

        // US zip code (5 or 5+4 digits) or Canadian postal code
        val ZIPCODE_PATTERN =
            Pattern.compile("^(\\d{5}|\\d{5}\\-\\d{4})$|^([a-zA-Z][0-9][a-zA-Z][\\s]?[0-9][a-zA-Z][0-9])$")

        /**
         * Accepts only letters, spaces, apostrophes and hyphens, with at least one character.
         * Digits or accented letters make it fail.
         */
        val NAME_PATTERN =
            Pattern.compile("^([a-zA-Z '\\-]+)$")

        /**
         * Default page for the widget path when no "screen" extra is given and the device is
         * neither a tablet nor a debug build.
         */
        const val signupScreenIndex = SCREEN_MINT_SIGNUP

        /**
         * Metric names for the latency tracker: the attempt is recorded in login(), and the
         * failure in loginFailure when a message is present.
         */
        const val LOGIN_ATTEMPT_NAME = "Login attempt"
        const val LOGIN_FAIL_NAME = "Login failure"
    }
}
