/*
 * Collects SDK health metrics as SDKEvent records in a named queue and posts them in batches, as a
 * JSON array, to a monitoring endpoint. The constructor builds the queue, which is file-backed
 * when an Android Context is given and in memory otherwise, along with an OkHttp client, a
 * two-thread scheduled executor and failsafe retry and circuit-breaker policies, and then
 * schedules a periodic flush. Each monitor method returns at once unless isInitComplete is set.
 * Otherwise it builds one or more events tagged with the client info and UUID, adds them to the
 * shared queue and usually calls flush. flush hands the send to the executor, which peeks the
 * queued events, POSTs them, and removes them only after a successful response, so failed batches
 * stay queued for the next attempt.
 */
package com.intuit.identity.exptplatform.sdk.monitoring;

import android.content.Context;

import com.appdynamics.eumagent.runtime.networkrequests.OkHttp3;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.intuit.identity.exptplatform.assignment.tracking.QualificationInfo;
import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;
import com.intuit.identity.exptplatform.sdk.client.MonitoringService;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.engine.AllExceptionsHandledScheduledThreadPoolExecutor;
import com.intuit.identity.exptplatform.sdk.engine.HttpClient;
import com.intuit.identity.exptplatform.sdk.engine.IXPClientImpl;
import com.intuit.identity.exptplatform.sdk.engine.IXPFailsafe;
import com.intuit.identity.exptplatform.sdk.engine.JsonMapper;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPTrackingServiceException;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;
import com.intuit.identity.exptplatform.util.DataQueue;
import com.intuit.identity.exptplatform.util.DataQueueImp;
import com.intuit.identity.exptplatform.util.DataStoreFile;
import com.intuit.identity.exptplatform.util.DataStoreMemory;

import java.net.MalformedURLException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.FailsafeException;
import net.jodah.failsafe.RetryPolicy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Instances can be built directly, while getInstance returns whatever MonitoringServiceHolder
 * supplies. flush takes its lock on that holder instance rather than on this object, so sends are
 * serialized across every instance that shares the holder.
 */
public class DefaultMonitoringService implements MonitoringService {
    private final Logger LOG = LoggerFactory.getLogger(DefaultMonitoringService.class);

    private String SERVICE_NAME = "MonitoringService";
    private String CONSUMER_NAME = "MonitoringConsumer";
    /**
     * Non-forced flushes wait until the queue holds at least this many events. For example, with 4
     * queued events flush(false) returns, and the 5th event triggers a send. The field is static
     * and package-visible, so changing it affects every instance.
     */
    static int FLUSH_SIZE = 5;
    /**
     * Count-style metrics (successes and failures) are recorded with this value of 1, so each
     * occurrence adds one unit. Timing and size metrics carry their own values instead.
     */
    private static long FAILURE = 1;
    private static long SUCCESS = 1;
    /**
     * Minutes between scheduled flush runs. The first run starts 2 minutes after construction, so
     * with 30 the task fires at minutes 2, 32, 62 and so on.
     */
    private int executorServicePeriod = 30;
    /**
     * Logger under the MonitoringService category; only the null-response debug message uses it,
     * and every other message goes through LOG.
     */
    private Logger LOGGER = LoggerFactory.getLogger(MonitoringService.class);
    URI monitoringURI;
    /**
     * Gate checked first by every recording monitor method and by flush. It becomes true only
     * after the queue, client, executor and policies all exist. clear sets it back to false, and
     * shutdown does too when an executor exists.
     */
    private boolean isInitComplete;
    ClientInfo clientInfo;
    /**
     * Prebuilt "clientInfo=name:version" string. It is the first tag of every event and is also
     * used in warning logs.
     */
    String clientInfoTag;
    private ScheduledThreadPoolExecutor executor;
    /**
     * Shared event buffer. Monitor methods append to it; flush peeks it and then removes what was
     * sent.
     */
    protected DataQueue<SDKEvent> monitoringEvents;
    private OkHttpClient monitoringHttpClient;
    private CircuitBreaker circuitBreaker;
    private RetryPolicy retryPolicy;

    /**
     * All dependencies come from the caller, so one JVM can hold several differently configured
     * instances. Only a non-null monitoringURI produces a working service.
     */
    public DefaultMonitoringService(ClientInfo clientInfo, URI monitoringURI, int connectionTimeout,
                                    int readTimeout, int maxConnections, RetryProperties retryProperties, Context context) {
        
        synchronized (this) {
            if(isInitComplete) {
                return;
            }
            this.monitoringURI = monitoringURI;
            
            // With no URI the constructor stops before anything else is created. The queue,
            // executor and client stay null and isInitComplete stays false, so every monitor
            // method and flush return immediately and shutdown does nothing but call that
            // early-returning flush.
            if (monitoringURI == null) {
                isInitComplete = false;
                LOG.warn("event=MONITORING, message=MONITORING_SERVICE_URI_NULL clientInfo={}", clientInfo);

                return;
            }

            // A default ClientInfo keeps the later getName, getVersion, getUuid and
            // getSDKIdentifier calls working. With no caller value the tag becomes
            // "clientInfo=Unknown:0.0".
            this.clientInfo = clientInfo == null ? new ClientInfo("Unknown", "0.0") : clientInfo;
            this.clientInfoTag = "clientInfo=" + this.clientInfo.getName() + ":" + this.clientInfo.getVersion();
            // Without a Context the events live in a memory store. With one, DataStoreFile
            // persists them under the same queue name. The TypeReference gives Jackson the full
            // generic shape HashMap<String, ArrayList<SDKEvent>>, which erasure would otherwise
            // hide when reading the file back.
            if (context == null) {
                this.monitoringEvents = new DataQueueImp<>("monitoringServiceQueue", new DataStoreMemory<ArrayList<SDKEvent>>());
            } else {
                this.monitoringEvents = new DataQueueImp<>("monitoringServiceQueue",
                        new DataStoreFile<ArrayList<SDKEvent>>("monitoringServiceQueue", context,
                                new TypeReference<HashMap<String, ArrayList<SDKEvent>>>() {}));
            }

            // The timeouts and connection cap are passed through unchanged, so every POST made by
            // postMonitoringPayload is bounded by them.
            this.monitoringHttpClient = HttpClient.createOKHttpClient(connectionTimeout, readTimeout, maxConnections);
            // Two threads named after CONSUMER_NAME serve both the periodic flush and the sends
            // that flush submits, so a scheduled run and a submitted run can execute at the same
            // time; the lock in flush's callable handles that.
            this.executor = new AllExceptionsHandledScheduledThreadPoolExecutor(2, CONSUMER_NAME, true);
            // The breaker is built from the client info, retry settings and SERVICE_NAME. The
            // retry policy is built around IXPTrackingServiceException, the exception type that
            // postMonitoringPayload throws for connection errors and non-2xx replies.
            this.circuitBreaker = IXPFailsafe.getCircuitBreaker(this.clientInfo, retryProperties, this.SERVICE_NAME);
            this.retryPolicy = IXPFailsafe.getRetryPolicy(retryProperties, IXPTrackingServiceException.class);
            // Scheduling happens before isInitComplete is set, but the first run comes 2 minutes
            // later, by which time the flag is already true.
            spawnConsumerThread(executorServicePeriod);
            isInitComplete = true;
            LOG.info("event=MONITORING, message=MONITORING_SERVICE_INIT_COMPLETE clientInfo={}", this.clientInfo);
        }
    }
    
    /**
     * Returns the holder's instance, which is also the monitor object that flush's callable
     * synchronizes on.
     */
    public static MonitoringService getInstance() {
        return MonitoringServiceHolder.getMonitoringService();
    }
    
    /**
     * Disables all recording and sending, then calls get(null) on the queue, the same method flush
     * uses to remove posted events, here without a count. The executor is not stopped: the
     * scheduled task keeps firing, but flush returns at its first check while the flag is false.
     */
    public synchronized void clear() {
        isInitComplete = false;

        if(monitoringEvents != null) {
            monitoringEvents.get(null);
        }
    }

    /**
     * The periodic task uses flush(false), so a run sends only when at least FLUSH_SIZE events are
     * waiting. Smaller backlogs are left for later calls or a forced flush.
     */
    private void spawnConsumerThread(int executorServicePeriod) {
        Runnable producerTask = new Runnable() {
            public void run() {
                flush(false);
            }
        };
        executor.scheduleAtFixedRate(producerTask, 2, executorServicePeriod, TimeUnit.MINUTES);
    }

    /**
     * flush(true) runs before executor.shutdown. Standard ExecutorService.shutdown still completes
     * tasks that were already submitted, so the final batch is still attempted. Clearing the flag
     * afterwards makes later monitor calls return before they can submit to the stopped executor.
     */
    public void shutdown() {
        flush(true);
        if (executor != null) {
            executor.shutdown();
            isInitComplete = false;
        }
    }


    @Override
    public void monitorMetadataNetworkTime(long networkTime, HttpClient.CALL_TYPE metaDataReadType, Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Only CALL_TYPE.INIT maps to the INIT metric; every other call type is recorded as a
        // refresh.
        SDKEvent sdkEvent = metaDataReadType == HttpClient.CALL_TYPE.INIT
                ? getSdkEvent(MonitoredMetrics.INIT_NETWORK_TIME, networkTime, readTags(tags))
                : getSdkEvent(MonitoredMetrics.REFRESH_NETWORK_TIME, networkTime, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorMetadataFailure(HttpClient.CALL_TYPE metaDataReadType, Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Metadata failures force a flush, so the batch is sent even when fewer than FLUSH_SIZE
        // events are queued.
        SDKEvent sdkEvent = metaDataReadType == HttpClient.CALL_TYPE.INIT
                ? getSdkEvent(MonitoredMetrics.INIT_FAILURE, FAILURE, readTags(tags))
                : getSdkEvent(MonitoredMetrics.REFRESH_FAILURE, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(true);
    }

    @Override
    public void monitorMetadataSuccessAndTime(long time, HttpClient.CALL_TYPE metaDataReadType, Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Two events are queued per call, the elapsed time and a success count of 1, both carrying
        // the same tags, and then a forced flush sends them together.
        SDKEvent sdkEvent = (metaDataReadType == HttpClient.CALL_TYPE.INIT) ?
                getSdkEvent(MonitoredMetrics.INIT_TIME, time, readTags(tags)) :
                getSdkEvent(MonitoredMetrics.REFRESH_TIME, time, readTags(tags));
        monitoringEvents.add(sdkEvent);
        sdkEvent = (metaDataReadType == HttpClient.CALL_TYPE.INIT) ?
                getSdkEvent(MonitoredMetrics.INIT_SUCCESS, SUCCESS, readTags(tags)) :
                getSdkEvent(MonitoredMetrics.REFRESH_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(true);
    }

    @Override
    public void monitorCountsAfterInitOrRefresh(boolean isInit,
                                                long experimentCount, long removedExperimentCount,
                                                Map<String, Integer> updatedExperimentByBUCount,
                                                long featureFlagCount, long removedFFCount,
                                                Map<String, Integer> updatedffCountByBUAndSubEnv,
                                                Map<String, String>... tags) {
        // Only the first varargs map is used for tags. On init this method queues events but never
        // calls flush, so they wait for the next flush from another monitor call or the scheduler.
        if (!isInitComplete) return;
        // Refresh calls go to monitorExperimentCountByBUAtRefresh, which also records the
        // feature-flag counts; the init path below records only experiment counts.
        if (!isInit) {
            monitorExperimentCountByBUAtRefresh(experimentCount, removedExperimentCount, updatedExperimentByBUCount,
                    featureFlagCount, removedFFCount, updatedffCountByBUAndSubEnv, tags);
            return;
        }
        Map<String, String> tagsMap = tags != null && tags.length != 0 ? tags[0] : null;
        List<String> partitionTag = getTagsAsList(tagsMap);
        monitoringEvents.add(new SDKEvent(MonitoredMetrics.INIT_EXPT_COUNT.toString(), experimentCount, System.currentTimeMillis(), this.clientInfo.getSDKIdentifier(), partitionTag));
        monitoringEvents.add(new SDKEvent(MonitoredMetrics.INIT_REMOVED_EXPT_COUNT.toString(), removedExperimentCount, System.currentTimeMillis(), this.clientInfo.getSDKIdentifier(), partitionTag));

        // Adds one event per BU entry. For example, the map {A=3, B=5} gives
        // INIT_EXPTS_IN_BU_COUNT events with values 3 and 5, tagged "BU_NAME=A" and "BU_NAME=B" on
        // top of the shared tags.
        if(updatedExperimentByBUCount != null && updatedExperimentByBUCount.size() != 0) {
            Iterator<String> iterator = updatedExperimentByBUCount.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each BU gets its own copy of the tag list, so the BU_NAME tag never leaks into
                // partitionTag, which the two events above and the other BU events share.
                ArrayList alltags = new ArrayList<String>(partitionTag);
                alltags.add("BU_NAME=" + key);
                monitoringEvents.add(new SDKEvent(MonitoredMetrics.INIT_EXPTS_IN_BU_COUNT.toString(), updatedExperimentByBUCount.get(key), System.currentTimeMillis(), this.clientInfo.getSDKIdentifier(), alltags));
            }
        }
    }

    @Override
    public void monitorGetTagsFailure(Map<String, String>... tags) {
        // Same pattern as most monitors: return silently before init, queue one event valued
        // FAILURE (1) with the caller's first tag map, then flush(false), which sends only once
        // the FLUSH_SIZE threshold is reached.
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.GET_TAGS_FAILURE, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorGetTagsSuccess(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.GET_TAGS_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorGetTagsTime(long time, Map<String, String>... tags) {
        // The value is whatever duration the caller measured; this class only stores it with the
        // current timestamp.
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.GET_TAGS_TIME, time, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorXSSTime(long time, Map<String, String>... tags) {
        // Same pattern as the other single-event monitors: returns silently before init, queues
        // one event holding the caller's time value, and calls flush(false).
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.XSS_TIME, time, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorXSSSuccess(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.XSS_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorXSSFailure(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.XSS_FAILURE, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorGetIAMTokenTime(long time, Map<String, String>... tags) {
        // Follows the same pattern as the other timing monitors; the caller's time is stored as
        // is.
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.IAM_TOKEN_TIME, time, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorGetIAMTokenSuccess(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.IAM_TOKEN_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorGetIamTokenFailure(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.IAM_TOKEN_FAILURE, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorC360Time(long time, Map<String, String>... tags) {
        // Same pattern as the other single-event monitors: returns silently before init, queues
        // one event holding the caller's time value, and calls flush(false).
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.C360_TIME, time, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorC360Success(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.C360_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorC360Failure(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.C360_FAILURE, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorGetExperimentsTime(long time, Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.GET_EXPERIMENTS_TIME, time, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorGetExperimentsSuccess(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.GET_EXPERIMENTS_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorGetExperimentsFailure(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.GET_EXPERIMENTS_FAILURE, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorPutInclExclListTime(long time, Map<String, String>... tags) {
        // Same pattern as the other single-event monitors: returns silently before init, queues
        // one event holding the caller's time value, and calls flush(false).
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.PUT_INCLEXCL_TIME, time, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorPutInclExclSuccess(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.PUT_INCLEXCL_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorPutInclExclFailure(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.PUT_INCLEXCL_FAILURE, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    /**
     * Queues two events, the WL size and then the BL size, under the same tags, followed by a
     * single non-forced flush.
     */
    @Override
    public void monitorTreatmentWLBLCounts(long wlSize, long blSize, Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TREATMENT_WL_SIZE, wlSize, readTags(tags));
        monitoringEvents.add(sdkEvent);
        sdkEvent = getSdkEvent(MonitoredMetrics.TREATMENT_BL_SIZE, blSize, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    /**
     * Records nothing; calls have no effect in this implementation.
     */
    @Override
    public void monitorEventTrackingDeserializeErrors(Map<String, String>... tags) {

    }

    /**
     * Records nothing; calls have no effect in this implementation.
     */
    @Override
    public void monitorFeatureFlagTrackingDeserializeErrors(Map<String, String>... tags) {

    }

    /**
     * Works like monitorTreatmentWLBLCounts but uses the TAGGED_ID metric pair.
     */
    public void monitorTaggedIdWLBLCounts(long wlSize, long blSize, Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TAGGED_ID_WL_SIZE, wlSize, readTags(tags));
        monitoringEvents.add(sdkEvent);
        sdkEvent = getSdkEvent(MonitoredMetrics.TAGGED_ID_BL_SIZE, blSize, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorAssignmentTypeAndTime(long time, String assignmentType, Map<String, String>... tags) {
        // assignmentType must be non-null, because equals is called on it directly.
        if (!isInitComplete) return;
        // The time event is always queued. A recognized type then adds a second event carrying the
        // same time value. For example, "BY_BU_LABEL" with time 12 queues ASSIGNMENT_TIME=12 and
        // ASSIGNMENT_TYPE_LABEL=12. An unmatched type queues only the time event.
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.ASSIGNMENT_TIME, time, readTags(tags));
        monitoringEvents.add(sdkEvent);
        if (assignmentType.equals("BY_ID"))
            sdkEvent = getSdkEvent(MonitoredMetrics.ASSIGNMENT_TYPE_ID, time, readTags(tags));
        else if (assignmentType.equals("BY_BU_FILT_IDS"))
            sdkEvent = getSdkEvent(MonitoredMetrics.ASSIGNMENT_TYPE_IDS, time, readTags(tags));
        else if (assignmentType.equals("BY_BU_LABEL"))
            sdkEvent = getSdkEvent(MonitoredMetrics.ASSIGNMENT_TYPE_LABEL, time, readTags(tags));
        else if (assignmentType.equals("BY_BU_FILT_APP"))
            sdkEvent = getSdkEvent(MonitoredMetrics.ASSIGNMENT_TYPE_APP, time, readTags(tags));
        else if (assignmentType.equals("BY_BU_FILT_COUNTRY"))
            sdkEvent = getSdkEvent(MonitoredMetrics.ASSIGNMENT_TYPE_COUNTRY, time, readTags(tags));
        else
            sdkEvent = null;
        if (sdkEvent != null)
            monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorRemoteAssignmentCounts(long count, Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Count metrics store the caller's count directly rather than the constant 1 used for
        // successes and failures.
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.PAS_REMOTE_ASSGMNT_SIZE, count, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorLocalAssignmentCount(long count, Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.LOCAL_ASSGMNT_SIZE, count, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorRemoteAssignmentFailure(Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Same pattern as the other single-event monitors: returns silently before init, queues
        // one event valued FAILURE (1), and calls flush(false).
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.REMOTE_FETCH_ERROR, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorRemoteAssignmentTime(long time, Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.REMOTE_FETCH_TIME, time, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorRemoteAssignmentSuccess(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.REMOTE_FETCH_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorRemoteEvalFailure(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.REMOTE_EVAL_FETCH_ERROR, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorRemoteEvalTime(long time, Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Same pattern as the other single-event monitors: returns silently before init, queues
        // one event holding the caller's time value, and calls flush(false).
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.REMOTE_EVAL_FETCH_TIME, time, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorRemoteEvalSuccess(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.REMOTE_EVAL_FETCH_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorRemoteEvalCounts(long count, Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Same pattern as the other single-event monitors: returns silently before init, queues
        // one event holding the caller's count, and calls flush(false).
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.REMOTE_EVAL_SIZE, count, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorSegmentationParseError(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.SEG_PARSE_ERROR, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorSegmentationEvaluationError(TrackingData data, Map<String, String>... tags) {
        // data must be non-null, because its qualification infos are read without a check.
        if (!isInitComplete) return;
        // readTags returns the caller's own map, so the EXPT_ID entry below is written into that
        // map. Every iteration overwrites the same key. Each event still gets its own experiment
        // id, because getSdkEvent copies the tags into a new list at the moment it is called.
        Map<String, String> localTags =  readTags(tags);
        Collection<QualificationInfo> qualificationInfos = data.getQualificationInfos();
        if (qualificationInfos != null && !qualificationInfos.isEmpty()) {
            for (QualificationInfo qInfo : qualificationInfos) {
                // 0x8000 marks a qualification error
                if (qInfo != null && qInfo.getExperimentId() > 0 && (qInfo.getFlags() & 0x8000)
                        == 0x8000) {
                    // With no caller tags a fresh map is created once and then reused for the
                    // remaining entries.
                    if (localTags == null) {
                        localTags = new HashMap<>();
                    }

                    localTags.put("EXPT_ID", ""+qInfo.getExperimentId());
                    SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.SEG_EVAL_ERROR, FAILURE, localTags);

                    monitoringEvents.add(sdkEvent);
                }
            }
        }
        // The flush is attempted even when no entry qualified and no event was added.
        flush(false);
    }

    @Override
    public void monitorDependencyParseError(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.DEP_PARSE_ERROR, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorDependencyEvaluationError(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.DEP_EVAL_ERROR, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorTrackingFlushFailure(Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Same pattern as the other single-event monitors: returns silently before init, queues
        // one event valued FAILURE (1), and calls flush(false).
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_FLUSH_FAILURE, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorFeatureFlagTrackingFlushFailure(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_FF_FLUSH_FAILURE, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorTrackingFlushSuccess(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_FLUSH_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorFeatureFlagTrackingFlushSuccess(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_FF_FLUSH_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorTrackingQueueSize(int queueSize, Map<String, String>... tags) {
        if (!isInitComplete) return;
        // The int queue size is widened to long for the event value.
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_QUEUE_SIZE, queueSize, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorFeatureFlagTrackingQueueSize(int queueSize, Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_FF_QUEUE_SIZE, queueSize, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorEventTrackingQueueSize(int queueSize, Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_EVENT_QUEUE_SIZE, queueSize, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorTrackingUnScheduledFlush(Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Unscheduled flushes are counted with SUCCESS, so each occurrence adds one.
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_UNSCHEDULED_FLUSH, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorFeatureFlagTrackingUnScheduledFlush(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_FF_UNSCHEDULED_FLUSH, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorEventTrackingUnScheduledFlush(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_EVENT_UNSCHEDULED_FLUSH, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorTrackingNetworkTime(long networkTime, Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_NETWORK_TIME, networkTime, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    /**
     * Records nothing; calls have no effect in this implementation.
     */
    @Override
    public void monitorFeatureFlagTrackingNetworkTime(long networkTime, Map<String, String>... tags) {

    }


    @Override
    public void monitorTrackingDeserializeErrors(Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Same pattern as the other single-event monitors: returns silently before init, queues
        // one event valued FAILURE (1), and calls flush(false).
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_ASSIGNMENT_DESERIALIZATION_ERROR, FAILURE,
                readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorTrackingEventDeserializeErrors(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_EVENT_DESERIALIZATION_ERROR, FAILURE,
                readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorTrackingEmptyPayload(Map<String, String>... tags) {
        if (!isInitComplete) return;
        // Empty payloads are counted with FAILURE, one per call.
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_EMPTY_PAYLOAD, FAILURE,
                readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorFeatureFlagTrackingEmptyPayload(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_FF_EMPTY_PAYLOAD, FAILURE,
                readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorEventTrackingEmptyPayload(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.TRACKING_EVENT_EMPTY_PAYLOAD, FAILURE,
                readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);
    }

    @Override
    public void monitorMonitoringFailures(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.MONITORING_FAILURE, FAILURE, readTags(tags));
        monitoringEvents.add(sdkEvent);
    }

    @Override
    public void monitorMonitoringTime(long networkTime, Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.MONITORING_NETWORK_TIME, networkTime, readTags(tags));
        monitoringEvents.add(sdkEvent);
    }

    @Override
    public void monitorMonitoringSuccess(Map<String, String>... tags) {
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.MONITORING_SUCCESS, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
    }

    @Override
    public void monitorDefaultFFReturnedSuccess(Map<String, String>... tags) {

        if (!isInitComplete) return;
        // Same pattern as the other single-event monitors: returns silently before init, queues
        // one event valued SUCCESS (1), and calls flush(false).
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.DEFAULT_FF_RETURNED, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);

    }

    @Override
    public void monitorDefaultAPIOverrideFFReturnedSuccess(Map<String, String>... tags) {

        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.DEFAULT_APIOVERRIDE_FF_RETURNED, SUCCESS, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);

    }

    @Override
    public void monitorBatchDefaultAPIOverrideFFReturnedSuccess(long count, Map<String, String>... tags) {

        // Uses the same metric as the single-call variant above, but stores the batch count
        // instead of 1. For example, count 4 adds 4 in a single event.
        if (!isInitComplete) return;
        SDKEvent sdkEvent = getSdkEvent(MonitoredMetrics.DEFAULT_APIOVERRIDE_FF_RETURNED, count, readTags(tags));
        monitoringEvents.add(sdkEvent);
        flush(false);

    }

    /**
     * Returns without doing anything when init is incomplete, when the queue is empty, or when
     * forceFlush is false and fewer than FLUSH_SIZE events are queued. Otherwise the send runs on
     * the executor and the caller does not wait for it.
     */
    public void flush(boolean forceFlush) {
        if (!isInitComplete) return;
        if (!forceFlush && monitoringEvents.getCount() < FLUSH_SIZE) {
            return;
        }
        if (monitoringEvents.getCount() == 0){
            return;
        }
        // A one-element array lets the anonymous callable record the batch size while the
        // anonymous runnable reads it for logging, since captured locals must be effectively
        // final.
        final Integer[] payloadSize = {0};
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws MalformedURLException, IXPTrackingServiceException {
                // The lock on the holder instance stops the two executor threads from peeking and
                // posting the same queued events at the same time.
                synchronized (DefaultMonitoringService.getInstance()) {
                    try {
                        // peek reads the events without removing them. Removal happens only after
                        // a successful post, so a failed or retried attempt finds the same events
                        // still queued.
                        List<SDKEvent> sdkEvents = monitoringEvents.peek(null);
                        payloadSize[0] = sdkEvents.size();
                        if (sdkEvents == null || sdkEvents.isEmpty())
                            return true;

                        String payload = null;
                        if (sdkEvents.size() > 0) {
                            // Jackson serializes the whole list as one JSON array, which becomes
                            // the request body.
                            payload = JsonMapper.getJacksonMapperInstance().writeValueAsString(sdkEvents);
                        }

                        if (payload != null) {
                            // postMonitoringPayload returns true on a 2xx reply and false on a
                            // null response; any other failure surfaces as an exception, which the
                            // retry policy sees.
                            boolean wasFlushSuccessful = postMonitoringPayload(payload, monitoringURI);
                            if(wasFlushSuccessful) {
                                // Passes the number of events that were posted, so events added
                                // after the peek are not part of this removal request.
                                monitoringEvents.get(sdkEvents.size());
                            }
                            return wasFlushSuccessful;
                        } else {
                            return false;
                        }
                    } catch (JsonProcessingException e) {
                        // Serialization failures return false without removing anything, so the
                        // same events are tried again on the next flush.
                        LOG.warn("event=MONITORING, message=FAILED_SERIALIZATION, clientInfo={}, exception={}",
                                clientInfoTag, e.getStackTrace());
                        return false;
                    }
                }
            }
        };
        executor.submit(new Runnable() {
            public void run() {
                try {
                    // With either policy present the callable runs through IXPFailsafe; only when
                    // both are null is it called once directly.
                    if (circuitBreaker != null || retryPolicy != null) {

                        IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);

                    } else {
                        callable.call();
                    }
                } catch (Exception e) {
                    // Exceptions are unwrapped first. A cause that is itself a FailsafeException
                    // is not logged, while any other cause is logged with the batch size recorded
                    // by the callable. Nothing is rethrown, so the executor thread keeps running.
                    Throwable cause = IXPFailsafe.extractFailsafeExceptionCause(e);
                    if (!(cause instanceof FailsafeException)) {
                        LOG.warn("event=MONITORING, message=FAILED, clientInfo={}, payloadSize={}, exception={}", clientInfoTag,
                                payloadSize[0], cause.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Builds a JSON POST that carries a transaction id header, the client info header and
     * no-cache. The result is true for a 2xx reply, false for a null response, and an
     * IXPTrackingServiceException for everything else.
     */
    private boolean postMonitoringPayload(String payload, URI endpoint) throws MalformedURLException, IXPTrackingServiceException {
        String contentType = "application/json";
        String transactionId = getOrGenerateTransactionId(clientInfo);
        Response response = null;
        RequestBody body = RequestBody.create(HttpClient.JSON, payload);
        // @formatter:off
        Request.Builder builder = new Request.Builder().url(endpoint.toURL()).addHeader("Content-Type", contentType)
                .addHeader("intuit_tid", transactionId)
                .addHeader("client_info", clientInfo.getClientInfoForHeader())
                .addHeader("Cache-Control", "no-cache")
                .post(body);
        // Called on the builder once the URL, all headers and the body are set, just before
        // build().
        OkHttp3.Request.Builder.build.Enter(builder);
        Request request = builder.build();
        // @formatter:on
        long startTime = System.currentTimeMillis();
        try {
            response = monitoringHttpClient.newCall(request).execute();
            long endTime = System.currentTimeMillis();
            // The elapsed wall-clock time of the call is queued as a metric with no tags, so only
            // the client and UUID tags apply. A call started at 1000 ms and finished at 1250 ms
            // records 250.
            monitorMonitoringTime(endTime - startTime);
            if (response == null) {
                monitorMonitoringFailures();
                LOGGER.debug("event=MONITORING, message=FAILED, response=NULL_RESPONSE_FROM_MONITORING_END_POINT, URI={}",
                        endpoint.toString());
                return false;
            } else {
                // try-with-resources closes the body on every path, including the non-2xx throw.
                try (ResponseBody responseBody = response.body();) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is thrown inside the outer try, so the catch below
                        // records the failure event and rewraps the exception with the URL and
                        // transaction id.
                        throw new IXPTrackingServiceException(
                                "HttpClient failure while posting monitoring payload with a NON-200 HTTP status code. httpStatusCode="
                                        + response.code());
                    }
                    monitorMonitoringSuccess();
                    // Always true at this point, since the non-2xx case has already thrown.
                    return response.isSuccessful();
                }
            }
        } catch (Exception e) {
            // Every failure path queues exactly one MONITORING_FAILURE event and rethrows as
            // IXPTrackingServiceException, the exception type the retry policy was built with.
            monitorMonitoringFailures();
            throw new IXPTrackingServiceException("Failed connecting to remote monitoring service at url=" + endpoint.toURL()
                    + " with txId=" + transactionId + " and with error message: " + e.getMessage(), e);
        } finally {
            // Closes the response again after the body's own close, so it is released on both the
            // success and exception paths.
            if(response != null) {
                response.close();
            }
        }
    }

    /**
     * Reuses the transaction id from the logging MDC when one is present. SLF4J's
     * getCopyOfContextMap returns a copy, so a newly generated UUID goes into the local map only
     * and is never written back to the MDC. Every call without a context id therefore gets a fresh
     * id.
     */
    private static String getOrGenerateTransactionId(ClientInfo clientInfo) {
        Map<String, String> mdcContextMap;
        if (MDC.getCopyOfContextMap() != null) {
            mdcContextMap = MDC.getCopyOfContextMap();
        } else {
            mdcContextMap = IXPClientImpl.buildMDCContextMap(null, clientInfo);
        }

        // Treats both a missing and an empty intuit_tid as absent.
        if (mdcContextMap.get("intuit_tid") == null || mdcContextMap.get("intuit_tid").isEmpty()) {
            mdcContextMap.put("intuit_tid", UUID.randomUUID().toString());
        }

        return mdcContextMap.get("intuit_tid");
    }

    /**
     * Queues four fixed refresh events, then one event per BU experiment entry and one per
     * BU/sub-env feature-flag entry. It does not flush, so the events wait for the next flush.
     */
    private void monitorExperimentCountByBUAtRefresh(long experimentCount, long removedExperimentCount,
                                                     Map<String, Integer> updatedExperimentByBUCount,
                                                     long featureFlagCount, long removedFFCount,
                                                     Map<String, Integer> updatedffCountByBUAndSubEnv,
                                                     Map<String, String>... tags) {
        if (!isInitComplete) return;

        Map<String, String> tagsMap = tags != null && tags.length != 0 ? tags[0] : null;
        List<String> partitionTag = getTagsAsList(tagsMap);

        monitoringEvents.add(new SDKEvent(MonitoredMetrics.REFRESH_EXPT_COUNT.toString(), experimentCount,
                System.currentTimeMillis(), this.clientInfo.getSDKIdentifier(), partitionTag));
        monitoringEvents.add(new SDKEvent(MonitoredMetrics.REFRESH_REMOVED_EXPT_COUNT.toString(), removedExperimentCount,
                System.currentTimeMillis(), this.clientInfo.getSDKIdentifier(), partitionTag));
        monitoringEvents.add(new SDKEvent(MonitoredMetrics.REFRESH_FF_COUNT.toString(), featureFlagCount,
                System.currentTimeMillis(), this.clientInfo.getSDKIdentifier(), partitionTag));
        monitoringEvents.add(new SDKEvent(MonitoredMetrics.REFRESH_REMOVED_FF_COUNT.toString(), removedFFCount,
                System.currentTimeMillis(), this.clientInfo.getSDKIdentifier(), partitionTag));

        // For example, {A=2} adds REFRESH_EXPTS_IN_BU_COUNT=2 tagged "BU_NAME=A".
        if(updatedExperimentByBUCount != null && updatedExperimentByBUCount.size() != 0) {
            Iterator<String> iter = updatedExperimentByBUCount.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                ArrayList alltags = new ArrayList<String>(partitionTag);
                alltags.add("BU_NAME=" + key);
                monitoringEvents.add(new SDKEvent(MonitoredMetrics.REFRESH_EXPTS_IN_BU_COUNT.toString(), updatedExperimentByBUCount.get(key), System.currentTimeMillis(),
                        this.clientInfo.getSDKIdentifier(), alltags));
            }
        }

        // The feature-flag map works the same way but tags each entry "BU_SUB_ENV=" plus its key,
        // again on a private copy of the shared tags.
        if(updatedffCountByBUAndSubEnv != null && updatedffCountByBUAndSubEnv.size() != 0) {
            Iterator<String> iter = updatedffCountByBUAndSubEnv.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                ArrayList alltags = new ArrayList<String>(partitionTag);
                alltags.add("BU_SUB_ENV=" + key);
                monitoringEvents.add(new SDKEvent(MonitoredMetrics.REFRESH_FF_IN_BU_SUB_ENV_COUNT.toString(),
                        updatedffCountByBUAndSubEnv.get(key), System.currentTimeMillis(), this.clientInfo.getSDKIdentifier(),
                        alltags));
            }
        }
    }

    // Below are helper methods
    private SDKEvent getSdkEvent(MonitoredMetrics metricName, long value, Map<String, String> tags) {
        // Stamps the event with the current time and the SDK identifier, and turns the tag map
        // into a fresh list, so later changes to the map do not alter this event.
        List<String> tagsAsList = getTagsAsList(tags);
        return new SDKEvent(metricName.toString(), value, System.currentTimeMillis(), this.clientInfo.getSDKIdentifier(), tagsAsList);
    }

    /**
     * Tag order is fixed: the client info tag first, then the UUID, then the caller's entries as
     * key=value in the map's iteration order. For example, {ENV=prod} gives ["clientInfo=app:1.2",
     * "UUID=u1", "ENV=prod"].
     */
    private List<String> getTagsAsList(Map<String, String> tags) {
        List<String> partitionTags = new ArrayList<>();
        partitionTags.add(this.clientInfoTag);
        partitionTags.add("UUID="+this.clientInfo.getUuid());
        if(tags != null && tags.size() > 0) {
            Iterator<String> it = tags.keySet().iterator();
            while(it.hasNext()) {
                String key = it.next();
                partitionTags.add(key + "=" + tags.get(key));
            }
        }
        return partitionTags;
    }

    /**
     * Only the first varargs map counts, and any extra maps are ignored. With no tags it returns
     * null, which getTagsAsList treats as no caller tags.
     */
    private Map<String, String> readTags(Map<String, String>... tags) {
        return (tags != null && tags.length != 0) ? tags[0] : null;
    }

    /**
     * Returns a constant name regardless of configuration or state.
     */
    public String toString(){
        return "DefaultMonitoringService";
    }
}
