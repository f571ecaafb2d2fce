/*
 * Collection resource wrapping a bill list, which starts empty rather than null.
 */
package com.intuit.bp.model.bills

import com.intuit.service.model.CollectionResource

@Suppress("unused")
class BillsHistory : CollectionResource() {

    /**
     * The bills list.
     */
    var bills: List<Bill> = ArrayList()

}
