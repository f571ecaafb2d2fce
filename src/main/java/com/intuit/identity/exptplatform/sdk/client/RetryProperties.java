package com.intuit.identity.exptplatform.sdk.client;

import java.util.concurrent.TimeUnit;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * How a call to one of the experiment services is retried and when its circuit breaker opens:
 * retryCount retries, the first after initialRetryStartingDelay, all within maxTimeSpentOnRetries;
 * the breaker opens when circuitBreakerFailureThresholdPercentage of circuitBreakerExecutionThreshold
 * calls fail and stays open for circuitBreakerWaitDuration. Durations are in timeUnit.
 */
@Getter
@Builder
@ToString
public class RetryProperties {
    private final boolean enableRetries;
    private final int retryCount;
    private final Integer initialRetryStartingDelay;
    private final int maxTimeSpentOnRetries;
    private final boolean enableCircuitBreaker;
    private final Integer circuitBreakerWaitDuration;
    private final int circuitBreakerFailureThresholdPercentage;
    private final int circuitBreakerExecutionThreshold;
    private final TimeUnit timeUnit;
}
