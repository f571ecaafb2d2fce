/*
 * Overrides getFormUrl to give the inherited FeedbackUtil logic this form's response URL.
 */
package com.intuit.subscriptioncancellation.utils

import com.intuit.common.utils.FeedbackUtil

class SCFeedbackUtil : FeedbackUtil() {

    override fun getFormUrl() = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse"
}
