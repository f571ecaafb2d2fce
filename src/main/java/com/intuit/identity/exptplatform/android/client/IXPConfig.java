/*
 * Holds one client's connection and behaviour settings: endpoint URIs, pluggable service and
 * connector objects, polling and flush intervals, a cache scope, client info, four sets of retry
 * properties and six connect and read timeouts. Callers get an instance from builder() and chain
 * setters on IXPConfigBuilder. They may call environment() to fill in any endpoint URIs that are
 * still null, then finish with build(), which uses defaults for any retry setting or timeout whose
 * setter was never called. The private constructor rejects null retry properties, and the public
 * setters keep that rule afterwards, while every other reference field may stay null. toBuilder()
 * copies an instance back into a builder so a variant can be derived, and equals, hashCode and
 * toString all cover the same 25 fields.
 */
package com.intuit.identity.exptplatform.android.client;

import com.intuit.identity.exptplatform.android.failsafe.DefaultClientInitRetryProperties;
import com.intuit.identity.exptplatform.android.failsafe.DefaultPersistenceServiceRetryProperties;
import com.intuit.identity.exptplatform.sdk.failsafe.DefaultRefreshRetryProperties;
import com.intuit.identity.exptplatform.sdk.failsafe.DefaultTrackingServiceRetryProperties;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.enums.ConfigEnvironmentEnum;

import java.net.URI;
import java.util.Objects;

/**
 * Instances are mutable and have no synchronization, so a config shared between threads should be
 * fully set up before it is handed on. The fields have package access, so code in this package can
 * assign them directly and skip the null checks that the retry-property setters perform.
 */
public class IXPConfig {
    /**
     * Neither these two fields nor flushMessagesInterval has a builder default, so leaving them
     * unset on the builder yields false and 0.
     */
    boolean pollForUpdates;
    boolean isPersistenceApiEnabled;
    int pollingInterval;

    /**
     * environment() can fill the data-service and CDN endpoints when they are null, but it never
     * touches the persistence-service URI, which is only ever set explicitly.
     */
    URI remoteExperimentDataServiceURI;
    URI remoteExperimentPersistenceServiceURI;
    URI remoteCDNExperimentDataserviceURI;
    /**
     * Service and connector objects are stored by reference as given, never created or checked
     * here, and may stay null.
     */
    ExperimentDataService experimentDataService;
    ExperimentDataConnector experimentDataConnector;

    /**
     * environment() fills both tracking URIs only when they are null; the tracking service object
     * is stored as given.
     */
    int flushMessagesInterval;
    URI remoteTrackingURI;
    URI remoteEventTrackingURI;
    TrackingService trackingService;

    /**
     * No default exists for this field or clientInfo, so an unset builder passes null through to
     * the config.
     */
    CacheScope cacheScope;

    ClientInfo clientInfo;

    /**
     * The builder default is false, the same as an unset boolean, so build() yields false whether
     * the setter was skipped or called with false.
     */
    boolean enableRetriesAndCircuitBreakers;
    /**
     * Unlike every other reference field, these four are never null in a constructed config,
     * because both the constructor and their setters throw NullPointerException on null.
     */
    RetryProperties refreshRetryProperties;
    RetryProperties clientInitializationRetryProperties;
    RetryProperties trackingServiceRetryProperties;
    RetryProperties persistenceServiceRetryProperties;

    /**
     * build() falls back to 5000 for each of these connect timeouts when its setter was not
     * called.
     */
    int dataServiceCXTimeout;
    int trackingSvcCXTimeout;
    int persistentAsgmtSvcCXTimeout;

    /**
     * Unset builder values for these read timeouts become 5000, except the tracking one, which
     * becomes 10000.
     */
    int dataServiceReadTimeout;
    int trackingServiceReadTimeOut;
    int persistentAsgmtSvcReadTimeout;

    /**
     * build() calls a default factory only when the matching builder setter was never called, and
     * it calls the factory again on every build(). The returned object comes straight from
     * buildProperties().
     */
    private static RetryProperties defaultRefreshRetryProperties() {
        return DefaultRefreshRetryProperties.buildProperties();
    }

    /**
     * Per the imports, the client-initialization and persistence defaults come from the android
     * failsafe package, while the refresh and tracking defaults come from the sdk package.
     */
    private static RetryProperties defaultClientInitializationRetryProperties() {
        return DefaultClientInitRetryProperties.buildProperties();
    }

    private static RetryProperties defaultTrackingServiceRetryProperties() {
        return DefaultTrackingServiceRetryProperties.buildProperties();
    }

    private static RetryProperties defaultPersistenceServiceRetryProperties() {
        return DefaultPersistenceServiceRetryProperties.buildProperties();
    }

    /**
     * Only IXPConfigBuilder.build() reaches this constructor, and it passes the 25 values in this
     * exact order. Several neighbouring parameters share a type, such as six int timeouts in a row
     * and four RetryProperties. Reordering parameters here without updating build() would silently
     * swap values instead of failing to compile.
     */
    private IXPConfig(boolean pollForUpdates, boolean isPersistenceApiEnabled, int pollingInterval,
            URI remoteExperimentDataServiceURI, URI remoteExperimentPersistenceServiceURI,
            URI remoteCDNExperimentDataserviceURI, ExperimentDataService experimentDataService,
            ExperimentDataConnector experimentDataConnector, int flushMessagesInterval, URI remoteTrackingURI,
            URI remoteEventTrackingURI, TrackingService trackingService, CacheScope cacheScope, ClientInfo clientInfo,
            boolean enableRetriesAndCircuitBreakers, RetryProperties refreshRetryProperties,
            RetryProperties clientInitializationRetryProperties, RetryProperties trackingServiceRetryProperties,
            RetryProperties persistenceServiceRetryProperties, int dataServiceCXTimeout, int trackingSvcCXTimeout,
            int persistentAsgmtSvcCXTimeout, int dataServiceReadTimeout, int trackingServiceReadTimeOut,
            int persistentAsgmtSvcReadTimeout) {
        // The checks run before any field is assigned, and each exception message names the
        // offending parameter. A null reaches here when a builder setter was called with null,
        // because the raised set-flag then stops build() from using the default.
        if (refreshRetryProperties == null) {
            throw new NullPointerException("refreshRetryProperties");
        }
        if (clientInitializationRetryProperties == null) {
            throw new NullPointerException("clientInitializationRetryProperties");
        }
        if (trackingServiceRetryProperties == null) {
            throw new NullPointerException("trackingServiceRetryProperties");
        }
        if (persistenceServiceRetryProperties == null) {
            throw new NullPointerException("persistenceServiceRetryProperties");
        }
        // The remaining values are stored by reference as given, and any of the URIs, services,
        // cacheScope or clientInfo may be null.
        this.pollForUpdates = pollForUpdates;
        this.isPersistenceApiEnabled = isPersistenceApiEnabled;
        this.pollingInterval = pollingInterval;
        this.remoteExperimentDataServiceURI = remoteExperimentDataServiceURI;
        this.remoteExperimentPersistenceServiceURI = remoteExperimentPersistenceServiceURI;
        this.remoteCDNExperimentDataserviceURI = remoteCDNExperimentDataserviceURI;
        this.experimentDataService = experimentDataService;
        this.experimentDataConnector = experimentDataConnector;
        this.flushMessagesInterval = flushMessagesInterval;
        this.remoteTrackingURI = remoteTrackingURI;
        this.remoteEventTrackingURI = remoteEventTrackingURI;
        this.trackingService = trackingService;
        this.cacheScope = cacheScope;
        this.clientInfo = clientInfo;
        this.enableRetriesAndCircuitBreakers = enableRetriesAndCircuitBreakers;
        this.refreshRetryProperties = refreshRetryProperties;
        this.clientInitializationRetryProperties = clientInitializationRetryProperties;
        this.trackingServiceRetryProperties = trackingServiceRetryProperties;
        this.persistenceServiceRetryProperties = persistenceServiceRetryProperties;
        this.dataServiceCXTimeout = dataServiceCXTimeout;
        this.trackingSvcCXTimeout = trackingSvcCXTimeout;
        this.persistentAsgmtSvcCXTimeout = persistentAsgmtSvcCXTimeout;
        this.dataServiceReadTimeout = dataServiceReadTimeout;
        this.trackingServiceReadTimeOut = trackingServiceReadTimeOut;
        this.persistentAsgmtSvcReadTimeout = persistentAsgmtSvcReadTimeout;
    }

    /**
     * Returns a fresh builder with every value unset. The builder constructor has package access,
     * so callers outside this package must come through here or through toBuilder().
     */
    public static IXPConfigBuilder builder() {
        return new IXPConfigBuilder();
    }

    /**
     * Every field passes through a builder setter, which also raises the retry and timeout
     * set-flags, so build() on the result keeps the copied values instead of restoring defaults.
     * For example, a config built with dataServiceCXTimeout 0 comes back with 0, not 5000.
     * References are shared with this config rather than copied. Because the URIs are already
     * filled in, a later environment() call replaces none that are non-null.
     */
    public IXPConfigBuilder toBuilder() {
        return new IXPConfigBuilder()
                .pollForUpdates(this.pollForUpdates)
                .isPersistenceApiEnabled(this.isPersistenceApiEnabled)
                .pollingInterval(this.pollingInterval)
                .remoteExperimentDataServiceURI(this.remoteExperimentDataServiceURI)
                .remoteExperimentPersistenceServiceURI(this.remoteExperimentPersistenceServiceURI)
                .experimentDataService(this.experimentDataService)
                .experimentDataConnector(this.experimentDataConnector)
                .flushMessagesInterval(this.flushMessagesInterval)
                .remoteTrackingURI(this.remoteTrackingURI)
                .remoteEventTrackingURI(this.remoteEventTrackingURI)
                .trackingService(this.trackingService)
                .cacheScope(this.cacheScope)
                .clientInfo(this.clientInfo)
                .enableRetriesAndCircuitBreakers(this.enableRetriesAndCircuitBreakers)
                .refreshRetryProperties(this.refreshRetryProperties)
                .clientInitializationRetryProperties(this.clientInitializationRetryProperties)
                .trackingServiceRetryProperties(this.trackingServiceRetryProperties)
                .persistenceServiceRetryProperties(this.persistenceServiceRetryProperties)
                .dataServiceCXTimeout(this.dataServiceCXTimeout)
                .trackingSvcCXTimeout(this.trackingSvcCXTimeout)
                .persistentAsgmtSvcCXTimeout(this.persistentAsgmtSvcCXTimeout)
                .dataServiceReadTimeout(this.dataServiceReadTimeout)
                .trackingServiceReadTimeOut(this.trackingServiceReadTimeOut)
                .persistentAsgmtSvcReadTimeout(this.persistentAsgmtSvcReadTimeout)
                .remoteCDNExperimentDataserviceURI(this.remoteCDNExperimentDataserviceURI);
    }

    /**
     * The getters return the stored values directly, and reference results are the stored objects
     * themselves.
     */
    public boolean isPollForUpdates() {
        return pollForUpdates;
    }

    public boolean isPersistenceApiEnabled() {
        return isPersistenceApiEnabled;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }

    /**
     * The URI getters return null when neither a setter nor environment() supplied a value, and
     * the persistence-service URI is null unless it was set explicitly.
     */
    public URI getRemoteExperimentDataServiceURI() {
        return remoteExperimentDataServiceURI;
    }

    public URI getRemoteExperimentPersistenceServiceURI() {
        return remoteExperimentPersistenceServiceURI;
    }

    /**
     * This getter is spelled "DataService" while the field and builder method use "Dataservice";
     * all three refer to the same CDN endpoint value.
     */
    public URI getRemoteCDNExperimentDataServiceURI() {
        return remoteCDNExperimentDataserviceURI;
    }

    public ExperimentDataService getExperimentDataService() {
        return experimentDataService;
    }

    public ExperimentDataConnector getExperimentDataConnector() {
        return experimentDataConnector;
    }

    public int getFlushMessagesInterval() {
        return flushMessagesInterval;
    }

    public URI getRemoteTrackingURI() {
        return remoteTrackingURI;
    }

    public URI getRemoteEventTrackingURI() {
        return remoteEventTrackingURI;
    }

    public TrackingService getTrackingService() {
        return trackingService;
    }

    public CacheScope getCacheScope() {
        return cacheScope;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public boolean isEnableRetriesAndCircuitBreakers() {
        return enableRetriesAndCircuitBreakers;
    }

    /**
     * This getter and the other three retry getters never return null, given the checks in the
     * constructor and in the retry setters.
     */
    public RetryProperties getRefreshRetryProperties() {
        return refreshRetryProperties;
    }

    public RetryProperties getClientInitializationRetryProperties() {
        return clientInitializationRetryProperties;
    }

    public RetryProperties getTrackingServiceRetryProperties() {
        return trackingServiceRetryProperties;
    }

    public RetryProperties getPersistenceServiceRetryProperties() {
        return persistenceServiceRetryProperties;
    }

    public int getDataServiceCXTimeout() {
        return dataServiceCXTimeout;
    }

    public int getTrackingSvcCXTimeout() {
        return trackingSvcCXTimeout;
    }

    public int getPersistentAsgmtSvcCXTimeout() {
        return persistentAsgmtSvcCXTimeout;
    }

    public int getDataServiceReadTimeout() {
        return dataServiceReadTimeout;
    }

    public int getTrackingServiceReadTimeOut() {
        return trackingServiceReadTimeOut;
    }

    public int getPersistentAsgmtSvcReadTimeout() {
        return persistentAsgmtSvcReadTimeout;
    }

    /**
     * The plain setters do no validation, and unlike build() a setter never restores a default, so
     * setDataServiceCXTimeout(0) stores 0.
     */
    public void setPollForUpdates(boolean pollForUpdates) {
        this.pollForUpdates = pollForUpdates;
    }

    /**
     * The setter name drops the "is" prefix that the field, getter and builder method keep.
     */
    public void setPersistenceApiEnabled(boolean isPersistenceApiEnabled) {
        this.isPersistenceApiEnabled = isPersistenceApiEnabled;
    }

    public void setPollingInterval(int pollingInterval) {
        this.pollingInterval = pollingInterval;
    }

    public void setRemoteExperimentDataServiceURI(URI remoteExperimentDataServiceURI) {
        this.remoteExperimentDataServiceURI = remoteExperimentDataServiceURI;
    }

    /**
     * Changing a value here affects only this config, not the builder that produced it, because
     * build() passed values rather than the builder itself.
     */
    public void setRemoteExperimentPersistenceServiceURI(URI remoteExperimentPersistenceServiceURI) {
        this.remoteExperimentPersistenceServiceURI = remoteExperimentPersistenceServiceURI;
    }

    public void setRemoteCDNExperimentDataserviceURI(URI remoteCDNExperimentDataserviceURI) {
        this.remoteCDNExperimentDataserviceURI = remoteCDNExperimentDataserviceURI;
    }

    public void setExperimentDataService(ExperimentDataService experimentDataService) {
        this.experimentDataService = experimentDataService;
    }

    public void setExperimentDataConnector(ExperimentDataConnector experimentDataConnector) {
        this.experimentDataConnector = experimentDataConnector;
    }

    public void setFlushMessagesInterval(int flushMessagesInterval) {
        this.flushMessagesInterval = flushMessagesInterval;
    }

    public void setRemoteTrackingURI(URI remoteTrackingURI) {
        this.remoteTrackingURI = remoteTrackingURI;
    }

    public void setRemoteEventTrackingURI(URI remoteEventTrackingURI) {
        this.remoteEventTrackingURI = remoteEventTrackingURI;
    }

    public void setTrackingService(TrackingService trackingService) {
        this.trackingService = trackingService;
    }

    public void setCacheScope(CacheScope cacheScope) {
        this.cacheScope = cacheScope;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setEnableRetriesAndCircuitBreakers(boolean enableRetriesAndCircuitBreakers) {
        this.enableRetriesAndCircuitBreakers = enableRetriesAndCircuitBreakers;
    }

    /**
     * This applies the same null rule as the constructor, so a config cannot reach a state with a
     * null retry set through its public methods.
     */
    public void setRefreshRetryProperties(RetryProperties refreshRetryProperties) {
        if (refreshRetryProperties == null) {
            throw new NullPointerException("refreshRetryProperties");
        }
        this.refreshRetryProperties = refreshRetryProperties;
    }

    public void setClientInitializationRetryProperties(RetryProperties clientInitializationRetryProperties) {
        if (clientInitializationRetryProperties == null) {
            throw new NullPointerException("clientInitializationRetryProperties");
        }
        this.clientInitializationRetryProperties = clientInitializationRetryProperties;
    }

    public void setTrackingServiceRetryProperties(RetryProperties trackingServiceRetryProperties) {
        if (trackingServiceRetryProperties == null) {
            throw new NullPointerException("trackingServiceRetryProperties");
        }
        this.trackingServiceRetryProperties = trackingServiceRetryProperties;
    }

    public void setPersistenceServiceRetryProperties(RetryProperties persistenceServiceRetryProperties) {
        if (persistenceServiceRetryProperties == null) {
            throw new NullPointerException("persistenceServiceRetryProperties");
        }
        this.persistenceServiceRetryProperties = persistenceServiceRetryProperties;
    }

    /**
     * The timeout setters accept any int, including zero or negative values, with no range check.
     */
    public void setDataServiceCXTimeout(int dataServiceCXTimeout) {
        this.dataServiceCXTimeout = dataServiceCXTimeout;
    }

    public void setTrackingSvcCXTimeout(int trackingSvcCXTimeout) {
        this.trackingSvcCXTimeout = trackingSvcCXTimeout;
    }

    public void setPersistentAsgmtSvcCXTimeout(int persistentAsgmtSvcCXTimeout) {
        this.persistentAsgmtSvcCXTimeout = persistentAsgmtSvcCXTimeout;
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

    /**
     * Checks identity first, then requires the exact same class. An instance of a subclass
     * therefore never equals an IXPConfig, even when every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument returns false here before the cast.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IXPConfig that = (IXPConfig) o;
        // Compares the 11 primitive fields first, then the 14 reference fields through
        // Objects.equals, which treats two nulls as equal. Services, connectors, cacheScope and
        // clientInfo therefore count as equal according to their own equals methods.
        return pollForUpdates == that.pollForUpdates
                && isPersistenceApiEnabled == that.isPersistenceApiEnabled
                && pollingInterval == that.pollingInterval
                && flushMessagesInterval == that.flushMessagesInterval
                && enableRetriesAndCircuitBreakers == that.enableRetriesAndCircuitBreakers
                && dataServiceCXTimeout == that.dataServiceCXTimeout
                && trackingSvcCXTimeout == that.trackingSvcCXTimeout
                && persistentAsgmtSvcCXTimeout == that.persistentAsgmtSvcCXTimeout
                && dataServiceReadTimeout == that.dataServiceReadTimeout
                && trackingServiceReadTimeOut == that.trackingServiceReadTimeOut
                && persistentAsgmtSvcReadTimeout == that.persistentAsgmtSvcReadTimeout
                && Objects.equals(remoteExperimentDataServiceURI, that.remoteExperimentDataServiceURI)
                && Objects.equals(remoteExperimentPersistenceServiceURI, that.remoteExperimentPersistenceServiceURI)
                && Objects.equals(remoteCDNExperimentDataserviceURI, that.remoteCDNExperimentDataserviceURI)
                && Objects.equals(experimentDataService, that.experimentDataService)
                && Objects.equals(experimentDataConnector, that.experimentDataConnector)
                && Objects.equals(remoteTrackingURI, that.remoteTrackingURI)
                && Objects.equals(remoteEventTrackingURI, that.remoteEventTrackingURI)
                && Objects.equals(trackingService, that.trackingService)
                && Objects.equals(cacheScope, that.cacheScope)
                && Objects.equals(clientInfo, that.clientInfo)
                && Objects.equals(refreshRetryProperties, that.refreshRetryProperties)
                && Objects.equals(clientInitializationRetryProperties, that.clientInitializationRetryProperties)
                && Objects.equals(trackingServiceRetryProperties, that.trackingServiceRetryProperties)
                && Objects.equals(persistenceServiceRetryProperties, that.persistenceServiceRetryProperties);
    }

    /**
     * Hashes the same 25 fields that equals compares, which keeps the two consistent. Because the
     * setters change these fields, a config used as a key in a hash-based collection must not be
     * modified while it is stored there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pollForUpdates, isPersistenceApiEnabled, pollingInterval, remoteExperimentDataServiceURI,
                remoteExperimentPersistenceServiceURI, remoteCDNExperimentDataserviceURI, experimentDataService,
                experimentDataConnector, flushMessagesInterval, remoteTrackingURI, remoteEventTrackingURI,
                trackingService, cacheScope, clientInfo, enableRetriesAndCircuitBreakers, refreshRetryProperties,
                clientInitializationRetryProperties, trackingServiceRetryProperties, persistenceServiceRetryProperties,
                dataServiceCXTimeout, trackingSvcCXTimeout, persistentAsgmtSvcCXTimeout, dataServiceReadTimeout,
                trackingServiceReadTimeOut, persistentAsgmtSvcReadTimeout);
    }

    /**
     * The concatenation calls each reference's toString and prints "null" for unset ones; every
     * URI and the clientInfo appear in the output.
     */
    @Override
    public String toString() {
        return "IXPConfig{pollForUpdates=" + pollForUpdates
                + ", isPersistenceApiEnabled=" + isPersistenceApiEnabled
                + ", pollingInterval=" + pollingInterval
                + ", remoteExperimentDataServiceURI=" + remoteExperimentDataServiceURI
                + ", remoteExperimentPersistenceServiceURI=" + remoteExperimentPersistenceServiceURI
                + ", remoteCDNExperimentDataserviceURI=" + remoteCDNExperimentDataserviceURI
                + ", experimentDataService=" + experimentDataService
                + ", experimentDataConnector=" + experimentDataConnector
                + ", flushMessagesInterval=" + flushMessagesInterval
                + ", remoteTrackingURI=" + remoteTrackingURI
                + ", remoteEventTrackingURI=" + remoteEventTrackingURI
                + ", trackingService=" + trackingService
                + ", cacheScope=" + cacheScope
                + ", clientInfo=" + clientInfo
                + ", enableRetriesAndCircuitBreakers=" + enableRetriesAndCircuitBreakers
                + ", refreshRetryProperties=" + refreshRetryProperties
                + ", clientInitializationRetryProperties=" + clientInitializationRetryProperties
                + ", trackingServiceRetryProperties=" + trackingServiceRetryProperties
                + ", persistenceServiceRetryProperties=" + persistenceServiceRetryProperties
                + ", dataServiceCXTimeout=" + dataServiceCXTimeout
                + ", trackingSvcCXTimeout=" + trackingSvcCXTimeout
                + ", persistentAsgmtSvcCXTimeout=" + persistentAsgmtSvcCXTimeout
                + ", dataServiceReadTimeout=" + dataServiceReadTimeout
                + ", trackingServiceReadTimeOut=" + trackingServiceReadTimeOut
                + ", persistentAsgmtSvcReadTimeout=" + persistentAsgmtSvcReadTimeout
                + "}";
    }

    /**
     * Collects values without validation; nothing is checked until build(), which is where null
     * retry properties fail. Each setter returns this for chaining. The same builder can be built
     * more than once, and each call produces a separate config from the builder's current values.
     */
    public static class IXPConfigBuilder {
        /**
         * These value fields mirror the config's fields. Those without a set-flag pass to build()
         * as they are, so unset URIs and services reach the config as null and unset intervals as
         * 0.
         */
        private boolean pollForUpdates;
        private boolean isPersistenceApiEnabled;
        private int pollingInterval;

        private URI remoteExperimentDataServiceURI;
        private URI remoteExperimentPersistenceServiceURI;
        private URI remoteCDNExperimentDataserviceURI;
        private ExperimentDataService experimentDataService;
        private ExperimentDataConnector experimentDataConnector;

        private int flushMessagesInterval;
        private URI remoteTrackingURI;
        private URI remoteEventTrackingURI;
        private TrackingService trackingService;

        private CacheScope cacheScope;

        private ClientInfo clientInfo;

        private boolean enableRetriesAndCircuitBreakers;
        private RetryProperties refreshRetryProperties;
        private RetryProperties clientInitializationRetryProperties;
        private RetryProperties trackingServiceRetryProperties;
        private RetryProperties persistenceServiceRetryProperties;

        private int dataServiceCXTimeout;
        private int trackingSvcCXTimeout;
        private int persistentAsgmtSvcCXTimeout;
        private int dataServiceReadTimeout;
        private int trackingServiceReadTimeOut;
        private int persistentAsgmtSvcReadTimeout;

        // Values left unset fall back to their defaults in build()
        private boolean enableRetriesAndCircuitBreakersSet;
        /**
         * Each flag is raised only by its own setter and never cleared. Once a value has been
         * given, even null or 0, the default is no longer used for that field on this builder.
         */
        private boolean refreshRetryPropertiesSet;
        private boolean clientInitializationRetryPropertiesSet;
        private boolean trackingServiceRetryPropertiesSet;
        private boolean persistenceServiceRetryPropertiesSet;

        /**
         * The flags let an explicit 0 be told apart from an unset int: a timeout set to 0 stays 0,
         * while an untouched one becomes 5000 or 10000.
         */
        private boolean dataServiceCXTimeoutSet;
        private boolean trackingSvcCXTimeoutSet;
        private boolean persistentAsgmtSvcCXTimeoutSet;

        private boolean dataServiceReadTimeoutSet;
        private boolean trackingServiceReadTimeOutSet;
        private boolean persistentAsgmtSvcReadTimeoutSet;

        /**
         * The constructor has package access, so outside code goes through IXPConfig.builder().
         */
        IXPConfigBuilder() {
        }

        /**
         * Fills only the four endpoint URIs that are still null, so its position in the chain
         * decides which value wins. remoteTrackingURI(x).environment(e) keeps x, while
         * environment(e).remoteTrackingURI(x) replaces the environment's value with x.
         */
        public IXPConfigBuilder environment(ConfigEnvironmentEnum cee) {
            // A null argument selects PRE_PROD instead of failing.
            if (cee == null) {
                cee = ConfigEnvironmentEnum.PRE_PROD;
            }
            // If the enum getter returns null, the field stays null, and a later environment()
            // call with another value may still fill it.
            if (this.remoteExperimentDataServiceURI == null) {
                this.remoteExperimentDataServiceURI = cee.getDataServiceURI();
            }
            if (this.remoteTrackingURI == null) {
                this.remoteTrackingURI = cee.getTrackingServiceURI();
            }
            if (this.remoteEventTrackingURI == null) {
                this.remoteEventTrackingURI = cee.getEventTrackingURI();
            }
            if (this.remoteCDNExperimentDataserviceURI == null) {
                this.remoteCDNExperimentDataserviceURI = cee.getCDNDataServiceURI();
            }

            // Returns this builder so that environment() can sit anywhere in a setter chain.
            return this;
        }

        /**
         * Plain setters like this one have no set-flag, so the value passes to build() exactly as
         * given.
         */
        public IXPConfigBuilder pollForUpdates(boolean pollForUpdates) {
            this.pollForUpdates = pollForUpdates;
            return this;
        }

        public IXPConfigBuilder isPersistenceApiEnabled(boolean isPersistenceApiEnabled) {
            this.isPersistenceApiEnabled = isPersistenceApiEnabled;
            return this;
        }

        /**
         * Any int is accepted, and there is no default, so an unset interval stays 0.
         */
        public IXPConfigBuilder pollingInterval(int pollingInterval) {
            this.pollingInterval = pollingInterval;
            return this;
        }

        public IXPConfigBuilder remoteExperimentDataServiceURI(URI remoteExperimentDataServiceURI) {
            this.remoteExperimentDataServiceURI = remoteExperimentDataServiceURI;
            return this;
        }

        /**
         * When set before environment(), this value is kept, because environment() only fills a
         * null CDN URI.
         */
        public IXPConfigBuilder remoteCDNExperimentDataserviceURI(URI remoteCDNExperimentDataserviceURI) {
            this.remoteCDNExperimentDataserviceURI = remoteCDNExperimentDataserviceURI;
            return this;
        }

        public IXPConfigBuilder remoteExperimentPersistenceServiceURI(URI remoteExperimentPersistenceServiceURI) {
            this.remoteExperimentPersistenceServiceURI = remoteExperimentPersistenceServiceURI;
            return this;
        }

        public IXPConfigBuilder experimentDataService(ExperimentDataService experimentDataService) {
            this.experimentDataService = experimentDataService;
            return this;
        }

        public IXPConfigBuilder experimentDataConnector(ExperimentDataConnector experimentDataConnector) {
            this.experimentDataConnector = experimentDataConnector;
            return this;
        }

        public IXPConfigBuilder flushMessagesInterval(int flushMessagesInterval) {
            this.flushMessagesInterval = flushMessagesInterval;
            return this;
        }

        public IXPConfigBuilder remoteTrackingURI(URI remoteTrackingURI) {
            this.remoteTrackingURI = remoteTrackingURI;
            return this;
        }

        public IXPConfigBuilder remoteEventTrackingURI(URI remoteEventTrackingURI) {
            this.remoteEventTrackingURI = remoteEventTrackingURI;
            return this;
        }

        public IXPConfigBuilder trackingService(TrackingService trackingService) {
            this.trackingService = trackingService;
            return this;
        }

        public IXPConfigBuilder cacheScope(CacheScope cacheScope) {
            this.cacheScope = cacheScope;
            return this;
        }

        public IXPConfigBuilder clientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        /**
         * Raises the set-flag, although with a default of false the built result is the same
         * either way.
         */
        public IXPConfigBuilder enableRetriesAndCircuitBreakers(boolean enableRetriesAndCircuitBreakers) {
            this.enableRetriesAndCircuitBreakers = enableRetriesAndCircuitBreakers;
            this.enableRetriesAndCircuitBreakersSet = true;
            return this;
        }

        /**
         * Passing null still raises the flag, so build() forwards the null and the constructor
         * throws NullPointerException. Leaving this setter uncalled is the only way to get the
         * default.
         */
        public IXPConfigBuilder refreshRetryProperties(RetryProperties refreshRetryProperties) {
            this.refreshRetryProperties = refreshRetryProperties;
            this.refreshRetryPropertiesSet = true;
            return this;
        }

        /**
         * As with the refresh setter, passing null here leads to NullPointerException at build()
         * rather than to the default.
         */
        public IXPConfigBuilder clientInitializationRetryProperties(RetryProperties clientInitializationRetryProperties) {
            this.clientInitializationRetryProperties = clientInitializationRetryProperties;
            this.clientInitializationRetryPropertiesSet = true;
            return this;
        }

        public IXPConfigBuilder trackingServiceRetryProperties(RetryProperties trackingServiceRetryProperties) {
            this.trackingServiceRetryProperties = trackingServiceRetryProperties;
            this.trackingServiceRetryPropertiesSet = true;
            return this;
        }

        public IXPConfigBuilder persistenceServiceRetryProperties(RetryProperties persistenceServiceRetryProperties) {
            this.persistenceServiceRetryProperties = persistenceServiceRetryProperties;
            this.persistenceServiceRetryPropertiesSet = true;
            return this;
        }

        /**
         * Raising the flag makes build() keep this value even when it is 0 or negative.
         */
        public IXPConfigBuilder dataServiceCXTimeout(int dataServiceCXTimeout) {
            this.dataServiceCXTimeout = dataServiceCXTimeout;
            this.dataServiceCXTimeoutSet = true;
            return this;
        }

        public IXPConfigBuilder trackingSvcCXTimeout(int trackingSvcCXTimeout) {
            this.trackingSvcCXTimeout = trackingSvcCXTimeout;
            this.trackingSvcCXTimeoutSet = true;
            return this;
        }

        /**
         * The persistence connect timeout follows the same rule: once set, it is kept even when it
         * is 0.
         */
        public IXPConfigBuilder persistentAsgmtSvcCXTimeout(int persistentAsgmtSvcCXTimeout) {
            this.persistentAsgmtSvcCXTimeout = persistentAsgmtSvcCXTimeout;
            this.persistentAsgmtSvcCXTimeoutSet = true;
            return this;
        }

        public IXPConfigBuilder dataServiceReadTimeout(int dataServiceReadTimeout) {
            this.dataServiceReadTimeout = dataServiceReadTimeout;
            this.dataServiceReadTimeoutSet = true;
            return this;
        }

        /**
         * Setting this overrides the 10000 default, the only read default that differs from 5000.
         */
        public IXPConfigBuilder trackingServiceReadTimeOut(int trackingServiceReadTimeOut) {
            this.trackingServiceReadTimeOut = trackingServiceReadTimeOut;
            this.trackingServiceReadTimeOutSet = true;
            return this;
        }

        public IXPConfigBuilder persistentAsgmtSvcReadTimeout(int persistentAsgmtSvcReadTimeout) {
            this.persistentAsgmtSvcReadTimeout = persistentAsgmtSvcReadTimeout;
            this.persistentAsgmtSvcReadTimeoutSet = true;
            return this;
        }

        /**
         * Each retry or timeout argument takes the builder's value when its flag is set and
         * otherwise calls the matching default method. For a builder where only
         * trackingServiceReadTimeOut(2000) and refreshRetryProperties(p) were called, the config
         * gets 2000 and p. The other five timeouts become 5000, retries stay false, and the three
         * other retry sets come from their buildProperties() factories. The builder is not reset
         * afterwards.
         */
        public IXPConfig build() {
            return new IXPConfig(pollForUpdates, isPersistenceApiEnabled, pollingInterval,
                    remoteExperimentDataServiceURI, remoteExperimentPersistenceServiceURI,
                    remoteCDNExperimentDataserviceURI, experimentDataService, experimentDataConnector,
                    flushMessagesInterval, remoteTrackingURI, remoteEventTrackingURI, trackingService, cacheScope,
                    clientInfo,
                    enableRetriesAndCircuitBreakersSet
                            ? enableRetriesAndCircuitBreakers : defaultEnableRetriesAndCircuitBreakers(),
                    refreshRetryPropertiesSet
                            ? refreshRetryProperties : defaultRefreshRetryProperties(),
                    clientInitializationRetryPropertiesSet
                            ? clientInitializationRetryProperties : defaultClientInitializationRetryProperties(),
                    trackingServiceRetryPropertiesSet
                            ? trackingServiceRetryProperties : defaultTrackingServiceRetryProperties(),
                    persistenceServiceRetryPropertiesSet
                            ? persistenceServiceRetryProperties : defaultPersistenceServiceRetryProperties(),
                    dataServiceCXTimeoutSet
                            ? dataServiceCXTimeout : defaultDataServiceCXTimeout(),
                    trackingSvcCXTimeoutSet
                            ? trackingSvcCXTimeout : defaultTrackingSvcCXTimeout(),
                    persistentAsgmtSvcCXTimeoutSet
                            ? persistentAsgmtSvcCXTimeout : defaultPersistentAsgmtSvcCXTimeout(),
                    dataServiceReadTimeoutSet
                            ? dataServiceReadTimeout : defaultDataServiceReadTimeout(),
                    trackingServiceReadTimeOutSet
                            ? trackingServiceReadTimeOut : defaultTrackingServiceReadTimeOut(),
                    persistentAsgmtSvcReadTimeoutSet
                            ? persistentAsgmtSvcReadTimeout : defaultPersistentAsgmtSvcReadTimeout());
        }

        /**
         * Prints each flagged value next to a "$set" entry, so the output tells an explicit 0,
         * false or null apart from an unset one.
         */
        @Override
        public String toString() {
            return "IXPConfigBuilder{pollForUpdates=" + pollForUpdates
                    + ", isPersistenceApiEnabled=" + isPersistenceApiEnabled
                    + ", pollingInterval=" + pollingInterval
                    + ", remoteExperimentDataServiceURI=" + remoteExperimentDataServiceURI
                    + ", remoteExperimentPersistenceServiceURI=" + remoteExperimentPersistenceServiceURI
                    + ", remoteCDNExperimentDataserviceURI=" + remoteCDNExperimentDataserviceURI
                    + ", experimentDataService=" + experimentDataService
                    + ", experimentDataConnector=" + experimentDataConnector
                    + ", flushMessagesInterval=" + flushMessagesInterval
                    + ", remoteTrackingURI=" + remoteTrackingURI
                    + ", remoteEventTrackingURI=" + remoteEventTrackingURI
                    + ", trackingService=" + trackingService
                    + ", cacheScope=" + cacheScope
                    + ", clientInfo=" + clientInfo
                    + ", enableRetriesAndCircuitBreakers$set=" + enableRetriesAndCircuitBreakersSet
                    + ", enableRetriesAndCircuitBreakers=" + enableRetriesAndCircuitBreakers
                    + ", refreshRetryProperties$set=" + refreshRetryPropertiesSet
                    + ", refreshRetryProperties=" + refreshRetryProperties
                    + ", clientInitializationRetryProperties$set=" + clientInitializationRetryPropertiesSet
                    + ", clientInitializationRetryProperties=" + clientInitializationRetryProperties
                    + ", trackingServiceRetryProperties$set=" + trackingServiceRetryPropertiesSet
                    + ", trackingServiceRetryProperties=" + trackingServiceRetryProperties
                    + ", persistenceServiceRetryProperties$set=" + persistenceServiceRetryPropertiesSet
                    + ", persistenceServiceRetryProperties=" + persistenceServiceRetryProperties
                    + ", dataServiceCXTimeout$set=" + dataServiceCXTimeoutSet
                    + ", dataServiceCXTimeout=" + dataServiceCXTimeout
                    + ", trackingSvcCXTimeout$set=" + trackingSvcCXTimeoutSet
                    + ", trackingSvcCXTimeout=" + trackingSvcCXTimeout
                    + ", persistentAsgmtSvcCXTimeout$set=" + persistentAsgmtSvcCXTimeoutSet
                    + ", persistentAsgmtSvcCXTimeout=" + persistentAsgmtSvcCXTimeout
                    + ", dataServiceReadTimeout$set=" + dataServiceReadTimeoutSet
                    + ", dataServiceReadTimeout=" + dataServiceReadTimeout
                    + ", trackingServiceReadTimeOut$set=" + trackingServiceReadTimeOutSet
                    + ", trackingServiceReadTimeOut=" + trackingServiceReadTimeOut
                    + ", persistentAsgmtSvcReadTimeout$set=" + persistentAsgmtSvcReadTimeoutSet
                    + ", persistentAsgmtSvcReadTimeout=" + persistentAsgmtSvcReadTimeout
                    + "}";
        }
    }

    /**
     * These default helpers are private members of the outer class, and the nested builder can
     * call them because a nested class shares its enclosing class's private access.
     */
    private static int defaultPersistentAsgmtSvcReadTimeout() {
        return 5000;
    }

    /**
     * At 10000, this is twice the 5000 used by the other two read-timeout defaults.
     */
    private static int defaultTrackingServiceReadTimeOut() {
        return 10000;
    }

    private static int defaultDataServiceReadTimeout() {
        return 5000;
    }

    private static int defaultPersistentAsgmtSvcCXTimeout() {
        return 5000;
    }

    private static int defaultTrackingSvcCXTimeout() {
        return 5000;
    }

    /**
     * All three connect-timeout defaults are 5000.
     */
    private static int defaultDataServiceCXTimeout() {
        return 5000;
    }

    /**
     * The default matches the Java default for an unset boolean.
     */
    private static boolean defaultEnableRetriesAndCircuitBreakers() {
        return false;
    }
}
