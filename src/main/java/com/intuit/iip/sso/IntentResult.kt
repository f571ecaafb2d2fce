/*
 * Sealed result telling whether an intent is identity-related.
 */
package com.intuit.iip.sso

sealed class IntentResult {
    object NotIdentityIntent : IntentResult()
    object IdentityIntent : IntentResult()
}
