package com.intuit.identity.exptplatform.sdk.featureflag;

import android.content.Context;
import android.os.Build;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.cache.Cache;
import com.intuit.identity.exptplatform.assignment.IXPCacheManager;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.ExperimentImpl;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlag;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariation;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentStatusEnum;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentTypeEnum;
import com.intuit.identity.exptplatform.assignment.enums.VariationTypeEnum;
import com.intuit.identity.exptplatform.assignment.exceptions.ExperimentNotInCacheException;
import com.intuit.identity.exptplatform.assignment.tracking.AssignmentTrackingData;
import com.intuit.identity.exptplatform.assignment.tracking.QualificationInfo;
import com.intuit.identity.exptplatform.enums.CacheElementTypeEnum;
import com.intuit.identity.exptplatform.featureflag.DefaultFeatureFlagVariationFactory;
import com.intuit.identity.exptplatform.featureflag.FeatureFlagClient;
import com.intuit.identity.exptplatform.featureflag.FeatureFlagParams;
import com.intuit.identity.exptplatform.sdk.client.AssignmentOptions;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParams;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParamsWithFilter;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.sdk.client.IXPClient;
import com.intuit.identity.exptplatform.sdk.client.IXPClientFactory;
import com.intuit.identity.exptplatform.sdk.client.IXPConfig;
import com.intuit.identity.exptplatform.sdk.engine.AssignmentParamsInternal;
import com.intuit.identity.exptplatform.sdk.engine.IXPClientImpl;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.filters.AssignmentFilter;
import com.intuit.identity.exptplatform.sdk.monitoring.MonitoringServiceHolder;
import com.intuit.identity.exptplatform.sdk.security.Credentials;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 *
 * <h2>Feature Flag Client Implementation</h2>
 *
 * This is the actual implementation of feature flag client interface. It holds
 * IXP generic client to get experimentation related data such as cache
 * management, enviornment details, client info.
 *
 * <br>
 *
 * Here we have implementation pertaining to flag retrieval, tracking, monitoring
 * feature flags.
 *
 *
 */
public class FeatureFlagClientImpl implements FeatureFlagClient {

	/**
	 * Joins a dedupe prefix to a flag key for the fallback cache lookup. For example, prefix "web"
	 * and key "checkout" give "web_DEDUPED_checkout".
	 */
	public static final String FF_PREFIX_KEY_SEPARATOR = "_DEDUPED_";
	
	private static final Logger LOG = LoggerFactory.getLogger(FeatureFlagClientImpl.class);
	
	/**
	 * key:         FeatureFlag 
	 * value:       FeatureFlagVariation contains featureflagKey and its value which will be used in case of default API override fetch.
	 * description: This map is used to hold feature flag and its value which will be used in case of default API override fetch. 
	 * 
	 */
	ConcurrentHashMap<FeatureFlag, FeatureFlagVariation> ffKeyToDefaultMap = new ConcurrentHashMap<>();

	IXPClient client = IXPClientFactory.getIXPClient();
	
	public static final boolean IS_DEFAULT = true;
	public static final boolean NOT_DEFAULT = false;
	
	boolean isFeatureFlagsInitialized = false;

	ClientInfo clientInfo;

	/**
	 * These options allow remote assignments and tagged ids. They are used when params are null or
	 * enable remote evaluations.
	 */
	public static final AssignmentOptions DEFAULT_FF_ASSIGNMENT_OPTIONS = AssignmentOptions.builder()
            .allowRemoteAssgmnts(true)
            .includeRemoteTaggedIds(true)
            .allowDynamicWLBL(false)
			.includePersistentAssgmnts(false)
            .build();

    /**
     * These options are local-only and are used when params disable remote evaluations.
     */
    public static final AssignmentOptions LOCAL_FF_ASSIGNMENT_OPTIONS = AssignmentOptions.builder()
            .allowRemoteAssgmnts(false)
            .includeRemoteTaggedIds(false)
            .allowDynamicWLBL(false)
			.includePersistentAssgmnts(false)
            .build();

	/**
	 * This is created when the class loads, which also runs the instance initializers, including
	 * the IXP client lookup.
	 */
	private static final FeatureFlagClient s_featureFlagClient = new FeatureFlagClientImpl();

	private FeatureFlagClientImpl() {
	}

	/**
	 * Builds the feature flag cache key. Only the sub-environment is upper-cased, so ("checkout",
	 * "qa") gives "QA:checkout". Both arguments must be non-null, or this throws
	 * NullPointerException.
	 */
	public static String getKeyForFFCache(String featureFlagKey, String subEnvironment){
		Objects.requireNonNull(featureFlagKey);
		Objects.requireNonNull(subEnvironment);
		return subEnvironment.toUpperCase() + ":" + featureFlagKey;
	}

	public static FeatureFlagClient getInstance() {
		return s_featureFlagClient;
	}

	/**
	 * This will set variables needed for setting global client context and
	 * internal context , if any.
	 *
	 * @param ixpConfig
	 * @param listener
	 * @param context
	 * @throws IXPClientInitializationException
	 */
	@Override
	public void init(IXPConfig ixpConfig, CacheStateChangeListener listener, Context context) throws IXPClientInitializationException {

		Objects.requireNonNull(listener);

		Objects.requireNonNull(ixpConfig);

		Objects.requireNonNull(ixpConfig.getEnvironment());

		Objects.requireNonNull(ixpConfig.getClientInfo());

		Objects.requireNonNull(ixpConfig.getCacheScope());

		// The cache scope must include feature flags. A null type or EXPERIMENTS_ONLY is rejected
		// before any state changes.
		if (ixpConfig.getCacheScope().getCacheElementType() == null
				|| ixpConfig.getCacheScope().getCacheElementType() == CacheElementTypeEnum.EXPERIMENTS_ONLY) {
			throw new IXPClientInitializationException(
					"Initializing FeatureFlagClient but CacheElementType in CacheScope is not set to " +
							"\"" + CacheElementTypeEnum.FEATURE_FLAGS_ONLY.name() + "\"" +
							" or " + "\"" + CacheElementTypeEnum.ALL.name() + "\"");
		}

		// clientInfo is set before the underlying init. If that init fails, clientInfo remains set
		// while the initialized flag stays false.
		clientInfo = ixpConfig.getClientInfo();
		try {
			client.init(ixpConfig, listener, context);
		}
		catch(Exception e) {
			// Any failure is rewrapped, and only its message is kept.
			throw new IXPClientInitializationException("InitializationFailed " + e.getLocalizedMessage());
		}
		// The flag is set only after the underlying client initialized without throwing.
		this.isFeatureFlagsInitialized = true;
	}

	/**
	 *
	 * @return true if the client is initialized
	 */
	@Override
	public boolean isInitialized() {
		return this.isFeatureFlagsInitialized;
	}
	/**
	 *
	 * @return true if the underlying IXP client is online and this client is initialized
	 */
	@Override
	public boolean isOnline(){
		// This is true only when both the underlying client is online and this client completed
		// init.
		return client.isOnline() && this.isFeatureFlagsInitialized;
	}
	/**
	 * Calls shutdown on the regular IXP client if this client was initialized,
	 * then marks this client as not initialized.
	 */
	@Override
	public void shutdown() {
		// The underlying client is shut down only once per successful init. Repeated calls just
		// keep the flag false.
		if (this.isFeatureFlagsInitialized) {
			client.shutdown();
		}
		this.isFeatureFlagsInitialized = false;
	}




	/**
	 * This will return a boolean variation value if the entity qualifies for and is assigned one of the two treatments with
	 * boolean values (ON/OFF or TRUE/FALSE) corresponding to a feature flag that is enabled in a subEnvironment
	 *
	 * @param entityID A composite id which represents a single entity for a feature flag
	 * @param subEnvironment Sub Environment name for which the feature flag is defined
	 * @param featureFlagKey Key value corresponding to a feature flag
	 * @param overrideDefaultValue override value
	 * @param featureFlagParams Additonal params that can be passed to give context
	 * @return a boolean variation value either from its assigned treatment or the default value
	 */
	@Override
	public boolean isEnabled(EntityID entityID, String subEnvironment, String featureFlagKey, boolean overrideDefaultValue,
							 FeatureFlagParams featureFlagParams){
		return evaluateBooleanVariation(entityID, subEnvironment, featureFlagKey, overrideDefaultValue, featureFlagParams);
	}

	/**
	 * This will return a boolean variation value if the entity qualifies for and is assigned one of the two treatments with
	 * boolean values (ON/OFF or TRUE/FALSE) corresponding to a feature flag that is enabled in a subEnvironment
	 *
	 * @param entityID A composite id which represents a single entity for a feature flag
	 * @param subEnvironment Sub Environment name for which the feature flag is defined
	 * @param featureFlagKey Key value corresponding to a feature flag
	 * @param overrideDefaultValue override value
	 * @param featureFlagParams Additonal params that can be passed to give context
	 * @return a boolean variation value either from its assigned treatment or the default value
	 */
	@Override
	public boolean evaluateBooleanVariation(EntityID entityID, String subEnvironment, String featureFlagKey, boolean overrideDefaultValue, FeatureFlagParams featureFlagParams) {
		// The override becomes a variation keyed by the flag. It is returned unchanged whenever no
		// assignment applies.
		FeatureFlagVariation overrideDefaultVariation = DefaultFeatureFlagVariationFactory.createVariation(featureFlagKey, Boolean.valueOf(overrideDefaultValue));
		FeatureFlagVariation featureFlagVariation = evaluateFeatureFlagWithType(entityID, subEnvironment, overrideDefaultVariation, featureFlagParams);
		return featureFlagVariation.getFeatureFlagVariationValue().getBooleanValue();
	}

	/**
	 * This will return a string variation value if the entity qualifies for and is assigned a treatment
	 * corresponding to a feature flag that is enabled in a subEnvironment
	 *
	 * @param entityID A composite id which represents a single entity for a feature flag
	 * @param subEnvironment Sub Environment name for which the feature flag is defined
	 * @param featureFlagKey Key value corresponding to a feature flag
	 * @param overrideDefaultValue override value
	 * @param featureFlagParams Additonal params that can be passed to give context
	 * @return a string variation value either from its assigned treatment or the default value
	 */
	@Override
	public String evaluateStringVariation(EntityID entityID, String subEnvironment, String featureFlagKey, String overrideDefaultValue, FeatureFlagParams featureFlagParams) {
		FeatureFlagVariation overrideDefaultVariation = DefaultFeatureFlagVariationFactory.createVariation(featureFlagKey, overrideDefaultValue);
		FeatureFlagVariation featureFlagVariation = evaluateFeatureFlagWithType(entityID, subEnvironment, overrideDefaultVariation, featureFlagParams);
		return featureFlagVariation.getFeatureFlagVariationValue().getStringValue();
	}

	/**
	 * This will return an int variation value if the entity qualifies for and is assigned a treatment
	 * corresponding to a feature flag that is enabled in a subEnvironment
	 *
	 * @param entityID A composite id which represents a single entity for a feature flag
	 * @param subEnvironment Sub Environment name for which the feature flag is defined
	 * @param featureFlagKey Key value corresponding to a feature flag
	 * @param overrideDefaultValue override value
	 * @param featureFlagParams Additonal params that can be passed to give context
	 * @return an int variation value either from its assigned treatment or the default value
	 */
	@Override
	public int evaluateIntVariation(EntityID entityID, String subEnvironment, String featureFlagKey, int overrideDefaultValue, FeatureFlagParams featureFlagParams) {
		FeatureFlagVariation overrideDefaultVariation = DefaultFeatureFlagVariationFactory.createVariation(featureFlagKey, Integer.valueOf(overrideDefaultValue));
		FeatureFlagVariation featureFlagVariation = evaluateFeatureFlagWithType(entityID, subEnvironment, overrideDefaultVariation, featureFlagParams);
		return featureFlagVariation.getFeatureFlagVariationValue().getIntValue();
	}

	/**
	 * This will return a double variation value if the entity qualifies for and is assigned a treatment
	 * corresponding to a feature flag that is enabled in a subEnvironment
	 *
	 * @param entityID A composite id which represents a single entity for a feature flag
	 * @param subEnvironment Sub Environment name for which the feature flag is defined
	 * @param featureFlagKey Key value corresponding to a feature flag
	 * @param overrideDefaultValue override value
	 * @param featureFlagParams Additonal params that can be passed to give context
	 * @return a double variation value either from its assigned treatment or the default value
	 */
	@Override
	public double evaluateDoubleVariation(EntityID entityID, String subEnvironment, String featureFlagKey, double overrideDefaultValue, FeatureFlagParams featureFlagParams) {
		FeatureFlagVariation overrideDefaultVariation = DefaultFeatureFlagVariationFactory.createVariation(featureFlagKey, Double.valueOf(overrideDefaultValue));
		FeatureFlagVariation featureFlagVariation = evaluateFeatureFlagWithType(entityID, subEnvironment, overrideDefaultVariation, featureFlagParams);
		return featureFlagVariation.getFeatureFlagVariationValue().getDoubleValue();
	}

	/**
	 * This will return a JSON variation value if the entity qualifies for and is assigned a treatment
	 * corresponding to a feature flag that is enabled in a subEnvironment
	 *
	 * @param entityID A composite id which represents a single entity for a feature flag
	 * @param subEnvironment Sub Environment name for which the feature flag is defined
	 * @param featureFlagKey Key value corresponding to a feature flag
	 * @param overrideDefaultValue override value
	 * @param featureFlagParams Additonal params that can be passed to give context
	 * @return a JSON variation value either from its assigned treatment or the default value
	 */
	@Override
	public JsonNode evaluateJsonVariation(EntityID entityID, String subEnvironment, String featureFlagKey, JsonNode overrideDefaultValue, FeatureFlagParams featureFlagParams) {
		FeatureFlagVariation overrideDefaultVariation = DefaultFeatureFlagVariationFactory.createVariation(featureFlagKey, overrideDefaultValue);
		FeatureFlagVariation featureFlagVariation = evaluateFeatureFlagWithType(entityID, subEnvironment, overrideDefaultVariation, featureFlagParams);
		return featureFlagVariation.getFeatureFlagVariationValue().getJSONValue();
	}

	/**
	 * Looks up the experiment for the flag in the local cache first. If it is not found,
	 * the flag's default variation is returned; otherwise the flag is evaluated with a
	 * default variation of the experiment's variation type.
	 *
	 * @param entityID
	 * @param subEnvironment
	 * @param flagToBeEvaluated
	 * @param featureFlagParams  context
	 * @return the evaluated variation, or the default variation of the flag
	 */
	@Override
	@Deprecated
	public FeatureFlagVariation evaluateFeatureFlag(EntityID entityID, String subEnvironment, FeatureFlag flagToBeEvaluated, FeatureFlagParams featureFlagParams) {
		Objects.requireNonNull(flagToBeEvaluated,"Null FeatureFag passed to  getFeatureFlagVariation");

		IXPCacheManager cacheManager =  IXPCacheManager.getInstance();
		Cache<String, Long> featureFlagCache = cacheManager.getFeatureFlagCache();
		String featureFlagKey = flagToBeEvaluated.getKey();

		// The plain key takes priority. The prefixed key is consulted only when the plain key
		// misses and the prefix is non-blank.
		Long experimentId = featureFlagCache.getIfPresent(getKeyForFFCache(featureFlagKey, subEnvironment));
		// If dedupeprefix is present, then look for dedupePrefix_DEDUPED_expKey
		if (experimentId == null
				&& featureFlagParams != null
				&& featureFlagParams.getDedupePrefix() != null
				&& !featureFlagParams.getDedupePrefix().trim().isEmpty()) {
			String augmentedFeatureFlag = featureFlagParams.getDedupePrefix() + FF_PREFIX_KEY_SEPARATOR + featureFlagKey;
			experimentId = featureFlagCache.getIfPresent(getKeyForFFCache(augmentedFeatureFlag, subEnvironment));
		}
		// Experiment ids are stored as Long, but the experiment cache is looked up by int value.
		Experiment experiment =
				experimentId != null ? cacheManager.getExperimentCache().getIfPresent(experimentId.intValue()) : null;

		if (experiment == null) {
			FeatureFlagVariation featureFlagVariation = getDefaultFeatureFlagVariation(flagToBeEvaluated);
			LOG.info("event=FF_FETCH_EVALUATE_FF, message=DEFAULT_APIOVERRIDE_RETURNED, clientInfo={}, " +
									"isFFClientInitialized={}, entityId={}, ffKey={}, subEnv={}",
					clientInfo, this.isFeatureFlagsInitialized, entityID, flagToBeEvaluated.getKey(), subEnvironment);
			// A final copy is made for the anonymous map initializer, which captures it.
			final String subEnvStringFinal = subEnvironment;
			MonitoringServiceHolder.getMonitoringService().
					monitorDefaultAPIOverrideFFReturnedSuccess(new HashMap<String,String>(){{put("FFKey",
									flagToBeEvaluated.getKey());put("SubEnv", subEnvStringFinal);}});

			return featureFlagVariation;
		}

		// The cached experiment's variation type is used for the default. The typed path then
		// repeats the cache lookup itself.
		return evaluateFeatureFlagWithType(entityID, subEnvironment, createDefaultVariationWithType(flagToBeEvaluated, experiment.getVariationType()), featureFlagParams);
	}

	@Override
	public Map<String, FeatureFlagVariation> evaluateFeatureFlagsWithType(EntityID entityID, String subEnvironment,
			Collection<FeatureFlagVariation> flagsToBeEvaluated, FeatureFlagParams featureFlagParams) {
		// All argument and initialization checks run before the empty-collection shortcut. An
		// empty request on an uninitialized client still throws.
		Objects.requireNonNull(entityID, "entityID cannot be null");
		Objects.requireNonNull(subEnvironment, "subEnvironment cannot be null");
		Objects.requireNonNull(flagsToBeEvaluated, "The list of feature flag keys to be evaluated cannot be null");
		Objects.requireNonNull(clientInfo, "clientInfo is null. Feature Flag client was most likely not initialized");

		// When there is no usable prefix this stays the immutable empty map. That works only
		// because every put is guarded by the same non-blank prefix check.
		Map<String,String> dedupePrefixKeys;
		if (featureFlagParams != null
				&& featureFlagParams.getDedupePrefix() != null
				&& !featureFlagParams.getDedupePrefix().trim().isEmpty()) {
			dedupePrefixKeys = new HashMap<>();
		} else {
			dedupePrefixKeys = Collections.emptyMap();
		}

		if (flagsToBeEvaluated.isEmpty()) {
			return Collections.<String, FeatureFlagVariation>emptyMap();
		}		
		final Map<String, FeatureFlagVariation> featureFlagVariationMap = new HashMap<>();
		// For each feature flag, we obtain the experiment Id associated to it from the feature flag Cache
		// Then we group all the Experiment Ids based on their business unit in another map
		final Map<String, List<Integer>> experiments = new HashMap<>();

		IXPCacheManager m_cacheManager = IXPCacheManager.getInstance();

	
		Cache<String,Long> ffCache = m_cacheManager.getFeatureFlagCache();
		String featureFlagKey;
		String augmentedFeatureFlag;
		String augmentedFeatureFlagKey;
		for (FeatureFlagVariation flag : flagsToBeEvaluated) {
			// Null entries and entries with a null key are skipped and do not appear in the
			// result.
			if (flag == null) {
				continue;
			}
			featureFlagKey = flag.getFlagKey();
			if (featureFlagKey != null) {
				// Add the default value override immediately. If we cant find a
				// corresponding value in cache, this one will be used instead.
				Long expId = ffCache.getIfPresent(getKeyForFFCache(featureFlagKey, subEnvironment));
				// The caller's variation goes in first as the fallback. The experiment's default
				// treatment, and then a real assignment, may overwrite it in that order.
				featureFlagVariationMap.put(featureFlagKey,flag);
				// If dedupeprefix is present, then look for dedupePrefix_DEDUPED_expKey
				if (expId == null
						&& featureFlagParams != null
						&& featureFlagParams.getDedupePrefix() != null
						&& !featureFlagParams.getDedupePrefix().trim().isEmpty()) {
					augmentedFeatureFlag = featureFlagParams.getDedupePrefix() + FF_PREFIX_KEY_SEPARATOR + featureFlagKey;
					augmentedFeatureFlagKey = getKeyForFFCache(augmentedFeatureFlag, subEnvironment);
					expId = ffCache.getIfPresent(augmentedFeatureFlagKey);
					if (expId != null) {
						// The map is keyed by the prefixed name without the sub-environment part,
						// because it is matched later against the experiment key of the returned
						// treatment. Writes happen only under the same prefix condition that made
						// the map mutable.
						dedupePrefixKeys.put(augmentedFeatureFlag,flag.getFlagKey());
					}
				}
				if (expId != null) {
					Experiment fetchedExp = m_cacheManager.getExperimentCache().getIfPresent(expId.intValue());

					//validate if experiment is active
					if (fetchedExp != null && isExperimentActive(fetchedExp)) {
						// Retrieve experiments for current business unit
						List<Integer> eIds = experiments.get(fetchedExp.getBusinessUnit());
						// Experiment ids are grouped by business unit so that one assignment call
						// is made per unit rather than per flag.
						if (eIds == null) {
							eIds = new ArrayList<>();
						}
						eIds.add(fetchedExp.getId());
						experiments.put(fetchedExp.getBusinessUnit(), eIds);
						// Cached experiments must be ExperimentImpl here, or this cast throws
						// ClassCastException and aborts the whole batch.
						ExperimentImpl expImpl = (ExperimentImpl) fetchedExp;
						Treatment treatment = expImpl.getDefaultFFTreatment();
						if (treatment != null) {
							// The experiment's default treatment replaces the caller's override
							// and is marked as a default. It stays in place unless a positive-id
							// assignment arrives.
							featureFlagVariationMap.put(flag.getFlagKey(), DefaultFeatureFlagVariationFactory.createVariation(
									Integer.valueOf(treatment.getId()), fetchedExp.getKey(), treatment.getPayload(), fetchedExp.getVariationType(), true));
						}
					}
				}
			}
		}
		Map<String, Object> featureFlagContext = new HashMap<>();
		Map<String, Object> ffContext = featureFlagParams == null ? null : featureFlagParams.getContext();
		Credentials credentials = featureFlagParams == null ? null : featureFlagParams.getCredentials();

		if (ffContext != null) {
			for (String key : ffContext.keySet()) {
				featureFlagContext.put(key, ffContext.get(key));
			}
		}
		// Caller-supplied "os" and "device" entries take precedence. Only missing ones are filled
		// from the device, with "os" set to the integer API level.
		if (!featureFlagContext.containsKey("os")) {
			featureFlagContext.put("os", Build.VERSION.SDK_INT);
		}
		if (!featureFlagContext.containsKey("device")) {
			featureFlagContext.put("device", Build.DEVICE);
		}

		final List<Treatment> assignments = new ArrayList<>();
		// A null params object allows remote assignments. Local-only options are used only when
		// params explicitly disable remote evaluations.
		AssignmentParamsInternal assignmentParams = new AssignmentParamsInternal(AssignmentParams.builder()
				.assignmentOptions(featureFlagParams == null ? DEFAULT_FF_ASSIGNMENT_OPTIONS : featureFlagParams.areRemoteEvaluationsEnabled() ? DEFAULT_FF_ASSIGNMENT_OPTIONS : LOCAL_FF_ASSIGNMENT_OPTIONS)
				.contextMap(featureFlagContext)
				.credentials(credentials)
				.build());
		// Marks the assignment as a feature flag request.
		assignmentParams.setFFRequest(true);
		for (String businessArea : experiments.keySet()) {
			// Call the feature flag evaluation on each business unit's experiment Ids
			try {
				AssignmentFilter filter = AssignmentFilter.builder()
                        .experimentIds(experiments.get(businessArea))
                        .build();
				// This requires the factory-supplied client to be an IXPClientImpl. Otherwise the
				// cast throws ClassCastException.
				List<Treatment> assignment = ((IXPClientImpl)client).getAssignmentInternal(businessArea, entityID,
						AssignmentParamsWithFilter.builder()
								.assignmentFilter(filter)
								.assignmentParams(assignmentParams)
								.build());
				if (!assignment.isEmpty()) {
					assignments.addAll(assignment);
				}
			} catch (AssignmentException e) {
				LOG.info("event=FF_FETCH_WITH_TYPE, message=FLAG_RETRIEVAL_FAILED, clientInfo={}, entityId={}, exception={}",
						clientInfo, entityID, e);
			}
		}

		for (Treatment treatment : assignments) {
			// Only treatments with a positive id overwrite the map. Any other id leaves the
			// default entry as it is.
			if (treatment.getId() > 0) {
				try {
					Experiment experiment = treatment.getExperiment();

					// Map a deduped experiment key back to the requested flag key
					String featureFlag = experiment.getKey();
					// Deduped experiments carry the prefixed name as their key. This maps that key
					// back to the caller's flag key so the result overwrites the right map entry.
					// Without a prefix the map is empty and the experiment key is used as is.
					if(dedupePrefixKeys.get(featureFlag) != null ) {
						featureFlag = dedupePrefixKeys.get(featureFlag);
					}

					// The variation records the experiment key, not the requested flag key. It is
					// flagged as non-default.
					featureFlagVariationMap.put(featureFlag, DefaultFeatureFlagVariationFactory.createVariation(
							Integer.valueOf(treatment.getId()), experiment.getKey(), treatment.getPayload(), experiment.getVariationType(), false));
				} catch (ExperimentNotInCacheException e) {
					LOG.info("event=FF_FETCH_WITH_TYPE, message=FLAG_NOT_IN_CACHE, clientInfo={}, " +
									"isFFClientInitialized={}, entityId={}, flagID={}",
							clientInfo, this.isFeatureFlagsInitialized, entityID, treatment.getId());
				}
			}
		}

		// This counts the flags still holding a default rather than an assigned variation. For
		// example, 5 requested flags with 3 returned treatments give 2. The count also includes
		// treatments with non-positive ids. It can be zero or negative, and only a positive count
		// is logged and monitored.
		int numDevolvedES = featureFlagVariationMap.size() - assignments.size();
		if ( numDevolvedES > 0 ) {
			LOG.info("event=FF_FETCH_EVALUATE_FFS_WITH_TYPE, message=DEFAULT_RETURNED, clientInfo={}, isFFClientInitialized={}, entityId={}" +
							"subEnv={}",
					clientInfo, this.isFeatureFlagsInitialized, entityID, subEnvironment);

			final String subEnvString = subEnvironment;
			MonitoringServiceHolder.getMonitoringService().
					monitorBatchDefaultAPIOverrideFFReturnedSuccess(numDevolvedES,new HashMap<String,String>(){{put("SubEnv",subEnvString);}});
		}

		return featureFlagVariationMap;
	}

	/**
	 * This will return whether a given feature flag is active or not
	 *
	 * @param featureFlagKey
	 * @param subEnvironment
	 * @return true if the flag's experiment is cached, running and within its start and end time
	 */
	@Override
	public boolean isFeatureFlagKeyActive(String featureFlagKey, String subEnvironment) {

		IXPCacheManager m_cacheManager = IXPCacheManager.getInstance();
		boolean isActive = false;
		// This uses only the exact key. Dedupe-prefixed entries are not consulted when checking
		// activity.
		Long eId = m_cacheManager.getFeatureFlagCache().getIfPresent(getKeyForFFCache(featureFlagKey, subEnvironment));
		if (eId == null) {
			return isActive;
		}
		Integer experimentId = eId.intValue();

		Experiment fetchedExp = IXPCacheManager.getInstance().getExperimentCache().getIfPresent(experimentId);

		//validate if experiment is active
		if (fetchedExp != null && isExperimentActive(fetchedExp)) {
			isActive = true;
		}
		return isActive;
	}

	/**
	 * This will construct the feature flag tracking data for the request
	 *
	 * @param entityID
	 * @param featureFlagKey
	 * @param subEnvironment
	 * @param featureFlagVariation
	 */
	@Override
	public void trackFeatureFlagRequest(EntityID entityID, String featureFlagKey, String subEnvironment, FeatureFlagVariation featureFlagVariation) {


		int featureFlagId;
		IXPCacheManager m_cacheManager = IXPCacheManager.getInstance();

		//To get the feature flag Id
		Long eId = m_cacheManager.getFeatureFlagCache().getIfPresent(getKeyForFFCache(featureFlagKey, subEnvironment));
		if (eId == null) {
			LOG.warn("event=FF_TRACK, message=FF_KEY_NOT_FOUND, clientInfo={}, isFFClientInitialized={}, " +
							"entityId={}, ffKey={}, subEnv={} ",
					clientInfo, this.isFeatureFlagsInitialized, entityID, featureFlagKey, subEnvironment);
			return;
		}

		featureFlagId = eId.intValue();

		Experiment fetchedExp = m_cacheManager.getExperimentCache().getIfPresent(featureFlagId);
		// When the experiment is no longer cached, the fields fall back to NOT_AVAILABLE or -1. A
		// variation without an id also records -1.
		final QualificationInfo info = new QualificationInfo.Builder()
				.withAId(fetchedExp != null ? fetchedExp.getAssignmentIdTypeDetail().getIdForAssignment(entityID) : IXPClientImpl.NOT_AVAILABLE)
				.withXid(featureFlagId)
				.withXtype(ExperimentTypeEnum.FEATURE_FLAG)
				.withEv(fetchedExp != null ? fetchedExp.getVersion() : -1)
				.withTid(featureFlagVariation.getId() != null ? featureFlagVariation.getId().intValue() : -1)
				.build();

		AssignmentTrackingData.Builder builder = new AssignmentTrackingData.Builder()
				.withTxid(extractOrGenerateTransId())
				.withInfo(clientInfo.toString())
				.withEid(entityID)
				.withBu(fetchedExp != null ? fetchedExp.getBusinessUnit():IXPClientImpl.NOT_AVAILABLE)
				.withTs(System.currentTimeMillis())
				.withAt(fetchedExp != null ? fetchedExp.getVariationType().name() : IXPClientImpl.NOT_AVAILABLE)
				.withCntry(fetchedExp != null ? Arrays.asList(fetchedExp.getCountry()) : Collections.<String>emptyList())
				.withApp(fetchedExp != null ? Arrays.asList(fetchedExp.getApplication()):Collections.<String>emptyList())
				.withEf(Arrays.asList(featureFlagId))
				.withQis(Collections.singleton(info));
		builder.build();

	}

	@Override
	@Deprecated
	public Map<String, FeatureFlagVariation> evaluateFeatureFlags(EntityID entityId, String subEnv, Collection<FeatureFlag> featureFlags, FeatureFlagParams ffParams) {
		// A null or empty collection returns an empty map without the initialization checks.
		if (featureFlags == null || featureFlags.isEmpty()) {
			return Collections.<String, FeatureFlagVariation>emptyMap();
		}

		IXPCacheManager cacheManager =  IXPCacheManager.getInstance();
		Cache<String, Long> featureFlagCache = cacheManager.getFeatureFlagCache();
		List<FeatureFlagVariation> defaultFlags = new ArrayList<>(featureFlags.size());

		for (FeatureFlag flag : featureFlags) {
			Long experimentId = featureFlagCache.getIfPresent(getKeyForFFCache(flag.getKey(), subEnv));
			Experiment experiment =
					experimentId != null ? cacheManager.getExperimentCache().getIfPresent(experimentId.intValue()) : null;

			if (experiment == null) {
				FeatureFlagVariation featureFlagVariation = getDefaultFeatureFlagVariation(flag);
				defaultFlags.add(featureFlagVariation);

			} else {
				// The default is typed from the cached experiment. Flags without one use their
				// cached plain default.
				defaultFlags.add(createDefaultVariationWithType(flag, experiment.getVariationType()));
			}
		}

		// The batch evaluation does the actual lookups and assignments on these defaults.
		return evaluateFeatureFlagsWithType(entityId, subEnv, defaultFlags, ffParams);
	}

	/**
	 * Evaluates a single feature flag, falling back to the given variation when no
	 * assignment can be made.
	 */
	private FeatureFlagVariation evaluateFeatureFlagWithType(EntityID entityID, String subEnvironment, FeatureFlagVariation featureFlagVariation, FeatureFlagParams featureFlagParams) {

		// These checks run before any lookup. An uninitialized client therefore throws
		// NullPointerException rather than returning the default.
		Objects.requireNonNull(entityID, "entityID cannot be null");

		Objects.requireNonNull(subEnvironment, "subEnvironment cannot be null");

		Objects.requireNonNull(clientInfo, "clientInfo is null. Feature Flag client was most likely not initialized");

		IXPCacheManager m_cacheManager = IXPCacheManager.getInstance();
		Cache<String,Long> featureFlagCache = m_cacheManager.getFeatureFlagCache();
		String featureFlagKey = featureFlagVariation.getFlagKey();
		// The exact key is tried first and the dedupe-prefixed key only as a fallback. A blank or
		// whitespace-only prefix is ignored.
		Long eId = featureFlagCache.getIfPresent(getKeyForFFCache(featureFlagKey, subEnvironment));
		// If the regular flag is not found, then try to look for the dedupe prefix entry
		if (eId == null
				&& featureFlagParams != null
				&& featureFlagParams.getDedupePrefix() != null
				&& !featureFlagParams.getDedupePrefix().trim().isEmpty()) {
			String augmentedFeatureFlag = featureFlagParams.getDedupePrefix() + FF_PREFIX_KEY_SEPARATOR + featureFlagKey;
			eId = featureFlagCache.getIfPresent(getKeyForFFCache(augmentedFeatureFlag, subEnvironment));
		}
		// With no cached experiment id, the caller's variation is returned without any assignment
		// call.
		if (eId == null) {
			LOG.info("event=EVAL_FF_WITH_TYPE, message=APIOVERRIDE_RETURNED_EXPT_NOT_FOUND, clientInfo={}, " +
							"isFFClientInitialized={}, entityId={}, ffKey={}, subEnv={}",
						clientInfo, this.isFeatureFlagsInitialized, entityID, featureFlagKey, subEnvironment);
			final String featureFlagKeyFinal = featureFlagKey;
			final String subEnvironmentFinal = subEnvironment;

			MonitoringServiceHolder.getMonitoringService().
					monitorDefaultAPIOverrideFFReturnedSuccess(new HashMap<String,String>(){{put("FFKey",featureFlagKeyFinal);
						put("SubEnv",subEnvironmentFinal);}});
			return featureFlagVariation;
		}

		Map<String, Object> featureFlagContext = new HashMap<>();
		Map<String, Object> ffContext = featureFlagParams == null ? null : featureFlagParams.getContext();
		Credentials credentials = featureFlagParams == null ? null : featureFlagParams.getCredentials();

		if (ffContext != null) {
			for (String key : ffContext.keySet()) {
				featureFlagContext.put(key, ffContext.get(key));
			}
		}
		if (!featureFlagContext.containsKey("os")) {
			featureFlagContext.put("os", Build.VERSION.SDK_INT);
		}
		if (!featureFlagContext.containsKey("device")) {
			featureFlagContext.put("device", Build.DEVICE);
		}

		try {
			AssignmentParamsInternal assignmentParams = new AssignmentParamsInternal(AssignmentParams.builder()
					.assignmentOptions(featureFlagParams == null ? DEFAULT_FF_ASSIGNMENT_OPTIONS : featureFlagParams.areRemoteEvaluationsEnabled() ? DEFAULT_FF_ASSIGNMENT_OPTIONS : LOCAL_FF_ASSIGNMENT_OPTIONS)
					.contextMap(featureFlagContext)
					.credentials(credentials)
					.build());
			assignmentParams.setFFRequest(true);
			// A single experiment is evaluated by its id, without the business-unit grouping used
			// in the batch path.
			Treatment treatment = ((IXPClientImpl)client).getAssignmentInternal(eId.intValue(), entityID, assignmentParams);
			// Any non-negative id counts as an assignment. A negative id means the entity got no
			// treatment.
			if (treatment.getId() >= 0) {
				// This looks in the evicted cache as well, so an experiment evicted after the id
				// lookup can still supply its variation type.
				Experiment experiment = getExperiment(treatment.getExperimentId());
				return DefaultFeatureFlagVariationFactory.createVariation(Integer.valueOf(treatment.getId()), featureFlagVariation.getFlagKey(), treatment.getPayload(),
						experiment.getVariationType(), false);
			} else {
				// "NOT_IN_EXPT" returns the experiment's default treatment when one exists. Any
				// other negative result, or a missing default treatment, falls through to the
				// caller's variation.
				if (treatment.getTreatmentName().equals("NOT_IN_EXPT")) {
					ExperimentImpl expImpl = (ExperimentImpl) treatment.getExperiment();
					Treatment treatmentImpl = expImpl.getDefaultFFTreatment();
					if (treatmentImpl != null) {
						Experiment experiment = getExperiment(treatmentImpl.getExperimentId());
						FeatureFlagVariation ffVariation =
								DefaultFeatureFlagVariationFactory.createVariation(Integer.valueOf(treatmentImpl.getId()),
										featureFlagVariation.getFlagKey(), treatmentImpl.getPayload(), experiment.getVariationType(), true);
						LOG.info("event=EVAL_FF_WITH_TYPE, message=DEFAULT_VAR_RETURNED_NIE, clientInfo={}, entityId={}, ffKey={}, subEnv={}",
								clientInfo, entityID, featureFlagKey, subEnvironment);

						final String featureFlagKeyFinal = featureFlagKey;
						final String subEnvironmentFinal = subEnvironment;
						MonitoringServiceHolder.getMonitoringService().monitorDefaultFFReturnedSuccess(new HashMap<String,String>(){{put("FFKey",featureFlagKeyFinal);
							put("SubEnv",subEnvironmentFinal);}});
						return ffVariation;
					}
				}
				// Otherwise the passed-in variation is returned
			}
		} catch (AssignmentException e) {
			// An assignment failure is logged and monitored, and then the caller's variation is
			// returned.
			LOG.info("event=EVAL_FF_WITH_TYPE, message=FLAG_RETRIEVAL_BY_KEY_FAILED, clientInfo={}, entityId={}, exception={}",
					clientInfo, entityID, e);

			final String featureFlagKeyFinal = featureFlagKey;
			final String subEnvironmentFinal = subEnvironment;

			MonitoringServiceHolder.getMonitoringService().
					monitorDefaultAPIOverrideFFReturnedSuccess(new HashMap<String,String>(){{put("FFKey",featureFlagKeyFinal);
						put("SubEnv",subEnvironmentFinal);}});
		}
		return featureFlagVariation;
	}

	private FeatureFlagVariation getDefaultFeatureFlagVariation(FeatureFlag flagToBeEvaluated) {
		// Defaults are cached per FeatureFlag, according to its equals and hashCode, so repeated
		// misses reuse one variation object.
		FeatureFlagVariation variation = ffKeyToDefaultMap.get(flagToBeEvaluated);
		if (variation == null) {
			ffKeyToDefaultMap.put(flagToBeEvaluated,
					DefaultFeatureFlagVariationFactory.createVariation(flagToBeEvaluated.getKey(), flagToBeEvaluated.getDefaultValue()));
			variation = ffKeyToDefaultMap.get(flagToBeEvaluated);
		}
		return variation;
	}

	private FeatureFlagVariation createDefaultVariationWithType(
			FeatureFlag flagToBeEvaluated,
			VariationTypeEnum variationType
	) {
		// The null id and IS_DEFAULT mark this as an unassigned default of the given variation
		// type.
		return DefaultFeatureFlagVariationFactory
				.createVariation(
						null,
						flagToBeEvaluated.getKey(),
						flagToBeEvaluated.getDefaultValue(),
						variationType,
						IS_DEFAULT
				);
	}

	private boolean hasExperimentStartTimeElapsed(Experiment experiment) {
		// The comparison is strict. At exactly the start millisecond the experiment is not yet
		// active.
		Long startTimeStamp = experiment.getStartTime().getTime();
		return System.currentTimeMillis() > startTimeStamp;
	}

	private boolean hasExperimentEndTimeElapsed(Experiment experiment) {
		// The comparison is strict. At exactly the end millisecond the experiment is still active.
		Long addTimeStamp = experiment.getEndTime().getTime();
		return System.currentTimeMillis() > addTimeStamp;
	}

	private boolean isExperimentActive(Experiment fetchedExp) {
		// An experiment is active only if it has started, has not ended and is RUNNING. Null start
		// or end times throw NullPointerException before the status is checked.
		return hasExperimentStartTimeElapsed(fetchedExp) && !hasExperimentEndTimeElapsed(fetchedExp) && fetchedExp.getExperimentStatus().equals(ExperimentStatusEnum.RUNNING);
	}

	/**
	 * Given an experiment Id, fetch the experiment related to it from the experiment cache.
	 * If not found in regular Experiment cache, look inside evicted experiments cache as well.
	 * @param experimentId
	 * @return
	 */
	public Experiment getExperiment(int experimentId) {
		IXPCacheManager manager = IXPCacheManager.getInstance();
		// The regular cache is tried first and the evicted cache second. Null is returned when the
		// id is in neither.
		Experiment result = manager.getExperimentCache().getIfPresent(experimentId);
		if (result == null) {
			result = manager.getEvictedExperimentCache().getIfPresent(Integer.valueOf(experimentId));
		}
		return result;
	}

	private String extractOrGenerateTransId(){
		// An existing non-empty "intuit_tid" in the MDC is reused. Otherwise a new id is generated
		// and stored there, so later calls on the same thread share it.
		if (MDC.get("intuit_tid") == null || MDC.get("intuit_tid").isEmpty()) {
			Random random = new Random();
			UUID uuid =  new UUID(random.nextLong(), random.nextLong());
			String transId = uuid.toString();
			MDC.put("intuit_tid", transId);
			return transId;
		}
		else {
			return MDC.get("intuit_tid");
		}
	}
}
