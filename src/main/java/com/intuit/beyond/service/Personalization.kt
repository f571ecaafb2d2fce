package com.intuit.beyond.service

import java.io.Serializable

/**
 * All three fields start null and this class offers no accessors for them.
 */
class Personalization : Serializable {
    private var approvalOdds: String? = null
    private var estimatedSavings: String? = null
    private var estimatedSavingsCurrency: String? = null
}
