/*
 * Holds HTTP settings shared by the SDK's clients: authorization header templates, idle connection
 * limits for each service, and remote assignment and flag path templates. The %s placeholders are
 * meant to be filled in order by String.format.
 */
package com.intuit.identity.exptplatform.sdk.constants;

public class HttpClientConstants {
    public static final String INTUIT_ORIGINATING_IP = "203.0.113.89";

    /**
     * This template takes five arguments, in the order app ID, app secret, token, user ID and auth
     * ID. The token type is fixed in the text.
     */
    public static final String PRIVATE_AUTH_PLUS_HEADER = "Intuit_IAM_Authentication " +
            "intuit_appid=%s, intuit_app_secret=%s, intuit_token=%s, intuit_userid=%s, " +
            "intuit_token_type=IAM-Ticket, x_intuit_authid=%s";

    public static final String BEARER_AUTH_HEADER = "Bearer %s";

    /**
     * This template takes three arguments, app ID, app secret and token, and has no spaces after
     * its commas, unlike the other templates.
     */
    public static final String OFFLINE_AUTH_HEADER = "Intuit_IAM_Authentication " +
            "intuit_token_type=IAM-Offline-Ticket,intuit_appid=%s,intuit_app_secret=%s,intuit_token=%s";

    /**
     * This template takes only the app ID and the app secret.
     */
    public static final String PRIVATE_AUTH_HEADER = "Intuit_IAM_Authentication " +
            "intuit_appid=%s, intuit_app_secret=%s";

    /**
     * These are per-service idle connection limits: 2 for the data, tracking and monitoring
     * services, and 4 for the persistent, targeting and tag data services.
     */
    public static final int DATA_SERVICE_MAX_IDLE_CONNECTIONS = 2;

    public static final int TRACKING_SERVICE_MAX_IDLE_CONNECTIONS = 2;

    public static final int PERSISTENT_SERVICE_MAX_IDLE_CONNECTIONS = 4;

    public static final int TARGETING_SERVICE_MAX_IDLE_CONNECTIONS = 4;

    public static final int MONITORING_SERVICE_MAX_IDLE_CONNECTIONS = 2;

    public static final int TAGDATA_SERVICE_MAX_IDLE_CONNECTIONS = 4;

    /**
     * This path has both a leading and a trailing slash, while the three templates below start
     * without a slash.
     */
    public static final String REMOTE_V4_ASSIGNMENTS_PATH_EXTENSION = "/api/v4/assignments/";

    /**
     * For example, formatting this with experiment ID 42 gives
     * "api/v4/assignments/experiments/42/users".
     */
    public static final String REMOTE_GET_ASSIGNMENT_PATH_EXTENSION = "api/v4/assignments/experiments/%s/users";

    public static final String REMOTE_GET_ASSIGNMENTS_PATH_EXTENSION = "api/v4/assignments/businessUnits/%s/users";
    
    /**
     * This template ends with a slash, so a user ID can be appended directly after formatting in
     * the environment.
     */
    public static final String REMOTE_FFS_PATH_EXTENSION = "api/v5/flags/env/%s/users/";

}
