package com.intuit.spc.authorization.handshake.internal.http.data

/**
 * What the user did on the contact info screen: confirmed (and so updates) the contact info, or
 * skipped it. [value] is the action the request sends.
 */
enum class RecordContactInfoStatusAction(val value: String) {
    CONTINUE("continue"),
    SKIP("skip")
}
