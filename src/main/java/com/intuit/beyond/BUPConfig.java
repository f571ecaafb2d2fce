/*
 * Holds the service path, the site, page and format ids and the tracking event name used to
 * request offers. It also holds a cache lifetime in hours, defaulting to 4, that OffersProvider
 * checks before reusing a cached response.
 */
package com.intuit.beyond;

import android.content.Context;

public class BUPConfig {

    private String bupServicePath;

    private Integer siteId;
    private Integer pageId;
    private Integer formatId;
    private String offerLoadTrackingEventName;

    /**
     * OffersProvider.isCacheInvalid treats 0 or less as never expiring.
     */
    private int cacheHours = 4;

    public BUPConfig(String bupServicePath, Integer siteId, Integer pageId, Integer formatId, String offerLoadTrackingEventName) {
        this.bupServicePath = bupServicePath;
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.offerLoadTrackingEventName = offerLoadTrackingEventName;
    }

    public String getBupServicePath() {
        return bupServicePath;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public Integer getPageId() {
        return pageId;
    }

    public Integer getFormatId() {
        return formatId;
    }

    public int getCacheHours() {
        return cacheHours;
    }

    public void setCacheHours(int cacheHours) {
        this.cacheHours = cacheHours;
    }

    /**
     * The application object must implement ApplicationContext or the cast throws
     * ClassCastException. True makes renderAdsFromBUPService drop the cached entry for the format
     * before it renders.
     */
    public boolean shouldClearCache(Context context) {
        ApplicationContext applicationContext = (ApplicationContext) context.getApplicationContext();
        return applicationContext != null && applicationContext.isFFsupported(76);
    }
}
