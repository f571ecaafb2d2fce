/*
 * Feeds one performance record message from the bridge to the handler through a proxy sandbox,
 * whose delegate collects every sendMetrics event, then checks the reported start and end
 * instants. The default time zone is switched to New York only around handleMessage. It is
 * restored in a finally block, so a failure cannot leave it changed for later tests.
 */
package com.intuit.intuitappshelllib.bridge.handlers;

import static org.junit.Assert.assertEquals;

import com.intuit.appshellwidgetinterface.performance.PerformanceEvent;
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric;
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** Web performance marks: the web page's UTC timestamps keep their instant on a device in any zone. */
public class PerformanceMessageHandlerTest {

    @Test
    public void utcMarksAreNotShiftedByTheDeviceZone() {
        List<PerformanceEvent<?>> sent = new ArrayList<>();
        // The proxy returns null for every other delegate method.
        IPerformanceDelegate performance = (IPerformanceDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IPerformanceDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendMetrics")) {
                        sent.add((PerformanceEvent<?>) args[0]);
                    }
                    return null;
                });
        ISandbox sandbox = (ISandbox) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ISandbox.class},
                (proxy, method, args) -> method.getName().equals("getPerformanceDelegate") ? performance : null);
        BridgeMessage message = new BridgeMessage();
        message.category = "performance";
        message.command = "record";
        // The profile holds one UTC mark named start, an end entry of 250 in _data, and no measure
        // start times.
        message.payload.put("profile", "{\"_profileName\":\"load\",\"_marks\":{\"start\":\"2024-01-02T10:00:00.000Z\"},"
                + "\"_data\":{\"end\":\"250\"},\"_measureStartTimes\":{}}");

        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            new PerformanceMessageHandler().handleMessage(sandbox, message, (m, payload, error) -> { });
        } finally {
            TimeZone.setDefault(zone);
        }

        assertEquals(1, sent.size());
        PerformanceMetric metric = (PerformanceMetric) sent.get(0).getMetric();
        // The epoch milliseconds of the UTC start mark. Reading the mark as New York time would
        // shift it by five hours, or 18000000 ms.
        assertEquals(1704189600000L, metric.getStartTime().getTime());
        // The end is the start plus 250 ms: 1704189600000 + 250.
        assertEquals(1704189600250L, metric.getEndTime().getTime());
    }
}
