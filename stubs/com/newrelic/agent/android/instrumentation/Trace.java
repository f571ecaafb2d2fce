// Stand-in for com.newrelic.agent.android.instrumentation.Trace (New Relic agent, not served by any
// registry): marks a method the agent would time.
package com.newrelic.agent.android.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Trace {
    String metricName() default "";

    boolean skipTransactionTrace() default false;
}
