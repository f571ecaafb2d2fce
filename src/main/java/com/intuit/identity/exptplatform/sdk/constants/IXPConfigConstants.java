/*
 * Holds the SDK's default settings: a retry policy for the targeting service, connect (CX) and
 * read timeouts for each service, and endpoint URIs for four environments, PROD, E2E, QAL and
 * PERF. Each environment group declares the same kinds of endpoint: PAS, data service, config
 * service, CDN data service, tracking, event tracking, monitoring, IAM token, C360, XSS, tagged
 * ID, FF service and FF tracking. The groups differ only in their prefix. All fields are public
 * static final.
 */
package com.intuit.identity.exptplatform.sdk.constants;

import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.failsafe.DefaultTargetingServiceRetryProperties;

public class IXPConfigConstants {

    /**
     * This is built once, when the class is initialized, so every reader of the constant shares
     * the same RetryProperties reference.
     */
    public static final RetryProperties DEFAULT_TARGETING_SVC_RETRY_PROPERTIES = DefaultTargetingServiceRetryProperties
            .buildProperties();

    // Timeout properties
    public static final int DEFAULT_DATASERVICE_READ_TIMEOUT = 5000;

    /**
     * Every connect timeout here is 5000, the same as every read timeout except tracking.
     */
    public static final int DEFAULT_DATASERVICE_CX_TIMEOUT = 5000;

    public static final int DEFAULT_TARGETING_SERVICE_READ_TIMEOUT = 5000;

    public static final int DEFAULT_TARGETING_SERVICE_CX_TIMEOUT = 5000;

    public static final int DEFAULT_PAS_READ_TIMEOUT = 5000;

    public static final int DEFAULT_PAS_CX_TIMEOUT = 5000;
    
    /**
     * The tracking read timeout is 10000, twice the 5000 used for the other read timeouts.
     */
    public static final int DEFAULT_TRACKINGSERVICE_READ_TIMEOUT = 10000;

    public static final int DEFAULT_TRACKINGSERVICE_CX_TIMEOUT = 5000;
    
    public static final int DEFAULT_TAGSERVICE_READ_TIMEOUT = 5000;

    public static final int DEFAULT_TAGSERVICE_CX_TIMEOUT = 5000;

    // URIS
    
    public static final String PROD_PAS_URI = "https://experimentassignment.api.example";
    
    /**
     * The data service, config service, CDN and tagged ID URIs end with a slash, so whatever is
     * appended to them starts without one.
     */
    public static final String PROD_DATASERVICE_URI = "https://experimentconfig.api.example/v3/cache/";
    
    public static final String PROD_CONFIGSERVICE_URI =  "https://experimentconfig.api.example/v2/experiment/";
    
    public static final String PROD_CDN_DATASERVICE_URI =  "https://cdn.example/ixp/sdk/metadata/prd/v4/";

    /**
     * The tracking, FF tracking and event tracking URIs all end in "/batch", while the monitoring
     * URIs end in "/monitor".
     */
    public static final String PROD_TRACKINGSERVICE_URI = "https://eventbus.example/v2/ip-experiment-tracking/batch";
    
    public static final String PROD_FF_TRACKINGSERVICE_URI = "https://eventbus.example/v2/ixp-ff-tracking/batch";
    
    public static final String PROD_EVENTTRACKING_URI = "https://eventbus.example/v2/ip-experiment-events/batch";
    
    public static final String PROD_MONITORING_URI = "https://monitoring-sdk.experimentation.example/monitor";
    
    public static final String PROD_IAM_TOKEN_URI = "https://access.platform.example/v2/web/tickets/sign_in";
    
    public static final String PROD_C360_URI = "https://profile-aws.api.example/v4/graphql";

    public static final String PROD_XSS_URI = "https://experimentsegmentsvc.api.example/api/v1/xss/evaluate";
    
    public static final String PROD_TAGGEDID_URI = "https://experimentassignment.api.example/api/v3/";

    /**
     * The PAS and FF service URIs end without a slash, so any path added to them needs its own
     * leading slash.
     */
    public static final String PROD_FFSERVICE_URI = "https://ixp-ff.api.example";

    /**
     * This is the E2E counterpart of PROD_FF_TRACKINGSERVICE_URI, even though it sits before the
     * E2E heading.
     */
    public static final String E2E_FF_TRACKINGSERVICE_URI = "https://eventbus-e2e.example/v2/ixp-ff-tracking/batch";
    
    // E2E
    
    public static final String E2E_PAS_URI = "https://experimentassignment-e2e.api.example";
    
    /**
     * The E2E URIs mirror the PROD set key for key, so adding a new endpoint kind means adding one
     * constant to each of the four groups.
     */
    public static final String E2E_DATASERVICE_URI = "https://experimentconfig-e2e.api.example/v3/cache/";
    
    public static final String E2E_CONFIGSERVICE_URI =  "https://experimentconfig-e2e.api.example/v2/experiment/";
    
    public static final String E2E_CDN_DATASERVICE_URI =  "https://cdn.example/ixp/sdk/metadata/e2e/v4/";
    
    public static final String E2E_TRACKINGSERVICE_URI = "https://eventbus-e2e.example/v2/ip-experiment-tracking/batch";
    
    public static final String E2E_EVENTTRACKING_URI = "https://eventbus-e2e.example/v2/ip-experiment-events/batch";
    
    public static final String E2E_MONITORING_URI = "https://monitoring-sdk-e2e.experimentation.example/monitor";
    
    public static final String E2E_IAM_TOKEN_URI = "https://access-e2e.platform.example/v2/web/tickets/sign_in";

    public static final String E2E_C360_URI = "https://profile-aws-e2e.api.example/v4/graphql";

    public static final String E2E_XSS_URI = "https://experimentsegmentsvc-e2e.api.example/api/v1/xss/evaluate";
    
    public static final String E2E_TAGGEDID_URI = "https://experimentassignment-e2e.api.example/api/v3/";

    public static final String E2E_FFSERVICE_URI = "https://ixp-ff-e2e.api.example";
    
    // QAL
    
    public static final String QAL_PAS_URI = "https://experimentassignment-qal.api.example";
    
    public static final String QAL_DATASERVICE_URI = "https://experimentconfig-qal.api.example/v3/cache/";
    
    public static final String QAL_CONFIGSERVICE_URI = "https://experimentconfig-qal.api.example/v2/experiment/";
    
    public static final String QAL_CDN_DATASERVICE_URI =  "";
    
    /**
     * The QAL tracking, event tracking, IAM token, C360, XSS and FF tracking constants hold the
     * same values as their E2E counterparts. Only PAS, data service, config service, monitoring,
     * tagged ID and FF service have QAL-specific values.
     */
    public static final String QAL_TRACKINGSERVICE_URI = "https://eventbus-e2e.example/v2/ip-experiment-tracking/batch";
    
    public static final String QAL_EVENTTRACKING_URI = "https://eventbus-e2e.example/v2/ip-experiment-events/batch";
    
    public static final String QAL_MONITORING_URI = "https://monitoring-sdk-qal.experimentation.example/monitor";
    
    public static final String QAL_IAM_TOKEN_URI = "https://access-e2e.platform.example/v2/web/tickets/sign_in";
    
    public static final String QAL_C360_URI = "https://profile-aws-e2e.api.example/v4/graphql";
    
	public static final String QAL_XSS_URI = "https://experimentsegmentsvc-e2e.api.example/api/v1/xss/evaluate";
	
	public static final String QAL_TAGGEDID_URI = "https://experimentassignment-qal.api.example/api/v3/";

    public static final String QAL_FFSERVICE_URI = "https://ixp-ff-qal.api.example";

    public static final String QAL_FF_TRACKINGSERVICE_URI = "https://eventbus-e2e.example/v2/ixp-ff-tracking/batch";
    
    // PERF
    
    public static final String PERF_PAS_URI = "https://experimentassignment-prf.api.example";
    
    public static final String PERF_DATASERVICE_URI = "https://experimentconfig-prf.api.example/v3/cache/";
    
    public static final String PERF_CONFIGSERVICE_URI = "https://experimentconfig-prf.api.example/v2/experiment/";
    
    public static final String PERF_CDN_DATASERVICE_URI =  "";
    
    public static final String PERF_TRACKINGSERVICE_URI = "https://eventbus-e2e.example/v2/ip-experiment-tracking-perf/batch";
    
    /**
     * This holds the same value as PERF_TRACKINGSERVICE_URI.
     */
    public static final String PERF_EVENTTRACKING_URI = "https://eventbus-e2e.example/v2/ip-experiment-tracking-perf/batch";
    
    public static final String PERF_MONITORING_URI = "https://monitoring-sdk-prf.experimentation.example/monitor";
    
    public static final String PERF_IAM_TOKEN_URI = "https://access-prf.platform.example/v2/web/tickets/sign_in";
    
    public static final String PERF_C360_URI = "https://profile-aws-prf.api.example/v4/graphql";

	public static final String PERF_XSS_URI = "https://experimentsegmentsvc-prf.api.example/api/v1/xss/evaluate";
	
	public static final String PERF_TAGGEDID_URI = "https://experimentassignment-prf.api.example/api/v3/";

    public static final String PERF_FFSERVICE_URI = "https://ixp-ff-prf.api.example";

    /**
     * Like its QAL counterpart, this PERF value is not a PERF-specific host.
     */
    public static final String PERF_FF_TRACKINGSERVICE_URI = "https://eventbus-e2e.example/v2/ixp-ff-tracking-perf/batch";
}
