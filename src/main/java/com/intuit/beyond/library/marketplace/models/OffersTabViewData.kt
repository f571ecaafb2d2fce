package com.intuit.beyond.library.marketplace.models

import com.intuit.beyond.library.common.models.BUPOffer

/**
 * class to hold data required for display of tabs and content of offer tabs
 */
class OffersTabViewData(
    var type: TYPE,
    var offer: BUPOffer? = null
) {
    /**
     * There is one content type for some verticals plus a generic CONTENT. Home loans and
     * insurance have no type of their own.
     */
    enum class TYPE { CC_CONTENT, STUDENT_LOANS_CONTENT, PERSONAL_LOANS_CONTENT, AUTO_LOANS_CONTENT, INV_CONTENT, SAV_CONTENT, CONTENT }
}
