/*
 * Buffers assignment tracking records in a queue and uploads them in batches as JSON arrays, while
 * event lists are posted at once on the caller's thread. Unless built in keep-alive mode, a
 * scheduled executor calls flushMessages every executorServicePeriod seconds. It sends up to 100
 * records once 100 are queued, or once flushInterval seconds have passed since the previous flush,
 * and flush() sends everything queued. Each post uses one HttpClient and, when they are not null,
 * the retry and circuit-breaker policies built from the tracking-service retry properties. Records
 * and events are accepted only while the client reports it is online, and stopUpdates ends the
 * scheduled flushing.
 */
package com.intuit.identity.exptplatform.android.engine;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Joiner;
import com.intuit.identity.exptplatform.sdk.engine.JsonMapper;
import com.intuit.identity.exptplatform.sdk.engine.AllExceptionsHandledScheduledThreadPoolExecutor;
import com.intuit.identity.exptplatform.android.client.IXPClient;
import com.intuit.identity.exptplatform.android.client.IXPConfig;
import com.intuit.identity.exptplatform.android.client.TrackingService;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPTrackingServiceException;
import com.intuit.identity.exptplatform.sdk.tracking.Event;
import com.intuit.identity.exptplatform.sdk.tracking.EventTypeEnum;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

/**
 * A bulk upload mechanism for Assignment Tracking. <br/><br/>
 * This {@link TrackingService} implementation buffers tracking data and regularly pushes it into the
 * remote tracking service, using a {@link RetryPolicy} and a {@link CircuitBreaker} when configured.
 */
public class DefaultTrackingService implements TrackingService {

  private HttpClient httpClient;
  private CircuitBreaker circuitBreaker;
  private RetryPolicy retryPolicy;

  /**
   * Start of the current flush window in epoch ms. It is volatile because the executor thread
   * writes it and flush() can write it from a caller's thread.
   */
  private volatile long lastUpdatedFrom = System.currentTimeMillis();
  private int executorServicePeriod;
  private int userSetFlushInterval;
  private int flushInterval;
  private ScheduledExecutorService consumerScheduledExecutor;
  private LinkedBlockingQueue<TrackingData> queue = new LinkedBlockingQueue<>();
  private IXPClient client;
  private IXPConfig config;

  DefaultTrackingService(IXPConfig config, IXPClient ixpClient, boolean isKeepAlive) {
    // Example: a configured interval of 0 or less gives 15 seconds, and 30 gives 30.
    this.flushInterval = config.getFlushMessagesInterval() > 0 ? config.getFlushMessagesInterval() : 15;
    this.config = config;
    this.client = ixpClient;
    this.userSetFlushInterval = config.getFlushMessagesInterval();
    // Ticks are at least every 15 seconds. With 30 configured, ticks come every 15 s while the
    // flush window stays 30 s. With 5 configured, ticks come every 5 s, and 0 or less gives 15.
    this.executorServicePeriod = userSetFlushInterval > 0 ? Math.min(userSetFlushInterval, 15) : 15;
    // Uses the tracking-service timeouts rather than the data-service ones.
    this.httpClient =
        new HttpClient(this.config.getRemoteExperimentDataServiceURI(), this.config.getRemoteTrackingURI(),
            this.config.getRemoteEventTrackingURI(), this.config.getRemoteExperimentPersistenceServiceURI(),
            this.config.getRemoteCDNExperimentDataServiceURI(),
            this.config.getTrackingSvcCXTimeout(), this.config.getTrackingServiceReadTimeOut(),
            2);
    this.circuitBreaker = IXPFailsafe.getCircuitBreaker(this.config, this.config.getTrackingServiceRetryProperties(),
        "TrackingService");
    this.retryPolicy =
        IXPFailsafe.getRetryPolicy(this.config, this.config.getTrackingServiceRetryProperties(),
            IXPTrackingServiceException.class);
    // In keep-alive mode no executor is started, so queued records leave only through flush().
    if (!isKeepAlive) {
      spawnConsumerThread(executorServicePeriod);
    }
  }

  DefaultTrackingService(IXPConfig config, IXPClient ixpClient) {
    this(config, ixpClient, false);
  }

  private void spawnConsumerThread(int flushInterval) {
    this.consumerScheduledExecutor = new AllExceptionsHandledScheduledThreadPoolExecutor(2, "TrackingConsumer", true);
    // The first run comes 2 seconds after construction, then runs repeat at the given period in
    // seconds.
    this.consumerScheduledExecutor.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        flushMessages(false);
      }
    }, 2L, flushInterval, TimeUnit.SECONDS);
  }

  @Override
  public void track(TrackingData trackingData) {
    // Records that arrive while offline are dropped, not queued.
    if (client.isOnline()) {
      this.queue.add(trackingData);
    }
  }

  private void flushMessages(boolean flushNow) {
    // Offline ticks do nothing, so both the queue and the window start stay as they are.
    if (client.isOnline()) {
      long currentTime = System.currentTimeMillis();
      // Example with flushInterval 15: 40 records queued 14.9 s after the last flush wait, because
      // integer division gives 14. The same 40 at 16 s are sent. 100 queued records are sent on
      // the next tick whatever the time.
      if (flushNow || queue.size() >= 100
          || ((queue.size() > 0) && (currentTime - lastUpdatedFrom) / 1000 >= this.flushInterval)) {
        List<TrackingData> trackingDataList = new ArrayList<>();
        if (flushNow) {
          queue.drainTo(trackingDataList);
        } else {
          // A timed flush sends at most 100 records per tick, and the remainder stays queued for
          // later ticks.
          queue.drainTo(trackingDataList, 100);
        }
        if (!trackingDataList.isEmpty()) {
          postToRemoteTrackingService(trackingDataList);
        }

        // The window restarts even when the drain found nothing.
        this.lastUpdatedFrom = currentTime;

      }
    }
  }

  private void postToRemoteTrackingService(final List<TrackingData> trackingDataList) {
    // The serialized strings are joined into one JSON array, so records a and b are posted as
    // [a,b].
    final List<String> payload = new ArrayList<String>();
    for (TrackingData trackingData : trackingDataList) {
      try {
        payload.add(JsonMapper.getJacksonMapperInstance().writeValueAsString(trackingData));
      } catch (JsonProcessingException e) {
         // Entries that fail to serialize are skipped
      }
    }

    final Callable<Boolean> callable = new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // The body is built inside call(), so every attempt sends the same joined payload.
        return httpClient.postTrackingPayload("[" + Joiner.on(",").join(payload) + "]");
      }
    };

    try {
      //Compose and execute failsafe configuration
      boolean operationResult =
          (circuitBreaker == null && retryPolicy == null) ? callable.call() : IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker)
              .get(callable);
      // A false result becomes IXPTrackingServiceException, thrown after the failsafe execution
      // returns, so it goes down the same catch path as transport errors.
      if (Boolean.FALSE.equals(operationResult)) {
        throw new IXPTrackingServiceException("HttpClient failure while posting assignment tracking payload");
      }
    } catch (Exception e) {
      // Failures, including the false result above, are passed to
      // IXPFailsafe.extractFailsafeExceptionCause, and the drained records are not put back on the
      // queue.
      IXPFailsafe.extractFailsafeExceptionCause(e);
    }
  }

  @Override
  public void flush() {
    // Sends every queued record whatever the count or time, but only while the client is online.
    flushMessages(true);
  }

  @Override
  public void trackEvents(List<Event> eventList) {
    if (client.isOnline()) {
      // Events skip the queue; a null or empty list returns before any serialization or network
      // call.
      if (eventList == null || eventList.size() == 0) {
        return;
      }

      final List<String> payload = new ArrayList<String>();
      for (Event event : eventList) {
        try {
          payload.add(JsonMapper.getJacksonMapperInstance().writeValueAsString(event));
        } catch (JsonProcessingException e) {
          // Do nothing
        }
      }

      final Callable<Boolean> callable = new Callable<Boolean>() {
        @Override
        public Boolean call() throws Exception {
          // Events use their own endpoint call, separate from assignment records.
          return httpClient.postTrackingEvent("[" + Joiner.on(",").join(payload) + "]");
        }
      };

      try {
        //Compose and execute failsafe configuration
        boolean operationResult =
            (circuitBreaker == null && retryPolicy == null) ? callable.call() : IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker)
                .get(callable);
        if (Boolean.FALSE.equals(operationResult)) {
          throw new IXPTrackingServiceException("HttpClient failure while posting event tracking payload");
        }
      } catch (Exception e) {
        IXPFailsafe.extractFailsafeExceptionCause(e);
      }
    }
  }

  @Override
  public void trackExperiencedExperiment(EntityID entityID, int eID, long expTimestamp) {
    // Builds a single XE event from the entity, experiment id and timestamp and posts it at once
    // through trackEvents.
    trackEvents(Arrays.asList(Event.builder()
        .withEntityId(entityID)
        .withExperimentId(eID)
        .withEventType(EventTypeEnum.XE)
        .withTS(expTimestamp)
        .build()));
  }

  @Override
  public void stopUpdates() {
    // Does nothing when no executor was started or it is already shut down.
    if (this.consumerScheduledExecutor != null && !this.consumerScheduledExecutor.isShutdown()) {
      this.consumerScheduledExecutor.shutdown();
      try {
        // Waits only 40 ms for a running flush before interrupting it; records still queued are
        // not sent here.
        if (!this.consumerScheduledExecutor.awaitTermination(40L, TimeUnit.MILLISECONDS)) {
          this.consumerScheduledExecutor.shutdownNow();
        }
      } catch (InterruptedException e) {
        // An interrupted wait also forces an immediate shutdown.
        this.consumerScheduledExecutor.shutdownNow();
      }
      // Cleared so that a later call does nothing.
      this.consumerScheduledExecutor = null;
    }
  }

  @Override
  public String toString() {
    return "DefaultTrackingService";
  }
}
