/*
 * Buffers assignment and feature-flag tracking records and experiment events, then posts them as
 * JSON arrays to remote tracking endpoints through a shared HTTP client, optionally wrapped in
 * retry and circuit-breaker policies. Assignment and feature-flag records go into two separate
 * queues. A single scheduled thread drains them in batches, and a forced flush drains them when a
 * high-water mark is crossed or flush() is called; when the flush interval is negative they skip
 * the queues and are posted at once. Events use a third queue, drained on a single-thread executor
 * after each trackEvents call. Queues are file-backed when an Android Context is given and
 * in-memory otherwise. Queued records are removed only after their post reports success, so failed
 * batches stay for a later attempt.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Joiner;
import com.intuit.identity.exptplatform.assignment.IXPCacheManager;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;
import com.intuit.identity.exptplatform.sdk.client.IXPClientFactory;
import com.intuit.identity.exptplatform.sdk.client.MonitoringService;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.client.TrackingService;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPTrackingServiceException;
import com.intuit.identity.exptplatform.sdk.monitoring.MonitoringServiceHolder;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;
import com.intuit.identity.exptplatform.sdk.tracking.Event;
import com.intuit.identity.exptplatform.sdk.tracking.EventTypeEnum;
import com.intuit.identity.exptplatform.util.DataQueue;
import com.intuit.identity.exptplatform.util.DataQueueImp;
import com.intuit.identity.exptplatform.util.DataStoreFile;
import com.intuit.identity.exptplatform.util.DataStoreMemory;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances are created through builder(), since the constructor is private.
 */
public class DefaultTrackingService implements TrackingService {
	private final Logger LOG = LoggerFactory.getLogger(DefaultTrackingService.class);

	// true to indicate FF service
	public static final boolean IS_FEATURE_FLAG_TRUE = true;
	// false to indicate XPS service
	public static final boolean IS_FEATURE_FLAG_FALSE = false;

	/**
	 * Pending assignment tracking records; scheduled runs drain them in batches of up to
	 * flushSize.
	 */
	private DataQueue<TrackingData> queue;
	/**
	 * Queue for feature flag tracking data
	 */
	private DataQueue<TrackingData> ffQueue;
	/**
	 * Pending events; processEventQueue posts the whole content and removes it only when the post
	 * succeeds.
	 */
	private DataQueue<Event> eventsQueue;
	/**
	 * Runs the periodic flush of both tracking queues and the high-water-mark flushes; it is null
	 * in unit-test mode and after stopUpdates, which is why callers copy it to a local and check
	 * it before use.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Volatile because all are written by the scheduler thread and by caller threads.
	 */
	private volatile long lastSizeLogTime = System.currentTimeMillis();
	/**
	 * Times of the last flush attempt on the assignment queue and, on the next line, the
	 * feature-flag queue; starting them at construction means the first interval-based flush comes
	 * no sooner than flushMessageInterval seconds after creation.
	 */
	private volatile long lastUpdatedFrom = System.currentTimeMillis();
	private volatile long ffLastUpdatedFrom = System.currentTimeMillis();

	// single thread executor used to flush the events queue
	private ExecutorService eventsFlushEx = Executors.newSingleThreadExecutor();
	MonitoringService monitoringService = MonitoringServiceHolder.getMonitoringService();
	ClientInfo clientInfo;
	/**
	 * Seconds between interval-based flushes; a negative value turns buffering off, so track and
	 * trackFeatureFlag post each record at once.
	 */
	int flushMessageInterval;
	/**
	 * Record count that triggers a scheduled flush before the interval elapses, and the largest
	 * batch a scheduled flush takes.
	 */
	int flushSize;
	/**
	 * Queue count at which track and trackFeatureFlag submit a forced flush to the scheduler.
	 */
	int fullFlushHighWaterMark;
	/**
	 * Character budget for one chunk in createChunksAndPost.
	 */
	int maxTrackingContentLength;
	/**
	 * Period of the scheduler in seconds, kept separate from flushMessageInterval so the queues
	 * are checked at least once a minute.
	 */
	private int executorServicePeriod;
	private HttpClient.TrackingHttpClient trackingHttpClient;
	/**
	 * Both stay null unless retries and circuit breaking are enabled; each post path goes through
	 * IXPFailsafe when either one is set.
	 */
	private CircuitBreaker circuitBreaker;
	private RetryPolicy retryPolicy;
	/**
	 * When true, online checks are bypassed, no scheduler is started and flushMessages goes on
	 * even with an empty queue.
	 */
	boolean isUnitTestMode;
	
	private DefaultTrackingService(ClientInfo clientInfo, URI remoteAssignmentTrackingURI,
			URI remoteEventTrackingURI, URI remoteFFTrackingURI, int flushMessageInterval, int flushSize, int fullFlushHighWaterMark, boolean isEnableRetriesAndCB,
			RetryProperties trackingServiceRetryProperties, int trackingSvcCXTimeout, int trackingSvcReadTimeout, int maxTrackingContentLength,
			Context context, Boolean ... isUnitTestMode) {
		this.clientInfo = clientInfo;
		this.flushMessageInterval = flushMessageInterval;
		this.flushSize = flushSize;
		this.fullFlushHighWaterMark = fullFlushHighWaterMark;
		// Example: a requested 10000 becomes 8192, while 4000 stays 4000.
		this.maxTrackingContentLength = Math.min(maxTrackingContentLength, 8192);
		// Example: an interval of 30 gives a 30 second period, 120 gives 60, and 0 or a negative
		// interval gives 60, so the scheduler still runs when buffering is off.
		this.executorServicePeriod = flushMessageInterval > 0 ?
				Math.min(flushMessageInterval, 60)
				: 60;

		// The client receives the URIs in assignment, feature-flag, event order, which differs
		// from this constructor's parameter order.
		this.trackingHttpClient = new HttpClient.TrackingHttpClient(clientInfo, remoteAssignmentTrackingURI, remoteFFTrackingURI, remoteEventTrackingURI,
				trackingSvcCXTimeout, trackingSvcReadTimeout, 2);
		if (isEnableRetriesAndCB) {
			this.circuitBreaker = IXPFailsafe.getCircuitBreaker(clientInfo, trackingServiceRetryProperties, "TrackingService");
			this.retryPolicy = IXPFailsafe.getRetryPolicy(trackingServiceRetryProperties,
					IXPTrackingServiceException.class);
		}

		// The builder passes exactly one value here; with none, the field keeps its default of
		// false.
		if(isUnitTestMode != null && isUnitTestMode.length > 0) {
			this.isUnitTestMode = isUnitTestMode[0];
		}

		// Skipped in unit-test mode, where flushing is driven only by flush() and the unbuffered
		// paths.
		if(!this.isUnitTestMode) {
			spawnConsumerThread(flushMessageInterval);
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("clientInfo={}, event=BUFFERING_TRACKING_PAYLOAD, message=CONSUMER_THREAD_SPINNER_STARTED", clientInfo);
		}
		
		if(context != null){
			//we use persisted queue for context available use cases
			this.queue = new DataQueueImp<>("trackingDataQueue", new DataStoreFile("trackingDataQueue", context));
			this.ffQueue = new DataQueueImp<>("FFtrackingDataQueue", new DataStoreFile("ffTrackingDataQueue", context));
			// The event store is given the exact type of its contents, a HashMap of String to
			// ArrayList of Event, so Jackson can rebuild Event objects instead of generic maps.
			this.eventsQueue = new DataQueueImp<>("eventsDataQueue",
					new DataStoreFile("eventsDataQueue",
					context, new TypeReference<HashMap<String, ArrayList<Event>>>(){}));
		} else {
			//memory store
			this.queue = new DataQueueImp<>("trackingDataQueue", new DataStoreMemory());
			this.ffQueue = new DataQueueImp<>("FFtrackingDataQueue", new DataStoreMemory());
			this.eventsQueue = new DataQueueImp<>("eventsDataQueue", new DataStoreMemory());
		}
	}

	public static DefaultTrackingServiceBuilder builder() {
		return new DefaultTrackingServiceBuilder();
	}

	private void spawnConsumerThread(int flushMessageInterval) {
		this.scheduledExecutorService = new AllExceptionsHandledScheduledThreadPoolExecutor(1,
				"ScheduledTrackingConsumer", true);

		// Both queues are drained on the same thread, assignment first, starting 2 seconds after
		// creation; flushMessages decides per queue whether size or elapsed time calls for a post.
		this.scheduledExecutorService.scheduleAtFixedRate(() -> {
			flushMessages(false, queue);
			//to support feature flag
			flushMessages(false, ffQueue);
		}, 2, this.executorServicePeriod, TimeUnit.SECONDS);
	}

	@Override
	public void track(TrackingData trackingData) {
		// Assignment tracking follows the main client's online state; when offline the record is
		// dropped without being queued.
		boolean isTrackingEnabled = IXPClientFactory.getIXPClient().isOnline() || isUnitTestMode;

		// Unbuffered path: the record is serialized and posted at once through
		// createChunksAndPost, and on failure it is not kept anywhere.
		if (isTrackingEnabled && flushMessageInterval < 0) {
			// Flag is set to < 0, no Buffering
			createChunksAndPost(Collections.singletonList(trackingData));
		} else if(isTrackingEnabled){
			this.queue.add(trackingData);
			ScheduledExecutorService executor = this.scheduledExecutorService;
			// check for high-watermark breach
			if (this.queue.getCount() >= fullFlushHighWaterMark && executor != null) {
				this.monitoringService.monitorTrackingUnScheduledFlush();
				// breach, inform the consumers;
				executor.submit(new Runnable() {
					
					@Override
					public void run() {
						try {
							flushMessages(true, queue);
						} catch (Exception e) {
							LOG.error("clientInfo={}, event=TRACKING, message=Unexpected exception when high-watermark flushing, error=" + e.getMessage());
						}
					}
				});
			}
			// lastSizeLogTime is shared with trackFeatureFlag, so the two queue-size logs together
			// appear at most once per 900 seconds (15 minutes).
			if (((System.currentTimeMillis() - this.lastSizeLogTime) / 1000) > 900) {
				this.lastSizeLogTime = System.currentTimeMillis();
				LOG.info("clientInfo={}, event=TRACKING, message=QUEUE_SIZE, size={}", clientInfo, queue.getCount());
			}
			if (LOG.isDebugEnabled()) {
				LOG.debug("clientInfo={}, event=TRACKING, message=PUBLISH, trackingData={}", clientInfo,getTrackingPayloadDebugLogging(trackingData));
			}
		}
	}

	/**
	 * Consumer Method which consumes all the messages when either,
	 *
	 * -> a scheduled time interval has elapsed
	 *
	 * or
	 *
	 * -> a high water mark has been breached
	 */
	private synchronized void flushMessages(boolean isForcedFlush, DataQueue dataQueue) {
		// The method is synchronized, so scheduled runs, watermark flushes and flush() run one at
		// a time and cannot remove the same records twice.
		List<TrackingData> flushBuffer;
		boolean canFlush;
		// Identity check: only the ffQueue instance uses the feature-flag endpoint, monitor and
		// timestamp.
		boolean isFF = dataQueue == ffQueue;

		//check if is FF queue and it has elements in it?
		if(isFF){
			canFlush = (isUnitTestMode || dataQueue.getCount() > 0);

			//otherwise check the regular queue
		} else {
			// Reads the queue field directly; every caller passes either queue or ffQueue, so here
			// it is the same object as dataQueue.
			canFlush = isUnitTestMode || queue.getCount() > 0 ;
		}
		if(canFlush){
			if(isFF) {
				this.monitoringService.monitorFeatureFlagTrackingQueueSize(dataQueue.getCount());
			} else {
				this.monitoringService.monitorTrackingQueueSize(dataQueue.getCount());
			}
		} else {
			//nothing to flush
			return;
		}

		long currentTimeMillis = System.currentTimeMillis();

		//if neither forced flush, hit the watermark or not elapsed time and items are present we will not flush
		if (!isForcedFlush) {
			// Example with flushSize 10 and interval 60: 4 records 30 seconds after the last
			// attempt wait; 4 records after 61 seconds are posted; 12 records are posted at once,
			// 10 of them in this run.
			if(dataQueue.getCount() < flushSize &&
					(dataQueue.getCount() <= 0 || ((currentTimeMillis - (isFF ? ffLastUpdatedFrom : lastUpdatedFrom)) / 1000) < flushMessageInterval)){
				if (LOG.isDebugEnabled()) {
					LOG.debug("clientInfo={}, event=TRACKING, message=NOT_FLUSHING_MESSAGES as did not hit watermark OR elapse the flush interval duration",
							clientInfo);
				}
				return;
			}
		}
		flushBuffer = new ArrayList<TrackingData>();
		if(isForcedFlush){
			// A forced flush passes null instead of flushSize, so its batch is not limited to
			// flushSize.
			flushBuffer = dataQueue.peek(null);
		} else {
			flushBuffer = dataQueue.peek(flushSize);
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("clientInfo={}, event=TRACKING, message={}", clientInfo, isForcedFlush
					? "FORCED_FLUSH_MSG current number of messages from queue"
					: "FLUSH_MSG until the watermark is reached");
		}

		if (flushBuffer != null && !flushBuffer.isEmpty()) {
			// peek leaves the records in place and get removes them only after a successful post,
			// so a failed batch is tried again on a later flush.
			boolean posted = parseAndPost(flushBuffer, isFF);
			if (posted) {
				dataQueue.get(flushBuffer.size());
			}
		}
		//the last flush time is updated even when nothing was posted
		if (isFF) {
			// As a result, after a failed interval flush the next interval attempt waits another
			// full interval unless the count reaches flushSize.
			ffLastUpdatedFrom = currentTimeMillis;
		} else {
			lastUpdatedFrom = currentTimeMillis;
		}
	}

	//post single payload
	private boolean parseAndPost(List<TrackingData> flushBuffer, boolean isFF) {
		boolean posted = false;
		try {
			// The whole batch becomes one JSON array; unlike createChunksAndPost, no size split
			// happens here.
			final String payload = IXPClientImpl.mapper.writeValueAsString(flushBuffer);
			final HttpClient.TrackingHttpClient _trackingHttpClient = this.trackingHttpClient;
			// The assignment endpoint is the default; the feature-flag endpoint replaces it when
			// isFF is set.
			Callable<Boolean> callable = () ->  _trackingHttpClient.postTrackingPayload(payload);
			if(isFF){
				callable = () ->  _trackingHttpClient.postFFTrackingPayload(payload);
			}
			try {
				// Either policy alone routes the call through IXPFailsafe, which receives both
				// fields as they are.
				if (this.circuitBreaker != null || this.retryPolicy != null) {
					posted = IXPFailsafe.getFailSafeConfiguration(this.retryPolicy, this.circuitBreaker).get(callable);
				} else {
					posted = callable.call();
				}

				// A false result is turned into an exception so it reaches the same failure log as
				// transport errors; posted stays false in both cases.
				if (!posted) {
					throw new IXPTrackingServiceException(
							"HttpClient failure while posting assignment tracking payload");
				} else {
					LOG.info(
							"event=TRACKING, message=SUCCESS, clientInfo={}, payloadSize={}, payloadSizeInBytes={}",
							clientInfo, payload.length(), payload.length()*2);
				}
			} catch(Exception e) {
				// Unwraps the Failsafe wrapper so the log shows the underlying cause.
				Throwable ex = IXPFailsafe.extractFailsafeExceptionCause(e);
				LOG.error("event=TRACKING, message=FAILED, clientInfo={}, payloadSize={}, payloadSizeInBytes={}, exception={}",
						clientInfo, payload.length(), payload.length()*2, (ex.getMessage() != null ? ex.getMessage() : ex));
			}
		} catch (JsonProcessingException e) {
			// A batch that fails to serialize returns false, so flushMessages keeps its records
			// queued.
			monitoringService.monitorTrackingDeserializeErrors();
			LOG.error("event=TRACKING, message=FAILED_SERIALIZATION, clientInfo={}, exception={}", clientInfo,
					AssignmentException.getStackTrace(e));
		}
		return posted;
	}

	private void createChunksAndPost(List<TrackingData> flushBuffer) {
		// payload can be of any size and will be chunked as per the max content
		// length allowed
		int contentLength = 0;
		List<String> chunkedPayload = new ArrayList<String>();
		for (TrackingData data : flushBuffer) {
			try {
				String serialized = IXPClientImpl.mapper.writeValueAsString(data);
				int currentObjectSize = serialized.length();

				// small enough payload, add it to list
				if (contentLength + currentObjectSize <= this.maxTrackingContentLength) {
					contentLength += currentObjectSize;
					chunkedPayload.add(serialized);
				} else {
					// break and flush
					if (!chunkedPayload.isEmpty()) {
						postToRemoteTrackingService(chunkedPayload);
					}
					// single object greater than max content length
					// we will post oversized object without batching with
					// others
					chunkedPayload = new ArrayList<String>();
					// A record longer than the limit ends up alone in its chunk, because any
					// following record overflows it and triggers its post.
					chunkedPayload.add(serialized);
					contentLength = currentObjectSize;
				}
			} catch (JsonProcessingException e) {
				// A record that fails to serialize is skipped, and the others still go out.
				monitoringService.monitorTrackingDeserializeErrors();
				LOG.error("event=TRACKING, message=FAILED_SERIALIZATION, clientInfo={}, exception={}", clientInfo,
						AssignmentException.getStackTrace(e));
			}
		}

		// Posts the remainder; if every record failed to serialize, the list is empty and an empty
		// payload is logged instead.
		postToRemoteTrackingService(chunkedPayload);
	}

	// post chunked payloads
	private void postToRemoteTrackingService(List<String> payload) {
		if (payload.isEmpty()) {
			monitoringService.monitorTrackingEmptyPayload();
			LOG.error("event=TRACKING, message=EMPTY_PAYLOAD_SENT, clientInfo={}", clientInfo);
			return;
		}
		try {
			Callable<Boolean> callable = new Callable<Boolean>() {

				@Override
				public Boolean call() throws Exception {
					// Joins the pre-serialized elements with commas inside brackets; {"x":1} and
					// {"x":2} become [{"x":1},{"x":2}].
					return trackingHttpClient.postTrackingPayload("[" + Joiner.on(",").join(payload) + "]");
				}
			};
			boolean posted = false;

			// Uses the same policy routing as parseAndPost. Failure is only logged, and because
			// these records were never queued, they are not retried later.
			if (circuitBreaker != null || retryPolicy != null) {
				posted = IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);
			} else {
				posted = callable.call();
			}

			if (!posted) {
				throw new IXPTrackingServiceException("HttpClient failure while posting assignment tracking payload");
			} else {
				LOG.info("event=TRACKING, message=SUCCESS, clientInfo={}, payloadSize={}, payloadSizeInBytes={}",
						clientInfo, payload.size(), getPayloadSize(payload));
			}
		} catch (Exception e) {
			Throwable ex = IXPFailsafe.extractFailsafeExceptionCause(e);
			LOG.error("event=TRACKING, message=FAILED, clientInfo={}, payloadSize={}, payloadSizeInBytes={}, exception={}",
					clientInfo, payload.size(), getPayloadSize(payload),
					(ex.getMessage() != null ? ex.getMessage() : ex));
		}
	}

	@Override
	public void flush() {
		// Forced flushes of both queues run on the caller's thread and wait for any scheduled run
		// in progress; events are not flushed here.
		flushMessages(true, queue);
		flushMessages(true, ffQueue);
	}

	@Override
	public void trackEvents(List<Event> events) {
		// Uses the main client's online state, the same check as track; an offline call returns
		// before any event is looked at.
		boolean isTrackingEnabled = IXPClientFactory.getIXPClient().isOnline() || isUnitTestMode;
		if ( !isTrackingEnabled ) {
			return;
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("event=TRACKING_EVENTS, message=PUBLISH, clientInfo={}, trackingDataEvents={}", clientInfo, String.valueOf(events));
		}
		if(events == null || events.size() == 0) {
			return;
		} else {
			for(Event event : events) {
				if(event == null) {
					if (LOG.isDebugEnabled()) {
						LOG.debug("event=TRACKING_EVENTS, message=EVENT_NULL, clientInfo={}", clientInfo);
					}
					continue;
				}
				// A zero timestamp is treated as unset and replaced with the current time, which
				// changes the caller's Event object in place.
				if(event.getTimestamp() == 0) {
					event.setTimestamp(System.currentTimeMillis());
				}

				// replace a possibly stale experiment version with the cached one
				if(event.getExperimentId() != 0 && event.getExperimentVersion() > 0) {
					Experiment exp = IXPCacheManager.getInstance().getExperimentCache().getIfPresent(event.getExperimentId());
					if(exp != null) {
						event.setExperimentVersion(exp.getVersion());
					}
				}
				eventsQueue.add(event);
			}
			// One flush is submitted per non-empty call, after all its events are queued, even if
			// every entry was null.
			flushEventQueue();
		}
	}

	public void flushEventQueue() {
		// Running on the single-thread executor keeps the HTTP post off the caller's thread;
		// submitted tasks run one after another.
		eventsFlushEx.submit(() -> {
			processEventQueue();
		});
	}

	protected void processEventQueue() {
		// Locks on the executor object so a direct call to this protected method cannot overlap a
		// run on the executor thread.
		synchronized(eventsFlushEx) {
			String payload;

			// The whole queue is taken; afterwards only flushBuffer.size() items are removed, so
			// events added during the post stay queued.
			List<Event> flushBuffer = eventsQueue.peek(null);

			if (flushBuffer.size() <= 0){
				return;
			}

			try {
				payload = JsonMapper.getJacksonMapperInstance().writeValueAsString(flushBuffer);
			} catch (JsonProcessingException e) {
				monitoringService.monitorTrackingEventDeserializeErrors();
				LOG.error("event=TRACKING_EVENTS, message=FAILED_SERIALIZATION, clientInfo={}, exception={}", clientInfo,
						AssignmentException.getStackTrace(e));
				// The queue is left unchanged, so the same events are serialized again on the next
				// call.
				return;
			}
			boolean status = false;
			try {
				Callable<Boolean> callable = new Callable<Boolean>() {
					@Override
					public Boolean call() throws Exception {
						return trackingHttpClient.postTrackingEvent(payload);
					}
				};

				if(circuitBreaker != null || retryPolicy != null ) {
					status = IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);
				} else {
					status = callable.call();
				}

				// As in the other post paths, false becomes an exception for a single log path,
				// and the events stay queued on failure.
				if(!status) {
					throw new IXPTrackingServiceException("HttpClient failure while posting event tracking payload");
				} else {
					// remove the events processed from the queue
					eventsQueue.get(flushBuffer.size());
				}
			} catch (Exception e) {
				Throwable ex = IXPFailsafe.extractFailsafeExceptionCause(e);
				LOG.error("event=TRACKING_EVENTS, message=FAILED, clientInfo={}, exception={}", clientInfo,
						ex.getMessage());
			}
		}
	}

	@Override
	public void trackExperiencedExperiment(EntityID entityId, int xid, long timestamp) {
		// The event goes through trackEvents, so the online check, the timestamp default and the
		// asynchronous flush all apply.
		Event event = Event.builder()
				.withEntityId(entityId)
				.withExperimentId(xid)
				.withEventType(EventTypeEnum.XE)
				.withTS(timestamp)
				.build();
		trackEvents(Arrays.asList(event));
	}

	private String getTrackingPayloadDebugLogging(TrackingData trackingData) {
		String payload;
		try {
			// Pretty-printed JSON used only for debug logs; on serialization failure it falls back
			// to toString and logs an error.
			payload = JsonMapper.getJacksonMapperInstance().writerWithDefaultPrettyPrinter().writeValueAsString(trackingData);

		} catch (JsonProcessingException e) {
			payload = trackingData.toString();
			LOG.error("clientInfo={}, event=TRACK, message=PAYLOAD_ERROR, trackingData={}", clientInfo, trackingData.toString());
		}
		return payload;
	}

	@Override
	public void stopUpdates() {
		// Stops only the tracking scheduler, not the events executor. Records already queued stay
		// until flush() is called. With the field set to null, track and trackFeatureFlag no
		// longer submit watermark flushes.
		if (this.scheduledExecutorService != null && !this.scheduledExecutorService.isShutdown()) {
			this.scheduledExecutorService.shutdown();
			try {
				// Waits 40 milliseconds for a running flush to finish before interrupting it.
				if (!this.scheduledExecutorService.awaitTermination(40L, TimeUnit.MILLISECONDS)) {
					this.scheduledExecutorService.shutdownNow();
				}
			} catch (InterruptedException ex) {
				this.scheduledExecutorService.shutdownNow();
			}
			this.scheduledExecutorService = null;
		}
	}

	@Override
	public void trackFeatureFlag(TrackingData trackingData) {
		// Checks the feature-flag client's online state rather than the main client's.
		boolean isTrackingEnabled = IXPClientFactory.getFeatureFlagClient().isOnline() || isUnitTestMode;

		// Unbuffered feature-flag records are posted one at a time to the feature-flag endpoint
		// without chunking, and a failed post loses the record.
		if (isTrackingEnabled && flushMessageInterval < 0) {
			// Flag is set to < 0, no Buffering
			parseAndPost(Collections.singletonList(trackingData), IS_FEATURE_FLAG_TRUE);
		} else if(isTrackingEnabled){
			this.ffQueue.add(trackingData);
			ScheduledExecutorService executor = this.scheduledExecutorService;
			// check for high-watermark breach
			if (this.ffQueue.getCount() >= fullFlushHighWaterMark && executor != null) {
				this.monitoringService.monitorFeatureFlagTrackingUnScheduledFlush(Collections.emptyMap());
				// breach, inform the consumers;
				executor.submit(new Runnable() {

					@Override
					public void run() {
						try {
							flushMessages(true, ffQueue);
						} catch (Exception e) {
							LOG.error("clientInfo={}, event=FF_TRACKING, message=Unexpected exception when high-watermark flushing, error=" + e.getMessage());
						}
					}
				});
			}
			if (((System.currentTimeMillis() - this.lastSizeLogTime) / 1000) > 900) {
				this.lastSizeLogTime = System.currentTimeMillis();
				LOG.info("clientInfo={}, event=FF_TRACKING, message=QUEUE_SIZE, size={}", clientInfo, ffQueue.getCount());
			}
			if (LOG.isDebugEnabled()) {
				LOG.debug("clientInfo={}, event=FF_TRACKING, message=PUBLISH, trackingData={}", clientInfo,getTrackingPayloadDebugLogging(trackingData));
			}
		}
	}

	public int getEventQueueSize(){
		return this.eventsQueue.getCount();
	}

	/**
	 * Example: the strings "ab" and "é" give 2 + 2 = 4 bytes, since é takes two bytes in UTF-8.
	 */
	private Integer getPayloadSize(List<String> payloadList) {
		Integer payloadSizeInBytes = 0;

		for (String s : payloadList) {
			payloadSizeInBytes += s.getBytes(StandardCharsets.UTF_8).length;
		}

		return payloadSizeInBytes;
	}

	@Override
	public String toString() {
		return "DefaultTrackingService";
	}

	public static final class DefaultTrackingServiceBuilder {
		ClientInfo clientInfo;
		URI remoteAssignmentTrackingURI;
		URI remoteFFTrackingURI;
		URI remoteEventTrackingURI;
		/**
		 * Defaults: flush every 60 seconds or at 10 records, force a flush at 20 records, and
		 * chunk at 8192 characters.
		 */
		int flushMessageInterval = 60;
		int flushSize = 10;
		int maxTrackingContentLength = 8192;
		int fullFlushHighWaterMark = 20;
		boolean isEnableRetriesAndCB;
		RetryProperties trackingServiceRetryProperties;
		int trackingSvcCXTimeout;
		int trackingSvcReadTimeout;
		boolean isUnitTestMode;
		Context context;

		private DefaultTrackingServiceBuilder() {
		}

		public DefaultTrackingServiceBuilder withClientInfo(ClientInfo clientInfo) {
			this.clientInfo = clientInfo;
			return this;
		}

		public DefaultTrackingServiceBuilder withRemoteAssignmentTrackingURI(URI remoteTrackingURI) {
			this.remoteAssignmentTrackingURI = remoteTrackingURI;
			return this;
		}

		public DefaultTrackingServiceBuilder withRemoteFFTrackingURI(URI remoteFFTrackingURI){
			this.remoteFFTrackingURI = remoteFFTrackingURI;
			return this;
		}

		public DefaultTrackingServiceBuilder withRemoteEventTrackingURI(URI remoteEventTrackingURI) {
			this.remoteEventTrackingURI = remoteEventTrackingURI;
			return this;
		}

		public DefaultTrackingServiceBuilder withFlushMessageInterval(int flushMessageInterval) {
			this.flushMessageInterval = flushMessageInterval;
			return this;
		}

		public DefaultTrackingServiceBuilder withFlushSize(int flushSize) {
			this.flushSize = flushSize;
			return this;
		}

		public DefaultTrackingServiceBuilder withFullFlushHighWaterMark(int fullFlushHighWaterMark) {
			this.fullFlushHighWaterMark = fullFlushHighWaterMark;
			return this;
		}

		public DefaultTrackingServiceBuilder withMaxTrackingContentLength(int maxTrackingContentLength) {
			this.maxTrackingContentLength = maxTrackingContentLength;
			return this;
		}

		public DefaultTrackingServiceBuilder withIsEnableRetriesAndCB(boolean isRetriesAndCBEnabled) {
			this.isEnableRetriesAndCB = isRetriesAndCBEnabled;
			return this;
		}

		public DefaultTrackingServiceBuilder withTrackingServiceRetryProperties(
				RetryProperties trackingServiceRetryProperties) {
			this.trackingServiceRetryProperties = trackingServiceRetryProperties;
			return this;
		}

		public DefaultTrackingServiceBuilder withTrackingSvcCXTimeout(int trackingSvcCXTimeout) {
			this.trackingSvcCXTimeout = trackingSvcCXTimeout;
			return this;
		}

		public DefaultTrackingServiceBuilder withTrackingSvcReadTimeout(int trackingSvcReadTimeout) {
			this.trackingSvcReadTimeout = trackingSvcReadTimeout;
			return this;
		}

		public DefaultTrackingServiceBuilder withIsUnitTestMode(boolean isUnitTest) {
			this.isUnitTestMode = isUnitTest;
			return this;
		}

		public DefaultTrackingServiceBuilder withApplicationContext(Context appContext){
			this.context = appContext;
			return this;
		}

		/**
		 * isUnitTestMode travels as the single vararg value, so the constructor reads it; the
		 * event URI is passed before the feature-flag URI, matching the constructor's order.
		 */
		public DefaultTrackingService build() {
			return new DefaultTrackingService(clientInfo, remoteAssignmentTrackingURI, remoteEventTrackingURI,
					remoteFFTrackingURI,
					flushMessageInterval, flushSize, fullFlushHighWaterMark, isEnableRetriesAndCB, trackingServiceRetryProperties,
					trackingSvcCXTimeout, trackingSvcReadTimeout, maxTrackingContentLength, context, isUnitTestMode);
		}
	}

}
