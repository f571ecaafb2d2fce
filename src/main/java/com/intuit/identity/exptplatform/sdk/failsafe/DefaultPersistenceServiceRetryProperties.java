/*
 * Builds the default retry and circuit-breaker settings for the Persistence endpoint. Every call
 * builds a fresh RetryProperties rather than returning a shared one.
 */
package com.intuit.identity.exptplatform.sdk.failsafe;

import com.intuit.identity.exptplatform.sdk.client.RetryProperties;

import java.util.concurrent.TimeUnit;

/**
 * Class for getting default properties for the retry policy of Persistence
 * endpoint
 *
 */
public class DefaultPersistenceServiceRetryProperties {

    public static RetryProperties buildProperties() {
        // Allows 5 retries from a 1 second delay, within 5 seconds; both enable flags come from
        // the builder's defaults, and every duration is in seconds.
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
