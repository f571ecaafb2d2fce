/*
 * Sends one JSON POST to the XSS URI per profile lookup and returns the attribute values from the
 * parsed reply. getProfile serializes the entity id, locators and optional data, adds
 * authorization, transaction-id and client-info headers, times the call and reports success or
 * failure to the shared MonitoringService. Non-2xx statuses, transport errors and parse errors
 * become AssignmentException, except BadUserRequestException, which is rethrown unchanged.
 */
package com.intuit.identity.exptplatform.sdk.xss;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.sdk.client.MonitoringService;
import com.intuit.identity.exptplatform.sdk.engine.HttpClient;
import com.intuit.identity.exptplatform.sdk.engine.JsonMapper;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.exceptions.BadUserRequestException;
import com.intuit.identity.exptplatform.sdk.security.Credentials;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.URI;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XSSHttpClient {

    public static final int BAD_USER_REQUEST = 400;
    public static final int INTERNAL_SERVER_ERROR = 500;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single shared instance, so timings and counts from every XSSHttpClient land in the same
     * place.
     */
    private static final MonitoringService monitoringService = MonitoringService.getInstance();

    private Logger LOGGER = LoggerFactory.getLogger(XSSHttpClient.class);
    private URI xssServiceURI;
    private ClientInfo clientInfo;
    private OkHttpClient xssHttpClient;

    public XSSHttpClient(URI xssServiceURI, int cxTimeout, int readTimeout, int maxIdleCxs, ClientInfo clientInfo) {
        this.xssServiceURI = xssServiceURI;
        this.clientInfo = clientInfo;
        // One OkHttpClient per instance, reused for every getProfile call.
        this.xssHttpClient = HttpClient.createOKHttpClient(cxTimeout, readTimeout, maxIdleCxs);
    }

    /**
     * Call the XSS service and get the attributes for the user
     * @param id
     * @param credentials
     * @param transactionId
     * @param locators
     * @return attribute values from the response context, or null if no response was received
     * @throws AssignmentException
     */
    public Map<String, Object> getProfile(EntityID id, Credentials credentials, String transactionId,
                                          Set<String> locators, Map<String, Object> optionalData) throws AssignmentException {
        // A missing transaction id is replaced by a random UUID so the intuit_tid header and error
        // messages always carry one.
        if (transactionId == null) {
            transactionId = UUID.randomUUID().toString();
        }

        Request request;

        try {
            // The Authorization value is read from credentials on each call, so changed
            // credentials apply to the next request; body serialization happens while the request
            // is built.
            request = new Request.Builder()
                    .url(xssServiceURI.toString())
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Authorization", credentials.getAuthorizationHeader())
                    .addHeader("intuit_tid", transactionId)
                    .addHeader("client_info", clientInfo.getClientInfoForHeader())
                    .post(createRequestBodyForXSS(id, locators, optionalData))
                    .build();
        } catch (JsonProcessingException e) {
            // Only JSON serialization failures of the request body are caught at this stage.
            throw new AssignmentException("Failed to create request body. Error during serialization"
                    + " for txId= " + transactionId + " and userId=" + id, e);
        }


        try {
            // Timing covers execute() alone, not reading or parsing the body.
            long start = System.currentTimeMillis();
            Response response = xssHttpClient.newCall(request).execute();
            // Recorded before the status is checked, so failed statuses are timed too.
            monitoringService.monitorXSSTime(System.currentTimeMillis() - start);
            // This path returns null without recording either success or failure.
            if (response == null) {
                LOGGER.info("event=GET_XSS_DATA, message=RECEIVED_NULL_RESPONSE");
                return null;
            }

            if (!response.isSuccessful()) { // HTTP status code not 2xx
                try {
                    // The label passed is the current method name from the stack trace; if the
                    // check returns normally the generic exception below is thrown, and finally
                    // closes the response either way.
                    HttpClient.checkResponseForBadUserRequest(XSSHttpClient.class.getSimpleName() + "."
                        + Thread.currentThread().getStackTrace()[1].getMethodName(), response);
                    throw new AssignmentException("HttpClient failure while calling XSS  with a NON-200 HTTP status code,"
                            + " httpStatusCode=" + response.code());
                } finally {
                    response.close();
                }
            }

            // try-with-resources closes the body, releasing the connection, even when parsing
            // throws.
            try (ResponseBody responseBody = response.body()) {
                String attributeResponse = null;
                if (responseBody != null) {
                    attributeResponse = responseBody.string();
                }
                LOGGER.debug("event=GET_XSS_DATA, message=RECEIVED_RESPONSE, txId={}, userId={}, attributeResponse={}",
                        transactionId, id, attributeResponse);

                // Only an absent body reaches this; an empty body yields "" and fails later in
                // Jackson.
                if (attributeResponse == null) {
                    throw new AssignmentException("Call to XSS failed with error message=" + response.message());
                }

                XSSResponse xssResponse = JsonMapper.getJacksonMapperInstance().readValue(attributeResponse,
                                                                                          XSSResponse.class);
                // Success is counted only after the reply has been parsed.
                monitoringService.monitorXSSSuccess();
                return xssResponse.getContextWithValues();
            }
        } catch (Exception e) {
            monitoringService.monitorXSSFailure();
            if (!(e instanceof BadUserRequestException)) {
                throw new AssignmentException("Failed connecting to XSS at URL=" + xssServiceURI + " for txId= "
                        + transactionId + " and userId=" + id + " with exception= "
                        + ((e.getMessage() == null) ? e : e.getMessage()), e);
            } else {
                throw (BadUserRequestException) e;
            }
        }
    }

    /**
     * Serializes an XSSRequest with the shared Jackson mapper and sends it with the UTF-8 JSON
     * media type.
     */
    private static RequestBody createRequestBodyForXSS(EntityID id, Set<String> locators,
                                                       Map<String, Object> optionalData) throws JsonProcessingException {
        XSSRequest xssRequest = new XSSRequest(id, locators, optionalData);
        String xssRequestStr = JsonMapper.getJacksonMapperInstance().writeValueAsString(xssRequest);
        return RequestBody.create(JSON, xssRequestStr);
    }
}
