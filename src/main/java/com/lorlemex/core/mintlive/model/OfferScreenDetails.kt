/*
 * Holds an optional subtitle and a list of bullet point strings that starts empty.
 */
package com.lorlemex.core.mintlive.model

import java.util.ArrayList

class OfferScreenDetails {

    val subTitleText : String? = null
    val bulletPoints : ArrayList<String> = ArrayList()
}
