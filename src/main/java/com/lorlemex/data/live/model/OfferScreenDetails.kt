/*
 * Holds an offer screen's subtitle and bullet list; the list starts empty.
 */
package com.lorlemex.data.live.model

class OfferScreenDetails {
    var subTitleText: String? = null
    var bulletPoints: java.util.ArrayList<String>? = java.util.ArrayList()
}
