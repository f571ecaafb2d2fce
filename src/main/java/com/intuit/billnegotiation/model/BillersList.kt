/*
 * Mutable holder for a list of Biller objects, empty by default.
 */
package com.intuit.billnegotiation.model

import com.intuit.shared.model.Biller

data class BillersList(
    var list:MutableList<Biller> = mutableListOf<Biller>()
)
