/*
 * Pairs a redirect destination key with an optional bundle of arguments.
 */
package com.intuit.f7d.ftu.domain.model

import android.os.Bundle

class Redirect(
    val bundle: Bundle? = null,
    val key: RedirectKeys,
) {
    enum class RedirectKeys {
        FDP_WIDGET,
        CREDIT_SCORE,
        CREDIT_SCORE_L2
    }
}
