/*
 * Callback receiving the ads response, which may be null, plus a source label.
 */
package com.intuit.beyond.library.common.interfaces

import com.intuit.beyond.library.common.models.AdsResponse

interface OnAllAdsDownloaded {
    fun onAllAdsDownloaded(adsResponse: AdsResponse?, source: String)
}
