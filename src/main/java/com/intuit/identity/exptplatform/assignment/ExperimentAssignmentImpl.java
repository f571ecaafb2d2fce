/*
 * Decides which treatment of an experiment or feature flag an entity receives, and records why in
 * the qualification map held by the caller's tracking data. Experiments, traffic managers,
 * spectrum carves, hash configs and tag lists are read from the IXPCacheManager singleton. Each
 * experiment is validated, then checked in turn against overrides, whitelists and tags, spectrum
 * membership, segmentation rule and traffic hash, and finally blacklists. For an experiment with a
 * dependency spec, a depth-first walk gathers it and its dependencies and rejects cycles; the
 * experiment is kept only if the dependency processor accepts the others' results. Feature flags
 * follow a parallel path in which dependencies are evaluated depth first before the flag that
 * needs them.
 */
package com.intuit.identity.exptplatform.assignment;

import com.google.common.cache.Cache;
import com.intuit.identity.exptplatform.assignment.dependency.DependencyProcessor;
import com.intuit.identity.exptplatform.assignment.dependency.DependencyUnit;
import com.intuit.identity.exptplatform.assignment.entities.AssignmentIdTypeDetail;
import com.intuit.identity.exptplatform.assignment.entities.DefaultEntityIdImpl;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.ExperimentImpl;
import com.intuit.identity.exptplatform.assignment.entities.HashConfig;
import com.intuit.identity.exptplatform.assignment.entities.SegmentationProfile;
import com.intuit.identity.exptplatform.assignment.entities.SpectrumCarve;
import com.intuit.identity.exptplatform.assignment.entities.TrafficManager;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.assignment.entities.TreatmentImpl;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentStatusEnum;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentTypeEnum;
import com.intuit.identity.exptplatform.assignment.enums.TagTypeEnum;
import com.intuit.identity.exptplatform.assignment.exceptions.CircularDependencyException;
import com.intuit.identity.exptplatform.assignment.tracking.NullTrackingData;
import com.intuit.identity.exptplatform.assignment.tracking.QualificationFlags;
import com.intuit.identity.exptplatform.assignment.tracking.QualificationInfo;
import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.segmentation.SegmentationRuleProcessor;
import com.intuit.identity.exptplatform.segmentation.exception.InvalidSegmentationRuleException;
import com.intuit.identity.exptplatform.segmentation.exception.SegmentationRuleEvalException;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Per-instance state is limited to the persistent assignments, the tag service and the log-level
 * switch; everything else comes from the cache manager singleton or the static placeholder map, so
 * results depend on what those hold at call time.
 */
public class ExperimentAssignmentImpl implements ExperimentAssignment
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ExperimentAssignmentImpl
            .class);

    /**
     * Experiment id to its not-qualified placeholder, shared by all instances and threads. Entries
     * are only ever replaced, when the experiment's version changes; an experiment missing from
     * both caches is stored with version -1.
     */
    private static final ConcurrentHashMap<Integer, Treatment> NOT_QUALIFIED_TREATMENT_MAP = new ConcurrentHashMap<Integer,
            Treatment>(50, 100);

    /**
     * Experiment id to a treatment fixed in advance. Experiments listed here are not qualified
     * again in qualifyAndEvaluateDependencies, every entry is copied into that method's result,
     * and the map is passed to the dependency processor. It is null when the second constructor
     * receives null, and the code checks for that.
     */
    private Map<Integer, Treatment> persistentAssignments = new HashMap<Integer, Treatment>();

    /**
     * When true, segmentation rule failures of non-feature-flag experiments are logged at warn
     * level instead of error; feature flag failures are not logged at all.
     */
    private boolean logSegmentationEvalErrorsAsWarning = false;

    /**
     * Consulted only on a tag-list cache miss to fetch an id's whitelist or blacklist treatment
     * tags; when null, isIdTaggedForTreatment treats every id as untagged.
     */
    private TagDataService tagDataService;

    /**
     * Starts with an empty persistent-assignment map, so every experiment is qualified afresh.
     */
    public ExperimentAssignmentImpl(TagDataService tagDataService, boolean logSegmentationEvalErrorsAsWarning)
    {
        this.tagDataService = tagDataService;
        this.logSegmentationEvalErrorsAsWarning = logSegmentationEvalErrorsAsWarning;
    }

    /**
     * Keeps the given map itself, so later changes the caller makes to it are seen here; null
     * turns persistent assignments off.
     */
    public ExperimentAssignmentImpl(Map<Integer, Treatment> paMap, TagDataService tagDataService,
                                     boolean logSegmentationEvalErrorsAsWarning)
    {
        this.persistentAssignments = paMap;
        this.tagDataService = tagDataService;
        this.logSegmentationEvalErrorsAsWarning = logSegmentationEvalErrorsAsWarning;
    }

    /**
     * Returns the placeholder meaning the entity is not in the experiment, with id
     * NOT_IN_EXPT_TRTMNT_ID and an empty payload. Name, type and version come from the active
     * cache, then the evicted one; with neither, they become "NA", "NA" and -1. The cached
     * placeholder is reused while its version matches, so an experiment moving from version 3 to 4
     * gets a new placeholder on the next call.
     */
    public static Treatment createTreatmentForNotQualified(int experimentId)
    {
        Experiment expt = getCachedExperiment(experimentId);
        String exptType = (expt!=null)?expt.getExperimentType().name():"NA";
        int exptVer = (expt!=null)?expt.getVersion():-1;
        String expName = (expt!=null)?expt.getName():"NA";
        AssignmentIdTypeDetail aIdEnum = getAssignmentIdTypeDetail(experimentId);
        Treatment t = NOT_QUALIFIED_TREATMENT_MAP.get(experimentId);
        // The check and the put are separate steps, so two threads can each build an equal
        // placeholder; the later put replaces the earlier one.
        if (t == null || exptVer != t.getExperimentVersion()) {
            t = TreatmentImpl.builder()
                    .experimentId(experimentId)
                    .experimentName(expName)
                    .treatmentName("NOT_IN_EXPT")
                    .id(NOT_IN_EXPT_TRTMNT_ID)
                    .payload("").experimentVersion(exptVer)
                    .experimentType(exptType)
                    .assignmentIdTypeDetail(aIdEnum)
                    .build();

            NOT_QUALIFIED_TREATMENT_MAP.put(experimentId, t);
        }

        return t;
    }

    /**
     * Assigns one experiment by id. Only the active cache is consulted, so an evicted experiment
     * yields the no-assignment treatment. A null qualification result becomes the not-qualified
     * placeholder, while a treatment with a non-positive id is passed back as it is, without a
     * QUALIFIED flag.
     */
    @Override
    public Treatment getAssignment(EntityID id, int exptId, Map<String, Object> context, TrackingData
            trackingData, boolean evaluateTaggedIdExpts, Map<Integer, Integer> overrideMap) throws AssignmentException
    {
        if (trackingData == null) {
            LOGGER.error("event=GET_ASSIGNMENT_BY_EXPTID, message=TRACKING_DATA_PASSED_IS_NULL, expId={}", exptId);
            trackingData = new NullTrackingData();
        }

        Experiment expt = getCachedActiveExperiment(exptId);

        // Non-null means stop: the experiment is absent, outside its time window or not RUNNING. A
        // null entity id or a null or empty assignment id throws instead.
        Treatment t = validateExperimentAndId(id, expt, trackingData, "GET_ASSIGNMENT_BY_EXPTID");
        if( t != null){ // if null, move on
            return t;
        }

        // Fetched once and passed to every step below, so all flags written during this call go
        // into the map attached to trackingData.
        Map<Integer,QualificationInfo> qinfoMap = getQualificationInfoFromTrackingData(trackingData);

         // The trim means a spec made only of spaces also takes this direct path, with no
         // dependency graph built.
         if (expt.getDependencySpec() == null || expt.getDependencySpec().trim().isEmpty()) { // dependency spec is null, skip dependency evaluation
            t = qualifyByTrafficAndSegRule(expt, id, context, trackingData, qinfoMap, evaluateTaggedIdExpts, overrideMap);
            if (t != null) {
                if (t.getId() > 0) {
                    populateQualificationInfoMap(qinfoMap,exptId, t, QualificationFlags.QUALIFIED);
                }
            } else {
                t = createTreatmentForNotQualified(exptId);
            }
            return t;
        }

        // we are here because dependency spec was not null
        Map<Integer,DfsStatus> visited = new HashMap<>();
        Set<Experiment> dependentExperiments = new HashSet<>();
        // Gathers this experiment and, transitively, its dependencies that are in the active cache
        // and have an assignment id for this entity; a cycle throws CircularDependencyException
        // before anything is qualified.
        _dfs(id, expt.getId(), visited, dependentExperiments);
        // Every gathered experiment is qualified so the dependency processor can see the
        // dependencies' treatments; only this experiment's entry is used. When the experiment is
        // in persistentAssignments, the persisted treatment is what comes back.
        Map<Integer, Treatment> qualifiedTMap = qualifyAndEvaluateDependencies(id, dependentExperiments,
                    context, trackingData, qinfoMap, evaluateTaggedIdExpts, overrideMap);
        // Absent when the entity fell outside the spectrum carve, the treatment id was negative or
        // the dependency rule failed; each case ends as the not-qualified placeholder.
        t = qualifiedTMap.get(exptId);
        if (t != null) {
            if (t.getId() > 0) {
                // We will be here if experiment dependencies were satisfied, the entity passed all segregation
                // rules and traffic and is part of the spectrum.
                populateQualificationInfoMap(qinfoMap, exptId, t, QualificationFlags.QUALIFIED);
            } // else user NOT assigned
        } else {
            t = createTreatmentForNotQualified(exptId);
        }
        return t;
    }


    /**
     * Assigns a list of experiments without a dependency walk, so the dependency processor
     * receives treatments only for experiments in the list plus the persistent assignments. Only
     * treatments with a positive id are returned, in no defined order, and they include every
     * persistent assignment, even for experiments not in the list.
     */
    @Override
    public List<Treatment> getAssignment(EntityID id, List<Experiment> exptList, Map<String, Object> context,
                                     TrackingData trackingData, boolean evaluateTaggedIdExpts,
                                     Map<Integer, Integer> overrideMap) throws AssignmentException
    {

        if (exptList == null) {
            LOGGER.info("event=GET_ASSIGNMENT_FOR_ACTIVE_EXPT, message=ACTIVE_EXPT_LIST_IS_NULL");
            return Collections.emptyList();
        }
        if (id == null) {
            LOGGER.info("event=GET_ASSIGNMENT_FOR_ACTIVE_EXPT, message=ENTITY_ID_PASSED_IS_NULL, expId={}", exptList);
            throw new AssignmentException("NULL EntityId passed to getAssignment");
        }
        if (trackingData == null) {
            LOGGER.error("event=GET_ASSIGNMENT_FOR_ACTIVE_EXPT, message=TRACKING_DATA_PASSED_IS_NULL expId={}", exptList);
            trackingData = new NullTrackingData();
        }
        Map<Integer, QualificationInfo> qinfoMap = getQualificationInfoFromTrackingData(trackingData);
        Collection<Treatment> qualifiedTreatments = qualifyAndEvaluateDependencies(id, exptList, context, trackingData, qinfoMap, evaluateTaggedIdExpts, overrideMap).values();
        if (qualifiedTreatments == null) {
            return Collections.emptyList();
        }

        List<Treatment> userTreatmentList = new ArrayList<Treatment>();
        for (Treatment t : qualifiedTreatments) {
            // Placeholders and other non-positive ids are dropped; a positive treatment whose
            // experiment id is not positive is still returned but is only logged, not tracked.
            if (t.getId() > 0) {
                userTreatmentList.add(t);
                if (t.getExperimentId() > 0) {
                    populateQualificationInfoMap(qinfoMap, t.getExperimentId(), t, QualificationFlags.QUALIFIED);
                } else {
                    LOGGER.error("event=GET_ASSIGNMENT_FOR_ACTIVE_EXPT, message=ZERO_OR_NEGATIVE_EXPT_ID expId={}, treatmentId={}",t.getExperimentId(),t.getId());
                }
            }
        }
        return userTreatmentList;
    }

    /**
     * Evaluates one feature flag by id. The flag must be in the active cache, and a non-flag
     * experiment yields NO_ASSIGNMENT_POSSIBLE_TRTMT. Flags for which isSDKEvalNeeded is false, or
     * with no dependency spec, are evaluated directly; the rest go through the depth-first
     * dependency evaluation, whose stored entry for this id, possibly null, is returned.
     */
    @Override
    public Treatment evaluateFeatureFlag(EntityID id, int exptId, Map<String, Object> context, TrackingData trackingData, boolean evaluateTaggedIdExpts, Map<Integer, Integer> overrideMap) throws AssignmentException {
        if (trackingData == null) {
            LOGGER.error("event=EVALUATE_FF, message=TRACKING_DATA_PASSED_IS_NULL, expId={}", exptId);
            trackingData = new NullTrackingData();
        }
        Experiment expt = getCachedActiveExperiment(exptId);

        Treatment t = validateExperimentAndId(id, expt, trackingData, "EVALUATE_FF");
        // Only a validation result carrying the no-assignment id stops here; a null result
        // continues.
        if( t != null && t.getId() == NO_ASSGMT_POSSIBLE_TREATMENT_ID){
            return t;
        }
        if (expt.getExperimentType() != ExperimentTypeEnum.FEATURE_FLAG) {
            return NO_ASSIGNMENT_POSSIBLE_TRTMT;
        }

        // Unlike getAssignment, the spec is not trimmed, so a spec of only spaces goes to
        // dependency evaluation.
        if (!((ExperimentImpl) expt).isSDKEvalNeeded() || (expt.getDependencySpec() == null || expt.getDependencySpec().isEmpty())) {
            // dependency spec is null, skip dependency evaluation
            t = evaluateFeatureFlagWithoutDependency(id, expt, context, trackingData, evaluateTaggedIdExpts, overrideMap);
        } else {
            if (trackingData == null) {
                LOGGER.error("event=EVALUATE_FF, message=TRACKING_DATA_PASSED_IS_NULL, expId={}", expt.getId());
                trackingData = new NullTrackingData();
            }

            // A one-element list reuses the batch evaluator, so this flag's dependencies are
            // walked and evaluated before the flag itself.
            Map<Integer,Treatment> evalTMap = new HashMap<>();
            List<Experiment> exptToBeEvaluatedList = new ArrayList<>();
            exptToBeEvaluatedList.add(expt);
            evaluateFeatureFlagsInternal(id, exptToBeEvaluatedList,context,trackingData, evaluateTaggedIdExpts, overrideMap, evalTMap);
            return evalTMap.get(exptId);
        }
        return t;
    }

    /**
     * Evaluates many feature flags; non-flag entries are skipped. Flags without a dependency spec
     * appear only with a positive treatment id, while flags with one appear with whatever the
     * dependency walk stored, as do the dependencies it visited. The returned collection is a view
     * of a map local to this call.
     */
    @Override
    public Collection<Treatment> evaluateFeatureFlags(EntityID id, List<Experiment> exptList, Map<String, Object> context, TrackingData trackingData, boolean evaluateTaggedIdExpts, Map<Integer, Integer> overrideMap) throws AssignmentException {
        Map<Integer, Treatment> evalTMap = new HashMap<>();
        if (trackingData == null) {
            LOGGER.error("event=EVALUATE_FFS, message=TRACKING_DATA_PASSED_IS_NULL, expId={}",
                    exptList.stream().map(Experiment::getId).map(String::valueOf).collect(Collectors.joining(",")));
            trackingData = new NullTrackingData();
        }
        evaluateFeatureFlagsInternal(id, exptList, context, trackingData, evaluateTaggedIdExpts, overrideMap, evalTMap);
        return evalTMap.values();
    }

    /**
     * Null when the id is absent from the active cache, including an evicted experiment.
     */
    private static Experiment getCachedActiveExperiment(int experimentId) {
        Cache<Integer, Experiment> cache = IXPCacheManager.getInstance().getExperimentCache();
        return cache.getIfPresent(experimentId);
    }

    /**
     * Falls back to the evicted cache so placeholders and tracking entries keep the name, type and
     * version of an experiment no longer active.
     */
    private static Experiment getCachedExperiment(int experimentId) {
        Cache<Integer, Experiment> cache = IXPCacheManager.getInstance().getExperimentCache();
        Experiment expt = cache.getIfPresent(experimentId);
        if(expt == null) {
            expt = IXPCacheManager.getInstance().getEvictedExperimentCache().getIfPresent(experimentId);
        }
        return expt;
    }

    /**
     * Both sides are turned into UTC LocalDateTime, which orders the same as comparing epoch
     * milliseconds; the test is strict, so at exactly the start millisecond the experiment has not
     * started.
     */
    private boolean hasExperimentStartTimeElapsed(Experiment expt){
        LocalDateTime startTimeInUTC = Instant.ofEpochMilli(expt.getStartTime().getTime()).atZone(ZoneId.of("UTC")).toLocalDateTime();
        LocalDateTime displayTime = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.of("UTC")).toLocalDateTime();;
        return displayTime.isAfter(startTimeInUTC);
    }

    /**
     * Also strict: at the end millisecond itself the experiment still counts as not ended.
     */
    private boolean hasExperimentEndTimeElapsed(Experiment expt){
        LocalDateTime endTimeInUTC = Instant.ofEpochMilli(expt.getEndTime().getTime()).atZone(ZoneId.of("UTC")).toLocalDateTime();
        LocalDateTime displayTime = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.of("UTC")).toLocalDateTime();;
        return displayTime.isAfter(endTimeInUTC);
    }

    /*
       chain of events in the order of their occurence:
        1. whitelisting override and tagged id assignment
        2. traffic and segmentation rules
        3. blacklisted user
        4. blacklist tag
     */
    private Treatment qualifyByTrafficAndSegRule(Experiment expt, EntityID id,
                                                 Map<String, Object> context,
                                                 TrackingData trackingData,
                                                 Map<Integer,QualificationInfo> qinfoMap,
                                                 boolean evaluateTaggedIdExpts,
                                                 Map<Integer, Integer> overrideMap) throws AssignmentException {
        // The id the experiment assigns on, taken from the entity through the experiment's
        // assignment id type; whitelists, blacklists and logs all use it.
        String userId = expt.getAssignmentIdTypeDetail().getIdForAssignment(id);
        Treatment t = null;
        Integer overridedTreatmentId = null;

        // overrideMap must not be null. Both override branches return at once, so an override wins
        // over whitelists, tags, traffic and every blacklist check below.
        if(!overrideMap.isEmpty()) {
            overridedTreatmentId = overrideMap.get(expt.getId());
            if (overridedTreatmentId != null) { // we need to override assignment
                if (overridedTreatmentId.intValue() == NOT_IN_EXPT_TRTMNT_ID) {
                    t = createTreatmentForNotQualified(expt.getId());
                    populateQualificationInfoMap(qinfoMap, expt.getId(), t, QualificationFlags.TREATMENT_BL);
                    LOGGER.info("event=GET_ASSIGNMENT_BY_EXPTID, " +
                                    "message=OVERRIDE_USER_BL, buName={}, appName={}, expId={}, assignmentId={}",
                             expt.getBusinessUnit(), expt.getApplication(), expt.getId(), userId);
                    return t;
                } else {
                    // When the overridden id is not a treatment of this experiment, t stays null
                    // and qualification continues as if there were no override.
                    t = ((ExperimentImpl)(expt)).getTreatmentMap().get(overridedTreatmentId);
                    if (t != null) {
                        populateQualificationInfoMap(qinfoMap,expt.getId(), t, QualificationFlags.TREATMENT_WL);
                        LOGGER.info("event=GET_ASSIGNMENT_BY_EXPTID, " +
                                        "message=OVERRIDE_USER_WL, buName={}, appName={}, expId={}, assignmentId={}",
                                expt.getBusinessUnit(), expt.getApplication(), expt.getId(), userId);
                        return t;
                    }
                }
            }
        }

        // check if user can be force assigned to a treatment
        for (Treatment t_i : ((ExperimentImpl)(expt)).getTreatmentMap().values()) {
            // Treatments are scanned in the map's iteration order and the first whitelist or
            // whitelist-tag match ends the scan, so once an earlier treatment's tag matched, later
            // treatments' whitelists are not looked at.
            if (t_i.isUserWhiteListed(userId)) {
                LOGGER.info("event=GET_ASSIGNMENT_BY_EXPTID, message=WHITE_LISTED_USER, buName={}, appName={}, expId={}, assignmentId={}",
                        expt.getBusinessUnit(), expt.getApplication(), expt.getId(), userId);
                populateQualificationInfoMap(qinfoMap,expt.getId(), t_i, QualificationFlags.TREATMENT_WL);
                t = t_i;
                break;
            } else if(evaluateTaggedIdExpts && t == null) {
                //Look for tagged instances and allowing tagged ids to  override the whitelisted/blacklisted user
                if(expt.isTaggedIdsUploaded()){
                    // Tag lookups run only when tags were uploaded for the experiment; otherwise t
                    // stays null and the scan moves on.
                    t = isIdTaggedForTreatment(id, expt, t_i, false);
                }
                if(t != null){
                    populateQualificationInfoMap(qinfoMap,expt.getId(), t_i, QualificationFlags.WL_TAGGED);
                    LOGGER.info("event=GET_ASSIGNMENT_BY_EXPTID, message=ID_HAS_WHITELIST_TAG, buName={}, appName={}, expId={}, assignmentId={}, treatmentId={}",
                            expt.getBusinessUnit(), expt.getApplication(), expt.getId(), userId, t.getId());
                    break;
                }
            }
        }

        // Without tag evaluation, a tagged-ids or feature flag experiment with uploaded tags
        // admits only overridden or whitelisted ids; any other id gets the placeholder with no
        // tracking entry and no spectrum or traffic check.
        if (!evaluateTaggedIdExpts && expt.isTaggedIdsUploaded() && (expt.getExperimentType().equals(ExperimentTypeEnum.TAGGED_IDS) || expt.getExperimentType().equals(ExperimentTypeEnum.FEATURE_FLAG)) && t == null) {
            return createTreatmentForNotQualified(expt.getId()); //create a treatment object that will be flagged as user was not in expt
        }

        if(t == null) {
            // Traffic alloc and user filter
            if (isUserEligibleForExptSpectrum(expt, id, trackingData)) {
                // Reached only inside the spectrum carve; outside it t stays null, this method
                // returns null, and the spectrum check has already recorded
                // SPECTRUM_NOT_QUALIFIED.
                t = determineAssignedTreatment(id, expt, context, trackingData);
            }
        }

        // The blacklist is checked after whitelisting and tagging. A user both whitelisted and
        // blacklisted on the same treatment ends up not qualified with TREATMENT_BL.
        if (t != null && t.isUserBlackListed(userId)) {
            t = createTreatmentForNotQualified(expt.getId());
            populateQualificationInfoMap(qinfoMap,expt.getId(), t, QualificationFlags.TREATMENT_BL);
            LOGGER.info("event=GET_ASSIGNMENT_BY_EXPTID, message=BLACK_LISTED_USER, buName={}, appName={}, expId={}, assignmentId={}",
                    expt.getBusinessUnit(), expt.getApplication(), expt.getId(), userId);
            return t;
        } else if (evaluateTaggedIdExpts && t != null && t.getId() > 0 && expt.getExperimentType() != null
                && (expt.getExperimentType().equals(ExperimentTypeEnum.TAGGED_IDS)
                || expt.getExperimentType().equals(ExperimentTypeEnum.FEATURE_FLAG))) {
            // Blacklist tags apply only to a positive treatment under tag evaluation, and only
            // when the id is blacklist-tagged for that same treatment id; a tag for another
            // treatment of the experiment changes nothing.
            Treatment blackListTreatment = null;
            if(expt.isTaggedIdsUploaded()) {
                blackListTreatment = isIdTaggedForTreatment(id, expt, t, true);
            }
            if(blackListTreatment != null && blackListTreatment.getId() == t.getId()) {
                t = createTreatmentForNotQualified(expt.getId());
                populateQualificationInfoMap(qinfoMap,expt.getId(), t, QualificationFlags.BL_TAGGED);
                LOGGER.info("event=GET_ASSIGNMENT_BY_EXPTID, message=ID_HAS_BLACKLIST_TAG, buName={}, appName={}, expId={}, assignmentId={}, treatmentId={}",
                        expt.getBusinessUnit(), expt.getApplication(), expt.getId(), userId, blackListTreatment.getId());
            }
        }
        return t;
    }

    /**
     * Chooses a treatment from the segmentation rule and the traffic hash. It never returns null:
     * every path ends in a treatment or the placeholder, or throws when the traffic manager is
     * missing. The qualification flags are built up in fCode and written only when the experiment
     * has tracking enabled.
     */
    private Treatment determineAssignedTreatment(EntityID id, Experiment expt, Map<String, Object> context, TrackingData trackingData) throws AssignmentException {
        Treatment t = null;
        String assignmentId = expt.getAssignmentIdTypeDetail().getIdForAssignment(id);
        boolean segmentRuleSatisfied;
        int fCode = 0;
        // Stays -1, and is recorded as such, whenever no traffic hash is computed, for example
        // when a feature flag's rule already picked its treatment.
        int moduloByUserId = -1;
        try {
            segmentRuleSatisfied = isSegRuleSatisfied(expt, id, context);
        } catch (InvalidSegmentationRuleException | SegmentationRuleEvalException ex) {
            // A rule that cannot be parsed or evaluated counts as not satisfied. For feature flags
            // the failure is not logged, but SEG_EVAL_ERROR is still recorded when tracking is on.
            fCode = QualificationFlags.SEG_EVAL_ERROR;
            if (!expt.getExperimentType().equals(ExperimentTypeEnum.FEATURE_FLAG)) { // log only if not FF
                if (!logSegmentationEvalErrorsAsWarning) {
                    LOGGER.error("event=GET_ASSIGNMENT, message=EXPR_ENGINE_EVAL_FAILURE, " +
                                    "expId={}, rule={}, exception={}",
                            expt.getId(),
                            expt.getSegmentationProfile().getRules(),
                            (ex.getCause() != null)? ex.getCause().getMessage() : ex);
                } else {
                    LOGGER.warn("event=GET_ASSIGNMENT, message=EXPR_ENGINE_EVAL_FAILURE, " +
                                    "expId={}, rule={}, exception={}",
                            expt.getId(),
                            expt.getSegmentationProfile().getRules(),
                            (ex.getCause() != null)? ex.getCause().getMessage() : ex);
                }
            }
            segmentRuleSatisfied = false;
        }
            // For a feature flag the rule picks a treatment directly: unsatisfied gives the
            // default treatment, satisfied gives the targeting-met treatment unless bit 0x20 of
            // getExperimentFlags is set. A non-null choice skips traffic allocation, so fCode then
            // holds at most SEG_EVAL_ERROR.
            if (expt.getExperimentType().equals(ExperimentTypeEnum.FEATURE_FLAG)) {
                if (!segmentRuleSatisfied) {
                    // If the flag's default treatment is null, t stays null. Because
                    // segmentRuleSatisfied is false, the id then ends up not qualified with
                    // SEGMENTATION_RULE_NOT_SATISFIED below.
                    t = ((ExperimentImpl) (expt)).getDefaultFFTreatment();
                } else {
                    ExperimentImpl ei = (ExperimentImpl)(expt);
                    int ff = ei.getExperimentFlags();
                    if((ff & 0x20) != 0x20) {
                        t = ei.getTargetingMetTreatment();
                    } else {
                        t = null;
                    }
                }
            }

            // no feature flag treatment chosen, fall back to traffic allocation
            if (t == null) {
                    // A satisfied rule, or no rule at all, leads to traffic allocation; an
                    // unsatisfied one, including a failed evaluation, leads straight to the
                    // placeholder.
                    if (segmentRuleSatisfied) {
                        ExperimentImpl _expImpl = (ExperimentImpl) expt;
                        TrafficManager trafficMgr = _expImpl.getTrafficManager();
                        if (trafficMgr == null) {
                            LOGGER.error("event=GET_ASSIGNMENT, message=TRAFFICMGR_NOT_IN_CACHE, expId={}", expt.getId());
                            throw new AssignmentException("event=GET_ASSIGNMENT, message=TRAFFICMGR_NOT_IN_CACHE expId= " + expt.getId());
                        }
                        // Not null-checked here; in qualifyByTrafficAndSegRule the spectrum check
                        // runs first and throws when this business unit has no hash config.
                        HashConfig _hashCfg = IXPCacheManager.getInstance().getHashConfigCache().getIfPresent(expt.getBusinessUnit());
                        // Hashed with the experiment's own hashing constant, unlike the base
                        // modulo, so the cell can differ between experiments for the same id.
                        // Example: a hash of -1234567 with divisor 1000 gives 1234567 % 1000 =
                        // 567.
                        moduloByUserId = (int) (Math.abs(_hashCfg.getAlgorithm().getHasher()
                                .hash(assignmentId, _hashCfg.getSaltForHash(), expt.getHashingConstant())) % _hashCfg.getDivisor());
                        // The traffic manager maps the cell to a treatment id, or -1 for an
                        // unallocated cell; an id missing from the treatment map also ends in the
                        // placeholder.
                        int tId = trafficMgr.getAssignment(moduloByUserId);
                        if (tId != -1) { // user within group
                            t = ((ExperimentImpl) expt).getTreatmentMap().get(tId);
                        }

                        if (t == null) {
                            t = createTreatmentForNotQualified(expt.getId());
                            // Both branches compute fCode | NOT_TRAFFIC_QUALIFIED. For example, a failed rule
                            // evaluation combined with a traffic miss gives 32768 | 128 = 32896.
                            if(fCode==0) {
                                fCode = QualificationFlags.NOT_TRAFFIC_QUALIFIED;
                            }
                            else {
                                fCode = fCode | QualificationFlags.NOT_TRAFFIC_QUALIFIED;
                            }
                        }

                        // SEGMENTATION_RULE_SATISFIED is added whenever a segmentation profile object exists, even if
                        // its rule text is blank.
                        if (expt.getSegmentationProfile() != null) {
                            if(fCode==0) {
                                fCode= QualificationFlags.SEGMENTATION_RULE_SATISFIED;
                            }
                            else {
                                fCode = fCode | QualificationFlags.SEGMENTATION_RULE_SATISFIED;
                            }
                        }
                    } else {
                        t = createTreatmentForNotQualified(expt.getId());
                        if(fCode==0) {
                            fCode=QualificationFlags.SEGMENTATION_RULE_NOT_SATISFIED;
                        }
                        else {
                            fCode = fCode | QualificationFlags.SEGMENTATION_RULE_NOT_SATISFIED;
                        }
                    }
            }

        // The entry written just below is fetched again to attach the modulo, which is -1 when no
        // traffic hash was taken.
        if (expt.isTrackingEnabled() ) {
            Map<Integer, QualificationInfo> qinfoMap = getQualificationInfoFromTrackingData(trackingData);
            populateQualificationInfoMap(qinfoMap, expt.getId(), t, fCode);
            QualificationInfo qualificationInfo = qinfoMap.get(expt.getId());
            qualificationInfo.setModulo(moduloByUserId);
        }
        return t;
    }

    /**
     * Qualifies experiments and applies dependency rules in two passes. The first pass fills tMap
     * for every eligible experiment, so the second pass, which calls the dependency processor,
     * sees all treatments whatever the iteration order. The result holds the persistent
     * assignments plus each experiment whose treatment id is zero or more and whose dependencies
     * are met; treatments with negative ids never enter it.
     */
    private Map<Integer, Treatment> qualifyAndEvaluateDependencies(EntityID id, Collection<Experiment> exptList, Map<String, Object> context, TrackingData trackingData, Map<Integer, QualificationInfo> qinfoMap,boolean evaluateTaggedIdExpts,Map<Integer, Integer> overrideMap) throws AssignmentException {
        Map<Integer,Treatment> tMap = new HashMap<>();

        for (Experiment expt : exptList) {
            if (expt == null) {
                continue;
            }

            // Persisted experiments are neither qualified nor tracked here; their fixed treatments
            // are added to the result below.
            if (persistentAssignments != null && persistentAssignments.containsKey(expt.getId())){
                continue;
            }
            // The same checks as validateExperimentAndId, but a failure here skips the experiment
            // with no tracking entry and no exception.
            if(IXPCacheManager.getInstance().getExperimentCache().getIfPresent(expt.getId()) == null ||
                    !hasExperimentStartTimeElapsed(expt)
                    || hasExperimentEndTimeElapsed(expt)
                    || !ExperimentStatusEnum.RUNNING.equals(expt.getExperimentStatus())){
                continue;
            }
            String assignmentId = expt.getAssignmentIdTypeDetail().getIdForAssignment(id);
            if (assignmentId == null) {
                LOGGER.info("event=GET_ASSIGNMENT, message=ENTITY_ID_PASSED_IS_NULL, expId={}", expt.getId());
                continue;
            } else if (assignmentId.isEmpty()) {
                LOGGER.info("event=GET_ASSIGNMENT, message=ENTITY_ID_HAS_EMPTY_ASSIGNMENT_ID, expId={}, aIDEnum={}, entityId={}",
                        expt.getId(), expt.getAssignmentIdTypeDetail().getName(), DefaultEntityIdImpl.toString(id));
                continue;
            }
            // Null comes back only when the entity is outside the spectrum carve, so such
            // experiments are absent from tMap and from the result.
            Treatment t = qualifyByTrafficAndSegRule(expt, id, context, trackingData, qinfoMap, evaluateTaggedIdExpts, overrideMap);
            if(t != null){
                tMap.put(expt.getId(),t);
            }
        }
        // add persistent assignment 
        Map<Integer, Treatment> qualifiedTreatments = new HashMap<Integer, Treatment>();
        // Added unconditionally, so persisted treatments for experiments outside exptList are
        // returned too.
        if(persistentAssignments != null && !persistentAssignments.isEmpty()){
            qualifiedTreatments.putAll(persistentAssignments);
        }
        HashMap<Integer, Boolean> dependencyEvaluations = new HashMap();

        // evaluate dependencies. DEPENDENCY RULE START
        Cache<Integer, Experiment> activeExperimentCache = IXPCacheManager.getInstance().getExperimentCache();

        for (Experiment expt : exptList) {
            if (expt == null) {
                continue;
            }
            Integer exptId = expt.getId();
            Treatment t = tMap.get(exptId);
            // Treatment id 0 still enters the result but gets no QUALIFIED flag; negative ids are
            // left out.
            if (t != null && t.getId() >= 0) {
                if( expt.getDependencySpec() == null || expt.getDependencySpec().trim().isEmpty()) { // no dependency, it is qualified
                    qualifiedTreatments.put(exptId, t);
                    if(t.getId() > 0)
                    {
                        populateQualificationInfoMap(qinfoMap,exptId, t, QualificationFlags.QUALIFIED);
                    }
                } else { // perform dependency check
                    String assignmentId = t.getAssignmentIdTypeDetail().getIdForAssignment(id);
                    // Whitelisting on the assigned treatment bypasses the dependency rule
                    // entirely; the id is taken through the treatment's assignment id type, not
                    // the experiment's.
                    if (t.isUserWhiteListed(assignmentId)) {
                        qualifiedTreatments.put(exptId, t); // dependency satisfied, user qualified
                        populateQualificationInfoMap(qinfoMap,exptId, tMap.get(exptId), QualificationFlags.QUALIFIED);
                    } else {
                        DependencyProcessor dp = DependencyProcessor.dependencyProcessorBuilder(expt);
                        dp.evaluateDependency(expt, activeExperimentCache, tMap, persistentAssignments, dependencyEvaluations);
                        // The outcome is read from dependencyEvaluations, which is shared by the
                        // whole loop and passed to every evaluateDependency call.
                        if (dependencyEvaluations.get(exptId)) {
                            qualifiedTreatments.put(exptId, tMap.get(exptId)); // dependency satisfied, user qualified
                            populateQualificationInfoMap(qinfoMap,exptId, tMap.get(exptId), 65);
                        } else {
                            // On a failed dependency the treatment is left out of the result map,
                            // and only an existing tracking entry is rewritten to treatment -9999
                            // with DEPENDENCY_RULE_NOT_SATISFIED.
                            QualificationInfo qdto = qinfoMap.get(exptId);
                            if(qdto != null) {
                                qdto.addFlag(QualificationFlags.DEPENDENCY_RULE_NOT_SATISFIED);
                                qdto.setTreatmentId(NOT_IN_EXPT_TRTMNT_ID);
                            }
                        }
                    }
                }
            }
        }
        // DEPENDENCY RULE END
        return qualifiedTreatments;
    }

    /**
     * Records or updates an experiment's tracking entry. Nothing is recorded when the experiment
     * is cached with tracking disabled; one in neither cache is still recorded with version -9999
     * and type UNKNOWN, and a null treatment is recorded as -9999. New entries take the flags as
     * given, with zero or negative stored as 0; existing entries have the treatment id overwritten
     * and the flags added, so repeated calls accumulate flags.
     */
    private void populateQualificationInfoMap(Map<Integer,QualificationInfo> qinfoMap, int xId, Treatment treatment, int qf) {
        Experiment expt = getCachedExperiment(xId);
        if (expt != null && !expt.isTrackingEnabled()) {
            return;
        }

        int tId = -9999;
        int exptVersion = -9999;
        if (treatment != null) {
            tId = treatment.getId();
        }
        if(expt != null){
            exptVersion = expt.getVersion();
        }
        ExperimentTypeEnum exptType = (expt != null) ? expt.getExperimentType() : ExperimentTypeEnum.UNKNOWN;
        // A positive treatment supplies its own assignment id type, otherwise the experiment's is
        // used; "NA" is written when neither is known.
        AssignmentIdTypeDetail asnIdTypeDetail = getAssignmentIdTypeDetail(treatment, xId);
        QualificationInfo qdto = qinfoMap.get(xId);
        if (qdto == null) {
            qdto = new QualificationInfo.Builder().withXid(xId).withEv(exptVersion).withTid(tId).withFlags(qf<=0?0: qf).
                    withAId(asnIdTypeDetail != null?asnIdTypeDetail.getName():"NA").
                    withXtype(exptType).build();
            qinfoMap.put(xId, qdto);
        } else {
            qdto.setTreatmentId(tId);
            if (qf > 0) {
                qdto.addFlag(qf);
            }
            // The audience key is set only when an existing entry is updated with a positive
            // treatment; a newly created entry never gets one.
            if (expt != null && expt.getAudienceKey() != null && tId > 0) {
                qdto.setAudienceKey(expt.getAudienceKey());
            }
        }
    }

    /**
     * Returns t when the entity's assignment id is tagged for t's id in the whitelist tag list, or
     * with tagBlackList in the blacklist one, and null otherwise. Only tagged-ids and feature flag
     * experiments are checked.
     */
    private Treatment isIdTaggedForTreatment(EntityID id, Experiment exp, Treatment t, boolean tagBlackList) throws AssignmentException{
        boolean tagged = false;
        if(exp.getExperimentType() != null
                && (exp.getExperimentType().equals(ExperimentTypeEnum.TAGGED_IDS)
                || exp.getExperimentType().equals(ExperimentTypeEnum.FEATURE_FLAG))){
            String entityId = exp.getAssignmentIdTypeDetail().getIdForAssignment(id);
            if(tagDataService != null){
                TaggedIdList taggedIdList;
                if(tagBlackList)
                    taggedIdList = IXPCacheManager.getInstance().getBLTaggedIdList();
                else
                    taggedIdList = IXPCacheManager.getInstance().getWLTaggedIdList();
                // An id the shared list has not processed is first loaded from the tag service, so
                // isTagged below reads the stored tags.
                if(!taggedIdList.isIdInProcessedList(entityId)){
                    processCacheMiss(entityId, t, tagBlackList);
                }
               tagged = taggedIdList.isTagged(entityId, t.getId());
            }
        }
        if(tagged)
            return t;
        else
            return null;
    }

    /**
     * Processes list that have not yet been updated in cache
     */
    private void processCacheMiss(String id, Treatment t, boolean tagBlackList)throws AssignmentException {
        TaggedIdList taggedIdList;
        Set<Integer> treatmentIdSet;
        // Whitelist and blacklist tags are held in separate shared lists; the kind fetched here
        // must match the list isIdTaggedForTreatment reads.
        if(!tagBlackList) {
            taggedIdList = IXPCacheManager.getInstance().getWLTaggedIdList();
            treatmentIdSet = tagDataService.getTreatmentTagsForId(id, TagTypeEnum.WHITELIST);
        }
        else {
            taggedIdList = IXPCacheManager.getInstance().getBLTaggedIdList();
            treatmentIdSet = tagDataService.getTreatmentTagsForId(id, TagTypeEnum.BLACKLIST);
        }

        if(treatmentIdSet != null && treatmentIdSet.size() > 0){
            taggedIdList.associateTagsWithID(id, treatmentIdSet);
        } else { // Id is not yet associated with any treatment in this whitelist so the id is added to the set with no treatment id.
            taggedIdList.associateTagsWithID(id, Collections.emptySet());
        }
    }

    /**
     * Checks if the entity is allowed into spectrum carve
     */
    private boolean isUserEligibleForExptSpectrum(Experiment exp, EntityID id, TrackingData trackingData) throws AssignmentException {
        boolean userInSpectrum;
        // Throws AssignmentException when the experiment's spectrum carve or its business unit's
        // hash config is not cached.
        SpectrumCarve spectrumCarve = IXPCacheManager.getInstance().getSpectrumCarveCache().getIfPresent(exp.getSpectrumCarveId());
        int experimentId = exp.getId();
        String idForAssignment = exp.getAssignmentIdTypeDetail().getIdForAssignment(id);
        if (spectrumCarve == null) {
            LOGGER.error("event=GET_ASSIGNMENT, message=SPECTRUM_CARVE_IS_INVALID, buName={}, appName={}, expId={}, spectrumId={}",
                    exp.getBusinessUnit(), exp.getApplication(),exp.getId(), exp.getSpectrumCarveId());
            throw new AssignmentException(
                    "event=GET_ASSIGNMENT message=SPECTRUM_CARVE_IS_INVALID expId=" + experimentId + ", spectrumId=" + exp.getSpectrumCarveId());
        }
        HashConfig hashConfig = IXPCacheManager.getInstance().getHashConfigCache().getIfPresent(exp.getBusinessUnit());
        if (hashConfig == null) {
            LOGGER.error("event=GET_ASSIGNMENT message=HASH_CONFIG_FOR_BU_NOT_FOUND expId=" + exp.getId() +
                    ", buName="+ exp.getBusinessUnit()+", application=" + exp.getApplication());
            throw new AssignmentException("Internal Error. HashConfig for expId=" + exp.getId() +
                    ", buName="+ exp.getBusinessUnit() + ", application=" + exp.getApplication() + " not found");
        }
        // A fixed constant replaces the experiment's hashing constant, so an id's base modulo
        // depends only on the business unit's hash config and is the same for every experiment
        // there.
        String hashConstant = "";
        long hash = hashConfig.getAlgorithm().getHasher().hash(idForAssignment, hashConfig.getSaltForHash(), hashConstant);
        int baseModulo = (int) (Math.abs(hash) % hashConfig.getDivisor());
        // Written on every call, so after a multi-experiment call trackingData holds the last
        // experiment's base modulo; it is set even when the carve then excludes the entity.
        trackingData.setBaseModulo(baseModulo);

        // Example: with divisor 100 and a carve including cells 0 to 49, base modulo 37 is inside
        // and 62 is outside; an excluded entity gets a SPECTRUM_NOT_QUALIFIED entry.
        userInSpectrum = spectrumCarve.isCellIncludedInSpectrumCarve(baseModulo);
        if (!userInSpectrum) {
            Treatment t = createTreatmentForNotQualified(experimentId);
            Map<Integer, QualificationInfo> qinfoMap = getQualificationInfoFromTrackingData(trackingData);
            populateQualificationInfoMap(qinfoMap, experimentId, t, QualificationFlags.SPECTRUM_NOT_QUALIFIED);
        }
        return userInSpectrum;
    }


    /**
     * Depth-first walk over dependency specs that collects an experiment and all it transitively
     * depends on. Each id is marked Processing while its dependencies are walked and Processed
     * afterwards; meeting an id still Processing is a cycle, as when A needs B and B needs A, and
     * throws CircularDependencyException. Meeting a Processed id just returns, so when A needs B
     * and C and B needs C, C is walked once. Experiments not in the active cache, or with no
     * assignment id for this entity, are marked Processed but neither collected nor followed.
     */
    public static void _dfs(EntityID id, Integer experimentId, Map<Integer, DfsStatus> visited, Set<Experiment> dependentExperiments) throws CircularDependencyException {

        if ( experimentId == null) {
            return;
        }
        if (visited.containsKey(experimentId)) {
            if (visited.get(experimentId) == DfsStatus.Processing) {
                LOGGER.info("event=DFS_Dependency_Graph, message=A_CIRCULAR_DEPENDENCY_DETECTED, expId={}", experimentId);
                throw new CircularDependencyException("Circular Dependency Detected for experiment id=" + experimentId);
            }
            return;
        }
        Experiment expt = getCachedActiveExperiment(experimentId);
        if( expt != null &&  expt.getAssignmentIdTypeDetail() != null && expt.getAssignmentIdTypeDetail().getIdForAssignment(id) != null ) {
            dependentExperiments.add(expt);
            visited.put(experimentId,DfsStatus.Processing);
            if (expt.getDependencySpec() != null && !expt.getDependencySpec().isEmpty()) {
                DependencyProcessor dp = DependencyProcessor.dependencyProcessorBuilder(expt);
                for (DependencyUnit ed : dp.getDependentExperiments()) {
                    _dfs(id,ed.getExperimentId(),visited,dependentExperiments);
                }
            }
        }
        visited.put(experimentId,DfsStatus.Processed);
    }

    /**
     * A blank or missing rule is satisfied; otherwise the assignment id is offered to the rule
     * under the context key "ixp.aID".
     */
    private boolean isSegRuleSatisfied(Experiment exp, EntityID id, Map<String, Object> context)
            throws InvalidSegmentationRuleException, SegmentationRuleEvalException {
        SegmentationProfile profile = exp.getSegmentationProfile();
        String rule = (profile==null)?null:profile.getRules();

        // if segmentation profile is not set, this always returns true
        if (rule == null || rule.trim().length() == 0) {
            // no segmentation profile, is qualified.
            return true;
        }

        String assignmentId = null;
        if (exp.getAssignmentIdTypeDetail() != null) {
            assignmentId = exp.getAssignmentIdTypeDetail().getIdForAssignment(id);
        }

        // The key is written into the caller's own map, so it stays there after the call and is
        // overwritten by each experiment evaluated with the same context; an immutable map goes
        // without it, and a null context becomes a one-entry map.
        if (assignmentId != null) {
            if (context == null) {
                context = Collections.singletonMap("ixp.aID", assignmentId);
            } else {
                try { // Some times the context is supplied as immutable map (e.g.: if using Map.of() factory methods)
                    // So handle exception in case a put() operation is not supported(UnsupportedOperationException)
                    context.put("ixp.aID", assignmentId);
                } catch (UnsupportedOperationException uso) {
                    // continue
                }
            }
        }

        return evaluateContextForSegmentationRule(rule, context);
    }

    /**
     * Evaluates the rule text against the context through SegmentationRuleProcessor; an empty rule
     * counts as satisfied, and parse or evaluation failures propagate as the two declared
     * exceptions.
     */
    private boolean evaluateContextForSegmentationRule(String rule, Map<String, Object> context)
            throws InvalidSegmentationRuleException, SegmentationRuleEvalException {
        if (rule == null || rule.isEmpty()) {
            return true;
        }
        // returns a true/false indicating whether this context satisfies the rules in the segmentation profile
        return SegmentationRuleProcessor.isSegmentationRuleSatisfied(rule, context);
    }

    /**
     * Attaches a new map when the tracking data has none, so entries written through the returned
     * map are held by the tracking data.
     */
    private Map<Integer, QualificationInfo> getQualificationInfoFromTrackingData(TrackingData trackingData) {
        Map<Integer, QualificationInfo> qinfoMap = trackingData.getQualificationInfoMap();
        if (qinfoMap == null) {
            qinfoMap = new HashMap<Integer, QualificationInfo>();
            trackingData.setQualificationInfoMap(qinfoMap);
        }
        return qinfoMap;
    }

    /**
     * A positive treatment supplies its own assignment id type; placeholders and null fall back to
     * the experiment's, or null when the experiment is in neither cache.
     */
    private AssignmentIdTypeDetail getAssignmentIdTypeDetail(Treatment treatment, int expId) {

        if (treatment != null && treatment.getId() > 0) {
            return treatment.getAssignmentIdTypeDetail();
        }
        return getAssignmentIdTypeDetail(expId);
    }

    private static AssignmentIdTypeDetail getAssignmentIdTypeDetail(int experimentId) {
        Experiment expt = getCachedExperiment(experimentId);
        if (expt != null) {
            return expt.getAssignmentIdTypeDetail();
        }
        return null;
    }

    /**
     * Returns null when assignment may go ahead and NO_ASSIGNMENT_POSSIBLE_TRTMT when it may not.
     * A null entity id, or a null or empty assignment id for the experiment, throws
     * AssignmentException. An absent experiment gets no tracking entry; one that has not started,
     * has ended or is not RUNNING is recorded with flag 0.
     */
    private Treatment validateExperimentAndId(EntityID entityId, Experiment exp, TrackingData trackingData, String eName)  throws AssignmentException {
        if (entityId == null) {
            LOGGER.info("event={} message=ENTITY_ID_PASSED_IS_NULL, expId={}", eName, exp != null ? exp.getId() : null);
            throw new AssignmentException("NULL EntityId passed to getAssignment");
        }
        if( exp == null){
            return NO_ASSIGNMENT_POSSIBLE_TRTMT;
        }
        if (exp == null || !hasExperimentStartTimeElapsed(exp)
                || hasExperimentEndTimeElapsed(exp)
                || !ExperimentStatusEnum.RUNNING.equals(exp.getExperimentStatus())) {
            populateQualificationInfoMap(getQualificationInfoFromTrackingData(trackingData),
                    exp.getId(),
                    NO_ASSIGNMENT_POSSIBLE_TRTMT,
                    0);
            return NO_ASSIGNMENT_POSSIBLE_TRTMT;
        }

        String assignmentId = exp.getAssignmentIdTypeDetail().getIdForAssignment(entityId);
        if (assignmentId == null) {
            LOGGER.info("event=GET_ASSIGNMENT_BY_EXPTID, message=ASSIGNMENT_ID_IS_NULL, expId={}, aIdEnum={}",
                    exp.getId(),
                    exp.getAssignmentIdTypeDetail().getName());
            throw new AssignmentException(
                    "Found NULL value for Assignment ID in EntityId passed to getAssignment for experiment: "
                    + exp.getId() + ". Expected " + exp.getAssignmentIdTypeDetail().getName() + " to be NON-NULL");
        } else if (assignmentId.isEmpty()) {
            LOGGER.info("event=GET_ASSIGNMENT_BY_EXPTID, message=ASSIGNMENT_ID_IS_EMPTY, expId={}, aIdEnum={}",
                    exp.getId(),
                    exp.getAssignmentIdTypeDetail().getName());
            throw new AssignmentException(
                    "Found empty value for Assignment ID in EntityId passed to getAssignment for experiment: "
                        + exp.getId() + ". Expected " + exp.getAssignmentIdTypeDetail().getName() + " to be NON-EMPTY");
        }
        return null;
    }

    /**
     * Evaluates flags in two stages that share qualifiedTMap. Flags without a dependency spec go
     * first and are stored only with a positive treatment id, so the dependency processor can see
     * them; flags with a spec are then walked depth first with one visited map for all, so a
     * shared dependency is walked once and a cycle among them throws. A first-stage flag that is
     * also a dependency is evaluated again in the walk and its entry replaced.
     */
    private void evaluateFeatureFlagsInternal(EntityID entityId, List<Experiment> exptList, Map<String, Object> context,
                                              TrackingData trackingData, boolean evaluateTaggedIdExpts,
                                              Map<Integer, Integer> overrideMap,
                                              Map<Integer,Treatment> qualifiedTMap)
            throws AssignmentException {

        // dependencySpec identification
        Set<Experiment> dependentExptList = null;

        for (Experiment e : exptList) {
            if (e.getExperimentType() != ExperimentTypeEnum.FEATURE_FLAG) {
                continue; // go to next experiment.
            }
            Treatment t;
            if ( e.getDependencySpec() == null || e.getDependencySpec().isEmpty()) { // dependencySpec Spec is null, skip dependencySpec evaluation
                t = evaluateFeatureFlagWithoutDependency(entityId, e, context, trackingData, evaluateTaggedIdExpts, overrideMap);
                if (t != null && t.getId() > 0) {
                    qualifiedTMap.put(e.getId(),t);
                }
            } else {
                // Created lazily; when it stays null no flag here has dependencies and the walk is
                // skipped.
                if (dependentExptList == null) {
                    dependentExptList = new HashSet<>();
                }
                dependentExptList.add(e);
            }
        }
        if( dependentExptList == null || dependentExptList.isEmpty()){
            return;
        }
        // process flags with dependencies:
        Map<Integer,DfsStatus> visited = new HashMap<>();
        Set<Experiment> visitedExpDl = new HashSet<>();
        for (Experiment experiment : dependentExptList) {
            dfsWithDependencyEvaluationForFF(entityId, experiment, context, trackingData, evaluateTaggedIdExpts,
                    overrideMap, visited, visitedExpDl, qualifiedTMap);
        }
    }

    /**
     * Flags for which isSDKEvalNeeded is false take a fixed variant; all others go through the
     * full override, whitelist, spectrum, segmentation and traffic chain.
     */
    private Treatment evaluateFeatureFlagWithoutDependency(EntityID entityId, Experiment exp, Map<String, Object> context, TrackingData trackingData, boolean evaluateTaggedIdExpts, Map<Integer, Integer> overrideMap) throws AssignmentException {
        if (trackingData == null) {
            LOGGER.error("event=EVALUATE_FF, message=TRACKING_DATA_PASSED_IS_NULL, expId={}", exp.getId());
            trackingData = new NullTrackingData();
        }
        if(!((ExperimentImpl)exp).isSDKEvalNeeded()){
            return getNoEvalNeededVariant(exp, trackingData);
        }
        return qualifyByTrafficAndSegRule(exp, entityId, context, trackingData, getQualificationInfoFromTrackingData(trackingData), evaluateTaggedIdExpts, overrideMap);
    }

    /**
     * A treatment with id 0 is returned as it is without tracking, while a null or negative one
     * becomes NO_ASSIGNMENT_POSSIBLE_TRTMT.
     */
    private Treatment getNoEvalNeededVariant(Experiment expt, TrackingData trackingData){
        Treatment t = getTreatment((ExperimentImpl)expt);
        if(t != null && t.getId() > 0){
            populateQualificationInfoMap(getQualificationInfoFromTrackingData(trackingData),
                    expt.getId(),
                    t,
                    QualificationFlags.QUALIFIED);
        }
        if(t == null || t.getId() < 0 )
            return NO_ASSIGNMENT_POSSIBLE_TRTMT;
        else
            return t;
    }

    /**
     * With targeting on, the default treatment is chosen, with it off the targeting-off treatment;
     * either only when its configured id is positive, otherwise null.
     */
    private static Treatment getTreatment(ExperimentImpl exp) {
        if(exp.isTargetingEnabled()) {
            if (exp.getDefaultFFTreatmentId() > 0) {
                return exp.getDefaultFFTreatment();
            } // else it will return null below;
        } else {
            if (exp.getTargetingOffTreatmentId() > 0) {
                return exp.getTargetingOffTreatment();
            }
        }
        return null;
    }

    /**
     * Walks a flag's dependencies depth first, evaluating each and storing it in qualifiedTMap
     * before the flag's own spec is checked, so the dependency processor judges against fresh
     * results. Dependencies are looked up in the active cache, then the evicted one. A satisfied
     * spec evaluates the flag normally and adds DEPENDENCY_RULE_SATISFIED; a flag with no spec is
     * evaluated and stored with no dependency flag. Cycles throw CircularDependencyException as in
     * _dfs.
     */
    private void dfsWithDependencyEvaluationForFF(EntityID entityId, Experiment ff, Map<String, Object> context,
                                                  TrackingData trackingData, boolean evaluateTaggedIdExpts,
                                                  Map<Integer, Integer> overrideMap,
                                                  Map<Integer, DfsStatus> visited,
                                               Set<Experiment> dependentExperiments,
                                               Map<Integer, Treatment> qualifiedTMap) throws AssignmentException {

        // A missing, not-yet-started, ended or non-RUNNING flag is skipped before it is marked, so
        // nothing is stored for it and every visit checks it again.
        if (ff == null || !hasExperimentStartTimeElapsed(ff)
                || hasExperimentEndTimeElapsed(ff)
                || !ExperimentStatusEnum.RUNNING.equals(ff.getExperimentStatus())) {
            return;
        }

        if (visited.containsKey(ff.getId())) {
            if (visited.get(ff.getId()) == DfsStatus.Processing) {
                LOGGER.info("event=DFS_Dependency_Graph, message=A_CIRCULAR_DEPENDENCY_DETECTED, expId={}", ff.getId());
                throw new CircularDependencyException("Circular Dependency Detected for experiment id= " + ff.getId());
            }
            return;
        }

        HashMap<Integer,Boolean> depEvalMap = new HashMap<>();
        // With no assignment id for this entity the flag is marked Processed and nothing is stored
        // for it.
        if (ff != null &&  ff.getAssignmentIdTypeDetail() != null && ff.getAssignmentIdTypeDetail().getIdForAssignment(entityId) != null ) {
            dependentExperiments.add(ff);
            visited.put(ff.getId(), DfsStatus.Processing);
            if (ff.getDependencySpec() != null && !ff.getDependencySpec().isEmpty()) {
                DependencyProcessor dp = DependencyProcessor.dependencyProcessorBuilder(ff);
                for (DependencyUnit ed : dp.getDependentExperiments()) {
                    Experiment e = getCachedExperiment(ed.getExperimentId());
                    dfsWithDependencyEvaluationForFF(entityId, e, context, trackingData,
                            evaluateTaggedIdExpts, overrideMap, visited, dependentExperiments,qualifiedTMap);
                }
                //Also evaluate the dependency after evaluating all i.e. depth first
                dp.evaluateDependency(ff, IXPCacheManager.getInstance().getExperimentCache(), qualifiedTMap, this.persistentAssignments,depEvalMap);
                Map<Integer,QualificationInfo> qMap = getQualificationInfoFromTrackingData(trackingData);
                // The outcome under this flag's id is unboxed directly, so evaluateDependency must
                // leave an entry for it.
                if (depEvalMap.get(ff.getId())) {
                    Treatment t = evaluateFeatureFlagWithoutDependency(entityId, ff, context, trackingData, evaluateTaggedIdExpts, overrideMap);
                    populateQualificationInfoMap(qMap, ff.getId(), t, QualificationFlags.DEPENDENCY_RULE_SATISFIED);
                    qualifiedTMap.put(ff.getId(), t);
                } else {
                    // A failed dependency stores the targeting-off treatment, which may be null,
                    // and records DEPENDENCY_RULE_NOT_SATISFIED.
                    Treatment offTreatment = ((ExperimentImpl) (ff)).getTargetingOffTreatment();
                    qualifiedTMap.put(ff.getId(), offTreatment);
                    populateQualificationInfoMap(qMap, ff.getId(), offTreatment, QualificationFlags.DEPENDENCY_RULE_NOT_SATISFIED);
                }
            } else {
                Treatment t = evaluateFeatureFlagWithoutDependency(entityId, ff, context, trackingData, evaluateTaggedIdExpts, overrideMap);
                qualifiedTMap.put(ff.getId(), t);
            }
        }
        // Marked Processed even when skipped for a missing assignment id, so a later visit returns
        // at once.
        visited.put(ff.getId(), DfsStatus.Processed);
    }

    /**
     * Processing marks an id on the current recursion path and Processed one whose walk has
     * finished; only meeting Processing signals a cycle.
     */
    public enum DfsStatus {
        Processing,
        Processed
    }
}
