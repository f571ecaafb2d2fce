package com.intuit.billnegotiation.utils

import com.intuit.common.utils.FeedbackUtil

/**
 * Feedback utility for the bill negotiation flow; only the form response URL (the one
 * FeedbackViewModel posts to) differs from FeedbackUtil.
 */
class BNFeedbackUtil : FeedbackUtil() {

    override fun getFormUrl() =
        "https://docs.google.com/forms/d/e/1FAIpQLSc6Th9mJaimEZXMIthrB1Flpi2cFUea36kJqQiFSzeYEKV8uQ/formResponse"
}
