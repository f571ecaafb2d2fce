/*
 * Keeps the in-memory experiment caches of IXPCacheManager filled and current. primeCaches loads
 * active experiments from a data service and hands them to primeOrUpdateExperimentCaches, which
 * fills the experiment cache, groups experiments into per-business-unit buckets and refreshes the
 * spectrum carve and hash config caches; with priming false the same method applies an update. A
 * cleaner from startExpiredExperimentsCleaner periodically removes experiments past their end time
 * from the buckets. Every change to an existing bucket's list here happens under that business
 * unit's write lock from lockMap.
 */
package com.intuit.identity.exptplatform.android.engine;

import com.google.common.cache.Cache;
import com.intuit.identity.exptplatform.sdk.engine.AllExceptionsHandledScheduledThreadPoolExecutor;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.android.client.ExperimentDataService;
import com.intuit.identity.exptplatform.android.client.IXPConfig;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.assignment.IXPCacheManager;
import com.intuit.identity.exptplatform.assignment.TaggedIdList;
import com.intuit.identity.exptplatform.assignment.entities.ActiveExperimentsByBusinessUnit;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.HashConfig;
import com.intuit.identity.exptplatform.assignment.entities.SpectrumCarve;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentStatusEnum;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentTypeEnum;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class CacheServices {
    
    /**
     * One read-write lock per business unit name, shared by the cleaner and the update path. An
     * entry is added when a business unit first gets a bucket, before the bucket is put in the
     * cache, and this class never removes entries.
     */
    private static final Map<String, ReentrantReadWriteLock> lockMap = new ConcurrentHashMap<String, ReentrantReadWriteLock>();
    
    /**
     * Returns the executor so the caller can shut it down. The initial delay of 3 uses the same
     * unit as the period, so the first run comes after 3 seconds normally and after 3 milliseconds
     * with fastClean.
     */
    static ScheduledExecutorService startExpiredExperimentsCleaner(boolean fastClean) {

    // every 600 seconds, or every 500 milliseconds when fastClean is set
    TimeUnit nanoSeconds = TimeUnit.SECONDS;
    int scheduledPeriod = 600;
    // Comparing with Boolean.TRUE unboxes it, so this is a plain true test of fastClean.
    if (fastClean == Boolean.TRUE) {
        nanoSeconds = TimeUnit.MILLISECONDS;
        scheduledPeriod = 500;
    }
    
    AllExceptionsHandledScheduledThreadPoolExecutor expiredExptCleaner
            = new AllExceptionsHandledScheduledThreadPoolExecutor(2, "ExptExpiryPool", true);

    expiredExptCleaner.scheduleAtFixedRate(new Runnable() {

        @Override
        public void run() {
            try {

                for (Map.Entry<String, ActiveExperimentsByBusinessUnit> exptsBucketsForAt
                        : IXPCacheManager.getInstance().getExperimentListByBUCache().asMap().entrySet()) {
                    
                    ActiveExperimentsByBusinessUnit activeExperiments = exptsBucketsForAt.getValue();
                    String businessUnit = activeExperiments.getBusinessUnitName();
                    // The lock is looked up by the bucket's own name, which
                    // primeOrUpdateExperimentCaches registers under the same string it uses as the
                    // cache key.
                    ReentrantReadWriteLock buLock = lockMap.get(businessUnit);

                    if (activeExperiments != null) {
                        
                        // Write lock because the bucket's list is changed in place and set again;
                        // the update path takes this same lock before merging.
                        Lock expiryLock = buLock.writeLock();
                        expiryLock.lock();

                        try {
                            
                            List<Experiment> existingActiveExpts = activeExperiments.getActiveExperiments();
                            // removeExpiredExperiments only picks out and invalidates the expired
                            // entries; taking them out of the bucket's list is done here.
                            List<Experiment> expiredExperiments = removeExpiredExperiments(existingActiveExpts);

                            if (expiredExperiments != null && expiredExperiments.size() > 0) {
                                existingActiveExpts.removeAll(expiredExperiments);
                                activeExperiments.setActiveExperiments(existingActiveExpts);
                            }
                        }
                        finally {
                            expiryLock.unlock();
                        }
                    }
                }
            }
            catch (Exception e) {
                // any kind of exceptions would mean, thread would continue to run
            }
        }
    }, 3, scheduledPeriod, nanoSeconds);
    
    return expiredExptCleaner;
}
    
    /**
     * Invalidates the experiments whose end time has passed in the experiment cache and clears the tagged id lists
     * for them.
     * 
     * Use this only under the lock of the cache
     * 
     * @param existingActiveExpts
     * @return the expired experiments
     */
    static List<Experiment> removeExpiredExperiments(List<Experiment> existingActiveExpts) {
        
        List<Experiment> expiredExperiments = new ArrayList<Experiment>();
        
        Cache<Integer, Experiment> experimentCache = IXPCacheManager.getInstance().getExperimentCache();
        Experiment etmpReference = null;
        
        Iterator<Experiment> expItr = existingActiveExpts.iterator();
        
        // The input list is only read, never changed, so callers remove the returned entries
        // themselves, under the lock as the javadoc asks.
        while (expItr.hasNext()) {
             etmpReference = expItr.next();
            
            long expiry = etmpReference.getEndTime().getTime();
            
            // Expired only once the current time is strictly past the end time in milliseconds;
            // the clock is read again for each experiment.
            if (System.currentTimeMillis() > expiry) {                
                removeTaggedIds(etmpReference);               
                // Invalidated by id, so the experiment cache no longer returns it even while the
                // bucket still lists it until the caller prunes the list.
                experimentCache.invalidate(etmpReference.getId());                
                expiredExperiments.add(etmpReference);
            }
        }
        return expiredExperiments;
    }    
    
    /**
     * Clears the white and black tagged id lists when the experiment uses tagged ids.
     * 
     * @param experiment
     */
    static void removeTaggedIds(Experiment experiment) {
        
        TaggedIdList wlTaggedIdList = IXPCacheManager.getInstance().getWLTaggedIdList();
        TaggedIdList blTaggedIdList = IXPCacheManager.getInstance().getBLTaggedIdList();
        
        // For a tagged-id experiment both lists are cleared completely, not only this experiment's
        // ids; other experiment types leave them untouched.
        if (experiment.getExperimentType().equals(ExperimentTypeEnum.TAGGED_IDS)) {            
            wlTaggedIdList.clear();
            blTaggedIdList.clear();
        }
        
    }
    
    /**
     * Replaces entries by key rather than clearing the caches, so carves and hash configs missing
     * from this priming object stay cached.
     */
    private static void primeSpectrumAndHashConfigCaches(CachePrimingObject cpo, boolean priming) {
        
        // populate spectrum cache
        Cache<Integer, SpectrumCarve> spectrumCarvesCache = IXPCacheManager.getInstance().getSpectrumCarveCache();        
        List<SpectrumCarve> spectrumCarves = cpo.getSpectrumCarves();        
        BitSet carveBits = null;
        
        if (spectrumCarves != null && spectrumCarves.size() > 0) {            
            for (SpectrumCarve spectrumCarve : spectrumCarves) {               
                // The reserved cells are converted to a BitSet and stored on the carve before the
                // carve is cached.
                carveBits = BitSet.valueOf(spectrumCarve.getReservedCells());               
                spectrumCarve.setReservedBits(carveBits);                
                spectrumCarvesCache.put(spectrumCarve.getId(), spectrumCarve);
            }
      
        }
        
        // populate hash config cache by business unit
        Cache<String, HashConfig> hashConfigCache = IXPCacheManager.getInstance().getHashConfigCache();
        List<HashConfig> hashConfigs = cpo.getHashConfigs();
        
        if (hashConfigs != null && hashConfigs.size() > 0) {            
            for (HashConfig hashConfig : hashConfigs) {                
                // Keyed by business unit, so when two hash configs share one, the later one in the
                // list wins.
                hashConfigCache.put(hashConfig.getBusinessUnit(), hashConfig);
            }
        }
    }
    
    /**
     * Reads the active experiments from the data service once and primes with priming set to true.
     * A null result throws an exception naming the client info before any cache is touched.
     */
    static void primeCaches(IXPConfig config, ExperimentDataService ds, CacheStateChangeListener listener)
            throws IXPClientInitializationException {

        CachePrimingObject cpo = ds.getActiveExperiments();
        if (cpo == null)
            throw new IXPClientInitializationException("clientInfo=" + config.getClientInfo()
                    + ", event=PRIME_CACHES, "
                    + "message=INITIALIZATION_FAILED  config service returned NULL");

        primeOrUpdateExperimentCaches(cpo, true);
    }
    
    /**
     * Fills the experiment cache with the experiments of the priming object, groups them by business unit and
     * merges them into the business unit cache. On an update (not priming), paused and completed experiments are
     * removed from the caches. Business units not yet cached get a new lock and bucket. Finally the spectrum and
     * hash config caches are filled.
     * 
     * @param cpo
     * @param priming
     */
    static void primeOrUpdateExperimentCaches(CachePrimingObject cpo, boolean priming) {

        // A null priming object or experiment list returns at once, leaving the spectrum and hash
        // config caches unchanged as well.
        if(cpo == null) { return;}
        
        List<Experiment> experiments = cpo.getActiveExperiments();
        if(experiments == null) {  return;  }

        Cache<Integer, Experiment> experimentCache = IXPCacheManager.getInstance().getExperimentCache();

        // expt Cached by BU is for updating Status of paused Expt by BU for all of current global cache
        Map<String, List<Experiment>> exptCachedByBU = new HashMap<String, List<Experiment>>();
        // Three groupings by business unit: exptCachedByBU holds paused or completed experiments
        // to drop, latestExptByBu holds the rest, and newAdditionForBakingOutLock holds those
        // whose business unit has no bucket yet.
        Map<String, List<Experiment>> latestExptByBu = new HashMap<String, List<Experiment>>();

        Cache<String, ActiveExperimentsByBusinessUnit> allExperimentsCache = IXPCacheManager.getInstance()
                .getExperimentListByBUCache();
        Map<String, List<Experiment>> newAdditionForBakingOutLock = new HashMap<String, List<Experiment>>();
        Experiment tempExpt = null;

        Iterator<Experiment> exptIterator = experiments.iterator();
        while (exptIterator.hasNext()) {

            tempExpt = exptIterator.next();
            ExperimentStatusEnum status = tempExpt.getExperimentStatus();

            // Only an update drops paused or completed experiments; while priming, every
            // experiment, whatever its status, takes the else branch and is cached.
            if (!priming && (status.equals(ExperimentStatusEnum.PAUSED) || status.equals(ExperimentStatusEnum.COMPLETED))) {

                List<Experiment> pausedExpts = exptCachedByBU.get(tempExpt.getBusinessUnit());
                if (pausedExpts == null) {
                    pausedExpts = new ArrayList<Experiment>();
                    exptCachedByBU.put(tempExpt.getBusinessUnit(), pausedExpts);
                }
                pausedExpts.add(tempExpt);

                // remove paused or completed experiment from the experiment cache
                experimentCache.invalidate(tempExpt.getId());
            }
            else {

                List<Experiment> newOrActiveExpts = latestExptByBu.get(tempExpt.getBusinessUnit());
                if (newOrActiveExpts == null) {
                    newOrActiveExpts = new ArrayList<Experiment>();
                    latestExptByBu.put(tempExpt.getBusinessUnit(), newOrActiveExpts);
                }
                newOrActiveExpts.add(tempExpt);

                experimentCache.put(tempExpt.getId(), tempExpt);
                // Each experiment cached here also goes through removeTaggedIds, so a tagged-id
                // experiment clears both tagged id lists whenever it is primed or updated.
                removeTaggedIds(tempExpt);

                // Checked against the cache as it was before this call, since new buckets are
                // added only after the loops; an already bucketed business unit is merged below
                // instead, and only when not priming.
                if (allExperimentsCache.getIfPresent(tempExpt.getBusinessUnit()) == null) {

                    // this experiment has not been bucketed, lets bucket it
                    List<Experiment> groupedExperiments = newAdditionForBakingOutLock.get(tempExpt.getBusinessUnit());
                    if (groupedExperiments == null) {
                        groupedExperiments = new ArrayList<Experiment>();
                        newAdditionForBakingOutLock.put(tempExpt.getBusinessUnit(), groupedExperiments);
                    }
                    groupedExperiments.add(tempExpt);
                }
            }
        }

        List<Experiment> updatedList = null;

        // Only buckets that existed before this call are walked here; buckets for new business
        // units are created afterwards, so they are not merged twice.
        if (!priming) {

            for (Map.Entry<String, ActiveExperimentsByBusinessUnit> exptsBucketsForAt
                    : allExperimentsCache.asMap().entrySet()) {

                String bu = exptsBucketsForAt.getKey();
                ActiveExperimentsByBusinessUnit buData = exptsBucketsForAt.getValue();

                // a set merges the lists without duplicates
                Set<Experiment> tempResult = new HashSet<Experiment>();

                // Same lock as the cleaner, so expiry and this merge never change one bucket's
                // list at the same time.
                ReentrantReadWriteLock buLock = lockMap.get(bu);

                Lock updateLock = buLock.writeLock();
                updateLock.lock();

                try {
                    // merge the latest active experiments
                    List<Experiment> currentlyAvailableExpt = latestExptByBu.get(bu);
                    if (currentlyAvailableExpt != null) {
                        tempResult.addAll(currentlyAvailableExpt);
                    }

                    // (a) merge the current cached map - the BU cache may already exist
                    List<Experiment> cachedExpts = buData.getActiveExperiments();
                    if (cachedExpts != null) { tempResult.addAll(cachedExpts); }

                    // (b) remove paused expts from this list - that is something we don't want here
                    List<Experiment> pausedExptForBu = exptCachedByBU.get(bu);
                    // Latest a1 and a2, cached a2 and a3, paused a3 give the set a1, a2, a3 and
                    // then a1, a2. Duplicates collapse by Experiment's equals and hashCode, and
                    // the new list's order follows the set, not the inputs.
                    if (! tempResult.isEmpty() && pausedExptForBu != null) {
                        tempResult.removeAll(pausedExptForBu);
                    }

                    updatedList = new ArrayList<Experiment>(tempResult);

                    buData.setActiveExperiments(updatedList);
                }
                finally {
                    updateLock.unlock();
                }
            }
        }

        // bucket the experiments of business units not yet cached, each with a new lock

        if (newAdditionForBakingOutLock.size() > 0) {

            Iterator<Entry<String, List<Experiment>>> grpedExpItr = newAdditionForBakingOutLock
                    .entrySet().iterator();

            while (grpedExpItr.hasNext()) {

                Entry<String, List<Experiment>> exptByBu = grpedExpItr.next();

                String bu = exptByBu.getKey();
                List<Experiment> exptForBu = exptByBu.getValue();

                // The lock is registered before the bucket is put in the cache, so the cleaner,
                // which finds buckets through the cache, finds a lock for each new one. A lock
                // already stored under the same name is replaced.
                ReentrantReadWriteLock newLock = new ReentrantReadWriteLock();
                lockMap.put(bu, newLock);

                ActiveExperimentsByBusinessUnit buO = ActiveExperimentsByBusinessUnit.builder()
                        .businessUnitName(bu).build();

                // The bucket gets its list before it is published in the cache, so this first
                // write needs no lock.
                buO.setActiveExperiments(exptForBu);
                allExperimentsCache.put(bu, buO);
            }
        }

        // Runs on every call that passed the null checks, for priming and updates alike.
        primeSpectrumAndHashConfigCaches(cpo, priming);

    }
    
    /**
     * Copies the current values of the experiment cache into a new list in the map's iteration
     * order; later cache changes do not alter the list, though the experiment objects themselves
     * are shared.
     */
    static List<Experiment> peekIntoExperimentCache() {
        
        Cache<Integer, Experiment> experimentCache = IXPCacheManager.getInstance().getExperimentCache();     
        List<Experiment> experiments = new ArrayList<Experiment>();
        
        for (Map.Entry<Integer, Experiment> en : experimentCache.asMap().entrySet()) {
            experiments.add(en.getValue());
        }
        
        return experiments;
    }
    
    /**
     * Same kind of snapshot as peekIntoExperimentCache, for spectrum carves.
     */
    static List<SpectrumCarve> peekIntoSpectrumCache() {        
        Cache<Integer, SpectrumCarve> spectrumCache = IXPCacheManager.getInstance().getSpectrumCarveCache();
        List<SpectrumCarve> spectrums = new ArrayList<SpectrumCarve>();        
        for (Map.Entry<Integer, SpectrumCarve> en : spectrumCache.asMap().entrySet()) {
            spectrums.add(en.getValue());
        }
        
        return spectrums;
    }
    /**
     * Same kind of snapshot, for hash configs keyed by business unit.
     */
    static List<HashConfig> peekIntoHashConfig() {
        Cache<String, HashConfig> hashConfigCache = IXPCacheManager.getInstance().getHashConfigCache();
        List<HashConfig> hashConfigs = new ArrayList<HashConfig>();
        
        for (Map.Entry<String, HashConfig> en : hashConfigCache.asMap().entrySet()) {
            hashConfigs.add(en.getValue());
        }
        
        return hashConfigs;
    }
        
}
