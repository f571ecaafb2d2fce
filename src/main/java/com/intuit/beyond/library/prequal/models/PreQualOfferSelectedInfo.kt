/*
 * Identifies a single selected offer by its nullable offer id, one entry in the version-two body's
 * list.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

data class PreQualOfferSelectedInfo (
    var offerId:String? = null
) : Serializable
