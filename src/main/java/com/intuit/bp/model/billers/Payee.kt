package com.intuit.bp.model.billers

import com.intuit.bp.model.address.Address
import java.io.Serializable

/**
 * Biller payee information.
 */
@Suppress("unused")
class Payee : Serializable {

    /**
     * Biller name.
     */
    var name: String? = null

    /**
     * Biller address.
     */
    var address: Address? = null

}
