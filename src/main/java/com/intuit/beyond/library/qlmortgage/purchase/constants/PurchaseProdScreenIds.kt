/*
 * Pairs each purchase screen id with the JSON asset file that defines that screen.
 */
package com.intuit.beyond.library.qlmortgage.purchase.constants

enum class PurchaseProdScreenIds(val id : String, val fileName: String) {
    LOADING_SPINNER("loading-spinner", "nativeplayerassets/Player_loadingSpinner.json"),
    PURCHASE_PITSTOP_GENERIC_ERROR("pitstop-generic-error", "mortgage/purchase/PurchaseScreen_pitstop-generic-error.json"),
}
