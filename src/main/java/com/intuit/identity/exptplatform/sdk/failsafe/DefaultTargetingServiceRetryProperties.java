/*
 * Builds the default retry settings for the Targeting endpoint, returning a new RetryProperties
 * per call. Retries are turned on and the circuit breaker is turned off.
 */
package com.intuit.identity.exptplatform.sdk.failsafe;

import com.intuit.identity.exptplatform.sdk.client.RetryProperties;

import java.util.concurrent.TimeUnit;

/**
 * Class for getting default properties for the retry policy of Targeting
 * endpoint
 *
 */
public class DefaultTargetingServiceRetryProperties {

    public static RetryProperties buildProperties() {
        // One retry with a 1 second starting delay and a 10 second total limit. The breaker's 60
        // second wait, 70 percent and 10 execution thresholds are set even though
        // enableCircuitBreaker is false.
        return RetryProperties.builder()
                .enableRetries(true)
                .retryCount(1)
                .initialRetryStartingDelay(1)
                .maxTimeSpentOnRetries(10)
                .enableCircuitBreaker(false)
                .circuitBreakerWaitDuration(60)
                .circuitBreakerFailureThresholdPercentage(70)
                .circuitBreakerExecutionThreshold(10)
                .timeUnit(TimeUnit.SECONDS)
                .build();
    }

}
