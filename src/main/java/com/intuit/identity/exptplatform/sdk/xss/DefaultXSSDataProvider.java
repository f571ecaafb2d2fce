/*
 * Fetches entity attribute data from the XSS endpoint of a configured environment as a
 * TargetingService. A builder gathers client info, environment, timeouts and retry properties and
 * hands them to the protected constructor, which creates one HTTP client and, when retry
 * properties are present, a circuit breaker and retry policy. getData wraps the HTTP call in a
 * Callable, runs it either directly or through the failsafe setup, logs the elapsed time, and
 * turns any failure into an AssignmentException.
 */
package com.intuit.identity.exptplatform.sdk.xss;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.enums.ConfigEnvironmentEnum;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.client.TargetingService;
import com.intuit.identity.exptplatform.sdk.constants.IXPConfigConstants;
import com.intuit.identity.exptplatform.sdk.engine.IXPFailsafe;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.security.Credentials;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.URI;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultXSSDataProvider implements TargetingService {

    public static final String XSS_SERVICE_NAME = "xds";
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultXSSDataProvider.class);
    private ClientInfo clientInfo;
    /**
     * Kept on the instance only; requests go to the URI handed to XSSHttpClient, taken from the
     * same environment.
     */
    URI xssServiceURI;
    int xssCXTimeout;
    int xssReadTimeout;
    /**
     * The field shares its type's name; in this class the name XSSHttpClient in an expression
     * resolves to this field, so the getProfile call goes through this instance.
     */
    private XSSHttpClient XSSHttpClient;
    private CircuitBreaker xssCircuitBreaker;
    private RetryPolicy xssRetryPolicy;

    protected DefaultXSSDataProvider(ClientInfo clientInfo, ConfigEnvironmentEnum environment,
                                     int xssCXTimeout, int xssReadTimeout, RetryProperties xssRetryProperties) {
        this.clientInfo = clientInfo;
        this.xssServiceURI = environment.getXSSURI();
        this.xssCXTimeout = xssCXTimeout;
        this.xssReadTimeout = xssReadTimeout;
        // 4 is passed as the maxIdleCxs argument that XSSHttpClient forwards to
        // HttpClient.createOKHttpClient.
        this.XSSHttpClient = new XSSHttpClient(environment.getXSSURI(), xssCXTimeout, xssReadTimeout,
                4, clientInfo);
        // With null retry properties both failsafe fields stay null, and getData calls the HTTP
        // client exactly once.
        if (xssRetryProperties != null) {
            this.xssCircuitBreaker = IXPFailsafe.getCircuitBreaker(clientInfo, xssRetryProperties, XSS_SERVICE_NAME);
            // The retry policy is built with AssignmentException as its only listed exception
            // class.
            this.xssRetryPolicy = IXPFailsafe.getRetryPolicy(xssRetryProperties,
                    Arrays.asList(new Class[]{AssignmentException.class}));
        }
    }

    /**
     * Fetch XSS data using the Http Client
     *
     * @param id
     * @param credentials
     * @param transactionId
     * @param locators
     * @return Map containing entity attributes
     * @throws AssignmentException
     */

    @Override
    public Map<String, Object> getData(EntityID id, Credentials credentials, String transactionId,
                                       Set<String> locators, Map<String, Object> optionalData) throws AssignmentException {
        // Taken before the call, so the logged execTimeInMS includes any retries made by the
        // failsafe wrapper.
        long start = System.currentTimeMillis();
        // The anonymous Callable captures the parameters, letting the failsafe wrapper invoke the
        // same request again on retry.
        Callable<Map<String, Object>> task = new Callable<Map<String, Object>>() {
            @Override
            public Map<String, Object> call() throws AssignmentException {
                return XSSHttpClient.getProfile(id, credentials, transactionId, locators, optionalData);
            }
        };
        Map<String, Object> xssResponse;
        try {
            // The constructor sets both fields or neither, so this branch is the
            // no-retry-properties case.
            if (xssCircuitBreaker == null && xssRetryPolicy == null) {
                xssResponse = task.call();
            } else {
                xssResponse = IXPFailsafe.getFailSafeConfiguration(xssRetryPolicy, xssCircuitBreaker)
                        .get(task);
            }
        } catch (Exception ex) {
            // The cause is obtained through IXPFailsafe so the log and the new exception report
            // it, not the caught exception itself.
            Exception cause = IXPFailsafe.extractFailsafeExceptionCause(ex);
            LOGGER.error("clientInfo={}, event=GET_ASSIGNMENT, message=XSS_PROVIDER, status=FAILED, "
                    + "execTimeInMS={}, txId={}, userId={}, exception={}", clientInfo, java.lang.System.currentTimeMillis() - start,
                    transactionId, id, AssignmentException.getStackTrace(cause));
            // Every failure, including a BadUserRequestException from XSSHttpClient, leaves here
            // wrapped in a new AssignmentException; a cause without a message is shown by its
            // toString.
            throw new AssignmentException("Failed to get profile data from XSS with exception=" +
                    ((cause.getMessage() == null) ? cause : cause.getMessage()), cause);
        }
        LOGGER.info("clientInfo={}, event=GET_ASSIGNMENT, message=XSS_PROVIDER, status=SUCCESS, execTimeInMS={}, "
                + "txId={}, userId={}", clientInfo, java.lang.System.currentTimeMillis() - start, transactionId, id);
        // Can be null when XSSHttpClient received no response; that case is still logged as
        // SUCCESS.
        return xssResponse;
    }

    public static DefaultXSSDataProviderBuilder builder() {
        return new DefaultXSSDataProviderBuilder();
    }

    public static final class DefaultXSSDataProviderBuilder {
        /**
         * No default; if unset, null reaches XSSHttpClient, which reads its header text on every
         * request.
         */
        private ClientInfo clientInfo;
        /**
         * Defaults are the QAL environment, 5000 for both timeouts and the default
         * targeting-service retry properties, so failsafe is active unless
         * withXssRetryProperties(null) is called.
         */
        ConfigEnvironmentEnum environment = ConfigEnvironmentEnum.QAL;
        int xssCXTimeout = 5000;
        int xssReadTimeout = 5000;
        private RetryProperties xssRetryProperties = IXPConfigConstants.DEFAULT_TARGETING_SVC_RETRY_PROPERTIES;

        private DefaultXSSDataProviderBuilder() {
        }

        public DefaultXSSDataProviderBuilder withClientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        public DefaultXSSDataProviderBuilder withEnvironment(ConfigEnvironmentEnum environment) {
            this.environment = environment;
            return this;
        }

        public DefaultXSSDataProviderBuilder withXssCXTimeout(int xssCXTimeout) {
            this.xssCXTimeout = xssCXTimeout;
            return this;
        }

        public DefaultXSSDataProviderBuilder withXssReadTimeout(int xssReadTimeout) {
            this.xssReadTimeout = xssReadTimeout;
            return this;
        }

        public DefaultXSSDataProviderBuilder withXssRetryProperties(RetryProperties xssRetryProperties) {
            this.xssRetryProperties = xssRetryProperties;
            return this;
        }

        public DefaultXSSDataProvider build() {
            return new DefaultXSSDataProvider(clientInfo, environment, xssCXTimeout, xssReadTimeout,
                    xssRetryProperties);
        }
    }

}
