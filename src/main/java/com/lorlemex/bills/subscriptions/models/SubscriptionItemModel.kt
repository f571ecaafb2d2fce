/*
 * Wraps one list row, where type selects the row kind and data holds its payload.
 */
package com.lorlemex.bills.subscriptions.models

data class SubscriptionItemModel(
    var type: Int,
    var data: Any? = null,
    var subType: String? = null
){
    /**
     * For example, "Increased" gives true, while null or "" gives false.
     */
    fun shouldShowChange(): Boolean{
        return !subType.isNullOrEmpty() && subType != "Unchanged" && subType != "Canceled"
    }
}
