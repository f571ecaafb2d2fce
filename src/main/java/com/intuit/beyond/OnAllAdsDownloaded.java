/*
 * Receives the offers response. A fetch that returned no response passes null.
 */
package com.intuit.beyond;

public interface OnAllAdsDownloaded {
    void onAllAdsDownloaded(AdsResponse adsResponse);
}
