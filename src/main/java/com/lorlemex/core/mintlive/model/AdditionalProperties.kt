/*
 * Bundles offer screen details and an FAQ object, both built when the instance is created.
 */
package com.lorlemex.core.mintlive.model

class AdditionalProperties {

    val takeOverScreenDetails : OfferScreenDetails = OfferScreenDetails()
    val FAQScreenDetails : FAQ = FAQ()
}
