/*
 * Network shape for a vendor whose name may be absent, defaulting to null.
 */
package com.lorlemex.bills.subscriptions.v2.data.model

data class VendorNetworkResponse (
    val name: String? = null
    )
