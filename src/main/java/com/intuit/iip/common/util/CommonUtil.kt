/*
 * Stateless helpers for the authorization screens: input field setup, fragment attachment checks
 * that log their caller, locale and density lookups, link span replacement and null-tolerant
 * string tests. proceedToSignedIn and proceedToSignedUp end a flow in a fixed order. First they
 * reset client state, then they emit a metrics event, then they send a local broadcast intent.
 * Only after that do they ask shouldFinishBeforeProceeding whether the hosting activity should
 * close. A file-level Context extension parses the security question metadata.
 */
package com.intuit.iip.common.util

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.style.URLSpan
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.AuthorizationClientActivity
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.dto.SecurityQuestionMetaData
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.parser.SecurityQuestionMetaDataParser
import com.intuit.spc.authorization.ui.AuthorizationClientActivityInteraction
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject
import com.intuit.spc.authorization.ui.common.DefensiveURLSpan
import java.io.Serializable
import java.util.Locale
import kotlin.math.roundToInt

internal object CommonUtil {

    fun setMaxLength(editText: EditText, maxLength: Int) {
        // Replaces every filter already on the field with this single length filter.
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(maxLength)
        editText.filters = filterArray
    }

    fun showSoftKeyboard(editText: EditText) {
        // The field's context must be an AppCompatActivity; any other context, such as a wrapper,
        // makes the cast throw. This sets the window's soft input mode rather than requesting
        // focus.
        val context = editText.context
        (context as AppCompatActivity).window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /*
     * Returns true if the fragment is not null and attached to an activity;
     * otherwise logs the calling method and returns false.
     */
    fun isFragmentNotNullAndAttached(f: Fragment?): Boolean {
        // All three must hold; an instance whose activity is set but isAdded is false still fails.
        if (f != null && f.activity != null && f.isAdded) {
            return true
        }

        try {
            // Looks up the frame that called this method so the log names the code that skipped
            // its work.
            val stackTraceElement = CommonUtil.findCaller("isFragmentNotNullAndAttached")
            val caller = if (stackTraceElement != null) "${stackTraceElement.className}.${stackTraceElement.methodName}" else "UNKNOWN_METHOD"
            val fragmentName = if (f != null) f.javaClass.simpleName else "null"
            val prefix = if (f != null) "Fragment is not attached to activity! Skipping " else "Fragment is null! caller is  "
            Logger.getInstance().logInfo("$prefix$caller()" + " fragment: " + "$fragmentName")
        } catch (e: Exception) {
            // Logging problems are swallowed so the check still returns false.
            Logger.getInstance().log(e)
        }
        return false
    }

    fun findCaller(methodName: String): StackTraceElement? {
        // Scans for the run getStackTrace, CommonUtil.findCaller, methodName, caller. For example,
        // given frames [VMStack.getThreadStackTrace, Thread.getStackTrace, findCaller,
        // isFragmentNotNullAndAttached, X.onResume], the match starts at index 1 and returns
        // X.onResume at index 4.
        val es = Thread.currentThread().stackTrace
        for (i in es.indices) {
            val e = es[i]
            if (("getStackTrace" == e.methodName)
                && (i + 1 < es.size && es[i + 1].className == CommonUtil::class.java.name)
                && ("findCaller" == es[i + 1].methodName)
                && (i + 2 < es.size && es[i + 2].methodName == methodName)
                && (i + 3 < es.size)
            ) {
                return es[i + 3]
            }
        }
        // Null when the expected run is absent, such as when methodName is not the direct caller
        // of findCaller.
        return null
    }

    /**
     * The flag is read one time: it is removed, so a second call on the same bundle returns false.
     * A null bundle or a missing key also gives false.
     */
    fun isNotFromAppKillRestore(bundle: Bundle?): Boolean {
        if (bundle?.getBoolean("ARG_NOT_FROM_APPKILL_RESTORE") == true) {
            bundle.remove("ARG_NOT_FROM_APPKILL_RESTORE")
            return true
        }
        return false
    }

    // broadcast the sign-in success result and finish the activity if required
    fun proceedToSignedIn(
        username: String?,
        scopes: Collection<String>?,
        authorizationClientActivityInteraction: AuthorizationClientActivityInteraction,
        callingFragment: Fragment? // okay to be null
    ) {
        // Only sign-in resets the failure count; the sign-up path leaves it untouched.
        authorizationClientActivityInteraction.authorizationClient.resetSignInFailureCountInternal()

        authorizationClientActivityInteraction.authorizationClient.resetFlowId()

        MetricsEventBroadcaster.broadcastEvent(
            "sign_in_success_into_product",
            MetricsAttributeName.EVENT_CATEGORY,
            "api",
            authorizationClientActivityInteraction.authorizationClient.getOfferingId()
        )

        val intent = Intent("ACTION_ON_SIGN_IN_SUCCESS")
        intent.putExtra("KEY_USERNAME", username)
        // Scopes are copied into an ArrayList so they can be stored as an extra; null scopes leave
        // the key absent.
        if (scopes != null) {
            intent.putExtra("KEY_SCOPES", ArrayList(scopes))
        }
        intent.putExtra("KEY_SLOT", authorizationClientActivityInteraction.authorizationClient.getAuthorizedIdentitySlot())

        authorizationClientActivityInteraction.sendLocalBroadcast(intent)

        // The broadcast has already been sent when the activity is asked to finish.
        if (shouldFinishBeforeProceeding(authorizationClientActivityInteraction)) {
            authorizationClientActivityInteraction.activityShouldFinish(callingFragment)
        }
    }

    // broadcast the sign-up success result and finish the activity if required
    fun proceedToSignedUp(
        username: String?,
        scopes: Collection<String>?,
        signUpInfoObject: SignUpSignInInfoObject?,
        authorizationClientActivityInteraction: AuthorizationClientActivityInteraction,
        callingFragment: Fragment? // okay to be null
    ) {
        authorizationClientActivityInteraction.authorizationClient.resetFlowId()

        MetricsEventBroadcaster.broadcastEvent(
            "sign_in_success_into_product",
            mapOf(
                MetricsAttributeName.EVENT_CATEGORY to "api",
                MetricsAttributeName.MINIMAL to (signUpInfoObject?.signUpFlowType?.isMinimal).toString()
            ),
            authorizationClientActivityInteraction.authorizationClient.getOfferingId()
        )

        val intent = Intent("ACTION_ON_SIGN_UP_SUCCESS")
        intent.putExtra("KEY_USERNAME", username)
        // The cast selects the Serializable overload of putExtra; a null info object is stored as
        // a null extra.
        intent.putExtra("KEY_INFO_OBJECT", (signUpInfoObject as Serializable?))
        if (scopes != null) {
            intent.putExtra("KEY_SCOPES", ArrayList(scopes))
        }

        authorizationClientActivityInteraction.sendLocalBroadcast(intent)

        if (shouldFinishBeforeProceeding(authorizationClientActivityInteraction)) {
            authorizationClientActivityInteraction.activityShouldFinish(callingFragment)
        }
    }

    // an AuthorizationClientActivity may ask not to finish after sign-in/sign-up
    internal fun shouldFinishBeforeProceeding(authorizationClientActivityInteraction: AuthorizationClientActivityInteraction): Boolean {
        // Only an AuthorizationClientActivity can decline; every other interaction type finishes.
        return if (authorizationClientActivityInteraction is AuthorizationClientActivity) {
            !authorizationClientActivityInteraction._hack_shouldNotFinishAfterSignInSignUpForMint()
        } else {
            true
        }
    }

    fun proceedToUserUpdate(
        authorizationClientActivityInteraction: AuthorizationClientActivityInteraction,
        skipFidoSuggestionPrompt: Boolean?
    ) {
        authorizationClientActivityInteraction.signUpInUpdateMode(skipFidoSuggestionPrompt)
    }

    // throws ClassCastException unless the client is an AuthorizationClient
    @Throws(ClassCastException::class)
    fun validateAuthorizationClientType(authorizationClient: AuthorizationClientInternal?, callerName: String): Boolean {
        // A null client also fails this check, so the method either throws or returns true, never
        // false.
        if (authorizationClient !is AuthorizationClient) {
            val errorMsg = "authorizationClient for $callerName must be an instance of AuthorizationClient"
            Logger.getInstance().logError(errorMsg)
            throw ClassCastException(errorMsg)
        }
        return true
    }

    fun getCurrentLocale(context: Context): Locale {
        // API 24 and later take the first entry of the locale list; older versions read the single
        // locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
    }
    fun dp2px(context: Context, dp: Float): Int {
        // Scale is pixels per dp relative to 160 dpi: at 480 dpi the scale is 3.0, so 16 dp
        // becomes 48 px.
        val scale: Float = context.resources.displayMetrics.densityDpi / 160f
        return (dp * scale).roundToInt()
    }
    // replaces every URLSpan in the text with a DefensiveURLSpan
    fun applyDefensiveURLSpan(
        tv: TextView,
        authorizationClientActivityInteraction: AuthorizationClientActivityInteraction,
        useBrowse: Boolean
    ) {
        // The text must already be a SpannableString, or the cast throws; spans are edited on that
        // same object.
        val current = tv.text as SpannableString
        val spans = current.getSpans(0, current.length, URLSpan::class.java)
        for (span in spans) {
            // The range is read before removal, because a removed span no longer has a position.
            val start = current.getSpanStart(span)
            val end = current.getSpanEnd(span)
            current.removeSpan(span)
            current.setSpan(
                DefensiveURLSpan(span.url, authorizationClientActivityInteraction, useBrowse),
                start,
                end,
                0
            )
        }
    }
    fun getAnalyticsElementValue(text: CharSequence?): Boolean {
        // True only for non-null text with at least one character.
        return text?.isEmpty() == false
    }

    fun String?.notNullOrEmpty(): Boolean {
        return !this.isNullOrEmpty()
    }

    fun equalsIgnoreCase(a: String?, b: String?): Boolean {
        // The same reference, including two nulls, gives true at once; unequal lengths
        // short-circuit before the case-insensitive comparison.
        return a === b || a != null && b != null && a.length == b.length && a.equals(b, ignoreCase = true)
    }
}

/**
 * The security questions the sign-up form offers, in their fixed order, with their localized texts.
 */
internal fun Context.getListOfSecurityQuestionMetaData(): List<SecurityQuestionMetaData> =
    SecurityQuestionMetaDataParser(this).parseJson()
