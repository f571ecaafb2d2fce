/*
 * Callback receiving a possibly null AdsResponse together with a source string.
 */
package com.intuit.beyond.library

import com.intuit.beyond.library.objects.AdsResponse

interface OnAllAdsDownloaded {
    fun onAllAdsDownloaded(adsResponse: AdsResponse?, source: String)
}
