/*
 * Holds a popup's title, description and fee list, with the fees starting empty.
 */
package com.intuit.bp.model.payments

@Suppress("unused")
class FeePopup {
    var title: String? = null
    var description: String? = null
    var fees: List<Fee> = ArrayList()
}
