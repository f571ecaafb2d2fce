/*
 * Wraps OkHttp calls to the SDK's remote services: assignment and feature-flag evaluation, opt-in
 * and opt-out writes, tag lookup, tracking uploads, experiment-metadata fetches, and
 * config-service reads and writes. Each nested client holds its own OkHttpClient, derived from one
 * shared base by createOKHttpClient with its own pool and timeouts, and a ClientInfo that fills
 * the client_info header. Most calls follow the same path. They build the URL, attach a
 * transaction id taken from the caller, the logging MDC or a fresh UUID, and send the request.
 * They then time it, report success or failure to the monitoring service, and parse the JSON or
 * protobuf body with the shared mapper. A 4xx reply becomes BadUserRequestException or
 * BadInitializationRequestException, which most clients pass through unchanged. Other failures are
 * wrapped in a checked exception specific to each client.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariation;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariationImpl;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.featureflag.FeatureFlagParams;
import com.intuit.identity.exptplatform.featureflag.FeatureFlagWithTypeBatchEvalRequest;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParams;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParamsWithFilter;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.exceptions.BadInitializationRequestException;
import com.intuit.identity.exptplatform.sdk.exceptions.BadUserRequestException;
import com.intuit.identity.exptplatform.sdk.exceptions.ConfigServiceClientException;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPTrackingServiceException;
import com.intuit.identity.exptplatform.sdk.exceptions.RequestParamsMissingException;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.sdk.metadata.entities.Experiment;
import com.intuit.identity.exptplatform.sdk.monitoring.MonitoringServiceHolder;
import com.intuit.identity.exptplatform.sdk.persistence.OptInAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.persistence.OptOutAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.persistence.RemoteAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.persistence.RemoteAssignmentRequestWithFilter;
import com.intuit.identity.exptplatform.sdk.proto.ConvertEntity;
import com.intuit.identity.exptplatform.sdk.proto.EntitiesProto;
import com.intuit.identity.exptplatform.sdk.security.Credentials;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import lombok.SneakyThrows;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

import static com.intuit.identity.exptplatform.sdk.engine.IXPClientImpl.buildMDCContextMap;
import static com.intuit.identity.exptplatform.sdk.engine.IXPClientImpl.mapper;

/**
 * HttpClient is a generic class used for making any kind of calls from SDK.
 *
 */
@SuppressWarnings("SameParameterValue")
public class HttpClient {

    /**
     * Header keys shared by the nested clients. Most requests carry both the transaction id and
     * the client description under these names. The CDN fetch sends neither, and config-service
     * reads send only client_info, spelled as a literal.
     */
    public static final String TX_ID_HEADER = "intuit_tid";
    public static final String CLIENT_INFO_HEADER = "client_info";
    /**
     * Bounds of the client-error range. A status s counts as a bad user request when 400 <= s <
     * 500, so 404 qualifies and 500 does not.
     */
    public static final int BAD_USER_REQUEST = 400;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Template client that is only used as the base in createOKHttpClient. Each nested client's
     * OkHttpClient is built from it through newBuilder.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Monitoring tags. Each singleton map carries one API_TYPE value, which the remote-assignment
     * and evaluation calls pass to the monitoring service so timings and outcomes are split by
     * endpoint. The maps are immutable, so no callee can change a shared tag.
     */
    private static final Map<String, String> ASSGMT_BY_ID_TAG = Collections.singletonMap("API_TYPE", "BY_ID");
    private static final Map<String, String> ASSGMT_BY_BU_TAG = Collections.singletonMap("API_TYPE", "BY_BU");
    private static final Map<String, String> ASSGMT_BY_P_API = Collections.singletonMap("API_TYPE", "BY_P_API");
    private static final Map<String, String> ASSGMT_BY_P_API_FILTER = Collections.singletonMap("API_TYPE", "BY_P_API_FILT");
    private static final Map<String, String> ASSGMT_BY_P_API_ID_LISTS = Collections.singletonMap("API_TYPE", "BY_P_API_ID_LISTS");
    private static final Map<String, String> OPT_IN_TAG = Collections.singletonMap("API_TYPE", "OPT_IN_ASSIGNMENT");
    private static final Map<String, String> DEL_OPT_IN_TAG = Collections.singletonMap("API_TYPE", "DEL_OPT_IN_ASSIGNMENT");
    private static final Map<String, String> OPT_OUT_TAG = Collections.singletonMap("API_TYPE", "OPT_OUT_ASSIGNMENT");
    private static final Map<String, String> DEL_OPT_OUT_TAG = Collections.singletonMap("API_TYPE", "DEL_OPT_OUT_ASSIGNMENT");
    private static final Map<String, String> REMOTE_EVAL_BY_IDS = Collections.singletonMap("API_TYPE", "REMOTE_EVAL_BY_IDS");


    /**
     * Turns a client-side error status into BadUserRequestException, with the caller's location,
     * the status and the reason phrase in the message. For example, 404 throws and 503 returns
     * quietly. Callers invoke it only after isSuccessful() is false, so a non-4xx failure falls
     * through to their own exception.
     */
    public static void checkResponseForBadUserRequest(String location, Response response) throws BadUserRequestException {
        if (response.code() >= BAD_USER_REQUEST && response.code() < INTERNAL_SERVER_ERROR) {
            String errorMessage = "HttpClient (Info: " + location + ") Request failed due to Bad User Request. "
                                  + "Response status code: " + response.code() + " "
                                  + "Error Message - " + response.message();
            throw new BadUserRequestException(errorMessage);
        }
    }

    /**
     * Builds a client from the shared template, keeping its other defaults but giving it a
     * separate connection pool. Both timeouts are in milliseconds, so 2000 means two seconds.
     */
    public static OkHttpClient createOKHttpClient(int connectTimeOut, int readTimeout, int maxIdleConnections) {
        // Up to maxIdleConnections idle connections are kept alive for five minutes each before
        // the pool evicts them.
        ConnectionPool connectionPool = new ConnectionPool(maxIdleConnections, 5, TimeUnit.MINUTES);

        return httpClient.newBuilder()
                         .connectionPool(connectionPool)
                         .connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS)
                         .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                         .build();
    }

    /**
     * Serializes any object to a JSON request body with the shared mapper. A null argument is sent
     * as the literal {} rather than "null".
     */
    private static RequestBody getObjectAsReqBody(Object s) {
        String result = "{}";
        if(s != null) {
            try {
                result = mapper.writeValueAsString(s);
            } catch (JsonProcessingException e) {
                // The rendered trace is discarded. result keeps its {} default, so the request
                // still goes out with an empty JSON object.
                printStackTrace(e);
            }
        }
        return RequestBody.create(HttpClient.JSON, result);
    }

    /**
     * Renders the full stack trace of an exception into a string, so it can be embedded in a log
     * message.
     */
    private static String printStackTrace(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

    /**
     * Picks the transaction id for a request. It reads the id from the current MDC context when
     * one exists. Otherwise it takes a context map built from the client info, and it falls back
     * to a random UUID when the id is absent or empty.
     */
    private static String getOrGenerateTransactionId(ClientInfo clientInfo) {
        Map<String, String> contextMap;
        // getCopyOfContextMap returns a copy, so a UUID put in on the first branch is not written
        // back to the MDC. Each call without an id in the MDC therefore gets a fresh UUID.
        if(MDC.getCopyOfContextMap() != null) {
            contextMap = MDC.getCopyOfContextMap();
        } else {
            contextMap = buildMDCContextMap(null, clientInfo);
        }
        // An empty string counts as missing, the same as null.
        if (contextMap.get(TX_ID_HEADER) == null || contextMap.get(TX_ID_HEADER).isEmpty()) {
            contextMap.put(TX_ID_HEADER, UUID.randomUUID().toString());
        }
        return contextMap.get(TX_ID_HEADER);
    }

    /**
     * Inflates zlib-format data, since the default Inflater expects the zlib header. It is used
     * for the compressed CDN datafile before protobuf parsing.
     */
    static byte[] decompress(byte[] data) throws IOException, DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        // The input length is only the starting capacity. The stream grows as inflated output,
        // usually larger than the input, is written in 1024-byte chunks.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        // Inflation stops once the stream reports it is finished, or when the inflater has
        // consumed all the input it was given.
        while (!inflater.finished() && !inflater.needsInput()) {
            int count = inflater.inflate(buffer);
            outputStream.write(buffer, 0, count);
        }
        // end() frees the native zlib resources held by the Inflater. Closing a
        // ByteArrayOutputStream has no effect on its contents.
        inflater.end();
        outputStream.close();
        return outputStream.toByteArray();
    }

    /**
     * Http client to connect with Assignment service.
     */
    static class RemoteAssignmentHttpClient {
        /**
         * Endpoints and transport for remote assignment and flag evaluation. The edge URI serves
         * experiment assignments and forced opt-in/opt-out writes, while the FF URI serves flag
         * requests and batch evaluation.
         */
        private Logger LOGGER = LoggerFactory.getLogger(RemoteAssignmentHttpClient.class);
        private URI remoteEdgeServiceURI;
        private URI remoteFFServiceURI;
        private OkHttpClient remoteAssgmtClient;
        private ClientInfo clientInfo;

        /**
         * Creates a dedicated OkHttpClient with the assignment timeouts and idle-connection limit,
         * so these calls do not share a pool with tracking or metadata traffic.
         */
        RemoteAssignmentHttpClient(ClientInfo clientInfo, URI remoteEdgeServiceURI, URI remoteFFServiceURI, int assignmentCXTimeout,
                                   int assignmentReadTimeout, int maxIdleCxs) {
            this.clientInfo = clientInfo;
            this.remoteEdgeServiceURI = remoteEdgeServiceURI;
            this.remoteFFServiceURI = remoteFFServiceURI;
            this.remoteAssgmtClient = createOKHttpClient(assignmentCXTimeout, assignmentReadTimeout, maxIdleCxs);
        }

        /**
         * Posts one entity's assignment request for a single experiment and returns the Treatment
         * parsed from the JSON reply. A 4xx reply surfaces as BadUserRequestException, and every
         * other failure as AssignmentException. Timing, success and failure are all reported under
         * the BY_P_API tag.
         */
        @SneakyThrows
        Treatment getRemoteAssignment(EntityID entityID, int experimentId, AssignmentParams params)
                throws AssignmentException {

            // Validation runs before the try block, so a missing-credentials rejection is not
            // counted as a remote failure in monitoring.
            if(params == null || params.getCredentials() == null) {
                throw new RequestParamsMissingException("Call to Remote XAS failed. Credentials is missing or null." + params);
            }

            // Flag requests go to the FF service and experiment requests to the edge service. An
            // experimentId of 0 is rejected while the URL is built.
            String url = getRemoteAssignmentURL((params.isFFRequest()) ? remoteFFServiceURI : remoteEdgeServiceURI, experimentId);

            // A caller-supplied id is preferred so the remote logs line up with the caller's own
            // trace. Otherwise the MDC or a generated UUID is used.
            String transactionId = params.getTransactionId();
            if (transactionId == null || transactionId.isEmpty()) {
                transactionId = getOrGenerateTransactionId(clientInfo);
            }

            // The body combines the entity id with the full assignment params, serialized to JSON
            // by getObjectAsReqBody.
            RemoteAssignmentRequest requestBody = RemoteAssignmentRequest.builder().assignmentParams(params).entityId(entityID).build();

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "application/json")
                    .addHeader(CLIENT_INFO_HEADER, clientInfo.getClientInfoForHeader())
                    .addHeader(TX_ID_HEADER, transactionId)
                    .addHeader("Cache-Control", "no-cache")
                    .post(getObjectAsReqBody(requestBody));

            // The header is added only when the credentials yield a non-null value. Credentials
            // themselves were already checked above.
            if(params.getCredentials() != null && params.getCredentials().getAuthorizationHeader()!= null) {
                requestBuilder.addHeader("Authorization", params.getCredentials().getAuthorizationHeader());
            }

            Request request = requestBuilder.build();

            if (request == null) {
                return null;
            }
            Treatment assgmtResponse = null;

            // The elapsed time spans the blocking execute() call, so it includes connection setup
            // and the server's processing time.
            long start = System.currentTimeMillis();
            // try-with-resources closes the response, which returns the connection to this
            // client's pool even when parsing throws.
            try (Response response = remoteAssgmtClient.newCall(request).execute()) {
                MonitoringServiceHolder.getMonitoringService()
                                       .monitorRemoteAssignmentTime(System.currentTimeMillis() - start,
                                                                    ASSGMT_BY_P_API);

                if (response == null) {
                    MonitoringServiceHolder.getMonitoringService().monitorRemoteAssignmentFailure(ASSGMT_BY_P_API);
                    LOGGER.error("event=PERSISTENT_API_HTTP_CALL, message=NULL_RESPONSE_FROM_EDGE_SERVER, url={}, requestBody={}",url, params);
                    return null;
                }
                if (!response.isSuccessful()) {
                    // A 4xx throws BadUserRequestException here. Any other non-success status,
                    // such as 500 or 302, reaches the AssignmentException below.
                    checkResponseForBadUserRequest("RemoteAssignmentHttpClient.getRemoteAssignment", response);

                    throw new AssignmentException("HttpClient failure while fetching remote assignment "
                                                  + " with a NON-200 HTTP status code. httpStatusCode="
                                                  + response.code());
                }

                // body().string() reads the whole body into memory and can only be consumed once.
                String assignmentResponseJSON = response.body() != null ? response.body().string() : null;
                if (assignmentResponseJSON == null) {
                    throw new AssignmentException("Error returned from persistent service at url: "
                                                  + remoteEdgeServiceURI
                                                  + " with error message: "
                                                  + response.message());

                }
                LOGGER.debug("event=PERSISTENT_API_HTTP_CALL, message=RECEIVED_RESPONSE, assignmentResponseList={}",
                             assignmentResponseJSON);
                // Parsing errors land in the catch block, where they are counted as failures and
                // wrapped like transport errors.
                assgmtResponse = mapper.readValue(assignmentResponseJSON, Treatment.class);
                MonitoringServiceHolder.getMonitoringService()
                                       .monitorRemoteAssignmentSuccess(ASSGMT_BY_P_API);
            } catch (Exception e) {
                // Every exception raised inside the try is counted as a failure, including the
                // AssignmentException thrown for a bad status just above.
                MonitoringServiceHolder.getMonitoringService().monitorRemoteAssignmentFailure(ASSGMT_BY_P_API);
                // BadUserRequestException is rethrown as is, so callers can tell a rejected
                // request apart from a service or network problem.
                if (e instanceof BadUserRequestException) {
                    throw (BadUserRequestException) e;
                }
                // Everything else is re-wrapped. An earlier AssignmentException's message is
                // embedded after "error message=" rather than kept as the thrown object.
                throw new AssignmentException("Failed connecting to remote persistent "
                                              + "service at url=" + remoteEdgeServiceURI
                                              + " with txId=" + transactionId
                                              + " and with error message=" + e.getMessage());
            }

            return assgmtResponse;
        }

        /**
         * Fetches all assignments for an entity within a business unit, filtered by
         * paramsWithFilter, and returns the list parsed from the JSON array. Its flow and error
         * handling match getRemoteAssignment, but it reports under the BY_P_API_ID_LISTS tag.
         */
        @SneakyThrows
        public List<Treatment> getRemoteAssignments(EntityID entityID, String businessUnit,
                                                    AssignmentParamsWithFilter paramsWithFilter) throws AssignmentException {
            // Credentials are read from the nested AssignmentParams, and that check runs before
            // any network work.
            if(paramsWithFilter == null || paramsWithFilter.getAssignmentParams().getCredentials() == null) {
                throw new RequestParamsMissingException("Call to Remote XAS failed. Credentials is missing or null." + paramsWithFilter);
            }

            // The business unit fills the %s slot after URL encoding. An empty or null unit throws
            // AssignmentException before the request is built.
            String url = getRemoteAssignmentsURL("api/v4/assignments/businessUnits/%s/users", paramsWithFilter.getAssignmentParams().isFFRequest() ? remoteFFServiceURI : remoteEdgeServiceURI, businessUnit);
            String transactionId;
            if (paramsWithFilter.getAssignmentParams().getTransactionId() != null && !paramsWithFilter.getAssignmentParams().getTransactionId()
                                                                                                       .isEmpty()) {
                transactionId = paramsWithFilter.getAssignmentParams().getTransactionId();
            } else {
                transactionId = getOrGenerateTransactionId(clientInfo);
            }

            // The filter travels in the POST body together with the entity id. Only the business
            // unit goes into the path.
            RemoteAssignmentRequestWithFilter requestBody = RemoteAssignmentRequestWithFilter.builder().paramsWithFilter(paramsWithFilter).entityId(entityID).build();
            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "application/json")
                    .addHeader(CLIENT_INFO_HEADER, clientInfo.getClientInfoForHeader())
                    .addHeader(TX_ID_HEADER, transactionId)
                    .addHeader("Cache-Control", "no-cache")
                    .post(getObjectAsReqBody(requestBody));

            if(paramsWithFilter.getAssignmentParams().getCredentials() != null && paramsWithFilter.getAssignmentParams().getCredentials().getAuthorizationHeader() != null) {
                requestBuilder.addHeader("Authorization", paramsWithFilter.getAssignmentParams().getCredentials().getAuthorizationHeader());
            }

            Request request = requestBuilder.build();

            if (request == null) {
                return null;
            }

            List<Treatment> assgmtResponse;

            long start = System.currentTimeMillis();
            // The failure metric recorded in the catch also covers status, empty-body and parse
            // failures, so each unsuccessful call counts exactly once.
            try (Response response = remoteAssgmtClient.newCall(request).execute()) {
                MonitoringServiceHolder.getMonitoringService()
                                       .monitorRemoteAssignmentTime(System.currentTimeMillis() - start,
                                                                    ASSGMT_BY_P_API_ID_LISTS);

                if (response == null) {
                    MonitoringServiceHolder.getMonitoringService()
                                           .monitorRemoteAssignmentFailure(ASSGMT_BY_P_API_ID_LISTS);

                    LOGGER.info("event=PERSISTENT_API_HTTP_CALL, message=NULL_RESPONSE_FROM_EDGE_SERVER, url={}, requestBody={}",
                                 url, paramsWithFilter);
                    return null;
                }
                if (!response.isSuccessful()) {
                    checkResponseForBadUserRequest("RemoteAssignmentHttpClient.getRemoteAssignments", response);

                    throw new AssignmentException("HttpClient failure while fetching remote assignment "
                                                  + " with a NON-200 HTTP status code. httpStatusCode="
                                                  + response.code());
                }

                String assignmentResponseJSON = response.body() != null ? response.body().string() : null;
                LOGGER.debug("event=PERSISTENT_API_HTTP_CALL, message=RECEIVED_RESPONSE, "
                             + "assignmentResponseList={}", assignmentResponseJSON);

                if (assignmentResponseJSON == null) {
                    throw new AssignmentException("Error returned from persistent "
                                                  + "service at url: "
                                                  + remoteEdgeServiceURI
                                                  + " with error message: "
                                                  + response.message());

                }

                // The TypeReference keeps the generic element type at runtime, so the array is
                // bound to Treatment objects rather than to maps.
                assgmtResponse = mapper.readValue(assignmentResponseJSON,
                                                       new TypeReference<List<Treatment>>() {
                                                       });
            } catch (Exception e) {
                // The same tag is used for time, failure and the null-response case, so the
                // figures for this endpoint stay together.
                MonitoringServiceHolder.getMonitoringService()
                                       .monitorRemoteAssignmentFailure(ASSGMT_BY_P_API_ID_LISTS);
                if (e instanceof BadUserRequestException) {
                    throw (BadUserRequestException) e;
                }

                throw new AssignmentException("Failed connecting to remote persistent "
                                              + "service at url=" + remoteEdgeServiceURI
                                              + " with txId=" + transactionId
                                              + " and with error message=" + e.getMessage());
            }

            return assgmtResponse;
        }

        /**
         * Evaluates a batch of flags for one entity in a sub-environment through the FF service.
         * It returns a map from flag key to the variation the service chose. Unlike the assignment
         * calls, its metrics go to the remote-eval series under REMOTE_EVAL_BY_IDS, and success is
         * recorded only after parsing completes.
         */
        @SneakyThrows
        public Map<String, FeatureFlagVariation> evaluateFeatureFlags(EntityID entityID, String subEnvironment, Collection<FeatureFlagVariation> flagsToBeEvaluated, FeatureFlagParams params) throws AssignmentException {
            // The credentials check runs before the try, so a missing-credentials rejection
            // records no eval failure.
            if(params == null || params.getCredentials() == null) {
                throw new RequestParamsMissingException("Call to Remote XAS failed. Credentials is missing or null." + params);
            }

            // This call always targets the FF URI. For example, a sub-environment of "qa" produces
            // ".../api/v5/flags/env/qa/users/".
            String url = getEvaluateFeatureFlagsURL("api/v5/flags/env/%s/users/", remoteFFServiceURI, subEnvironment);

            // A null context is replaced by an empty map so the service always receives an object.
            // The dedupe prefix and the remote-evaluation switch are passed through unchanged.
            FeatureFlagWithTypeBatchEvalRequest requestBody = FeatureFlagWithTypeBatchEvalRequest.builder()
                                                                                                 .entityId(entityID)
                                                                                                 .context((params.getContext() != null) ? params.getContext() : Collections.emptyMap())
                                                                                                 .flagsToBeEvaluated(flagsToBeEvaluated)
                                                                                                 .enableRemoteEvaluations(params.areRemoteEvaluationsEnabled())
                                                                                                 .dedupePrefix(params.getDedupePrefix())
                                                                                                 .build();

            String transactionId = params.getTransactionId();
            if (transactionId == null || transactionId.isEmpty()) {
                transactionId = getOrGenerateTransactionId(clientInfo);
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "application/json")
                    .addHeader(CLIENT_INFO_HEADER, clientInfo.getClientInfoForHeader())
                    .addHeader(TX_ID_HEADER, transactionId)
                    .addHeader("Cache-Control", "no-cache")
                    .post(getObjectAsReqBody(requestBody));

            if(params.getCredentials() != null && params.getCredentials().getAuthorizationHeader() != null) {
                requestBuilder.addHeader("Authorization", params.getCredentials().getAuthorizationHeader());
            }

            Request request = requestBuilder.build();
            if (request == null) {
                return null;
            }

            // The declared type uses a wildcard because the JSON is bound to the concrete
            // FeatureFlagVariationImpl class.
            Map<String, ? extends FeatureFlagVariation> ffResponse;

            long start = System.currentTimeMillis();
            try (Response response = remoteAssgmtClient.newCall(request).execute()) {
                MonitoringServiceHolder.getMonitoringService()
                                       .monitorRemoteEvalTime(System.currentTimeMillis() - start,
                                                              REMOTE_EVAL_BY_IDS);
                // The null-response branch logs the whole request body, which includes the entity
                // id and the flag list.
                if (response == null) {
                    MonitoringServiceHolder.getMonitoringService()
                                           .monitorRemoteEvalFailure(REMOTE_EVAL_BY_IDS);

                    LOGGER.info("event=FF_API_HTTP_CALL, message=NULL_RESPONSE_FROM_EDGE_SERVER, url={}, requestBody={}",
                            url, requestBody);
                    return null;
                }

                if (!response.isSuccessful()) {
                    checkResponseForBadUserRequest("RemoteAssignmentHttpClient.evaluateFeatureFlags", response);

                    throw new AssignmentException("HttpClient failure while fetching remote feature flags "
                                                  + " with a NON-200 HTTP status code. httpStatusCode="
                                                  + response.code());
                }

                String assignmentResponseJSON = response.body() != null ? response.body().string() : null;
                LOGGER.debug("event=FF_API_HTTP_CALL, message=RECEIVED_RESPONSE, "
                             + "assignmentResponseList={}", assignmentResponseJSON);

                if (assignmentResponseJSON == null) {
                    throw new AssignmentException("Error returned from persistent "
                                                  + "service at url: "
                                                  + remoteFFServiceURI
                                                  + " with error message: "
                                                  + response.message());

                }

                // The concrete Impl type is given to the mapper so it can instantiate each value.
                // FeatureFlagVariation alone would not tell it which class to build.
                ffResponse = mapper.readValue(assignmentResponseJSON, new TypeReference<Map<String, FeatureFlagVariationImpl>>() {});
            } catch (Exception e) {
                MonitoringServiceHolder.getMonitoringService()
                                       .monitorRemoteEvalFailure(REMOTE_EVAL_BY_IDS);
                if (e instanceof BadUserRequestException) {
                    throw (BadUserRequestException) e;
                }

                throw new AssignmentException("Failed connecting to remote persistent "
                                              + "service at url=" + remoteFFServiceURI
                                              + " with txId=" + transactionId
                                              + " and with error message=" + e.getMessage());
            }

            // Success is reported only after the try block exits normally. A parse error therefore
            // counts as a failure and never as a success.
            MonitoringServiceHolder.getMonitoringService()
                    .monitorRemoteEvalSuccess(REMOTE_EVAL_BY_IDS);
            // Copying into a new HashMap widens the value type to the interface and hands the
            // caller a mutable map of its own.
            return new HashMap<>(ffResponse);
        }

        /**
         * Sends an opt-in or opt-out change as PUT or DELETE with a JSON body. It returns true
         * when the service answers with a success status, and every other outcome throws. The
         * times map selects the monitoring tag for both timing and outcome.
         */
        @SneakyThrows
        private Boolean postForcedAssignment
                (String url, Object requestBody, METHOD method, Map<String, String> times, Credentials credentials,
                 String transactionID) throws AssignmentException {

            // This check is stricter than in the read calls: a null Authorization header is
            // rejected too, since the header is added below without a guard.
            if((credentials == null) || (credentials.getAuthorizationHeader() == null)) {
                throw new RequestParamsMissingException("Call to Remote XAS failed. Credentials is missing or null." + requestBody.toString());
            }

            // A caller-supplied id is used when present. Otherwise the MDC or a generated UUID
            // supplies it.
            if (transactionID == null || transactionID.isEmpty()) {
                transactionID = getOrGenerateTransactionId(clientInfo);
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "application/json")
                    .addHeader(TX_ID_HEADER, transactionID)
                    .addHeader(CLIENT_INFO_HEADER, clientInfo.getClientInfoForHeader())
                    .addHeader("Authorization", credentials.getAuthorizationHeader())
                    .addHeader("Cache-Control", "no-cache");
            // Only PUT and DELETE attach the body, and the four callers below pass only those two
            // values.
            if(method == METHOD.PUT ) {
                requestBuilder = requestBuilder.put(getObjectAsReqBody(requestBody));
            }
            if(method == METHOD.DELETE) {
                requestBuilder = requestBuilder.delete(getObjectAsReqBody(requestBody));
            }
            Request request = requestBuilder.build();
            if (request == null) {
                return false;
            }
            long start = System.currentTimeMillis();
            // As in the read calls, the try-with-resources closes the response whether the call
            // succeeds or fails.
            try (Response response = remoteAssgmtClient.newCall(request).execute()) {
                MonitoringServiceHolder.getMonitoringService()
                        .monitorRemoteAssignmentTime(System.currentTimeMillis() - start,
                                times);
                if (response == null) {
                    MonitoringServiceHolder.getMonitoringService()
                            .monitorRemoteAssignmentFailure(times);
                    LOGGER.error("event=PERSISTENT_API_HTTP_CALL, message=NULL_RESPONSE_FROM_EDGE_SERVER, "
                                        + "url={}, requestBody={}", url, requestBody);
                    throw new AssignmentException("Got null response from remote persistent "
                            + "service at url: " + remoteEdgeServiceURI );
                }
                // A 4xx becomes BadUserRequestException. For any other failure status the full
                // response is logged before AssignmentException is thrown with the reason phrase.
                if (!response.isSuccessful()) {
                    checkResponseForBadUserRequest("RemoteAssignmentHttpClient.postForcedAssignment", response);

                    LOGGER.error("event=PERSISTENT_API_HTTP_CALL, message=FORCE_ASSIGNMENT_FAILED, "
                                        + "url={}, requestBody={}, response={}", url, requestBody, response);
                    throw new AssignmentException("Unable to post forced assignment: " + response.message());
                }
                // Success is counted before returning. Because isSuccessful() was checked just
                // above, the returned value is always true.
                MonitoringServiceHolder.getMonitoringService()
                        .monitorRemoteAssignmentSuccess(times);
                return response.isSuccessful();
            } catch (Exception e) {
                // Failures thrown inside the try, including the null and bad-status cases above,
                // are counted once here before they are rethrown or wrapped.
                MonitoringServiceHolder.getMonitoringService().monitorRemoteAssignmentFailure(times);
                if(e instanceof BadUserRequestException) {
                    throw (BadUserRequestException)e;
                }
                throw new AssignmentException("Failed connecting to remote persistent "
                        + "service at url: " + remoteEdgeServiceURI +
                        " with txId=" + transactionID + "with error message: " + e.getMessage());
            }
        }



        String getRemoteAssignmentsURL(String path, URI uri, String businessUnit) throws AssignmentException {
            String root = uri.toString();

            if (root.endsWith("/")) {
                path = root + path;
            } else {
                path = root + "/" + path;
            }

            // A null or empty business unit is rejected after the path is joined, so the error
            // message shows the unfilled template.
            if (StringUtils.isEmpty(businessUnit)) {
                throw new AssignmentException("Failed constructing URL for request. "
                                              + "url=" + path + ", businessUnit=" + businessUnit);
            }
            try {
                // URLEncoder applies form encoding, so spaces become "+" and characters like "/"
                // become %2F. UTF-8 is always supported, so the catch below is not expected to
                // run.
                return String.format(path, URLEncoder.encode(businessUnit, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LOGGER.error("event=GET_REMOTE_ASSIGNMENTS, message=FAILED_TO_GET_REQUEST_URI, stack={}",
                             printStackTrace(e));

                throw new AssignmentException("Failed constructing URL for request. "
                                              + "url=" + path + " with error message: " + e.getMessage());
            }
        }
        /**
         * Uses the same joining and encoding rules as getRemoteAssignmentsURL, but fills the slot
         * with the sub-environment. A null or empty sub-environment throws AssignmentException.
         */
        String getEvaluateFeatureFlagsURL(String path, URI uri, String subEnv) throws AssignmentException {
            String root = uri.toString();

            if (root.endsWith("/")) {
                path = root + path;
            } else {
                path = root + "/" + path;
            }

            if (StringUtils.isEmpty(subEnv)) {
                throw new AssignmentException("Failed constructing URL for request. "
                        + "url=" + path + ", subEnvironment=" + subEnv);
            }
            try {
                return String.format(path, URLEncoder.encode(subEnv, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LOGGER.error("event=GET_REMOTE_FFS, message=FAILED_TO_GET_REQUEST_URI, stack={}",
                        printStackTrace(e));

                throw new AssignmentException("Failed constructing URL for request. "
                        + "url=" + path + " with error message: " + e.getMessage());
            }
        }

        String getRemoteAssignmentURL(URI uri, int experimentId) throws AssignmentException {
            String root = uri.toString();

            String path = "";
            if (root.endsWith("/")) {
                path = root + "api/v4/assignments/experiments/%s/users";
            } else {
                path = root + "/" + "api/v4/assignments/experiments/%s/users";
            }
            // Only zero is rejected, so a negative id still produces a URL.
            if (experimentId == 0) {
                throw new AssignmentException("Failed constructing URL for request. "
                                              + "url= " + path + ", experimentId=" + experimentId);
            }
            return String.format(path, experimentId);
        }

        /**
         * PUTs an opt-in request to the edge URI at "/api/v4/assignments/opt_in", the lower-cased
         * enum name. It is tagged OPT_IN_ASSIGNMENT in monitoring.
         */
        public boolean optInAssignments(OptInAssignmentRequest requestBody, Credentials credentials, String transactionID)
                throws AssignmentException {
            String optInPath = PATH_PARAM.OPT_IN.getValue();
            return postForcedAssignment(this.remoteEdgeServiceURI + "/api/v4/assignments/" + optInPath,
                    requestBody, METHOD.PUT, OPT_IN_TAG, credentials, transactionID);
        }

        /**
         * Sends a DELETE to the same opt_in path as optInAssignments, carrying the request as its
         * body. It is tagged DEL_OPT_IN_ASSIGNMENT in monitoring.
         */
        public boolean deleteOptInAssignments(OptInAssignmentRequest requestBody, Credentials credentials, String transactionID)
                throws AssignmentException {
            String optInPath = PATH_PARAM.OPT_IN.getValue();
            return postForcedAssignment(this.remoteEdgeServiceURI + "/api/v4/assignments/" + optInPath,
                    requestBody, METHOD.DELETE, DEL_OPT_IN_TAG, credentials, transactionID);
        }

        /**
         * PUTs an opt-out request to "/api/v4/assignments/opt_out" on the edge URI. It is tagged
         * OPT_OUT_ASSIGNMENT in monitoring.
         */
        public boolean optOutAssignments(OptOutAssignmentRequest requestBody, Credentials credentials, String transactionID)
                throws AssignmentException {
            String optOutPath = PATH_PARAM.OPT_OUT.getValue();
            return postForcedAssignment(this.remoteEdgeServiceURI + "/api/v4/assignments/" + optOutPath,
                    requestBody, METHOD.PUT, OPT_OUT_TAG, credentials, transactionID);
        }

        /**
         * Sends a DELETE to the opt_out path with the request as its body, tagged
         * DEL_OPT_OUT_ASSIGNMENT. It returns true only on a success status.
         */
        public boolean deleteOptOutAssignments(OptOutAssignmentRequest requestBody, Credentials credentials, String transactionID)
                throws AssignmentException {
            String optOutPath = PATH_PARAM.OPT_OUT.getValue();
            return postForcedAssignment(this.remoteEdgeServiceURI + "/api/v4/assignments/" + optOutPath,
                    requestBody, METHOD.DELETE, DEL_OPT_OUT_TAG, credentials, transactionID);
        }
    }


    /**
     * HTTP verbs that postForcedAssignment compares by identity to choose how the body is
     * attached.
     */
    enum METHOD {
        POST, PUT, DELETE;

        /**
         * Returns the constant's name in lower case, for example "delete" for DELETE.
         */
        String getValue() {
            return this.toString().toLowerCase();
        }
    }

    /**
     * Path segments for forced assignments. getValue lower-cases the name, so OPT_IN becomes
     * "opt_in".
     */
    enum PATH_PARAM {
        OPT_IN, OPT_OUT;
        String getValue() {
            return this.toString().toLowerCase();
        }
    }

    /**
     * Client for the tag lookup service. It has its own URI and timeouts, and its calls report to
     * the get-tags metric series.
     */
    static class TaggedIdHttpClient {
        private Logger LOGGER = LoggerFactory.getLogger(TaggedIdHttpClient.class);
        private URI taggedIdServiceURI;
        private OkHttpClient taggedIdClient;
        private ClientInfo clientInfo;

        TaggedIdHttpClient(ClientInfo clientInfo, URI taggedIdServiceURI, int taggedCXTimeout, int taggedReadTimeout, int maxIdleCxs) {
            this.clientInfo = clientInfo;
            this.taggedIdServiceURI = taggedIdServiceURI;
            this.taggedIdClient = createOKHttpClient(taggedCXTimeout, taggedReadTimeout, maxIdleCxs);
        }

        /**
         * GETs the tag set for an id of a given type and returns the treatment ids parsed from the
         * JSON reply. A null response yields an empty set. A 4xx surfaces as
         * BadUserRequestException, and all other failures as AssignmentException.
         */
        @SneakyThrows
        Set<Integer> getTags(String idType, String userId) throws AssignmentException {
            // There is no caller-supplied transaction id here, so the id always comes from the MDC
            // or a fresh UUID.
            String transactionId = getOrGenerateTransactionId(clientInfo);
            String url = getTagsRequestUrl(this.taggedIdServiceURI.toString(), idType, userId);
            // No method is set on the builder, so OkHttp sends a GET with no body.
            Request request = new Request.Builder()
                    .addHeader(TX_ID_HEADER, transactionId)
                    .addHeader(CLIENT_INFO_HEADER, clientInfo.getClientInfoForHeader())
                    .url(url)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Cache-Control", "no-cache")
                    .build();

            long start = System.currentTimeMillis();
            try (Response response = taggedIdClient.newCall(request).execute()) {

                MonitoringServiceHolder.getMonitoringService()
                                       .monitorGetTagsTime(System.currentTimeMillis() - start);
                if (response == null) {
                    MonitoringServiceHolder.getMonitoringService()
                                           .monitorGetTagsFailure();
                    return Collections.emptySet();
                }

                // Failure statuses follow the same split as the assignment calls: 4xx raises
                // BadUserRequestException, and anything else raises AssignmentException with the
                // reason phrase and code.
                if (!response.isSuccessful()) {
                    checkResponseForBadUserRequest("TaggedIdHttpClient", response);

                    throw new AssignmentException("Error returned from IXP Assignment service for GetTags: "
                                                  + this.taggedIdServiceURI
                                                  + " with error message=" + response.message()
                                                  + " and error code=" + response.code());
                }

                // A missing body is treated as an error rather than an empty tag set.
                String responseString = response.body() != null ? response.body().string() : null;
                if (responseString == null) {
                    throw new AssignmentException("Error returned from TagDataService for GetTags: "
                                                  + this.taggedIdServiceURI
                                                  + " with error message=" + response.message()
                                                  + " and error code=" + response.code());
                }

                // The reply is bound to a wrapper object, and only its treatment id set is
                // returned to the caller.
                TreatmentListResponse tagsResponse = mapper.readValue(responseString, TreatmentListResponse.class);
                MonitoringServiceHolder.getMonitoringService().monitorGetTagsSuccess();

                return tagsResponse.getTreatmentIds();
            } catch (Exception e) {
                // Failures thrown inside the try, including the status and body errors above, are
                // counted here once.
                MonitoringServiceHolder.getMonitoringService().monitorGetTagsFailure();
                if(e instanceof BadUserRequestException) {
                    throw (BadUserRequestException)e;
                }
                throw new AssignmentException("GetTags call failed at url=" + url
                                              + " with txId=" + transactionId
                                              + " and error message=" + e.getMessage());
            }

        }

        private String getTagsRequestUrl(String url, String idType, String id) {
            if (!url.substring(url.length() - 1).equals("/")) {
                url = url + "/";
            }
            return url + "tags/" + idType + "/" + id;
        }
    }
    /**
     * Posts pre-serialized tracking payloads to one of three endpoints: assignment tracking,
     * feature-flag tracking or generic events. Each endpoint has its own monitoring tag set.
     */
    static class TrackingHttpClient {
        private Logger LOGGER = LoggerFactory.getLogger(TrackingHttpClient.class);
        private URI remoteTrackingURI;
        private URI remoteFFTrackingURI;
        private URI remoteEventTrackingURI;
        private OkHttpClient trackingHttpClient;
        private ClientInfo clientInfo;
        /**
         * These maps are static, so all TrackingHttpClient instances share them. Each constructor
         * re-puts the same TRACKING entry, and postTrackingPayload adds per-call entries to its own copy.
         */
        private static final Map<String, String> EVENT_TAG_MAP = new HashMap<>(3);
        private static final Map<String, String> ASSGMT_TAG_MAP = new HashMap<>(3);
        private static final Map<String, String> FF_TAG_MAP = new HashMap<>(3);

        /**
         * Stores the three endpoints and builds a client with the tracking timeouts. It also sets
         * the TRACKING tag in the shared maps, and repeated construction writes the same values
         * again.
         */
        TrackingHttpClient(ClientInfo clientInfo, URI remoteTrackingURI, URI remoteFFTrackingURI, URI remoteEventTrackingURI,
                           int trackingCXTimeout, int trackingReadTimeout, int maxIdleCxs) {
            this.clientInfo = clientInfo;
            this.remoteTrackingURI = remoteTrackingURI;
            this.remoteFFTrackingURI = remoteFFTrackingURI;
            this.remoteEventTrackingURI = remoteEventTrackingURI;
            this.trackingHttpClient = createOKHttpClient(trackingCXTimeout, trackingReadTimeout, maxIdleCxs);

            EVENT_TAG_MAP.put("TRACKING", "EVENT_DATA");
            ASSGMT_TAG_MAP.put("TRACKING", "ASSGMT_DATA");
            FF_TAG_MAP.put("TRACKING", "FF_DATA");
        }

        /**
         * Sends assignment tracking data to the assignment URI, using the ASSGMT_DATA tag and the
         * generic tracking metrics.
         */
        boolean postTrackingPayload(String payload) throws MalformedURLException, IXPTrackingServiceException {
            return postTrackingPayload(payload, this.remoteTrackingURI, false, false);
        }

        /**
         * Sends flag tracking data to the FF URI, using the FF_DATA tag and the feature-flag
         * tracking metrics.
         */
        boolean postFFTrackingPayload(String payload) throws MalformedURLException, IXPTrackingServiceException {
            return postTrackingPayload(payload, this.remoteFFTrackingURI, false, true);
        }

        /**
         * Sends event data to the event URI, using the EVENT_DATA tag and the generic tracking
         * metrics.
         */
        boolean postTrackingEvent(String payload) throws MalformedURLException, IXPTrackingServiceException {
            return postTrackingPayload(payload, this.remoteEventTrackingURI, true, false);
        }

        /**
         * POSTs the payload string as JSON and returns true on a success status, or false when no
         * body comes back. Every other failure is rethrown as IXPTrackingServiceException. The
         * IS_FF flag picks the metric series, and IS_EVENT only affects the tag.
         */
        @SneakyThrows
        private boolean postTrackingPayload(String payload, URI remoteUri, boolean IS_EVENT, boolean IS_FF) throws MalformedURLException, IXPTrackingServiceException {
            // The transaction id always comes from the MDC or a fresh UUID, because tracking
            // callers cannot supply one.
            String transactionId = getOrGenerateTransactionId(this.clientInfo);
            // The body is built once so its byte length can go into the size tag and the error
            // message.
            RequestBody reqBody = RequestBody.create(JSON, payload);
            Request request = new Request.Builder()
                    .url(remoteUri.toURL())
                    .addHeader("Content-Type", "application/json")
                    .addHeader(TX_ID_HEADER, transactionId)
                    .addHeader(CLIENT_INFO_HEADER, clientInfo.getClientInfoForHeader())
                    .addHeader("Cache-Control", "no-cache")
                    .post(reqBody)
                    .build();

            // When both flags are set, FF takes precedence over event. The chosen map is copied,
            // so the entries put into it below apply to this call only.
            Map<String, String> monitoringMap = new HashMap<>((IS_FF) ? FF_TAG_MAP : (IS_EVENT) ? EVENT_TAG_MAP : ASSGMT_TAG_MAP);
            // The timer starts only after the request is built, so it measures just the network
            // exchange.
            long start = System.currentTimeMillis();
            try (Response response = trackingHttpClient.newCall(request).execute()) {

                // The tag records "true" when the payload is at least 819200 bytes. For example, a
                // 900000-byte payload is tagged "true" and a 1000-byte payload "false".
                monitoringMap.put("TRACKING_CONTENT_LENGTH", String.valueOf(isContentLengthOverMaxLimit(reqBody.contentLength())));

                if (IS_FF) {
                    MonitoringServiceHolder.getMonitoringService().monitorFeatureFlagTrackingNetworkTime(System.currentTimeMillis() - start, monitoringMap);
                } else {
                    MonitoringServiceHolder.getMonitoringService().monitorTrackingNetworkTime(System.currentTimeMillis() - start, monitoringMap);
                }

                // A missing body counts as a flush failure and returns false without throwing.
                if (null == response || null == response.body()) {
                    if (IS_FF) {
                        MonitoringServiceHolder.getMonitoringService().monitorFeatureFlagTrackingFlushFailure(monitoringMap);
                    } else {
                        MonitoringServiceHolder.getMonitoringService().monitorTrackingFlushFailure(monitoringMap);
                    }
                    LOGGER.debug("event=TRACKING, message=FAILED, response=NULL_RESPONSE_FROM_TRACKING_END_POINT, URI={}", remoteUri.toString());
                    return false;
                }

                // The inner try-with-resources closes the body, which is never read on the success
                // path.
                try(ResponseBody responseBody = response.body()){
                    // The status code is added to the tag map before the check. If the throw below
                    // happens, the failure metric in the catch still carries the code.
                    monitoringMap.put("TRACKING_HTTP_CODE", String.valueOf(response.code()));
                    // A failure status throws inside the try, so the outer catch records the flush
                    // failure and re-wraps the exception with this one as its cause.
                    if (!response.isSuccessful()) {
                        throw new IXPTrackingServiceException("HttpClient failure while posting assignment tracking payload "
                                + "with a NON-200 HTTP status code. URI= "
                                + remoteUri.toString()
                                + ", httpStatusCode="
                                + response.code()
                                + ", responseHeaders="+ response.headers().toString()
                                + ", payloadSizeInBytes="+ reqBody.contentLength()
                                + ", responseBody="+ responseBody);
                    } else {
                        if (IS_FF) {
                            MonitoringServiceHolder.getMonitoringService().monitorFeatureFlagTrackingFlushSuccess(monitoringMap);
                        } else {
                            MonitoringServiceHolder.getMonitoringService().monitorTrackingFlushSuccess(monitoringMap);
                        }
                    }
                    return response.isSuccessful();
                }
            } catch (Exception e) {
                // The monitoringMap is declared outside the try, so the failure metric keeps
                // whatever tags were added before the error.
                if (IS_FF) {
                    MonitoringServiceHolder.getMonitoringService().monitorFeatureFlagTrackingFlushFailure(monitoringMap);
                } else {
                    MonitoringServiceHolder.getMonitoringService().monitorTrackingFlushFailure(monitoringMap);
                }
                // When the exception has no message, its toString() is used instead, so the log
                // never shows "null" as the cause.
                throw new IXPTrackingServiceException("Failed to send tracking"
                        + " to remote service at url=" + remoteUri.toURL()
                        + " with txId=" + transactionId
                        + " and error message=" + (e.getMessage() == null ? e : e.getMessage()), e);
            }
        }
        /**
         * Flags payloads of 800 * 1024 = 819200 bytes or more. The flag is used only as a
         * monitoring tag, and nothing here blocks or splits large payloads.
         */
        private boolean isContentLengthOverMaxLimit(long contentLength) {
            final int maxAllowedPayLoadSizeInBytes = 800 * 1024;
            return contentLength >= maxAllowedPayLoadSizeInBytes;
        }

    }
    /**
     * Fetches experiment metadata as a CachePrimingObject for cache bootstrap and refresh. The
     * config-service path POSTs the cache scope as JSON. The CDN path GETs a compressed protobuf
     * datafile.
     */
    static class DataServiceHttpClient {
        private Logger LOGGER = LoggerFactory.getLogger(DataServiceHttpClient.class);
        private URI remoteConfigServiceURI;
        private URI remoteCdnServiceURI;
        private OkHttpClient dataHttpClient;
        private ClientInfo clientInfo;

        /**
         * Stores both endpoints and builds a client with the data-service timeouts and pool size.
         */
        DataServiceHttpClient(ClientInfo clientInfo, URI configServiceURI, URI cdnServiceURI, int dataServiceCXTimeout, int dataServiceReadTimeout, int maxIdleCxs) {
            this.clientInfo = clientInfo;
            this.remoteConfigServiceURI = configServiceURI;
            this.remoteCdnServiceURI = cdnServiceURI;
            this.dataHttpClient = createOKHttpClient(dataServiceCXTimeout, dataServiceReadTimeout, maxIdleCxs);
        }

        /**
         * Bootstrap fetch of every active experiment in the scope from the config service. It is
         * tagged INIT, and the protobuf flag is off, so the JSON path is used.
         */
        CachePrimingObject getAllExperiments(CacheScope cs) throws MalformedURLException, IXPClientInitializationException {
            LOGGER.debug("event=BOOTSTRAP, message=GET_ALL_ACTIVE_EXPT,"
                         + " Calling remote server for active experiments with cacheScope={}", cs);

            return getCachePrimingObjectFromServer(this.remoteConfigServiceURI.toURL(), cs, CALL_TYPE.INIT, false);
        }

        CachePrimingObject getUpdateSince(long sinceTime, CacheScope cs) throws MalformedURLException, IXPClientInitializationException {
            LOGGER.debug("event=POLLING, message=GET_EXPT_UPDATE, Calling remote server"
                         + " for experiments updated since lastRetrievalTime={} with cacheScope={}", sinceTime, cs);
            URL url = new URL(this.remoteConfigServiceURI + String.valueOf(sinceTime));
            return getCachePrimingObjectFromServer(url, cs, CALL_TYPE.REFRESH, false);
        }

        /**
         * POSTs the cache scope as JSON and parses the reply as a CachePrimingObject, from
         * protobuf or JSON. A 4xx becomes BadInitializationRequestException, passed through
         * unchanged. Other failures become IXPClientInitializationException.
         */
        @SneakyThrows
        private CachePrimingObject getCachePrimingObjectFromServer(URL configServiceURI, CacheScope cs, CALL_TYPE callType, Boolean isProtoBufEnabled) throws IXPClientInitializationException {
            // The transaction id comes from the MDC or a fresh UUID.
            String transactionId = getOrGenerateTransactionId(clientInfo);
            Request.Builder requestBuilder = new Request.Builder().url(configServiceURI.toString());
            requestBuilder
                    .addHeader("Content-Type", "application/json")
                    .addHeader(TX_ID_HEADER, transactionId)
                    .addHeader(CLIENT_INFO_HEADER, clientInfo.getClientInfoForHeader())
                    .addHeader("Cache-Control", "no-cache")
                    .post(getObjectAsReqBody(cs));

            // The Accept header asks for the protobuf form, and the same flag decides below which
            // parser reads the body.
            if (isProtoBufEnabled) {
                requestBuilder.addHeader("Accept", "application/x-protobuf");
            }

            Request request = requestBuilder.build();
            // The same start time feeds two metrics: the network time taken when the response
            // arrives, and the total that also includes parsing.
            long start = System.currentTimeMillis();
            if (request == null) {
                return null;
            }

            try (Response response = dataHttpClient.newCall(request).execute()) {
                MonitoringServiceHolder.getMonitoringService()
                                       .monitorMetadataNetworkTime(System.currentTimeMillis() - start, callType);

                CachePrimingObject cacheData;

                if (response == null) {
                    MonitoringServiceHolder.getMonitoringService()
                                           .monitorMetadataFailure(callType);
                    LOGGER.info("event=GET_CACHE_PRIME_OBJECT_FROM_SERVER, message=NULL_RESPONSE_FROM_CONFIG_SERVER");
                    return null;
                }

                // Only a success status gives cacheData a value. Both other branches throw, so the
                // success metric below never sees an unset value.
                if (response.isSuccessful()) {
                    try(ResponseBody responseBody = response.body()){

                        // The protobuf message is converted into the SDK's entity so both paths
                        // return the same type.
                        if(isProtoBufEnabled){
                            cacheData = ConvertEntity.fromProto(EntitiesProto.CachePrimingObject.parseFrom(responseBody.byteStream()));
                        } else {
                            // The whole JSON document is logged at debug level, which can be large
                            // for a full bootstrap.
                            String cachePrimeJSON = response.body().string();
                            LOGGER.debug("CachePrimingJSON:{}",cachePrimeJSON);
                            cacheData = mapper.readValue(cachePrimeJSON, CachePrimingObject.class);
                        }

                    }
                }
                else if (response.code() >= BAD_USER_REQUEST && response.code() < INTERNAL_SERVER_ERROR) {
                    // A 4xx is treated as a bad initialization request and is rethrown unchanged
                    // by the catch below.
                    throw new BadInitializationRequestException("Initialization Request failed due to "
                                                                + "Bad  Request. Response status code: " + response.code()
                                                                + " Error Message - " + response.message());
                } else {
                    // Server errors and other statuses are wrapped by the catch into
                    // IXPClientInitializationException, which keeps this exception as its cause.
                    throw new AssignmentException("Error returned from IXP Config service for getMetadata: "
                                                  + this.remoteConfigServiceURI
                                                  + " with error message: " + response.message()
                                                  + " and error code: " + response.code());
                }

                // The second duration includes the parsing step, unlike the network-time metric
                // recorded first.
                MonitoringServiceHolder.getMonitoringService()
                        .monitorMetadataSuccessAndTime(System.currentTimeMillis() - start, callType);
                return cacheData;
            } catch (Exception e) {
                // Every failure inside the try, including the status errors thrown above, is
                // counted once under the call type.
                MonitoringServiceHolder.getMonitoringService().monitorMetadataFailure(callType);

                if (e instanceof BadInitializationRequestException) {
                    throw (BadInitializationRequestException) e;
                }
                // The original exception is kept as the cause, so its stack trace survives the
                // wrapping.
                throw new IXPClientInitializationException("Failed connecting to remote config service at url="
                                                           + configServiceURI + " with txId="
                                                           + transactionId + " and error message="
                                                           + e.getMessage(), e);
            }
        }

        /**
         * Bootstrap fetch from the CDN. The path of the file within the scope is appended directly
         * to the CDN URI, and the result is tagged INIT.
         */
        CachePrimingObject getAllExperimentsFromCDN(final CacheScope cs)throws MalformedURLException, IXPClientInitializationException{
            URL cdnUrl = new URL(this.remoteCdnServiceURI + cs.createDatafile());
            LOGGER.debug("event=BOOTSTRAP, message=GET_ALL_ACTIVE_EXPT, Calling CDN for active experiments with url={}", cdnUrl);
            return getCachePrimingObjectFromServer(cdnUrl, cs, CALL_TYPE.INIT);
        }

        /**
         * GETs the CDN datafile with no headers, inflates it with decompress, then parses and
         * converts the protobuf CachePrimingObject. The status handling and metrics match the
         * config-service overload, and failures name the CDN URI.
         */
        @SneakyThrows
        private CachePrimingObject getCachePrimingObjectFromServer(URL configServiceURI, CacheScope cs, CALL_TYPE callType) throws IXPClientInitializationException {

            // No body or headers are set, so OkHttp sends a plain GET without a transaction id.
            Request.Builder requestBuilder = new Request.Builder().url(configServiceURI.toString());
            Request request = requestBuilder.build();
            if (request == null) {
                return null;
            }
            long start = System.currentTimeMillis();
            CachePrimingObject cacheData = null;
            try (Response response = dataHttpClient.newCall(request).execute()) {
                MonitoringServiceHolder.getMonitoringService().monitorMetadataNetworkTime(System.currentTimeMillis() - start, callType);
                if (response == null) {
                    MonitoringServiceHolder.getMonitoringService().monitorMetadataFailure(callType);
                    LOGGER.info("event=GET_CACHE_PRIME_OBJECT_FROM_SERVER, message=NULL_RESPONSE_FROM_CONFIG_SERVER");
                    return null;
                }

                if (response.isSuccessful()) {
                    try(ResponseBody responseBody = response.body()) {
                        // bytes() reads the whole compressed body into memory before inflating it,
                        // so the datafile must fit in memory twice, compressed and inflated.
                        cacheData = ConvertEntity.fromProto(EntitiesProto.CachePrimingObject.parseFrom(decompress(responseBody.bytes())));
                    }
                }
                else if (response.code() >= BAD_USER_REQUEST && response.code() < INTERNAL_SERVER_ERROR) {
                    throw new BadInitializationRequestException("Initialization Request failed due to "
                            + "Bad  Request. Response status code: " + response.code()
                            + " Error Message - " + response.message());
                } else {
                    throw new AssignmentException("Error returned from IXP Config service for getMetadata: "
                            + this.remoteConfigServiceURI
                            + " with error message: " + response.message()
                            + " and error code: " + response.code());
                }
                // Success is recorded with the total time, which includes download, decompression
                // and conversion.
                MonitoringServiceHolder.getMonitoringService().monitorMetadataSuccessAndTime(System.currentTimeMillis() - start, callType);

            } catch (Exception e) {
                // The failure is counted, then a 4xx passes through unchanged and any other error
                // is wrapped with the CDN URI and the cause.
                MonitoringServiceHolder.getMonitoringService().monitorMetadataFailure(callType);

                if (e instanceof BadInitializationRequestException) {
                    throw (BadInitializationRequestException) e;
                }
                throw new IXPClientInitializationException("Failed connecting to remote cdn service at url="
                        + remoteCdnServiceURI
                        + " with error message=" + e.getMessage(), e);
            }
            // A value is returned only on the success path, because the other branches either
            // throw or return null earlier.
            return cacheData;
        }
    }
    /**
     * ConfigServiceHttpClient used to connect to metadata server for experiment metadata.
     */
    public static class ConfigServiceHttpClient {
        /**
         * Base URI of the config service and a dedicated client. Read and write URLs are built by
         * appending to the base URI's string form.
         */
        private Logger LOGGER = LoggerFactory.getLogger(ConfigServiceHttpClient.class);
        private URI configServiceBaseURI;
        private OkHttpClient configServiceClient;
        private ClientInfo clientInfo;

        /**
         * Builds a client with the config-service timeouts and pool size, and keeps the client
         * info for request headers.
         */
        public ConfigServiceHttpClient(URI configServiceUri, int configServiceCxTimeout,
                                       int configServiceReadTimeout,
                                       int maxIdleCxs, ClientInfo clientInfo) {
            this.configServiceBaseURI = configServiceUri;
            this.configServiceClient = createOKHttpClient(configServiceCxTimeout, configServiceReadTimeout, maxIdleCxs);
            this.clientInfo = clientInfo;
        }

        /**
         * Reads one version of an experiment definition and returns it as an Experiment. It
         * returns null when the service gives no response or no body. Errors from the HTTP call
         * propagate from getConfigServiceResponse, and parse errors are wrapped here.
         */
        public Experiment getExperiment(Credentials credentials, int expId, int version) throws ConfigServiceClientException {
            // Credentials must carry a non-empty Authorization header. getConfigServiceResponse
            // adds that header without checking it.
            if (credentials == null || StringUtils.isEmpty(credentials.getAuthorizationHeader())) {
                throw new ConfigServiceClientException("Call to Config Service failed. Credentials is missing or null.");
            }

            // The base must end with "/". For example, a base ending in ".../" with experiment 7
            // and version 2 gives ".../7/version/2".
            String serviceUri = this.configServiceBaseURI.toString() + expId + "/version/" + version;
            // An HTTP failure throws from inside this call, before the try below. In that case the
            // failure metric is recorded there and not here.
            String responseString = getConfigServiceResponse(credentials, serviceUri);
            if (responseString == null) {
                return null;
            }

            // The try here covers only parsing, so success is counted only when the body binds to
            // an Experiment.
            try {
                Experiment experiment = mapper.readValue(responseString, Experiment.class);
                MonitoringServiceHolder.getMonitoringService().monitorGetExperimentsSuccess();
                return experiment;
            } catch (Exception e) {
                MonitoringServiceHolder.getMonitoringService().monitorGetExperimentsFailure();
                throw new ConfigServiceClientException("Failed connecting to config service at url=" + serviceUri
                                                       + " with error message= " + e.getMessage());
            }
        }

        /**
         * Runs a detailed search and returns the raw JSON object as a generic map. queryParams is
         * appended verbatim, so the caller supplies any leading "?" and the encoding.
         */
        public Map<String, Object> getExperiments(Credentials credentials, String queryParams) throws ConfigServiceClientException {
            if (credentials == null || StringUtils.isEmpty(credentials.getAuthorizationHeader())) {
                throw new ConfigServiceClientException("Call to Config Service failed. Credentials is missing or null.");
            }

            // For example, a base ending in "/" with queryParams "?status=ACTIVE" gives
            // "...search/detailed?status=ACTIVE".
            String serviceUri = this.configServiceBaseURI.toString() + "search" + "/" + "detailed"+queryParams;
            String responseString = getConfigServiceResponse(credentials, serviceUri);
            if (responseString == null) {
                return null;
            }

            // Binding to Map<String, Object> keeps the search result schema-free. Nested arrays
            // and objects become lists and maps.
            try {
                Map<String, Object> experiment = mapper.readValue(responseString, new TypeReference<Map<String, Object>>() { });
                MonitoringServiceHolder.getMonitoringService().monitorGetExperimentsSuccess();
                return experiment;
            } catch (Exception e) {
                MonitoringServiceHolder.getMonitoringService().monitorGetExperimentsFailure();
                throw new ConfigServiceClientException("Failed connecting to config service at url=" + serviceUri
                                                       + " with error message= " + e.getMessage());
            }

        }

        /**
         * PUTs an inclusion/exclusion list for one treatment through the versioned experiment API.
         * It returns the response body string, or null when there is no response. Every failure,
         * including a 4xx, reaches the caller as ConfigServiceClientException.
         */
        @SneakyThrows
        public String putInclExclList(Credentials credentials, int expId, int version, int treatmentId, Object inclExclRequest)
                throws ConfigServiceClientException {
            if (credentials == null || StringUtils.isEmpty(credentials.getAuthorizationHeader())) {
                throw new ConfigServiceClientException("Call to Config Service failed. Credentials is missing or null.");
            }

            // The base URI must contain "v2". Everything from its first occurrence onward is
            // replaced by the v3 path.
            String fullUrlString = this.configServiceBaseURI.toString();
            Integer vIndex = fullUrlString.indexOf("v2");
            fullUrlString = fullUrlString.substring(0, vIndex) + "api/v3/experiment/" + expId + "/version/" + version + "/treatment/" + treatmentId;
            // Unlike the read calls, this write sends a transaction id from the MDC or a fresh
            // UUID.
            String transactionId = getOrGenerateTransactionId(this.clientInfo);
            Request request = new Request.Builder()
                    .url(fullUrlString)
                    .addHeader("Content-Type", "application/json")
                    .addHeader(TX_ID_HEADER, transactionId)
                    .addHeader(CLIENT_INFO_HEADER, this.clientInfo.getClientInfoForHeader())
                    .addHeader("Cache-Control", "no-cache")
                    .addHeader("Authorization", credentials.getAuthorizationHeader())
                    .put(getObjectAsReqBody(inclExclRequest))
                    .build();

            // The timing metric is recorded as soon as the response arrives, before its status is
            // checked.
            long start = System.currentTimeMillis();
            try (Response response = this.configServiceClient.newCall(request).execute()){
                String responseString = null;
                MonitoringServiceHolder.getMonitoringService().monitorPutInclExclListTime(System.currentTimeMillis() - start);

                if (response == null) {
                    // if response is null then only return null instead of returning the response value, monitoring service will be successful in this case.
                    LOGGER.error("event=PUT_INCLEXCLLIST, message=NULL_RESPONSE_FROM_CONFIG_SERVICE, url={}", fullUrlString);
                    MonitoringServiceHolder.getMonitoringService().monitorPutInclExclSuccess();
                    return null;
                }

                // A success status with an empty body returns null but is still counted as a
                // success.
                if (response.isSuccessful()) {
                    try(ResponseBody responseBody = response.body()) {
                        responseString = response.body() != null ? response.body().string() : null;
                        LOGGER.info("event=PUT_INCLEXCLLIST, message=RECEIVED_RESPONSE, attributeResponse={}", responseString);
                        MonitoringServiceHolder.getMonitoringService().monitorPutInclExclSuccess();
                    }
                } else {
                    // In this method the catch does not pass BadUserRequestException through, so a
                    // 4xx also arrives wrapped as ConfigServiceClientException.
                    checkResponseForBadUserRequest("ConfigServiceHttpClient.putInclExclList", response);
                    throw new ConfigServiceClientException("HttpClient putInclExclList failure while calling config service "
                                                        + " with a NON-200 HTTP status code. httpStatusCode="
                                                        + response.code());
                }

                return responseString;
            } catch (Exception e) {
                // Status errors and transport errors both count as failures and are wrapped with
                // the URL and the message.
                MonitoringServiceHolder.getMonitoringService().monitorPutInclExclFailure();

                throw new ConfigServiceClientException("Failed connecting to config service at url=" + fullUrlString
                                                       + " with error message= " + e.getMessage());
            }
        }

        /**
         * Shared GET used by getExperiment and getExperiments. It returns the body text on
         * success, or null when there is no response or no body. A failure status or transport
         * error throws ConfigServiceClientException after the failure metric is recorded.
         */
        @SneakyThrows
        public String getConfigServiceResponse(Credentials credentials, String serviceUri) throws ConfigServiceClientException {
            // The credentials must be non-null, because the header value is read without a check.
            // Both callers validate it first. No transaction id header is sent on these reads.
            Request request = new Request.Builder()
                    .url(serviceUri)
                    .addHeader("Authorization", credentials.getAuthorizationHeader())
                    .addHeader("Content-Type", "application/json")
                    .addHeader("cache-control", "no-cache")
                    .addHeader("Accept", "*/*")
                    .addHeader("client_info",this.clientInfo.getClientInfoForHeader())
                    .build();
            long start = System.currentTimeMillis();
            try (Response response = this.configServiceClient.newCall(request).execute()){
                MonitoringServiceHolder.getMonitoringService().monitorGetExperimentsTime(System.currentTimeMillis() - start);

                if (response == null || response.body() == null) {
                    // if response is null then only return null instead of returning the response value.
                    LOGGER.error("event=GET_EXPERIMENTS, message=NULL_RESPONSE_FROM_CONFIG_SERVICE, url={}", serviceUri);
                    return null;
                }

                String responseString;
                // The body is read once inside its own try-with-resources, which also closes it.
                if (response.isSuccessful()) {
                    try(ResponseBody responseBody = response.body()){
                        responseString = response.body().string();
                        LOGGER.debug("event=GET_EXPERIMENTS, message=RECEIVED_RESPONSE, attributeResponse={}", responseString);
                    }
                } else {
                    // A 4xx throws BadUserRequestException, but the catch below wraps it too, so
                    // callers see only ConfigServiceClientException.
                    checkResponseForBadUserRequest("ConfigServiceHttpClient.getConfigServiceResponse", response);
                    throw new ConfigServiceClientException("HttpClient failure while calling config service "
                                                           + " with a NON-200 HTTP status code. httpStatusCode="
                                                           + response.code());
                }

                return responseString;

            } catch (Exception e) {
                // The success metric is recorded by the callers after parsing, while the failure
                // metric is recorded here.
                MonitoringServiceHolder.getMonitoringService().monitorGetExperimentsFailure();
                throw new ConfigServiceClientException("Failed connecting to config service at url=" + serviceUri
                                                       + " with error message= " + e.getMessage());

            }
        }


    }

    /**
     * Distinguishes the bootstrap fetch (INIT, used by getAllExperiments and the CDN fetch) from
     * polling refreshes (REFRESH) in the metadata metrics.
     */
    public enum CALL_TYPE {
        INIT,
        REFRESH
    }
}
