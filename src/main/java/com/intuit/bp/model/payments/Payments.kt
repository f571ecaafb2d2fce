/*
 * Collection resource wrapping a payment list, which starts empty rather than null.
 */
package com.intuit.bp.model.payments

import com.intuit.service.model.CollectionResource

@Suppress("unused")
class Payments : CollectionResource() {

    /**
     * The payments list.
     */
    var payments: List<Payment> = ArrayList()
}
