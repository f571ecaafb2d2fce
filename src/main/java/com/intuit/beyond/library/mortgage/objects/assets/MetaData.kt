/*
 * Optional role and text style strings plus mobile-only and web-only flags, both false by default.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class MetaData (
    var role: String? = null,
    var textStyle: String? = null,
    var mobileOnly: Boolean = false,
    var webOnly: Boolean = false) {
}
