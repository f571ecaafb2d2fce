/*
 * Collects an overview feedback survey. It gives the base activity its prompt texts, and in
 * createParamsAndPost it builds a form-field map from user id, score, comments, version, OS type
 * and country code, then posts it and records analytics and a survey cool-off. A score of 8 or
 * more also shows the rate-app card. Backing out sends a page event.
 */
package com.lorlemex.core.overview.v4

import com.lorlemex.core.R
import com.lorlemex.core.base.BaseFeedbackActivity
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey
import com.nordeLio.ApplicationContext

class FeedbackActivity : BaseFeedbackActivity() {
    override fun getFeedbackBodyText(): String = getString(R.string.modular_feedbeck)

    override fun getFeedbackTitleText(): String = getString(R.string.modular_feedbeck_likely)

    override fun createParamsAndPost() {
        // Keys are form field identifiers. Values come from base-class state and shared
        // preferences.
        val map = mutableMapOf<String, String>()
        map["entry.1031036046"] = MintSharedPreferences.getUserId().toString()
        map["entry.1717114691"] = likelyParameterFeedback
        map["entry.1816002522"] = comments
        map["entry.1171719010"] = version
        map["entry.764073133"] = getOsType()
        map["entry.1285494076"] = MintSharedPreferences.getCountryCode()
        try {
            // For example, "9" shows the rate card and "7" does not. A non-numeric score throws
            // NumberFormatException, which is caught, so posting still happens.
            val score : Int = likelyParameterFeedback.toInt()
            if (score >= 8) {
                (applicationContext as ApplicationContext).showRateMyAppCard("feedback")
            }
        } catch (e: NumberFormatException) {
            /* do nothing */
        }

        sendFeedbackResults(map, "overviewV4Feedback", "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse")
        Mixpanel.trackEvent("overviewV4FeedbackSubmit", source)
        // The cool-off is set after posting and tracking, on every submit.
        Survey.getInstance().setCoolOfPeriod(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Sent after super.onBackPressed, which may already be finishing the activity.
        Segment.getInstance().sendPageEvent(this, "overview", "feedback")
    }
}
