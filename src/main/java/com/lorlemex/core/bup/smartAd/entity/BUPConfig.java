/*
 * Carries the settings for one offer placement: the service path, the site, page and format ids, a
 * tracking event name, and how many hours cached offers may be kept before clearing. Whether the
 * cache should be cleared is read from the app delegate once, when the config is built.
 */
package com.lorlemex.core.bup.smartAd.entity;

import com.lorlemex.data.util.App;

public class BUPConfig{
    private String bupServicePath;
    private Integer siteId;
    private Integer pageId;
    private String formatId;
    private boolean shouldClearCache;
    private String offerLoadTrackingEventName;
    private int cacheHours;
    /**
     * Used by the five-argument constructor, so configs built without an explicit value get 4
     * hours.
     */
    private final int DEFAULT_CACHE_HOURS = 4;

    public BUPConfig(String bupServicePath, Integer siteId, Integer pageId, String formatId, int hoursUntilCacheCanBeCleared, String offerLoadTrackingEventName){
        this.bupServicePath = bupServicePath;
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.offerLoadTrackingEventName = offerLoadTrackingEventName;
        // Captured once here; a later change in the delegate's answer is not seen by this config.
        this.shouldClearCache = App.getDelegate().supports(76);
        this.cacheHours = hoursUntilCacheCanBeCleared;
    }

    public BUPConfig(String bupServicePath, Integer siteId, Integer pageId, String formatId, String offerLoadTrackingEventName){
        this.bupServicePath = bupServicePath;
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.offerLoadTrackingEventName = offerLoadTrackingEventName;
        this.shouldClearCache = App.getDelegate().supports(76);
        this.cacheHours = DEFAULT_CACHE_HOURS;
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

    public String getFormatId() {
        return formatId;
    }

    public boolean shouldClearCache() {
        return shouldClearCache;
    }

    public String getOfferLoadTrackingEventName() {
        return offerLoadTrackingEventName;
    }

    public int getCacheHours() {
        return cacheHours;
    }
}
