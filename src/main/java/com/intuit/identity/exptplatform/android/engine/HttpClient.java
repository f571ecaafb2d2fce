package com.intuit.identity.exptplatform.android.engine;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.intuit.identity.exptplatform.sdk.engine.JsonMapper;
import com.intuit.identity.exptplatform.sdk.engine.TreatmentListResponse;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.android.exceptions.IXPPersistentAssignmentException;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPTrackingServiceException;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.android.persistence.AssignmentRequest;
import com.intuit.identity.exptplatform.android.persistence.AssignmentResponse;
import com.intuit.identity.exptplatform.android.persistence.ForcedAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.proto.ConvertEntity;
import com.intuit.identity.exptplatform.sdk.proto.EntitiesProto;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;
import com.intuit.identity.exptplatform.assignment.exceptions.IXPException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class responsible for handling all HTTP requests. It is a synchronous
 * client.
 */
class HttpClient {

    enum PATH_PARAM {
        PERSIST, STORE,
        RETRIEVE;

        /**
         * The URL path segment comes from the constant name, so PERSIST becomes "persist".
         * Renaming a constant changes the endpoint it calls.
         */
        String getValue() {
            return this.toString().toLowerCase();
        }
    }

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private URI remoteConfigServiceURI;
    private URI remoteTrackingURI;
    private URI remoteEventTrackingURI;
    private URI remoteEdgeServiceURI;
    private URI remoteCdnServiceURI;
    private int maxIdleConnections;
    private OkHttpClient httpClient;
    private Gson gson;

    HttpClient(URI remoteConfigServiceURI, URI remoteTrackingURI, URI remoteEventTrackingURI, URI remoteEdgeServiceURI,
               URI remoteCdnServiceURI, int connectTimeout, int readTimeOut) {
        this(remoteConfigServiceURI, remoteTrackingURI, remoteEventTrackingURI, remoteEdgeServiceURI, remoteCdnServiceURI, connectTimeout, readTimeOut, 4);
    }

    HttpClient(URI remoteConfigServiceURI, URI remoteTrackingURI, URI remoteEventTrackingURI, URI remoteEdgeServiceURI,
               URI remoteCdnServiceURI, int connectTimeout, int readTimeOut, int maxIdleConnections) {
        this.remoteConfigServiceURI = remoteConfigServiceURI;
        this.remoteTrackingURI = remoteTrackingURI;
        this.remoteEventTrackingURI = remoteEventTrackingURI;
        this.remoteEdgeServiceURI = remoteEdgeServiceURI;
        this.remoteCdnServiceURI = remoteCdnServiceURI;
        this.maxIdleConnections = maxIdleConnections;

        // The pool keeps at most maxIdleConnections idle connections, each for only one minute.
        ConnectionPool pool = new ConnectionPool(maxIdleConnections, 1, TimeUnit.MINUTES);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status, size and timing, not headers
        // or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        this.httpClient = new OkHttpClient.Builder()
                .connectionPool(pool)
                .addInterceptor(logging)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Retrieves all experiments from the remote config service.
     *
     * @return CachePrimingObject with the experiments returned by the service
     */
    CachePrimingObject getAllExperiments(CacheScope cacheScope) throws MalformedURLException, IXPClientInitializationException {
        return getCachePrimingObjectFromServer(new URL(remoteConfigServiceURI.toString()), cacheScope, true);
    }

    /**
     * Retrieves all experiments from the given CDN location.
     *
     * @return CachePrimingObject with the experiments found at the CDN location
     */
    CachePrimingObject getAllExperimentsFromCDN(String cdnLocation) throws MalformedURLException, IXPClientInitializationException {
        // cdnLocation is appended to the CDN base as given, with no slash added or encoding
        // applied.
        return getCachePrimingObjectFromServer(new URL(remoteCdnServiceURI + cdnLocation), true);
    }

    /**
     * Retrieves all experiments updates since timestamp lastUpdatedTime
     *
     * @param lastUpdatedTime timestamp value of last updated time
     * @return CachePrimingObject with all experiments updated since
     * lastUpdatedTime
     */
    CachePrimingObject getUpdateSince(long lastUpdatedTime, CacheScope cacheScope) throws MalformedURLException, IXPClientInitializationException {
        // The timestamp is appended with no separator, so the configured base must already end in
        // the expected path. For example, a base ending in "/updates/" with 1500 gives
        // ".../updates/1500". The update call asks for JSON, while the full load asks for
        // protobuf.
        return getCachePrimingObjectFromServer(new URL(remoteConfigServiceURI + String.valueOf(lastUpdatedTime)), cacheScope, false);
    }


    /**
     * Persists one or more new assignments
     *
     * @param entityId      the entity Identifier (persistent context)
     * @param assignmentKey the business unit the assignments belong to
     * @param request       assignment request
     * @return the assignment responses returned by the server
     */
    List<AssignmentResponse> getAssignmentsAndStore(String entityId, String assignmentKey, AssignmentRequest request) throws IXPPersistentAssignmentException {
        String url = getPersistenceAssignmentUrl(remoteEdgeServiceURI, PATH_PARAM.PERSIST.getValue(), assignmentKey, entityId);
        return postToPersistentStore(url, request);
    }

    /**
     * Stores one or more forced assignments
     *
     * @param entityId      the entity Identifier (persistent context)
     * @param assignmentKey the business unit the assignments belong to
     * @param request       forced assignment request
     * @return the assignment responses returned by the server
     */
    public List<AssignmentResponse> storeAssignments(String entityId, String assignmentKey, ForcedAssignmentRequest request) throws IXPPersistentAssignmentException {
        String url = getPersistenceAssignmentUrl(remoteEdgeServiceURI, PATH_PARAM.STORE.getValue(), assignmentKey, entityId);
        return postToPersistentStore(url, request);
    }

    /**
     * Fetch already stored assignments
     *
     * @param entityId      the entity Identifier (persistent context)
     * @param assignmentKey the business unit the assignments belong to
     * @param request       assignment request
     * @return the assignments fetched
     */
    public List<AssignmentResponse> fetchStoredAssignments(String entityId, String assignmentKey, AssignmentRequest request) throws IXPPersistentAssignmentException {
        String url = getPersistenceAssignmentUrl(remoteEdgeServiceURI, PATH_PARAM.RETRIEVE.getValue(), assignmentKey, entityId);
        return postToPersistentStore(url, request);
    }

    /**
     * The status code is not checked here. Any response body is parsed as a JSON list of
     * AssignmentResponse. A body that isn't such a list fails in readValue and surfaces as
     * IXPPersistentAssignmentException. The message names the base edge URI, not the full action
     * URL.
     */
    private List<AssignmentResponse> postToPersistentStore(String url, Object request) throws IXPPersistentAssignmentException {
        Response rsp;
        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .addHeader("Cache-Control", "no-cache")
                .post(getObjectAsReqBody((request)));

        List<AssignmentResponse> responseAssignments = null;
        try {
            Request req = builder.build();

            if (req != null) {
                rsp = this.httpClient.newCall(req).execute();
                if (rsp == null) {
                    // A null response yields null rather than an empty list.
                    return null;
                }
                try (ResponseBody responseBody = rsp.body()) {
                    String bbStr = responseBody.string();
                    responseAssignments = JsonMapper.getJacksonMapperInstance().readValue(bbStr, new TypeReference<List<AssignmentResponse>>() {
                    });
                } catch (Throwable t) {
                    throw t;
                }
            }
        } catch (Exception e) {
            String errorMsg = "Failed connecting to remote persistent service at url: " + remoteEdgeServiceURI + " with error message: " + e.getMessage();
            throw new IXPPersistentAssignmentException(errorMsg);
        }
        return responseAssignments;
    }

    /**
     * CDN variant: this is a plain GET with no body and no Accept header. When isProto is true,
     * the body is still parsed as protobuf, so the CDN object must hold the serialized protobuf
     * form.
     */
    private CachePrimingObject getCachePrimingObjectFromServer(URL remoteServerUrl, boolean isProto) throws IXPClientInitializationException, MalformedURLException {
        CachePrimingObject resultCacheObject = null;
        Response rsp;

        Request.Builder builder = new Request.Builder()
                .url(remoteServerUrl.toString());

        try {
            Request request = builder.build();
            if (request != null) {
                rsp = this.httpClient.newCall(request).execute();
                if (rsp != null) {
                    // Any non-2xx status is turned into an exception carrying the response
                    // description. The catch below then wraps it as
                    // IXPClientInitializationException with the URL.
                    if (rsp.isSuccessful()) {
                        // try-with-resources closes the body even when parsing fails, which
                        // releases the connection back to the pool.
                        try (ResponseBody responseBody = rsp.body()) {
                            if (isProto) {
                                resultCacheObject = ConvertEntity.fromProto(EntitiesProto.CachePrimingObject.parseFrom(responseBody.byteStream()));
                            } else {
                                String bbStr = responseBody.string();
                                resultCacheObject = JsonMapper.getJacksonMapperInstance().readValue(bbStr, CachePrimingObject.class);
                            }
                        } catch (Throwable t) {
                            throw t;
                        }
                    } else {
                        rsp.close();
                        throw new Exception(rsp.toString());
                    }
                } else {
                    // A null response returns null instead of throwing, so callers must handle a
                    // null CachePrimingObject.
                    return null;
                }
            }
        } catch (Exception e) {
            String errorMsg = "Failed connecting to remote service at url: " + remoteServerUrl + " with error message: " + e.getMessage();
            throw new IXPClientInitializationException(errorMsg, e);
        }
        return resultCacheObject;
    }

    /**
     * Config service variant: this POSTs the cache scope as a JSON body. isProto decides both the
     * Accept header and how the response is parsed, so the two always match.
     */
    private CachePrimingObject getCachePrimingObjectFromServer(URL remoteServerUrl, CacheScope cacheScope, boolean isProto) throws IXPClientInitializationException, MalformedURLException {
        CachePrimingObject resultCacheObject = null;
        Response rsp;

        Request.Builder builder = new Request.Builder()
                .url(remoteServerUrl.toString())
                .addHeader("Content-Type", "application/json")
                .addHeader("Cache-Control", "no-cache")
                .post(getObjectAsReqBody(cacheScope));

        if (isProto) {
            builder.addHeader("Accept", "application/x-protobuf");
        }

        try {
            Request request = builder.build();
            if (request != null) {
                rsp = this.httpClient.newCall(request).execute();
                if (rsp != null) {
                    if (rsp.isSuccessful()) {
                        try (ResponseBody responseBody = rsp.body()) {
                            if (isProto) {
                                resultCacheObject = ConvertEntity.fromProto(EntitiesProto.CachePrimingObject.parseFrom(responseBody.byteStream()));
                            } else {
                                String bbStr = responseBody.string();
                                resultCacheObject = JsonMapper.getJacksonMapperInstance().readValue(bbStr, CachePrimingObject.class);
                            }
                        } catch (Throwable t) {
                            throw t;
                        }
                    } else {
                        rsp.close();
                        throw new Exception(rsp.toString());
                    }
                } else {
                    // A null response returns null instead of throwing, so callers must handle a
                    // null CachePrimingObject.
                    return null;
                }
            }
        } catch (Exception e) {
            String errorMsg = "Failed connecting to remote service at url: " + remoteServerUrl + " with error message: " + e.getMessage();
            throw new IXPClientInitializationException(errorMsg, e);
        }
        return resultCacheObject;
    }


    /**
     * Format remote persistence callout url.
     * remotePersistEndpoint/{action}/businessUnits/{businessUnit}/users/{entityId}
     *
     * @param remotePersistEndpoint base endpoint of the persistence service
     * @param action                the persistence action path segment
     * @param businessUnit          the business unit
     * @param entityId              the entity Identifier
     * @return the formatted url with url-encoded path segments
     */
    String getPersistenceAssignmentUrl(URI remotePersistEndpoint,
                                       String action,
                                       String businessUnit,
                                       String entityId) throws IXPPersistentAssignmentException {
        String host = remotePersistEndpoint.toString();
        String format;
        if (host.endsWith("/")) {
            format = host + "%s/businessUnits/%s/users/%s";
        } else {
            format = host + "/%s/businessUnits/%s/users/%s";
        }
        // Null or empty parts are rejected before encoding, so URLEncoder never sees null. The
        // message shows the format with its placeholders still unfilled.
        if (StringUtils.isEmpty(action)
                || StringUtils.isEmpty(businessUnit)
                || StringUtils.isEmpty(entityId)) {
            throw new IXPPersistentAssignmentException("Failed constructing requesting for url=" + format + ", businessUnit="
                    + businessUnit + ", entityId=" + entityId);
        }
        try {
            // URLEncoder applies form encoding, so a space becomes "+" and "/" becomes "%2F". An
            // id like "a b/c" is sent as "a+b%2Fc" and cannot add path segments.
            String encodedAction = URLEncoder.encode(action, "UTF-8");
            String encodedBusinessUnit = URLEncoder.encode(businessUnit, "UTF-8");
            String encodedPersistentContext = URLEncoder.encode(entityId, "UTF-8");
            return String.format(format, encodedAction, encodedBusinessUnit, encodedPersistentContext);
        } catch (UnsupportedEncodingException e) {
            String errorMsg = "Failed constructing requesting for host:" + format +
                    " with error message: " + e.getMessage();
            throw new IXPPersistentAssignmentException(errorMsg);
        }
    }

    /**
     * Utility method to return the json serialized object as a RequestBody
     *
     * @param obj the object to serialise to json
     * @return RequestBody instance
     */
    private RequestBody getObjectAsReqBody(Object obj) {
        // Gson is created on first use and then reused for every request body. Responses are read
        // with JsonMapper instead.
        if (this.gson == null) {
            this.gson = new Gson();
        }
        String jsonString = this.gson.toJson(obj);
        return RequestBody.create(JSON, jsonString);
    }

    /**
     * Posts a tracking payload to remote service.
     *
     * @param payload the tracking payload.
     * @return true if successful posting, false otherwise.
     */
    boolean postTrackingPayload(String payload) throws MalformedURLException, IXPTrackingServiceException {
        return postTrackingPayload(payload, remoteTrackingURI);
    }

    /**
     * Posts a tracking event to the remote event tracking service.
     *
     * @param payload the tracking event payload.
     * @return true if successful posting, false otherwise.
     */
    boolean postTrackingEvent(String payload) throws MalformedURLException, IXPTrackingServiceException {
        return postTrackingPayload(payload, remoteEventTrackingURI);
    }

    /**
     * Utility method for posting tracking data to remote service.
     *
     * @param payload the tracking payload to be posted.
     * @param address the URL address of remote.
     * @return true if successful posting, false otherwise.
     */
    private boolean postTrackingPayload(String payload, URI address) throws MalformedURLException, IXPTrackingServiceException {
        // The payload goes out exactly as given and is expected to be JSON text already.
        RequestBody body = RequestBody.create(JSON, payload);
        Request req = new Request.Builder()
                .url(address.toURL())
                .addHeader("Content-Type", "application/json")
                .addHeader("Cache-Control", "no-cache")
                .post(body)
                .build();
        try {
            Response rsp = this.httpClient.newCall(req).execute();
            if (rsp != null) {
                try (ResponseBody responseBody = rsp.body()) {
                    // The result reflects only the HTTP status, and the body is closed without
                    // being read. A non-2xx status returns false, while a transport failure throws
                    // IXPTrackingServiceException.
                    return rsp.isSuccessful();
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                // A null response counts as a failed post, not an error.
                return false;
            }
        } catch (Exception e) {
            String errorMsg = "Failed connecting to remote service at url: " + address.toURL() + " with error message: " + e.getMessage();
            IXPException.getStackTrace(e);
            throw new IXPTrackingServiceException(errorMsg, e);
        }
    }

    /**
     * Retrieves the tagged treatment ids for the given product and org.
     *
     * @param productId the first path segment after "tags/".
     * @param orgId     the second path segment after "tags/".
     * @return set of treatment ids, empty if there was no response.
     */
    Set<Integer> getTags(String productId, String orgId) throws IXPException {
        String address = this.remoteConfigServiceURI.toString();
        Response rsp;
        Set<Integer> resultSet;
        // Only IOException is converted to IXPException. Jackson parse errors are IOExceptions, so
        // they are converted too. Runtime exceptions propagate unchanged.
        try {
            Request request = new Request.Builder()
                    .url(getTagsRequestUrl(address, productId, orgId))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Cache-Control", "no-cache")
                    .build();
            rsp = this.httpClient.newCall(request).execute();
            // The status is not checked, so any returned body is parsed as a
            // TreatmentListResponse.
            if (rsp != null) {
                try (ResponseBody responseBody = rsp.body()) {
                    String bbStr = responseBody.string();
                    resultSet = JsonMapper.getJacksonMapperInstance().readValue(bbStr, TreatmentListResponse.class).getTreatmentIds();
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                // A null response gives an empty set rather than an exception.
                return Collections.emptySet();
            }
        } catch (IOException IOe) {
            String errorMsg = "GetTags called failed with exception: " + IOe.getMessage();
            throw new IXPException(errorMsg);
        }
        return resultSet;
    }

    /**
     * Utility method to get request url.
     */
    private String getTagsRequestUrl(String address, String productId, String orgId) {
        String url;
        url = address.substring(address.length() - 1).equals("/") ? address : address + "/";
        url += "tags/";

        url += productId + "/" + orgId;
        return url;
    }

}
