/*
 * Supplies experiment data to the client from a remote service. The constructor builds retry and
 * circuit-breaker policies from the client-initialization retry properties and picks an update
 * connector. getActiveExperiments fetches the full experiment set through an HttpClient created on
 * first use, and update registration is handed to the connector. The two internal fetch methods
 * differ only in which HttpClient call they wrap: each runs it under the failsafe policies, turns
 * failures into MalformedURLException or IXPClientInitializationException, and stamps lastUpdated
 * on success. Because the connector is chosen in the constructor before any fetch, a polling
 * connector receives lastUpdated as zero.
 */
package com.intuit.identity.exptplatform.android.engine;

import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.sdk.client.ExperimentDataChangeListener;
import com.intuit.identity.exptplatform.android.client.ExperimentDataConnector;
import com.intuit.identity.exptplatform.android.client.ExperimentDataService;
import com.intuit.identity.exptplatform.android.client.IXPConfig;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.enums.TagTypeEnum;
import com.intuit.identity.exptplatform.assignment.exceptions.IXPException;

import java.net.MalformedURLException;
import java.net.URI;
import java.util.Set;
import java.util.concurrent.Callable;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

/**
 * Experiment Data Service that operates using a remote data source, i.e. the remote experiment data service URI
 */
public class DefaultExperimentDataService implements ExperimentDataService {

  /**
   * Source of update notifications and treatment tags; set by initConnector during construction
   * and used by the update and tag methods below.
   */
  protected ExperimentDataConnector dataConnector;
  protected IXPConfig config;
  protected CacheStateChangeListener cacheStateChangeListener;
  /**
   * Epoch milliseconds of the last successful fetch; stays zero until one succeeds.
   */
  protected long lastUpdated;
  /**
   * Passed as the last HttpClient constructor argument by both fetch methods.
   */
  public final int DEFAULT_HTTP_CLIENT_MAX_IDLE_CONNECTIONS = 4;

  /**
   * Created on the first fetch by either fetch method and reused after that.
   */
  private HttpClient httpClient;
  private CircuitBreaker circuitBreaker;
  private RetryPolicy retryPolicy;


  public DefaultExperimentDataService(IXPConfig config, CacheStateChangeListener cacheStateChangeListener) {
    this.config = config;
    this.cacheStateChangeListener = cacheStateChangeListener;
    // Both policies read the same client-initialization retry properties, and the retry policy is
    // built with IXPClientInitializationException, the checked type the wrapped calls declare.
    this.circuitBreaker = IXPFailsafe.getCircuitBreaker(config, config.getClientInitializationRetryProperties(),
        "ClientInitializationService");
    this.retryPolicy = IXPFailsafe.getRetryPolicy(config, config.getClientInitializationRetryProperties(), IXPClientInitializationException.class);
    // Runs after the policies are set; an IXPException thrown here aborts construction.
    initConnector(this.config, this.cacheStateChangeListener);
  }

  @Override
  public CachePrimingObject getActiveExperiments() throws IXPClientInitializationException {
    try {
      return getActiveExperimentsInternal();
    } catch (MalformedURLException e) {
      throw new IXPClientInitializationException("Failure in getting ActiveExperiments", e);
    }
  }

  @Override
  public synchronized void registerForUpdates(ExperimentDataChangeListener callback) {
    // Synchronized together with deRegisterFromUpdates, so registering and stopping on one
    // instance cannot interleave.
    dataConnector.getUpdates(callback);
  }

  @Override
  public synchronized void deRegisterFromUpdates() {
    dataConnector.stopUpdates();
  }

  @Override
  public Set<Integer> getTreatmentTagsForId(EntityID id, TagTypeEnum tt) {
    // Tags come straight from the connector; no fetch or cache lookup happens here.
    return dataConnector.getTags(id, tt);
  }

  /**
   * An explicitly configured connector takes priority over polling. Example: a config with no
   * connector and polling turned off throws IXPException.
   */
  void initConnector(IXPConfig config, CacheStateChangeListener cacheStateChangeListener) {
    if (config.getExperimentDataConnector() != null) {
      dataConnector = config.getExperimentDataConnector();
    } else if (config.isPollForUpdates()) {
      dataConnector = new PollingDataConnector(config, cacheStateChangeListener, lastUpdated);
    } else {
      throw new IXPException("Could not determine connector type and data connector is not initialized.");
    }
  }

  CachePrimingObject getActiveExperimentsInternal() throws MalformedURLException, IXPClientInitializationException {
    URI remoteExperimentDataServiceURI = config.getRemoteExperimentDataServiceURI();
    URI remoteExperimentsTrackingURI = config.getRemoteTrackingURI();

    // Built from the configured service URIs and the data-service connect and read timeouts.
    if (httpClient == null) {
      httpClient =
          new HttpClient(remoteExperimentDataServiceURI, remoteExperimentsTrackingURI, config.getRemoteEventTrackingURI(),
                                config.getRemoteExperimentPersistenceServiceURI(),
                                config.getRemoteCDNExperimentDataServiceURI(),
                                config.getDataServiceCXTimeout(),
                                config.getDataServiceReadTimeout(),
                                DEFAULT_HTTP_CLIENT_MAX_IDLE_CONNECTIONS);
    }

    // Wrapped as a Callable so the same call can run directly or be repeated by the failsafe
    // execution.
    Callable<CachePrimingObject> callable = new Callable<CachePrimingObject>() {
      @Override
      public CachePrimingObject call() throws MalformedURLException, IXPClientInitializationException {
        return httpClient.getAllExperiments(config.getCacheScope());
      }
    };

    CachePrimingObject cachePrimingObject;
    // When both policies are null the call runs once on this thread; otherwise it runs through the
    // execution composed from the retry policy and circuit breaker.
    try {
      //Compose and execute failsafe configuration
      cachePrimingObject = (circuitBreaker == null && retryPolicy == null) ? callable.call()
          : IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);
    } catch (Exception e) {
      // A failure whose cause is a MalformedURLException is rethrown as a new
      // MalformedURLException with that message. Any other failure, including a direct one with no
      // cause, becomes IXPClientInitializationException with the original as cause.
      Throwable cause = e.getCause();
      if (cause instanceof MalformedURLException) {
        throw new MalformedURLException(e.getCause().getMessage());
      } else {
        throw new IXPClientInitializationException(e.toString(), e);
      }
    }
    // Reached only on success, so a failed fetch keeps the previous timestamp.
    lastUpdated = System.currentTimeMillis();

    return cachePrimingObject;
  }

  /**
   * Same flow as getActiveExperimentsInternal, but the wrapped call is getAllExperimentsFromCDN
   * with the given file name instead of a request by cache scope.
   */
  CachePrimingObject getActiveExperimentsInternalWithCDN(String dataFile) throws MalformedURLException, IXPClientInitializationException {
    URI remoteExperimentDataServiceURI = config.getRemoteExperimentDataServiceURI();
    URI remoteExperimentsTrackingURI = config.getRemoteTrackingURI();

    if (httpClient == null) {
      httpClient =
          new HttpClient(remoteExperimentDataServiceURI, remoteExperimentsTrackingURI, config.getRemoteEventTrackingURI(),
              config.getRemoteExperimentPersistenceServiceURI(),
              config.getRemoteCDNExperimentDataServiceURI(),
              config.getDataServiceCXTimeout(),
              config.getDataServiceReadTimeout(),
              DEFAULT_HTTP_CLIENT_MAX_IDLE_CONNECTIONS);
    }

    Callable<CachePrimingObject> callable = new Callable<CachePrimingObject>() {
      @Override
      public CachePrimingObject call() throws MalformedURLException, IXPClientInitializationException {
        return httpClient.getAllExperimentsFromCDN(dataFile);
      }
    };

    CachePrimingObject cachePrimingObject;
    try {
      //Compose and execute failsafe configuration
      cachePrimingObject = (circuitBreaker == null && retryPolicy == null) ? callable.call()
          : IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);
    } catch (Exception e) {
      Throwable cause = e.getCause();
      if (cause instanceof MalformedURLException) {
        throw new MalformedURLException(e.getCause().getMessage());
      } else {
        throw new IXPClientInitializationException(e.toString(), e);
      }
    }
    lastUpdated = System.currentTimeMillis();

    return cachePrimingObject;
  }

}
