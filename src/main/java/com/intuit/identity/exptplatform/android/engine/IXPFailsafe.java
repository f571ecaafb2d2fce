/*
 * Builds the Failsafe pieces used around remote calls: a retry policy with doubling backoff, a
 * circuit breaker that logs its state changes, and a combined synchronous executor. Each builder
 * returns null when the config's global switch or the matching RetryProperties flag is off.
 * getFailSafeConfiguration returns null when given two nulls, so callers run the call directly in
 * that case. The backoff ceiling comes from getLongestDelay. The breaker thresholds come from
 * getRatio, which applies a percentage to one execution window.
 */
package com.intuit.identity.exptplatform.android.engine;

import com.intuit.identity.exptplatform.android.client.IXPConfig;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.MalformedURLException;
import java.util.List;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.Failsafe;
import net.jodah.failsafe.FailsafeException;
import net.jodah.failsafe.RetryPolicy;
import net.jodah.failsafe.SyncFailsafe;
import net.jodah.failsafe.function.CheckedRunnable;
import net.jodah.failsafe.util.Ratio;

import timber.log.Timber;

/**
 * Failsafe library helper class
 */
public class IXPFailsafe {

    /**
     * Make a failsafe retry policy
     * @param config an ixp config object
     * @param retryProperties RetryProperties
     * @param doNotRetryOn the exception class to retry on
     * @return the retry policy, or null if retries are disabled
     */
    public static RetryPolicy getRetryPolicy(IXPConfig config, RetryProperties retryProperties, Class<? extends Throwable> doNotRetryOn) {
        // Stays null unless both the global retries-and-breakers switch and the per-service retry
        // flag are on.
        RetryPolicy policy = null;

        if( config.isEnableRetriesAndCircuitBreakers() && retryProperties.isEnableRetries()) {
            int stopRetryingOnDelay = getLongestDelay(retryProperties.getRetryCount(),
                    retryProperties.getInitialRetryStartingDelay(),
                    retryProperties.getMaxTimeSpentOnRetries());

            // Retries when the failure matches the given class and fails at once on a
            // MalformedURLException. Attempts are capped at retryCount. Delays start at the
            // initial delay and double up to the ceiling from getLongestDelay, with 5% jitter.
            policy = new RetryPolicy()
                    .retryOn(doNotRetryOn)
                    .abortOn(MalformedURLException.class)
                    .withMaxRetries(retryProperties.getRetryCount())
                    .withBackoff(retryProperties.getInitialRetryStartingDelay(),
                            stopRetryingOnDelay,
                            retryProperties.getTimeUnit())
                    .withJitter(.05);
        }

        return policy;
    }

    /**
     * Same policy as the single-class overload, except that a failure matching any class in the
     * list is retried.
     */
    public static RetryPolicy getRetryPolicy(IXPConfig config, RetryProperties retryProperties, List<Class<? extends Throwable>> doNotRetryOn) {
        RetryPolicy policy = null;

        if( config.isEnableRetriesAndCircuitBreakers() && retryProperties.isEnableRetries() ) {
            int stopRetryingOnDelay = getLongestDelay(retryProperties.getRetryCount(),
                    retryProperties.getInitialRetryStartingDelay(),
                    retryProperties.getMaxTimeSpentOnRetries());

            policy = new RetryPolicy()
                    .retryOn(doNotRetryOn)
                    .abortOn(MalformedURLException.class)
                    .withMaxRetries(retryProperties.getRetryCount())
                    .withBackoff(retryProperties.getInitialRetryStartingDelay(),
                            stopRetryingOnDelay,
                            retryProperties.getTimeUnit())
                    .withJitter(.05);
        }

        return policy;
    }

    /**
     * Make a circuit breaker
     * @param config an ixp config object
     * @param retryProperties RetryProperties
     * @param serviceName The name of the service to be displayed in the logs
     * @return the circuit breaker, or null if circuit breakers are disabled
     */
    public static CircuitBreaker getCircuitBreaker(final IXPConfig config,
                                                   final RetryProperties retryProperties,
                                                   final String serviceName) {
        CircuitBreaker circuitBreaker = null;

        if (config.isEnableRetriesAndCircuitBreakers()
                && retryProperties.isEnableCircuitBreaker()) {
            // With a window of 10 executions and a 50% failure threshold this gives 5 of 10, so
            // the breaker opens once 5 of the last 10 calls fail.
            Ratio failureRatio = getRatio(retryProperties.getCircuitBreakerExecutionThreshold(),
                    retryProperties.getCircuitBreakerFailureThresholdPercentage());

            // The success percentage is the complement of the failure percentage. For example, 30%
            // failures gives 70%, and over a window of 10 the breaker must see 7 of 10 successes
            // while half-open to close again. A 100% failure setting gives 0, which getRatio lifts
            // to 1%.
            int success_perc = calculateSuccessThresholdPercentage(
                    retryProperties.getCircuitBreakerFailureThresholdPercentage());

            Ratio successRatio = getRatio(retryProperties.getCircuitBreakerExecutionThreshold(),
                    success_perc);

            // withDelay sets how long the breaker stays open before going half-open. Each of the
            // three state listeners logs the service name, the retry settings and the client info.
            // An empty ClientInfo is used when the config has none.
            circuitBreaker = new CircuitBreaker()
                    .withFailureThreshold(failureRatio.numerator,
                            failureRatio.denominator)
                    .withSuccessThreshold(successRatio.numerator,
                            successRatio.denominator)
                    .withDelay(retryProperties.getCircuitBreakerWaitDuration(),
                            retryProperties.getTimeUnit())
                    .onOpen(new CheckedRunnable() {
                        @Override
                        public void run() throws Exception {
                            ClientInfo cinfo = config.getClientInfo();

                            if(cinfo == null) {
                                cinfo = new ClientInfo();
                            }

                            Timber.e("event=CIRCUIT_BREAKER, message=CIRCUIT_OPEN, service=%s, retry_properties=%s, %s",
                                    serviceName, retryProperties, cinfo);
                        }
                    })
                    .onHalfOpen(new CheckedRunnable() {
                        @Override
                        public void run() throws Exception {
                            ClientInfo cinfo = config.getClientInfo();

                            if(cinfo == null) {
                                cinfo = new ClientInfo();
                            }

                            Timber.e("event=CIRCUIT_BREAKER, message=CIRCUIT_HALF_OPEN, service=%s, retry_properties=%s, %s",
                                    serviceName, retryProperties, cinfo);
                        }
                    })
                    .onClose(new CheckedRunnable() {
                        @Override
                        public void run() throws Exception {
                            ClientInfo cinfo = config.getClientInfo();

                            if(cinfo == null) {
                                cinfo = new ClientInfo();
                            }

                            Timber.e("event=CIRCUIT_BREAKER, message=CIRCUIT_CLOSED, service=%s, retry_properties=%s, %s",
                                    serviceName, retryProperties, cinfo);
                        }
                    });
        }

        return circuitBreaker;
    }

    /**
     * helper to get failsafe exception cause
     * @param exception Exception
     * @return Exception - Actual cause of failure
     */
    static Exception extractFailsafeExceptionCause(Exception exception){
        // Only a FailsafeException that has a cause is unwrapped. Any other exception, or a
        // FailsafeException without a cause, comes back unchanged.
        if (!(exception instanceof FailsafeException) || exception.getCause() == null) {
            return exception;
        }
        return (Exception) exception.getCause();
    }

    /**
     * Helper to get a combined failsafe configuration
     * @return the failsafe configuration, or null if neither policy nor circuit breaker is given
     */
    public static SyncFailsafe<?> getFailSafeConfiguration(RetryPolicy policy, CircuitBreaker circuitBreaker) {
        if(policy != null && circuitBreaker != null) {
            // The retry policy is registered first and the breaker second.
            return Failsafe.with(policy).with(circuitBreaker);
        }

        if(policy != null) {
            return Failsafe.with(policy);
        }

        if (circuitBreaker != null) {
           return Failsafe.with(circuitBreaker);
        }

        // Callers must check for null before calling get on the result.
        return null;
    }

    private static Ratio getRatio(int executionThreshold, int failurePercentage) {
        // The percentage is clamped to 1..100 and the numerator is rounded up. A window of 10 at
        // 33% gives ceil(3.3) = 4, so the ratio is 4/10; at 0% the clamp gives ceil(0.1) = 1.
        int numerator = (int) Math.ceil(executionThreshold * (ensureRange(failurePercentage, 1, 100) / 100.0));
        return new Ratio(numerator, executionThreshold);
    }

    private static int ensureRange(int input, int min, int max) {
        return Math.min(Math.max(input, min), max);
    }

    /**
     * Sum of the doubling backoff delays that fit within maxDelay, kept above initialDelay
     */
    private static int getLongestDelay(int nRetries, int initialDelay, int maxDelay) {
        int nTries = getMaxRetries(initialDelay, maxDelay);

        // Example: initial 100 and max 1000 give 3 steps, summing to 100+200+400 = 700. If
        // maxDelay is below the initial delay, no step fits and the sum is 0. The floor of
        // initialDelay + 1 (here 101) then keeps the ceiling above the starting delay.
        return Math.max(sumOfGP(initialDelay, nTries), initialDelay + 1);
    }

    private static int sumOfGP(int initialDelay, int nTries) {
        // Closed form of a + 2a + ... + 2^(n-1)a = a(2^n - 1), written with ratio 2 as a(1 -
        // 2^n)/(1 - 2). n = 0 gives 0.
        return initialDelay * (1 - (int)Math.pow(2, nTries)) / (1 - 2);
    }

    private static int getMaxRetries(int initialDelay, int maxDelay) {
        // Computes floor(log2(maxDelay/initialDelay + 1)), with the division done in floating
        // point. For example, 1000/300 is 3.33, which gives floor(log2(4.33)) = 2 doubling steps.
        return (int) Math.floor(Math.log((float)maxDelay / initialDelay + 1) / Math.log(2));
    }

    private static int calculateSuccessThresholdPercentage(int failure_perc) {
        return 100 - failure_perc;
    }
}
