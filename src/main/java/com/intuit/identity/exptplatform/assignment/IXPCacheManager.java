package com.intuit.identity.exptplatform.assignment;

import com.google.common.cache.Cache;
import com.intuit.identity.exptplatform.assignment.cache.CachingDelegate;
import com.intuit.identity.exptplatform.assignment.cache.LocalCachingDelegate;
import com.intuit.identity.exptplatform.assignment.entities.ActiveExperimentsByBusinessUnit;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.HashConfig;
import com.intuit.identity.exptplatform.assignment.entities.SpectrumCarve;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton class that manages the cache for all the data that needs to be cached on the client side.
 * 
 */
public class IXPCacheManager {

	private final static Logger LOGGER = LoggerFactory.getLogger(IXPCacheManager.class);
	/**
	 * Default provider name, kept when setCacheProvider is never called or is given a null or
	 * empty name.
	 */
	private static String cachingProviderFQN = "google.common.Cache";
	/**
	 * Static and shared by every caller. Stays null until setCacheProvider runs or an accessor
	 * first needs the cache.
	 */
	private static CachingDelegate cachingDelegate = null;
	public static final String LAST_UPDATED_TIME_KEY = "LAST_UPDATED_TIME_KEY";
	public static final String LOCK_NAME = "CACHE_PRIME_OR_REFRESH_LOCK";


	/**
	 * Method for setting the caching provider to use for caching.  Must be called
	 * prior to initialization of Cache Manager to use non-default caching provider.
	 * 
	 * @param FQN Fully qualified classname for caching provider
	 */
	public static void setCacheProvider(String FQN){
		// The provider may be chosen only before a delegate exists or while the delegate reports
		// itself uninitialized. Each such call builds a new delegate, replacing any earlier one.
		if(null == cachingDelegate || !cachingDelegate.isInitialized()){
			if(null != FQN && !FQN.isEmpty()){
				cachingProviderFQN = FQN;
			}
			LOGGER.info("event=CACHE_INIT, message=IXPCacheManager.setCacheProvider, FQN={}", FQN);
			// Receives the argument as given. A null or empty FQN still creates a delegate, while
			// cachingProviderFQN keeps its previous value.
			createCachingDelegateInstance(FQN);
		} else {
			// After initialization, repeating the current name or passing null or empty does
			// nothing. Only a different name throws.
			if(null != FQN &&
					!FQN.isEmpty() &&
					!cachingProviderFQN.equals(FQN)){
				throw new IXPClientInitializationException("IXP cache manager is already initialized with: "
						+ cachingProviderFQN
						+ " Calls to IXPCacheManager.setCacheProvider with a "
						+ "different cachingProvider: "
						+ FQN
						+ " not supported after initialization is complete");
			}
		}
	}
	
	private static String remoteURL;
	
	/**
	 * Method for setting the URL of a remote cache.
	 * 
	 * @param url URL of the remote cache
	 */
	public static void setRemoteCacheURL(String url) {
		remoteURL = url;
	}
	
	private static void createCachingDelegateInstance(String fullyQualifiedCacheName){
		cachingDelegate = new LocalCachingDelegate(fullyQualifiedCacheName);
	}
	
	/**
	 * Construction does no cache work. The delegate is created by the first accessor that needs
	 * it.
	 */
	private IXPCacheManager(){
		LOGGER.info("IXPCacheManager instance created. Initialization delayed to first cache access.");
	}
	
	private static final IXPCacheManager INSTANCE = new IXPCacheManager();
			
	/**
	 * Returns singleton IXPCacheManager instance.
	 * 
	 * @return {@link IXPCacheManager} instance
	 */
	public static IXPCacheManager getInstance(){
		return INSTANCE;
	}

	/**
	 * Method to get the spectrum carve cache.
	 *
	 * @return Returns the cache which contain {@link SpectrumCarve}s
	 */
	public Cache<Integer, SpectrumCarve> getSpectrumCarveCache() {
		initCachingDelegate();
		return cachingDelegate.getSpectrumCarveCache();
	}

	/**
	 * Method to get the hash config cache.
	 *
	 * @return Returns the cache which contain {@link HashConfig}s
	 */
	public Cache<String, HashConfig> getHashConfigCache() {
		initCachingDelegate();
		return cachingDelegate.getHashConfigCache();
	}

	/**
	 * Method to get the experiment cache.
	 *
	 * @return Returns the cache which contain {@link Experiment}s
	 */
	public Cache<Integer, Experiment> getExperimentCache() {
		initCachingDelegate();
		return cachingDelegate.getExperimentCache();
	}

	/**
	 * Method to get the experiment cache to hold expts evicted from active expt cache.
	 *
	 * @return Returns the cache which contain evicted {@link Experiment}s
	 */
	public Cache<Integer, Experiment> getEvictedExperimentCache() {
		initCachingDelegate();
		return cachingDelegate.getEvictedExperimentCache();
	}

	/**
	 * Method to get the experiment list cache, keyed by business unit.
	 *
	 * @return Returns the cache which contain {@link ActiveExperimentsByBusinessUnit}
	 */
	public Cache<String, ActiveExperimentsByBusinessUnit> getExperimentListByBUCache() {
		initCachingDelegate();
		return cachingDelegate.getExperimentListByBUCache();
	}

	/**
	 * Keeps Last Updated Time Key
	 * @return the cache holding the last updated times
	 */
	public Cache<String,Long> lastUpdated() {
		initCachingDelegate();
		return cachingDelegate.getLastUpdatedFrom();
	}

	public  Cache<String, Long> getFeatureFlagCache() {
		initCachingDelegate();
		return cachingDelegate.getFeatureFlagCache();
	}

	public TaggedIdList getWLTaggedIdList() {
		initCachingDelegate();
		return cachingDelegate.getWLTaggedIdList();
	}

	public TaggedIdList getBLTaggedIdList() {
		initCachingDelegate();
		return cachingDelegate.getBLTaggedIdList();
	}

	/**
	 * Acquires the named lock through the caching delegate.
	 *
	 * @param lockName name of the lock
	 * @param waittimeout time to wait for the lock
	 */
	public boolean lock(String lockName, int waittimeout){
		initCachingDelegate();
		// The result and the meaning of waittimeout come from the delegate. Pair each successful
		// lock with unlock on the same name.
		return cachingDelegate.lock(lockName, waittimeout);
	}

	/**
	 * Releases the named lock through the caching delegate.
	 *
	 * @param lockName name of the lock
	 */
	public boolean unlock(String lockName){
		initCachingDelegate();
		return cachingDelegate.unlock(lockName);
	}

	/**
	 * Used to close the cache. Should be called at the end of using the client
	 */
	public void close() {
		// Unlike the accessors, close() does not create a delegate. It must follow a cache access
		// or a setCacheProvider call, otherwise cachingDelegate is still null.
		cachingDelegate.close();
	}

	public String getCacheProvider(){
		return cachingProviderFQN;
	}
	
	/**
	 * Creates the delegate from whatever provider name is stored at the time of the first access.
	 */
	private void initCachingDelegate(){
		synchronized (IXPCacheManager.class) {
			if(null == cachingDelegate) {
				createCachingDelegateInstance(cachingProviderFQN);
			}
		}
	}

}
