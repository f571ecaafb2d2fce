/*
 * Fetches targeting attributes for one entity from C360 and returns them as a path-to-value map,
 * as the TargetingService implementation. getData groups the requested dotted paths by their first
 * segment and builds a GraphQL query with an id filter for each supported namespace (user,
 * company, visitor). It sends the query through C360HttpClient, optionally inside a Failsafe retry
 * policy and circuit breaker, and flattens the reply with C360JSONTraverseUtil. Instances come
 * from the nested builder, which supplies default timeouts and retry properties.
 */
package com.intuit.identity.exptplatform.sdk.c360;

import com.fasterxml.jackson.databind.JsonNode;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.enums.AssignmentIdTypeEnum;
import com.intuit.identity.exptplatform.enums.ConfigEnvironmentEnum;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.client.TargetingService;
import com.intuit.identity.exptplatform.sdk.constants.IXPConfigConstants;
import com.intuit.identity.exptplatform.sdk.engine.IXPFailsafe;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.graphql.DefaultGraphQLFilter;
import com.intuit.identity.exptplatform.sdk.graphql.GraphQLProvider;
import com.intuit.identity.exptplatform.sdk.security.Credentials;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultC360DataProvider implements TargetingService {
    /**
     * Namespace prefixes accepted in attribute paths; buildQuery maps each one to an assignment id
     * type for the GraphQL filter.
     */
    public static final String IVID = "visitor";
    public static final String AUTH_ID = "user";
    public static final String REALM_ID = "company";

    /**
     * Service name passed to IXPFailsafe when the circuit breaker is created.
     */
    public static final String C360_SERVICE_NAME = "c360";

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultC360DataProvider.class);

    private ClientInfo clientInfo;
    URI c360URI;
    int c360CXTimeout;
    int c360ReadTimeout;
    RetryProperties c360RetryProperties;

    private CircuitBreaker c360CircuitBreaker;
    private RetryPolicy c360RetryPolicy;
    private C360HttpClient c360HttpClient;

    /**
     * The endpoint always comes from the environment, so environment must be non-null. Null
     * retryProperties leaves both the circuit breaker and the retry policy null, which getData
     * treats as a single direct call. The retry policy is built with AssignmentException as its
     * exception class list, and the HTTP client is created once here with an idle-connection limit
     * of 4 for all getData calls.
     */
    protected DefaultC360DataProvider(ClientInfo clientInfo, ConfigEnvironmentEnum environment, int c360CXTimeout,
            int c360ReadTimeout,
            RetryProperties retryProperties) {
        this.clientInfo = clientInfo;
        this.c360URI = environment.getC360URI();
        this.c360CXTimeout = c360CXTimeout;
        this.c360ReadTimeout = c360ReadTimeout;
        this.c360RetryProperties = retryProperties;
        if (retryProperties != null) {
            this.c360CircuitBreaker = IXPFailsafe.getCircuitBreaker(clientInfo, retryProperties, C360_SERVICE_NAME);
            this.c360RetryPolicy = IXPFailsafe.getRetryPolicy(this.c360RetryProperties,
                    Arrays.asList(new Class[]{AssignmentException.class}));
        }
        this.c360HttpClient = new C360HttpClient(c360URI, c360CXTimeout, c360ReadTimeout, 4, clientInfo);
    }

    @Override
    public Map<String, Object> getData(EntityID entityID, Credentials credentials, String transactionId,
            Set<String> namespaces, Map<String, Object> optionalData) throws AssignmentException {
        // startTime covers query building as well as the C360 call and any retries, so networkTime
        // below includes all of them.
        long startTime = System.currentTimeMillis();
        String finalQuery;
        // An unsupported namespace in the requested paths fails here, before any network call, and
        // is logged and wrapped again as an AssignmentException.
        try {
            finalQuery = buildQuery(entityID, transactionId, namespaces);
        } catch (AssignmentException e) {
            LOGGER.error(
                    "clientInfo={}, event=GET_ASSIGNMENT, message=NO_VALID_PATH_FOR_C360, execTimeInMS={}, txId={}, userId={}, exception={}",
                    clientInfo,
                    (System.currentTimeMillis() - startTime), transactionId,
                    entityID, AssignmentException.getStackTrace(e));
            throw new AssignmentException("Failed to call C360 with exception="
                    + (e.getMessage() == null ? e : e.getMessage()), e);
        }

        // Failsafe runs this callable, so each retry posts the same query with the same
        // credentials and transaction id.
        Callable<JsonNode> GET_ASGN_FUNCTION = new Callable<JsonNode>() {
            @Override
            public JsonNode call() throws AssignmentException {
                return c360HttpClient.getProfile(finalQuery, credentials, transactionId);
            }
        };

        JsonNode data;
        try {
            // Both are null only when the provider was built with null retry properties.
            if (c360CircuitBreaker == null && c360RetryPolicy == null) {
                // Circuit breaking is disabled
                data = GET_ASGN_FUNCTION.call();
            } else {
                data = IXPFailsafe.getFailSafeConfiguration(c360RetryPolicy, c360CircuitBreaker)
                        .get(GET_ASGN_FUNCTION);
            }
        } catch (Exception e) {
            // Failsafe can wrap the failure, so the cause is unwrapped before logging. Every
            // failure, including a BadUserRequestException from the client, leaves this method as
            // a new AssignmentException carrying that cause.
            Exception actualException = IXPFailsafe.extractFailsafeExceptionCause(e);
            LOGGER.error(
                    "clientInfo={}, event=GET_ASSIGNMENT, message=C360_PROVIDER, status=FAILED, execTimeInMS={}, txId={}, userId={}, exception={}",
                    clientInfo,
                    (System.currentTimeMillis() - startTime), transactionId, entityID,
                    AssignmentException.getStackTrace(actualException));
            throw new AssignmentException(
                    "Failed to get profile data from C360 with exception="
                            + (actualException.getMessage() == null ? actualException : actualException.getMessage()),
                    actualException);
        }
        long networkTime = System.currentTimeMillis() - startTime;

        startTime = System.currentTimeMillis();
        // A new traverser is made for each call; it keeps no fields of its own.
        C360JSONTraverseUtil c360traverser = new C360JSONTraverseUtil();
        // An errors field in the response gives an empty map here rather than an exception.
        Map<String, Object> attributeValueMap = c360traverser.extractKVPair(clientInfo, transactionId, entityID,
                namespaces,
                data);

        LOGGER.info(
                "clientInfo={}, event=GET_ASSIGNMENT, message=C360_PROVIDER, status=SUCCESS, "
                        + "txId={}, userId={}, networkTimeInMS={}, extractTimeInMS={}",
                clientInfo, transactionId, entityID, networkTime,
                (System.currentTimeMillis() - startTime));

        return attributeValueMap;
    }

    /**
     * Registers each namespace's paths on one GraphQLProvider with a filter for the matching id
     * type, then renders the full requested set. Any prefix other than user, company or visitor
     * throws, so a single unsupported path fails the whole request.
     */
    private String buildQuery(EntityID entityID, String transactionId, Set<String> namespaces)
            throws AssignmentException {
        GraphQLProvider graphQLProvider = new GraphQLProvider();
        Map<String, Set<String>> namespaceAttributeMap = buildMap(namespaces);

        for (Map.Entry<String, Set<String>> entry : namespaceAttributeMap.entrySet()) {
            String nameSpace = entry.getKey();
            if (nameSpace == null || nameSpace.isEmpty()) {
                LOGGER.error(
                        "event=GET_ASSIGNMENT, message=C360_BUILD_QUERY_HAS_BAD_ENTRY, clientInfo={}, txId={}, userId={}, entry={}",
                        clientInfo, transactionId, entityID, entry);
                throw new AssignmentException("Inferred Attribute type based on path is: " + nameSpace
                        + " for txId=" + transactionId
                        + ". Supported attribute types are: " + AUTH_ID + ", " + REALM_ID + ", " + IVID);
            }

            if (nameSpace.equals(AUTH_ID)) {
                graphQLProvider.addAttributes(entry.getValue(),
                        new DefaultGraphQLFilter(AssignmentIdTypeEnum.AUTH_ID, entityID));
            } else if (nameSpace.equals(REALM_ID)) {
                graphQLProvider.addAttributes(entry.getValue(),
                        new DefaultGraphQLFilter(AssignmentIdTypeEnum.REALM_OR_COMPANY_ID, entityID));
            } else if (nameSpace.equals(IVID)) {
                graphQLProvider.addAttributes(entry.getValue(),
                        new DefaultGraphQLFilter(AssignmentIdTypeEnum.IVID, entityID));
            } else {
                LOGGER.error(
                        "clientInfo={}, event=GET_ASSIGNMENT, "
                                + "message=C360_ATTRIBUTE_PATH_NOT_SUPPORTED, txId={}, userId={}, key={}",
                        clientInfo,
                        transactionId, entityID, nameSpace);
                throw new AssignmentException("Inferred Attribute type based on path is: "
                        + nameSpace + " for txId=" + transactionId
                        + ". Supported attribute types are: " + AUTH_ID + ", " + REALM_ID + ", " + IVID);
            }

        }
        // The original namespaces set, not the grouped map, is passed to the renderer.
        return graphQLProvider.getGraphQL(namespaces);
    }

    // Build a map that maps the top level attribute (e.g. user, company, etc.) to all the paths that look like
    // top_level_attribute.2nd_level_attribute
    private Map<String, Set<String>> buildMap(Set<String> namespaces) {
        // Example: {"user.age", "user.tier", "company.size", "age"} groups as user → {user.age,
        // user.tier} and company → {company.size}. Null, empty, dotless and leading-dot paths are
        // left out, so buildQuery never checks them.
        Map<String, Set<String>> namespaceAttributeMap = new HashMap<>();
        for (String attribute : namespaces) {
            if (attribute == null || attribute.length() == 0) {
                // No attribute
                continue;
            }
            int index = attribute.indexOf(".");
            if (index > 0) {
                String key = attribute.substring(0, index);
                if (!namespaceAttributeMap.containsKey(key)) {
                    namespaceAttributeMap.put(key, new HashSet<String>());
                }
                namespaceAttributeMap.get(key).add(attribute);
            }
        }

        return namespaceAttributeMap;
    }

    /**
     * Starts a builder with 5000 for both timeouts and the default targeting-service retry
     * properties.
     */
    public static DefaultC360DataProviderBuilder builder() {
        return new DefaultC360DataProviderBuilder();
    }

    public static final class DefaultC360DataProviderBuilder {
        private ClientInfo clientInfo;

        URI c360URI;

        ConfigEnvironmentEnum environment;

        int c360CXTimeout;

        int c360ReadTimeout;

        RetryProperties c360RetryProperties;

        /**
         * The with methods override these defaults. The environment has no default and must be set
         * before build, because the constructor reads the URI from it.
         */
        private DefaultC360DataProviderBuilder() {
            this.c360CXTimeout = 5000;
            this.c360ReadTimeout = 5000;
            this.c360RetryProperties = IXPConfigConstants.DEFAULT_TARGETING_SVC_RETRY_PROPERTIES;
        }

        public DefaultC360DataProviderBuilder withClientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            return this;
        }

        public DefaultC360DataProviderBuilder withC360URI(URI c360_URI) {
            this.c360URI = c360_URI;
            return this;
        }

        public DefaultC360DataProviderBuilder withC360CXTimeout(int c360CXTimeout) {
            this.c360CXTimeout = c360CXTimeout;
            return this;
        }

        public DefaultC360DataProviderBuilder withC360ReadTimeout(int c360ReadTimeout) {
            this.c360ReadTimeout = c360ReadTimeout;
            return this;
        }

        /**
         * Passing null here disables both the circuit breaker and retries, so getData calls C360
         * once directly.
         */
        public DefaultC360DataProviderBuilder withC360RetryProperties(RetryProperties c360RetryProperties) {
            this.c360RetryProperties = c360RetryProperties;
            return this;
        }

        public DefaultC360DataProviderBuilder withEnvironment(ConfigEnvironmentEnum environment) {
            this.environment = environment;
            return this;
        }

        public DefaultC360DataProvider build() {
            return new DefaultC360DataProvider(clientInfo, environment, c360CXTimeout, c360ReadTimeout, c360RetryProperties);
        }
    }
}
