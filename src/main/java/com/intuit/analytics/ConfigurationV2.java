package com.intuit.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the first-form configuration into the second one and hands out its integrations.
 */
public class ConfigurationV2 {

    private static final String TRINITY = "trinity";

    private static ConfigurationV2 instance;

    public static synchronized ConfigurationV2 getInstance() {
        if (instance == null) {
            instance = new ConfigurationV2();
        }
        return instance;
    }

    /**
     * The clickstream hostname and topic become the "trinity" integration: the topic is the path
     * under the host.
     */
    public IAConfigurationV2 convertToV2(IAConfiguration configuration) {
        Map<String, Object> integrations = new HashMap<>();
        if (configuration.intuitIntegrationHostname != null && !configuration.intuitIntegrationHostname.isEmpty()) {
            String topic = configuration.intuitIntegrationTopic == null ? "" : configuration.intuitIntegrationTopic;
            integrations.put(TRINITY, new IAIntuitIntegrationConfigV2(configuration.intuitIntegrationHostname, "/" + topic));
        }
        return new IAConfigurationV2(configuration.appId, configuration.offeringId, configuration.appName,
                configuration.appVersion, configuration.deviceId, configuration.debug, integrations);
    }

    public Object getIntegrationAsObject(String name, IAConfiguration configuration, Class type) throws IAException {
        return getIntegrationAsObject(name, convertToV2(configuration), type);
    }

    /**
     * @throws IAException when the configuration names no such integration, or one of another type
     */
    public Object getIntegrationAsObject(String name, IAConfigurationV2 configuration, Class type) throws IAException {
        Object integration = configuration.getIntegrations() == null ? null : configuration.getIntegrations().get(name);
        if (integration == null) {
            throw new IAException("No " + name + " integration configured");
        }
        if (!type.isInstance(integration)) {
            throw new IAException("The " + name + " integration is not a " + type.getSimpleName());
        }
        return integration;
    }
}
