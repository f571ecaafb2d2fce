/*
 * Shared base for the authorization screens: it builds hidden error rows under edit fields,
 * renders HTML link text, opens account recovery and reverse hydration URLs in a browser, and
 * starts headless background task fragments. Nearly every method reaches the host through
 * authorizationClientActivityInteraction, a lateinit field that must be assigned before use;
 * onAttachFragment copies it into child fragments of this same base type. Starting a background
 * task follows one order: removeOldAsyncFragment drops any earlier instance under its class-name
 * tag, the arguments are marked with ARG_NOT_FROM_APPKILL_RESTORE, and executeAsyncTaskFragment
 * commits the add, falling back to a state-loss commit and, if everything fails, calling bailout.
 * After sign-in or sign-up the client is unlocked, then either the biometric suggestion screen is
 * pushed or control passes to CommonUtil.
 */
package com.intuit.spc.authorization.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.intuit.iip.common.getFormattedLocale
import com.intuit.iip.common.util.CommonUtil
import com.intuit.iip.common.util.FidoUtil
import com.intuit.spc.authorization.util.safePopParentBackStack
import com.intuit.iip.fido.android.FidoSuggestBiometricFragment
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.AuthorizationClientActivity
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.configuration.ConfigurationController
import com.intuit.spc.authorization.migration.MigrationContext
import com.intuit.spc.authorization.ui.signin.SignInAsyncBackgroundTaskFragment
import com.intuit.spc.authorization.ui.signup.SignUpAsyncBackgroundTaskFragment
import com.intuit.spc.authorization.ui.welcomeback.CheckContactInfoStatusAsyncBackgroundTaskFragment

import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Subclasses supply only backButtonClicked; the rest is shared behaviour that reads the
 * interaction field, so calling any of it before that field is assigned throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseAuthorizationClientActivityFragment : Fragment() {
    /**
     * Holds the runtime subclass's full class name, so each screen logs under its own name, as in
     * executeAsyncTaskFragment's warning prefix.
     */
    val TAG: String = this::class.java.name
    /**
     * Nested fragments receive this from their parent's onAttachFragment; reading it before it is
     * set throws.
     */
    lateinit var authorizationClientActivityInteraction: AuthorizationClientActivityInteraction

    /**
     * Returns the error row for a field, cached in errorRowHashMap under that field. With no
     * layout argument, a cached row is reused as is. When a layout is passed, a new row is
     * inflated every time, replaces the cache entry and is inserted into the view as well.
     */
    protected fun getEditTextFieldErrorRow(editTextField: TypeFacedEditText,
                                           errorRowHashMap: HashMap<TypeFacedEditText, LinearLayout>,
                                           rootView: View,
                                           @LayoutRes vararg layout: Int? ) : LinearLayout {
        var errorRow: LinearLayout? = errorRowHashMap[editTextField]
        // A new row is created when none is cached yet or when a custom layout is given
        if( errorRow == null || layout.isNotEmpty() ) {
            val hostActivity = requireActivity()
            errorRow = if( layout.isNotEmpty()) {
                // Only the first vararg element is used, and a null first element throws through
                // the !! operator.
                hostActivity.layoutInflater.inflate(layout[0]!!, null) as LinearLayout
            } else
                hostActivity.layoutInflater.inflate(com.intuit.spc.authorization.R.layout.edit_text_error_layout, null) as LinearLayout
            //Store Row in our cache
            errorRowHashMap[editTextField] = errorRow

            //Edit screen add the @LayoutRes new Row to view
            val linearLayoutPhone = rootView.findViewById<TypeFacedEditText>(com.intuit.spc.authorization.R.id.phone_edit_text)
            // The phone field sits one level deeper than the other fields, so its grandparent is
            // the container. In both cases the cast fails with ClassCastException unless that
            // container is a LinearLayout.
            val parentLayout = if(editTextField == linearLayoutPhone) {
                editTextField.parent.parent as LinearLayout
            } else {
                editTextField.parent as LinearLayout
            }
            val parentLayoutEditTextPosition =
                parentLayout.indexOfChild(editTextField)

            // The phone field is not a direct child of its grandparent, so indexOfChild returns -1
            // there and the row goes in at index 2. Any other field gets its row right after it: a
            // field at index 4 puts the row at index 5.
            if(editTextField == linearLayoutPhone) {
                parentLayout.addView(
                    errorRow,
                    parentLayoutEditTextPosition + 3
                )
            } else {
                parentLayout.addView(
                    errorRow,
                    parentLayoutEditTextPosition + 1
                )
            }
            //Initially the row will remain hidden to the user until we want to show it.
            errorRow.visibility = View.GONE

        }
        return errorRow
    }

    /**
     * The parent's own interaction field must already be set when a child attaches, because it is
     * read here. Children of other types are left untouched.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is BaseAuthorizationClientActivityFragment) {
            childFragment.authorizationClientActivityInteraction =
                authorizationClientActivityInteraction
        }
    }

    /**
     * Each screen decides what its back button does; the button may be null.
     */
    abstract fun backButtonClicked(backButton: ImageButton?)

    enum class EditFieldType {
        EMAIL, CONFIRMEMAIL, USERID, PASSWORD, CONFIRMPASSWORD, SECURITYQUESTIONANSWER, PHONE
    }

    enum class EditTextFieldErrorDisplayState {
        DEFAULT, ERROR, WARNING, PASSED
    }

    /**
     * Appends a Learn More link to introParagraph, separated by one space, and parses the result
     * in legacy HTML mode. LinkMovementMethod makes the link clickable. The ARG_USE_BROWSER flag
     * comes from requireArguments, so this throws IllegalStateException if the fragment has no
     * arguments bundle.
     */
    protected open fun addLearnMoreLink(
        introParagraph: String,
        urlSignUpLearnMore: String,
        signUpIntroTextView: TextView
    ) {
        val learn_more_link = "<a href=\"" + urlSignUpLearnMore + "\">" + getString(
            com.intuit.spc.authorization.R.string.learn_more
        ) + "</a>"
        signUpIntroTextView.text = HtmlCompat.fromHtml(
            introParagraph + " " + learn_more_link,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        signUpIntroTextView.movementMethod = LinkMovementMethod.getInstance()
        CommonUtil.applyDefensiveURLSpan(
            signUpIntroTextView,
            authorizationClientActivityInteraction,
            requireArguments().getBoolean(ARG_USE_BROWSER, false)
        )
    }

    /**
     * Works like addLearnMoreLink, but the link alone replaces the whole text of the view.
     */
    protected fun setLearnMoreLink(
        urlSignUpLearnMore: String,
        signUpIntroTextView: TextView
    ) {
        val learn_more_link = "<a href=\"" + urlSignUpLearnMore + "\">" + getString(
            com.intuit.spc.authorization.R.string.learn_more
        ) + "</a>"
        signUpIntroTextView.text = HtmlCompat.fromHtml(
            learn_more_link,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        signUpIntroTextView.movementMethod = LinkMovementMethod.getInstance()
        CommonUtil.applyDefensiveURLSpan(
            signUpIntroTextView,
            authorizationClientActivityInteraction,
            requireArguments().getBoolean(ARG_USE_BROWSER, false)
        )
    }

    /**
     * Read from the client on every access, not cached.
     */
    protected val offeringId: String
        get() = authorizationClientActivityInteraction.authorizationClient.offeringId

    /**
     * Builds the recovery URL from the client's stored identifiers, then opens it through the
     * single-argument overload.
     */
    fun startAccountRecovery(userId: String?, migrationContext: MigrationContext?, startWithPii: Boolean, identifierFirst: Boolean) {
        startAccountRecovery(getAccountRecoveryUrl(userId, migrationContext, startWithPii, identifierFirst))
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. With no app to handle it, the user is asked to
     * install a browser. Any other failure shows a generic error toast and logs the exception. The
     * toasts use the possibly null activity as their context.
     */
    fun startAccountRecovery(url: String) {
        Logger.getInstance().logDebug("Account Recovery URL: $url")
        try {
            val accountRecoveryUri = Uri.parse(url)
            val launchBrowser =
                Intent(Intent.ACTION_VIEW, accountRecoveryUri)
            startActivity(launchBrowser)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                getString(com.intuit.spc.authorization.R.string.install_web_browser),
                Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                getString(com.intuit.spc.authorization.R.string.error_opening_account_recovery_url),
                Toast.LENGTH_LONG
            ).show()
            Logger.getInstance().log(e)
        }
    }

     /**
      * Gathers the query values inside one try, so an exception in any read leaves that value and
      * every later one null. For example, if reading clientId throws, sessionid and namespaceId
      * stay null too. A null or empty userId is passed as null instead of being encoded. The two
      * nulls and the false are fixed arguments. The result has "&locale=" and the formatted
      * default locale appended directly.
      */
     fun getAccountRecoveryUrl(userId: String?, migrationContext: MigrationContext?, startWithPii: Boolean, identifierFirst: Boolean): String {
        val configurationUtilInternal =
            authorizationClientActivityInteraction.authorizationClient.configurationUtilInternal
        val secureDataInternal =
            authorizationClientActivityInteraction.authorizationClient.secureDataInternal
        // This local copy shadows the property, so the offering id is read only once for the call.
        val offeringId = offeringId
        var encodedUserId: String? = null
        var clientId: String? = null
        var sessionid: String? = null
        var namespaceId: String? = null
        try {
            encodedUserId =
                if (!userId.isNullOrEmpty()) URLEncoder.encode(userId, "utf-8") else null
            clientId = secureDataInternal.clientId
            sessionid = secureDataInternal.sessionId
            namespaceId = authorizationClientActivityInteraction.authorizationClient.namespaceId
        } catch (e: Exception) {
            Logger.getInstance()
                .logError("Exception getting params for getAccountRecoverUrl: $e")
        }
        val flowId = authorizationClientActivityInteraction.authorizationClient.flowId
        val accountRecoveryUrl = configurationUtilInternal.getAccountRecoveryUrl(
            offeringId,
            encodedUserId,
            migrationContext,
            namespaceId,
            clientId,
            sessionid,
            null,
            null,
            false,
            startWithPii,
            identifierFirst,
            flowId
        )
        return accountRecoveryUrl + "&locale=" + Locale.getDefault().getFormattedLocale()
    }


    /**
     * Mirrors startAccountRecovery, except that failures other than a missing browser are only
     * logged and the user sees no toast.
     */
    fun startReverseHydration() {
        val url = getReverseHydrationUrl()
        Logger.getInstance().logDebug("Reverse Hydration URL: $url")
        try {
            val activityIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            startActivity(activityIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                getString(com.intuit.spc.authorization.R.string.install_web_browser),
                Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }
    }

     fun getReverseHydrationUrl(): String {
        var clientId: String? = null
        var namespaceId: String? = null
        try {
            // Either value stays null if reading it throws, and configurationUtilInternal is still
            // asked for a URL with those nulls.
            clientId =
                authorizationClientActivityInteraction.authorizationClient.secureDataInternal.clientId
            namespaceId = authorizationClientActivityInteraction.authorizationClient.namespaceId
        } catch (e: Exception) {
            Logger.getInstance()
                .logError("Exception getting params for getAccountRecoverUrl: $e")
        }
        return authorizationClientActivityInteraction.authorizationClient.configurationUtilInternal
            .getReverseHydrationUrl(clientId, namespaceId)
    }

    /**
     * Runs in a fixed order: remove any earlier sign-in task, reuse the caller's bundle or create
     * one, set ARG_NOT_FROM_APPKILL_RESTORE to true, attach targetFragment with request code 0,
     * then commit. A bundle passed in by the caller is changed in place.
     */
    protected fun startSignInAsyncBackgroundTaskFragment(
        fragmentArguments: Bundle?,
        targetFragment: Fragment?
    ) {
        removeOldAsyncFragment(SignInAsyncBackgroundTaskFragment::class.java.name)
        val signInAsyncBackgroundTaskFragmentArguments = fragmentArguments ?: Bundle()
        signInAsyncBackgroundTaskFragmentArguments.putBoolean(ARG_NOT_FROM_APPKILL_RESTORE, true)
        val signInAsyncBackgroundTaskFragment = SignInAsyncBackgroundTaskFragment()
        signInAsyncBackgroundTaskFragment.setTargetFragment(targetFragment, 0)
        signInAsyncBackgroundTaskFragment.arguments = signInAsyncBackgroundTaskFragmentArguments
        executeAsyncTaskFragment(signInAsyncBackgroundTaskFragment)
    }

    /**
     * The same sequence as the sign-in starter, applied to the sign-up task class.
     */
    protected fun startSignUpAsyncBackgroundTaskFragment(
        fragmentArguments: Bundle?,
        targetFragment: Fragment?
    ) {
        removeOldAsyncFragment(SignUpAsyncBackgroundTaskFragment::class.java.name)
        val signUpAsyncBackgroundTaskFragmentArguments = fragmentArguments ?: Bundle()
        signUpAsyncBackgroundTaskFragmentArguments.putBoolean(ARG_NOT_FROM_APPKILL_RESTORE, true)
        val signUpAsyncBackgroundTaskFragment = SignUpAsyncBackgroundTaskFragment()
        signUpAsyncBackgroundTaskFragment.setTargetFragment(targetFragment, 0)
        signUpAsyncBackgroundTaskFragment.arguments = signUpAsyncBackgroundTaskFragmentArguments
        executeAsyncTaskFragment(signUpAsyncBackgroundTaskFragment)
    }

    /**
     * When the back icon is shown, this raises parentView by the icon's measured height. For
     * example, a top margin of 48 px with a 40 px icon becomes 8. Each call subtracts again. If
     * the layout params are not RelativeLayout params, the cast exception is caught and only
     * logged.
     */
    protected fun updateMarginForBackButton(parentView: ViewGroup) {
        try {
            if (authorizationClient.shouldDisplayBackIcon()) {
                val layoutParams =
                    parentView.layoutParams as RelativeLayout.LayoutParams
                val backIcon =
                    authorizationClientActivityInteraction.backButtonView
                backIcon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                layoutParams.topMargin -= backIcon.measuredHeight
                parentView.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }
    }

    /**
     * Pushes the biometric suggestion screen with no flow arguments; this is the sign-in path of
     * proceedToPostSignInTasks.
     */
    private fun startFingerprintRegistrationFragment() {
        val fidoSuggestBiometricFragment = FidoSuggestBiometricFragment.newInstance()
        authorizationClientActivityInteraction.pushFragmentOntoStack(
            fidoSuggestBiometricFragment,
            false,
            false
        )
    }

    /**
     * Null lists are left out of the bundle rather than stored as null. The scopes key is the
     * literal "ARG_SCOPES". No target fragment is set, so if getParentFragmentManager fails, the
     * fallback in executeAsyncTaskFragment dereferences a null target, and that error ends in
     * bailout.
     */
    protected fun startCheckContactInfoStatusAsyncBackgroundTaskFragment(features: ArrayList<String>?, phoneCountriesList: ArrayList<String>?) {
        removeOldAsyncFragment(CheckContactInfoStatusAsyncBackgroundTaskFragment::class.java.name)
        val asyncFragmentArgs = Bundle()
        asyncFragmentArgs.putBoolean(ARG_NOT_FROM_APPKILL_RESTORE, true)
        if(features!= null)
            asyncFragmentArgs.putStringArrayList(
                "ARG_SCOPES",
                features
            )
        if(phoneCountriesList!= null)
            asyncFragmentArgs.putStringArrayList(ARG_PHONE_COUNTRIES_LIST_PROVIDED, phoneCountriesList)
        val fragment = CheckContactInfoStatusAsyncBackgroundTaskFragment()
        fragment.arguments = asyncFragmentArgs
        executeAsyncTaskFragment(fragment)
    }

    /**
     * Adds the task without a container, tagged with its class name, which is the tag
     * removeOldAsyncFragment searches for. The manager is this fragment's parent manager or, if
     * that throws, the task's target fragment's manager. Every failure, including a rethrown one,
     * reaches the outer Throwable catch, which logs it and calls bailout.
     */
    protected fun executeAsyncTaskFragment(asyncBackgroundTaskFragment: AsyncBackgroundTaskFragment) {
        try{
            var parentFragmentManager : FragmentManager? = null
            try {
                parentFragmentManager = getParentFragmentManager()
            } catch (ex: IllegalStateException) {
                Logger.getInstance().log(ex)
            }
            if (parentFragmentManager == null) {
                parentFragmentManager = asyncBackgroundTaskFragment.targetFragment!!.parentFragmentManager
            }
            val fragmentTransaction = parentFragmentManager!!.beginTransaction()
                .add(asyncBackgroundTaskFragment, asyncBackgroundTaskFragment.javaClass.name)
            try {
                // try to use non stateless version by default
                fragmentTransaction.commit()
            } catch (ex: IllegalStateException) {
                // The state-loss commit is used when the message matches the
                // after-onSaveInstanceState text, ignoring case, and always for the contact-info
                // task. A new transaction is built for the retry rather than reusing the one whose
                // commit threw. Any other IllegalStateException is rethrown to the outer handler.
                if ("Can not perform this action after onSaveInstanceState".equals(
                        ex.message,
                        ignoreCase = true
                    ) || asyncBackgroundTaskFragment is CheckContactInfoStatusAsyncBackgroundTaskFragment
                ) {
                    // do statelessy
                    val fragmentTransactionStateless = parentFragmentManager.beginTransaction()
                        .add(asyncBackgroundTaskFragment, asyncBackgroundTaskFragment.javaClass.name)
                    Logger.getInstance()
                        .logWarn("fragmentTransaction.commit() failed for " + asyncBackgroundTaskFragment.javaClass.name + "; attempting to use commitAllowingStateLoss()")
                    fragmentTransactionStateless.commitAllowingStateLoss()
                } else {
                    Logger.getInstance().logError(ex.toString())
                    throw ex
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().logWarn(TAG + ":" + e)
            authorizationClientActivityInteraction.bailout()
        }

    }

    /**
     * Sends a "click" event with fixed screen and category attributes plus the given UI element
     * id, tagged with the current offering id.
     */
    protected fun broadcastEventWithAttributes(eventUiElementId: String) {
        val eventAttributes = mapOf(
            MetricsAttributeName.SCREEN_ID to "Security Challenge",
            MetricsAttributeName.EVENT_CATEGORY to "dom",
            MetricsAttributeName.UI_ELEMENT_ID to eventUiElementId
        )
        MetricsEventBroadcaster.broadcastEvent("click", eventAttributes,
            offeringId
        )
    }

    /**
     * The keyboard is always dismissed, but the back stack is popped only while the fragment is
     * still attached to an activity and added.
     */
    protected fun dismissKeyboardAndGoBack() {
        authorizationClientActivityInteraction.dismissKeyboard()
        if (activity != null) {
            if (isAdded)
                this.safePopParentBackStack()
        }
    }

    /**
     * Runs before each task start. It removes a task still registered under the same tag and runs
     * executePendingTransactions, so the removal is finished before the new fragment is added with
     * that tag. A null tag does nothing. A failed removal is logged as a warning, and failing to
     * get the manager is logged as well.
     */
    protected fun removeOldAsyncFragment(tagAsyncTask: String?) {
        try {
            val fragmentManager: FragmentManager = parentFragmentManager
            if (tagAsyncTask != null) {
                val oldFragment = fragmentManager
                    .findFragmentByTag(tagAsyncTask) as AsyncBackgroundTaskFragment?
                if (oldFragment != null) {
                    try {
                        fragmentManager.beginTransaction()
                            .remove(oldFragment)
                            .commit()
                        fragmentManager.executePendingTransactions()
                        Logger.getInstance().logInfo("removed pre-existed $tagAsyncTask")
                    } catch (exception: IllegalStateException) {
                        Logger.getInstance()
                            .logWarn("Failed to remove old async fragment - $tagAsyncTask")
                    }
                }
            }
        } catch (ex: IllegalStateException) {
            Logger.getInstance().log(ex)
        }
    }

    /**
     * Check for the target fragment from the parent and also if it attached to the fragment manager
     */
    protected val isTargetFragmentNotNullAndAttached: Boolean
        get() = CommonUtil.isFragmentNotNullAndAttached(this.targetFragment)

    /**
     * Delegates with hideUpdatedOn set to false, so the privacy notice rules below apply.
     */
    protected fun configureLegalLinks(
        signUpLegalTextView: TextView,
        textUpdatedOn: TextView, crossClientString: String
    ) {
        configureLegalLinks(
            signUpLegalTextView,
            textUpdatedOn,
            false,
            crossClientString,
        )
    }

    /**
     * The update line shows only if the announcement is enabled, not hidden, and all three times
     * parse. Otherwise it is GONE. Before activation it is hidden. Before the effective time it
     * shows the upcoming-update notice. Before deactivation it shows the updated-on text. After
     * that it is hidden again. before() is strict, so exactly at the effective time the updated-on
     * text appears. Both texts show the effective date in the default locale's long format.
     */
    protected fun configureLegalLinks(signUpLegalTextView: TextView,
                                      textUpdatedOn: TextView,
                                      hideUpdatedOn: Boolean,
                                      signInLegalText: String
    ) {
        val urlLicenseAgreement = authorizationClientActivityInteraction.licenseUrl
        val urlPrivacyAgreement = authorizationClientActivityInteraction.privacyUrl
        val config =
            ConfigurationController.config.privacyStatementAnnouncement
        if (!hideUpdatedOn && config.isEnabled) {
            val now = Calendar.getInstance()
            val currentDateTime = now.time
            val activationDateTime = parseDateTime(config.activationDateTime)
            val effectiveDateTime = parseDateTime(config.effectiveDateTime)
            val deactivationDateTime = parseDateTime(config.deactivationDateTime)
            if (activationDateTime == null || effectiveDateTime == null || deactivationDateTime == null) {
                textUpdatedOn.visibility = View.GONE
            } else {
                if (currentDateTime.before(activationDateTime)) {
                    textUpdatedOn.visibility = View.GONE
                } else if (currentDateTime.before(effectiveDateTime)) {
                    val dateFormat =
                        DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                    textUpdatedOn.text = getString(
                        R.string.license_privacy_update_notice,
                        dateFormat.format(effectiveDateTime)
                    )
                    textUpdatedOn.visibility = View.VISIBLE
                } else if (currentDateTime.before(deactivationDateTime)) {
                    val dateFormat =
                        DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                    textUpdatedOn.text = getString(
                        R.string.license_privacy_updated_on,
                        dateFormat.format(effectiveDateTime)
                    )
                    textUpdatedOn.visibility = View.VISIBLE
                } else {
                    textUpdatedOn.visibility = View.GONE
                }
            }
        } else {
            textUpdatedOn.visibility = View.GONE
        }
        val licenseAgreementLink = "<a href=\"" + urlLicenseAgreement + "\">" + getString(
            R.string.license_agreement
        ) + "</a>"
        val privacyStatementLink = "<a href=\"" + urlPrivacyAgreement + "\">" + getString(
            R.string.privacy_statement_global
        ) + "</a>"
        // signInLegalText must contain two format placeholders: the license link fills the first
        // and the privacy link the second.
        val content = String.format(
            signInLegalText,
            licenseAgreementLink,
            privacyStatementLink
        )

        val flags = HtmlCompat.FROM_HTML_MODE_COMPACT
        signUpLegalTextView.text = HtmlCompat.fromHtml(content, flags)
        signUpLegalTextView.movementMethod = LinkMovementMethod.getInstance()
        // Unlike the learn-more methods, this reads arguments with a safe call, so a fragment
        // without arguments passes false instead of throwing.
        CommonUtil.applyDefensiveURLSpan(
            signUpLegalTextView,
            authorizationClientActivityInteraction,
            arguments?.getBoolean(ARG_USE_BROWSER, false) == true
        )
    }

    /**
     * Parses text matching the pattern, with a literal trailing Z, as UTC time. A null string
     * throws at the !! operator, and that error, like any parse failure, is logged and turned into
     * null, which hides the update line.
     */
    private fun parseDateTime(dateTimeString: String?): Date? {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            inputFormat.parse(dateTimeString!!)
        } catch (e: Exception) {
            Logger.getInstance().logError("Failed to parse dateTime: $e")
            null
        }
    }

    /**
     * Falls back to default_product_name when there is no activity, application info or label, or
     * when reading them throws.
     */
    protected fun getAppNameFromInfo(): String {
        return try {
            val context = activity ?: return getString(R.string.default_product_name)
            val info = context.applicationInfo ?: return getString(R.string.default_product_name)
            val cs = info.loadLabel(context.packageManager) ?: return getString(R.string.default_product_name)
            cs.toString()
        } catch (ex: Exception) {
            Logger.getInstance()
                .logError("Exception trying to get the app name from the ApplicationInfo: $ex")
            getString(R.string.default_product_name)
        }
    }

    /**
     * Bundle keys shared with screens and background tasks. ARG_NOT_FROM_APPKILL_RESTORE and
     * ARG_PHONE_COUNTRIES_LIST_PROVIDED are written in this class, and ARG_USE_BROWSER is read
     * here.
     */
    companion object {
        const val ARG_FLOW_TYPE = "ARG_FLOW_TYPE"
        const val ARG_SIGN_UP_INFO_OBJECT = "ARG_SIGN_UP_SIGN_IN_INFO_OBJECT"
        const val ARG_COUNTRIES_LIST_PROVIDED = "ARG_COUNTRIES_LIST_PROVIDED"
        const val ARG_PHONE_COUNTRIES_LIST_PROVIDED = "ARG_PHONE_COUNTRIES_LIST_PROVIDED"
        const val ARG_NOT_FROM_APPKILL_RESTORE = "ARG_NOT_FROM_APPKILL_RESTORE"
        const val ARG_USE_BROWSER = "ARG_USE_BROWSER"
    }

    /**
     * The back-icon checks in updateMarginForBackButton and configureLegacyLogo go through this
     * getter, so an override changes both.
     */
    open val authorizationClient: AuthorizationClient
        get() = authorizationClientActivityInteraction.authorizationClient

    /**
     * Shows the logo. When the back icon is displayed, it also sets the wrapper's top margin to 0,
     * replacing any value set earlier, including one reduced by updateMarginForBackButton.
     */
    protected fun configureLegacyLogo(@DrawableRes legacyLogoResource: Int, wrapperView: View?, legacyAppLogoImageView: ImageView) {
        legacyAppLogoImageView.setImageResource(legacyLogoResource)
        legacyAppLogoImageView.visibility = View.VISIBLE
        if (authorizationClient.shouldDisplayBackIcon() && wrapperView != null) {
            val layoutParams =
                wrapperView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = 0
            wrapperView.layoutParams = layoutParams
        }
    }

    /**
     * Unlocks the client first. Then it either pushes the biometric suggestion screen for the
     * sign-up flow, carrying signUpSignInInfoObject, or finishes through
     * CommonUtil.proceedToSignedUp, depending on FidoUtil's check of the sign-up flow type.
     */
    fun proceedToPostSignUpTasks(username: String?, scopes: Collection<String>?, signUpSignInInfoObject: SignUpSignInInfoObject) {
        authorizationClientActivityInteraction.authorizationClient.unlockApplicationInternal()
        if (FidoUtil.shouldPromptForFidoBiometricRegistration(authorizationClientActivityInteraction.authorizationClient, signUpSignInInfoObject.signUpFlowType)) {
            val fragment: Fragment =
                FidoSuggestBiometricFragment.newInstance(BaseFlowConfiguration.FlowType.SIGN_UP,  signUpSignInInfoObject)
            authorizationClientActivityInteraction.pushFragmentOntoStack(
                fragment,
                false,
                false
            )
        } else {
            CommonUtil.proceedToSignedUp(username, scopes, signUpSignInInfoObject, authorizationClientActivityInteraction, this)
        }
    }

    /**
     * Sign-in counterpart: unlocks the client, then shows the biometric suggestion or finishes
     * through CommonUtil.proceedToSignedIn.
     */
    fun proceedToPostSignInTasks(username: String?, scopes: Collection<String>?) {
        authorizationClientActivityInteraction.authorizationClient.unlockApplicationInternal()
        if (FidoUtil.shouldPromptForFidoBiometricRegistration(authorizationClientActivityInteraction.authorizationClient)) {
            startFingerprintRegistrationFragment()
        } else {
            CommonUtil.proceedToSignedIn(username, scopes, authorizationClientActivityInteraction, this)
        }
    }

    /**
     * Throws ClassCastException if the host is not an AuthorizationClientActivity, and falls back
     * to default_product_name when that activity's display name is null.
     */
    protected open fun getApplicationDisplayName(): String {
        return (requireActivity() as AuthorizationClientActivity).applicationDisplayName ?:
        getString(R.string.default_product_name)
    }

}
