/*
 * Holds, for each deployment environment, a fixed set of service endpoints: config cache, tracking
 * batches, assignment, feature flags, monitoring, segment evaluation, a GraphQL profile API, token
 * sign-in and CDN metadata. Each constant passes thirteen URIs by position to the constructor,
 * which stores them in package-private fields. Every public URI getter routes its field through
 * follow. follow reads the app's shared preferences on each call, so switching the app to its
 * custom environment redirects later lookups without rebuilding anything.
 */
package com.intuit.identity.exptplatform.enums;

import com.lorlemex.data.util.MintSharedPreferences;

import java.net.URI;

public enum ConfigEnvironmentEnum {
    /**
     * The argument order must match the constructor exactly. Every argument is a URI, so a swapped
     * pair still compiles and quietly sends calls to the wrong service.
     */
    QAL(
            URI.create("https://experimentconfig-qal.api.vendor.example/v3/cache/"),
            URI.create("https://eventbus-e2e.vendor.example/v2/ip-experiment-tracking/batch"),
            URI.create("https://eventbus-e2e.vendor.example/v2/ixp-ff-tracking/batch"),
            URI.create("https://eventbus-e2e.vendor.example/v2/ip-experiment-events/batch"),
            URI.create("https://experimentassignment-qal.api.vendor.example"),
            URI.create("https://ixp-ff-qal.api.vendor.example"),
            URI.create("https://monitoring-sdk-qal.experimentation.vendor.example/monitor"),
            URI.create("https://experimentassignment-qal.api.vendor.example/api/v3/"),
            URI.create("https://experimentsegmentsvc-e2e.api.vendor.example/api/v1/xss/evaluate"),
            URI.create("https://profile-aws-e2e.api.vendor.example/v4/graphql"),
            URI.create("https://access-e2e.platform.vendor.example/v2/web/tickets/sign_in"),
            URI.create("https://experimentconfig-qal.api.vendor.example/v2/experiment/"),
            URI.create("")
    ),
    PROD(
            URI.create("https://experimentconfig.api.vendor.example/v3/cache/"),
            URI.create("https://eventbus.vendor.example/v2/ip-experiment-tracking/batch"),
            URI.create("https://eventbus.vendor.example/v2/ixp-ff-tracking/batch"),
            URI.create("https://eventbus.vendor.example/v2/ip-experiment-events/batch"),
            URI.create("https://experimentassignment.api.vendor.example"),
            URI.create("https://ixp-ff.api.vendor.example"),
            URI.create("https://monitoring-sdk.experimentation.vendor.example/monitor"),
            URI.create("https://experimentassignment.api.vendor.example/api/v3/"),
            URI.create("https://experimentsegmentsvc.api.vendor.example/api/v1/xss/evaluate"),
            URI.create("https://profile-aws.api.vendor.example/v4/graphql"),
            URI.create("https://access.platform.vendor.example/v2/web/tickets/sign_in"),
            URI.create("https://experimentconfig.api.vendor.example/v2/experiment/"),
            URI.create("https://cdn.vendor.example/ixp/sdk/metadata/prd/v4/")
    ),
    PRE_PROD(
            URI.create("https://experimentconfig-e2e.api.vendor.example/v3/cache/"),
            URI.create("https://eventbus-e2e.vendor.example/v2/ip-experiment-tracking/batch"),
            URI.create("https://eventbus-e2e.vendor.example/v2/ixp-ff-tracking/batch"),
            URI.create("https://eventbus-e2e.vendor.example/v2/ip-experiment-events/batch"),
            URI.create("https://experimentassignment-e2e.api.vendor.example"),
            URI.create("https://ixp-ff-e2e.api.vendor.example"),
            URI.create("https://monitoring-sdk-e2e.experimentation.vendor.example/monitor"),
            URI.create("https://experimentassignment-e2e.api.vendor.example/api/v3/"),
            URI.create("https://experimentsegmentsvc-e2e.api.vendor.example/api/v1/xss/evaluate"),
            URI.create("https://profile-aws-e2e.api.vendor.example/v4/graphql"),
            URI.create("https://access-e2e.platform.vendor.example/v2/web/tickets/sign_in"),
            URI.create("https://experimentconfig-e2e.api.vendor.example/v2/experiment/"),
            URI.create("https://cdn.vendor.example/ixp/sdk/metadata/e2e/v4/")
    ),
    /**
     * The three tracking endpoints here use perf-suffixed batch paths on the same event bus host
     * that QAL and PRE_PROD use. The events endpoint repeats the assignment tracking path.
     */
    PERF(
            URI.create("https://experimentconfig-prf.api.vendor.example/v3/cache/"),
            URI.create("https://eventbus-e2e.vendor.example/v2/ip-experiment-tracking-perf/batch"),
            URI.create("https://eventbus-e2e.vendor.example/v2/ixp-ff-tracking-perf/batch"),
            URI.create("https://eventbus-e2e.vendor.example/v2/ip-experiment-tracking-perf/batch"),
            URI.create("https://experimentassignment-prf.api.vendor.example"),
            URI.create("https://ixp-ff-prf.api.vendor.example"),
            URI.create("https://monitoring-sdk-prf.experimentation.vendor.example/monitor"),
            URI.create("https://experimentassignment-prf.api.vendor.example/api/v3/"),
            URI.create("https://experimentsegmentsvc-prf.api.vendor.example/api/v1/xss/evaluate"),
            URI.create("https://profile-aws-prf.api.vendor.example/v4/graphql"),
            URI.create("https://access-prf.platform.vendor.example/v2/web/tickets/sign_in"),
            URI.create("https://experimentconfig-prf.api.vendor.example/v2/experiment/"),
            URI.create("")
    );


    URI dataServiceURI;
    URI assignmentTrackingURI;
    URI ffTrackingURI;
    URI eventsTrackingURI;
    URI pasURI;
    URI ffURI;
    URI monitoringURI;
    URI taggedIdURI;
    URI xssURI;
    URI c360URI;
    URI iamTokenURI;
    String intuitIpSecret;
    URI configBaseURI;
    URI cdnDataServiceURI;

    /**
     * This parameter order is the positional mapping every constant above relies on;
     * persistentAssignmentSvcURI is stored in pasURI and read back through getPASURI.
     */
    ConfigEnvironmentEnum(URI dataServiceURI, URI assignmentTrackingURI, URI ffTrackingURI, URI eventsTrackingURI, URI persistentAssignmentSvcURI, URI ffURI, URI monitoringURI, URI taggedIdURI, URI xssURI, URI c360URI, URI iamTokenURI, URI configBaseURI, URI cdnDataServiceURI) {
        this.dataServiceURI = dataServiceURI;
        this.assignmentTrackingURI = assignmentTrackingURI;
        this.ffTrackingURI = ffTrackingURI;
        this.eventsTrackingURI = eventsTrackingURI;
        this.pasURI = persistentAssignmentSvcURI;
        this.ffURI = ffURI;
        this.monitoringURI = monitoringURI;
        this.taggedIdURI = taggedIdURI;
        this.xssURI = xssURI;
        this.c360URI = c360URI;
        this.iamTokenURI = iamTokenURI;
        this.configBaseURI = configBaseURI;
        this.cdnDataServiceURI = cdnDataServiceURI;
    }

    /**
     * The result is recomputed on every call rather than cached, so it always reflects the
     * environment preference at that moment; every getter below works the same way.
     */
    public URI getConfigBaseURI() {
        return follow(configBaseURI);
    }

    public URI getTaggedIdURI() {
        return follow(taggedIdURI);
    }

    public URI getDataServiceURI() {
        return follow(dataServiceURI);
    }

    /**
     * The getter name differs from its field: this returns assignmentTrackingURI.
     */
    public URI getTrackingServiceURI() {
        return follow(assignmentTrackingURI);
    }

    public URI getFFTrackingURI() {
        return follow(ffTrackingURI);
    }

    public URI getEventTrackingURI() {
        return follow(eventsTrackingURI);
    }

    /**
     * In every constant this base URI has a host but no path, so under the custom environment the
     * result is the REST server value alone.
     */
    public URI getPASURI() {
        return follow(pasURI);
    }

    public URI getFFURI() {
        return follow(ffURI);
    }

    public URI getMonitoringURI() {
        return follow(monitoringURI);
    }

    public URI getXSSURI() {
        return follow(xssURI);
    }

    public URI getC360URI() {
        return follow(c360URI);
    }

    public URI getIamTokenURI() {
        return follow(iamTokenURI);
    }

    public URI getCDNDataServiceURI() {
        return follow(cdnDataServiceURI);
    }

    // The app's "custom" environment (its endpoint settings) sends the experiment services to its REST server.
    private static URI follow(URI uri) {
        // Only the stored URI's raw path survives, so percent-encoding stays intact, while scheme,
        // host and any query are replaced by the preference value. The two are joined with no
        // separator: a data service path of /v3/cache/ with a REST value R gives R/v3/cache/.
        // URI.create throws IllegalArgumentException if the joined string is not a valid URI. A
        // null environment compares unequal to "custom", so the stored URI is returned as is.
        return "custom".equals(MintSharedPreferences.getEnvironment()) ? URI.create(MintSharedPreferences.getEpRest() + uri.getRawPath()) : uri;
    }

    /**
     * Unlike the URI getters, this returns the field directly without passing through follow, so
     * the custom environment has no effect on it.
     */
    public String getIntuitSecret() {
        return intuitIpSecret;
    }
}
