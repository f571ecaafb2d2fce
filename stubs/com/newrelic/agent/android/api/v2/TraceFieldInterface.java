// Stand-in for com.newrelic.agent.android.api.v2.TraceFieldInterface (New Relic agent, not served by any
// registry): the marker the agent's plugin adds to traced classes.
package com.newrelic.agent.android.api.v2;

public interface TraceFieldInterface {
}
