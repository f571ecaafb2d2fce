/*
 * Polls a data service on a fixed schedule for experiment data changed since the last successful
 * poll, and hands each response to every registered ExperimentDataChangeListener. startUpdates
 * registers a listener and creates or recreates the scheduled task. stopUpdates drops all
 * listeners and shuts the executor down, and shutDownExecutor nulls the executor so the next
 * startUpdates builds a fresh one. Each tick reads a last-updated timestamp from IXPCacheManager's
 * lastUpdated cache and fetches only once pollingInterval seconds have passed since it. The fetch
 * goes straight to the HTTP client or through the Failsafe retry policy and circuit breaker, and
 * failures are reported to cacheStateChangeListener rather than thrown.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import com.intuit.identity.exptplatform.assignment.IXPCacheManager;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataChangeListener;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataProvider;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PollingDataProvider implements ExperimentDataProvider {

    private static final Logger logger = LoggerFactory.getLogger(PollingDataProvider.class);
    private long lastUpdated;
    private ScheduledExecutorService scheduledExecutor;
    private ClientInfo clientInfo;
    private CacheScope cacheScope;
    private URI dataServiceURI;
    private URI cdnDataServiceURI;
    private int dataServiceCXTimeout;
    private int dataServiceReadTimeout;
    private boolean isEnableRetriesAndCircuitBreakers;
    private RetryProperties refreshRetryProperties;
    private int pollingInterval;
    private CacheStateChangeListener cacheStateChangeListener;
    /**
     * Package-private, and set to null by stopUpdates; the polling task copies it into a local
     * before use.
     */
    Set<ExperimentDataChangeListener> listenerSet;
    private int initialDelay;
    private HttpClient.DataServiceHttpClient dataServiceHttpClient;
    private CircuitBreaker circuitBreaker;
    private RetryPolicy retryPolicy;


    public PollingDataProvider(ClientInfo clientInfo, CacheScope cacheScope, URI dataServiceURI,
                               URI cdnDataServiceURI, int dataServiceCXTimeout, int dataServiceReadTimeout,
                               boolean isEnableRetriesAndCircuitBreakers, RetryProperties refreshRetryProperties,
                               int pollingInterval, long lastUpdated, int initialDelay,
                               CacheStateChangeListener cacheStateChangeListener) {
        this.lastUpdated = System.currentTimeMillis();
        this.scheduledExecutor = null;
        this.clientInfo = clientInfo;
        this.cacheScope = cacheScope.clone();
        this.dataServiceURI = dataServiceURI;
        this.cdnDataServiceURI = cdnDataServiceURI;
        this.dataServiceCXTimeout = dataServiceCXTimeout;
        this.dataServiceReadTimeout = dataServiceReadTimeout;
        this.isEnableRetriesAndCircuitBreakers = isEnableRetriesAndCircuitBreakers;
        this.refreshRetryProperties = refreshRetryProperties;
        this.pollingInterval = pollingInterval;
        this.lastUpdated = lastUpdated;
        this.cacheStateChangeListener = cacheStateChangeListener;

        // A copy-on-write set lets the polling thread iterate the listeners while startUpdates
        // adds more, without a ConcurrentModificationException.
        this.listenerSet = new CopyOnWriteArraySet<>();

        this.initialDelay = initialDelay;
        this.dataServiceHttpClient = new HttpClient.DataServiceHttpClient(clientInfo, dataServiceURI,
                cdnDataServiceURI, dataServiceCXTimeout, dataServiceReadTimeout, 2);

        // When the flag is off, both circuitBreaker and retryPolicy stay null, which is the
        // condition run() checks to call the HTTP client directly.
        if (isEnableRetriesAndCircuitBreakers) {
            this.circuitBreaker = IXPFailsafe.getCircuitBreaker(clientInfo, this.refreshRetryProperties,
                "CacheRefreshService");
            this.retryPolicy = IXPFailsafe
                .getRetryPolicy(refreshRetryProperties, IXPClientInitializationException.class);
        }

    }


    /**
     * Adds the listener and starts polling. If an executor already exists, it is shut down and
     * replaced, and only in that case is incomingCacheScope adopted as the scope for later
     * fetches.
     */
    @Override public void startUpdates(CacheScope incomingCacheScope,
                                       ExperimentDataChangeListener eMetaDataChangeListener) {

        //Initialize the listener set if it is null.
        if (listenerSet == null) {
            listenerSet = new CopyOnWriteArraySet<>();
        }
        listenerSet.add(eMetaDataChangeListener);

        if (this.scheduledExecutor == null) {
            pollForUpdates(initialDelay);
        } else {
            shutDownExecutor();
            this.cacheScope = incomingCacheScope;
            pollForUpdates(initialDelay);
        }

    }


    /**
     * Does nothing when no executor exists or it is already shut down. Nulling listenerSet also
     * makes any tick that reads it afterwards return without fetching.
     */
    @Override public void stopUpdates() {

        if (scheduledExecutor != null) {
            if (!scheduledExecutor.isShutdown()) {
                listenerSet.clear();
                listenerSet = null;
                shutDownExecutor();
            }
        }

    }


    //should not be called before checking the object null status of scheduledExecutor
    private void shutDownExecutor() {
        // Gives running tasks 100 ms to finish, then interrupts them with shutdownNow; the tick
        // checks the interrupt flag at its start.
        scheduledExecutor.shutdown();
        try {
            if (!scheduledExecutor.awaitTermination(100, TimeUnit.MILLISECONDS)) {
                scheduledExecutor.shutdownNow();
            }
        } catch (InterruptedException e) {
            scheduledExecutor.shutdownNow();
        }
        // A null field is what tells startUpdates and stopUpdates that no executor is active.
        scheduledExecutor = null;
    }


    private void pollForUpdates(int initialDelay) {
        // scheduleAtFixedRate rejects a non-positive period, so a zero interval falls back to 30
        // seconds for both the first delay and the period. For example, pollingInterval 0 with
        // initialDelay 5 runs first at 30 s and then every 30 s.
        if (pollingInterval == 0) {
            this.initialDelay = 30;
            pollingInterval = this.initialDelay;
        } else {
            this.initialDelay = initialDelay;
        }
        callScheduler();
    }


    private void callScheduler() {

        // A new executor is built on every call, so any previous one must be shut down first, as
        // startUpdates does.
        scheduledExecutor = new AllExceptionsHandledScheduledThreadPoolExecutor(2, "CacheRefreshPool", true);
        scheduledExecutor.scheduleAtFixedRate(new Runnable() {
            @Override public void run() {
                try {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // Reading the field once keeps this tick on one set even if stopUpdates nulls
                    // the field meanwhile.
                    final Set<ExperimentDataChangeListener> listeners = listenerSet;
                    if (listeners == null || listeners.size() == 0) {
                        return;
                    }
                    // Taken before the fetch, so changes made while the request is in flight fall
                    // inside the next poll's window.
                    final long runStartTime = System.currentTimeMillis();
                    Callable<CachePrimingObject> callable = new Callable<CachePrimingObject>() {
                        @Override public CachePrimingObject call()
                            throws IXPClientInitializationException, MalformedURLException {
                            // Asks only for changes since lastUpdated, a millisecond timestamp set
                            // from runStartTime, within the current cacheScope.
                            return dataServiceHttpClient.getUpdateSince(lastUpdated, cacheScope);
                        }
                    };
                    Long lastUpdatedTime = IXPCacheManager.getInstance().lastUpdated().getIfPresent("LAST_UPDATED_TIME_KEY");
                    // With no timestamp stored yet, the current time is stored, so the first tick
                    // after a cold start skips the fetch and the first request waits one more
                    // interval.
                    if (lastUpdatedTime == null) {
                        lastUpdatedTime = System.currentTimeMillis();
                        IXPCacheManager.getInstance().lastUpdated().put("LAST_UPDATED_TIME_KEY", lastUpdatedTime);
                    }
                    // Compares whole seconds. For example, stored 100000 ms, now 125500 ms and
                    // pollingInterval 30 give |125 - 100| = 25 < 30, so the tick returns without
                    // fetching. Math.abs also skips when the stored time is less than one interval
                    // ahead of this clock.
                    if (Math.abs((System.currentTimeMillis() / 1000) - (lastUpdatedTime / 1000)) < (pollingInterval)) {
                        return;
                    }
                    final CachePrimingObject response;
                    if (circuitBreaker == null && retryPolicy == null) {
                        response = callable.call();
                    } else {
                        // Retries and circuit-breaker state wrap the whole HTTP call; exhausted
                        // retries surface as a Failsafe exception that is caught below.
                        response = IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);
                    }
                    for (ExperimentDataChangeListener listener : listeners) {
                        listener.experimentMetadataChanged(response);
                    }
                    // Both timestamps advance only after all listeners were notified, so a failed
                    // fetch or a failing listener leaves the window open for the next tick.
                    lastUpdated = runStartTime;
                    IXPCacheManager.getInstance().lastUpdated().put("LAST_UPDATED_TIME_KEY", runStartTime);
                } catch (Exception e) {
                    //If the retry was configured, a FailsafeException will be thrown after a
                    // Connection error. Hence extracting the actual cause
                    Exception exception = IXPFailsafe.extractFailsafeExceptionCause(e);
                    // Swallowing the exception here keeps the periodic task alive, because a
                    // ScheduledExecutorService cancels later runs of a task whose run throws.
                    cacheStateChangeListener.onCacheRefreshFailure(exception);
                }

            }
        }, initialDelay, pollingInterval, TimeUnit.SECONDS);
    }
}
