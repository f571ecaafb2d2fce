package com.intuit.identity.exptplatform.sdk.engine;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.cache.Cache;
import com.intuit.identity.exptplatform.assignment.ExperimentAssignment;
import com.intuit.identity.exptplatform.assignment.ExperimentAssignmentImpl;
import com.intuit.identity.exptplatform.assignment.IXPCacheManager;
import com.intuit.identity.exptplatform.assignment.TagDataService;
import com.intuit.identity.exptplatform.assignment.entities.ActiveExperimentsByBusinessUnit;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariation;
import com.intuit.identity.exptplatform.assignment.entities.SegmentationProfile;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.assignment.entities.TreatmentImpl;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentTypeEnum;
import com.intuit.identity.exptplatform.assignment.exceptions.ExperimentNotInCacheException;
import com.intuit.identity.exptplatform.assignment.tracking.AssignmentTrackingData;
import com.intuit.identity.exptplatform.assignment.tracking.QualificationInfo;
import com.intuit.identity.exptplatform.assignment.tracking.QualificationFlags;
import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;
import com.intuit.identity.exptplatform.enums.CacheElementTypeEnum;
import com.intuit.identity.exptplatform.featureflag.FeatureFlagParams;
import com.intuit.identity.exptplatform.sdk.client.AssignmentOptions;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParams;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParamsWithFilter;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.sdk.client.CallbackListener;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataChangeListener;
import com.intuit.identity.exptplatform.sdk.client.IXPClient;
import com.intuit.identity.exptplatform.sdk.client.IXPConfig;
import com.intuit.identity.exptplatform.sdk.client.MonitoringService;
import com.intuit.identity.exptplatform.sdk.client.TargetingService;
import com.intuit.identity.exptplatform.sdk.client.TrackingService;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.exceptions.RequestParamsMissingException;
import com.intuit.identity.exptplatform.sdk.filters.AssignmentFilter;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.sdk.monitoring.MonitoredMetrics;
import com.intuit.identity.exptplatform.sdk.monitoring.MonitoringServiceHolder;
import com.intuit.identity.exptplatform.sdk.persistence.OptInAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.persistence.OptInTuple;
import com.intuit.identity.exptplatform.sdk.persistence.OptOutAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.security.Credentials;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;
import com.intuit.identity.exptplatform.sdk.tracking.Event;
import com.intuit.identity.exptplatform.segmentation.SegmentationRuleProcessor;
import com.intuit.identity.exptplatform.segmentation.exception.InvalidSegmentationRuleException;
import com.intuit.identity.exptplatform.segmentation.exception.SegmentationRuleEvalException;
import com.intuit.identity.exptplatform.util.WiFiReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * An IXP Client should be initialized per application at the start.
 * The IXP Client will refresh the experiments in the given business units, prime caches
 * and subscribe for further changes in the experiments. The client is expected to be singleton.
 */
public class IXPClientImpl implements IXPClient {
    private static final Logger LOG = LoggerFactory.getLogger(IXPClientImpl.class);
    /**
     * Business unit written to tracking data when the experiment is not in the cache.
     */
    public static String NOT_AVAILABLE = "NOTAVAIL";
    public static final AssignmentOptions DEFAULT_ASSGMT_OPTIONS = AssignmentOptions.builder().build();
    public static final ObjectMapper mapper = JsonMapper.getJacksonMapperInstance();

    /**
     * isCachesPrimed tracks cache content; the two initialized flags record which element types
     * finished init and are cleared by goOffline.
     */
    protected boolean isCachesPrimed = false;
    protected boolean isClientOnline = false;
    protected boolean m_experimentsInitialized = false;
    protected boolean m_featureFlagsInitialized = false;
    private RemoteAssignmentService m_remoteAssignmentService = null;
    private TagDataService m_taggedIdDataService = null;
    private boolean m_logSegmentationEvalErrorsAsWarning = false;
    IXPConfig m_ixpConfig;
    ClientInfo m_clientInfo;
    TrackingService m_trackingService;
    private ExperimentDataChangeListener m_exptDataChangeListener;
    private ExperimentDataService m_experimentDataService;
    ExperimentAssignment m_exptAssignmentService = null;
    boolean testMode = false;
    /**
     * Static, so it outlives shutdown and every init cycle. A cached pool starts threads on demand
     * and reuses idle ones.
     */
    private static ExecutorService assignmentExecutor = Executors.newCachedThreadPool();

    /**
     * Built at class load; the private constructor keeps this the only instance.
     */
    private static final IXPClient s_instance = new IXPClientImpl();

    /**
     * Get the singleton instance of the IXP Client.
     * @return the IXPClient reference to make calls further.
     */
    public static IXPClient getInstance() {
        return s_instance;
    }

    private IXPClientImpl() {}

    /**
     * Initialize the IXP Client.
     * The IXP Client will setup caches, fetch metadata related to experiments and initialize internal state.
     * It will also subscribe for further experiment metadata changes by Polling/CDN. Call init only once per application.
     * This method is overloaded which accepts a listener to notify clients on cache initialization failures/events.
     * It subscribes for further notifications from IXP.
     *
     * @param ixpConfig the IXPConfig needed to initialize the IXP Client.
     * @param listener a cache listener to trigger client actions when caches are refreshed/updated
     * @throws IXPClientInitializationException when initialization fails due to cache or other issues
     */
    @Override
    public synchronized void init(IXPConfig ixpConfig, CacheStateChangeListener listener, Context androidContext) throws IXPClientInitializationException {

        Objects.requireNonNull(ixpConfig);
        Objects.requireNonNull(ixpConfig.getEnvironment());
        Objects.requireNonNull(ixpConfig.getClientInfo());
        Objects.requireNonNull(listener);

        // recreate the executor if it is missing or was shut down
        if (assignmentExecutor == null || assignmentExecutor.isShutdown()) {
            assignmentExecutor = Executors.newCachedThreadPool();
        }

        // A repeated init only continues when the new cache scope has to be merged into the existing one
        boolean continueInit = true;
        boolean isCacheResetCall = false;
        // A repeated call keeps the stored config and uses only the new cache scope. An unequal
        // scope of an already initialized type throws, and an equal one returns without change.
        // Any other typed scope goes on and is merged into the stored scope after priming.
        if (this.isCachesPrimed) {
            CacheScope newCacheScope = ixpConfig.getCacheScope();
            if (newCacheScope != null && newCacheScope.getCacheElementType() != null) {
                // The check runs as (EXPERIMENTS_ONLY and experiments initialized) or (both types
                // initialized), so a client with both types loaded rejects any different scope,
                // whatever its type.
                if (newCacheScope.getCacheElementType() == CacheElementTypeEnum.FEATURE_FLAGS_ONLY && this.m_featureFlagsInitialized) {
                    if (!newCacheScope.equalsScope(this.m_ixpConfig.getCacheScope())) {
                        throw new IXPClientInitializationException("FeatureFlag Client is already initialized. Detected a call to initialize again with a different cache scope. "
                                + "Original CacheScope: " + this.m_ixpConfig.getCacheScope() + " Cache Scope passed to Init is: " + newCacheScope);
                    }
                    // no op if cachescope is same
                    continueInit = false;
                } else if (newCacheScope.getCacheElementType() == CacheElementTypeEnum.EXPERIMENTS_ONLY && this.m_experimentsInitialized
                        || this.m_experimentsInitialized && this.m_featureFlagsInitialized) {
                    if (!newCacheScope.equalsScope(this.m_ixpConfig.getCacheScope())) {
                        throw new IXPClientInitializationException("IXP Client is already initialized. Detected a call to initialize again with a different cache scope");
                    }
                    // no op if cachescope is same
                    continueInit = false;
                }
            } else {
                // nothing to merge without a typed cache scope
                continueInit = false;
            }
            // Set even when init is about to return, so the later steps know to merge the scope
            // rather than replace it.
            isCacheResetCall = true;
        } else {
            // First call: the client keeps its own config, built from the caller's, with a cloned
            // scope, so the merge on later calls writes into that clone and not into the caller's
            // CacheScope.
            this.m_ixpConfig = ixpConfig.toBuilder().build();
            this.m_ixpConfig.setCacheScope(ixpConfig.getCacheScope() == null ? null : ixpConfig.getCacheScope().clone());
            // With no scope given, the client defaults to experiments only. The type switch below
            // then marks only experiments as initialized.
            if (m_ixpConfig.getCacheScope() == null) {
                LOG.info("clientInfo={}, event=IXP_CLIENT_INITIALIZATION, message=ASSIGN_DEFAULT_CACHE_SCOPE " +
                        "setting  cache scope with experiments only.", ixpConfig.getClientInfo());
                this.m_ixpConfig.setCacheScope(new CacheScope());
                this.m_ixpConfig.getCacheScope().setCacheElementType(CacheElementTypeEnum.EXPERIMENTS_ONLY);
            }
        }

        if (!continueInit) {
            return;
        }
        // Applied to the shared static mapper, so every user of it reads an unknown enum constant
        // as the enum's default value instead of failing.
        mapper.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE);

        final long startTime = System.currentTimeMillis();

        // The services and the assignment engine are built only when caches are not primed, on the
        // first init or after goOffline. A repeated init reuses them and ignores any service
        // settings in its config.
        if (isCachesPrimed == false) {
            this.beforePrimeCache(ixpConfig, listener, androidContext);
        }
        try {
            // On a repeated call the passed scope is always typed, so only the new scope's
            // elements are primed here. The merged scope is stored afterwards.
            if (ixpConfig.isCacheInitDisabled() == false) {
                CacheServices.primeCaches(ixpConfig.getClientInfo(),
                        ixpConfig.getCacheScope() == null ? this.m_ixpConfig.getCacheScope() : ixpConfig.getCacheScope(),
                        this.m_experimentDataService);
            } else {
                LOG.info("clientInfo={}, event=CACHE_INIT_SKIPPED, message=CACHE_INIT_DISABLED dataService={}", this.m_clientInfo, ixpConfig.getExperimentDataService());
            }
            // Set before goOnline so that goOnline does not prime the caches a second time.
            isCachesPrimed = true;
            // One data change listener lives until goOffline drops it. Each init adds its own
            // CacheStateChangeListener to it, so every caller's listener gets onCacheRefresh.
            // Adding the same instance twice keeps one entry.
            if (m_exptDataChangeListener == null) {
                m_exptDataChangeListener = getDataChangeListener();
            }
            if (m_exptDataChangeListener instanceof ExperimentDataChangeListenerImpl)
                ((ExperimentDataChangeListenerImpl) m_exptDataChangeListener).addCacheStateChangeListener(listener);// add client's cache state change listener

            if (!isClientOnline) {
                this.goOnline(androidContext);
            }
            CacheScope scopeForSvcCall = ixpConfig.getCacheScope();
            // The merge must come before registerForUpdates so the subscription covers both the
            // old and the new scope.
            if (isCacheResetCall) {
                this.m_ixpConfig.setCacheScope(CacheScope.mergeCacheScope(this.m_ixpConfig.getCacheScope(), scopeForSvcCall));
            }
            this.m_experimentDataService.registerForUpdates(this.m_ixpConfig.getCacheScope(), m_exptDataChangeListener);

            {
                // The stored scope must carry an element type here. A null type throws and is
                // reported as an init failure by the catch below. FEATURE_FLAGS_ONLY and any other
                // value land in the last branch.
                CacheElementTypeEnum typeEnum = this.m_ixpConfig.getCacheScope().getCacheElementType();
                if (typeEnum.equals(CacheElementTypeEnum.ALL)) {
                    this.m_experimentsInitialized = true;
                    this.m_featureFlagsInitialized = true;
                } else if (typeEnum.equals(CacheElementTypeEnum.EXPERIMENTS_ONLY)) {
                    this.m_experimentsInitialized = true;
                } else {
                    this.m_featureFlagsInitialized = true;
                }
            }

            // Each init with a non-null context registers a new WiFiReceiver instance for the two
            // wifi state actions.
            if (androidContext != null) {
                WiFiReceiver wifiReceiver = new WiFiReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.wifi.STATE_CHANGE");
                intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                androidContext.registerReceiver(wifiReceiver, intentFilter);
            }
            // The caller's listener is told about success only after registration, the flags and
            // the receiver are in place.
            listener.onCacheInitialize(); //call the current cache listener.
            long initTime = System.currentTimeMillis() - startTime;
            LOG.info("clientInfo={}, event=IXP_CLIENT_INITIALIZATION, message=CACHE_SCOPE, BUs={}, APPs={}, COUNTRIES={},CACHE_ELEMENT_TYPE={}, " +
                            "FF_SUB_ENVIRONMENT={}, initTime={}", ixpConfig.getClientInfo(), this.m_ixpConfig.getCacheScope().getBusinessUnits(),
                    this.m_ixpConfig.getCacheScope().getApplicationNames(), this.m_ixpConfig.getCacheScope().getCountries(), this.m_ixpConfig.getCacheScope().getCacheElementType() == null ? "NOT_SET" : this.m_ixpConfig.getCacheScope().getCacheElementType().name(),
                    this.m_ixpConfig.getCacheScope().getFeatureFlagSubEnvironments() == null ? "NOT_SET" : this.m_ixpConfig.getCacheScope().getFeatureFlagSubEnvironments(),
                    initTime);
        } catch (Exception initEx) {
            // isCachesPrimed may already be true when this runs, so a retried init is handled as a
            // repeated call. The listener hears about the failure before the wrapped exception is
            // thrown.
            LOG.error("clientInfo={}, event=IXP_CLIENT_INITIALIZATION, message=FAILURE, exception={}", ixpConfig.getClientInfo(),
                    AssignmentException.getStackTrace(initEx));
            listener.onCacheInitializationFailure(initEx);
            throw new IXPClientInitializationException("event=IXP_CLIENT_INITIALIZATION, message=FAILURE, exception={}" + AssignmentException.getStackTrace(initEx), initEx);
        }
        // Monitoring is set up only after a successful init. It reads the stored config, which on
        // repeated calls still holds the first call's monitoring service. Failure of the default
        // service is only logged.
        MonitoringService mService = this.m_ixpConfig.getMonitoringService();
        if (mService == null) { // reset to default monitoring service always, clients will need to explicitly provide a reference to custom mService
            try {
                MonitoringServiceHolder.resetMonitoringServiceToDefault(ixpConfig.getClientInfo(), ixpConfig.getRemoteMonitoringURI(),
                        ixpConfig.getTrackingSvcCXTimeout(), ixpConfig.getTrackingServiceReadTimeOut(), 2, ixpConfig.getMonitoringSvcRetryProperties(), androidContext);
            } catch (Exception e) {
                LOG.error("clientInfo={}, event=IXP_CLIENT_INITIALIZATION, message=MONITORING_INIT_FAILURE, " +
                        " monitoringURI={}, exception={}", ixpConfig.getClientInfo(), ixpConfig.getRemoteMonitoringURI(), AssignmentException.getStackTrace(e));
            }
        } else {
            MonitoringServiceHolder.updateMonitoringService(mService);
        }
    }

    /**
     * Shut down the IXP Client.
     * The IXP Client will cancel all background refreshes, stop updates for cache elements,
     * flush any pending metrics and shutdown the client internal state.
     */
    @Override
    public synchronized void shutdown() {
        // Do not shutdown executor. Client can run the init again.
        goOffline();
        // Tracking methods called after shutdown find this null. The executor is kept so init can
        // run again.
        this.m_trackingService = null;
    }

    /**
     * Get assignment based by experiment ID.
     *
     * @param experimentId   the experiment id for which the assignment is fetched
     * @param entityId       the entity id for which the experiment is fetched
     * @return the Treatment from the assignment
     * @throws AssignmentException when there is an issue fetching assignments
     */
    @Override
    public Treatment getAssignment(int experimentId, EntityID entityId, AssignmentParams assignParams) throws AssignmentException  {

        // Online and experiments-initialized are both required unless offline remote assignments
        // are enabled.
        checkClientIsOnlineOrOfflineRemoteTrue();

        return getAssignmentWithThreading(experimentId, entityId, assignParams);
    }

    /**
     * Get assignment based by experiment ID.
     * This API is to be used when the caller wants to do additional actions after the assignment is fetched.
     *
     * @param experimentId   the experiment id for which the assignment is fetched
     * @param entityId       the entity id for which the experiment is fetched
     * @param assignParams  the assignment params needed for fetching assignment
     * @param listener the callback listener which is called back after assignment is fetched successfully or in error cases
     */
    @Override
    public void getAssignment(int experimentId, EntityID entityId, AssignmentParams assignParams, final CallbackListener listener) {

        checkClientIsOnlineOrOfflineRemoteTrue();

        getAssignmentWithThreading(experimentId, entityId, assignParams, listener);
    }


    /**
     * Get assignment based by experiment ID.
     *
     * @param experimentId   the experiment id for which the assignment is fetched
     * @param entityId       the entity id for which the experiment is fetched
     * @param assignParams  the assignment params needed for fetching assignment
     * @param listener the callback listener which is called back after assignment is fetched successfully or in error cases
     */
    public void getAssignmentWithThreading(final int experimentId, final EntityID entityId, final AssignmentParams assignParams, final CallbackListener listener) throws AssignmentException {

        // Returns at once. The listener runs on an executor thread. Only AssignmentException
        // reaches onFailure; an unchecked exception ends the task without calling the listener.
        assignmentExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    Treatment treatment = getAssignmentInternal(experimentId, entityId, assignParams);
                    listener.onSuccess(treatment);
                } catch (AssignmentException ae) {
                    listener.onFailure(ae);
                }
            }
        });
    }


    /**
     * Get assignment based by experiment ID.
     * Runs getAssignmentInternal on the executor and waits for the result, so the original exception can be rethrown.
     *
     * @param experimentId   the experiment id for which the assignment is fetched
     * @param entityId       the entity id for which the experiment is fetched
     * @return the Treatment from the assignment
     * @throws AssignmentException
     */
    public Treatment getAssignmentWithThreading(final int experimentId, final EntityID entityId, final AssignmentParams assignParams) throws AssignmentException {

        // Blocks the caller until the executor thread finishes the evaluation.
        try {
            Future<Treatment> futureAssignment = assignmentExecutor.submit(new Callable<Treatment>() {
                @Override
                public Treatment call() throws AssignmentException {
                    return getAssignmentInternal(experimentId, entityId, assignParams);
                }
            });

            return futureAssignment.get();

        } catch (ExecutionException e) {
            // An AssignmentException from the task is rethrown as it is, so callers still see its
            // subtype. Any other cause is wrapped.
            if (e.getCause() instanceof AssignmentException) {
                throw (AssignmentException) e.getCause();
            } else {
                throw new AssignmentException(e.getMessage(), e.getCause());
            }
        } catch (InterruptedException e) {
            throw new AssignmentException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Get assignment based by experiment ID.
     *
     * @param experimentId   the experiment id for which the assignment is fetched
     * @param entityId       the entity id for which the experiment is fetched
     * @param assignParams  the assignment params needed for fetching assignment
     * @return the Treatment from the assignment
     * @throws AssignmentException
     */
    public Treatment getAssignmentInternal(int experimentId, EntityID entityId, AssignmentParams assignParams) throws AssignmentException {
        // Null params are refused before any copy or cache lookup.
        if (assignParams == null) {
            throw new RequestParamsMissingException("getAssignment called with AssignmentParams as null");
        }

        // Later steps set the remote-attribute-fetch flag on this copy, not on the caller's
        // params.
        assignParams = new AssignmentParamsInternal(assignParams); // create a copy so changes in param do not break logic

        AssignmentOptions assgmtOptions = assignParams.getAssignmentOptions();
        Map<String, Object> contextMap = assignParams.getContextMap();
        String txId = assignParams.getTransactionId();

        long startTime = System.currentTimeMillis();

        // The experiment may be missing from the cache. Tracking then gets NOT_AVAILABLE as
        // business unit and empty country and application lists.
        Experiment experiment = IXPCacheManager.getInstance().getExperimentCache().getIfPresent(experimentId);
        AssignmentTrackingData.Builder assignTrackingDataBuilder = new AssignmentTrackingData.Builder()
                .withTxid(txId).withInfo(this.m_clientInfo.toString()).withEid(entityId)
                .withBu(experiment != null ? experiment.getBusinessUnit() : NOT_AVAILABLE)
                .withTs(System.currentTimeMillis())
                .withAt(assignParams.isFFRequest() ? "FF_EVAL" : "BY_ID")
                .withCntry(experiment != null ? Arrays.asList(experiment.getCountry()) : Collections.emptyList())
                .withApp(experiment != null ? Arrays.asList(experiment.getApplication()) : Collections.emptyList())
                .withEf(Arrays.asList(experimentId));

        AssignmentTrackingData assignTrackingData = assignTrackingDataBuilder.build();

        // With offline remote enabled and the client neither initialized nor online, every request
        // goes to the remote service, before any local cache rule is applied.
        if (m_ixpConfig.isEnableOfflineRemoteAssignments() && !this.isInitialized() && !this.isOnline()) {
            Treatment treatment = addRemoteAssignment(entityId, experimentId, assignParams, assignTrackingData);
            return treatment == null ? ExperimentAssignmentImpl.NO_ASSIGNMENT_POSSIBLE_TRTMT : treatment;
        }

        // If PAs are not included and experiment isnt available then nothing to do
        if (experiment == null && (!arePAsIncluded(assgmtOptions) || assgmtOptions.isRunningPersistentExperimentsOnly())) {
            LOG.info("clientInfo={}, event=GET_ASSIGNMENT_BY_EXPTID, message=EXPERIMENT_NOT_FOUND_IN_EXPT_CACHE, isClientOnline={}, isExptsInitialized={}," +
                            " isFFInitialized={}, exptId={}, userId={}",
                    this.m_clientInfo, this.isClientOnline, this.m_experimentsInitialized, this.m_featureFlagsInitialized, experimentId, entityId.toString());
            // Returned without tracking or monitoring, like the not-qualified case below.
            return (ExperimentAssignment.NO_ASSIGNMENT_POSSIBLE_TRTMT);
        }

        Treatment treatment = null;
        List<Integer> entityIDFilteredOutExpts = new ArrayList<>();

        if (experiment != null) {
            // Persistent experiments without PAs in the options get a not-qualified treatment for
            // this id, and nothing is tracked.
            if (experiment.isPersistentAssignmentExperiment() && !arePAsIncluded(assgmtOptions)) {
                // Persistent but PA not necessary
                return ExperimentAssignmentImpl.createTreatmentForNotQualified(experimentId);
            }
            // Fetching attributes can set the remote-attribute-fetch flag on the copy, which the
            // next condition reads.
            if (assgmtOptions.areRemoteAssignmentsAllowed()) {
                fetchRemoteAttributesAndPopulateCtxMap(entityId, assignParams, contextMap, experiment);
            }
            // Remote evaluation happens when a data provider had no local implementation, when a
            // persistent experiment is asked for with PAs, or when an API WL/BL experiment is
            // asked for with dynamic WL/BL allowed.
            if (assignParams.isRemoteAttributeFetchRequired()
                    || (experiment.isPersistentAssignmentExperiment() && arePAsIncluded(assgmtOptions)
                    || (experiment.isApiWLBLEnabled() && isDynamicWLBLAllowed(assgmtOptions)))) {
                // remote evaluation
                treatment = addRemoteAssignment(entityId, experimentId, assignParams, assignTrackingData);
            } else {
                if (assignParams.isFFRequest()) {
                    treatment = m_exptAssignmentService.evaluateFeatureFlag(entityId,
                            experimentId,
                            contextMap, assignTrackingData,
                            shouldRemoteTaggedIdsBeFetched(assgmtOptions),
                            buildAssignmentOverrideMap(assignParams.getAssignmentOverrides()));
                    // Tracking is skipped while offline, because the tracking service may not
                    // exist then.
                    if (isClientOnline)
                        this.m_trackingService.trackFeatureFlag(assignTrackingData);
                } else {
                    List<Integer> filteredExperiments = new ArrayList<>();
                    filteredExperiments.add(experiment.getId());
                    List<Integer> remoteExperimentFilteredToAppend = new ArrayList<>();
                    // This may replace the single id with its dependency set, or move the whole
                    // set into the remote list when a dependency is persistent or API WL/BL.
                    addDependentExptsAfterFiltering(entityId, assgmtOptions, filteredExperiments, remoteExperimentFilteredToAppend, entityIDFilteredOutExpts); // adds all dependencies as-well if PAs are allowed
                    // If remote experiments are appended, it is because assignmentId is found for dependent experiments
                    // But current experiment may not have such a ID. So fetch remote.
                    if (!remoteExperimentFilteredToAppend.isEmpty()) {
                        treatment = addRemoteAssignment(entityId, experimentId, assignParams, assignTrackingData);
                    } else {
                        treatment = m_exptAssignmentService.getAssignment(entityId,
                                experimentId, contextMap,
                                assignTrackingData,
                                shouldRemoteTaggedIdsBeFetched(assgmtOptions),
                                buildAssignmentOverrideMap(assignParams.getAssignmentOverrides()));
                        if (isClientOnline) {
                            this.m_trackingService.track(assignTrackingData);
                        }
                    }
                }
            }
        } else {
            // if PA included then fetch PA
            if (arePAsIncluded(assgmtOptions)) {
                // An uncached experiment only gets here when PAs are included and the options do
                // not ask for running persistent experiments only; every other case returned
                // above.
                treatment = addRemoteAssignment(entityId, experimentId, assignParams, assignTrackingData);
                treatment = treatment == null ? ExperimentAssignmentImpl.NO_ASSIGNMENT_POSSIBLE_TRTMT : treatment;
            }
        }

        // Reached only by the paths that did not return early.
        MonitoringServiceHolder.getMonitoringService().monitorSegmentationEvaluationError(assignTrackingData);
        MonitoringServiceHolder.getMonitoringService().monitorAssignmentTypeAndTime(System.currentTimeMillis() - startTime, "BY_ID");

        LOG.info("clientInfo={}, event=GET_ASSIGNMENT_BY_EXPTID, message=QUALIFIED_TREATMENT, buName={}, appName={}, expId={}, userId={}, treatment={}," +
                        " assignmentOptions={}, entityIDFilteredOutExpts={}",
                this.m_clientInfo, experiment != null ? experiment.getBusinessUnit() : null,
                experiment != null ? experiment.getApplication() : null, experimentId, entityId.toString(), treatment, assgmtOptions, entityIDFilteredOutExpts);
        return (treatment);
    }

    /**
     * Get assignment based by BU and assignment filter.
     *
     * @param bu            the experiment belongs to which business unit
     * @param entityId       the entity id for which the experiment is fetched
     * @param assignParamsWithFilter   {@link AssignmentParamsWithFilter} has filter properties used to  fetch assignments
     * @return a lst of {@link Treatment} from the assignment
     * @throws AssignmentException when there is an issue fetching assignments
     */
    @Override
    public List<Treatment> getAssignment(String bu, EntityID entityId, AssignmentParamsWithFilter assignParamsWithFilter) throws AssignmentException {

        checkClientIsOnlineOrOfflineRemoteTrue();

        return getAssignmentWithThreading(bu, entityId, assignParamsWithFilter);
    }


    /**
     * Get assignment based by BU and assignment filter.
     * This API is to be used when caller wants to do additional actions when lst of assignments are fetched from asnyc
     *
     * @param bu            the experiment belongs to which business unit
     * @param entityId       the entity id for which the experiment is fetched
     * @param assignParamsWithFilter {@link AssignmentParamsWithFilter} has filter properties used to  fetch assignments
     * @param listener      the callback listener which is called when assignments are fetched
     */
    @Override
    public void getAssignment(String bu, EntityID entityId, AssignmentParamsWithFilter assignParamsWithFilter, CallbackListener listener) {
        checkClientIsOnlineOrOfflineRemoteTrue();

        getAssignmentWithThreading(bu, entityId, assignParamsWithFilter, listener);
    }

    /**
     * Get assignment based by BU and assignment filter.
     * This API is to be used when caller wants to do additional actions when lst of assignments are fetched from asnyc
     *
     * @param bu            the experiment belongs to which business unit
     * @param entityId       the entity id for which the experiment is fetched
     * @param assignParamsWithFilter {@link AssignmentParamsWithFilter} has filter properties used to  fetch assignments
     * @param listener      the callback listener which is called when assignments are fetched
     */
    public void getAssignmentWithThreading(final String bu, final EntityID entityId, final AssignmentParamsWithFilter assignParamsWithFilter, final CallbackListener listener) throws AssignmentException {

        assignmentExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {

                    List<Treatment> assignmentList = getAssignmentInternal(bu, entityId, assignParamsWithFilter);
                    listener.onSuccess(assignmentList);

                } catch (AssignmentException ae) {
                    listener.onFailure(ae);
                }
            }
        });
    }

    /**
     * Get List of assignment based by entity ID and bucketing label to which experiments belong to.
     *
     * @param bu            the experiment belongs to which business unit
     * @param entityId       the entity id for which the experiment is fetched
     * @param assignParamsWithFilter {@link AssignmentParamsWithFilter} has filter properties used to  fetch assignments
     * @return a lst of {@link Treatment} from the assignment
     * @throws AssignmentException when there is an issue fetching assignments
     */
    public List<Treatment> getAssignmentWithThreading(final String bu, final EntityID entityId, final AssignmentParamsWithFilter assignParamsWithFilter) throws AssignmentException {

        try {

            Future<List<Treatment>> futureAssignment = assignmentExecutor.submit(new Callable<List<Treatment>>() {
                @Override
                public List<Treatment> call() throws AssignmentException {
                    return getAssignmentInternal(bu, entityId, assignParamsWithFilter);
                }
            });
            return futureAssignment.get();

        } catch (ExecutionException e) {
            if (e.getCause() instanceof AssignmentException) {
                throw (AssignmentException) e.getCause();
            } else {
                throw new AssignmentException(e.getMessage(), e.getCause());
            }
        } catch (InterruptedException e) {
            throw new AssignmentException(e.getMessage(), e.getCause());
        }
    }


    /*
     * Get List of assignment based by entity Id and assignment filter.
     *
     * @param bu            the experiment belongs to which business unit
     * @param entityId       the entity id for which the experiment is fetched
     * @param assignParamsWithFilter {@link AssignmentParamsWithFilter} has filter properties used to  fetch assignments
     * @return a lst of {@link Treatment} from the assignment
     * @throws AssignmentException
     */
    public List<Treatment> getAssignmentInternal(String bu, EntityID entityId, AssignmentParamsWithFilter assignParamsWithFilter) throws AssignmentException {

        // Params are required even on the filter path; a missing AssignmentParams is refused here.
        if (assignParamsWithFilter.getAssignmentParams() == null) {
            throw new RequestParamsMissingException("getAssignments called with AssignmentParams as null");
        }

        // The filter wrapper is rebuilt around the copy, so flags set on it by the attribute fetch
        // are seen through assignParamsWithFilter below.
        AssignmentParamsInternal internallyCreatedAssignParams = new AssignmentParamsInternal(assignParamsWithFilter.getAssignmentParams()); // create a copy so changes in param do not break logic
        assignParamsWithFilter = AssignmentParamsWithFilter.builder().assignmentParams(internallyCreatedAssignParams)
                .assignmentFilter(assignParamsWithFilter.getAssignmentFilter()).build();

        Map<String, Object> contextMap = internallyCreatedAssignParams.getContextMap();
        AssignmentOptions assgmtOptions = internallyCreatedAssignParams.getAssignmentOptions();
        AssignmentFilter assignmentFilter = assignParamsWithFilter.getAssignmentFilter();
        String txId = internallyCreatedAssignParams.getTransactionId();
        // A non-empty existing-only list sends the whole request to getAssignmentWithLists. Only
        // the experiment id lists are carried over there; country, application and label filters
        // are not applied.
        if (assignmentFilter != null && assignmentFilter.getExistingPersistentAssignmentOnlyIds() != null
                && !assignmentFilter.getExistingPersistentAssignmentOnlyIds().isEmpty()) {
            return getAssignmentWithLists(bu, entityId, assignParamsWithFilter);
        }
        long startTime = System.currentTimeMillis();
        // At least one of country, application, label or experiment id filters must be set.
        if (assignmentFilter == null || (!assignmentFilter.isExperimentIDFilterSet()
                && !assignmentFilter.isApplicationFilterSet() && !assignmentFilter.isLabelFilterSet() && !assignmentFilter.isCountryFilterSet())) {
            throw new RequestParamsMissingException("AssignmentFilter has to be non-null and has to have at least one of the filters: country, app, label " +
                    "experimentId or existingPersistentAssignmentOnlyIds has to be set. AssignmentFilter passed: " + assignmentFilter);
        }

        List<Integer> filteredExperiments = new ArrayList<>();
        List<Integer> remoteExperiments;
        // A null remote list means the options allow neither PAs nor dynamic WL/BL. The filter
        // code only adds to it under those same options, so it stays null.
        if (arePAsIncluded(assgmtOptions) || isDynamicWLBLAllowed(assgmtOptions)) {
            remoteExperiments = new ArrayList<>();
        } else {
            remoteExperiments = null;
        }

        // Fills the local and remote id lists from the cache. Experiments without an assignment id
        // for this entity are dropped.
        filter(bu, entityId, assignmentFilter, assgmtOptions, filteredExperiments, remoteExperiments);

        // An early empty result needs a non-null remote list. With a null one and nothing local,
        // the flow goes on and evaluates an empty list.
        if (filteredExperiments.isEmpty() && remoteExperiments != null && remoteExperiments.isEmpty()) {
            return Collections.emptyList();
        }

        List<String> countries = assignmentFilter.isCountryFilterSet() ? assignmentFilter.getCountries() : Collections.emptyList();
        List<String> applications = assignmentFilter.isApplicationFilterSet() ? assignmentFilter.getApplications() : Collections.emptyList();
        String label = assignmentFilter.isLabelFilterSet() ? assignmentFilter.getRegExLabel() : null;
        List<Integer> experimentIds = assignmentFilter.isExperimentIDFilterSet() ? assignmentFilter.getExperimentIds() : Collections.emptyList();
        // Precedence: a feature flag request wins, then ids, label, application and country. For
        // example, a request with both a label and an application filter is tracked as
        // BY_BU_LABEL.
        String tracOperationType = internallyCreatedAssignParams.isFFRequest() ? "FF_EVAL_BATCH" : (assignmentFilter.isExperimentIDFilterSet() ? "BY_BU_FILT_IDS" :
                (assignmentFilter.isLabelFilterSet() ? "BY_BU_LABEL" : (assignmentFilter.isApplicationFilterSet() ? "BY_BU_FILT_APP" : "BY_BU_FILT_COUNTRY")));

        AssignmentTrackingData.Builder assignTrackingDataBuilder = new AssignmentTrackingData.Builder()
                .withTxid(txId).withInfo(this.m_clientInfo.toString()).withEid(entityId)
                .withBu(bu).withTs(System.currentTimeMillis())
                .withAt(tracOperationType)
                .withLb(label)
                .withEf(experimentIds)
                .withApp(applications)
                .withCntry(countries);
        AssignmentTrackingData assignTrackingData = assignTrackingDataBuilder.build();
        Cache<Integer, Experiment> eCache = IXPCacheManager.getInstance().getExperimentCache();
        List<Experiment> filteredExptList = new ArrayList<>();
        List<Integer> filteredExperimentIds = new ArrayList<>();

        List<Treatment> treatmentList = null;
        if (!filteredExperiments.isEmpty()) {
            for (Integer expId : filteredExperiments) {
                // Ids that dropped out of the cache after filtering are left out of local
                // evaluation.
                Experiment e = eCache.getIfPresent(expId);
                if(e != null) {
                    filteredExptList.add(e);
                    filteredExperimentIds.add(e.getId());
                }
            }
            // if any of the filtered experiments have attribute-fetch requirements add populate context map
           if (assgmtOptions.areRemoteAssignmentsAllowed()) {
               // Sources for the data providers come from the segmentation rules of all locally
               // filtered experiments together.
               Map<String, Set<String>> attributeMap = buildAttributeMap(filteredExperimentIds, Collections.emptyList(),
                       eCache, contextMap);
               if ((attributeMap != null) && (!attributeMap.isEmpty())) {
                   populateContextMap(entityId, assignParamsWithFilter, contextMap, attributeMap); // fetch remote values into the context map
               }
           }
        }
        // Local evaluation needs no pending remote attribute fetch, no remote ids, and a client
        // that is both online and initialized. Otherwise the else-if below moves the local ids to
        // remote.
        if (!assignParamsWithFilter.getAssignmentParams().isRemoteAttributeFetchRequired() && (remoteExperiments == null || remoteExperiments.isEmpty())
                && this.isOnline() && this.isInitialized()) {
            //for local evaluation use this
            if (filteredExptList.size() > 0) {
                MonitoringServiceHolder.getMonitoringService().monitorLocalAssignmentCount(filteredExptList.size());
            }
            treatmentList = internallyCreatedAssignParams.isFFRequest() ? new ArrayList<Treatment>(m_exptAssignmentService.evaluateFeatureFlags(entityId,
                    filteredExptList,
                    contextMap, assignTrackingData,
                    shouldRemoteTaggedIdsBeFetched(assgmtOptions),
                    buildAssignmentOverrideMap(assignParamsWithFilter.getAssignmentParams().getAssignmentOverrides()))) : m_exptAssignmentService.getAssignment(entityId,
                    filteredExptList,
                    contextMap, assignTrackingData,
                    shouldRemoteTaggedIdsBeFetched(assgmtOptions),
                    buildAssignmentOverrideMap(assignParamsWithFilter.getAssignmentParams().getAssignmentOverrides()));
            if (internallyCreatedAssignParams.isFFRequest() && this.isClientOnline) {
                m_trackingService.trackFeatureFlag(assignTrackingData);
            } else if (this.isClientOnline) {
                m_trackingService.track(assignTrackingData);
            }

        }
        // If PAs/WL-BL are included and remote eval is needed, fetch remotely
        else if (this.isOnline() || this.isInitialized() || m_ixpConfig.isEnableOfflineRemoteAssignments()) {
            // Every locally filtered id joins the remote list, so one remote requirement makes the
            // whole batch remote.
            if (remoteExperiments == null)
                remoteExperiments = new ArrayList<>();
            remoteExperiments.addAll(filteredExperiments);
        }  // end of remote eval else if
        else {
            return Collections.emptyList();
        }

        // Offline remote sends the original filter, not the collected remote ids. With no remote
        // service, the result stays empty.
        if (!isClientOnline && !isInitialized() && m_ixpConfig.isEnableOfflineRemoteAssignments()) {
            if (m_remoteAssignmentService != null) {
                treatmentList = m_remoteAssignmentService.getRemoteAssignments(entityId, bu, assignParamsWithFilter);
                Map<String, String> resultCodeMap = new HashMap<>();
                resultCodeMap.put(MonitoredMetrics.REMOTE_FETCH_OFFLINE.name(), "true");
                MonitoringServiceHolder.getMonitoringService().monitorRemoteAssignmentCounts(treatmentList.size(), resultCodeMap);
            }

        } else if (arePAsIncluded(assgmtOptions) || isDynamicWLBLAllowed(assgmtOptions)) {
            // When a remote attribute fetch was needed but the options allow neither PAs nor
            // dynamic WL/BL, no remote call happens and the result is an empty list.
            if ((remoteExperiments != null) && (!remoteExperiments.isEmpty())) {
                // The remote request carries only the collected ids; the original country,
                // application and label filters are not sent.
                AssignmentParamsWithFilter paramsWithFilter = AssignmentParamsWithFilter.builder()
                        .assignmentFilter(AssignmentFilter.builder().experimentIds(remoteExperiments)
                                .build()).assignmentParams(assignParamsWithFilter.getAssignmentParams())
                        .build();
                treatmentList = addRemoteAssignments(bu, entityId, paramsWithFilter);
            }
        }

        MonitoringServiceHolder.getMonitoringService().monitorSegmentationEvaluationError(assignTrackingData);
        MonitoringServiceHolder.getMonitoringService().monitorAssignmentTypeAndTime(System.currentTimeMillis() - startTime, tracOperationType);

        // Never returns null.
        return (treatmentList == null) ? Collections.emptyList() : treatmentList;
    }


    public Map<String, FeatureFlagVariation> evaluateRemoteFlags(EntityID entityId,
                                                                 String featureFlagSubEnvironment,
                                                                 Collection<FeatureFlagVariation> featureFlagVariations,
                                                                 FeatureFlagParams params) {



        Map<String, FeatureFlagVariation> evaledFeatureFlagMap = null;
        // Count metrics are reported only when a remote service exists. A null or empty result is
        // returned as an empty map.
        if (this.m_remoteAssignmentService != null) {
            evaledFeatureFlagMap = this.m_remoteAssignmentService.evaluateFeatureFlags(entityId,
                    featureFlagSubEnvironment, featureFlagVariations, params);
            MonitoringServiceHolder.getMonitoringService().monitorRemoteEvalCounts(evaledFeatureFlagMap == null ? 0 : evaledFeatureFlagMap.size() );
        }



        return (evaledFeatureFlagMap == null || evaledFeatureFlagMap.isEmpty()) ? Collections.emptyMap() : evaledFeatureFlagMap;
    }

    /*
     * Get List of assignment based by entity Id and assignment filter.
     *
     * @param bu            the experiment belongs to which business unit
     * @param entityId       the entity id for which the experiment is fetched
     * @param assignParamsWithFilter {@link AssignmentParamsWithFilter} has filter properties used to  fetch assignments
     * @return a lst of {@link Treatment} from the assignment
     * @throws AssignmentException
     */
    List<Treatment> getAssignmentWithLists(String bu, EntityID entityId, AssignmentParamsWithFilter assignParamsWithFilter) throws AssignmentException {

        if (assignParamsWithFilter.getAssignmentParams() == null) {
            throw new RequestParamsMissingException("getAssignmentWithLists called with AssignmentParams as null");
        }

        long startTime = System.currentTimeMillis();
        Map<String, Object> contextMap = assignParamsWithFilter.getAssignmentParams().getContextMap();

        String txId = assignParamsWithFilter.getAssignmentParams().getTransactionId();
        List<Integer> listOfExptIdsNoRestriction = assignParamsWithFilter.getAssignmentFilter().getExperimentIds();
        List<Integer> listOfPAEsExistingAssignmentOnly = assignParamsWithFilter.getAssignmentFilter().getExistingPersistentAssignmentOnlyIds();
        // Both lists null, or one null with the other empty, is refused. Two non-null empty lists
        // pass these checks.
        if (listOfExptIdsNoRestriction == null && listOfPAEsExistingAssignmentOnly == null) {
            throw new RequestParamsMissingException("getAssignment called with both ID lists being null.");
        }
        if ((listOfExptIdsNoRestriction == null && listOfPAEsExistingAssignmentOnly.isEmpty()) || (listOfPAEsExistingAssignmentOnly == null && listOfExptIdsNoRestriction.isEmpty())) {
            throw new RequestParamsMissingException("getAssignment called with both ID lists not having experiment IDs.");
        }

        if ((listOfExptIdsNoRestriction != null && listOfPAEsExistingAssignmentOnly != null) && (!listOfExptIdsNoRestriction.isEmpty() && !listOfPAEsExistingAssignmentOnly.isEmpty())) {
            Collection<Integer> onesWithLesserSize;
            List<Integer> onesWithBiggerSize;
            // The longer list is copied into the HashSet and the shorter one is kept as it is; on
            // equal sizes the existing-only list becomes the set. For sizes 5 and 2, the set holds
            // 5 ids and the list holds 2. Only shared ids matter to the result.
            if (listOfExptIdsNoRestriction.size() > listOfPAEsExistingAssignmentOnly.size()) {
                onesWithLesserSize = new HashSet<>(listOfExptIdsNoRestriction);
                onesWithBiggerSize = listOfPAEsExistingAssignmentOnly;
            } else {
                onesWithLesserSize = new HashSet<>(listOfPAEsExistingAssignmentOnly);
                onesWithBiggerSize = listOfExptIdsNoRestriction;
            }
            if (!Collections.disjoint(onesWithLesserSize, onesWithBiggerSize)) {
                throw new RequestParamsMissingException("List of experiment IDs without restriction and list of experiment IDs with existing Assignment have to be disjoint" +
                        " (nothing in common between the two lists). listOfExptIdsNoRestriction: " + listOfExptIdsNoRestriction + " .listOfPAEsExistingAssignmentOnly: "
                        + listOfPAEsExistingAssignmentOnly);
            }
        } else {
            // Nulls become empty lists so the size sum at the end cannot fail.
            listOfPAEsExistingAssignmentOnly = listOfPAEsExistingAssignmentOnly == null ? Collections.<Integer>emptyList() : listOfPAEsExistingAssignmentOnly;
            listOfExptIdsNoRestriction = listOfExptIdsNoRestriction == null ? Collections.<Integer>emptyList() : listOfExptIdsNoRestriction;
        }
        // Consider walking the experiment dependencies
        if (listOfExptIdsNoRestriction != null && !listOfExptIdsNoRestriction.isEmpty()) {

            // The unrestricted list is replaced by the ids _dfs recorded in tagsStatus:
            // deduplicated, and in HashMap order, not the caller's order.
            List<Integer> deduppedList = new ArrayList<Integer>();

            Map<Integer, ExperimentAssignmentImpl.DfsStatus> tagsStatus = new HashMap<Integer, ExperimentAssignmentImpl.DfsStatus>();
            Set<Experiment> dependentExperimentList = new HashSet<Experiment>();
            for (int eid : listOfExptIdsNoRestriction) {
                com.intuit.identity.exptplatform.assignment.ExperimentAssignmentImpl._dfs(entityId, eid, tagsStatus, dependentExperimentList);
            }
            deduppedList.addAll(tagsStatus.keySet());
            listOfExptIdsNoRestriction = deduppedList;
        }
        Map<String, Set<String>> attributeMap;
        attributeMap = buildAttributeMap(listOfExptIdsNoRestriction, listOfPAEsExistingAssignmentOnly, IXPCacheManager.getInstance().getExperimentCache(), contextMap);
        if ((attributeMap != null) && (!attributeMap.isEmpty())) {
            populateContextMap(entityId, assignParamsWithFilter, contextMap, attributeMap);
        }

        // PAs are always included here, whatever options the caller passed. Credentials, skipped
        // providers, overrides and the transaction id are copied over.
        AssignmentOptions ao = AssignmentOptions.builder().includePersistentAssgmnts(true).build();
        AssignmentParams aPWithModifiedFilter = AssignmentParams.builder().contextMap(contextMap)
                .credentials(assignParamsWithFilter.getAssignmentParams().getCredentials())
                .dataProvidersToSkip(assignParamsWithFilter.getAssignmentParams().getDataProvidersToSkip())
                .assignmentOverrides(assignParamsWithFilter.getAssignmentParams().getAssignmentOverrides())
                .assignmentOptions(ao).transactionId(txId)
                .build();
        AssignmentParamsWithFilter assignMentParamsWithFilterBuilt = AssignmentParamsWithFilter.builder()
                .assignmentParams(aPWithModifiedFilter)
                .assignmentFilter(AssignmentFilter.builder()
                        .experimentIds(listOfExptIdsNoRestriction)
                        .existingPersistentAssignmentOnlyIds(listOfPAEsExistingAssignmentOnly)
                        .build())
                .build();
        List<Treatment> treatmentList = m_remoteAssignmentService.getRemoteAssignments(entityId, bu, assignMentParamsWithFilterBuilt);

        long endTime = System.currentTimeMillis();

        MonitoringServiceHolder.getMonitoringService().monitorAssignmentTypeAndTime(endTime - startTime, "BY_P_API_ID_LISTS");
        // Counts the requested ids after dependency expansion, not the treatments returned.
        MonitoringServiceHolder.getMonitoringService().monitorRemoteAssignmentCounts(listOfPAEsExistingAssignmentOnly.size() + listOfExptIdsNoRestriction.size());
        return treatmentList;
    }

    /**
     * A flush call would flush any pending tracking requests and metrics to the respective service endpoints.
     */
    @Override
    public void flush() {
        // Assignment tracking is flushed before the event queue, then metrics are forced out.
        if (m_trackingService != null) {
            m_trackingService.flush();
            if (m_trackingService instanceof DefaultTrackingService) {
                ((DefaultTrackingService) m_trackingService).flushEventQueue();
            }
        }
        if (MonitoringServiceHolder.getMonitoringService() != null) {
            MonitoringServiceHolder.getMonitoringService().flush(true);
        }
    }

    /**
     * Track events which are collected as a list of events and tracked to the service endpoint in a batch.
     *
     * @param events list of {@link Event} objects with details of event type, name
     *               and metadata to be tracked
     */
    @Override
    public void trackEvents(List<Event> events) {
        this.m_trackingService.trackEvents(events);
    }

    public void trackFeatureFlagRequest(TrackingData trackingData) {
        this.m_trackingService.trackFeatureFlag(trackingData);
    }


    /**
     * Track events which have experiments and experiences metadata related to a particular experiment.
     *
     * @param entityId the entity id related to the experience or event metadata
     * @param experimentId   the experiment id related to the experience or event metadata
     * @param timestamp  the timestamp of the experience
     */
    @Override
    public void trackExperiencedExperiment(EntityID entityId, int experimentId, long timestamp) {
        this.m_trackingService.trackExperiencedExperiment(entityId, experimentId, timestamp);
    }

    /**
     * Sets the IXP Client offline which can be later brought online with goOnline call.
     * A go offline call will cancel refresh tasks, flush metrics & stop polling/fetching updates from IXP.
     */
    @Override
    public synchronized void goOffline() {
        // Already offline: only the caches are dropped, if primed. The tracking and data services
        // are left as they are. shutdown after goOffline takes this path.
        if (!this.isClientOnline) {
            if (this.isCachesPrimed) {
                LOG.info("clientInfo={}, event=GO_OFFLINE, message=CLIENT_OFFLINE_BUT_CACHES_PRIMED", this.m_clientInfo);
                IXPCacheManager.getInstance().getExperimentCache().invalidateAll();
                IXPCacheManager.getInstance().getExperimentListByBUCache().invalidateAll();
                IXPCacheManager.getInstance().getWLTaggedIdList().clear();
                IXPCacheManager.getInstance().getSpectrumCarveCache().invalidateAll();
                IXPCacheManager.getInstance().getHashConfigCache().invalidateAll();
                IXPCacheManager.getInstance().getBLTaggedIdList().clear();
                IXPCacheManager.getInstance().getFeatureFlagCache().invalidateAll();
                this.isCachesPrimed = false;
            }
            return;
        }

        // Pending tracking is flushed before updates stop.
        if (this.m_trackingService != null) {
            this.m_trackingService.flush();
            this.m_trackingService.stopUpdates();
        }
        if (MonitoringServiceHolder.getMonitoringService() != null) {
            MonitoringServiceHolder.getMonitoringService().flush(true);
        }
        this.m_experimentsInitialized = false;
        this.m_featureFlagsInitialized=false;
        // The next init creates a new data change listener, so CacheStateChangeListeners added
        // before are not carried over.
        m_exptDataChangeListener = null;
        if (this.m_experimentDataService != null) {
            this.m_experimentDataService.deRegisterFromUpdates();
        }
        this.isClientOnline = false;
        // Cache background work stops before the caches are emptied.
        CacheServices.shutdown();
        IXPCacheManager.getInstance().getExperimentCache().invalidateAll();
        IXPCacheManager.getInstance().getExperimentListByBUCache().invalidateAll();
        IXPCacheManager.getInstance().getWLTaggedIdList().clear();
        IXPCacheManager.getInstance().getSpectrumCarveCache().invalidateAll();
        IXPCacheManager.getInstance().getHashConfigCache().invalidateAll();
        IXPCacheManager.getInstance().getBLTaggedIdList().clear();
        IXPCacheManager.getInstance().getFeatureFlagCache().invalidateAll();

        // With this false, the next init takes the first-call path again: it stores the new config
        // and rebuilds the services.
        this.isCachesPrimed = false;
    }

    /**
     * Sets an offline IXP Client back online
     * A go online call will start refresh tasks, re-register to polling/CDN and ensure experiment caches are primed
     *
     */
    @Override
    public synchronized void goOnline(Context context) throws IXPClientInitializationException {

        // Returns early only when both element types are initialized. A client scoped to one type
        // runs the rest on every call, rebuilding the tracking service and starting the cleaner
        // again.
        if (this.m_experimentsInitialized && this.m_featureFlagsInitialized) {
            LOG.debug("clientInfo={}, event=GO_ONLINE, message=ALREADY_ONLINE", this.m_clientInfo);
            return;
        }

        // Primes with the stored, merged scope when goOffline emptied the caches.
        if (!this.isCachesPrimed) {
            CacheServices.primeCaches(this.m_ixpConfig.getClientInfo(), this.m_ixpConfig.getCacheScope(), this.m_experimentDataService);
            isCachesPrimed = true;
            LOG.info("clientInfo={}, event=GO_ONLINE, message=CACHE_PRIMED_AFTER_GO_ONLINE goOnline primed the cache", this.m_ixpConfig.getClientInfo());
        }

        // A configured tracking service is taken as it is. Otherwise a default one is built from
        // the stored config and this context.
        this.m_trackingService = m_ixpConfig.getTrackingService();
        if (this.m_trackingService == null) {
            LOG.info("clientInfo={}, event=IXP_CLIENT_INITIALIZATION, message=ASSIGN_DEFAULT_TRACKING_SERVICE, flushMessageInterval={}, flushSize={}, maxTrackingContentLength={}," +
                            " trackingRetryProperties={}, trackingCXTimeout={}, trackingReadTimeout={}", this.m_clientInfo, this.m_ixpConfig.getFlushMessagesInterval(),
                    this.m_ixpConfig.getFlushSize(), this.m_ixpConfig.getMaxTrackingContentLength(), this.m_ixpConfig.getTrackingServiceRetryProperties(),
                    this.m_ixpConfig.getTrackingSvcCXTimeout(), this.m_ixpConfig.getTrackingServiceReadTimeOut());
            this.m_trackingService = DefaultTrackingService.builder().withClientInfo(m_ixpConfig.getClientInfo())
                    .withRemoteAssignmentTrackingURI(m_ixpConfig.getRemoteTrackingURI()).withRemoteFFTrackingURI(m_ixpConfig.getRemoteFFTrackingURI())
                    .withRemoteEventTrackingURI(m_ixpConfig.getRemoteEventTrackingURI()).withFlushMessageInterval(m_ixpConfig.getFlushMessagesInterval())
                    .withFlushSize(this.m_ixpConfig.getFlushSize()).withMaxTrackingContentLength(m_ixpConfig.getMaxTrackingContentLength())
                    .withIsEnableRetriesAndCB(this.m_ixpConfig.isEnableRetriesAndCircuitBreakers()).withTrackingServiceRetryProperties(this.m_ixpConfig.getTrackingServiceRetryProperties())
                    .withTrackingSvcCXTimeout(this.m_ixpConfig.getTrackingSvcCXTimeout()).withTrackingSvcReadTimeout(this.m_ixpConfig.getTrackingServiceReadTimeOut())
                    .withIsUnitTestMode(this.testMode).withApplicationContext(context)
                    .build();
        }
        else
            LOG.info("clientInfo={}, event=IXP_CLIENT_INITIALIZATION, message=TRACKING_SERVICE_NAME serviceName={}", this.m_clientInfo, this.m_ixpConfig.getTrackingService());

            // the expired experiments cleaner is not started for redisson caching providers
            if (!(this.m_ixpConfig.getCachingProvider() != null && this.m_ixpConfig.getCachingProvider().contains("redisson"))) {
                CacheServices.startExpiredExperimentsCleaner(this.testMode);
            }

        // Set last, so a priming failure above leaves the client offline.
        this.isClientOnline = true;
    }

    /**
     * Returns if the clients cache is initialized and initial bootstrap is done
     */
    @Override
    public boolean isInitialized() {
        // Priming alone is not enough; at least one element type must have finished init.
        return (this.isCachesPrimed && (m_experimentsInitialized || m_featureFlagsInitialized));
    }

    /**
     * Returns if the client is online or has been initialized or brought back online
     */
    @Override
    public boolean isOnline() {
        return this.isClientOnline;
    }

    /**
     * The optInUserToTreatments method will force users into the given Treatments and stay in the assignment forever, overriding
     * any other assignment algorithm If the user entry exists in the TreatmentsWL table, it will be replaced with the new
     * value that gets passed in.
     *
     * @param entityId            The Entity ID of the user
     * @param optInTupleList List of OptInAssignmentTuple objects that specify Experiments and Treatments IDs that are
     *                       being forced for this User
     * @param credentials    credentials required for authentication/authorization
     * @param transactionID optional, may be null
     * @return Status rest response if the create/update operation succeeded
     * @throws AssignmentException if methods are called when client is used in local assignment mode and not in remote eval mode.
     */
    @Override
    public boolean optInUserToTreatmentsWL(EntityID entityId, Credentials credentials, List<OptInTuple> optInTupleList, String... transactionID) throws AssignmentException {


        // Opt-in is only done remotely, so a client with no remote service refuses it.
        if (this.m_remoteAssignmentService == null) {
            throw new AssignmentException("clientInfo=" + this.m_clientInfo + ", event=NULL_PAS, message=NULL_PAS_DETECTED");
        }


        OptInAssignmentRequest optInRequestToSend = validateAndGetRequestForWL(entityId, optInTupleList, "optInUserToTreatmentsWL");

        // The first vararg is used as the transaction id. With none given, a random UUID is used.
        String txID = (transactionID != null && transactionID.length >= 1) ? transactionID[0] : UUID.randomUUID().toString();

        return m_remoteAssignmentService.optInAssignments(optInRequestToSend, credentials, txID);
    }

    /**
     * The removeFromTreatmentsWL method will remove WL assignments from users. This does not clean out current assignments
     * the user may already have in the experiments.
     *
     * @param entityId            The Entity ID of the user
     * @param optInTupleList List of OptInAssignmentTuple objects that specify Experiments and TreatmentIDs that the user
     *                       is to be removed from
     * @param credentials    credentials required for authentication/authorization
     * @return Status rest response if the delete operation succeeded
     * @throws AssignmentException if methods are called when client is used in local assignment mode and not in remote eval mode.
     */
    @Override
    public boolean removeFromTreatmentsWL(EntityID entityId, Credentials credentials, List<OptInTuple> optInTupleList, String... transactionID) throws AssignmentException {


        if (this.m_remoteAssignmentService == null) {
            throw new AssignmentException("clientInfo=" + this.m_clientInfo + ", event=NULL_PAS, message=NULL_PAS_DETECTED");
        }
        OptInAssignmentRequest optInRequestToSend = validateAndGetRequestForWL(entityId, optInTupleList, "removeFromTreatmentsWL");
        String txID = (transactionID != null && transactionID.length >= 1) ? transactionID[0] : UUID.randomUUID().toString();

        return m_remoteAssignmentService.deleteOptInAssignments(optInRequestToSend, credentials, txID);
    }

    /**
     * The optOutUserFromExperimentsBL method will force users into the blacklist for the given experiments and will never get
     * an assignment from them.  If the user already has an assignment in any of these experiments they will be removed from
     * it and not get reassigned.
     * If the user entry exists in the ExperimentsBL table for the experiment id, it will not be updated.
     *
     * @param credentials        credentials required for authentication/authorization
     * @param transactionID optional, may be null
     * @return boolean if the POST operation succeeded
     * @throws AssignmentException if methods are called when client is used in local assignment mode and not in remote eval mode.
     */
    @Override
    public boolean optOutUserFromExperimentsByBL(EntityID entityId, Credentials credentials, List<Integer> experimentIdList, String... transactionID) throws AssignmentException {
        try {
            // Runs on the assignment executor and blocks until the remote call completes.
            Future<Boolean> futureOptOutStatus = assignmentExecutor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws AssignmentException {
                    return optOutUserFromExperimentsByBLInternal(entityId, credentials, experimentIdList, transactionID);
                }
            });

            return futureOptOutStatus.get();

        } catch (ExecutionException e) {
            // An AssignmentException cause is rethrown unchanged; other causes are wrapped.
            if (e.getCause() instanceof AssignmentException) {
                throw (AssignmentException) e.getCause();
            } else {
                throw new AssignmentException(e.getMessage(), e.getCause());
            }
        } catch (Exception e) {
            // Unlike getAssignment, the whole exception, including an interruption, becomes the
            // cause here.
            throw new AssignmentException(e.getMessage(), e);
        }
    }

    /**
     * The optOutUserFromExperimentsBL method will force users into the blacklist for the given experiments and will never get
     * an assignment from them.  If the user already has an assignment in any of these experiments they will be removed from
     * it and not get reassigned.
     * If the user entry exists in the ExperimentsBL table for the experiment id, it will not be updated.
     *
     * @param credentials        credentials required for authentication/authorization
     * @param transactionID optional, may be null
     * @return boolean if the POST operation succeeded
     * @throws AssignmentException if methods are called when client is used in local assignment mode and not in remote eval mode.
     */

    private boolean optOutUserFromExperimentsByBLInternal(EntityID entityId, Credentials credentials, List<Integer> experimentIdList, String... transactionID) throws AssignmentException {

        try {
            if (this.m_remoteAssignmentService == null) {
                throw new AssignmentException("clientInfo=" + this.m_clientInfo + ", event=NULL_PAS, message=NULL_PAS_DETECTED");
            }
            // Throws for a null entity, a null or empty list, a null or non-positive id, an
            // uncached experiment, or one without API WL/BL.
            OptOutAssignmentRequest optOutRequestToSend = validateAndGetRequestForBL(entityId, experimentIdList, "optOutUserFromExperimentsByBL");
            String txID = (transactionID != null && transactionID.length >= 1) ? transactionID[0] : UUID.randomUUID().toString();

            boolean booleanReponseForThis =
                    m_remoteAssignmentService.optOutAssignments(optOutRequestToSend, credentials, txID);

            return booleanReponseForThis;
        } catch (AssignmentException ae) {
            throw ae;
        } catch (Exception e) {
            throw new AssignmentException(e.getMessage(), e);
        }

    }

    /**
     * The removeUserFromExperimentsBL method will remove blacklist assignments from users. This does not clean out current assignments
     * the user may already have in the experiments.
     *
     * @param credentials     credentials required for authentication/authorization
     * @param transactionID optional, may be null
     * @return Status boolean object if the delete operation succeeded
     * @throws AssignmentException if methods are called when client is used in local assignment mode and not in remote eval mode.
     */
    @Override
    public boolean removeUserFromExperimentsBL(EntityID entityId, Credentials credentials, List<Integer> experimentIdList, String... transactionID) throws AssignmentException {
        try {
            Future<Boolean> futureOptOutStatus = assignmentExecutor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws AssignmentException {
                    return removeUserFromExperimentsBLInternal(entityId, credentials, experimentIdList, transactionID);
                }
            });

            return futureOptOutStatus.get();

        } catch (ExecutionException e) {
            if (e.getCause() instanceof AssignmentException) {
                throw (AssignmentException) e.getCause();
            } else {
                throw new AssignmentException(e.getMessage(), e.getCause());
            }
        } catch (Exception e) {
            throw new AssignmentException(e.getMessage(), e);
        }
    }

    /**
     * The removeUserFromExperimentsBL method will remove blacklist assignments from users. This does not clean out current assignments
     * the user may already have in the experiments.
     *
     * @param credentials     credentials required for authentication/authorization
     * @param transactionID optional, may be null
     * @return Status rest object if the delete operation succeeded
     * @throws AssignmentException if methods are called when client is used in local assignment mode and not in remote eval mode.
     */
    private boolean removeUserFromExperimentsBLInternal(EntityID entityId, Credentials credentials, List<Integer> experimentIdList, String... transactionID) throws AssignmentException {
        try {
            if (this.m_remoteAssignmentService == null) {
                throw new AssignmentException("clientInfo=" + this.m_clientInfo + ", event=NULL_PAS, message=NULL_PAS_DETECTED");
            }
            OptOutAssignmentRequest optOutRequestToSend = validateAndGetRequestForBL(entityId, experimentIdList, "removeUserFromExperimentsBL");
            String txID = (transactionID != null && transactionID.length >= 1) ? transactionID[0] : UUID.randomUUID().toString();

            return m_remoteAssignmentService.deleteOptOutAssignments(optOutRequestToSend, credentials, txID);
        } catch (AssignmentException ae) {
            throw ae;
        } catch (Exception e) {
            throw new AssignmentException(e.getMessage(), e);
        }
    }

// ==================  //
// Private Methods
// ================== //

    void addDependentExptsAfterFiltering(EntityID entityId, AssignmentOptions assgmtOptions,
                                         List<Integer> filteredExperiments, List<Integer> filteredPAEExperiments,
                                         List<Integer> entityIDFilteredOutExpts) throws AssignmentException {
        //If PAs are allowed, dependent experiments are incl.
        Set<Integer> pADependentExpts = getDependentExpts(filteredPAEExperiments, entityId, entityIDFilteredOutExpts);
        // Dependencies of the remote list and of the local list are collected apart. Each set also
        // holds its input ids.
        Set<Integer> apiWLBLDependentExpts = getDependentExpts(filteredExperiments, entityId, entityIDFilteredOutExpts);

        Cache<Integer, Experiment> eCache = IXPCacheManager.getInstance().getExperimentCache();

        // When PAs or dynamic WL/BL are allowed, a local dependency that is persistent or API
        // WL/BL is also put into the remote set.
        if (arePAsIncluded(assgmtOptions) || isDynamicWLBLAllowed(assgmtOptions)) {

            for (Integer expId : apiWLBLDependentExpts) {
                Experiment e = eCache.getIfPresent(expId);
                if (e != null && (e.isPersistentAssignmentExperiment() || e.isApiWLBLEnabled())) {
                    pADependentExpts.add(e.getId());
                }
            }

        }

        // With nothing remote, the local list becomes the expanded local set, or stays unchanged
        // if that set is empty.
        if (pADependentExpts == null || pADependentExpts.isEmpty()) {//there is no DAG

            if (apiWLBLDependentExpts != null && !apiWLBLDependentExpts.isEmpty()) { // simply append new deps in the given experimentList
                filteredExperiments.clear();
                filteredExperiments.addAll(apiWLBLDependentExpts);
            }
        } else {
            // Any remote member moves the whole group remote: the local list is emptied. For
            // example, local [10] with persistent dependency 11 and PAs on gives remote {10, 11}
            // and no local ids.
            pADependentExpts.addAll(apiWLBLDependentExpts); // consolidate and add all the dependencies
            filteredExperiments.clear();
            filteredPAEExperiments.clear();
            filteredPAEExperiments.addAll(pADependentExpts);

        }
    }

    Set<Integer> getDependentExpts(List<Integer> filteredExperiments, EntityID entityId, List<Integer> entityIDFilteredOutExpts) throws AssignmentException {

        Set<Integer> dependentExpts = new HashSet<Integer>();
        // Null or empty input yields an empty set.
        if (filteredExperiments != null && !filteredExperiments.isEmpty()) {

            Cache<Integer, Experiment> eCache = IXPCacheManager.getInstance().getExperimentCache();

            Set<Experiment> dependentExperimentList = new HashSet<Experiment>();
            Map<Integer, ExperimentAssignmentImpl.DfsStatus> dependentExperimentStatus = new HashMap<Integer, ExperimentAssignmentImpl.DfsStatus>();
            for (int eid : filteredExperiments) {
                dependentExpts.add(eid);// add all filtered experiments

                Experiment e = eCache.getIfPresent(eid);
                if (e != null) {
                    // Only cached experiments with a dependency spec are walked; the others keep
                    // just their own id.
                    if (e.getDependencySpec() == null) continue;

                    com.intuit.identity.exptplatform.assignment.ExperimentAssignmentImpl._dfs(entityId, e.getId(), dependentExperimentStatus, dependentExperimentList);
                }
            }
            // Every id recorded by the walk must have an assignment id for this entity. The ones
            // without one go to the filtered-out list; uncached ones are kept.
            Set<Integer> listOfAssignmentIdCheckRequiredPADependentExpIds = dependentExperimentStatus.keySet();
            if (!dependentExperimentStatus.keySet().isEmpty()) { // we are checking for transitive dependent, all need to qualify else experiment wont
                for (Integer tid : listOfAssignmentIdCheckRequiredPADependentExpIds) {
                    Experiment e = eCache.getIfPresent(tid);
                    if (e != null && (e.getAssignmentIdTypeDetail() == null ||
                            (e.getAssignmentIdTypeDetail() != null && e.getAssignmentIdTypeDetail().getIdForAssignment(entityId) == null))) {
                        entityIDFilteredOutExpts.add(tid);// no assignment id for this entity
                    } else {
                        dependentExpts.add(tid);
                    }
                }
            }
        }
        return dependentExpts;
    }

    /**
     * Does nothing when the experiment's rules name no data providers.
     */
    private void fetchRemoteAttributesAndPopulateCtxMap(EntityID entityId, AssignmentParams assignParams, Map<String, Object> contextMap, Experiment e) throws AssignmentException {
        Map<String, Set<String>> attributeMap;
        attributeMap = buildAttributeMap(e, contextMap);
        if ((attributeMap == null) || (attributeMap.isEmpty())) {
            return;
        }
        populateContextMap(entityId, assignParams, contextMap, attributeMap);
    }

    private void beforePrimeCache(IXPConfig ixpConfig,CacheStateChangeListener listener, Context androidContext) {
        m_logSegmentationEvalErrorsAsWarning = ixpConfig.isSegmentationErrorsLoggedAsWarning();
        // Client info is stored before the services are built, since their builders and logs read
        // it.
        this.m_clientInfo = ixpConfig.getClientInfo();
        this.initRemoteAssignmentService(ixpConfig);
        if (!(ixpConfig.isEnableRetriesAndCircuitBreakers())) {
            LOG.info("event=IXP_CLIENT_INITIALIZATION, message=RETRY_PROPERTIES, RETRY_AND_CB_DISABLED");
        } else {
            // With retries enabled, all four retry property objects must be non-null.
            LOG.info("event=IXP_CLIENT_INITIALIZATION, message=RETRY_PROPERTIES, refresh=(rpEnabled={}, cbEnabled={}), clientInit=(rpEnabled={}, cbEnabled={}), tracking=(rpEnabled={}, cbEnabled={}), persistence=(rpEnabled={}, cbEnabled={})",
                    (ixpConfig.getRefreshRetryProperties().isEnableRetries()), (ixpConfig.getRefreshRetryProperties().isEnableCircuitBreaker()),
                    (ixpConfig.getClientInitializationRetryProperties().isEnableRetries()), (ixpConfig.getClientInitializationRetryProperties().isEnableCircuitBreaker()),
                    (ixpConfig.getTrackingServiceRetryProperties().isEnableRetries()), (ixpConfig.getTrackingServiceRetryProperties().isEnableCircuitBreaker()),
                    (ixpConfig.getPersistenceServiceRetryProperties().isEnableRetries()), (ixpConfig.getPersistenceServiceRetryProperties().isEnableCircuitBreaker()));
        }
        // Reads the stored config's scope, so it must run after init has set m_ixpConfig.
        this.initExperimentDataService(ixpConfig, listener);
        initTagDataService(ixpConfig);
        // The engine takes the tag data service, so it must be built after initTagDataService.
        m_exptAssignmentService = new ExperimentAssignmentImpl(m_taggedIdDataService, m_logSegmentationEvalErrorsAsWarning);
    }

    private OptInAssignmentRequest validateAndGetRequestForWL(EntityID entityId, List<OptInTuple> optInTupleList, String methodName) throws AssignmentException {

        if (entityId == null) {
            LOG.error("clientInfo={}, event={}, message=NULL_ENTITY_ID, entityID={}", this.m_clientInfo, methodName, entityId);
            throw new AssignmentException("EntityId for: " + methodName + " is null");
        }

        if (optInTupleList == null) {
            LOG.error("clientInfo={}, event={}, message=NULL_OPT_IN_LIST, entityID={}, optInTupleList={}", this.m_clientInfo, methodName,
                    entityId.toString(), optInTupleList);
            throw new AssignmentException("OptInTuple list for: " + methodName + " is null");
        }

        return getOptInAssignmentRequest(entityId, optInTupleList, methodName);
    }


    private OptOutAssignmentRequest validateAndGetRequestForBL(EntityID entityId, List<Integer> experimentIdList, String methodName) throws AssignmentException {

        if (entityId == null) {
            LOG.error("clientInfo={}, event={}, message=NULL_ENTITY_ID, entityID={}", this.m_clientInfo, methodName, entityId);
            throw new AssignmentException("EntityId for: " + methodName + " is null");
        }


        if (experimentIdList == null) {
            LOG.error("clientInfo={}, event={}, message=NULL_OPT_IN_LIST, entityID={}, experimentIdList={}", this.m_clientInfo, methodName,
                    entityId.toString(), experimentIdList);
            throw new AssignmentException("experimentIdList list for: " + methodName + " is null");
        }

        return getOptOutAssignmentRequest(entityId, experimentIdList, methodName);
    }


    /**
     * A request must name at least one tuple, and each must point to a cached, API WL/BL
     * experiment with a matching treatment id. The first bad tuple throws.
     */
    private OptInAssignmentRequest getOptInAssignmentRequest(EntityID entityId, List<OptInTuple> optInTupleList, String methodName) throws AssignmentException {

        if (optInTupleList.isEmpty()) {
            LOG.error("clientInfo={}, event={}, message=OPT_IN_ASSIGNMENTS_EMPTY, optInTupleList={}, userId={}", this.m_clientInfo, methodName,
                    optInTupleList.toString(), entityId.toString());
            throw new AssignmentException("Opt in Assignment List cannot be empty");
        }

        Cache<Integer, Experiment> eCache = IXPCacheManager.getInstance().getExperimentCache();

        for (OptInTuple optInTuple : optInTupleList) {

            Experiment e = eCache.getIfPresent(optInTuple.getExperimentId());

            if (e == null) {
                LOG.error("clientInfo={}, event={}, message=EXPIRED_EXP_PASSED_FOR_OPT_IN_ASSIGNMENT, optInTuple={}, userId={}", this.m_clientInfo, methodName,
                        optInTuple.toString(), entityId.toString());
              throw new AssignmentException("Inactive experiment or Invalid experiment passed in to Opt-in request. Request: " + optInTuple);
            }
            else if (!e.isApiWLBLEnabled()) {
                LOG.error("clientInfo={}, event={}, message=DYNAMIC_WL/BL_NOT_ENABLED, optInTuple={}, userId={}", this.m_clientInfo, methodName,
                        optInTuple.toString(), entityId.toString());
                throw new AssignmentException("Dynamic WL/BL not enabled. Optin not supported on experiment: " + e.getId());
            }
            else if (e.getTreatmentList() == null || e.getTreatmentList().isEmpty() || !checkValidTreatment(optInTuple.getTreatmentId(), e.getTreatmentList())) {
                LOG.error("clientInfo={}, event={}, message=INVALID_OPT_IN_ASSIGNMENT, optInTuple={}, userId={}", this.m_clientInfo, methodName,
                        optInTuple.toString(), entityId.toString());
                throw new AssignmentException("Invalid Opt In Assignment. Treatment is not valid");
            }
        }

        return OptInAssignmentRequest.builder().userId(entityId).optInTuples(optInTupleList).build();
    }

    private OptOutAssignmentRequest getOptOutAssignmentRequest(EntityID entityId, List<Integer> experimentIdList, String methodName) throws AssignmentException{

        List<Integer> experimentList =
                validateOptOutAssgmtRequest(entityId, experimentIdList, methodName);

        List<Integer> experimentListTemp = new ArrayList<>();
        Set<Integer> experimentsSeen = new HashSet<>();

        // Keeps the first occurrence and the order, e.g. [5, 3, 5, 7] becomes [5, 3, 7].
        for (Integer expid : experimentList) {
            if (!experimentsSeen.contains(expid)) {
                experimentListTemp.add(expid);
                experimentsSeen.add(expid);
            }
        }

        return OptOutAssignmentRequest.builder().userId(entityId).experimentList(experimentListTemp).build();
    }

    /**
     * Rejects null or non-positive ids, uncached experiments and experiments without API WL/BL.
     * The list is returned with duplicates still in it.
     */
    private List<Integer> validateOptOutAssgmtRequest(EntityID entityId, List<Integer> experimentIdList, String methodName) throws AssignmentException{


        if (experimentIdList.isEmpty()) {

            LOG.error("clientInfo={}, event={}, message=EXPT_LIST_EMPTY, experimentIdList={}, userId={}", this.m_clientInfo, methodName,
                    experimentIdList.toString(), entityId.toString());
            throw new AssignmentException("experimentIdList cannot be empty");
        }

        Cache<Integer, Experiment> eCache = IXPCacheManager.getInstance().getExperimentCache();

        for (Integer experimentId : experimentIdList) {

            if (experimentId == null) {
                LOG.error("clientInfo={}, event={}, message=NULL_EXPT_ID, userId={}", this.m_clientInfo, methodName, entityId.toString());
                throw new AssignmentException("experimentId for: " + methodName + " is null");
            }

            if (experimentId <= 0) {
                LOG.error("clientInfo={}, event={}, message=INVALID_EXPT_ID, experimentId={}, userId={}", this.m_clientInfo, methodName,
                        experimentId, entityId.toString());
                throw new AssignmentException("experimentId list for: " + methodName + " is less than 0");
            }

            if (eCache.getIfPresent(experimentId) == null) {
                LOG.error("clientInfo={}, event={}, message=EXPT_NOT_FOUND, experimentId={}, userId={}", this.m_clientInfo, methodName,
                        experimentId, entityId.toString());
                throw new AssignmentException("experiment: " + experimentId + "for: " + methodName + " not found");
            }

            Experiment e = eCache.getIfPresent(experimentId);

            if (!e.isApiWLBLEnabled()) {
                LOG.error("clientInfo={}, event= " + methodName + ", message=Dynamic WL/BL not enabled experimentId={}, userId={}", this.m_clientInfo,
                            experimentId, entityId.toString());
                throw new AssignmentException("Dynamic WL/BL not enabled. Optin not supported on experiment: " + e.getId());
            }
        }
        return experimentIdList;
    }


    private boolean checkValidTreatment(int treatmentId, List<Treatment> treatmentList) {

        for (Treatment eachTreatment : treatmentList) {
            if (treatmentId == eachTreatment.getId())
                return true;
            }
        return false;
    }

   /**
    * The listener set is a plain HashSet, filled under init's lock and read on update callbacks.
    */
   class ExperimentDataChangeListenerImpl implements ExperimentDataChangeListener {

        Set<CacheStateChangeListener> cacheStateChangeListenerSet;
        final boolean isCacheBeingPrimed = false;

       ExperimentDataChangeListenerImpl() {
           this.cacheStateChangeListenerSet = new HashSet<>();
       }
       void addCacheStateChangeListener(CacheStateChangeListener cacheStateChangeListener) {
            this.cacheStateChangeListenerSet.add(cacheStateChangeListener);
       }

       @Override
        public void experimentMetadataChanged(CachePrimingObject cachePrimingObject) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("clientInfo={}, event=EXPERIMENT_META_DATA_CHANGE, message=META_DATA_CHANGE_UPDATE cachePrimingObject={}", m_clientInfo, cachePrimingObject);
            }
            // Caches are updated before the listeners hear about it, so onCacheRefresh sees the
            // new data.
            CacheServices.primeOrUpdateExperimentCaches(cachePrimingObject, false);
            for(CacheStateChangeListener listener: this.cacheStateChangeListenerSet) {// call the assigned cacheStateListener when cache is refreshed
                listener.onCacheRefresh();
            }
        }
    }

    private ExperimentDataChangeListener getDataChangeListener() {
        return new ExperimentDataChangeListenerImpl();
    }

    private void initExperimentDataService(IXPConfig ixpConfig, CacheStateChangeListener cacheStateChangeListener) {
        m_experimentDataService = ixpConfig.getExperimentDataService();
        if (m_experimentDataService == null) {
            // The default data service gets the stored scope and the caller's cache listener.
            this.m_experimentDataService = DefaultExperimentDataService.builder().withClientInfo(m_clientInfo)
                    .withCacheScope(this.m_ixpConfig.getCacheScope())
                    .withIsPollForUpdates(ixpConfig.isPollForUpdates())
                    .withIsEnableCdn(ixpConfig.isEnableCDN())
                    .withPollingInterval(ixpConfig.getPollingInterval())
                    .withCdnDataServiceURI(ixpConfig.getCDNExperimentDataServiceURI())
                    .withDataServiceURI(ixpConfig.getRemoteExperimentDataServiceURI())
                    .withDataServiceCXTimeout(ixpConfig.getDataServiceCXTimeout())
                    .withDataServiceReadTimeout(ixpConfig.getDataServiceReadTimeout())
                    .withIsEnableRetriesAndCircuitBreakers(ixpConfig.isEnableRetriesAndCircuitBreakers())
                    .withInitRetryProperties(ixpConfig.getClientInitializationRetryProperties())
                    .withRefreshRetryProperties(ixpConfig.getRefreshRetryProperties())
                    .withCacheStateChangeListener(cacheStateChangeListener)
                    .build();
        }
    }

    private void initRemoteAssignmentService(IXPConfig ixpConfig) {
        // A configured remote service wins. Otherwise one is always built, so after init this
        // field is not null.
        m_remoteAssignmentService = ixpConfig.getRemoteAssignmentService();
        if (m_remoteAssignmentService == null) {
            m_remoteAssignmentService = new RemoteAssignmentServiceImpl(ixpConfig.getClientInfo(),
                    ixpConfig.getRemoteExperimentPersistenceServiceURI(), ixpConfig.getRemoteFFServiceURI(),
                    ixpConfig.getPersistentAsgmtSvcCXTimeout(), ixpConfig.getPersistentAsgmtSvcReadTimeout(),
                    ixpConfig.isEnableRetriesAndCircuitBreakers(), ixpConfig.getPersistenceServiceRetryProperties());
            LOG.info("event=IXP_CLIENT_INITIALIZATION, message=PAS_ENABLED, clientInfo={}, URI={}, PAS={}", this.m_clientInfo, ixpConfig.getRemoteExperimentPersistenceServiceURI(), this.m_remoteAssignmentService);
        }
    }

    private void filter(String bu, EntityID entityId, AssignmentFilter assignFilter, AssignmentOptions assgmtOptions, List<Integer> filteredExperiments, List<Integer> remoteExperiments) throws AssignmentException {
        Objects.requireNonNull(assignFilter);
        IXPCacheManager cacheManager = IXPCacheManager.getInstance();
        List<Integer> entityIDFilteredOutExpts = new ArrayList<>();
        List<Experiment> allActiveExperimentInBuList = Collections.emptyList();
        // Without an id filter, the candidates come from the BU's active list. When the BU is not
        // cached or its list is empty, nothing is collected.
        if (assignFilter.getExperimentIds().isEmpty()) {
            ActiveExperimentsByBusinessUnit buExperiments = cacheManager.getExperimentListByBUCache().getIfPresent(bu);

            if (buExperiments == null && buExperiments == null) {
                LOG.info("clientInfo={}, event=GET_ASSIGNMENT_BY_BU_AND_ASSIGN_FILTER, message=BU_NOT_FOUND, buName={}", this.m_clientInfo, bu);
                return;
            }

            allActiveExperimentInBuList = buExperiments.getActiveExperiments();
            if (allActiveExperimentInBuList == null || allActiveExperimentInBuList.size() == 0) {
                LOG.info("clientInfo={}, event=GET_ASSIGNMENT_BY_BU_AND_ASSIGN_FILTER, message=LIST_ACTIVE_EXPT_FOR_BU_IS_EMPTY, buName={}, buExptsListSize={}",
                        this.m_clientInfo, bu, allActiveExperimentInBuList != null ? allActiveExperimentInBuList.size() : Integer.valueOf(0));
                return;
            }
        }

        // With an id filter, the BU list stays empty and the ids are looked up directly.
        filterSpecificExperiment(bu, entityId, assignFilter, allActiveExperimentInBuList, assgmtOptions, filteredExperiments, remoteExperiments, entityIDFilteredOutExpts);
        LOG.info("clientInfo={}, event=GET_ASSIGNMENT_BY_BU_AND_ASSIGN_FILTER, message=FILTERED_EXPT_IDS_FOR_BU, buName={}, includePAs={}, regularExptIds={}," +
                        " remoteExptIds={}, entityIDFilteredOutExpts={}, assignmentOptions={}", this.m_clientInfo, bu, arePAsIncluded(assgmtOptions),
                filteredExperiments == null ? "NA" : filteredExperiments, remoteExperiments == null ? "NA" : remoteExperiments,
                entityIDFilteredOutExpts, assgmtOptions);
    }

    private void initTagDataService(IXPConfig ixpConfig) {
        m_taggedIdDataService = ixpConfig.getTagDataService();
        if (m_taggedIdDataService == null) {
            m_taggedIdDataService = new TagDataServiceImpl(ixpConfig.getClientInfo(), ixpConfig.getTagDataServiceURI(),
                            ixpConfig.getTagDataSvcCXTimeout(), ixpConfig.getTagDataSvcReadTimeout(),
                            ixpConfig.isEnableRetriesAndCircuitBreakers(), ixpConfig.getGetTagsRetryProperties());
        }
    }

    private void filterSpecificExperiment(String bu,  EntityID entityId, AssignmentFilter assignFilter,
                                          Collection<Experiment> allActiveExperimentInBu, AssignmentOptions assgmtOptions, List<Integer> filteredExperiments, List<Integer> filteredRemoteExpts, List<Integer> entityIDFilteredOutExpts) throws AssignmentException {

        Objects.requireNonNull(assignFilter);
        if (assignFilter.isExperimentIDFilterSet()) {
            filterExperimentsById(bu, entityId, assignFilter, assgmtOptions, filteredExperiments, filteredRemoteExpts, entityIDFilteredOutExpts);
            addDependentExptsAfterFiltering(entityId, assgmtOptions, filteredExperiments, filteredRemoteExpts, entityIDFilteredOutExpts); //PA exts and filtered IDs are added to former
        } else {
            // Each experiment must match the country, application and label filters and have an
            // assignment id for the entity.
            for (Experiment e : allActiveExperimentInBu) {
                if (!assignFilter.isCountryMatch(e.getCountry()) || !assignFilter.isApplicationMatch(e.getApplication()) || !assignFilter.isLabelMatch(e.getLabel())) {
                    continue;
                }
                if (e.getAssignmentIdTypeDetail() == null || (e.getAssignmentIdTypeDetail() != null && e.getAssignmentIdTypeDetail().getIdForAssignment(entityId) == null)) {
                    entityIDFilteredOutExpts.add(e.getId());
                } else {

                    // On this path, API WL/BL experiments are collected only as remote when
                    // dynamic WL/BL is allowed, and persistent experiments are not collected at
                    // all; both can still come back as dependencies.
                    if (e.isApiWLBLEnabled()) {
                        if (isDynamicWLBLAllowed(assgmtOptions))
                            filteredRemoteExpts.add(e.getId());
                    }
                    else if (!e.isPersistentAssignmentExperiment()) {
                        filteredExperiments.add(e.getId());
                    }
                }
            }
            // Dependencies are expanded after the collection, which may move the whole set remote.
            addDependentExptsAfterFiltering(entityId, assgmtOptions, filteredExperiments, filteredRemoteExpts, entityIDFilteredOutExpts); //PA exts and filtered IDs are added to former
        }
    }

    /**
     * Ids must also belong to the given BU, and must match the other filters that are set.
     */
    private void filterExperimentsById(String bu, EntityID entityId, AssignmentFilter assignFilter, AssignmentOptions assgmtOptions, List<Integer> filteredExperiments, List<Integer> remoteExperiments, List<Integer> entityIDFilteredOutExpts) throws AssignmentException {
        List<Integer> listOfRequiredExperimentIds = assignFilter.getExperimentIds();
        if (listOfRequiredExperimentIds == null || listOfRequiredExperimentIds.isEmpty()) {
            return;
        }
        Cache<Integer, Experiment> eCache = IXPCacheManager.getInstance().getExperimentCache();

        for (Integer experimentId : listOfRequiredExperimentIds) {
            Experiment e = eCache.getIfPresent(experimentId);
            if (e != null) {
                if(e.getAssignmentIdTypeDetail() != null && e.getAssignmentIdTypeDetail().getIdForAssignment(entityId) != null) {
                    if (!e.getBusinessUnit().equals(bu) || !assignFilter.isCountryMatch(e.getCountry()) || !assignFilter.isApplicationMatch(e.getApplication()) || !assignFilter.isLabelMatch(e.getLabel())) {
                        continue;
                    }
                    // Persistent ids go remote only with PAs. API WL/BL ids go remote with dynamic
                    // WL/BL and are evaluated locally from cache without it.
                    if (e.isPersistentAssignmentExperiment() || e.isApiWLBLEnabled()) {
                        if (e.isPersistentAssignmentExperiment()) {
                            if (arePAsIncluded(assgmtOptions))
                                remoteExperiments.add(experimentId);
                        }
                        else if(e.isApiWLBLEnabled() && isDynamicWLBLAllowed(assgmtOptions))
                            remoteExperiments.add(experimentId);
                        else if(e.isApiWLBLEnabled() && !isDynamicWLBLAllowed(assgmtOptions)) //If dynamic WL BL isn't allowed, use cached value
                            filteredExperiments.add(e.getId());
                    } else {
                        filteredExperiments.add(e.getId());
                    }
                } else {
                    // no assignment id for this entity
                    entityIDFilteredOutExpts.add(e.getId());
                }
            } else if(assgmtOptions != null && arePAsIncluded(assgmtOptions)) {
                // An uncached id is still sent remote when PAs are included.
                remoteExperiments.add(experimentId); // not found in local cache, evaluate remotely
            }
        }
        // If there are remote experiments, evaluate the local ones remotely as well
        if (remoteExperiments != null && !remoteExperiments.isEmpty() && !filteredExperiments.isEmpty()) {
            // One remote id moves every local id remote. For example, ids [1, 2] with 1 persistent
            // and PAs on give remote [1, 2] and nothing local.
            remoteExperiments.addAll(filteredExperiments);
            filteredExperiments.clear();
        }
    }

    // This code checks for client initialized only if the client is not talking remotely.
    private void checkClientIsOnlineOrOfflineRemoteTrue() throws AssignmentException {
        // Feature-flags-only clients fail this check unless offline remote assignments are
        // enabled, since experiments are never marked initialized for them.
        if ((!this.isClientOnline || !this.m_experimentsInitialized) && !m_ixpConfig.isEnableOfflineRemoteAssignments()) {
            LOG.error("clientInfo={}, event=GET_ASSIGNMENT_BY_EXPTID, message=CLIENT_IS_NOT_ONLINE_OR_CLIENT_SHUTDOWN, isClientInitialized={}, " +
                    "isClientShutDown={}", this.m_clientInfo, this.isClientOnline, this.isInitialized());

            throw new AssignmentException("clientInfo=" + this.m_clientInfo
                    + ", event=GET_ASSIGNMENT, message=CLIENT_IS_OFFLINE_OR_SHUTDOWN");
        }
    }

    /**
     * Returns empty without a filter or ids. Throws when there is no remote service.
     */
    private List<Treatment> addRemoteAssignments(String bu, EntityID entityId, AssignmentParamsWithFilter paramsWithFilter) throws AssignmentException {
        List<Integer> remoteExptIds = null;
        if (paramsWithFilter.getAssignmentFilter() == null){
            return Collections.emptyList();
        }
        remoteExptIds = paramsWithFilter.getAssignmentFilter().getExperimentIds();
        if (remoteExptIds == null || remoteExptIds.isEmpty())
            return Collections.emptyList();

        if (this.m_remoteAssignmentService == null) {
            throw new AssignmentException("clientInfo=" + this.m_clientInfo + ", event=FETCH_AND_STORE_ASSIGNMENTS, message=PERSISTENCE_NOT_ENABLED_BUT_API_CALLED_IN_SDK");
        }
        List<Treatment> treatments = m_remoteAssignmentService.getRemoteAssignments(entityId, bu, paramsWithFilter);
        // Counts the requested ids, not the treatments returned.
        MonitoringServiceHolder.getMonitoringService().monitorRemoteAssignmentCounts(remoteExptIds.size());
        return (treatments == null || treatments.isEmpty()) ? Collections.<Treatment>emptyList() : treatments;
    }

    private Treatment addRemoteAssignment(EntityID entityId, int experimentId,  AssignmentParams assignParams, TrackingData dataToTrack) throws AssignmentException {

        if (this.m_remoteAssignmentService == null) {
            throw new AssignmentException("clientInfo=" + this.m_clientInfo + ", event=FETCH_AND_STORE_ASSIGNMENTS, message=PERSISTENCE_NOT_ENABLED_BUT_API_CALLED_IN_SDK");
        }
        // Never returns null; a null remote result becomes NO_ASSIGNMENT_POSSIBLE_TRTMT without
        // flags.
        Treatment treatment = m_remoteAssignmentService.getRemoteAssignment(entityId, experimentId, assignParams);
        Map<String, String> extraParams = new HashMap<>();
        // Marked as an offline fetch under the same condition that routes requests remote while
        // offline.
        if (!this.isClientOnline && !this.isInitialized() && m_ixpConfig.isEnableOfflineRemoteAssignments()) {
            extraParams.put(MonitoredMetrics.REMOTE_FETCH_OFFLINE.name(), "true"); //mark it as offline remote fetch
        }
        MonitoringServiceHolder.getMonitoringService().monitorRemoteAssignmentCounts(1, extraParams);
        if (treatment != null) {
           addFlagsForRemoteAssignment(treatment, dataToTrack);
        } else {
            treatment = ExperimentAssignmentImpl.NO_ASSIGNMENT_POSSIBLE_TRTMT;
        }
        return treatment;
    }

    private void addFlagsForRemoteAssignment(Treatment tImpl, TrackingData trackingData) {
        if(tImpl == null) {
            return;
        }
        Map<Integer, QualificationInfo> qInfoMap = getQualificationInfoFromTrackingData(trackingData);
        // Flags are only recorded for a positive experiment id. The qualified, persistent and
        // existing bits need a positive treatment id.
        if (tImpl.getExperimentId() > 0) {
            int flags = 0;
            // The remote service must return TreatmentImpl here; any other Treatment fails the
            // cast.
            TreatmentImpl tImplConcrete = (TreatmentImpl)(tImpl);
            if (tImplConcrete.isAPIBL()) {
                flags = QualificationFlags.IS_IN_API_BL; // API blacklist
            }
            if (tImplConcrete.isAPIWL()) {
                flags = QualificationFlags.IS_IN_API_WL; // API whitelist
            }
            // For example, a qualified, persistent, existing treatment with no API flag gives 1 |
            // 1024 | 2048 = 3073. With the API whitelist flag it gives 7169.
            if (tImpl.getId() > 0) {
                flags = updateFlag(flags, QualificationFlags.QUALIFIED); // qualified
                if (tImplConcrete.isPersistent()) {
                    flags =updateFlag(flags, QualificationFlags.IS_PA); // persistent
                }
                flags = tImplConcrete.isExisting() ? updateFlag(flags, QualificationFlags.IS_EXISTING_PA) : flags; // existing assignment
            }
            populateQualificationInfoMap(qInfoMap, tImpl.getExperimentId(), tImpl.getExperimentVersion(), tImpl, flags);
        }
    }

    private Map<Integer, QualificationInfo> getQualificationInfoFromTrackingData(TrackingData trackingData) {
        Map<Integer, QualificationInfo> qinfoMap = trackingData.getQualificationInfoMap();
        if (qinfoMap == null) {
            qinfoMap = new HashMap<>();
            trackingData.setQualificationInfoMap(qinfoMap);
        }
        return qinfoMap;
    }

    private void populateQualificationInfoMap(Map<Integer, QualificationInfo> qinfoMap, int expId, int expVersion, Treatment trmt, int flags) {
        // Nothing is recorded for experiments with tracking disabled.
        if(!isTrackingEnabledUtil(trmt)){
            return;
        }
        QualificationInfo qInfo = qinfoMap.get(expId);

        int tid = -1;
        if (trmt != null) {
            tid = trmt.getId();
        }
        Experiment experiment = IXPCacheManager.getInstance().getExperimentCache().getIfPresent(expId);
        String assignmentIdType = null;
        ExperimentTypeEnum type = null;
        if(experiment != null && experiment.getAssignmentIdTypeDetail() != null) {
            assignmentIdType = experiment.getAssignmentIdTypeDetail().getName();
        }
        // The cached experiment's assignment id type wins; the treatment's is used only for a
        // positive treatment id.
        if (assignmentIdType == null && tid > 0){
            if (trmt.getAssignmentIdTypeDetail() != null && trmt.getAssignmentIdTypeDetail() != null) {
                assignmentIdType = trmt.getAssignmentIdTypeDetail().getName();
            }
        }
        if (qInfo == null) {
            qInfo = new QualificationInfo.Builder()
                    .withXid(expId)
                    .withEv(expVersion)
                    .withTid(tid)
                    .withFlags(flags > 0 ? flags : 0)
                    .withAId(assignmentIdType)
                    .withXtype(experiment != null ? experiment.getExperimentType() : type)
                    .build();
            qinfoMap.put(expId, qInfo);
        } else {
            // An existing entry keeps its treatment id and version; only the new flags are OR-ed
            // in.
            if (flags > 0) {
                qInfo.addFlag(flags);
            }
        }
    }

    /**
     * PA, dynamic WL/BL and remote tagged id options all count only when remote assignments are
     * allowed; null options mean false.
     */
    private boolean arePAsIncluded(AssignmentOptions assgmtOptions) {
        if(assgmtOptions == null) return false;
        return (assgmtOptions.areRemoteAssignmentsAllowed() ? assgmtOptions.isIncludePersistentAssignments() : false);
    }

    private boolean isDynamicWLBLAllowed(AssignmentOptions assgmtOptions) {
        return assgmtOptions != null && assgmtOptions.areRemoteAssignmentsAllowed() ? assgmtOptions.isDynamicWLBLAllowed() : false;
    }

    private boolean shouldRemoteTaggedIdsBeFetched(AssignmentOptions assgmtOptions) {
        return (assgmtOptions != null && assgmtOptions.areRemoteAssignmentsAllowed()) ? assgmtOptions.isIncludeRemoteTaggedIdAssignments() : false;
    }

    private void populateContextMap(EntityID entityId, AssignmentParams assignParams, Map<String, Object> contextMap, Map<String, Set<String>> attributeMap) throws AssignmentException {
        long startTime = System.currentTimeMillis();
        Set<Map.Entry<String, Set<String>>> entrySet = attributeMap.entrySet();

        Map<String, Object> dataProviderInputs = new HashMap<>();
        // Providers always get userAgent and client-ip inputs, with an empty string when missing.
        // A non-String client-ip value fails the cast.
        Object userAgentHeader = contextMap.get("userAgent");
        dataProviderInputs.put("userAgent", userAgentHeader == null ? "" : userAgentHeader);
        Object clientIPHeader = contextMap.get("client-ip");
        dataProviderInputs.put("client-ip", clientIPHeader == null ? "" : (String) clientIPHeader);

        ConcurrentHashMap<String, Object> contextMapToUpdate = new ConcurrentHashMap<>();
        Set<String> dataSourcesToSkip = assignParams.getDataProvidersToSkip() == null ? new HashSet<String>() : assignParams.getDataProvidersToSkip();
        new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : entrySet) {
            if (dataSourcesToSkip != null && dataSourcesToSkip.contains(entry.getKey())) {
                continue;
            }
            Map<String, String> mdcContextMap;
            // Each provider call runs with either a copy of the thread's MDC or one built from the
            // transaction id and client info. MDC.clear() after the call leaves the thread with an
            // empty MDC once the loop ends.
            if (MDC.getCopyOfContextMap() != null){
                mdcContextMap = MDC.getCopyOfContextMap();
            } else {
                mdcContextMap = buildMDCContextMap(assignParams.getTransactionId(), this.m_clientInfo);
            }
            // A failing provider is logged and skipped; the others still run.
            try {
                MDC.setContextMap(mdcContextMap);
                getDataFromDataProvider(entityId, assignParams, entry, contextMapToUpdate, dataSourcesToSkip, dataProviderInputs);
            } catch (AssignmentException ae) { // eat up and continue, let it fail gracefully
                LOG.error("clientInfo={}, event=TARGETING_SVC, message=REMOTE_ATTRIBUTE_FETCH_ERROR, execTimeInMS={}, txId={}, userId={}, dataProvider={}, exception={}",
                        this.m_clientInfo, (System.currentTimeMillis() - startTime), assignParams.getTransactionId(), entityId, entry, ae.getMessage());
            } finally {
                MDC.clear();
            }
        }
        // Results are gathered in a separate map and merged at the end. Provider values replace
        // caller context entries with the same key.
        contextMap.putAll(contextMapToUpdate);

        LOG.info("clientInfo={}, event=TARGETING_SVC, message=POPULATE_CTX_MAP_BY_ID, txId={}, execTimeInMS={}, userId={}, dataProvidersToSkip={}, sourceMap={}",
                this.m_clientInfo, assignParams.getTransactionId(), (System.currentTimeMillis() - startTime), entityId, assignParams.getDataProvidersToSkip(), attributeMap);
    }

    private void populateContextMap(EntityID entityId, AssignmentParamsWithFilter assignParams, Map<String, Object> contextMap, Map<String, Set<String>> attributeMap) throws AssignmentException {
        long startTime = System.currentTimeMillis();
        Set<Map.Entry<String, Set<String>>> entrySet = attributeMap.entrySet();

        Map<String, Object> dataProviderInputs = new HashMap<>();
        Object userAgentHeader = contextMap.get("userAgent");
        dataProviderInputs.put("userAgent", userAgentHeader == null ? "" : (String) userAgentHeader);
        Object clientIPHeader = contextMap.get("client-ip");
        dataProviderInputs.put("client-ip", clientIPHeader == null ? "" : (String) clientIPHeader);

        Map<String, Object> contextMapToUpdate = new ConcurrentHashMap<>();

        // Android N is API 24, the first level with CompletableFuture. From there, providers run
        // in parallel on the common ForkJoinPool, and this overload sets no MDC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // fetch from the data providers in parallel
            Set<String> dataSourcesToSkip = assignParams.getAssignmentParams().getDataProvidersToSkip() == null ? ConcurrentHashMap.newKeySet() : assignParams.getAssignmentParams().getDataProvidersToSkip();
            // With no skip set given, a concurrent key set is used, because the parallel tasks add
            // to it.
            List<CompletableFuture<Void>> completableFuturesList = new ArrayList<>();
            for (Map.Entry<String, Set<String>> entry : entrySet) {
                if (dataSourcesToSkip != null && dataSourcesToSkip.contains(entry.getKey())) {
                    continue;
                }

                completableFuturesList.add(CompletableFuture.runAsync(() -> {
                    try {
                        getDataFromDataProvider(entityId, assignParams, entry, contextMapToUpdate, dataSourcesToSkip, dataProviderInputs);
                    } catch (AssignmentException ae) { // eat up and continue, let it fail gracefully
                        LOG.error("clientInfo={}, event=TARGETING_SVC, message=REMOTE_ATTRIBUTE_FETCH_ERROR, execTimeInMS={}, dataProvider={}, exception={}",
                                IXPClientImpl.this.m_clientInfo, (System.currentTimeMillis() - startTime), entry, ae.getMessage());
                    }
                }));
            }
            // Waits for every provider. An unchecked exception in a task comes out of join as a
            // CompletionException.
            completableFuturesList.stream().forEach(CompletableFuture::join);
        } else {
            Set<String> dataSourcesToSkip = assignParams.getAssignmentParams().getDataProvidersToSkip() == null ? new HashSet<String>() : assignParams.getAssignmentParams().getDataProvidersToSkip();
            for (Map.Entry<String, Set<String>> entry : entrySet) {
                if (dataSourcesToSkip != null && dataSourcesToSkip.contains(entry.getKey())) {
                    continue;
                }
                try {
                    getDataFromDataProvider(entityId, assignParams, entry, contextMapToUpdate, dataSourcesToSkip, dataProviderInputs);
                } catch (AssignmentException ae) { // eat up and continue, let it fail gracefully
                    LOG.error("clientInfo={}, event=TARGETING_SVC, message=REMOTE_ATTRIBUTE_FETCH_ERROR, execTimeInMS={}, dataProvider={}, exception={}",
                            this.m_clientInfo, (System.currentTimeMillis() - startTime), entry, ae.getMessage());
                }
            }
        }
        contextMap.putAll(contextMapToUpdate);

        LOG.info("clientInfo={}, event=TARGETING_SVC, message=POPULATE_CTX_MAP_BY_FLTR, execTimeInMS={}, dataProvidersToSkip={}, sourceMap={}",
                this.m_clientInfo, (System.currentTimeMillis() - startTime), assignParams.getAssignmentParams().getDataProvidersToSkip(), attributeMap);
    }

    private void getDataFromDataProvider(EntityID entityId, AssignmentParams assignParams, Map.Entry<String, Set<String>> entry, Map<String, Object> contextMapToUpdate, Set<String> dataSourcesToSkip, Map<String, Object> transientDataMap) throws AssignmentException {
        TargetingService ts = m_ixpConfig.getDataProvider(entry.getKey());
        // A provider name with no local implementation marks the request for remote evaluation
        // instead of failing.
        if (ts == null) {
            assignParams.setRemoteAttributeFetchRequired(true); // no local data provider, evaluate remotely
        } else {
            // A provider that was called is added to the skip set.
            dataSourcesToSkip.add(entry.getKey());
            Map<String, Object> returnedTargetInfo = ts.getData(entityId, assignParams.getCredentials(),
                    assignParams.getTransactionId(), entry.getValue(), transientDataMap);
            // A null result adds nothing.
            if (returnedTargetInfo != null) {
                contextMapToUpdate.putAll(returnedTargetInfo);
            }
        }
    }

    private void getDataFromDataProvider(EntityID entityId, AssignmentParamsWithFilter assignParams, Map.Entry<String, Set<String>> entry, Map<String, Object> contextMapToUpdate, Set<String> dataSourcesToSkip, Map<String, Object> transientDataMap) throws AssignmentException {
        TargetingService ts = m_ixpConfig.getDataProvider(entry.getKey());
        if (ts == null) {
            assignParams.getAssignmentParams().setRemoteAttributeFetchRequired(true); // no local data provider, evaluate remotely
        } else {
            dataSourcesToSkip.add(entry.getKey());
            Map<String, Object> returnedTargetInfo = ts.getData(entityId, assignParams.getAssignmentParams().getCredentials(),
                    assignParams.getAssignmentParams().getTransactionId(), entry.getValue(), transientDataMap);
            if (returnedTargetInfo != null) {
                contextMapToUpdate.putAll(returnedTargetInfo);
            }
        }
    }

    private Map<String, Set<String>> buildAttributeMap(Collection<Integer> filteredExperimentIds,
                                                       Collection<Integer> remoteExperimentIds,
                                                       Cache<Integer, Experiment> eCache,
                                                       Map<String, Object> contextMap){ // just return list<dataProviders>
        final Map<String, Set<String>> attributeMap = new HashMap<>();
        // Sources from both id lists are merged into one map, keyed by provider.
        generateSourceMap(filteredExperimentIds, eCache, contextMap, attributeMap);
        generateSourceMap(remoteExperimentIds, eCache, contextMap, attributeMap);
        return attributeMap;
    }

    private Map<String, Set<String>> buildAttributeMap(Experiment localEprmnt, Map<String, Object> contextMap){ // just return list<dataProviders>
        final Map<String, Set<String>> attributeMap = new HashMap<>();
        buildAttributeMapForSingleExperiment(localEprmnt, contextMap, attributeMap);
        return attributeMap;
    }

    private void generateSourceMap(Collection<Integer> experimentIds, Cache<Integer, Experiment> eCache, Map<String, Object> contextMap, Map<String, Set<String>> attributeMap){
        if (experimentIds == null) {
            return;
        }
        for (int experimentId : experimentIds) {
            Experiment e = eCache.getIfPresent(experimentId);
            buildAttributeMapForSingleExperiment(e, contextMap, attributeMap);
        }
    }

    /**
     * Experiments with no profile, no rule or a blank rule add nothing.
     */
    private void buildAttributeMapForSingleExperiment (Experiment e, Map<String, Object> contextMap, Map<String, Set<String>> attributeMap) {
        if (e == null || e.getSegmentationProfile() == null)
            return;

        SegmentationProfile sp = e.getSegmentationProfile();
        String rule = sp.getRules();
        if (null == rule) {
            return;
        }
        try {
            if (rule.trim().length() == 0) { // if rule is blank ignore
                return;
            }
            //Get the namespace attribute map
            Map<String, Set<String>> namespaceMap = SegmentationRuleProcessor.generateDataProviderNamespaceMap(e.getSegmentationProfile().getRules(), contextMap);
            if (namespaceMap != null) {
                for (String ns : namespaceMap.keySet()) {
                    // Provider names are lowercased so that case variants share one entry. For
                    // example, rules naming Profile and profile give one profile entry holding the
                    // union of both attribute sets.
                    String target = ns.toLowerCase();
                    Set<String> attributeSet = namespaceMap.get(ns);
                    if (!attributeMap.containsKey(target)) {
                        attributeMap.put(target, new HashSet<String>());
                    }
                    attributeMap.get(target).addAll(attributeSet);
                }
            }

        } catch (InvalidSegmentationRuleException is) {
            // A rule that cannot be parsed or evaluated is logged and skipped; only parse errors
            // are counted in monitoring.
            MonitoringServiceHolder.getMonitoringService().monitorSegmentationParseError();
            LOG.error("event=GET_ASSIGNMENT, message=EXPR_ENGINE_PARSE_FAILURE, expId={}, rule={}, profile={}, exception={}", e.getId(), rule, sp != null ? sp.toString() : null, is.getCause() != null ? is.getCause().getMessage() : is);
        } catch (SegmentationRuleEvalException se) {
            LOG.error("event=GET_ASSIGNMENT, message=EXPR_ENGINE_EVAL_FAILURE, expId={}, rule={}, profile={}, exception={}", e.getId(), rule, sp != null ? sp.toString() : null, se.getCause() != null ? se.getCause().getMessage() : se);
        }
    }

    public static Map<String, String> buildMDCContextMap(String txId, ClientInfo clientInfo) {
        Map<String, String> mdcContextMap = new HashMap<>(2);
        // A null or empty transaction id gets a random UUID. The client info entry is added only
        // when client info is present.
        mdcContextMap.put("intuit_tid", txId == null || txId.isEmpty() ? UUID.randomUUID().toString() : txId); // transaction id can never be set to null
        if (clientInfo != null) {
            mdcContextMap.put("client_info", clientInfo.getClientInfoForHeader());
        }
        return mdcContextMap;
    }

    /**
     * Defaults to tracking when the treatment or its experiment is missing, or the experiment is
     * not in the cache.
     */
    boolean isTrackingEnabledUtil(Treatment trmt){
        if(trmt != null)
            try {
                Experiment experiment = trmt.getExperiment();
                if (experiment != null)
                    return experiment.isTrackingEnabled();
            } catch (ExperimentNotInCacheException e) {
                return true;
            }
        return true;
    }

    private Map<Integer, Integer> buildAssignmentOverrideMap(List<OptInTuple> overrides) {
        if (overrides == null || overrides.isEmpty()) {
            return Collections.emptyMap();
        } else {
            Map<Integer, Integer> overrideMap = new HashMap<>();
            for (OptInTuple optInTuple : overrides) {
                int experimentId = optInTuple.getExperimentId();

                int treatmentId = optInTuple.getTreatmentId();

                // Ids of zero or below are skipped, and a later tuple for the same experiment
                // wins. For example, (12→2), (0→4), (12→3) gives {12: 3}.
                if (experimentId > 0) {
                    overrideMap.put(experimentId, treatmentId);
                }
            }
            return overrideMap;
        }
    }

    /**
     * Same result as previousFlag | newFlag, since 0 | n is n.
     */
    private int updateFlag(int previousFlag, int newFlag) {
        if(previousFlag == 0){
            return newFlag;
        } else {
            return previousFlag | newFlag;
        }
    }
}
