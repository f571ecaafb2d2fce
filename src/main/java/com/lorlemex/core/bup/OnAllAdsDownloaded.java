package com.lorlemex.core.bup;

import com.lorlemex.core.bup.smartAd.entity.AdsResponse;

/***
 * Listener to run tasks after all ads have been downloaded
 */

public interface OnAllAdsDownloaded {
    /**
     * Receives cached or fetched offers. The list may be empty.
     */
    void onAllAdsDownloaded(AdsResponse response);
}
