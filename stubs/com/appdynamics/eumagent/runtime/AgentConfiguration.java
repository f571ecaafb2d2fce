// Stand-in for com.appdynamics.eumagent.runtime.AgentConfiguration (AppDynamics agent, not served by any
// registry): holds the settings the app starts the agent with.
package com.appdynamics.eumagent.runtime;

import android.content.Context;

/**
 * Collects the agent settings through chained Builder calls and copies them once in build() into
 * public final fields, so later builder changes do not reach a built configuration; settings never
 * set stay null or false.
 */
public class AgentConfiguration {
    public final String appKey;
    public final String applicationName;
    public final Context context;
    public final boolean screenshotsEnabled;
    public final boolean loggingEnabled;

    private AgentConfiguration(Builder builder) {
        appKey = builder.appKey;
        applicationName = builder.applicationName;
        context = builder.context;
        screenshotsEnabled = builder.screenshotsEnabled;
        loggingEnabled = builder.loggingEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String appKey;
        private String applicationName;
        private Context context;
        private boolean screenshotsEnabled;
        private boolean loggingEnabled;

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withScreenshotsEnabled(boolean enabled) {
            this.screenshotsEnabled = enabled;
            return this;
        }

        public Builder withLoggingEnabled(boolean enabled) {
            this.loggingEnabled = enabled;
            return this;
        }

        public AgentConfiguration build() {
            return new AgentConfiguration(this);
        }
    }
}
