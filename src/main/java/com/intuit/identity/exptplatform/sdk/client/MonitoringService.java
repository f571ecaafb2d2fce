/*
 * Declares the metrics sink the SDK reports to, with one method per counted event, failure, count
 * or timing. Its methods cover remote and local assignment, remote evaluation, tag and experiment
 * fetches, IAM token, C360 and XSS calls, default and override flag returns, parse and evaluation
 * errors, tracking queues and flushes, metadata calls and include/exclude list puts. Callers get
 * the implementation through getInstance, which hands the lookup to MonitoringServiceHolder, and
 * then call the monitor methods. The constants give the flush threshold, a name prefix, the value
 * recorded per success or failure, and the two arguments accepted by flush.
 */
package com.intuit.identity.exptplatform.sdk.client;

import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;
import com.intuit.identity.exptplatform.sdk.engine.HttpClient;
import com.intuit.identity.exptplatform.sdk.monitoring.MonitoringServiceHolder;

import java.util.Map;

public interface MonitoringService {

    /**
     * max number of metrics to hold before flushing
     */
    static final int FLUSH_SIZE = 100;

    /**
     * The prefix ends with a dot, so it can be joined directly to a following name segment without
     * adding a separator.
     */
    public static final String PREFIX = "android.";
    /**
     * FAILURE and SUCCESS hold the same value, 1L, so the value alone cannot tell a success from a
     * failure.
     */
    public static final long FAILURE = 1L;
    public static final long SUCCESS = 1L;

    /**
     * do not force a flush, false
     */
    static final boolean DO_NOT_FORCE_FLUSH = false;

    /**
     * force it to flush, true
     */
    static final boolean FORCE_FLUSH = true;

    /**
     * returns an instance of the monitoring service
     */
    static MonitoringService getInstance() {
        // Every call goes to MonitoringServiceHolder, and the interface keeps no instance of its
        // own, so the holder decides which implementation is returned.
        return MonitoringServiceHolder.getMonitoringService();
    }

    /**
     * Every monitor method takes tags as a varargs array of maps, so a call that passes no maps
     * receives an empty array.
     */
    void monitorMonitoringSuccess(Map<String, String>... tags);

    void monitorMonitoringFailures(Map<String, String>... tags);

    /**
     * Timing methods take the elapsed time in milliseconds as their first argument, ahead of the
     * tags.
     */
    void monitorMonitoringTime(long timeInMillis, Map<String, String>... tags);

    void monitorRemoteAssignmentTime(long timeInMillis, Map<String, String>... tags);

    void monitorRemoteAssignmentSuccess(Map<String, String>... tags);

    void monitorRemoteAssignmentFailure(Map<String, String>... tags);

    /**
     * Count methods take the number to record as a long, rather than recording a single event per
     * call.
     */
    void monitorRemoteAssignmentCounts(long evalCount, Map<String, String>... tags);

    void monitorRemoteEvalTime(long timeInMillis, Map<String, String>... tags);

    void monitorRemoteEvalFailure(Map<String, String>... tags);

    void monitorRemoteEvalSuccess(Map<String, String>... tags);

    void monitorRemoteEvalCounts(long evalCount, Map<String, String>... tags);

    /**
     * The white-list and black-list counts are passed separately in one call, so both are recorded
     * together.
     */
    void monitorTreatmentWLBLCounts(long wlCount, long blCount, Map<String, String>... tags);

    void monitorLocalAssignmentCount(long evalCount, Map<String, String>... tags);

    void monitorGetTagsSuccess(Map<String, String>... tags);

    void monitorGetTagsFailure(Map<String, String>... tags);

    void monitorGetTagsTime(long timeInMillis, Map<String, String>... tags);

    void monitorGetExperimentsSuccess(Map<String, String>... tags);

    void monitorGetExperimentsFailure(Map<String, String>... tags);

    void monitorGetExperimentsTime(long timeInMillis, Map<String, String>... tags);

    void monitorGetIAMTokenSuccess(Map<String, String>... tags);
    
    void monitorGetIamTokenFailure(Map<String, String>... tags);
    
    void monitorC360Success(Map<String, String>... tags);
    
    void monitorC360Failure(Map<String, String>... tags);

    void monitorXSSSuccess(Map<String, String>... tags);

    void monitorXSSFailure(Map<String, String>... tags);

    void monitorGetIAMTokenTime(long timeInMillis, Map<String, String>... tags);
    
    void monitorXSSTime(long timeInMillis, Map<String, String>... tags);
    
    void monitorC360Time(long timeInMillis, Map<String, String>... tags);
    
    void monitorDefaultAPIOverrideFFReturnedSuccess(Map<String, String>... tags);
    
    void monitorBatchDefaultAPIOverrideFFReturnedSuccess(long numFlags, Map<String, String>... tags);

    /**
     * The assignmentType string is passed alongside the time, so timings can be told apart by
     * assignment type.
     */
    void monitorAssignmentTypeAndTime(long timeInMillis, String assignmentType, Map<String, String>... tags);

    void monitorDefaultFFReturnedSuccess(Map<String, String>... tags);

    /**
     * isInit separates the init case from the refresh case, and the totals and the filtered counts
     * are given separately for the black list and the white list. Each of the two metadata maps
     * maps a String key to an Integer.
     */
    void monitorCountsAfterInitOrRefresh(
            boolean isInit,
            long totalBlackListNumFlags,
            long totalWhiteListNumFlags,
            Map<String, Integer> remoteInitFlagMetaData,
            long filteredBlackListNumFlags,
            long filteredWhiteListNumFlags,
            Map<String, Integer> remoteFreshFlagMetaData,
            Map<String, String>... tags);

    void monitorSegmentationParseError(Map<String, String>... tags);

    void monitorDependencyParseError(Map<String, String>... tags);

    /**
     * The argument is meant to be FORCE_FLUSH or DO_NOT_FORCE_FLUSH, the named constants declared
     * above.
     */
    void flush(boolean forceFlush);

    void clear();

    /**
     * This is the only monitor method that also receives the TrackingData involved, in addition to
     * the tags.
     */
    void monitorSegmentationEvaluationError(TrackingData trackingData, Map<String, String>... tags);

    void monitorDependencyEvaluationError(Map<String, String>... tags);

    void monitorTrackingEventDeserializeErrors(Map<String, String>... tags);

    void monitorFeatureFlagTrackingFlushSuccess(Map<String, String>... tags);

    void monitorFeatureFlagTrackingFlushFailure(Map<String, String>... tags);

    void monitorFeatureFlagTrackingNetworkTime(long timeInMillis, Map<String, String>... tags);

    /**
     * Queue sizes are passed as int, while the other counts in this interface are long.
     */
    void monitorFeatureFlagTrackingQueueSize(int eventQueueSize, Map<String, String>... tags);

    void monitorFeatureFlagTrackingUnScheduledFlush(Map<String, String>... tags);

    /**
     * The event-tracking family covers deserialize errors, queue size, unscheduled flush and empty
     * payload only. Unlike the feature-flag and plain tracking families, it has no flush success,
     * flush failure or network time methods.
     */
    void monitorEventTrackingDeserializeErrors(Map<String, String>... tags);

    void monitorEventTrackingQueueSize(int eventQueueSize, Map<String, String>... tags);

    void monitorEventTrackingUnScheduledFlush(Map<String, String>... tags);
    
    void monitorFeatureFlagTrackingEmptyPayload(Map<String, String>... tags);
    
    void monitorEventTrackingEmptyPayload(Map<String, String>... tags);

    void monitorTrackingEmptyPayload(Map<String, String>... tags);
    
    void monitorTrackingDeserializeErrors(Map<String, String>... tags);

    void monitorTrackingFlushSuccess(Map<String, String>... tags);

    void monitorTrackingFlushFailure(Map<String, String>... tags);

    void monitorTrackingNetworkTime(long timeInMillis, Map<String, String>... tags);

    void monitorTrackingQueueSize(int eventQueueSize, Map<String, String>... tags);

    void monitorTrackingUnScheduledFlush(Map<String, String>... tags);
    
    /**
     * The metadata methods take an HttpClient.CALL_TYPE, so each metric is kept per kind of call.
     * The failure method takes no time.
     */
    void monitorMetadataNetworkTime(long timeInMillis, HttpClient.CALL_TYPE callType, Map<String, String>... tags);
    
    void monitorMetadataSuccessAndTime(long timeInMillis, HttpClient.CALL_TYPE callType, Map<String, String>... tags);
    
    void monitorMetadataFailure(HttpClient.CALL_TYPE callType, Map<String, String>... tags);
    
    void monitorPutInclExclListTime(long timeInMillis, Map<String, String>... tags);
    
    void monitorPutInclExclSuccess(Map<String, String>... tags);
    
    void monitorPutInclExclFailure(Map<String, String>... tags);
    
    void monitorFeatureFlagTrackingDeserializeErrors(Map<String, String>... tags);
}
