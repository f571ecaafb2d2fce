/*
 * Returns a new RetryProperties on each call: 5 retries, a first retry delay of 1, at most 5 spent
 * on retries, a circuit-breaker wait of 60, a 70 percent failure threshold and an execution
 * threshold of 10, with the time values read as seconds.
 */
package com.intuit.identity.exptplatform.android.failsafe;

import com.intuit.identity.exptplatform.sdk.client.RetryProperties;

import java.util.concurrent.TimeUnit;

public class DefaultPersistenceServiceRetryProperties {
    public static RetryProperties buildProperties(){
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
