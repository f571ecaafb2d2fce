/*
 * Serializable holder for two optional text values, both null until set.
 */
package com.intuit.beyond.library.common.models

import java.io.Serializable

class Personalization : Serializable {
    var approvalOdds: String? = null
    var estimatedSavingsText: String? = null
}
