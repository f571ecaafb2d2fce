package com.intuit.identity.exptplatform.sdk.failsafe;

import com.intuit.identity.exptplatform.sdk.client.RetryProperties;

import java.util.concurrent.TimeUnit;

/**
 * Class for getting default properties for the retry policy of
 * posting tracking data
 *
 */
public class DefaultTrackingServiceRetryProperties {
    /**
     * Durations in seconds, as for client initialization: 1 second before the first retry, 5
     * seconds in total for retries, and a 60 second circuit breaker wait.
     */
    public static RetryProperties buildProperties() {
        return RetryProperties.builder()
                .retryCount(5)
                .initialRetryStartingDelay(1)
                .maxTimeSpentOnRetries(5)
                .circuitBreakerWaitDuration(60)
                .circuitBreakerFailureThresholdPercentage(70)
                .circuitBreakerExecutionThreshold(10)
                .timeUnit(TimeUnit.SECONDS)
                .build();
    }
}
