// Stand-in for com.newrelic.agent.android.instrumentation.HttpInstrumentation (New Relic agent, not served
// by any registry): hands back the connection unwrapped.
package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
