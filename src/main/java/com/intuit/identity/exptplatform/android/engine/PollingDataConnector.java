/*
 * Keeps experiment metadata fresh by polling the data service on a fixed-rate schedule that starts
 * as soon as the connector is constructed. The first scheduled run only creates the shared
 * HttpClient and releases a one-shot latch. Later runs fetch changes since lastUpdated, through
 * Failsafe when configured, and hand the result to every registered listener. getTags can also
 * create the client, and it waits on the same latch before using it. Poll failures are unwrapped
 * and reported to the CacheStateChangeListener, and stopUpdates drops the listeners and shuts the
 * pool.
 */
package com.intuit.identity.exptplatform.android.engine;

import com.intuit.identity.exptplatform.sdk.engine.AllExceptionsHandledScheduledThreadPoolExecutor;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataChangeListener;
import com.intuit.identity.exptplatform.android.client.ExperimentDataConnector;
import com.intuit.identity.exptplatform.android.client.IXPConfig;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.enums.TagTypeEnum;
import com.intuit.identity.exptplatform.assignment.exceptions.IXPException;

import java.net.MalformedURLException;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

/**
 * Polling Data Connector
 * <p>
 * Periodically polls for experiment metadata updates and passes them to the registered listeners.
 * Listeners interested in experiment data changes register through getUpdates(ExperimentDataChangeListener).
 * Tags : Used to refresh tags on a user.
 * </p>
 */
public class PollingDataConnector implements ExperimentDataConnector {

  private ScheduledExecutorService exec = null;
  private IXPConfig config;
  private CacheStateChangeListener cacheStateChangeListener;
  /**
   * Timestamp sent with each poll; it advances only after a successful fetch and notification.
   */
  private long lastUpdated;
  /**
   * Volatile because stopUpdates sets it to null while the polling thread may read it. The
   * copy-on-write set lets the poller iterate while listeners are being added.
   */
  volatile Set<ExperimentDataChangeListener> listenerSet;
  private int initialDelay;
  int pollingInterval;
  private HttpClient httpClient;
  /**
   * Counted down once, by whichever of getTags or the first poll creates the HttpClient. getTags
   * awaits it before using the client.
   */
  private CountDownLatch httpClientLock;
  private CircuitBreaker circuitBreaker;
  private RetryPolicy retryPolicy;

  public PollingDataConnector(IXPConfig config, CacheStateChangeListener cacheStateChangeListener, long lastUpdated, int initialDelay) {
    this.config = config;
    this.lastUpdated = lastUpdated;
    this.cacheStateChangeListener = cacheStateChangeListener;
    this.listenerSet = new CopyOnWriteArraySet<>();
    this.httpClient = null; // Created lazily on first use
    this.httpClientLock = new CountDownLatch(1);
    this.circuitBreaker = IXPFailsafe.getCircuitBreaker(config, config.getRefreshRetryProperties(),
            "CacheRefreshService");
    // Polls are retried only on IXPClientInitializationException.
    this.retryPolicy = IXPFailsafe.getRetryPolicy(config, config.getRefreshRetryProperties(), IXPClientInitializationException.class);

    // Starts the schedule from the constructor, so polling begins without any further call.
    pollForUpdates(initialDelay);
  }

  public PollingDataConnector(IXPConfig config, CacheStateChangeListener cacheStateChangeListener, long lastUpdated) {
    // With zero initial delay, the first run (which only creates the client) happens right away,
    // and the first fetch comes one polling interval later.
    this(config, cacheStateChangeListener, lastUpdated, 0);
  }

  @Override
  public synchronized void getUpdates(ExperimentDataChangeListener experimentDataChangeListener) {
    // The set is null after stopUpdates and is recreated here. The executor is not recreated, so a
    // listener added after stopping receives no updates.
    if (this.listenerSet == null) {
      this.listenerSet = new CopyOnWriteArraySet<>();
    }


    this.listenerSet.add(experimentDataChangeListener);
  }

  @Override
  public synchronized void stopUpdates() {
    // Does nothing if the pool is already shut down or was already stopped. Listeners are cleared
    // and the field nulled before shutdown, so any later run finds no listeners and returns early.
    if (this.exec != null && !this.exec.isShutdown()) {
      this.listenerSet.clear();
      this.listenerSet = null;
      this.exec.shutdown();
      try {
        // Gives running tasks 40 ms to finish, then interrupts them. The poll checks the interrupt
        // flag and returns.
        if (!this.exec.awaitTermination(40, TimeUnit.MILLISECONDS)) {
          this.exec.shutdownNow();
        }
      } catch (InterruptedException e) {
        this.exec.shutdownNow();
      }
      this.exec = null;
    }
  }

  @Override
  public Set<Integer> getTags(final EntityID id, final TagTypeEnum tagType) {
    //Tag fetch might precede the first data fetch, so create the HttpClient here if needed.
    if (this.httpClient == null) {
      this.httpClient = new HttpClient(
              config.getRemoteExperimentDataServiceURI(),
              config.getRemoteTrackingURI(),
              config.getRemoteEventTrackingURI(),
              config.getRemoteExperimentPersistenceServiceURI(),
              config.getRemoteCDNExperimentDataServiceURI(),
              config.getDataServiceCXTimeout(),
              config.getDataServiceReadTimeout(),
              2);
      this.httpClientLock.countDown();
    }

    try {
      // Returns at once if the client was created just above. Otherwise it waits until the poll
      // that assigned the client has counted the latch down.
      this.httpClientLock.await();

      // Synchronously read the tags on a separate thread
      ExecutorService tagExec = Executors.newSingleThreadExecutor();
      try {
        return tagExec.submit(new Callable<Set<Integer>>() {
          @Override
          public Set<Integer> call() {
            return httpClient.getTags(tagType.toString(), id.getID());
          }
        }).get();
      } finally {
        // A new executor is made for each call, so it is shut down here whether or not the read
        // succeeded.
        tagExec.shutdown();
      }

    } catch (ExecutionException | InterruptedException e) {
      // Both failure kinds become an unchecked IXPException that carries only the message. For an
      // ExecutionException, that message is the wrapped cause's text.
      throw new IXPException(e.getMessage());
    }
  }

  private void pollForUpdates(int initialDelay) {

    // Default polling interval to 30s if not set
    if (config.getPollingInterval() == 0) {
      this.pollingInterval = 30;
      // In the default case the given initialDelay is ignored and the first run waits a full 30 s.
      // Unless getTags created the client first, that puts the first fetch at 60 s.
      this.initialDelay = this.pollingInterval;
    } else {
      this.pollingInterval = config.getPollingInterval();
      this.initialDelay = initialDelay;
    }

    callScheduler();
  }

  private void callScheduler() {
    exec = new AllExceptionsHandledScheduledThreadPoolExecutor(2, "CacheRefreshPool", true);
    // Runs in seconds at a fixed rate. With an interval of 30 and an initial delay of 0, runs
    // happen at 0 s, 30 s, 60 s and so on.
    exec.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        // This branch creates the client, releases the latch and returns without fetching. Unless
        // getTags created the client earlier, data is first fetched on the second run.
        if (httpClient == null) {
          httpClient = new HttpClient(
                  config.getRemoteExperimentDataServiceURI(),
                  config.getRemoteTrackingURI(),
                  config.getRemoteEventTrackingURI(),
                  config.getRemoteExperimentPersistenceServiceURI(),
                  config.getRemoteCDNExperimentDataServiceURI(),
                  config.getDataServiceCXTimeout(),
                  config.getDataServiceReadTimeout(),
                  2);
          httpClientLock.countDown();
        } else {
          try {
            // Set by shutdownNow in stopUpdates; the poll stops without sending a request.
            if (Thread.currentThread().isInterrupted()) {
              return;
            }

            // Local copy because stopUpdates may null the field between the check and the loop.
            // With no listeners the poll is skipped and lastUpdated stays unchanged.
            final Set<ExperimentDataChangeListener> listeners = listenerSet;
            if (listeners == null || listeners.size() == 0) {
              return;
            }

            Callable<CachePrimingObject> getUpdateSinceCallable = new Callable<CachePrimingObject>() {
              @Override
              public CachePrimingObject call() throws IXPClientInitializationException, MalformedURLException {
                return httpClient.getUpdateSince(lastUpdated, config.getCacheScope());
              }
            };

            // Taken before the request, so changes made while it runs fall after the next
            // lastUpdated and are fetched again.
            final long fetchStart = System.currentTimeMillis();
            // Direct call when neither a breaker nor a retry policy exists, because
            // getFailSafeConfiguration would return null then.
            CachePrimingObject cacheObj = circuitBreaker == null && retryPolicy == null ? getUpdateSinceCallable.call()
                    : IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(getUpdateSinceCallable);

            for(ExperimentDataChangeListener eCL: listeners) {
              eCL.experimentMetadataChanged(cacheObj);
            }

            // Reached only when the fetch and every listener call succeeded. After any failure,
            // the next poll asks again from the old timestamp.
            lastUpdated = fetchStart;
          } catch (Exception e) {
            // Caught here so the exception never leaves the task, since a task that throws would
            // stop its fixed-rate repeats. The FailsafeException is unwrapped so the listener sees
            // the underlying cause.
            Exception failureCause = IXPFailsafe.extractFailsafeExceptionCause(e);
            cacheStateChangeListener.onCacheRefreshFailure(failureCause);
          }
        }
      }
    }, this.initialDelay, this.pollingInterval, TimeUnit.SECONDS);
  }
}
