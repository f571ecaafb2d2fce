/*
 * Posts a JSON query payload to one C360 URI over a reused OkHttp client and returns the parsed
 * JSON body. The constructor fixes the target URI, the client-info header source and the
 * connection settings once. getProfile builds the headers, executes the call synchronously and
 * reports latency, success and failure to the shared monitoring service. It turns every failure
 * except a BadUserRequestException into an AssignmentException.
 */
package com.intuit.identity.exptplatform.sdk.c360;

import com.fasterxml.jackson.databind.JsonNode;
import com.intuit.identity.exptplatform.sdk.client.MonitoringService;
import com.intuit.identity.exptplatform.sdk.engine.HttpClient;
import com.intuit.identity.exptplatform.sdk.engine.IXPClientImpl;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.exceptions.BadUserRequestException;
import com.intuit.identity.exptplatform.sdk.security.Credentials;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.URI;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class C360HttpClient {

    private static final MonitoringService monitoringService = MonitoringService.getInstance();

    private Logger LOGGER =
            LoggerFactory.getLogger(C360HttpClient.class);

    private URI c360URI;

    private OkHttpClient c360Client;

    private ClientInfo clientInfo;

    /**
     * Timeouts and the idle-connection limit go straight to HttpClient.createOKHttpClient, so
     * their units follow that factory. The client is built once and reused by every getProfile
     * call.
     */
    public C360HttpClient(URI c360ServiceURI, int cxTimeout, int readTimeout, int maxIdleCxs, ClientInfo clientInfo) {
        this.c360URI = c360ServiceURI;
        this.clientInfo = clientInfo;
        this.c360Client = HttpClient.createOKHttpClient(cxTimeout, readTimeout, maxIdleCxs);
    }

    /**
     * A null txId is replaced by a random UUID, so every request and error message carries a
     * transaction id in the intuit_tid header.
     */
    JsonNode getProfile(String payload, Credentials credentials, String txId) throws AssignmentException {
        if (txId == null) {
            txId = UUID.randomUUID().toString();
        }

        //@formatter:off
        RequestBody requestBody = RequestBody.create(HttpClient.JSON, payload);
        Request.Builder builder = new Request.Builder()
                .url(c360URI.toString())
                .addHeader("Authorization", credentials.getAuthorizationHeader())
                .addHeader("Content-Type", "application/json")
                .addHeader("cache-control", "no-cache")
                .addHeader("Accept", "*/*")
                .addHeader("intuit_tid", txId)
                .addHeader("client_info", clientInfo.getClientInfoForHeader())
                .post(requestBody);

        //@formatter:on
        Request request = builder.build();

        Response response = null;
        // Latency is recorded only when execute returns, so connection errors and timeouts count
        // as failures but add nothing to the timing.
        long startTimeInMS = System.currentTimeMillis();
        try {
            response = c360Client.newCall(request).execute();
            monitoringService.monitorC360Time(System.currentTimeMillis() - startTimeInMS);
            if (response == null) {
                throw new AssignmentException("event=GET_C360_DATA, message=RECEIVED_NULL_RESPONSE, txId="
                        + txId);
            }
            // On a non-2xx status, checkResponseForBadUserRequest gets the first chance to throw;
            // otherwise an AssignmentException with the status code is thrown. Either way the
            // finally closes the response so its connection is released, and that exception is
            // then caught below and wrapped again.
            if (!response.isSuccessful()) {
                try {
                    HttpClient.checkResponseForBadUserRequest("C360HttpClient", response);

                    throw new AssignmentException(
                            "HttpClient failure while calling C360  with a NON-200 HTTP status code from URI=" + c360URI
                                    + " for txId= " + txId + " httpStatusCode=" + response.code());
                } finally {
                    response.close();
                }
            }

            // Try-with-resources closes the body once it is read; a missing body leaves
            // responseStr null and ends in an AssignmentException carrying the HTTP status
            // message.
            try (ResponseBody body = response.body()) {
                String responseStr = null;
                if (body != null) {
                    responseStr = body.string();
                }
                LOGGER.debug("event=GET_C360_DATA, message=RECEIVED_RESPONSE, txId={}, query={}", txId,
                        payload);

                if (responseStr == null) {
                    throw new AssignmentException("Error response was returned from C360 service at URI=" + c360URI
                            + " for txId=" + txId + " with error message=" + response.message());
                }
                JsonNode responseNode = IXPClientImpl.mapper.readTree(responseStr);
                monitoringService.monitorC360Success();
                return responseNode;
            }
        } catch (Exception e) {
            // Every exception from the call counts as one failure, including the
            // AssignmentExceptions thrown above and JSON parse errors. Only
            // BadUserRequestException passes through unchanged; everything else is wrapped with
            // the URI, the txId and the message, or the exception itself when it has no message.
            monitoringService.monitorC360Failure();
            if (!(e instanceof BadUserRequestException)) {
                throw new AssignmentException("Failed connecting to C360 service at URI=" + c360URI + " for txId= "
                        + txId + " with exception=" + (e.getMessage() == null ? e : e.getMessage()), e);
            } else {
                throw (BadUserRequestException) e;
            }
        }
    }
}
