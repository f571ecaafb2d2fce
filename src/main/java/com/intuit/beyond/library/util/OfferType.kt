/*
 * Names the kinds of offer placement as an enum that can be written with Java serialization.
 */
package com.intuit.beyond.library.util

import java.io.Serializable

enum class OfferType : Serializable {
    MINTSIGHT_OFFER_TYPE,
    CREDIT_SCORE_OFFER_TYPE,
    BANNER_OFFER_TYPE,
    BILLS_OFFER_TYPE,
    SUGGESTED_OFFER_TYPE,
    CAROUSEL_OFFER_TYPE,
    LIST_OFFER_TYPE
}
