/*
 * Holds the settings an SDK client reads: an environment that locates the remote services, polling
 * and tracking-flush settings, pluggable service implementations, cache options, retry properties,
 * and connection and read timeouts. Instances are made by IXPConfigBuilder, either in code through
 * builder() or toBuilder(), or from JSON, because Jackson deserializes through that builder.
 * build() fills a flagged setting from its default_ helper only when its builder method was never
 * called, so an explicit 0, false or null set there is kept. After construction, plain setters can
 * still change fields, and registerDataProvider adds per-application TargetingService entries to a
 * registry keyed by the lower-cased application id. Each remote URI getter derives its value from
 * environment on every call and returns null when no environment is set.
 */
package com.intuit.identity.exptplatform.sdk.client;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.intuit.identity.exptplatform.assignment.IXPCacheManager;
import com.intuit.identity.exptplatform.assignment.TagDataService;
import com.intuit.identity.exptplatform.enums.ConfigEnvironmentEnum;
import com.intuit.identity.exptplatform.sdk.engine.ExperimentDataService;
import com.intuit.identity.exptplatform.sdk.engine.RemoteAssignmentService;
import com.intuit.identity.exptplatform.sdk.engine.TargetingDataProviderRegistry;
import com.intuit.identity.exptplatform.sdk.failsafe.DefaultClientInitRetryProperties;
import com.intuit.identity.exptplatform.sdk.failsafe.DefaultGetTagsRetryProperties;
import com.intuit.identity.exptplatform.sdk.failsafe.DefaultMonitoringServiceRetryProperties;
import com.intuit.identity.exptplatform.sdk.failsafe.DefaultPersistenceServiceRetryProperties;
import com.intuit.identity.exptplatform.sdk.failsafe.DefaultRefreshRetryProperties;
import com.intuit.identity.exptplatform.sdk.failsafe.DefaultTrackingServiceRetryProperties;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;
import lombok.Getter;

import java.net.URI;
import java.util.Map;
import java.util.Objects;

/**
 * <b>IXPConfig</b> is the configuration class used by IXPClient instances.
 * <br>
 * <br><b>environment:</b><br>
 *  The environment from which the remote service URIs (Experiment Data Service, Persistence Assignment Service,
 *  tracking, monitoring, ...) are derived.
 * <br>
 * <br><b>pollForUpdates:</b><br>
 *  Boolean value indicating whether or not IXP should poll for updates to Experimentation data. The default value is true.
 *  <br>
 * <br><b>pollingInterval:</b><br>
 *  The interval at which to poll for updates to Experiment Data.<br>
 * <br>
 * <br><b>experimentDataService:</b><br>
 *  An implementation of the Experiment Data interface, used to fetch Experiment data.<br>
 * <br>
 * <br><b>remoteAssignmentService:</b><br>
 *  An implementation of the remote assignment service, which fetches and saves persisted assignments.<br>
 * <br><b>experimentDataProvider:</b><br>
 *  Provider of pre-set configured experiment data.<br>
 * <br>
 * <br><b>flushMessagesInterval:</b><br>
 *  The interval at which to flush messages to the remote tracking service.<br>
 * <br> 
 * <br><b>maxTrackingContentLength:</b><br>
 *  Threshold for the tracking content length.<br>
 *  The default value is 800 * 1024.<br>
 * <br>
 * <br><b>flushSize:</b><br>
 *  The size at which to trigger the processing of a batch of messages. The default value is 250 records.<br>
 * <br> 
 * <br><b>trackingService:</b><br>
 *  An implementation of the tracking interface for handling the processing of tracking messages.
 * <br> 
 * <br><b>cacheScope:</b><br>
 *  Flag indicating the scope of the cache.
 * <br> 
 * <br><b>cachingProvider:</b><br>
 *  The name of a JCache caching provider. By default this is null. When set, it is also registered
 *  with the <code>IXPCacheManager</code>.
 * <br>
 * <br><b>disableCacheInitialization:</b> <br>
 * Determines whether the IXP SDK should load its cache manager. Default is set to false.<br>
 * <br>
 * <br><b>enableRetriesAndCircuitBreakers:</b> <br>
 * Flag to enable Retry and Circuit Breaker feature. Default is set to false.<br> 
 * <br>
 * <br><b>refreshRetryProperties:</b> <br>
 * Retry for refresh Experiment and Config attributes from Data Service<br>
 * <br>
 * <br><b>clientInitializationRetryProperties:</b> <br>
 * Retry for Client initialization and associated EXD, Persistence Service calls<br>
 * <br>
 * <br><b>trackingServiceRetryProperties:</b> <br>
 * Retry Properties for Track message, ErrorCode API calls<br>
 * <br>
 * <br><b>persistenceServiceRetryProperties:</b> <br>
 * Retry Properties for Persistence Assignments API calls<br>
 * <br>
 * <br><b>monitoringService:</b><br>
 *  The implementation of the MonitoringService.
 * <br>
 * <br><b>monitoringSvcRetryProperties:</b> <br>
 * Retry for Monitoring API calls<br>
 * <br>
 * <br><b>dataServiceCXTimeout:</b><br>
 * The connection timeout in milliseconds for the EXD client.<br>
 * The default value is <code>5000</code>.<br>
 * <br>
 * <br><b>trackingSvcCXTimeout:</b><br>
 * Corresponds to the connection timeout configuration for
 * TSS client.
 * The default value is <code>5000</code>.
 * <br>
 * <br><b>persistentAsgmtSvcCXTimeout:</b><br>
 * Corresponds to the connection timeout configuration for
 * PAS client.
 * The default value is <code>5000</code>.
 * <br>
 * <br><b>tagDataSvcCXTimeout:</b><br>
 * Corresponds to the connection timeout configuration for
 * TaggedID client. The default value is <code>5000</code>.
 * <br>
 * <br><b>dataServiceReadTimeout:</b><br>
 * Corresponds to the read timeout configuration for
 * EXD client.
 * The default value is <code>5000</code>.
 * <br>
 * <br><b>trackingServiceReadTimeOut:</b><br>
 * Corresponds to the read timeout configuration for
 * TSS client.
 * The default value is <code>10000</code>.
 * <br> 
 * <br><b>persistentAsgmtSvcReadTimeout:</b><br>
 * Corresponds to the read timeout configuration for
 * PAS client.
 * <br>The default value is <code>5000</code>.
 * <br> 
 * <br><b>tagDataSvcReadTimeout:</b><br>
 * Corresponds to the read timeout configuration for
 * TaggedId client.
 * <br>The default value is <code>5000</code>.
 * <br>
 * <br><b>logSegmentationEvalErrorsAsWarning:</b><br>
 * Determines whether segmentation evaluation errors should be logged as WARNING or ERROR
 * <br>
 */
@JsonPropertyOrder({"clientInfo","environment", "pollForUpdates", "pollingInterval",
    "remoteAssignmentService", "experimentDataService", "experimentDataProvider", "tagDataService", "trackingService",
	"flushMessagesInterval", "flushSize", "maxTrackingContentLength", "cacheScope", "cachingProvider", "remoteCachingURL", "disableCacheInitialization",
    "enableRetriesAndCircuitBreakers", "refreshRetryProperties", "clientInitializationRetryProperties",
    "trackingServiceRetryProperties", "persistenceServiceRetryProperties", "getTagsRetryProperties", "monitoringService", "monitoringSvcRetryProperties",
    "dataServiceCXTimeout", "trackingSvcCXTimeout", "persistentAsgmtSvcCXTimeout", "tagDataSvcCXTTimeout", "dataServiceReadTimeout", "trackingServiceReadTimeOut",
    "persistentAsgmtSvcReadTimeout", "logSegmentationEvalErrorsAsWarning", "tagDataSvcReadTimeout",
    "useXASForRemoteAttributesFetch", "remoteCDNExperimentDataServiceURI"})
@JsonDeserialize(builder = IXPConfig.IXPConfigBuilder.class)
public class IXPConfig {

	// Lombok generates getClientInfo, and setClientInfo below lets a caller attach client details
	// after build; equals and hashCode both include this value.
	@Getter
	ClientInfo clientInfo;

	// The remote URI getters below read this on every call. The builder turns an explicit null
	// into PRE_PROD. If the builder's environment method is never called, this stays null, every
	// derived URI is null and enableCDN defaults to false.
	@Getter
	ConfigEnvironmentEnum environment;

	// This field has no Lombok getter; isPollForUpdates below exposes it. The builder field starts
	// at true, so a built config polls unless pollForUpdates(false) is called.
	boolean pollForUpdates;

	// There is no default_ helper for this value, so a built config holds 0 unless pollingInterval
	// is called; flushMessagesInterval behaves the same way.
	@Getter
	int pollingInterval;

	@Getter
	RemoteAssignmentService remoteAssignmentService;
	@Getter 
	ExperimentDataService experimentDataService;
	@Getter
	TagDataService tagDataService;

	@Getter
	ExperimentDataProvider experimentDataProvider;

	@Getter
	int flushMessagesInterval;

	// The default for this value sits in the builder's field initializer, not in a default_
	// helper, so no $set flag is involved. Any int, including 0 or a negative number, is stored
	// without a check.
	@Getter
	int flushSize;

	// The builder initializer computes 800 * 1024 = 819200. As with flushSize, the initial builder
	// value serves as the default.
	@Getter
	int maxTrackingContentLength;

	@Getter
	TrackingService trackingService;

	@Getter
	CacheScope cacheScope;

	// Lombok names the getter isEnableRetriesAndCircuitBreakers, which is the form equals and
	// hashCode call. When the builder method is never called,
	// default_enableRetriesAndCircuitBreakers supplies false.
	@Getter
	boolean enableRetriesAndCircuitBreakers;

	// Each RetryProperties field comes from its Default...RetryProperties.buildProperties() helper
	// only when the matching builder method was never called. Passing null to that builder method
	// keeps null, because only the $set flag decides.
	@Getter
	RetryProperties refreshRetryProperties;

	@Getter
	RetryProperties clientInitializationRetryProperties;

	@Getter
	RetryProperties trackingServiceRetryProperties;

	@Getter
	RetryProperties persistenceServiceRetryProperties;

	// Lombok's getter for this field is getGetTagsRetryProperties, the name that equals, hashCode
	// and toString call.
	@Getter
	RetryProperties getTagsRetryProperties;

	@Getter
	MonitoringService monitoringService;

	// The same value goes by three names: the field and its Lombok getter
	// getMonitoringSvcRetryProperties, the setter setMonitoringServiceRetryProperties, and the
	// builder method monitoringSvcRetryProperties. Its default comes from
	// DefaultMonitoringServiceRetryProperties.
	@Getter
	RetryProperties monitoringSvcRetryProperties;

	// Each timeout falls back to its default_ helper only when its builder method was never
	// called. An explicit 0 set on the builder survives build unchanged.
	@Getter
	int dataServiceCXTimeout;

	@Getter
	int tagDataSvcReadTimeout;

	@Getter
	int tagDataSvcCXTimeout;

	@Getter
	int trackingSvcCXTimeout;

	@Getter
	int persistentAsgmtSvcCXTimeout;

	@Getter
	int dataServiceReadTimeout;

	// The capital O in TimeOut repeats in the getter, setter, builder method and JSON property
	// name. Renaming one of them breaks the match with the others.
	@Getter
	int trackingServiceReadTimeOut;

	@Getter
	int persistentAsgmtSvcReadTimeout;

	// Null means no provider was named. A non-null value here has already been passed to
	// IXPCacheManager.setCacheProvider by the builder method or setter that stored it.
	@Getter
	String cachingProvider;

	// This field has no Lombok getter. isCacheInitDisabled reads it under the JSON name,
	// disableCacheInitialization(boolean) writes it, and an unset builder leaves it false.
	boolean disableCacheInitialization;

	// Maps lower-cased application ids to TargetingService instances. JsonIgnore keeps it out of
	// serialized output. Built instances always get a non-null registry, but registerDataProvider
	// still creates one lazily if this field is null.
	@JsonIgnore
	TargetingDataProviderRegistry targetingDataProviderRegistry;

	// Unless the builder's enableCDN is called, build sets this to true only for
	// ConfigEnvironmentEnum.PROD. For example, PRE_PROD or a null environment gives false.
	@Getter
	boolean enableCDN;

	// The builder starts this at false and has no $set flag for it, because the unset value and
	// the default are the same.
	@Getter
	boolean enableOfflineRemoteAssignments;

	public boolean isPollForUpdates() {
		return this.pollForUpdates;
	}

	// Gives the flag the JSON name disableCacheInitialization, which matches the builder method
	// Jackson calls on read, so a serialize-then-deserialize round trip keeps the flag.
	@JsonGetter("disableCacheInitialization")
	public boolean isCacheInitDisabled() {
		return this.disableCacheInitialization;
	}

	// Derived from environment on every call rather than stored, so a later setEnvironment also
	// changes what this returns. JsonIgnore keeps derived URIs out of JSON, since the builder has
	// no methods that could read them back.
	@JsonIgnore
	public URI getRemoteExperimentDataServiceURI() {
		return this.environment != null ? this.environment.getDataServiceURI() : null;
	}

	@JsonIgnore
	public URI getConfigBaseURI() {
		return this.environment != null ? this.environment.getConfigBaseURI() : null;
	}

	@JsonIgnore
	public URI getRemoteExperimentPersistenceServiceURI() {
		return this.environment != null ? this.environment.getPASURI() : null;
	}

	@JsonIgnore
	public URI getRemoteFFServiceURI() {
		return this.environment != null ? this.environment.getFFURI() : null;
	}

	@JsonIgnore
	public URI getTagDataServiceURI() {
		return this.environment != null ? this.environment.getTaggedIdURI() : null;
	}

	@JsonIgnore
	public URI getRemoteTrackingURI() {
		return this.environment != null ? this.environment.getTrackingServiceURI() : null;
	}

	@JsonIgnore
	public URI getRemoteFFTrackingURI() {
		return this.environment != null ? this.environment.getFFTrackingURI() : null;
	}

	@JsonIgnore
	public URI getRemoteEventTrackingURI() {
		return this.environment != null ? this.environment.getEventTrackingURI() : null;
	}

	// getRemoteMonitoringURI goes into hashCode and toString. equals matches it indirectly,
	// because it compares environment, the value this URI is derived from.
	@JsonIgnore
	public URI getRemoteMonitoringURI() {
		return this.environment != null ? this.environment.getMonitoringURI() : null;
	}

	// Returns the CDN endpoint whatever the value of enableCDN; choosing whether to use it is left
	// to whoever reads this config.
	@JsonIgnore
	public URI getCDNExperimentDataServiceURI() {
		return this.environment != null ? this.environment.getCDNDataServiceURI() : null;
	}

	// Declared among the methods. The builder leaves it false unless
	// logSegmentationEvalErrorsAsWarning(true) is called, and no default_ helper exists for it.
	boolean logSegmentationEvalErrorsAsWarning;

	// Binds this getter to the JSON name logSegmentationEvalErrorsAsWarning, the same name as the
	// builder method, so the flag survives a JSON round trip.
	@JsonProperty("logSegmentationEvalErrorsAsWarning")
	public boolean isSegmentationErrorsLoggedAsWarning() {
		return this.logSegmentationEvalErrorsAsWarning;
	}

	// Looks up by appId.toLowerCase(), matching how registerDataProvider stores keys, so
	// getDataProvider("MyApp") finds a provider registered under "myapp". Returns null when there
	// is no registry. Once a registry exists, a null appId throws NullPointerException.
	public TargetingService getDataProvider(String appId) {
		if(targetingDataProviderRegistry == null) {
			return null;
		} else {
			return targetingDataProviderRegistry.getTargetingService(appId.toLowerCase());
		}
	}

	public ExperimentDataProvider getExperimentDataProvider() {
		return this.experimentDataProvider;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}

	// The Boolean parameter is unboxed into a primitive field, so passing null throws
	// NullPointerException; setEnableOfflineRemoteAssignments behaves the same way. Calling this
	// after build replaces the PROD-based default.
	public void setEnableCDN(Boolean enableCDN) {
		this.enableCDN = enableCDN;
	}

	public void setEnableOfflineRemoteAssignments(Boolean enableOfflineRemoteAssignments) {
	    this.enableOfflineRemoteAssignments = enableOfflineRemoteAssignments;
	}

	// Unlike the builder method, this stores a null exactly as given instead of using PRE_PROD,
	// which makes every derived URI null. enableCDN is not recomputed for the new environment.
	public void setEnvironment(ConfigEnvironmentEnum environment) {
		this.environment = environment;
	}

	public void setPollForUpdates(boolean pollForUpdates) {
		this.pollForUpdates = pollForUpdates;
	}

	public void setPollingInterval(int pollingInterval) {
		this.pollingInterval = pollingInterval;
	}

	public void setRemoteAssignmentService(RemoteAssignmentService pas) {
		this.remoteAssignmentService = pas;
	}

	public void setExperimentDataService(ExperimentDataService experimentDataService) {
		this.experimentDataService = experimentDataService;
	}

	public void setTagDataService(TagDataService tagDataService) {
		this.tagDataService = tagDataService;
	}

	public void setExperimentDataProvider(ExperimentDataProvider experimentDataProvider) {
		this.experimentDataProvider = experimentDataProvider;
	}

	public void setTrackingService(TrackingService trackingService) {
		this.trackingService = trackingService;
	}

	public void setFlushMessagesInterval(int flushMessagesInterval) {
		this.flushMessagesInterval = flushMessagesInterval;
	}

	public void setMaxTrackingContentLength(int maxTrackingContentLength) {
		this.maxTrackingContentLength = maxTrackingContentLength;
	}

	public void setFlushSize(int size) {
		this.flushSize = size;
	}

	public void setCacheScope(CacheScope cacheScope) {
		this.cacheScope = cacheScope;
	}

	// A null clears only this field. A non-null name is also sent to the static
	// IXPCacheManager.setCacheProvider, so its effect is not limited to this config instance.
	public void setCachingProvider(String cachingProvider) {
	    if (cachingProvider == null) {
	        this.cachingProvider = null;
        } else {
            this.cachingProvider = cachingProvider;
            IXPCacheManager.setCacheProvider(cachingProvider);
        }
	}

	// JsonSetter binds the disableCacheInitialization property to this method, whose name does not
	// follow the setX pattern Jackson otherwise looks for.
	@JsonSetter("disableCacheInitialization")
	public void disableCacheInitialization(boolean disable) {
		this.disableCacheInitialization = disable;
	}

	public void setEnableRetriesAndCircuitBreakers(boolean enableRetriesAndCircuitBreakers) {
		this.enableRetriesAndCircuitBreakers = enableRetriesAndCircuitBreakers;
	}

	public void setRefreshRetryProperties(RetryProperties refreshRetryProperties) {
		this.refreshRetryProperties = refreshRetryProperties;
	}

	public void setClientInitializationRetryProperties(RetryProperties clientInitializationRetryProperties) {
		this.clientInitializationRetryProperties = clientInitializationRetryProperties;
	}

	public void setTrackingServiceRetryProperties(RetryProperties trackingServiceRetryProperties) {
		this.trackingServiceRetryProperties = trackingServiceRetryProperties;
	}

	public void setPersistenceServiceRetryProperties(RetryProperties persistenceServiceRetryProperties) {
		this.persistenceServiceRetryProperties = persistenceServiceRetryProperties;
	}

	public void setGetTagsRetryProperties(RetryProperties getTagsRetryProperties) {
		this.getTagsRetryProperties = getTagsRetryProperties;
	}

	public void setMonitoringService(MonitoringService monitoringService) {
		this.monitoringService = monitoringService;
	}

	// This setter's name differs from the field monitoringSvcRetryProperties and from its Lombok
	// getter getMonitoringSvcRetryProperties.
	public void setMonitoringServiceRetryProperties(RetryProperties monitoringSvcRetryProperties) {
		this.monitoringSvcRetryProperties = monitoringSvcRetryProperties;
	}

	// The timeout setters store values as given, with no range check. A call after build replaces
	// whatever default build filled in.
	public void setDataServiceCXTimeout(int dataServiceCXTimeout) {
		this.dataServiceCXTimeout = dataServiceCXTimeout;
	}

	public void setTrackingSvcCXTimeout(int trackingSvcCXTimeout) {
		this.trackingSvcCXTimeout = trackingSvcCXTimeout;
	}

	// Hand-written getter for persistentAsgmtSvcCXTimeout. Lombok's @Getter on the field does not
	// generate a second method when one of that name already exists.
	public int getPersistentAsgmtSvcCXTimeout() {
		return persistentAsgmtSvcCXTimeout;
	}

	public void setPersistentAsgmtSvcCXTimeout(int persistentAsgmtSvcCXTimeout) {
		this.persistentAsgmtSvcCXTimeout = persistentAsgmtSvcCXTimeout;
	}

	public void setTagDataSvcCXTimeout(int tagDataSvcCXTimeout) {
		this.tagDataSvcCXTimeout = tagDataSvcCXTimeout;
	}

	public void setDataServiceReadTimeout(int dataServiceReadTimeout) {
		this.dataServiceReadTimeout = dataServiceReadTimeout;
	}

	public void setTrackingServiceReadTimeOut(int trackingServiceReadTimeOut) {
		this.trackingServiceReadTimeOut = trackingServiceReadTimeOut;
	}

	public void setPersistentAsgmtSvcReadTimeout(int persistentAsgmtSvcReadTimeout) {
		this.persistentAsgmtSvcReadTimeout = persistentAsgmtSvcReadTimeout;
	}

	public void setTagDataSvcReadTimeout(int tagDataSvcReadTimeout) {
		this.tagDataSvcReadTimeout = tagDataSvcReadTimeout;
	}

	// Counterpart of isSegmentationErrorsLoggedAsWarning; on the builder, the same flag is set by
	// logSegmentationEvalErrorsAsWarning.
	public void setSegmentationErrorsLoggedAsWarning(boolean logAsWarning) {
		this.logSegmentationEvalErrorsAsWarning = logAsWarning;
	}

	// Does nothing when there is no registry. It lower-cases appId like registerDataProvider, so
	// unRegisterDataProvider("MyApp") targets the entry registered as "myapp". Once a registry
	// exists, a null appId throws NullPointerException.
	public void unRegisterDataProvider(String appId) {
		if(targetingDataProviderRegistry != null) {
			targetingDataProviderRegistry.unregister(appId.toLowerCase());
		}
	}

	// Creates the registry on first use if the field is null, then stores the provider under
	// appId.toLowerCase(). For example, "App1" and "APP1" both map to the key "app1". A null appId
	// throws NullPointerException.
	public void registerDataProvider(String appId, TargetingService targetingService) {
		if(targetingDataProviderRegistry == null) {
			targetingDataProviderRegistry = new TargetingDataProviderRegistry();
		}
		targetingDataProviderRegistry.register(appId.toLowerCase(), targetingService);
	}

	// Registers each map entry with the same lower-casing as the single-entry overload. A null map
	// or a null key throws NullPointerException; when a key fails partway, the entries registered
	// before it stay registered.
	public void registerDataProvider(Map<String, TargetingService> targetingServiceRegistry) {
		if(targetingDataProviderRegistry == null) {
			targetingDataProviderRegistry = new TargetingDataProviderRegistry();
		}
		for(Map.Entry<String, TargetingService> entry : targetingServiceRegistry.entrySet()) {
			String appId = entry.getKey();
			TargetingService targetingService = entry.getValue();
			targetingDataProviderRegistry.register(appId.toLowerCase(), targetingService);
		}
	}

	// Private, so within this class only equals, hashCode and toString read the registry this way;
	// outside code reaches providers through getDataProvider.
	private TargetingDataProviderRegistry getTargetingDataProviderRegistry() {
		return this.targetingDataProviderRegistry;
	}

	// Private and called only from IXPConfigBuilder.build, which resolves every default first, so
	// no defaulting happens here. Many arguments share the int, boolean or RetryProperties type.
	// Reordering parameters without matching build would silently swap values instead of failing
	// to compile.
	private IXPConfig(ClientInfo clientInfo, ConfigEnvironmentEnum environment, boolean pollForUpdates,
			int pollingInterval, RemoteAssignmentService persAssgmtSvc, ExperimentDataService experimentDataService,
			ExperimentDataProvider experimentDataProvider, int flushMessagesInterval, int flushSize,
			int maxTrackingContentLength, TrackingService trackingService, TagDataService tagDataService,
			CacheScope cacheScope, String remoteCachingURL, String cachingProvider, boolean cacheInitDisabled,
			boolean enableRetriesAndCircuitBreakers, RetryProperties refreshRetryProperties,
			RetryProperties clientInitializationRetryProperties, RetryProperties trackingServiceRetryProperties,
			RetryProperties persistenceServiceRetryProperties, RetryProperties getTagsRetryProperties,
			MonitoringService monitoringService, RetryProperties monitoringSvcRetryProperties, int dataServiceCXTimeout,
			int trackingSvcCXTimeout, int persistentAsgmtSvcCXTimeout, int dataServiceReadTimeout,
			int trackingServiceReadTimeOut, int persistentAsgmtSvcReadTimeout, int tagDataSvcReadTimeout,
			int tagDataSvcCXTimeout, boolean logSegmentationEvalErrorsAsWarning, boolean enableCDN,
			boolean enableOfflineRemoteAssignments, TargetingDataProviderRegistry targetingDataProviderRegistry) {
		this.clientInfo = clientInfo;
		this.environment = environment;
		this.pollForUpdates = pollForUpdates;
		this.pollingInterval = pollingInterval;
		this.remoteAssignmentService = persAssgmtSvc;
		this.experimentDataService = experimentDataService;
		this.tagDataService = tagDataService;
		this.experimentDataProvider = experimentDataProvider;
		this.flushMessagesInterval = flushMessagesInterval;
		this.flushSize = flushSize;
		this.maxTrackingContentLength = maxTrackingContentLength;
		this.trackingService = trackingService;
		this.cacheScope = cacheScope;
		this.enableRetriesAndCircuitBreakers = enableRetriesAndCircuitBreakers;
		this.refreshRetryProperties = refreshRetryProperties;
		this.clientInitializationRetryProperties = clientInitializationRetryProperties;
		this.trackingServiceRetryProperties = trackingServiceRetryProperties;
		this.persistenceServiceRetryProperties = persistenceServiceRetryProperties;
		this.getTagsRetryProperties = getTagsRetryProperties;
		this.monitoringService = monitoringService;
		this.monitoringSvcRetryProperties = monitoringSvcRetryProperties;
		this.dataServiceCXTimeout = dataServiceCXTimeout;
		this.tagDataSvcReadTimeout = tagDataSvcReadTimeout;
		this.tagDataSvcCXTimeout = tagDataSvcCXTimeout;
		this.trackingSvcCXTimeout = trackingSvcCXTimeout;
		this.persistentAsgmtSvcCXTimeout = persistentAsgmtSvcCXTimeout;
		this.dataServiceReadTimeout = dataServiceReadTimeout;
		this.trackingServiceReadTimeOut = trackingServiceReadTimeOut;
		this.persistentAsgmtSvcReadTimeout = persistentAsgmtSvcReadTimeout;
		this.cachingProvider = cachingProvider;
		this.disableCacheInitialization = cacheInitDisabled;
		// A null registry is replaced with an empty one, so getDataProvider and
		// unRegisterDataProvider on a built config reach a registry instead of returning early. A
		// non-null registry, such as one passed from toBuilder, is kept as the same object.
		this.targetingDataProviderRegistry = targetingDataProviderRegistry == null ? new TargetingDataProviderRegistry()
				: targetingDataProviderRegistry;
		this.enableCDN = enableCDN;
		this.enableOfflineRemoteAssignments = enableOfflineRemoteAssignments;
		this.logSegmentationEvalErrorsAsWarning = logSegmentationEvalErrorsAsWarning;
	}

	// Checks identity first, then instanceof, which also returns false for null.
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof IXPConfig)) return false;
		final IXPConfig other = (IXPConfig) o;
		// The chain ORs together every difference and negates the result, so the first differing
		// field makes equals false. Besides environment itself, it compares several URIs derived
		// from it. Services, retry properties, client info and the registry are compared with
		// their own equals, so two configs holding distinct instances of a type without an equals
		// override are unequal.
		return !(other.isPollForUpdates() != this.isPollForUpdates() ||
				!Objects.equals(this.getEnvironment(), other.getEnvironment()) ||
				this.getPollingInterval() != other.getPollingInterval() ||
				this.getFlushMessagesInterval() != other.getFlushMessagesInterval() ||
				this.getFlushSize() != other.getFlushSize() ||
				this.getMaxTrackingContentLength() != other.getMaxTrackingContentLength() ||
				this.isEnableRetriesAndCircuitBreakers() != other.isEnableRetriesAndCircuitBreakers() ||
				this.getDataServiceCXTimeout() != other.getDataServiceCXTimeout() ||
				this.getTrackingSvcCXTimeout() != other.getTrackingSvcCXTimeout() ||
				this.getPersistentAsgmtSvcCXTimeout() != other.getPersistentAsgmtSvcCXTimeout() ||
				this.getDataServiceReadTimeout() != other.getDataServiceReadTimeout() ||
				this.getTagDataSvcReadTimeout() != other.getTagDataSvcReadTimeout() ||
				this.getTrackingServiceReadTimeOut() != other.getTrackingServiceReadTimeOut() ||
				this.getPersistentAsgmtSvcReadTimeout() != other.getPersistentAsgmtSvcReadTimeout() ||
				this.getTagDataSvcCXTimeout() != other.getTagDataSvcCXTimeout() ||
				!Objects.equals(this.getRemoteExperimentDataServiceURI(), other.getRemoteExperimentDataServiceURI()) ||
				!Objects.equals(this.getRemoteExperimentPersistenceServiceURI(), other.getRemoteExperimentPersistenceServiceURI()) ||
				!Objects.equals(this.getExperimentDataService(), other.getExperimentDataService()) ||
				!Objects.equals(this.getRemoteAssignmentService(), other.getRemoteAssignmentService()) ||
				!Objects.equals(this.getExperimentDataProvider(), other.getExperimentDataProvider()) ||
				!Objects.equals(this.getRemoteTrackingURI(), other.getRemoteTrackingURI()) ||
				!Objects.equals(this.getRemoteFFTrackingURI(), other.getRemoteFFTrackingURI()) ||
				!Objects.equals(this.getRemoteEventTrackingURI(), other.getRemoteEventTrackingURI()) ||
				!Objects.equals(this.getTrackingService(), other.getTrackingService()) ||
				!Objects.equals(this.getTagDataService(), other.getTagDataService()) ||
				!Objects.equals(this.getCacheScope(), other.getCacheScope()) ||
				!Objects.equals(this.getClientInfo(), other.getClientInfo()) ||
				!Objects.equals(this.getRefreshRetryProperties(), other.getRefreshRetryProperties()) ||
				!Objects.equals(this.getClientInitializationRetryProperties(), other.getClientInitializationRetryProperties()) ||
				!Objects.equals(this.getTrackingServiceRetryProperties(), other.getTrackingServiceRetryProperties()) ||
				!Objects.equals(this.getPersistenceServiceRetryProperties(), other.getPersistenceServiceRetryProperties()) ||
				!Objects.equals(this.getCachingProvider(), other.getCachingProvider()) ||
				!Objects.equals(this.getGetTagsRetryProperties(), other.getGetTagsRetryProperties()) ||
				!Objects.equals(this.isCacheInitDisabled(), other.isCacheInitDisabled()) ||
				!Objects.equals(this.getTargetingDataProviderRegistry(), other.getTargetingDataProviderRegistry()));
	}

	// Every value hashed here is either compared in equals or derived from environment, which
	// equals compares, so equal configs produce the same hash. Null values are fine, because
	// Objects.hash accepts them.
	@Override
	public int hashCode() {
		return Objects
				.hash(
						isPollForUpdates(),
						getPollingInterval(),
						getRemoteExperimentDataServiceURI(), getRemoteExperimentPersistenceServiceURI(),
						getExperimentDataService(), getRemoteAssignmentService(),
						getExperimentDataProvider(), getFlushMessagesInterval(),
						getFlushSize(), getMaxTrackingContentLength(),
						getRemoteTrackingURI(), getRemoteFFTrackingURI(), getRemoteEventTrackingURI(),
						getTrackingService(), getTagDataService(), getCacheScope(), getClientInfo(),
						isEnableRetriesAndCircuitBreakers(), getRefreshRetryProperties(),
						getClientInitializationRetryProperties(), getTrackingServiceRetryProperties(),
						getPersistenceServiceRetryProperties(), getGetTagsRetryProperties(),
						getDataServiceCXTimeout(), getTrackingSvcCXTimeout(), getPersistentAsgmtSvcCXTimeout(),
						getDataServiceReadTimeout(), getTrackingServiceReadTimeOut(), getPersistentAsgmtSvcReadTimeout(),
						getCachingProvider(), getRemoteMonitoringURI(), getTagDataSvcReadTimeout(), getTagDataSvcCXTimeout(),
						getTargetingDataProviderRegistry());
	}

	// Prints derived URIs rather than the environment name, so a config without an environment
	// shows null for each URI. Services and retry properties appear through their own toString.
	@Override
	public String toString() {
		return "IXPConfig(" +
				"pollForUpdates=" + this.isPollForUpdates() +
				", pollingInterval=" + this.getPollingInterval() +
				", remoteExperimentDataServiceURI=" + this.getRemoteExperimentDataServiceURI() +
				", remoteExperimentPersistenceServiceURI=" + this.getRemoteExperimentPersistenceServiceURI() +
				", experimentDataService=" + this.getExperimentDataService() +
				", remoteAssignmentService=" + this.getRemoteAssignmentService() +
				", experimentDataProvider=" + this.getExperimentDataProvider() +
				", flushMessagesInterval=" + this.getFlushMessagesInterval() +
				", flushSize=" + this.getFlushSize() +
				", maxTrackingContentLength=" + this.getMaxTrackingContentLength() +
				", remoteTrackingURI=" + this.getRemoteTrackingURI() +
				", remoteFFTrackingURI=" + this.getRemoteFFTrackingURI() +
				", remoteEventTrackingURI=" + this.getRemoteEventTrackingURI() +
				", trackingService=" + this.getTrackingService() +
				", tagDataService=" + this.getTagDataService() +
				", cacheScope=" + this.getCacheScope() +
				", clientInfo=" + this.getClientInfo() +
				", enableRetriesAndCircuitBreakers=" + this.isEnableRetriesAndCircuitBreakers() +
				", refreshRetryProperties=" + this.getRefreshRetryProperties() +
				", clientInitializationRetryProperties=" + this.getClientInitializationRetryProperties() +
				", trackingServiceRetryProperties=" + this.getTrackingServiceRetryProperties() +
				", persistenceServiceRetryProperties=" + this.getPersistenceServiceRetryProperties() +
				", getTagsRetryProperties=" + this.getGetTagsRetryProperties() +
				", monitoringSvcRetryProperties =" + this.getMonitoringSvcRetryProperties() +
				", dataServiceCXTimeout=" + this.getDataServiceCXTimeout() +
				", trackingSvcCXTimeout=" + this.getTrackingSvcCXTimeout() +
				", persistentAsgmtSvcCXTimeout=" + this.getPersistentAsgmtSvcCXTimeout() +
				", tagDataSvcCXTimeout=" + this.getTagDataSvcCXTimeout() +
				", dataServiceReadTimeout=" + this.getDataServiceReadTimeout() +
				", trackingServiceReadTimeOut=" + this.getTrackingServiceReadTimeOut() +
				", persistentAsgmtSvcReadTimeout=" + this.getPersistentAsgmtSvcReadTimeout() +
				", tagDataSvcReadTimeout=" + this.getTagDataSvcReadTimeout() +
				", cachingProvider=" + this.getCachingProvider() +
				", remoteMonitoringURI=" + this.getRemoteMonitoringURI() +
				", targetingDataProviderRegistry=" + this.getTargetingDataProviderRegistry() +
				')';
	}

	// Entry point for building a config in code: call build() at the end to get defaults for
	// anything left unset.
	public static IXPConfigBuilder builder() {
		return new IXPConfigBuilder();
	}

	// Copies values through the builder's public methods, so every flagged field passed here
	// counts as set and build will not replace it; for example, a null refreshRetryProperties
	// stays null in the copy. In the copy, a null environment becomes PRE_PROD, and enableCDN is
	// recomputed from environment because it is not passed. A non-null cachingProvider is sent to
	// IXPCacheManager again. The copy shares the original's registry object, so later
	// registrations on either config show up in both.
	public IXPConfigBuilder toBuilder() {
		return new IXPConfigBuilder().clientInfo(clientInfo).environment(environment).pollForUpdates(pollForUpdates)
				.pollingInterval(pollingInterval).remoteAssignmentService(remoteAssignmentService)
				.experimentDataService(experimentDataService).experimentDataProvider(experimentDataProvider)
				.flushMessagesInterval(flushMessagesInterval).flushSize(flushSize)
				.maxTrackingContentLength(maxTrackingContentLength).trackingService(trackingService)
				.tagDataService(tagDataService).cacheScope(cacheScope).cachingProvider(cachingProvider)
				.disableCacheInitialization(disableCacheInitialization)
				.enableRetriesAndCircuitBreakers(enableRetriesAndCircuitBreakers)
				.enableOfflineRemoteAssignments(enableOfflineRemoteAssignments)
				.refreshRetryProperties(refreshRetryProperties)
				.clientInitializationRetryProperties(clientInitializationRetryProperties)
				.trackingServiceRetryProperties(trackingServiceRetryProperties)
				.persistenceServiceRetryProperties(persistenceServiceRetryProperties)
				.getTagsRetryProperties(getTagsRetryProperties)
				.dataServiceCXTimeout(dataServiceCXTimeout).trackingSvcCXTimeout(trackingSvcCXTimeout)
				.persistentAsgmtSvcCXTimeout(persistentAsgmtSvcCXTimeout).tagDataSvcCXTimeout(tagDataSvcCXTimeout)
				.dataServiceReadTimeout(dataServiceReadTimeout).trackingServiceReadTimeOut(trackingServiceReadTimeOut)
				.persistentAsgmtSvcReadTimeout(persistentAsgmtSvcReadTimeout)
				.tagDataSvcReadTimeout(tagDataSvcReadTimeout)
				.targetingDataProviderRegistry(targetingDataProviderRegistry);
	}

	// Used only when the builder's enableCDN was never called: returns true for PROD and false for
	// any other environment, including null.
	private static boolean default_enableCDN(ConfigEnvironmentEnum environment) { return environment == ConfigEnvironmentEnum.PROD; }

	// Each retry default is fetched through its buildProperties() call at build time, and only for
	// a field whose builder method was never called.
	private static RetryProperties default_refreshRetryProperties() {
		return DefaultRefreshRetryProperties.buildProperties();
	}

	private static RetryProperties default_clientInitializationRetryProperties() {
		return DefaultClientInitRetryProperties.buildProperties();
	}

	private static RetryProperties default_trackingServiceRetryProperties() {
		return DefaultTrackingServiceRetryProperties.buildProperties();
	}

	private static RetryProperties default_persistenceServiceRetryProperties() {
		return DefaultPersistenceServiceRetryProperties.buildProperties();
	}

	private static RetryProperties default_getTagsRetryProperties() {
		return DefaultGetTagsRetryProperties.buildProperties();
	}

	private static RetryProperties default_getMonitoringSvcProperties() {
		return DefaultMonitoringServiceRetryProperties.buildProperties();
	}

	// The connection and read timeout defaults below are all 5000, except the tracking service
	// read timeout.
	private static int default_dataServiceCXTimeout() {
		return 5000;
	}

	private static int default_dataServiceReadTimeout() {
		return 5000;
	}

	// Returns false, the same as an unset boolean, so build's check on disableCacheInitialization
	// yields the stored value in every case.
	private static boolean default_disableCacheInitialization() {
		return false;
	}

	private static boolean default_enableRetriesAndCircuitBreakers() {
		return false;
	}

	private static int default_persistentAsgmtSvcCXTimeout() {
		return 5000;
	}

	private static int default_persistentAsgmtSvcReadTimeout() {
		return 5000;
	}

	private static int default_tagDataServiceCXTimeout() {
		return 5000;
	}

	private static int default_tagDataServiceReadTimeout() {
		return 5000;
	}

	// The one timeout default that differs from the others: 10000 for the tracking service read
	// timeout.
	private static int default_trackingServiceReadTimeOut() {
		return 10000;
	}

	private static int default_trackingSvcCXTimeout() {
		return 5000;
	}

	// With an empty prefix, Jackson matches each JSON property to the builder method of the same
	// name and then calls build(). JSON-read configs therefore get the same defaults and side
	// effects as coded ones, such as the cache provider call. Properties missing from the JSON
	// fall back to their defaults.
	@JsonPOJOBuilder(withPrefix = "")
	public static class IXPConfigBuilder {
		private ClientInfo clientInfo;
		private boolean enableOfflineRemoteAssignments = false;
		private boolean enableCDN;
		/**
		 * Each name$set flag records that its builder method was called. This lets build tell an
		 * explicit 0, false or null apart from an unset field and use the default_ helper only for
		 * an unset one.
		 */
		private boolean enableCDN$set;
		/**
		 * Package-private and initially null; only the environment method replaces a null with
		 * PRE_PROD.
		 */
		ConfigEnvironmentEnum environment;
		/**
		 * Starts at true, so polling is on by default; no flag is needed, because this initializer
		 * is the default.
		 */
		private boolean pollForUpdates = true;
		private int pollingInterval;
		private RemoteAssignmentService remoteAssignmentService;
		private ExperimentDataService experimentDataService;
		private ExperimentDataProvider experimentDataProvider;
		private TagDataService tagDataService;
		private int flushMessagesInterval;
		private int flushSize = 250;
		private int maxTrackingContentLength = 800 * 1024;
		private TrackingService trackingService;
		private CacheScope cacheScope;
		private RetryProperties refreshRetryProperties;
		private boolean refreshRetryProperties$set;
		private RetryProperties clientInitializationRetryProperties;
		private boolean clientInitializationRetryProperties$set;
		private RetryProperties trackingServiceRetryProperties;
		private boolean trackingServiceRetryProperties$set;
		private RetryProperties persistenceServiceRetryProperties;
		private boolean persistenceServiceRetryProperties$set;
		private boolean enableRetriesAndCircuitBreakers;
		private boolean enableRetriesAndCircuitBreakers$set;
		private String remoteCachingURL;
		private MonitoringService monitoringService;
		private RetryProperties monitoringSvcRetryProperties;
		private boolean monitoringSvcRetryProperties$set;
		private int dataServiceCXTimeout;
		private boolean dataServiceCXTimeout$set;
		private int tagDataSvcReadTimeout;
		private boolean tagDataSvcReadTimeout$set;
		private int tagDataSvcCXTimeout;
		private boolean tagDataSvcCXTimeout$set;
		private int trackingSvcCXTimeout;
		private boolean trackingSvcCXTimeout$set;
		private int persistentAsgmtSvcCXTimeout;
		private boolean persistentAsgmtSvcCXTimeout$set;
		private int dataServiceReadTimeout;
		private boolean dataServiceReadTimeout$set;
		private int trackingServiceReadTimeOut;
		private boolean trackingServiceReadTimeOut$set;
		private int persistentAsgmtSvcReadTimeout;
		private boolean persistentAsgmtSvcReadTimeout$set;
		private String cachingProvider;
		private RetryProperties getTagsRetryProperties;
		private boolean getTagsRetryProperties$set;
		private boolean disableCacheInitialization;
		private int targetingSvcCXTimeout;
		private boolean targetingSvcCXTimeout$set;
		private int targetingSvcReadTimeout;
		private boolean targetingSvcReadTimeout$set;
		private boolean logSegmentationEvalErrorsAsWarning;
		/**
		 * Stays null unless toBuilder copies one in. build passes null through, and the
		 * constructor then creates an empty registry.
		 */
		private TargetingDataProviderRegistry targetingDataProviderRegistry;

		/**
		 * Package-private; outside code gets a builder from IXPConfig.builder() or toBuilder().
		 */
		IXPConfigBuilder() {

		}

		public IXPConfigBuilder clientInfo(ClientInfo clientInfo) {
			this.clientInfo = clientInfo;
			return this;
		}

		/**
		 * Has no $set flag: the initializer value false is the default, so an unset field and an
		 * explicit false build the same config.
		 */
		public IXPConfigBuilder enableOfflineRemoteAssignments(boolean enableOfflineRemoteAssignments) {
		    this.enableOfflineRemoteAssignments = enableOfflineRemoteAssignments;
		    return this;
        }

		/**
		 * Marks enableCDN as explicit, which stops build from deriving it from environment; for
		 * example, enableCDN(false) together with PROD gives false.
		 */
		public IXPConfigBuilder enableCDN(boolean enableCDN) {
				this.enableCDN = enableCDN;
				this.enableCDN$set = true;
			return this;
		}

		/**
		 * A null argument becomes PRE_PROD; JSON deserialization can pass one for an explicit
		 * null. Never calling this method leaves environment null instead.
		 */
		public IXPConfigBuilder environment(ConfigEnvironmentEnum environment) {
			if(environment == null)
				this.environment = ConfigEnvironmentEnum.PRE_PROD;
			else
				this.environment = environment;
			return this;
		}

		public IXPConfigBuilder pollForUpdates(boolean pollForUpdates) {
			this.pollForUpdates = pollForUpdates;
			return this;
		}

		public IXPConfigBuilder pollingInterval(int pollingInterval) {
			this.pollingInterval = pollingInterval;
			return this;
		}

		public IXPConfigBuilder remoteAssignmentService(RemoteAssignmentService pas) {
			this.remoteAssignmentService = pas;
			return this;
		}

		public IXPConfigBuilder experimentDataService(ExperimentDataService experimentDataService) {
			this.experimentDataService = experimentDataService;
			return this;
		}


		public IXPConfigBuilder experimentDataProvider(ExperimentDataProvider experimentDataProvider) {
			this.experimentDataProvider = experimentDataProvider;
			return this;
		}

		public IXPConfigBuilder tagDataService(TagDataService tagDataService) {
			this.tagDataService = tagDataService;
			return this;
		}

		public IXPConfigBuilder trackingService(TrackingService trackingService) {
			this.trackingService = trackingService;
			return this;
		}

		public IXPConfigBuilder flushMessagesInterval(int flushMessagesInterval) {
			this.flushMessagesInterval = flushMessagesInterval;
			return this;
		}

		public IXPConfigBuilder flushSize(int flushSize) {
			this.flushSize = flushSize;
			return this;
		}

		public IXPConfigBuilder maxTrackingContentLength(int maxTrackingContentLength) {
			this.maxTrackingContentLength = maxTrackingContentLength;
			return this;
		}

		public IXPConfigBuilder cacheScope(CacheScope cacheScope) {
			this.cacheScope = cacheScope;
			return this;
		}

		/**
		 * A non-null name reaches IXPCacheManager.setCacheProvider right here, before build and
		 * even if build is never called. A null only clears this builder field.
		 */
		public IXPConfigBuilder cachingProvider(String cachingProvider) {
				if(cachingProvider == null) {
					this.cachingProvider = null;
				} else {
					this.cachingProvider = cachingProvider;
					IXPCacheManager.setCacheProvider(cachingProvider);
				}
			return this;
		}

		/**
		 * Has no $set flag. build's conditional on this value returns it unchanged, because the
		 * fallback default is also false.
		 */
		public IXPConfigBuilder disableCacheInitialization(boolean disable) {
			this.disableCacheInitialization = disable;
			return this;
		}

		/**
		 * Raises the $set marker, so build keeps an explicit false instead of consulting
		 * default_enableRetriesAndCircuitBreakers.
		 */
		public IXPConfigBuilder enableRetriesAndCircuitBreakers(boolean enableRetriesAndCircuitBreakers) {
			this.enableRetriesAndCircuitBreakers = enableRetriesAndCircuitBreakers;
			this.enableRetriesAndCircuitBreakers$set = true;
			return this;
		}

		/**
		 * A null set here stays null in the built config, since the $set flag, not the value,
		 * decides whether the default helper runs. The other RetryProperties builder methods work
		 * the same way.
		 */
		public IXPConfigBuilder refreshRetryProperties(RetryProperties refreshRetryProperties) {
			this.refreshRetryProperties = refreshRetryProperties;
			refreshRetryProperties$set = true;
			return this;
		}

		public IXPConfigBuilder clientInitializationRetryProperties(RetryProperties clientInitializationRetryProperties) {
			this.clientInitializationRetryProperties = clientInitializationRetryProperties;
			clientInitializationRetryProperties$set = true;
			return this;
		}

		public IXPConfigBuilder trackingServiceRetryProperties(RetryProperties trackingServiceRetryProperties) {
			this.trackingServiceRetryProperties = trackingServiceRetryProperties;
			trackingServiceRetryProperties$set = true;
			return this;
		}

		public IXPConfigBuilder persistenceServiceRetryProperties(RetryProperties persistenceServiceRetryProperties) {
			this.persistenceServiceRetryProperties = persistenceServiceRetryProperties;
			persistenceServiceRetryProperties$set = true;
			return this;
		}

		public IXPConfigBuilder getTagsRetryProperties(RetryProperties getTagsRetryProperties) {
			this.getTagsRetryProperties = getTagsRetryProperties;
			getTagsRetryProperties$set = true;
			return this;
		}

		public IXPConfigBuilder monitoringService(MonitoringService monitoringService) {
			this.monitoringService = monitoringService;
			return this;
		}

		public IXPConfigBuilder monitoringSvcRetryProperties(RetryProperties mntrSvcRetryProperties) {
			this.monitoringSvcRetryProperties = mntrSvcRetryProperties;
			this.monitoringSvcRetryProperties$set = true;
			return this;
		}

		/**
		 * An explicit 0 is kept because the $set flag is raised; leave out the call to get the
		 * 5000 default.
		 */
		public IXPConfigBuilder dataServiceCXTimeout(int dataServiceCXTimeout) {
			this.dataServiceCXTimeout = dataServiceCXTimeout;
			this.dataServiceCXTimeout$set = true;
			return this;
		}

		public IXPConfigBuilder trackingSvcCXTimeout(int trackingSvcCXTimeout) {
			this.trackingSvcCXTimeout = trackingSvcCXTimeout;
			this.trackingSvcCXTimeout$set = true;
			return this;
		}

		public IXPConfigBuilder persistentAsgmtSvcCXTimeout(int persistentAsgmtSvcCXTimeout) {
			this.persistentAsgmtSvcCXTimeout = persistentAsgmtSvcCXTimeout;
			this.persistentAsgmtSvcCXTimeout$set = true;
			return this;
		}

		public IXPConfigBuilder tagDataSvcCXTimeout(int tagDataSvcCXTimeout) {
			this.tagDataSvcCXTimeout = tagDataSvcCXTimeout;
			this.tagDataSvcCXTimeout$set = true;
			return this;
		}

		public IXPConfigBuilder tagDataSvcReadTimeout(int tagDataSvcReadTimeout) {
			this.tagDataSvcReadTimeout = tagDataSvcReadTimeout;
			this.tagDataSvcReadTimeout$set = true;
			return this;
		}

		public IXPConfigBuilder targetingSvcCXTimeout(int targetingSvcCXTimeout) {
			this.targetingSvcCXTimeout = targetingSvcCXTimeout;
			this.targetingSvcCXTimeout$set = true;
			return this;
		}

		public IXPConfigBuilder targetingSvcReadTimeout(int targetingSvcReadTimeout) {
			this.targetingSvcReadTimeout = targetingSvcReadTimeout;
			this.targetingSvcReadTimeout$set = true;
			return this;
		}

		public IXPConfigBuilder dataServiceReadTimeout(int dataServiceReadTimeout) {
			this.dataServiceReadTimeout = dataServiceReadTimeout;
			this.dataServiceReadTimeout$set = true;
			return this;
		}

		public IXPConfigBuilder trackingServiceReadTimeOut(int trackingServiceReadTimeOut) {
			this.trackingServiceReadTimeOut = trackingServiceReadTimeOut;
			this.trackingServiceReadTimeOut$set = true;
			return this;
		}

		public IXPConfigBuilder persistentAsgmtSvcReadTimeout(int persistentAsgmtSvcReadTimeout) {
			this.persistentAsgmtSvcReadTimeout = persistentAsgmtSvcReadTimeout;
			this.persistentAsgmtSvcReadTimeout$set = true;
			return this;
		}

		/**
		 * Has no $set flag or default helper, so an unset value means false.
		 */
		public IXPConfigBuilder logSegmentationEvalErrorsAsWarning(boolean logAsWarning) {
			this.logSegmentationEvalErrorsAsWarning = logAsWarning;
			return this;
		}

		/**
		 * Private and called only by toBuilder, so a copy shares the original's registry.
		 */
		private IXPConfigBuilder targetingDataProviderRegistry(TargetingDataProviderRegistry registry) {
			this.targetingDataProviderRegistry = registry;
			return this;
		}


		/**
		 * Resolves each flagged field against its default, then calls the private constructor. For
		 * example, builder().environment(PROD).build() gives pollForUpdates true, flushSize 250,
		 * maxTrackingContentLength 819200, 5000 for each timeout except the 10000 tracking read
		 * timeout, default retry properties, retries off and enableCDN true. builder().build() on
		 * its own leaves environment null, so enableCDN is false and every derived URI is null.
		 */
		public IXPConfig build() {
			return new IXPConfig(clientInfo, environment, pollForUpdates, pollingInterval,
					remoteAssignmentService, experimentDataService,
					experimentDataProvider, flushMessagesInterval,
					flushSize, maxTrackingContentLength,
					trackingService, tagDataService, cacheScope,
					remoteCachingURL, cachingProvider, disableCacheInitialization ? disableCacheInitialization : default_disableCacheInitialization(),
					enableRetriesAndCircuitBreakers$set ? enableRetriesAndCircuitBreakers : default_enableRetriesAndCircuitBreakers(),
					refreshRetryProperties$set ? refreshRetryProperties : default_refreshRetryProperties(),
					clientInitializationRetryProperties$set ? clientInitializationRetryProperties : default_clientInitializationRetryProperties(),
					trackingServiceRetryProperties$set ? trackingServiceRetryProperties : default_trackingServiceRetryProperties(),
					persistenceServiceRetryProperties$set ? persistenceServiceRetryProperties : default_persistenceServiceRetryProperties(),
					getTagsRetryProperties$set ? getTagsRetryProperties : default_getTagsRetryProperties(), monitoringService,
					monitoringSvcRetryProperties$set ? monitoringSvcRetryProperties : default_getMonitoringSvcProperties(),
					dataServiceCXTimeout$set ? dataServiceCXTimeout : default_dataServiceCXTimeout(),
					trackingSvcCXTimeout$set ? trackingSvcCXTimeout : default_trackingSvcCXTimeout(),
					persistentAsgmtSvcCXTimeout$set ? persistentAsgmtSvcCXTimeout : default_persistentAsgmtSvcCXTimeout(),
					dataServiceReadTimeout$set ? dataServiceReadTimeout : default_dataServiceReadTimeout(),
					trackingServiceReadTimeOut$set ? trackingServiceReadTimeOut : default_trackingServiceReadTimeOut(),
					persistentAsgmtSvcReadTimeout$set ? persistentAsgmtSvcReadTimeout : default_persistentAsgmtSvcReadTimeout(),
					tagDataSvcReadTimeout$set ? tagDataSvcReadTimeout : default_tagDataServiceReadTimeout(),
					tagDataSvcCXTimeout$set ? tagDataSvcCXTimeout : default_tagDataServiceCXTimeout(),
					logSegmentationEvalErrorsAsWarning,
					enableCDN$set ? enableCDN : default_enableCDN(environment),
					enableOfflineRemoteAssignments, targetingDataProviderRegistry);
		}

		/**
		 * Prints raw builder fields, not resolved values, so an unset timeout shows 0 here even
		 * though build would use its default. URIs are derived from environment, as in
		 * IXPConfig.toString.
		 */
		@Override
		public String toString() {
			return "IXPConfig.IXPConfigBuilder(" +
					"pollForUpdates=" + this.pollForUpdates +
					", pollingInterval=" + this.pollingInterval +
					", remoteExperimentDataServiceURI=" + (environment != null ? environment.getDataServiceURI() : null) +
					", remoteExperimentPersistenceServiceURI=" + (this.environment != null ? this.environment.getPASURI() : null) +
					", experimentDataService=" + this.experimentDataService +
					", persistentAssgmtSvc=" + this.remoteAssignmentService +
					", tagDataService=" + this.tagDataService +
					", experimentDataProvider=" + this.experimentDataProvider +
					", flushMessagesInterval=" + this.flushMessagesInterval +
					", flushSize=" + this.flushSize +
					", maxTrackingContentLength=" + this.maxTrackingContentLength +
					", remoteTrackingURI=" + (environment != null ? environment.getTrackingServiceURI() : null) +
					", remoteEventTrackingURI=" + (environment != null ? environment.getEventTrackingURI() : null) +
					", trackingService=" + this.trackingService +
					", cacheScope=" + this.cacheScope +
					", clientInfo=" + this.clientInfo +
					", enableRetriesAndCircuitBreakers=" + this.enableRetriesAndCircuitBreakers +
					", refreshRetryProperties=" + this.refreshRetryProperties +
					", clientInitializationRetryProperties=" + this.clientInitializationRetryProperties +
					", trackingServiceRetryProperties=" + this.trackingServiceRetryProperties +
					", persistenceServiceRetryProperties=" + this.persistenceServiceRetryProperties +
					", dataServiceCXTimeout=" + this.dataServiceCXTimeout +
					", trackingSvcCXTimeout=" + this.trackingSvcCXTimeout +
					", persistentAsgmtSvcCXTimeout=" + this.persistentAsgmtSvcCXTimeout +
					", tagDataSvcCXTimeout=" + this.tagDataSvcCXTimeout +
					", dataServiceReadTimeout=" + this.dataServiceReadTimeout +
					", trackingServiceReadTimeOut=" + this.trackingServiceReadTimeOut +
					", persistentAsgmtSvcReadTimeout=" + this.persistentAsgmtSvcReadTimeout +
					", tagDataSvcReadTimeout" + this.tagDataSvcReadTimeout +
					", cachingProvider=" + this.cachingProvider +
					", cacheInitDisabled=" + this.disableCacheInitialization +
					", remoteMonitoringURI=" + (this.environment != null ? this.environment.getMonitoringURI() : null) +
					", segmentationEvalErrorsAsWarning=" + this.logSegmentationEvalErrorsAsWarning +
					", targetingServiceProviderRegistry=" + this.targetingDataProviderRegistry +
					')';
		}
	}
}
