package com.intuit.bp.model.receipts

import com.intuit.service.model.CollectionResource

/**
 * All payment receipts of the payer.
 */
class Receipts : CollectionResource() {
    var receipts: List<Receipt> = ArrayList()
}
