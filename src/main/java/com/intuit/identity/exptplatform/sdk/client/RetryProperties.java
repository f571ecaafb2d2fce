/*
 * Immutable set of retry and circuit breaker settings, filled in through RetryPropertiesBuilder
 * and read back through the getters; the class holds values only and runs no retries itself. The
 * builder validates nothing and sets no defaults of its own, so an unset int reads 0, an unset
 * boolean reads false, and the unset Integer durations and the time unit read null. build passes
 * the builder to the private constructor, which copies each field once, so later builder calls do
 * not change an instance already built.
 */
package com.intuit.identity.exptplatform.sdk.client;

import java.util.concurrent.TimeUnit;

/**
 * How a call to one of the experiment services is retried and when its circuit breaker opens:
 * retryCount retries, the first after initialRetryStartingDelay, all within maxTimeSpentOnRetries;
 * the breaker opens when circuitBreakerFailureThresholdPercentage of circuitBreakerExecutionThreshold
 * calls fail and stays open for circuitBreakerWaitDuration. Durations are in timeUnit. Retries and
 * the breaker are off unless enabled.
 */
public class RetryProperties {
    private final boolean enableRetries;
    private final int retryCount;
    /**
     * Integer rather than int, so getInitialRetryStartingDelay returns null when it was never set,
     * whereas the int settings read 0.
     */
    private final Integer initialRetryStartingDelay;
    private final int maxTimeSpentOnRetries;
    private final boolean enableCircuitBreaker;
    /**
     * Also an Integer, so it is null when never set, like the starting delay.
     */
    private final Integer circuitBreakerWaitDuration;
    /**
     * Taken as a percentage of circuitBreakerExecutionThreshold calls: for example, 50 with a
     * threshold of 10 means 5 failing calls. Nothing here checks that the value lies between 0 and
     * 100.
     */
    private final int circuitBreakerFailureThresholdPercentage;
    private final int circuitBreakerExecutionThreshold;
    /**
     * One unit for initialRetryStartingDelay, maxTimeSpentOnRetries and
     * circuitBreakerWaitDuration; with TimeUnit.SECONDS, a wait duration of 30 means 30 seconds.
     * It is null when never set.
     */
    private final TimeUnit timeUnit;

    /**
     * Taking the builder instead of nine positional arguments avoids mixing up the several int
     * settings that sit side by side. Every field is copied here, which fixes the instance's
     * values.
     */
    private RetryProperties(RetryPropertiesBuilder builder) {
        this.enableRetries = builder.enableRetries;
        this.retryCount = builder.retryCount;
        this.initialRetryStartingDelay = builder.initialRetryStartingDelay;
        this.maxTimeSpentOnRetries = builder.maxTimeSpentOnRetries;
        this.enableCircuitBreaker = builder.enableCircuitBreaker;
        this.circuitBreakerWaitDuration = builder.circuitBreakerWaitDuration;
        this.circuitBreakerFailureThresholdPercentage = builder.circuitBreakerFailureThresholdPercentage;
        this.circuitBreakerExecutionThreshold = builder.circuitBreakerExecutionThreshold;
        this.timeUnit = builder.timeUnit;
    }

    public static RetryPropertiesBuilder builder() {
        return new RetryPropertiesBuilder();
    }

    public boolean isEnableRetries() {
        return enableRetries;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Integer getInitialRetryStartingDelay() {
        return initialRetryStartingDelay;
    }

    public int getMaxTimeSpentOnRetries() {
        return maxTimeSpentOnRetries;
    }

    public boolean isEnableCircuitBreaker() {
        return enableCircuitBreaker;
    }

    public Integer getCircuitBreakerWaitDuration() {
        return circuitBreakerWaitDuration;
    }

    public int getCircuitBreakerFailureThresholdPercentage() {
        return circuitBreakerFailureThresholdPercentage;
    }

    public int getCircuitBreakerExecutionThreshold() {
        return circuitBreakerExecutionThreshold;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    @Override
    public String toString() {
        // Prints every field, with unset Integer and TimeUnit values shown as null, so logged
        // settings show exactly what was built.
        return "RetryProperties(enableRetries=" + enableRetries + ", retryCount=" + retryCount
                + ", initialRetryStartingDelay=" + initialRetryStartingDelay
                + ", maxTimeSpentOnRetries=" + maxTimeSpentOnRetries
                + ", enableCircuitBreaker=" + enableCircuitBreaker
                + ", circuitBreakerWaitDuration=" + circuitBreakerWaitDuration
                + ", circuitBreakerFailureThresholdPercentage=" + circuitBreakerFailureThresholdPercentage
                + ", circuitBreakerExecutionThreshold=" + circuitBreakerExecutionThreshold
                + ", timeUnit=" + timeUnit + ")";
    }

    /**
     * Each setter returns this so calls chain, and calling a setter again overwrites the earlier
     * value.
     */
    public static class RetryPropertiesBuilder {
        private boolean enableRetries;
        private int retryCount;
        private Integer initialRetryStartingDelay;
        private int maxTimeSpentOnRetries;
        private boolean enableCircuitBreaker;
        private Integer circuitBreakerWaitDuration;
        private int circuitBreakerFailureThresholdPercentage;
        private int circuitBreakerExecutionThreshold;
        private TimeUnit timeUnit;

        public RetryPropertiesBuilder enableRetries(boolean enableRetries) {
            this.enableRetries = enableRetries;
            return this;
        }

        public RetryPropertiesBuilder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public RetryPropertiesBuilder initialRetryStartingDelay(Integer initialRetryStartingDelay) {
            this.initialRetryStartingDelay = initialRetryStartingDelay;
            return this;
        }

        public RetryPropertiesBuilder maxTimeSpentOnRetries(int maxTimeSpentOnRetries) {
            this.maxTimeSpentOnRetries = maxTimeSpentOnRetries;
            return this;
        }

        public RetryPropertiesBuilder enableCircuitBreaker(boolean enableCircuitBreaker) {
            this.enableCircuitBreaker = enableCircuitBreaker;
            return this;
        }

        public RetryPropertiesBuilder circuitBreakerWaitDuration(Integer circuitBreakerWaitDuration) {
            this.circuitBreakerWaitDuration = circuitBreakerWaitDuration;
            return this;
        }

        public RetryPropertiesBuilder circuitBreakerFailureThresholdPercentage(int circuitBreakerFailureThresholdPercentage) {
            this.circuitBreakerFailureThresholdPercentage = circuitBreakerFailureThresholdPercentage;
            return this;
        }

        public RetryPropertiesBuilder circuitBreakerExecutionThreshold(int circuitBreakerExecutionThreshold) {
            this.circuitBreakerExecutionThreshold = circuitBreakerExecutionThreshold;
            return this;
        }

        public RetryPropertiesBuilder timeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        /**
         * Can be called more than once; each call gives a separate instance with the builder's
         * current values.
         */
        public RetryProperties build() {
            return new RetryProperties(this);
        }
    }
}
