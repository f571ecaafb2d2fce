/*
 * Works on the BaseMetricUtils singleton through INSTANCE, so its timer map and cache carry over
 * between test methods. Dynamic proxies stand in for the sandbox and its logging delegate and
 * capture each log call.
 */
package com.intuit.appshellwidgetinterface.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shell timing: tagged timer names, events kept until a sandbox exists, failures logged as errors. */
public class BaseMetricUtilsTest {

    /**
     * Holds the raw argument array of each log call: index 0 is the level and index 1 the name, as
     * the assertions read them.
     */
    private final List<Object[]> logged = new ArrayList<>();

    private ISandbox sandboxWithLogging() {
        ILoggingDelegate logging = (ILoggingDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ILoggingDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("log")) {
                        logged.add(args);
                    }
                    return null;
                });
        // The sandbox answers only getLoggingDelegate; every other method gets null.
        return (ISandbox) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ISandbox.class},
                (proxy, method, args) -> method.getName().equals("getLoggingDelegate") ? logging : null);
    }

    @Test
    public void onlyOneTagSeparatorIsStripped() {
        assertEquals("getWidgetEndpoint", BaseMetricUtils.INSTANCE.getPerformanceEventName(
                BaseMetricUtils.INSTANCE.createEvent("getWidgetEndpoint", "AppShell")));
        // A name with two separators comes back unchanged.
        assertEquals("a##b##c", BaseMetricUtils.INSTANCE.getPerformanceEventName("a##b##c"));
    }

    @Test
    public void timersEndedWithoutSandboxAreSentOnFlushAndFailuresLogAsErrors() {
        // Ending a timer that was never started neither throws nor queues an event, as the count
        // of two after the flush shows.
        BaseMetricUtils.INSTANCE.endPerformanceTimer("never-started", new HashMap<>(), null);

        BaseMetricUtils.INSTANCE.startPerformanceTimer("load##w1");
        Map<String, String> info = new HashMap<>();
        // An errorMessage entry makes this event log at error level.
        info.put("errorMessage", "timeout");
        BaseMetricUtils.INSTANCE.endPerformanceTimer("load##w1", info, null);
        BaseMetricUtils.INSTANCE.startPerformanceTimer("render");
        BaseMetricUtils.INSTANCE.endPerformanceTimer("render", new HashMap<>(), null);
        // No sandbox has been given yet, so ended timers are kept instead of logged.
        assertTrue(logged.isEmpty());

        BaseMetricUtils.INSTANCE.flushMetricsCache(sandboxWithLogging());
        // Events flush in the order they ended, load before render, and load is logged without its
        // ##w1 tag.
        assertEquals(2, logged.size());
        assertEquals(LogLevelType.error, logged.get(0)[0]);
        assertEquals("load", logged.get(0)[1]);
        assertEquals(LogLevelType.info, logged.get(1)[0]);
        assertTrue(BaseMetricUtils.INSTANCE.getStartTimerHashMap().isEmpty());

        // A second flush sends nothing, since the first emptied the cache.
        BaseMetricUtils.INSTANCE.flushMetricsCache(sandboxWithLogging());
        assertEquals(2, logged.size());
    }
}
