/*
 * Holds the endpoint base addresses for the experiment platform client, four per environment (E2E,
 * PERF and PROD): a CDN metadata location, a configuration cache service, an event tracking
 * endpoint and a tracking endpoint. The CDN and data service values end in a slash, as do both
 * PERF tracking values, while the other tracking values end at a batch path.
 */
package com.intuit.identity.exptplatform.android.constants;

public class IXPConfigConstants {

    public static final String E2E_CDN_DATASERVICE_URI = "https://perf-cdn.example/ixp/sdk/metadata/";

    public static final String E2E_DATASERVICE_URI = "https://config-e2e.example/v2/cache/";

    public static final String E2E_EVENTTRACKING_URI = "https://events-e2e.example/v1/ip-experiment-events/batch";

    public static final String E2E_TRACKINGSERVICE_URI = "https://events-e2e.example/v1/ip-experiment-tracking/batch";

    public static final String PERF_CDN_DATASERVICE_URI = "https://perf-cdn.example/ixp/sdk/metadata/";

    public static final String PERF_DATASERVICE_URI = "https://config-perf.example/v2/cache/";

    public static final String PERF_EVENTTRACKING_URI = "https://events-bus.example/v2/ip-experiment-tracking-perf/";

    public static final String PERF_TRACKINGSERVICE_URI = "https://events-bus.example/v2/ip-experiment-tracking-perf/";

    public static final String PROD_CDN_DATASERVICE_URI = "https://cdn.example/ixp/sdk/metadata/";

    public static final String PROD_DATASERVICE_URI =
            "https://config.example/v2/cache/";

    public static final String PROD_EVENTTRACKING_URI = "https://events.example/v1/ip-experiment-events/batch";

    public static final String PROD_TRACKINGSERVICE_URI = "https://events.example/v1/ip-experiment-tracking/batch";

}
