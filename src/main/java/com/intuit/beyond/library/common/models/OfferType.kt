/*
 * Two serializable constants that tell credit-score offers apart from suggested offers.
 */
package com.intuit.beyond.library.common.models

import java.io.Serializable

enum class OfferType : Serializable {
    CREDIT_SCORE_OFFER_TYPE,
    SUGGESTED_OFFER_TYPE
}
