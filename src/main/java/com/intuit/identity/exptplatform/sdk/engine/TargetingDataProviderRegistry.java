/*
 * Maps string names to TargetingService implementations: register adds or replaces an entry,
 * unregister removes one, and getTargetingService looks one up by name. Two registries are equal
 * when they hold equal name-to-service maps.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import com.intuit.identity.exptplatform.sdk.client.TargetingService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TargetingDataProviderRegistry {


    private static final Logger LOG = LoggerFactory.getLogger(TargetingDataProviderRegistry.class);

    private Map<String, TargetingService> dataProviders;

    public TargetingDataProviderRegistry() {
        dataProviders = new HashMap<>();
    }


    /**
     * Rejects a null name or service with NullPointerException. Registering an existing name
     * replaces the old service and logs both classes.
     */
    public void register(String key, TargetingService targetingService) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(targetingService);
        LOG.info("Registered Data provider. dataprovidername={} and targetingservice={}", key, targetingService
            .getClass());
        if (dataProviders.get(key) != null) {
            LOG.info("Update registration of Data provider. dataprovidername={}, "
                    + "oldtargetingservice={} and newtargetingservice={}", key, dataProviders.get(key).getClass(),
                targetingService.getClass());
        }
        dataProviders.put(key, targetingService);
    }


    /**
     * Removing an unknown name changes nothing apart from the log line.
     */
    public void unregister(String key) {

        LOG.info("Un-Registered Data provider. dataprovidername={}", key);
        dataProviders.remove(key);
    }


    public TargetingService getTargetingService(String name) {
        // Returns null when nothing is registered under the name.
        return dataProviders.get(name);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TargetingDataProviderRegistry)) {
            return false;
        }
        TargetingDataProviderRegistry
            targetingDataProviderRegistry = (TargetingDataProviderRegistry) o;
        // Compares the whole map, so equality depends on each registered service's own equals.
        return Objects.equals(dataProviders, targetingDataProviderRegistry.dataProviders);
    }


    @Override
    public int hashCode() {
        return Objects.hash(dataProviders);
    }
}
