/*
 * Implements an experiment-assignment client that answers treatment requests from experiment
 * metadata held in caches reached through IXPCacheManager.getInstance(). init wires the config,
 * data service, assignment engine and tracking service, then primes the caches and calls goOnline.
 * goOnline registers for metadata updates and starts an expired-experiment cleaner; goOffline
 * undoes both and invalidates every cache, so the next goOnline primes again. Assignment calls
 * work only while online and not shut down: each builds tracking data from the context and filter,
 * delegates to the assignment engine, then sends the tracking data through the config's tracking
 * service. Persistence calls forward to a service that exists only when the config enables it.
 */
package com.intuit.identity.exptplatform.android.engine;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.intuit.identity.exptplatform.sdk.engine.JsonMapper;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataChangeListener;
import com.intuit.identity.exptplatform.android.client.ExperimentDataService;
import com.intuit.identity.exptplatform.android.client.IXPClient;
import com.intuit.identity.exptplatform.android.client.IXPConfig;
import com.intuit.identity.exptplatform.android.client.TrackingService;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.android.exceptions.IXPPersistentAssignmentException;
import com.intuit.identity.exptplatform.sdk.filters.AssignmentFilter;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.android.persistence.AssignmentResponse;
import com.intuit.identity.exptplatform.android.persistence.ForcedAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;
import com.intuit.identity.exptplatform.sdk.tracking.Event;
import com.intuit.identity.exptplatform.assignment.ExperimentAssignment;
import com.intuit.identity.exptplatform.assignment.ExperimentAssignmentImpl;
import com.intuit.identity.exptplatform.assignment.IXPCacheManager;
import com.intuit.identity.exptplatform.assignment.dependency.DependencyProcessor;
import com.intuit.identity.exptplatform.assignment.entities.ActiveExperimentsByBusinessUnit;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.HashConfig;
import com.intuit.identity.exptplatform.assignment.entities.SpectrumCarve;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.assignment.exceptions.IXPException;
import com.intuit.identity.exptplatform.assignment.tracking.AssignmentTrackingData;
import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

public class IXPClientImpl implements IXPClient
{

    IXPConfig config;
    private ExperimentDataService experimentDataService;
    private PersistenceAssignmentService persistenceAssignmentService;
    TrackingService trackingService;
    /**
     * Set after a successful prime in init or goOnline and cleared by goOffline; goOnline primes
     * again whenever it is false, and isInitialized reports it.
     */
    private boolean isCachesPrimed = false;
    private boolean isClientOnline = false;
    private boolean isClientShutDown = false;
    /**
     * True only while init runs, so the goOnline call made inside init does not start a second
     * prime; the finally block in init resets it.
     */
    private boolean isClientInitializationInProgress = false;
    private ExperimentDataChangeListener exptDataChangeListener;
    /**
     * Created by goOnline and shut down and cleared by goOffline, so at most one cleaner runs per
     * online period.
     */
    private ScheduledExecutorService exptExpiryExecutor = null;
    /**
     * Assignment engine built in init over the data service; every getAssignment overload
     * delegates to it.
     */
    ExperimentAssignment service = null;
    ClientInfo clientInfo;
    /**
     * Passed to CacheServices.startExpiredExperimentsCleaner each time the client goes online.
     */
    boolean testMode = false;
    CacheStateChangeListener cacheStateChangeListener;

    public IXPClientImpl()
    {
    }

    /**
     * Synchronized like shutdown, goOnline and goOffline, so these state changes run one at a time
     * on the same instance.
     */
    @Override
    public synchronized void init(IXPConfig config, CacheStateChangeListener cacheStateChangeListener) throws IXPClientInitializationException
    {
        this.config = config;
        this.cacheStateChangeListener = cacheStateChangeListener;
        // Clearing the shutdown flag lets a client that was shut down be initialized again.
        this.isClientShutDown = false;
        isClientInitializationInProgress = true;
        clientInfo = config.getClientInfo();
        if(clientInfo == null)
        {
            clientInfo = new ClientInfo();
        }
        // The client info, defaulted when absent, is written back so other code reading the config
        // sees the same object that tracking data is built from.
        config.setClientInfo(clientInfo);
        if(config.getCacheScope() == null)
        {
            this.config.setCacheScope(new CacheScope());
        }

        // Without this flag no persistence service is built, and the three persistence methods
        // below throw IXPPersistentAssignmentException.
        if(config.isPersistenceApiEnabled())
            persistenceAssignmentService = new PersistenceAssignmentService(config);

        config.isEnableRetriesAndCircuitBreakers();

        // Must run after the listener field is set at the top of init, because a default data
        // service receives that listener, and before the engine and priming, which use the data
        // service.
        initExperimentDataService(config);
        service = new ExperimentAssignmentImpl(experimentDataService);
        trackingService = config.getTrackingService();
        // A default tracking service is also stored in the config, because the assignment methods
        // read the tracking service from the config rather than from this field.
        if(trackingService == null)
        {
            trackingService = new DefaultTrackingService(config, this);
            config.setTrackingService(trackingService);
        }
        try
        {
            // Priming sets isCachesPrimed before goOnline runs, so goOnline skips its own prime; a
            // failure in priming or in goOnline is reported to the listener and rethrown wrapped
            // in IXPClientInitializationException.
            CacheServices.primeCaches(config, experimentDataService, this.cacheStateChangeListener);
            isCachesPrimed = true; //started up well!
            goOnline();
            this.cacheStateChangeListener.onCacheInitialize();
        }
        catch (Exception e)
        {
            this.cacheStateChangeListener.onCacheInitializationFailure(e);
            throw new IXPClientInitializationException("event=IXP_CLIENT_INITIALIZATION, message=FAILURE, exception={}"
                    + IXPException.getStackTrace(e), e);
        }
        finally
        {
            // Runs on success and on failure, so a later goOnline outside init may prime the
            // caches itself.
            isClientInitializationInProgress = false;
        }
    }

    @Override
    public synchronized void shutdown()
    {
        // The flag is set before going offline, so checkClientIsOnline rejects assignments even if
        // the client is later brought online without a new init.
        this.isClientShutDown = true;
        goOffline();

        // Only the field is cleared; the tracking service held by the config stays set.
        trackingService = null;
        cacheStateChangeListener = null;

    }

    /**
     * Gets the assignment for a single experiment by experiment id.
     *
     * @param experimentId - id of the experiment
     * @param id - id of the entity
     * @param context - context attributes used for the assignment
     * @return {@link Treatment} the assigned treatment, or the no-assignment treatment if the experiment is not cached
     * @throws IXPException - if the client is offline or shut down
     */
    @Override
    public Treatment getAssignment(int experimentId, EntityID id, Map<String, Object> context)
    {
        // Throws IXPException unless the client is online and not shut down.
        checkClientIsOnline();
        // Looks up only what is already cached; nothing is loaded on a miss.
        Experiment experiment = (Experiment) IXPCacheManager.getInstance().getExperimentCache().getIfPresent(experimentId); // hit cache

        if (experiment == null)
        {
            // An uncached experiment yields the no-assignment treatment and sends no tracking
            // data.
            return ExperimentAssignment.NO_ASSIGNMENT_POSSIBLE_TRTMT;
        }
        // The transaction id comes from the "sdk.txid" context entry when present, otherwise it is
        // generated.
        String txId = extractOrGenerateTransId(context);
        // Keys starting with "sdk" are removed, so the engine and the tracking attributes see only
        // caller attributes.
        HashMap<String, Object> assignmentContext = convertContextMapToSupportHyRule(context);
        AssignmentTrackingData trackingData = new AssignmentTrackingData.Builder()
                .withTxid(txId)
                .withInfo(clientInfo.toString())
                .withEid(id)
                .withBu(experiment.getBusinessUnit())
                .withAttr(assignmentContext)
                .withTs(System.currentTimeMillis())
                .withAt("BY_ID")
                .withCntry(Arrays.asList(experiment.getCountry()))
                .withApp(Arrays.asList(experiment.getApplication()))
                .withEf(Arrays.asList(experimentId))
                .withLb(experiment.getLabel())
                .build();

        // The same tracking-data object that is sent below is handed to the engine.
        Treatment treatment = this.service.getAssignment(id, experimentId, assignmentContext, trackingData);
        // The online flag is read again after the assignment, and tracking is skipped if the
        // client went offline in the meantime.
        if (isClientOnline)
        {
            // Creates and stores a default tracking service in the config when none is set there.
            if (this.config.getTrackingService() == null)
            {
                this.config.setTrackingService(new DefaultTrackingService(this.config,this));
            }
            this.config.getTrackingService().track(trackingData);
        }
        return treatment;
    }

    /**
     * @param businessUnit - businessUnit, under which the experiment is defined
     * @param id - the id
     * @param context - context as map
     * @return the treatments assigned for the active experiments of the business unit, or an empty list
     *
     */
    @Override
    public List<Treatment> getAssignment(String businessUnit, EntityID id, Map<String, Object> context)
    {
        checkClientIsOnline();
        // Same context handling as the by-id overload: "sdk"-prefixed keys are stripped, and
        // "sdk.txid" supplies the transaction id.
        HashMap<String, Object> contextMap = convertContextMapToSupportHyRule(context);
        String txId = extractOrGenerateTransId(context);
        // No filter applies in this overload, so country, application and experiment-id lists in
        // the tracking data are empty.
        AssignmentTrackingData trackingData = new AssignmentTrackingData.Builder()
                .withTxid(txId)
                .withInfo(this.clientInfo.toString())
                .withEid(id)
                .withBu(businessUnit)
                .withAttr(contextMap)
                .withTs(System.currentTimeMillis())
                .withAt("BY_BU")
                .withCntry(Collections.<String>emptyList())
                .withApp(Collections.<String>emptyList())
                .withEf(Collections.<Integer>emptyList())
                .build();

        // get from cache, based on filter attributes..
        List<Experiment> exptListToBeAssigned;
        // Business-unit experiment lists are taken from the cache only.
        ActiveExperimentsByBusinessUnit activeExperimentsByBusinessUnit
                = (ActiveExperimentsByBusinessUnit) IXPCacheManager.getInstance().getExperimentListByBUCache().getIfPresent(businessUnit);
        if (activeExperimentsByBusinessUnit != null
                &&  activeExperimentsByBusinessUnit.getActiveExperiments() != null
                && !activeExperimentsByBusinessUnit.getActiveExperiments().isEmpty())
        {
            exptListToBeAssigned = activeExperimentsByBusinessUnit.getActiveExperiments();
        }
        else
        {
            // A missing, null or empty list returns an empty list without calling the engine or
            // tracking.
            return Collections.<Treatment>emptyList();
        }
        List<Treatment> treatments = this.service.getAssignment(id, exptListToBeAssigned, contextMap, trackingData);
        if (isClientOnline)
        {
            if (this.config.getTrackingService() == null)
            {
                this.config.setTrackingService( new DefaultTrackingService(this.config,this) );
            }
            this.config.getTrackingService().track(trackingData);
        }
        return treatments;
    }

    @Override
    public List<Treatment> getAssignment(String businessUnit, EntityID id, Map<String, Object> context, AssignmentFilter assignmentFilter)
    {
        checkClientIsOnline();
        // These ids decide below whether assignment goes through the per-experiment loop or the
        // engine's list overload.
        Set<Integer> filteredExpIds = null;
        if(assignmentFilter != null)
        {
            filteredExpIds = assignmentFilter.getExperimentIds(); // set of experimentIds
        }
        // Returns null when the business unit is not cached, an empty list when its experiment
        // list is null, otherwise the experiments that pass the filter together with their
        // dependents.
        List<Experiment> exptListToBeAssigned = filter(businessUnit, assignmentFilter);


        String txId = extractOrGenerateTransId(context);
        HashMap<String, Object> assignmentContext = convertContextMapToSupportHyRule(context);
        Collection<Integer> expts = null;
        List<String> country = null;
        List<String> application = null;
        // Kept as "BY_BU" only when the filter is null; otherwise the type follows the checks
        // below in order, so ids win over a label: a filter with ids {7} and label "^promo" is
        // tracked as "BY_BU_FILT_IDS".
        String assignmentType = "BY_BU";
        if (assignmentFilter != null)
        {
            expts = assignmentFilter.getExperimentIds();
            if (assignmentFilter.getCountry() != null)
            {
                // Wraps the single country string into a one-element list for the tracking data.
                country = Arrays.asList(assignmentFilter.getCountry());
            }
            else
            {
                country = Collections.<String>emptyList();
            }
            if (assignmentFilter.getApplication() != null)
            {
                application = Arrays.asList(assignmentFilter.getApplication());
            }
            else
            {
                application = Collections.<String>emptyList();
            }
            if (expts != null && !expts.isEmpty())
            {
                assignmentType = "BY_BU_FILT_IDS";
            }
            else if (assignmentFilter.getRegExLabel() != null && !assignmentFilter.getRegExLabel().isEmpty())
            {
                // Reached only when there are no experiment ids and the regex label is non-empty.
                assignmentType = "BY_BU_LABEL";
            }
            else
            {
                assignmentType = "BY_BU_FILT";
            }
        }
        AssignmentTrackingData trackingData = new AssignmentTrackingData.Builder()
                .withTxid(txId)
                .withInfo(clientInfo.toString())
                .withEid(id)
                .withBu(businessUnit)
                .withAttr(assignmentContext)
                .withTs(System.currentTimeMillis())
                .withAt(assignmentType)
                .withLb(assignmentFilter != null ? assignmentFilter.getRegExLabel() : null)
                .withEf(
                        expts == null ? Collections.<Integer>emptyList() : expts
                )
                .withApp(application)
                .withCntry(country)
                .build();

        List<Treatment> treatments;
        // Without experiment ids, the filtered list goes to the engine's list overload; with ids,
        // each experiment is assigned on its own by getAssignmentForExperimentList.
        if (filteredExpIds == null || filteredExpIds.isEmpty())
        {
            treatments = this.service
                    .getAssignment(id, exptListToBeAssigned, assignmentContext, trackingData);
        }
        else
        {
            treatments = getAssignmentForExperimentList(id, exptListToBeAssigned, assignmentContext, trackingData);
        }
        if (isClientOnline)
        {
            if (this.config.getTrackingService() == null)
            {
                this.config.setTrackingService( new DefaultTrackingService(this.config,this) );
            }
            this.config.getTrackingService().track(trackingData);
        }
        return treatments;
    }

    @Override
    public List<AssignmentResponse> getAssignmentsAndStore(EntityID id, String businessUnit, Map<String, Object> context, AssignmentFilter assignmentFilter) throws IXPPersistentAssignmentException
    {
        // Persistence is available only when init saw the persistence flag enabled in the config.
        if(this.persistenceAssignmentService == null)
        {
            throw new IXPPersistentAssignmentException("clientInfo=" + this.clientInfo
                    + ", event=GET_ASSIGNMENT_AND_STORE, message=PERSISTENCE_NOT_ENABLED_BUT_API_CALLED_IN_SDK");
        }
        return this.persistenceAssignmentService.getAssignmentsAndStore(id, businessUnit, context, assignmentFilter);
    }

    @Override
    public List<AssignmentResponse> storeAssignments(EntityID id, String businessUnit, ForcedAssignmentRequest forcedAssignmentRequest) throws IXPPersistentAssignmentException
    {
        // Same guard as getAssignmentsAndStore, with the event name STORE_ASSIGNMENT in the
        // message.
        if(this.persistenceAssignmentService == null)
        {
            throw new IXPPersistentAssignmentException("clientInfo=" + this.clientInfo
                    + ", event=STORE_ASSIGNMENT, message=PERSISTENCE_NOT_ENABLED_BUT_API_CALLED_IN_SDK");
        }
        return this.persistenceAssignmentService.storeAssignments(id, businessUnit, forcedAssignmentRequest);
    }

    @Override
    public List<AssignmentResponse> fetchStoredAssignments(EntityID id, String businessUnit, Map<String, Object> context, AssignmentFilter assignmentFilter) throws IXPPersistentAssignmentException
    {
        // Same guard, with the event name FETCH_AND_STORE_ASSIGNMENTS in the message.
        if(this.persistenceAssignmentService == null)
        {
            throw new IXPPersistentAssignmentException("clientInfo=" + this.clientInfo
                    + ", event=FETCH_AND_STORE_ASSIGNMENTS, message=PERSISTENCE_NOT_ENABLED_BUT_API_CALLED_IN_SDK");
        }
        return this.persistenceAssignmentService.fetchStoredAssignments(id, businessUnit, context, assignmentFilter);
    }


    /**
     * Flush.
     */
    @Override
    public void flush() {
        // Uses the tracking-service field, which shutdown sets to null.
        this.trackingService.flush();
    }

    @Override
    public void trackEvents(List<Event> events) {
        // Delegates to the tracking-service field rather than to the one held by the config.
        trackingService.trackEvents(events);
    }

    @Override
    public void trackExperiencedExperiment(EntityID entityID, int experimentId, long expTime) {
        // Forwards the entity, experiment id and time to the same tracking-service field.
        trackingService.trackExperiencedExperiment(entityID, experimentId, expTime);
    }

    /**
     * Put client offline by stopping updates.
     * If already offline no-op.
     */
    @Override
    public synchronized void goOffline()
    {
        // Also returns when init failed before goOnline ran, so a shutdown after a failed init
        // only clears references.
        if (!isClientOnline)
        {
            return;
        }

        if(trackingService != null)
        {
            // Queued tracking data is flushed before updates stop.
            this.trackingService.flush();
            this.trackingService.stopUpdates();
        }
        isClientOnline = false;
        if(experimentDataService != null)
        {
            // Stops metadata pushes before the listener reference is dropped and the caches are
            // cleared.
            experimentDataService.deRegisterFromUpdates();
        }

        if(exptExpiryExecutor != null)
        {
            this.exptExpiryExecutor.shutdown();
        }
        this.exptExpiryExecutor = null;
        this.exptDataChangeListener = null;
        //Invalidate caches.
        IXPCacheManager.getInstance().getExperimentCache().invalidateAll();
        IXPCacheManager.getInstance().getExperimentListByBUCache().invalidateAll();
        IXPCacheManager.getInstance().getSpectrumCarveCache().invalidateAll();
        IXPCacheManager.getInstance().getHashConfigCache().invalidateAll();
        IXPCacheManager.getInstance().getWLTaggedIdList().clear();
        IXPCacheManager.getInstance().getBLTaggedIdList().clear();

        // goOnline sees this flag as false and primes the caches again from the data service.
        this.isCachesPrimed = false; //so that we can do a full cache init on goonline.
    }

    /**
     * Bring the client in online mode, by starting updates.
     * If already online no-op.
     */
    @Override
    public synchronized void goOnline() throws IXPClientInitializationException
    {

        // Returns early when already online, so repeated calls neither re-register nor start a
        // second cleaner.
        if (isClientOnline)
        {
            return;
        }
        // Priming is skipped while init runs, because init primes before it calls goOnline.
        if (!isCachesPrimed && !isClientInitializationInProgress)
        {
            CacheServices.primeCaches(this.config, this.experimentDataService, this.cacheStateChangeListener);
            isCachesPrimed = true;
        }
        // Reached only if priming was skipped while initialization is in progress and the caches
        // are not yet primed.
        if (!isCachesPrimed)
        {
            throw new IXPClientInitializationException("Illegal state exception");
        }
        // The listener is registered and the cleaner started before the flag is set, so
        // assignments are accepted only once updates are wired.
        this.exptDataChangeListener = getDataChangeListener();
        experimentDataService.registerForUpdates(this.exptDataChangeListener);
        this.exptExpiryExecutor = CacheServices.startExpiredExperimentsCleaner(testMode);
        isClientOnline = true;
    }

    @Override
    public boolean isInitialized()
    {
        // Reports whether the caches are primed, so it returns false after goOffline even though
        // init succeeded.
        return this.isCachesPrimed;
    }

    @Override
    public boolean isOnline()
    {
        return isClientOnline;
    }

    /**
     * Builds a snapshot of the cached experiments, hash configs and spectrum carves and serializes
     * it to JSON with the shared Jackson mapper.
     */
    static String peekIntoCache()
    {
        List<Experiment> experiments = CacheServices.peekIntoExperimentCache();
        List<HashConfig> hashConfigs = CacheServices.peekIntoHashConfig();
        List<SpectrumCarve> spectrumCarves = CacheServices.peekIntoSpectrumCache();

        CachePrimingObject cachePrimingObject = CachePrimingObject.builder()
                .activeExperiments(experiments)
                .hashConfigs(hashConfigs)
                .spectrumCarves(spectrumCarves)
                .build();

        String cachePrimingObjectStr = null;
        try
        {
            cachePrimingObjectStr = JsonMapper.getJacksonMapperInstance().writeValueAsString(cachePrimingObject);
        }
        catch(JsonProcessingException ex)
        {
            String ret = "Experiments::::" + CacheServices.peekIntoExperimentCache() + "::::" +
                    "HashConfig::::" + CacheServices.peekIntoHashConfig() + "::::" +
                    "SpectrumCarve::::" + CacheServices.peekIntoSpectrumCache();
            // A serialization failure is rethrown as an unchecked IXPException carrying the
            // Jackson exception as its cause.
            throw new IXPException("peekIntoCache Failed", ex);
        }
        return cachePrimingObjectStr;
    }

    private List<Treatment> getAssignmentForExperimentList(EntityID id, List<Experiment> exptListToBeAssigned, HashMap<String, Object> assignmentContext, TrackingData trackingData)
    {
        // A null list, returned by filter when the business unit is not cached, yields an empty
        // list.
        if(exptListToBeAssigned == null || exptListToBeAssigned.isEmpty())
        {
            return Collections.emptyList();
        }
        // One engine call per experiment in list order, all sharing the same context and tracking
        // data, so the result has one treatment per experiment.
        List<Treatment> retList = new ArrayList<Treatment>(exptListToBeAssigned.size());
        for(Experiment experiment : exptListToBeAssigned)
        {
            retList.add(this.service.getAssignment(id, experiment.getId(), assignmentContext, trackingData));
        }
        return retList;
    }

    private ExperimentDataChangeListener getDataChangeListener()
    {
        // The anonymous listener applies each pushed metadata object to the caches as an update,
        // not an initial prime, then calls onCacheRefresh.
        return new ExperimentDataChangeListener() {
            final boolean cacheBeingPrimed = false;
            @Override
            public void experimentMetadataChanged(CachePrimingObject cachePrimingObject) {
                CacheServices.primeOrUpdateExperimentCaches(cachePrimingObject, cacheBeingPrimed);
                // The outer listener field is read at callback time, so a listener replaced by a
                // later init is the one notified.
                IXPClientImpl.this.cacheStateChangeListener.onCacheRefresh();
            }
        };
    }

    private void initExperimentDataService(IXPConfig config)
    {
        // A data service supplied in the config takes precedence over the default one.
        this.experimentDataService = config.getExperimentDataService();
        if(this.experimentDataService == null)
        {
            this.experimentDataService = new DefaultExperimentDataService(config, this.cacheStateChangeListener);
        }
    }

    private List<Experiment> filter(String businessUnit, AssignmentFilter assignmentFilter)
    {
        ActiveExperimentsByBusinessUnit activeExperimentsByBusinessUnit = (ActiveExperimentsByBusinessUnit) IXPCacheManager.getInstance()
                .getExperimentListByBUCache()
                .getIfPresent(businessUnit);
        if (activeExperimentsByBusinessUnit == null)
        {
            // Null here leads to an empty result in the per-experiment path of the caller.
            return null;
        }
        List<Experiment> experiments = activeExperimentsByBusinessUnit.getActiveExperiments();
        if (experiments == null)
        {
            return new ArrayList<Experiment>();
        }
        if (experiments != null)
        {
            int len = experiments.size();
        }
        List<Experiment> retExpList = new ArrayList<Experiment>();
        // The result is filled by filterSpecificExperiment; the cached list itself is not
        // modified.
        filterSpecificExperiment(assignmentFilter, experiments, retExpList);
        List<String> expList = new ArrayList<String>();
        for(Experiment experiment: experiments)
        {
            if (experiment != null)
            {
                expList.add(experiment.getId() + "");
            }
        }
        return retExpList;
    }

    private void filterSpecificExperiment(AssignmentFilter assignmentFilter, List<Experiment> recordset, List<Experiment> filteredExperiments) {
        // A null filter copies every cached experiment unchanged.
        if (assignmentFilter == null) {
            filteredExperiments.addAll(recordset);
            return;
        }
        boolean filterByApp = false;
        boolean filterByCountry = false;
        boolean filterByLabel = false;
        boolean filterById = false;
        String app = null;
        String country = null;
        String labelPattern = null;
        Set<Integer> experimentIds = null;
        // Each criterion is active only when non-null and not blank after trimming, so a country
        // of "  " filters nothing.
        if (assignmentFilter != null && assignmentFilter.getApplication() != null) {
            app = assignmentFilter.getApplication();
            if (!app.trim().isEmpty()) {
                filterByApp = true;
            }
        }
        if (assignmentFilter != null && assignmentFilter.getCountry() != null) {
            country = assignmentFilter.getCountry();
            if (!country.trim().isEmpty()) {
                filterByCountry = true;
            }
        }
        if (assignmentFilter != null && assignmentFilter.getRegExLabel() != null) {
            labelPattern = assignmentFilter.getRegExLabel(); // get label by regex pattern
            if (!labelPattern.trim().isEmpty()) {
                filterByLabel = true;
            }
        }
        if (assignmentFilter != null) {
            Set<Integer> interSectionExpIds = assignmentFilter
                    .getExperimentIds();
            if (interSectionExpIds != null && interSectionExpIds.size() > 0) {
                filterById = true;
                experimentIds = interSectionExpIds;  // set of experimentIds
            }
        }
        // An experiment must pass every active criterion: country and application match
        // case-insensitively, the label must match the regex, and the id must be in the set. For
        // example, with country "us" and ids {3}, an experiment with country "US" and id 3 is
        // kept, while one with id 4 is skipped.
        for (Experiment experiment : recordset) {
            // filter by the given attributes..
            if (filterByCountry
                    && !experiment.getCountry().equalsIgnoreCase(country)) {
                continue;
            }
            if (filterByApp && !experiment.getApplication().equalsIgnoreCase(
                    app)) {
                continue;
            }
            if (filterByLabel
                    && !patternMatchByLabel(experiment, labelPattern)) {
                continue;
            }
            if (filterById
                    && !experimentIds.contains(experiment.getId())) {
                continue;
            }

            // After an experiment is accepted, its dependent experiments are appended right after
            // it, without being checked against the criteria.
            filteredExperiments.add(experiment);
            String dependencySpec = experiment.getDependencySpec();

            if (dependencySpec != null && !dependencySpec.trim().isEmpty()) {
                DependencyProcessor dependencyProcessor = DependencyProcessor
                        .processDependency(experiment);
                List<Experiment> dependentExperiments = dependencyProcessor
                        .getDependentExperiments();
                filteredExperiments.addAll(dependentExperiments);
            }

        }
    }

    private boolean patternMatchByLabel(Experiment experiment,
                                        String labelPattern)
    {
        // A null or blank label never matches any pattern.
        if (experiment.getLabel() == null
                || experiment.getLabel().trim().length() <= 0)
        {
            return false;
        }
        // The pattern is compiled on every call, so an invalid regex throws PatternSyntaxException
        // during filtering.
        Pattern regexPattern = Pattern.compile(labelPattern);
        java.util.regex.Matcher labelMatcher = regexPattern
                .matcher(experiment.getLabel());
        // find() matches anywhere in the label unless the pattern is anchored; "promo" matches the
        // label "spring-promo".
        if (labelMatcher.find())
        {
            return true;
        }
        return false;
    }

    String extractOrGenerateTransId(Map<String, Object> context)
    {
        // The generated id is a UUID built from two random longs, so it is not a version 4 UUID.
        Random rnd = new Random();
        if (context == null || context.isEmpty())
        {
            return new UUID(rnd.nextLong(), rnd.nextLong()).toString();
        }
        // The value is cast to String, so a non-String "sdk.txid" entry throws ClassCastException.
        String txId = (String)context.get("sdk.txid");
        if (txId == null)
        {
            UUID txUUID = new UUID(rnd.nextLong(),rnd.nextLong());
            txId = txUUID.toString();
        }
        return txId;
    }

    @Override
    public String getAssignmentLog(List<Treatment> treatments, String businessUnit, EntityID id, Map<String, Object> context, AssignmentFilter assignmentFilter)
    {
        // Delegates to LoggingUtil with the entity's raw id; id must be non-null.
        return LoggingUtil.getCompletedLog(treatments, businessUnit, id.getID(), context, assignmentFilter);
    }

    @Override
    public String getAssignmentLog(List<Treatment> treatments, String businessUnit, EntityID id, Map<String, Object> context)
    {
        return LoggingUtil.getCompletedLog(treatments, businessUnit, id.getID(), context);
    }

    @Override
    public String getAssignmentLog(Treatment treatment, EntityID id, Map<String, Object> context) {
        return LoggingUtil.getCompletedLog(treatment, id.getID(), context);
    }

    /**
     * Always returns a new map, empty for a null or empty context.
     */
    private HashMap<String, Object> convertContextMapToSupportHyRule(Map<String, Object> context)
    {
        HashMap<String, Object> finalContextMap = new HashMap<>();
        if (context != null && !context.isEmpty()) {
            for (Map.Entry<String, Object> entry : context.entrySet()) {
                // Drops every key beginning with "sdk", such as "sdk.txid" and also "sdkVersion",
                // so SDK control entries never reach rule evaluation or tracking.
                if (entry.getKey().startsWith("sdk"))
                {
                    continue;
                }
                finalContextMap.put(entry.getKey(), entry.getValue());
            }
        }
        return finalContextMap;
    }

    private void checkClientIsOnline()
    {
        // Both conditions are checked, because after shutdown the online flag alone does not
        // reject calls once the client is brought online again.
        if (!this.isClientOnline || this.isClientShutDown)
        {
            throw new IXPException("clientInfo=" + this.clientInfo
                    + ", event=GET_ASSIGNMENT, message=CLIENT_IS_OFFLINE_OR_SHUTDOWN");
        }
    }


}
