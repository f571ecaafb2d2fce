package com.intuit.identity.exptplatform.sdk.monitoring;

import android.content.Context;

import com.intuit.identity.exptplatform.sdk.client.MonitoringService;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.URI;

/**
 * The monitoring service the whole SDK reports to. Until a client is initialized it is a default
 * service with no URI, which records and sends nothing.
 */
public final class MonitoringServiceHolder {

    private static volatile MonitoringService monitoringService =
            new DefaultMonitoringService(null, null, 0, 0, 0, null, null);

    private MonitoringServiceHolder() {
    }

    public static MonitoringService getMonitoringService() {
        return monitoringService;
    }

    /**
     * Puts a client's own monitoring service in place.
     */
    public static void updateMonitoringService(MonitoringService service) {
        monitoringService = service;
    }

    /**
     * Puts a default service in place that reports to monitoringURI.
     */
    public static void resetMonitoringServiceToDefault(ClientInfo clientInfo, URI monitoringURI, int connectionTimeout,
                                                       int readTimeout, int maxConnections,
                                                       RetryProperties retryProperties, Context context) {
        monitoringService = new DefaultMonitoringService(clientInfo, monitoringURI, connectionTimeout, readTimeout,
                maxConnections, retryProperties, context);
    }
}
