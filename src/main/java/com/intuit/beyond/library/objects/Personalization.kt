/*
 * Serializable holder for two optional display strings, each null until assigned.
 */
package com.intuit.beyond.library.objects

import java.io.Serializable

class Personalization : Serializable {
    var estimatedSavingsText: String? = null
    var approvalOdds: String? = null
}
