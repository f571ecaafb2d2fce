/*
 * Talks to the experiment config service over HTTP to read experiments and to edit a treatment's
 * include and exclude id lists. init must run first: it builds the HTTP client once, under a lock,
 * and, when the config enables it, a circuit breaker and a retry policy. Each public call wraps
 * its work in a Callable that runs directly when neither policy exists, or through the failsafe
 * wrapper otherwise. Any failure is logged and rethrown as ConfigServiceClientException.
 * updateIncludeExcludeList reuses getExperiments and getExperiment to read the current state
 * before it writes.
 */
package com.intuit.identity.exptplatform.sdk.metadata;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.intuit.identity.exptplatform.sdk.client.ConfigServiceClient;
import com.intuit.identity.exptplatform.sdk.client.IXPConfig;
import com.intuit.identity.exptplatform.sdk.client.MonitoringService;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.engine.HttpClient;
import com.intuit.identity.exptplatform.sdk.engine.IXPFailsafe;
import com.intuit.identity.exptplatform.sdk.exceptions.ConfigServiceClientException;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.metadata.entities.Experiment;
import com.intuit.identity.exptplatform.sdk.metadata.entities.Treatment;
import com.intuit.identity.exptplatform.sdk.metadata.enums.TreatmentIncludeExcludeEnum;
import com.intuit.identity.exptplatform.sdk.metadata.request.ExclListRequest;
import com.intuit.identity.exptplatform.sdk.metadata.request.InclListRequest;
import com.intuit.identity.exptplatform.sdk.monitoring.MonitoringServiceHolder;
import com.intuit.identity.exptplatform.sdk.security.Credentials;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigServiceClientImpl implements ConfigServiceClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigServiceClientImpl.class);

    /**
     * This and the retry policy stay null unless retries and circuit breakers are enabled at init;
     * each call site checks both to choose direct execution.
     */
    private CircuitBreaker circuitBreaker;
    private RetryPolicy retryPolicy;
    MonitoringService monitoringService = null;

    URI configServiceBaseURI;
    int configCXTimeout;
    int configReadTimeout;
    int maxIdleCxs;
    ClientInfo clientInfo;
    IXPConfig config;
    private boolean isEnableRetriesAndCircuitBreakers;
    private RetryProperties initRetryProperties;
    /**
     * Shared by all instances; it converts the raw result list of each page into Experiment
     * objects.
     */
    public static final ObjectMapper mapper = new ObjectMapper();
    /**
     * Read and set under the lock on this instance in init; once true, later init calls change
     * nothing.
     */
    boolean initComplete = false;
    /**
     * Created in init, so calls made before init have no client to use.
     */
    private HttpClient.ConfigServiceHttpClient configServiceHttpClient;

    @Override
    public void init(IXPConfig config, final Context appContext) {
        Objects.requireNonNull(config);
        Objects.requireNonNull(config.getEnvironment());
        Objects.requireNonNull(config.getClientInfo());

        // Locking on the instance makes concurrent init calls run the setup once; a later call,
        // even with a different config, returns without applying it.
        synchronized (this) {
            if(initComplete) {
                return;
            }

            this.config = config;
            this.clientInfo = config.getClientInfo();
            if (clientInfo == null) {
                // Fallback identity for a config without client info; it is written back so the
                // config and this client hold the same object.
                clientInfo = new ClientInfo("unknown", "-1");
            }
            //reset clientInfo if the clientInfo is not set
            config.setClientInfo(clientInfo);

            this.configServiceBaseURI = config.getConfigBaseURI();
            this.configCXTimeout = config.getDataServiceCXTimeout();
            this.configReadTimeout = config.getDataServiceReadTimeout();
            // Fixed idle connection limit passed to the HTTP client, not taken from the config.
            this.maxIdleCxs = 2;

            this.isEnableRetriesAndCircuitBreakers = config.isEnableRetriesAndCircuitBreakers();
            // The same client initialization retry properties drive both the circuit breaker and
            // the retry policy below.
            this.initRetryProperties = config.getClientInitializationRetryProperties();
            configServiceHttpClient = new HttpClient.ConfigServiceHttpClient(configServiceBaseURI, configCXTimeout, configReadTimeout,
                    maxIdleCxs, clientInfo);

            if (isEnableRetriesAndCircuitBreakers) {
                // setup Circuit Breaker
                circuitBreaker = IXPFailsafe.getCircuitBreaker(clientInfo, initRetryProperties,
                        "ConfigService");
                // setup retry policy from the client initialization retry properties
                retryPolicy = IXPFailsafe.getRetryPolicy(initRetryProperties, IXPClientInitializationException.class);
            }

            initComplete = true;
        }
        // Runs outside the lock and on every init call, repeats included, so each call reassigns
        // it from the holder.
        monitoringService = MonitoringServiceHolder.getMonitoringService();
    }

    @Override
    public Map<Integer, Experiment> getExperiments(Credentials credentials, SearchFilter searchFilter)
            throws ConfigServiceClientException {
        // Fetches pages of 100 until the page counter passes the last reported totalPages. The
        // first response sets totalPages; for example, totalPages 3 makes the loop fetch pages 0,
        // 1, 2 and 3.
        Callable<List<Experiment>> getExperimentsCallable = new Callable<List<Experiment>>() {
            @Override
            public List<Experiment> call() throws Exception {
                Integer totalPages = 0;
                List<Experiment> allExperimentsList = new ArrayList<>();
                long page = 0;
                while (page <= totalPages) {
                    // The page parameters are appended straight onto the filter's text, so that
                    // text must supply any separator needed before size.
                    String queryString = searchFilter.toString() + "size=100&page=" + page;
                    Map<String, Object> experimentsMap = configServiceHttpClient.getExperiments(credentials, queryString);
                    // A null response or a null result skips the page without changing totalPages,
                    // so the counter still advances and the loop ends.
                    if (experimentsMap != null) {
                        if (experimentsMap.get("result") != null) {
                            List<Experiment> experimentList = mapper.convertValue(experimentsMap.get("result"), new TypeReference<List<Experiment>>() {
                            });
                            totalPages = (Integer) experimentsMap.get("totalPages");
                            // More than 4 pages aborts the whole fetch; the exception leaves the
                            // callable, is rewrapped by the catch below, and the experiments
                            // gathered so far are dropped.
                            if (totalPages > 4) {
                                LOGGER.info("event=GET_EXPERIMENTS, message=CANNOT_RETRIEVE_EXPERIMENTS, clientInfo={}",
                                        clientInfo);
                                throw new ConfigServiceClientException("Cannot retrieve experiments as there are more than 500 experiments. Please update the search filter to be more specific.");
                            }
                            allExperimentsList.addAll(experimentList);
                        }
                    }
                    page++;
                }

                return allExperimentsList;
            }
        };

        List<Experiment> experimentList = new ArrayList<>();
        try {
            if (circuitBreaker == null && retryPolicy == null) {
                experimentList = getExperimentsCallable.call();
            } else {
                // Under failsafe the callable may run more than once; each run starts again from
                // page 0 with a fresh list.
                experimentList = IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(getExperimentsCallable);
            }
        } catch (Exception ex) {
            // The extracted exception, not ex itself, is what gets logged and wrapped.
            Exception extractException = IXPFailsafe.extractFailsafeExceptionCause(ex);
            LOGGER.error("event=GET_EXPERIMENTS, message=GET_EXPERIMENTS_FAILED, clientInfo={}, exception={}",
                    clientInfo, extractException);
            throw new ConfigServiceClientException(extractException.toString(), extractException);
        }

        Map<Integer, Experiment> experimentMap = new HashMap<>();
        // A null list gives the caller null, not an empty map; an empty list gives an empty map.
        if (experimentList == null) {
            LOGGER.info("event=GET_EXPERIMENTS, message=CONFIG_SERVICE_RESPONSE_IS_NULL, clientInfo={}", clientInfo);
            return null;
        }
        // Keys are experiment ids; if two experiments share an id, the later one in the list
        // replaces the earlier.
        for (Experiment experiment : experimentList) {
            experimentMap.put(experiment.getId(), experiment);
        }
        return experimentMap;
    }

    @Override
    public Experiment getExperiment(Credentials credentials, int expId, int version)
            throws ConfigServiceClientException {
        Callable<Experiment> updateExperimentCallable = new Callable<Experiment>() {
            @Override
            public Experiment call() throws Exception {
                // Asks for one specific version of the experiment.
                return configServiceHttpClient.getExperiment(credentials, expId, version);
            }
        };

        Experiment experiment;
        try {
            if (circuitBreaker == null && retryPolicy == null) {
                experiment = updateExperimentCallable.call();
            } else {
                experiment = IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(updateExperimentCallable);
            }
        } catch (Exception e) {
            Exception extractException = IXPFailsafe.extractFailsafeExceptionCause(e);
            LOGGER.error("event=GET_EXPERIMENT, message=GET_EXPERIMENT_FAILED, clientInfo={}, exception={}",
                    clientInfo, extractException);
            throw new ConfigServiceClientException(extractException.toString(), extractException);
        }

        // An experiment with id 0 or no name counts as not found and is reported as a failure
        // rather than returned.
        if ((experiment.getId() == 0) || (experiment.getName() == null)) {
            LOGGER.info("event=GET_EXPERIMENT, message=GET_NULL_EXPERIMENT, clientInfo={}", clientInfo);
            throw new ConfigServiceClientException("Failed to get experiment from Config Service");
        }
        return experiment;
    }

    @Override
    public Boolean updateIncludeExcludeList(Credentials credentials, int expId, int treatmentId, TreatmentIncludeExcludeEnum includeExcludeListType, Set<String> affectedXids) throws ConfigServiceClientException {
        // Reads the current list, changes it locally, then sends the whole resulting set back with
        // the experiment's optLock value. getExperiments and getExperiment apply their own retry
        // and circuit breaker, so one run of this callable can already include inner retries. A
        // failing inner call arrives here as ConfigServiceClientException.
        Callable<Boolean> updateIncludeExcludeListCallable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The search by id gives the experiment's current version; getExperiment then
                // loads that version, and its treatments are the ones that get edited.
                Map<Integer, Experiment> experimentMap = getExperiments(credentials, SearchFilter.builder()
                        .withExperimentId(expId)
                        .build());
                if(experimentMap.isEmpty()) {
                    LOGGER.info("event=ADD_INCL_EXCL_LIST, message=FAILED, clientInfo={}, ExperimentId={} is not valid", clientInfo, expId);
                    throw new ConfigServiceClientException("ExperimentId is not valid");
                }
                Experiment exp = experimentMap.get(expId);
                exp = getExperiment(credentials, exp.getId(), exp.getVersion());
                List<Treatment> treatmentList = exp.getTreatments();
                // make sure treatment id is valid
                Treatment toTreatment = null;
                // Takes the first treatment whose id matches; no match stops the update before
                // anything is sent.
                for (Treatment trt : treatmentList) {
                    if (trt.getId() == treatmentId) {
                        toTreatment = trt;
                        break;
                    }
                }
                if(toTreatment == null) {
                    throw new ConfigServiceClientException("TreatmentId not found");
                }

                if (includeExcludeListType == TreatmentIncludeExcludeEnum.ADD_INCLUDE_LIST) {
                    Set<String> whiteListedXidSet = toTreatment.getWhitelistedUsers();
                    if (whiteListedXidSet == null) {
                        whiteListedXidSet = new HashSet<>();
                    }
                    // Adds into the set the treatment returned; for example, {a, b} plus {b, c}
                    // gives {a, b, c}, since a set keeps no duplicates.
                    whiteListedXidSet.addAll(affectedXids);
                    InclListRequest inclListRequest = new InclListRequest(whiteListedXidSet, exp.getOptLock());
                    configServiceHttpClient.putInclExclList(credentials, expId, exp.getVersion(), treatmentId,
                            inclListRequest);
                } else if (includeExcludeListType == TreatmentIncludeExcludeEnum.ADD_EXCLUDE_LIST) {
                    Set<String> blackListedXidSet = toTreatment.getBlacklistedUsers();
                    if (blackListedXidSet == null) {
                        blackListedXidSet = new HashSet<>();
                    }
                    blackListedXidSet.addAll(affectedXids);
                    ExclListRequest exclListRequest = new ExclListRequest(blackListedXidSet, exp.getOptLock());
                    configServiceHttpClient.putInclExclList(credentials, expId, exp.getVersion(), treatmentId,
                            exclListRequest);
                }else if (includeExcludeListType == TreatmentIncludeExcludeEnum.REMOVE_INCLUDE_LIST) {
                    Set<String> whiteListedXidSet = toTreatment.getWhitelistedUsers();
                    if (whiteListedXidSet == null) {
                        whiteListedXidSet = new HashSet<>();
                    }
                    // Ids not in the list are ignored; for example, removing {b, x} from {a, b}
                    // leaves {a}.
                    for (String xid : affectedXids) {
                        if (whiteListedXidSet.contains(xid)) {
                            whiteListedXidSet.remove(xid);
                        }
                    }
                    InclListRequest inclListRequest = new InclListRequest(whiteListedXidSet, exp.getOptLock());
                    configServiceHttpClient.putInclExclList(credentials, expId, exp.getVersion(), treatmentId,
                            inclListRequest);
                } else if (includeExcludeListType == TreatmentIncludeExcludeEnum.REMOVE_EXCLUDE_LIST) {
                    Set<String> blackListedXidSet = toTreatment.getBlacklistedUsers();
                    if (blackListedXidSet == null) {
                        blackListedXidSet = new HashSet<>();
                    }
                    for (String xid : affectedXids) {
                        if (blackListedXidSet.contains(xid)) {
                            blackListedXidSet.remove(xid);
                        }
                    }
                    ExclListRequest exclListRequest = new ExclListRequest(blackListedXidSet, exp.getOptLock());
                    configServiceHttpClient.putInclExclList(credentials, expId, exp.getVersion(), treatmentId,
                            exclListRequest);
                } else {
                    // Reached for any enum value other than the four handled above, and nothing is
                    // sent.
                    throw new ConfigServiceClientException("Type include/exclude list not supported" + includeExcludeListType.name());
                }
                return true;
            }
        };

        try {
            if (circuitBreaker == null && retryPolicy == null) {
                // The callable's true result is not used; success is signalled by returning
                // without an exception.
                updateIncludeExcludeListCallable.call();
            } else {
                IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(updateIncludeExcludeListCallable);
            }
        } catch (Exception ex) {
            Exception extractException = IXPFailsafe.extractFailsafeExceptionCause(ex);
            // Failures here are logged at info level, with the list type as the event name, before
            // being rewrapped.
            LOGGER.info("event={}, message=UPDATE_INCLEXCLLIST_FAILED, clientInfo={}, exception={}",
                    includeExcludeListType.name(), clientInfo, extractException);
            throw new ConfigServiceClientException(extractException.toString(), extractException);
        }
        return true;
    }
}
