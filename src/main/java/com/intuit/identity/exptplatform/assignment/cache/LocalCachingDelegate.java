/*
 * Keeps every cache and both tagged id lists in process memory. initCaches builds them from the
 * constructor, and any getter rebuilds them lazily once close() has reset the creation flag.
 * Creation uses a double-checked lock on cacheInitLock with the cachesCreated flag, so concurrent
 * getters build a single set of caches. Named locks always succeed and createCache does nothing,
 * because the set of caches is fixed in initCaches.
 */
package com.intuit.identity.exptplatform.assignment.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.intuit.identity.exptplatform.assignment.TaggedIdList;
import com.intuit.identity.exptplatform.assignment.entities.ActiveExperimentsByBusinessUnit;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.HashConfig;
import com.intuit.identity.exptplatform.assignment.entities.SpectrumCarve;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocalCachingDelegate implements CachingDelegate {
    private final Object cacheInitLock = new Object();
    /**
     * Maps the CachingDelegate name constants to their caches; it is null until the first
     * initCaches and is replaced by a new map on each rebuild.
     */
    private Map<String, Cache> cacheManager = null;
    private TaggedIdList whiteListTaggedIdList = null;
    private TaggedIdList blackListTaggedIdList = null;
    private String fullyQualifiedCacheName = null;
    /**
     * Per instance, so a constructor call or close() resets only this instance's flag.
     */
    private final AtomicBoolean cachesCreated = new AtomicBoolean(false);

    public LocalCachingDelegate(String fullyQualifiedCacheName) {
        this.fullyQualifiedCacheName = fullyQualifiedCacheName;
        cachesCreated.set(false);
        initCaches();
    }

    @Override
    public boolean isInitialized() {
        return cachesCreated.get();
    }

    @Override
    public boolean lock(String lockName, int waitTimeout) {
        return true;
    }

    @Override
    public boolean unlock(String lockName) {
        return true;
    }

    @Override
    public void createCache(String cacheName, Class keyType, Class valueType) {
        return;
    }

    @Override
    public void createCache(String cacheName, Class keyType, Class valueType, CacheBuilder builder) {
        return;
    }

    @Override
    public Cache<Integer, SpectrumCarve> getSpectrumCarveCache() {
        // Rebuilds if close() ran since the last build, so a getter called after close() gets
        // fresh, empty caches instead of a lookup in the cleared map; every getter below repeats
        // this check.
        if (!cachesCreated.get()) {
            this.initCaches();
        }
        return this.cacheManager.get(SPECTRUM_CARVE);
    }

    @Override
    public Cache<String, HashConfig> getHashConfigCache() {
        if (!cachesCreated.get()) {
            this.initCaches();
        }
        return this.cacheManager.get(BU_TO_HC);
    }

    @Override
    public Cache<Integer, Experiment> getExperimentCache() {
        if (!cachesCreated.get()) {
            this.initCaches();
        }
        return this.cacheManager.get(EXPERIMENT);
    }

    @Override
    public Cache<Integer, Experiment> getEvictedExperimentCache() {
        if (!cachesCreated.get()) {
            this.initCaches();
        }
        return this.cacheManager.get(EVICTED_EXPERIMENTS);
    }

    @Override
    public Cache<String, ActiveExperimentsByBusinessUnit> getExperimentListByBUCache() {
        if (!cachesCreated.get()) {
            this.initCaches();
        }
        return this.cacheManager.get(BU_TO_EXP_LIST);
    }

    @Override
    public Cache<String, Long> getFeatureFlagCache() {
        if (!cachesCreated.get()) {
            this.initCaches();
        }
        return this.cacheManager.get(FEATURE_FLAG_KEY_TO_ID);
    }

    @Override
    public TaggedIdList getWLTaggedIdList() {
        if (!cachesCreated.get()) {
            this.initCaches();
        }
        return this.whiteListTaggedIdList;
    }

    @Override
    public TaggedIdList getBLTaggedIdList() {
        if (!cachesCreated.get()) {
            this.initCaches();
        }
        return this.blackListTaggedIdList;
    }

    @Override
    public Cache<String, Long> getLastUpdatedFrom() {
        if (!cachesCreated.get()) {
            this.initCaches();
        }
        return this.cacheManager.get(LAST_UPDATED_CACHE_TIME_STAMP);
    }

    @Override
    public void close() {
        // Holding the init lock keeps close from interleaving with a rebuild, and resetting the
        // flag first makes later getters rebuild.
        synchronized (cacheInitLock) {
            cachesCreated.set(false);
            if (this.cacheManager != null) {
                // Each cache is invalidated before the map is cleared, so callers still holding a
                // cache reference see it emptied too.
                for (Cache cache : this.cacheManager.values()) {
                    cache.invalidateAll();
                }
                this.cacheManager.clear();
                this.whiteListTaggedIdList.clear();
                this.blackListTaggedIdList.clear();
            }
        }
    }

    private void initCaches() {
        // Fast path without locking; the second check inside the lock covers a thread that waited
        // while another thread finished the build.
        if (cachesCreated.get()) return;

        synchronized (cacheInitLock) {
            if (cachesCreated.get()) return;

            this.cacheManager = new HashMap<>();
            // concurrencyLevel(1) asks Guava for a single internal segment; caches built without
            // size or time limits keep entries until they are invalidated.
            Cache<Integer, SpectrumCarve> scCache = CacheBuilder.newBuilder().concurrencyLevel(1).build();
            this.cacheManager.put(SPECTRUM_CARVE, scCache);

            Cache<String, HashConfig> hcCache = CacheBuilder.newBuilder().concurrencyLevel(1).build();
            this.cacheManager.put(BU_TO_HC, hcCache);

            Cache<String, Long> lastCache = CacheBuilder.newBuilder().concurrencyLevel(1).build();
            this.cacheManager.put(LAST_UPDATED_CACHE_TIME_STAMP, lastCache);

            Cache<Integer, Experiment> experimentCache = CacheBuilder.newBuilder().concurrencyLevel(1).build();
            this.cacheManager.put(EXPERIMENT, experimentCache);

            Cache<String, ActiveExperimentsByBusinessUnit> exptListByBUCache = CacheBuilder.newBuilder().concurrencyLevel(1).build();
            this.cacheManager.put(BU_TO_EXP_LIST, exptListByBUCache);

            // Only evicted experiments expire. Because a write also counts as an access, the write
            // limit governs: an entry written at minute 0 and read at minute 50 is still gone at
            // minute 60.
            Cache<Integer, Experiment> evictedExperimentCache = CacheBuilder.newBuilder().concurrencyLevel(1).expireAfterAccess(1, TimeUnit.HOURS).expireAfterWrite(1, TimeUnit.HOURS).build();
            this.cacheManager.put(EVICTED_EXPERIMENTS, evictedExperimentCache);

            Cache<String, Long> featureFlagCache = CacheBuilder.newBuilder().concurrencyLevel(1).build();
            this.cacheManager.put(FEATURE_FLAG_KEY_TO_ID, featureFlagCache);

            this.whiteListTaggedIdList = new TaggedIdList();
            this.blackListTaggedIdList = new TaggedIdList();
            // The flag is set last, after every cache and list exists, so a thread that reads true
            // through the atomic flag also sees the finished map.
            cachesCreated.set(true);
        }
    }
}
