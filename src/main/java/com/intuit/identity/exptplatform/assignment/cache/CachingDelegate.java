/*
 * Declares the contract for a store of assignment data: named caches of spectrum carves, hash
 * configs, experiments, per-business-unit experiment lists, evicted experiments, feature-flag ids
 * and last-update timestamps, plus the WL and BL tagged id lists. The string constants name those
 * caches and are used as map keys by implementations such as the local one. Callers can create
 * caches, take and release named locks, check initialization and close the store.
 */
package com.intuit.identity.exptplatform.assignment.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.intuit.identity.exptplatform.assignment.TaggedIdList;
import com.intuit.identity.exptplatform.assignment.entities.ActiveExperimentsByBusinessUnit;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.HashConfig;
import com.intuit.identity.exptplatform.assignment.entities.SpectrumCarve;

public interface CachingDelegate {
    String SPECTRUM_CARVE = "SpectrumCarve";
    String BU_TO_HC = "BusinessUnitToHashConfig";
    /**
     * Key for the cache returned by getLastUpdatedFrom, which maps strings to Long values.
     */
    String LAST_UPDATED_CACHE_TIME_STAMP = "LastUpdatedCacheTimeStamp";
    String EXPERIMENT = "Experiment";
    String BU_TO_EXP_LIST = "BusinessUnitToExperimentList";
    String EVICTED_EXPERIMENTS = "EvictedExperiments";
    String FEATURE_FLAG_KEY_TO_ID = "FeatureFlagKeyToId";

    void close();

    boolean isInitialized();

    boolean lock(String lockName, int waitTimeout);

    boolean unlock(String lockName);

    void createCache(final String cacheName, final Class keyType, final Class valueType);

    void createCache(final String cacheName, final Class keyType, final Class valueType, CacheBuilder builder);

    Cache<Integer, SpectrumCarve> getSpectrumCarveCache();

    Cache<String, HashConfig> getHashConfigCache();

    Cache<Integer, Experiment> getExperimentCache();

    Cache<String, ActiveExperimentsByBusinessUnit> getExperimentListByBUCache();

    Cache<String, Long> getFeatureFlagCache();

    Cache<String, Long> getLastUpdatedFrom();

    TaggedIdList getWLTaggedIdList();

    TaggedIdList getBLTaggedIdList();

    Cache<Integer, Experiment> getEvictedExperimentCache();
}
