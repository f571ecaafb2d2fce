/*
 * Keeps the shared in-memory experiment caches in step with data from the experiment data service.
 * primeCaches stores the caller's scope for experiments or feature flags, fetches a priming object
 * and hands it to primeOrUpdateExperimentCaches. That method filters entries by the stored scopes,
 * fills the experiment, feature flag and per-business-unit list caches, evicts paused or completed
 * entries on refresh, then loads spectrum carves and hash configs. A scheduled cleaner started by
 * startExpiredExperimentsCleaner removes non-running or past-end experiments from the
 * per-business-unit lists. Both paths take the cache manager's CACHE_PRIME_OR_REFRESH_LOCK so they
 * never overlap, and the per-unit locks in lockMap guard each unit's active list.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import com.google.common.cache.Cache;
import com.intuit.identity.exptplatform.assignment.IXPCacheManager;
import com.intuit.identity.exptplatform.assignment.TaggedIdList;
import com.intuit.identity.exptplatform.assignment.entities.ActiveExperimentsByBusinessUnit;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.ExperimentImpl;
import com.intuit.identity.exptplatform.assignment.entities.HashConfig;
import com.intuit.identity.exptplatform.assignment.entities.SpectrumCarve;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentStatusEnum;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentTypeEnum;
import com.intuit.identity.exptplatform.enums.CacheElementTypeEnum;
import com.intuit.identity.exptplatform.sdk.client.MonitoringService;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.featureflag.FeatureFlagClientImpl;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CacheService Abstraction layer which interacts with all caches to maintain and update experiment data.
 */
class CacheServices {

    private static final Logger LOG = LoggerFactory.getLogger(CacheServices.class);
    /**
     * Null until startExpiredExperimentsCleaner runs; shutdown stops it and sets it back to null
     * so a later start can create a fresh pool.
     */
    private static ScheduledExecutorService exptExpiryExecutor;
    /**
     * One read-write lock per business unit name. The cleaner creates one the first time it meets
     * a unit, and the new-unit step of primeOrUpdateExperimentCaches puts a fresh one; the refresh
     * merge looks the unit's lock up here before rewriting its list.
     */
    private static final Map<String, ReentrantReadWriteLock> lockMap = new HashMap<>();
    /**
     * Scope from the last primeCaches call whose element type was EXPERIMENTS_ONLY; it filters
     * non-feature-flag entries on that call and every later refresh, and null means no filtering.
     */
    private static CacheScope exptCacheScope = null;
    /**
     * Scope from the last primeCaches call whose element type was FEATURE_FLAGS_ONLY; it filters
     * feature flag entries the same way, and null means no filtering.
     */
    private static CacheScope featureFlagCacheScope = null;

    /**
     * Initialize daemon thread pool for expired experiments cleaner.
     * Scheduled task to check for expired experiments every 10 minutes (every 500 ms in test mode).
     * @param test mode
     */
    static void startExpiredExperimentsCleaner(final boolean test) {
        // Default period of 600 seconds, that is every 10 minutes.
        int frequency = 600;
        TimeUnit unit = TimeUnit.SECONDS;

        //Hook to enable changing cache expiry frequencies which is used for testing.
        if (test) {
            frequency = 500;
            unit = TimeUnit.MILLISECONDS;
        }

        exptExpiryExecutor = new AllExceptionsHandledScheduledThreadPoolExecutor(2, "ExptExpiryPool", true);
        // Fixed-rate schedule: the first run comes 3 units after start (3 seconds normally, 3 ms
        // in test mode), then one every frequency units.
        exptExpiryExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                final IXPCacheManager ixpCacheManager = IXPCacheManager.getInstance();

                // Same lock name as primeOrUpdateExperimentCaches, so expiry never runs during a
                // prime or refresh; if the lock is not obtained within 300 this run is skipped,
                // and the return sits before the try so no unlock is attempted for a lock not
                // held.
                final boolean lockAcquired = ixpCacheManager.lock("CACHE_PRIME_OR_REFRESH_LOCK", 300);
                if (!lockAcquired) {
                    return;
                }

                try {
                    LOG.info("event=EXPIRY_THREAD_RUN, message=SEARCH_FOR_EXPIRED_EXPTS");

                    // Iterates the live map view of the per-business-unit list cache, one entry
                    // per unit.
                    for (final Map.Entry<String, ActiveExperimentsByBusinessUnit> entry : IXPCacheManager.getInstance().getExperimentListByBUCache().asMap().entrySet()) {
                        final ActiveExperimentsByBusinessUnit activeExperimentsByBusinessUnit = entry.getValue();
                        final String businessUnitName = activeExperimentsByBusinessUnit.getBusinessUnitName();

                        // A unit seen here for the first time gets its lock created lazily so the
                        // write lock below always has an object.
                        ReentrantReadWriteLock lock = lockMap.get(businessUnitName);
                        if (lock == null) {
                            lock = new ReentrantReadWriteLock();
                            lockMap.put(businessUnitName, lock);
                        }

                        if (activeExperimentsByBusinessUnit != null) {
                            final Lock writeLock = lock.writeLock();
                            writeLock.lock();

                            try {
                                // The list is filtered in place and then set back on the same
                                // holder while the unit's write lock is held.
                                List<Experiment> activeExperiments = activeExperimentsByBusinessUnit.getActiveExperiments();
                                // Call to remove inactive experiments.
                                final List<Experiment> expiredTaggedIds = removeInactiveExperiments(activeExperiments);

                                if ((expiredTaggedIds != null) && (expiredTaggedIds.size() > 0)) {
                                    activeExperiments.removeAll(expiredTaggedIds);
                                    activeExperimentsByBusinessUnit.setActiveExperiments(activeExperiments);
                                }
                            } finally {
                                // Release the BU specific lock
                                writeLock.unlock();
                            }
                        }
                    }
                } catch (Exception ex) {
                    //Catch all exception.
                    LOG.error("event=EXPIRATION_THREAD_ERROR, message=CACHE_EXPIRY_THREAD_FAILURE, exception={}", ex);
                } finally {
                    // Reached only after the lock was acquired, so each run releases exactly the
                    // lock it took, even when the loop throws.
                    ixpCacheManager.unlock("CACHE_PRIME_OR_REFRESH_LOCK");
                }
            }
        }, 3, frequency, unit);
    }

    /**
     * Walks all experiments and removes experiments that are not running or whose end time has passed.
     * @param experiments list of all running experiments
     * @return list of removed experiments
     */
    static List<Experiment> removeInactiveExperiments(final List<Experiment> experiments) {
        // Collects every experiment that was evicted so the caller can drop the same objects from
        // its business-unit list.
        final List<Experiment> removedExperiments = new ArrayList<>();
        final Cache<Integer, Experiment> coreCache = IXPCacheManager.getInstance().getExperimentCache();

        for (final Experiment experiment : experiments) {
            // Any status other than RUNNING, such as PAUSED or COMPLETED, is removed no matter
            // what its end time is.
            if (experiment.getExperimentStatus() != ExperimentStatusEnum.RUNNING) {
                removeInactiveExperiment("REMOVE_INACTIVE_EXPERIMENTS", removedExperiments, experiment);
            } else {
                // Milliseconds since the epoch; a running experiment is removed only when now is
                // strictly later, so an end time of 1000 with now at 1001 is removed while now at
                // 1000 is kept.
                long endTime = experiment.getEndTime().getTime();
                //Experiment with endtime less than currenttime means it is already expired, so remove it from cache.
                if (System.currentTimeMillis() > endTime) {
                    removeInactiveExperiment("REMOVE_EXPIRED_EXPERIMENTS", removedExperiments, experiment);
                }
            }
        }

        return removedExperiments;
    }

    /**
     * Steps run in order: clear tagged id lists if the flag bit is set, drop the experiment from
     * the core cache, mark it COMPLETED, park it in the evicted cache, log, then append it to the
     * caller's list. The cast requires every experiment to be an ExperimentImpl, otherwise a
     * ClassCastException is raised.
     */
    private static void removeInactiveExperiment(final String event, final List<Experiment> inactiveExpts, final Experiment experiment) {
        final Cache<Integer, Experiment> coreCache = IXPCacheManager.getInstance().getExperimentCache();
        // take care of tagged ids in the experiment cache
        removeTaggedIds(experiment);
        // experiments cache
        coreCache.invalidate(experiment.getId());
        // evicted cache
        final Cache<Integer, Experiment> evictedCache = IXPCacheManager.getInstance().getEvictedExperimentCache();
        ((ExperimentImpl) experiment).setExperimentStatus(ExperimentStatusEnum.COMPLETED);
        // An experiment already in the evicted cache keeps its stored copy; the status change
        // above still applies to the object passed in.
        if (evictedCache.getIfPresent(experiment.getId()) == null) {
            evictedCache.put(experiment.getId(), experiment);
        }
        LOG.info("event=" + event + " message=SUCCESS, expId={}", experiment.getId());
        inactiveExpts.add(experiment);
    }

    private static void removeTaggedIds(final Experiment experiment) {
        // Returns unless bit 3 of the flags is set; flags 10 (binary 1010) gives 10 & 8 = 8 and
        // continues, while flags 5 (binary 0101) gives 0 and returns.
        if ((((ExperimentImpl) experiment).getExperimentFlags() & (1 << 3)) != (1 << 3)) {
            return;
        }

        // Only tagged-id and feature-flag types reach the clear, and it empties both shared
        // whitelist and blacklist tagged id lists entirely, not just this experiment's ids.
        if (experiment.getExperimentType().equals(ExperimentTypeEnum.TAGGED_IDS) || experiment.getExperimentType().equals(ExperimentTypeEnum.FEATURE_FLAG)) {
            final TaggedIdList wlTaggedIdList = IXPCacheManager.getInstance().getWLTaggedIdList();
            final TaggedIdList blTaggedIdList = IXPCacheManager.getInstance().getBLTaggedIdList();
            wlTaggedIdList.clear();
            blTaggedIdList.clear();
        }
    }

    /**
     * The event name appears only in the per-item logs, which are written only while priming; on
     * refresh the caches are still updated, just without logging.
     */
    private static void primeSpectrumAndHashConfigCaches(final CachePrimingObject cachePrimingObject, final boolean isCacheBeingPrimed) {
        String event;
        if (isCacheBeingPrimed) {
            event = "CACHE_INIT";
        } else {
            event = "REFRESH_EXPT";
        }

        // spectrum carve cache
        final Cache<Integer, SpectrumCarve> spectrumCarveCache = IXPCacheManager.getInstance().getSpectrumCarveCache();
        final List<SpectrumCarve> carves = cachePrimingObject.getSpectrumCarves();
        if ((carves != null) && (carves.size() > 0)) {
            for (final SpectrumCarve carve : carves) {
                // Rebuilds the carve's bit set from its reserved cells array; a single stored word
                // of 5 (binary 101) yields bits 0 and 2 set.
                carve.setReservedBits(BitSet.valueOf(carve.getReservedCells()));
                if (isCacheBeingPrimed) {
                    LOG.info("event=" + event + ", message=SPECTRUM_CARVE_RECEIVED, spectrumId=" + carve.getId());
                }
                // Keyed by carve id, so a later carve with the same id overwrites the earlier one.
                spectrumCarveCache.put(carve.getId(), carve);
            }
        }

        // hash config cache
        final Cache<String, HashConfig> hashConfigCache = IXPCacheManager.getInstance().getHashConfigCache();
        final List<HashConfig> hashConfigs = cachePrimingObject.getHashConfigs();
        if ((hashConfigs != null) && (hashConfigs.size() > 0)) {
            for (final HashConfig hashConfig : hashConfigs) {
                if (isCacheBeingPrimed) {
                    LOG.info("event=" + event + ", message=HASH_CONFIG_RECEIVED, hashConfig=" + hashConfig.toString());
                }
                // Keyed by business unit, so when several configs name the same unit the last one
                // in the list wins.
                hashConfigCache.put(hashConfig.getBusinessUnit(), hashConfig);
            }
        }
    }

    /**
     * Method to prime caches with Experiment data based on Cache scope provided.
     * @param clientInfo initialization request originators client info.
     * @param cacheScope Optional filter to reduce experiment data
     * @throws IXPClientInitializationException when the data service returns no data
     */
    static void primeCaches(final ClientInfo clientInfo, final CacheScope cacheScope, final ExperimentDataService experimentDataService) throws IXPClientInitializationException {
        // Only EXPERIMENTS_ONLY and FEATURE_FLAGS_ONLY scopes are stored for later filtering; any
        // other element type leaves both stored scopes as they were but is still sent to the data
        // service.
        if (cacheScope.getCacheElementType() == CacheElementTypeEnum.EXPERIMENTS_ONLY) {
            exptCacheScope = cacheScope;
        } else if (cacheScope.getCacheElementType() == CacheElementTypeEnum.FEATURE_FLAGS_ONLY) {
            featureFlagCacheScope = cacheScope;
        }

        final CachePrimingObject cachePrimingObject = experimentDataService.getActiveExperiments(cacheScope);
        // A null result is the only failure raised here; a non-null object with no experiment list
        // is ignored quietly by primeOrUpdateExperimentCaches.
        if (cachePrimingObject == null) {
            LOG.error("clientInfo={}, event=PRIME_CACHES, message=INITIALIZATION_FAILED returned null so cache were not primed for the cacheScope={}", clientInfo, cacheScope);
            throw new IXPClientInitializationException("clientInfo=" + clientInfo + ", event=PRIME_CACHES, message=INITIALIZATION_FAILED  config service returned NULL");
        }

        // Passing true keeps paused or completed entries in the caches and records the
        // last-updated time; if the shared lock cannot be taken this returns without priming and
        // without an error.
        primeOrUpdateExperimentCaches(cachePrimingObject, true);
    }

    /**
     * Primes or refreshes the experiment, feature flag, spectrum carve and hash config caches.
     *
     * @param cachePrimingObject contains objects used to initialize/update caches
     * @param isCacheBeingPrimed if cache is being primed or if it is a refresh
     */
    static void primeOrUpdateExperimentCaches(final CachePrimingObject cachePrimingObject, final boolean isCacheBeingPrimed) {
        // Prevent multiple cache prime/refresh operations from executing at the same time.
        final IXPCacheManager ixpCacheManager = IXPCacheManager.getInstance();
        // Shared with the expiry cleaner; on timeout nothing is updated and the early return skips
        // the finally block, so no unlock is attempted.
        final boolean lockAcquired = ixpCacheManager.lock("CACHE_PRIME_OR_REFRESH_LOCK", 300);
        if (!lockAcquired) {
            return;
        }

        try {
            String event;
            if (isCacheBeingPrimed) {
                event = "CACHE_INIT";
            } else {
                event = "REFRESH_EXPT";
            }

            // Checked after the lock is taken, so the finally block still releases it on this
            // early return.
            if (cachePrimingObject == null) {
                LOG.info("event=" + event + ", message=CACHE_PRIME_OBJ_NULL");
                return;
            }

            final List<Experiment> experiments = cachePrimingObject.getActiveExperiments();
            if (experiments == null) {
                LOG.info("event=" + event + ", message=EXPT_LIST_NULL");
                return;
            }

            // Totals sent to monitoring; entries are counted after scope filtering but before the
            // paused check, so paused or completed entries are included in exptCount and ffCount
            // as well as the paused totals.
            final AtomicInteger exptCount = new AtomicInteger(0);
            final AtomicInteger ffCount = new AtomicInteger(0);
            final AtomicInteger pausedExptCount = new AtomicInteger(0);
            final AtomicInteger pausedFFCount = new AtomicInteger(0);
            // Experiment counts per business unit; feature flag counts use the key unit + ":" +
            // application + subEnvironment with nothing between the last two, so unit TAX,
            // application web and subEnvironment qa gives TAX:webqa.
            final Map<String, Integer> exptCountMap = new HashMap<>();
            final Map<String, Integer> ffCountMap = new HashMap<>();

            // Get experiments cache & evicted experiments cache
            final Cache<Integer, Experiment> coreCache = ixpCacheManager.getExperimentCache();
            final Cache<String, Long> featureFlagCache = ixpCacheManager.getFeatureFlagCache();
            final Cache<Integer, Experiment> evictedCache = IXPCacheManager.getInstance().getEvictedExperimentCache();
            // Paused or completed experiments per business unit on refresh, later subtracted from
            // each unit's merged list; tempActiveExptList holds this batch's active non-flag
            // experiments per unit.
            final Map<String, List<Experiment>> buPausedExptMap = new HashMap<>();
            final Map<String, List<Experiment>> tempActiveExptList = new HashMap<>();

            final Cache<String, ActiveExperimentsByBusinessUnit> exptListByBuCache = IXPCacheManager.getInstance().getExperimentListByBUCache();

            // Non-flag experiments whose unit had no list-cache entry when they were processed;
            // they become new unit entries after the loop, so a new unit's experiments in this
            // batch all collect here.
            Map<String, List<Experiment>> newTempExptList = new HashMap<>();

            // iterate through all the active experiments
            for (final Experiment experiment : experiments) {
                // type - experiment, feature flag,
                // status - paused, completed, running
                final ExperimentStatusEnum exptStatus = experiment.getExperimentStatus();
                final String bu = experiment.getBusinessUnit();
                boolean isFeatureFlag = experiment.getExperimentType().equals(ExperimentTypeEnum.FEATURE_FLAG);

                // filter, if data (experiments / feature flags)does not match the scope at the time of init / refresh, don't add

                if (!isFeatureFlag) {
                    // Each of application names, countries and business units is applied only when
                    // non-null, and the experiment must be in every non-null set; countries {US}
                    // with an experiment country CA skips it, so it is neither counted nor cached.
                    if (exptCacheScope != null) {
                        if ((exptCacheScope.getApplicationNames() != null) && !exptCacheScope.getApplicationNames().contains(experiment.getApplication())) {
                            continue;
                        }

                        if ((exptCacheScope.getCountries() != null) && !exptCacheScope.getCountries().contains(experiment.getCountry())) {
                            continue;
                        }

                        if ((exptCacheScope.getBusinessUnits() != null) && !exptCacheScope.getBusinessUnits().contains(experiment.getBusinessUnit())) {
                            continue;
                        }
                    }
                } else {
                    // Same three checks for feature flags against the feature flag scope.
                    if (featureFlagCacheScope != null) {
                        if ((featureFlagCacheScope.getApplicationNames() != null) && !featureFlagCacheScope.getApplicationNames().contains(experiment.getApplication())) {
                            continue;
                        }

                        if ((featureFlagCacheScope.getCountries() != null) && !featureFlagCacheScope.getCountries().contains(experiment.getCountry())) {
                            continue;
                        }

                        if ((featureFlagCacheScope.getBusinessUnits() != null) && !featureFlagCacheScope.getBusinessUnits().contains(experiment.getBusinessUnit())) {
                            continue;
                        }
                    }
                }


                if (!isFeatureFlag) {
                    exptCount.getAndIncrement();
                    Integer buCountValue = exptCountMap.get(bu);
                    if (buCountValue == null) {
                        buCountValue = 0;
                    }
                    exptCountMap.put(bu, buCountValue + 1);
                } else {
                    ffCount.getAndIncrement();
                    String ffBuKey = experiment.getBusinessUnit() + ":" + experiment.getApplication() + experiment.getSubEnvironment();
                    Integer ffBuCountValue = ffCountMap.get(ffBuKey);
                    if (ffBuCountValue == null) {
                        ffBuCountValue = 0;
                    }
                    ffCountMap.put(ffBuKey, ffBuCountValue + 1);


                    // Put only when the key is absent, so an existing entry keeps its first id;
                    // the paused path below invalidates the key so a later refresh can store it
                    // again.
                    String keyForFFcache = FeatureFlagClientImpl.getKeyForFFCache(experiment.getKey(), experiment.getSubEnvironment());
                    final Long ffCacheValue = featureFlagCache.getIfPresent(keyForFFcache);
                    if (ffCacheValue == null) {
                        featureFlagCache.put(keyForFFcache, (long) experiment.getId());
                    }
                }


                // paused or completed experiments are evicted on refresh and not processed further
                if (!isCacheBeingPrimed && (exptStatus.equals(ExperimentStatusEnum.PAUSED) || exptStatus.equals(ExperimentStatusEnum.COMPLETED))) {
                    // Only on refresh: while priming, paused or completed entries are cached like
                    // running ones.
                    List<Experiment> pausedExptVal = buPausedExptMap.get(experiment.getBusinessUnit());
                    if (pausedExptVal == null) {
                        pausedExptVal = new ArrayList<>();
                        buPausedExptMap.put(experiment.getBusinessUnit(), pausedExptVal);

                    }
                    LOG.info("event={}, message=EXPT_PAUSED_OR_COMPLETED, expId={}, isFF={}", event, experiment.getId(), isFeatureFlag);
                    pausedExptVal.add(experiment);
                    // Dropped from the core cache and parked in the evicted cache unless an entry
                    // for that id is already there.
                    coreCache.invalidate(experiment.getId());
                    if (evictedCache.getIfPresent(experiment.getId()) == null) {
                        evictedCache.put(experiment.getId(), experiment);
                    }

                    if (!isFeatureFlag) {
                        pausedExptCount.incrementAndGet();
                        if (evictedCache.getIfPresent(experiment.getId()) == null) {
                            evictedCache.put(experiment.getId(), experiment);
                        }
                    } else {
                        // Feature flags also lose their feature flag cache key.
                        pausedFFCount.incrementAndGet();
                        String keyForFFcache = FeatureFlagClientImpl.getKeyForFFCache(experiment.getKey(), experiment.getSubEnvironment());
                        featureFlagCache.invalidate(keyForFFcache);
                    }

                    // Skips caching and the business-unit lists for this entry.
                    continue;
                }
                List<Experiment> activeExptVal;
                // Only non-flag experiments go into business-unit lists; feature flags live only
                // in the core and feature flag caches.
                if (!isFeatureFlag) {
                    activeExptVal = tempActiveExptList.get(bu);
                    if (activeExptVal == null) {
                        activeExptVal = new ArrayList<>();
                        tempActiveExptList.put(bu, activeExptVal);
                    }
                    activeExptVal.add(experiment);
                }

                // cache the experiment
                coreCache.put(experiment.getId(), experiment);
                // take care of wl and bl tagged id lists
                removeTaggedIds(experiment);
                // Uses the list cache as it stands during the loop; new unit entries are written
                // only after the loop, so the check stays true for all of a new unit's experiments
                // in this batch.
                if (!isFeatureFlag && exptListByBuCache.getIfPresent(bu) == null) {
                    activeExptVal = newTempExptList.get(bu);
                    if (activeExptVal == null) {
                        activeExptVal = new ArrayList<>();
                        newTempExptList.put(bu, activeExptVal);
                    }
                    activeExptVal.add(experiment);
                }
            }

            // On refresh each existing unit's list becomes the union of this batch's active
            // entries and its current list, minus this batch's paused ones; current {1,2}, active
            // {2,3}, paused {1} gives {2,3}. Entries absent from the batch stay until the cleaner
            // removes them, and duplicates are merged by the experiments' equals and hashCode.
            if (!isCacheBeingPrimed) {
                // repopulate initialize experiment bu cache
                for (Map.Entry<String, ActiveExperimentsByBusinessUnit> by_bu_expt_map : exptListByBuCache.asMap().entrySet()) {
                    final String bu = by_bu_expt_map.getKey();
                    final ActiveExperimentsByBusinessUnit activeExptsByBu = by_bu_expt_map.getValue();
                    Set<Experiment> bu_experiments = new HashSet<>();

                    // Same per-unit lock the expiry cleaner takes, so a unit's list is rewritten
                    // by one of them at a time.
                    final Lock writeLock = lockMap.get(bu).writeLock();
                    writeLock.lock();
                    try {
                        final List<Experiment> tempExperiments = tempActiveExptList.get(bu);
                        if (tempExperiments != null) {
                            bu_experiments.addAll(tempExperiments);
                        }

                        final List<Experiment> activeExperiments = activeExptsByBu.getActiveExperiments();
                        if (activeExperiments != null) {
                            bu_experiments.addAll(activeExperiments);
                        }

                        List<Experiment> pausedForBusinessUnitList = buPausedExptMap.get(bu);
                        // Order of the rebuilt list follows the hash set, not the incoming order.
                        if (!bu_experiments.isEmpty() && pausedForBusinessUnitList != null) {
                            bu_experiments.removeAll(pausedForBusinessUnitList);
                        }

                        List<Experiment> actual_experiments_list = new ArrayList<>(bu_experiments);
                        List<String> expt_ids = new ArrayList<>();
                        for (final Experiment experiment : actual_experiments_list) {
                            expt_ids.add("" + experiment.getId());
                        }
                        // Logs the final ids, for example [2,3].
                        String exptStr = "[" + StringUtils.join(expt_ids, ',') + "]";
                        LOG.info("event=" + event + ", message=FINAL_BU_EXPTS, buName=" + bu + ", experiments=" + exptStr);
                        activeExptsByBu.setActiveExperiments(actual_experiments_list);
                        exptListByBuCache.put(bu, activeExptsByBu);
                    } finally {
                        // Release the BU specific lock
                        writeLock.unlock();
                    }
                }
            }

            // Each new unit gets a fresh lock placed in lockMap, replacing any existing one, and a
            // new holder with the collected list; while priming this is the only step that fills
            // the list cache.
            if (newTempExptList.size() > 0) {
                for (Map.Entry<String, List<Experiment>> bu_expt_map : newTempExptList.entrySet()) {
                    final String bu = bu_expt_map.getKey();
                    final List<Experiment> experimentList = bu_expt_map.getValue();
                    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
                    lockMap.put(bu, lock);
                    ActiveExperimentsByBusinessUnit activeExp = ActiveExperimentsByBusinessUnit.builder().businessUnitName(bu).build();
                    activeExp.setActiveExperiments(experimentList);
                    exptListByBuCache.put(bu, activeExp);
                }
            }

            // Record the counts of experiments in various states that are being pushed to cache
            MonitoringService.getInstance().monitorCountsAfterInitOrRefresh(isCacheBeingPrimed, exptCount.longValue(), pausedExptCount.longValue(), exptCountMap, ffCount.longValue(), pausedFFCount.longValue(), ffCountMap);

            // load spectrum carves and hash configs
            primeSpectrumAndHashConfigCaches(cachePrimingObject, isCacheBeingPrimed);

            // The last-updated time is recorded only on priming, not on refresh.
            if (isCacheBeingPrimed) {
                // Record the time of the last cache update
                IXPCacheManager.getInstance().lastUpdated().put("LAST_UPDATED_TIME_KEY", System.currentTimeMillis());
            }
        } finally {
            // Released on every path after a successful acquire, including the early returns for
            // null input.
            ixpCacheManager.unlock("CACHE_PRIME_OR_REFRESH_LOCK");
        }
    }

    /**
     * Shutdown the expiry thread.
     */
    static void shutdown() {
        // Allows 40 ms for a running task to finish before forcing a stop; an interrupt while
        // waiting also forces it.
        if ((exptExpiryExecutor != null) && !exptExpiryExecutor.isShutdown()) {
            exptExpiryExecutor.shutdown();
            try {
                if (!exptExpiryExecutor.awaitTermination(40, TimeUnit.MILLISECONDS)) {
                    exptExpiryExecutor.shutdownNow();
                }
            } catch (final InterruptedException ex) {
                exptExpiryExecutor.shutdownNow();
            }
            exptExpiryExecutor = null;
        }

        // With both scopes cleared, later primes or refreshes apply no filtering until primeCaches
        // stores a new scope.
        exptCacheScope = null;
        featureFlagCacheScope = null;

    }
}
