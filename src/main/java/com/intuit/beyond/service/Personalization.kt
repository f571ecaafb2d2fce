package com.intuit.beyond.service

import java.io.Serializable

/**
 * All three fields start null.
 */
class Personalization : Serializable {
    var approvalOdds: String? = null
    var estimatedSavings: String? = null
    var estimatedSavingsCurrency: String? = null
}
