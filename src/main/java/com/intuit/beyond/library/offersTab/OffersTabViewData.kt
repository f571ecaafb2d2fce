/*
 * Pairs a row type for the offers tab list with an optional offer; header, footer and no-offer
 * rows may carry none.
 */
package com.intuit.beyond.library.offersTab

import com.intuit.beyond.library.objects.BUPOffer

class OffersTabViewData(var type: TYPE,
                        var offer: BUPOffer? = null) {
    enum class TYPE {
        HEADER,
        CC_CONTENT,
        STUDENT_LOANS_CONTENT,
        PERSONAL_LOANS_CONTENT,
        INV_CONTENT,
        SAV_CONTENT,
        CONTENT,
        FOOTER,
        PQ_NO_OFFER_TEXT,
        PQ_NO_OFFER_HEADSUP
    }
}
