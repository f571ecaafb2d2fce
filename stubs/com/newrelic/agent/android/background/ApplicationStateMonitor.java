// Stand-in for com.newrelic.agent.android.background.ApplicationStateMonitor (New Relic agent, not served
// by any registry): counts started activities to tell whether the app is in the foreground.
package com.newrelic.agent.android.background;

public class ApplicationStateMonitor {
    private static final ApplicationStateMonitor sInstance = new ApplicationStateMonitor();
    private int mStartedActivities;

    public static ApplicationStateMonitor getInstance() {
        return sInstance;
    }

    public synchronized void activityStarted() {
        mStartedActivities++;
    }

    public synchronized void activityStopped() {
        if (mStartedActivities > 0) {
            mStartedActivities--;
        }
    }

    public synchronized boolean isForegrounded() {
        return mStartedActivities > 0;
    }
}
