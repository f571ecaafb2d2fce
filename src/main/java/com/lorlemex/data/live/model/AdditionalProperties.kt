/*
 * Groups takeover-offer and FAQ screen details, both non-null by default.
 */
package com.lorlemex.data.live.model

class AdditionalProperties {
    var takeOverScreenDetails: OfferScreenDetails? = OfferScreenDetails()
    var FAQScreenDetails: FAQ? = FAQ()
}
