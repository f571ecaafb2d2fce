/*
 * Turns navigation expressions from the mortgage player into Android actions. handleExpression
 * dispatches on the expression name and passes the first argument on. goToRedirect uses it to open
 * an in-app action or a URL, and callToHelp uses it to open the phone dialer. The class holds no
 * state.
 */
package com.intuit.beyond.library.qlmortgage.common.views.viewutils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.common.interfaces.OnAppAction
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.InternalRedirectUtil
import com.intuit.beyond.library.noAds.views.viewutils.NoAdsLayoutUtils
import com.intuit.beyond.library.qlmortgage.common.models.ContextPlayerExpression
import com.intuit.beyond.library.qlmortgage.common.models.ExpressionsNames
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.lorlemex.config.models.PremiumFeature
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.TAG

/**
 * This class is responsible for handling external navigation expressions
 */
class ExternalNavigationHandler {

    fun handleExpression(context: AppCompatActivity, expression: ContextPlayerExpression) {
        // Only a String first argument is used; a missing or non-String argument becomes null,
        // which each handler must accept.
        val value = expression.args.firstOrNull() as? String
        // Expression names other than the two below are ignored without logging.
        when (expression.name) {
            ExpressionsNames.goToRedirect -> {
                goToRedirect(context, value)
            }
            ExpressionsNames.callToHelp -> {
                callToHelp(context, value)
            }
            else -> {}
        }
    }

    private fun goToRedirect(context: Context, url: String?) {
        if (InternalRedirectUtil.shouldOpenInternalRedirect(url)) {
            // A wrapped link is unwrapped first; when no nested URL is found, the link itself is
            // parsed.
            val nestedUrl = InternalRedirectUtil.getNestedUrl(url) ?: url
            val arguments = InternalRedirectUtil.parseInternalRedirectLink(context, nestedUrl)
            // If the link cannot be parsed, nothing is opened and nothing is tracked. Premium opens
            // the upsell here, as an offer's click does: the app's listener has no Premium case.
            if (arguments?.first == OnAppAction.ActionType.Premium) {
                // Both casts give null instead of throwing, so a context that is not a
                // FragmentActivity, or a missing or mistyped extra, is passed on as null.
                NoAdsLayoutUtils.launchUpsellScreen(context as? FragmentActivity, arguments?.second?.getSerializable("premiumFeature") as? PremiumFeature)
            } else if (arguments != null) {
                ContextUtils.createOnAppActionListener(context, arguments.first, arguments.second)
            }
        } else {
            if (!url.isNullOrEmpty()) {
                CommonUtil.launchUrl(context, url)
            } else {
                // Reached only for a null or empty URL, which is tracked and logged instead of
                // launched.
                val event = TrackingEvent(EventConstants.EventName.UNSUPPORTED_INTERNAL_REDIRECT)
                event.addProp(EventConstants.Prop.URI, url)
                EventTracker.trackEvent(context, event)
                Log.e(TAG, "UnsupportedInternalRedirect for url: $url")
            }
        }
    }

    private fun callToHelp(context: Context, phoneNumber: String?) {
        // Separators are removed so the tel: URI holds only dialable characters, e.g.
        // "1-800-555-0100" becomes "18005550100".
        val strippedPhoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber)
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$strippedPhoneNumber")
        // With no app to handle the intent, startActivity would throw ActivityNotFoundException,
        // so the intent is dropped silently instead.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
