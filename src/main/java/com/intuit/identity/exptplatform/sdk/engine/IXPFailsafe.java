package com.intuit.identity.exptplatform.sdk.engine;

import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.exceptions.BadInitializationRequestException;
import com.intuit.identity.exptplatform.sdk.exceptions.BadUserRequestException;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.Failsafe;
import net.jodah.failsafe.FailsafeException;
import net.jodah.failsafe.RetryPolicy;
import net.jodah.failsafe.SyncFailsafe;
import net.jodah.failsafe.function.CheckedRunnable;
import net.jodah.failsafe.util.Ratio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds retry policy and circuit breaker configurations for client initialization and refresh tasks
 */
public class IXPFailsafe {

  private static final Logger logger = LoggerFactory.getLogger(IXPFailsafe.class);

  /**
   * Create Retry Policy based on an input list of exceptions
   * @param retryProperties
   * @param exceptions
   * @return RetryPolicy, or null if retries are disabled
   */
  public static RetryPolicy getRetryPolicy(final RetryProperties retryProperties,
                                           final List<Class<? extends Throwable>> exceptions) {
    // Returns null when the properties are missing or retries are off, and callers must treat null
    // as no retrying. The initial delay is unboxed, so it must be non-null.
    if (retryProperties != null && retryProperties.isEnableRetries()) {
      final Integer initialRetryStartingDelay = retryProperties.getInitialRetryStartingDelay();
      final int retries = retryProperties.getRetryCount();
      final int maxTimeSpentOnRetries = retryProperties.getMaxTimeSpentOnRetries();
      // The longest delay is the sum of the doubling delays that fit within maxTimeSpentOnRetries.
      // Example: initial 100 and max 1500 give 4 terms, 100+200+400+800 = 1500. Max 1000 gives 3
      // terms and 700.
      final int longestDelay = getLongestDelay(retries, initialRetryStartingDelay, maxTimeSpentOnRetries);

      // Malformed URLs and bad request exceptions abort retrying at once. Jitter varies each delay
      // by up to 5%.
      return new RetryPolicy()
              .retryOn(exceptions)
              .abortOn(Arrays.asList(MalformedURLException.class, BadUserRequestException.class, BadInitializationRequestException.class))
              .withMaxRetries(retries)
              .withBackoff(initialRetryStartingDelay.intValue(), longestDelay, retryProperties.getTimeUnit())
              .withJitter(0.05);
    } else {
      return null;
    }
  }

  /**
   * Create default retry policy with other default configurations based on the properties provided.
   *
   * @param retryProperties
   * @param exception
   * @return RetryPolicy
   */
  public static RetryPolicy getRetryPolicy(final RetryProperties retryProperties,
                                           final Class<? extends Throwable> exception) {
    // Same as the list overload, but for a single retryable exception type.
    if (retryProperties != null && retryProperties.isEnableRetries()) {
      final Integer initialRetryStartingDelay = retryProperties.getInitialRetryStartingDelay();
      final int retries = retryProperties.getRetryCount();
      final int maxTimeSpentOnRetries = retryProperties.getMaxTimeSpentOnRetries();
      final int longestDelay = getLongestDelay(retries, initialRetryStartingDelay, maxTimeSpentOnRetries);

      return new RetryPolicy()
              .retryOn(exception)
              .abortOn(Arrays.asList(MalformedURLException.class, BadUserRequestException.class, BadInitializationRequestException.class))
              .withMaxRetries(retries)
              .withBackoff(initialRetryStartingDelay.intValue(), longestDelay, retryProperties.getTimeUnit())
              .withJitter(0.05);
    } else {
      return null;
    }
  }

  /**
   * Create default configurations for circuit breaker.
   *
   * @param retryProperties
   * @return CircuitBreaker
   */
  public static CircuitBreaker getCircuitBreaker(final ClientInfo clientInfo, final RetryProperties retryProperties, final String serviceName) {
    // Returns null when the breaker is off. The wait duration is unboxed, so it must be non-null.
    if (retryProperties != null && retryProperties.isEnableCircuitBreaker()) {
      final Ratio failureRatio = getRatio(retryProperties.getCircuitBreakerExecutionThreshold(), retryProperties.getCircuitBreakerFailureThresholdPercentage());
      // The success threshold is the complement of the failure threshold percentage.
      final int calculatedSuccessPercentageThreshold = calculateSuccessThresholdPercentage(retryProperties.getCircuitBreakerFailureThresholdPercentage());
      // Both ratios use the execution threshold as the denominator. Example: threshold 10 and
      // failure 30% give a failure ratio of 3 of 10 and a success ratio of 7 of 10.
      final Ratio successRatio = getRatio(retryProperties.getCircuitBreakerExecutionThreshold(), calculatedSuccessPercentageThreshold);

      // The breaker opens once the failure ratio is reached and waits the delay in the retry time
      // unit. It then half-opens and closes again once the success ratio is met.
      return new CircuitBreaker()
              .withFailureThreshold(failureRatio.numerator, failureRatio.denominator)
              .withSuccessThreshold(successRatio.numerator, successRatio.denominator)
              .withDelay(retryProperties.getCircuitBreakerWaitDuration().intValue(), retryProperties.getTimeUnit())
              .onOpen(new CheckedRunnable() {
                @Override
                public void run() throws Exception {
                  final ClientInfo info = clientInfo != null ? clientInfo : new ClientInfo();
                  // Opening is logged as an error, while half-open and close are logged at info.
                  logger.error("event=CIRCUIT_BREAKER, message=CIRCUIT_OPEN, service={}, retry_properties={}, {}", serviceName, retryProperties, info);
                }
              })
              .onHalfOpen(new CheckedRunnable() {
                @Override
                public void run() throws Exception {
                  final ClientInfo info = clientInfo != null ? clientInfo : new ClientInfo();
                  logger.info("event=CIRCUIT_BREAKER, message=CIRCUIT_HALF_OPEN, service={}, retry_properties={}, {}", serviceName, retryProperties, info);
                }
              })
              .onClose(new CheckedRunnable() {
                @Override
                public void run() throws Exception {
                  final ClientInfo info = clientInfo != null ? clientInfo : new ClientInfo();
                  logger.info("event=CIRCUIT_BREAKER, message=CIRCUIT_CLOSED, service={}, retry_properties={}, {}", serviceName, retryProperties, info);
                }
              });
    } else {
      return null;
    }
  }

  /**
   * Utility method to extract the cause of Failsafe exceptions.
   *
   * @param exception
   * @return exception cause
   */
  public static Exception extractFailsafeExceptionCause(final Exception exception) {
    // Only a FailsafeException that has a cause is unwrapped. Anything else is returned unchanged.
    if (exception instanceof FailsafeException && exception.getCause() != null) {
      return (Exception) exception.getCause();
    } else {
      return exception;
    }
  }

  /**
   * Helper method to create different failsafe instances based on retry and circuit breaker policies.
   *
   * @param retryPolicy
   * @param cb
   * @return configured failsafe, or null if neither policy is set
   */
  public static SyncFailsafe<?> getFailSafeConfiguration(final RetryPolicy retryPolicy, final CircuitBreaker cb) {
    // When both policies are set, both apply to the same call. Null is returned only when neither
    // is set, so callers must check before use.
    if (retryPolicy != null && cb != null) {
      return Failsafe.with(retryPolicy).with(cb);
    } else if (retryPolicy != null) {
      return Failsafe.with(retryPolicy);
    } else if (cb != null) {
      return Failsafe.with(cb);
    } else {
      return null;
    }
  }

  /**
   * Gets Failsafe ratio within a certain bucket size based on the% percentage
   * @param bucketSize
   * @param percentage
   * @return ratio
   */
  private static Ratio getRatio(final int bucketSize, final int percentage) {
    // The percentage is clamped to 1..100 and the count is rounded up, so a positive bucket always
    // needs at least one execution. Example: bucket 10 at 0% becomes 1% and gives 1 of 10.
    final int numberOfExecutions= (int) Math.ceil(bucketSize * ( ensureRange(percentage, 1,100) / 100.0) );
    return new Ratio(numberOfExecutions, bucketSize);
  }

  private static int ensureRange(final int value, final int min, final int max) {
      return Math.min(Math.max(value, min), max);
  }

  /**
   * Calculate longest delay from the initial delay and the maximum time to spend on retries.
   * @return longest delay
   */
  private static int getLongestDelay(final int retryCount, final int initDelay, final int maxTimeSpent) {
    final int maxRetries =  getMaxRetries(initDelay, maxTimeSpent);
    return Math.max(sumOfGP(initDelay, maxRetries), initDelay + 1);
  }

  /**
   * Sum of n terms of a series that doubles from firstTerm, which is firstTerm*(2^n-1). Dividing
   * by -1 flips the sign. Example: 100 and 4 give -1500, which becomes 1500.
   */
  private static int sumOfGP (final int firstTerm, final int numberOfTerms) {
    return (firstTerm * (1 - (int)Math.pow(2, numberOfTerms))) / -1;
  }

  private static int getMaxRetries(final int firstTerm, final int maxSum) {
    // Largest n whose doubling sum stays within maxSum, computed as floor(log2(maxSum/firstTerm +
    // 1)). Example: 1000/100+1 = 11 gives 3. Expects a positive firstTerm.
    return (int) Math.floor(Math.log((float)maxSum / (float) firstTerm + 1)/Math.log(2));
  }

  private static int calculateSuccessThresholdPercentage(final int failueThresholdPercentage) {
    // Example: failure 30 gives success 70. A result outside 1..100 is clamped later by getRatio,
    // so failure 100 ends up as success 1%.
    return 100 - failueThresholdPercentage;
  }
}
