package com.intuit.identity.exptplatform.android.failsafe;

import com.intuit.identity.exptplatform.sdk.client.RetryProperties;

import java.util.concurrent.TimeUnit;

/**
 * Default retry properties for client init.
 *
 */
public class DefaultClientInitRetryProperties {
    /**
     * Builds the structure that holds the retry configuration
     * @return Retry properties object
     */
    public static RetryProperties buildProperties(){
        // The timeUnit set last makes the delay, retry-time and circuit breaker wait values above
        // count in seconds, so the breaker waits 60 seconds.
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
