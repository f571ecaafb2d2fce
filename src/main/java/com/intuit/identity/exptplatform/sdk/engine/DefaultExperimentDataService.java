/*
 * Fetches the full set of active experiments for a cache scope over HTTP, either from the data
 * service or, when the CDN flag is on, from the CDN endpoint, and hands later refreshes to an
 * ExperimentDataProvider. Instances come from the nested builder, which feeds its settings to the
 * protected constructor; when retries and circuit breakers are enabled, the constructor builds
 * both policies from the init retry properties. A successful fetch records lastUpdated, and
 * registerForUpdates passes that value into the polling provider it creates, so the order of these
 * calls decides which timestamp the provider receives. deRegisterFromUpdates resets the timestamp
 * and drops the provider so a later registration starts over.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataChangeListener;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataProvider;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.util.concurrent.Callable;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ExperimentDataService - Responsible for getting the initial list of experiments from the data service
 * as well as registering for updates through polling
 */
public class DefaultExperimentDataService implements ExperimentDataService {

  private final Logger LOGGER = LoggerFactory.getLogger(DefaultExperimentDataService.class);

  //Fields used for Http Client

  private HttpClient.DataServiceHttpClient dataServiceHttpClient;
  /**
   * Passed as the idle-connection limit whenever the shared HTTP client is created; both fetch
   * paths use this same value.
   */
  public final int DEFAULT_HTTP_CLIENT_MAX_IDLE_CONNECTIONS = 4;

  /**
   * Epoch milliseconds of the last successful fetch, or -1 before any success and after
   * deregistration; read once when a polling provider is created.
   */
  protected long lastUpdated = -1;
  private ClientInfo clientInfo ;
  /**
   * Either supplied through the builder or created lazily by initProvider; deRegisterFromUpdates
   * sets it back to null.
   */
  protected ExperimentDataProvider dataProvider;
  private URI dataServiceURI;
  private URI cdnDataServiceURI;
  /**
   * When false, initProvider succeeds only if a provider was already supplied.
   */
  private boolean pollForUpdates;
  private int pollingInterval;
  private int dataServiceCXTimeout;
  private int dataServiceReadTimeout;
  private boolean isEnableRetriesAndCircuitBreakers;
  private boolean isEnableCDN;
  /**
   * Used only to build the failsafe policies in the constructor, whereas the refresh properties go
   * to the polling provider.
   */
  private RetryProperties initRetryProperties;
  private RetryProperties refreshRetryProperties;
  protected CacheStateChangeListener cacheStateChangeListener;
  /**
   * Both stay null when the flag is off, or when IXPFailsafe returns null because the init
   * properties are null or have that feature disabled; the fetch paths then call the HTTP client
   * directly.
   */
  private CircuitBreaker circuitBreaker;
  private RetryPolicy retryPolicy;

  protected DefaultExperimentDataService(
          ClientInfo clientInfo,
          boolean pollForUpdates,
          int pollingInterval,
          ExperimentDataProvider dataProvider,
          URI dataServiceURI,
          URI cdnDataServiceURI,
          int dataServiceCXTimeout,
          int dataServiceReadTimeout,
          boolean isEnableRetriesAndCircuitBreakers,
          boolean isEnableCDN,
          RetryProperties initRetryProperties,
          RetryProperties refreshRetryProperties,
          CacheStateChangeListener cacheStateChangeListener) {

    this.clientInfo = clientInfo;
    this.dataProvider = dataProvider;
    this.dataServiceURI = dataServiceURI;
    this.cdnDataServiceURI = cdnDataServiceURI;
    this.pollForUpdates = pollForUpdates;
    this.pollingInterval = pollingInterval;
    this.dataServiceCXTimeout = dataServiceCXTimeout;
    this.dataServiceReadTimeout = dataServiceReadTimeout;
    this.isEnableRetriesAndCircuitBreakers = isEnableRetriesAndCircuitBreakers;
    this.isEnableCDN = isEnableCDN;
    this.initRetryProperties = initRetryProperties;
    this.refreshRetryProperties = refreshRetryProperties;
    this.cacheStateChangeListener = cacheStateChangeListener;

    // Both policies share the init properties; the retry policy retries on
    // IXPClientInitializationException, while IXPFailsafe makes it abort on MalformedURLException
    // and the bad-request exceptions.
    if(isEnableRetriesAndCircuitBreakers) {
      this.circuitBreaker = IXPFailsafe.getCircuitBreaker(clientInfo, initRetryProperties, "ClientInitializationService");
      this.retryPolicy = IXPFailsafe.getRetryPolicy(initRetryProperties, IXPClientInitializationException.class);
    }
  }

  /**
   * Provides builder pattern for creating an experiment data service
   *
   * @return DefaultExperimentDataServiceBuilder
   */
  public static DefaultExperimentDataServiceBuilder builder() {
    return new DefaultExperimentDataServiceBuilder();
  }

  /**
   * Collects settings through fluent setters and performs no validation; values left unset reach
   * the constructor as Java defaults (false, 0, null).
   */
  public static final class DefaultExperimentDataServiceBuilder {

    private DefaultExperimentDataServiceBuilder() {
    }

    boolean isPollForUpdates;
    Logger logger;
    ClientInfo clientInfo;
    CacheScope cacheScope;
    URI dataServiceURI;
    URI cdnDataServiceURI;
    int dataServiceCXTimeout;
    int dataServiceReadTimeout;
    int pollingInterval;
    boolean isEnableRetriesAndCircuitBreakers;
    boolean isEnableCdn;
    RetryProperties initRetryProperties;
    RetryProperties refreshRetryProperties;
    protected ExperimentDataProvider dataProvider;
    protected CacheStateChangeListener cacheStateChangeListener;

    public DefaultExperimentDataServiceBuilder builder() {
      return new DefaultExperimentDataServiceBuilder();
    }

    public DefaultExperimentDataServiceBuilder withLogger(final Logger logger) {
      this.logger = logger;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withClientInfo(final ClientInfo clientInfo) {
      this.clientInfo = clientInfo;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withCacheScope(final CacheScope cacheScope) {
      this.cacheScope = cacheScope;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withDataServiceURI(final URI dataServiceURI) {
      this.dataServiceURI = dataServiceURI;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withCdnDataServiceURI(final URI cdnDataServiceURI) {
      this.cdnDataServiceURI = cdnDataServiceURI;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withDataProvider(final ExperimentDataProvider dataProvider) {
      this.dataProvider = dataProvider;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withCacheStateChangeListener(final CacheStateChangeListener cacheStateChangeListener) {
      this.cacheStateChangeListener = cacheStateChangeListener;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withDataServiceCXTimeout(final int dataServiceCXTimeout) {
      this.dataServiceCXTimeout = dataServiceCXTimeout;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withDataServiceReadTimeout(final int dataServiceReadTimeout) {
      this.dataServiceReadTimeout = dataServiceReadTimeout;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withIsEnableRetriesAndCircuitBreakers(final boolean isEnableRetriesAndCircuitBreakers) {
      this.isEnableRetriesAndCircuitBreakers = isEnableRetriesAndCircuitBreakers;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withIsEnableCdn(final boolean isEnableCdn) {
      this.isEnableCdn = isEnableCdn;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withInitRetryProperties(final RetryProperties initRetryProperties) {
      this.initRetryProperties = initRetryProperties;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withRefreshRetryProperties(final RetryProperties refreshRetryProperties) {
      this.refreshRetryProperties = refreshRetryProperties;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withIsPollForUpdates(final boolean isPollForUpdates) {
      this.isPollForUpdates = isPollForUpdates;
      return this;
    }

    public DefaultExperimentDataServiceBuilder withPollingInterval(final int pollingInterval) {
      this.pollingInterval = pollingInterval;
      return this;
    }

    public DefaultExperimentDataService build() {
      return new DefaultExperimentDataService(clientInfo, isPollForUpdates, pollingInterval, dataProvider, dataServiceURI, cdnDataServiceURI, dataServiceCXTimeout, dataServiceReadTimeout, isEnableRetriesAndCircuitBreakers, isEnableCdn, initRetryProperties, refreshRetryProperties, cacheStateChangeListener);
    }

  }

  @Override
  public CachePrimingObject getActiveExperiments(final CacheScope cacheScope) throws IXPClientInitializationException {
     try {
        // The endpoint is chosen per call from the CDN flag; both paths share the lazily created
        // HTTP client and lastUpdated, and a MalformedURLException from either is wrapped so
        // callers only see IXPClientInitializationException.
        return isEnableCDN ? getActiveExperimentsInternalWithCDN(cacheScope) : getActiveExperimentsInternal(cacheScope);
     } catch (MalformedURLException exception) {
       throw new IXPClientInitializationException("Failure in getting ActiveExperiments", exception);
     }
  }

  /**
   * Synchronized together with deRegisterFromUpdates so that creating, starting, stopping and
   * clearing the provider do not interleave.
   */
  @Override
  public synchronized void registerForUpdates(final CacheScope cacheScope, final ExperimentDataChangeListener eMetaDataChangeListener) {
    // Throws AssignmentException before startUpdates when there is no provider and polling is off,
    // so no listener is registered in that case.
    initProvider(cacheScope);
    dataProvider.startUpdates(cacheScope, eMetaDataChangeListener);
  }

  @Override
  public synchronized void deRegisterFromUpdates() {
    // Resetting here means a provider built by the next registration receives -1 unless a fetch
    // succeeds in between.
    lastUpdated = -1;
    dataProvider.stopUpdates();
    // Requires a provider to exist; clearing it makes the next registerForUpdates build a new
    // PollingDataProvider, if polling is on, rather than restart the stopped one.
    dataProvider = null;
  }

  /**
   * Not synchronized itself; it runs under the lock when reached through registerForUpdates. A
   * provider given through the builder is kept as is.
   */
  void initProvider(final CacheScope cacheScope) {
    if (dataProvider == null) {
      if (pollForUpdates) {
        // The provider gets the refresh retry properties, not the init ones, and the value of
        // lastUpdated at this moment.
        dataProvider = new PollingDataProvider(clientInfo, cacheScope, dataServiceURI, cdnDataServiceURI, dataServiceCXTimeout, dataServiceReadTimeout, isEnableRetriesAndCircuitBreakers, refreshRetryProperties, pollingInterval, lastUpdated, pollingInterval, cacheStateChangeListener);
      } else {
        throw new AssignmentException("Could not determine provider type and data provider is not initialized");
      }
    }
  }

  /**
   * Fetches from the data service. Example: with retries on and a retry count of 3, a call failing
   * each time with IXPClientInitializationException runs up to four times before the error reaches
   * the catch below.
   */
  CachePrimingObject getActiveExperimentsInternal(final CacheScope cacheScope) throws MalformedURLException, IXPClientInitializationException {
    // lazy initialization based on the provided dataserviceURI.
    if (dataServiceHttpClient == null) {
      // Created on first use by either fetch path and reused afterwards; both URIs are given to
      // the client regardless of path.
      dataServiceHttpClient = new HttpClient.DataServiceHttpClient(clientInfo, dataServiceURI, cdnDataServiceURI, dataServiceCXTimeout, dataServiceReadTimeout, DEFAULT_HTTP_CLIENT_MAX_IDLE_CONNECTIONS);
      LOGGER.info("event=GET_ACTIVE_EXPERIMENTS ,message=HTTP_CLIENT_CREATED, dataServiceURI={}", dataServiceURI);
    }

    // Wrapping the fetch in a Callable lets the same call run either directly or through Failsafe.
    final Callable<CachePrimingObject> callable = new Callable<CachePrimingObject>() {
      @Override
      public CachePrimingObject call() throws MalformedURLException, IXPClientInitializationException {
        return dataServiceHttpClient.getAllExperiments(cacheScope);
      }
    };

    final CachePrimingObject results;
    try {
      // The direct call is taken only when both policies are null; otherwise at least one is set,
      // so getFailSafeConfiguration returns a non-null instance here.
      results = (circuitBreaker == null && retryPolicy == null) ? callable.call() :
              IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);
    } catch (Exception e) {
      // Failsafe can deliver the failure wrapped, so the cause is inspected: only a
      // MalformedURLException cause is re-thrown as a new MalformedURLException with its message,
      // which getActiveExperiments then wraps. Every other exception, including an
      // IXPClientInitializationException thrown on the direct path, becomes a new
      // IXPClientInitializationException around it.
      if (e.getCause() instanceof MalformedURLException) {
        throw new MalformedURLException(e.getCause().getMessage());
      }
      throw new IXPClientInitializationException(e.toString(), e);
    }

    // Reached only on success, so a failed fetch leaves the previous timestamp untouched.
    lastUpdated = System.currentTimeMillis();
    return results;
  }

  /**
   * Same flow as getActiveExperimentsInternal, but fetching through getAllExperimentsFromCDN and
   * without logging client creation.
   */
  CachePrimingObject getActiveExperimentsInternalWithCDN(final CacheScope cacheScope) throws MalformedURLException, IXPClientInitializationException {
    // lazy initialization based on the provided dataserviceURI.
    if (dataServiceHttpClient == null) {
      dataServiceHttpClient = new HttpClient.DataServiceHttpClient(clientInfo, dataServiceURI, cdnDataServiceURI, dataServiceCXTimeout, dataServiceReadTimeout, DEFAULT_HTTP_CLIENT_MAX_IDLE_CONNECTIONS);
    }
    final Callable<CachePrimingObject> callable = new Callable<CachePrimingObject>() {
      @Override
      public CachePrimingObject call() throws MalformedURLException, IXPClientInitializationException {
        return dataServiceHttpClient.getAllExperimentsFromCDN(cacheScope);
      }
    };

    final CachePrimingObject results;
    try {
      // Uses the same retry policy and circuit breaker instances as the non-CDN path, so failures
      // on either path count toward one circuit breaker.
      results = (circuitBreaker == null && retryPolicy == null) ? callable.call() :
              IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);
    } catch (Exception e) {
      // Same unwrapping rule as the non-CDN path.
      if (e.getCause() instanceof MalformedURLException) {
        throw new MalformedURLException(e.getCause().getMessage());
      }
      throw new IXPClientInitializationException(e.toString(), e);
    }
    lastUpdated = System.currentTimeMillis();
    return results;
  }

}
