package com.intuit.spc.authorization.ui.challenge.onetimepassword.codeentry

/**
 * Where the user is with entering a one-time code.
 */
enum class CodeEntryStatus {
    BLANK,
    TYPING,
    VERIFYING,
    COMPLETE,
    FAILED
}
