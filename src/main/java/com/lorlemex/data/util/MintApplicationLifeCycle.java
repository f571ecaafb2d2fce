/*
 * Tracks whether the app has a started activity by counting activity start and stop callbacks. It
 * notifies Observable observers each time the app moves between foreground and background.
 * Observers can then read isAppForeground to learn the new state. Going to the background also
 * clears the single-event tag set in BeaconingManager.
 */
package com.lorlemex.data.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorlemex.beaconing.BeaconingManager;

import java.util.Observable;

public class MintApplicationLifeCycle extends Observable implements Application.ActivityLifecycleCallbacks
{
    private static MintApplicationLifeCycle applicationLifecycle = new MintApplicationLifeCycle();
    private boolean isAppForeground;
    /**
     * Both counters only grow. The app is in the foreground while started exceeds stopped, e.g.
     * started 3 and stopped 2 means one activity is still started.
     */
    private int activitiesStarted;
    private int activitiesStopped;

    public static MintApplicationLifeCycle getInstance()
    {
        // The static field is set when the class loads, so this branch only recreates the instance
        // if the field has become null.
        applicationLifecycle = applicationLifecycle == null ? new MintApplicationLifeCycle() : applicationLifecycle;
        return applicationLifecycle;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // Equal counts before the increment mean no activity is currently started, so this start
        // brings the app to the foreground. That includes the very first start, at 0 and 0.
        if(activitiesStarted == activitiesStopped){
            onAppForeground();
        }
        activitiesStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        activitiesStopped++;

        // Counts that match again after a stop mean the last started activity has stopped, e.g.
        // started 2 and stopped 2.
        if(activitiesStarted > 0 &&  activitiesStarted == activitiesStopped){
            onAppBackground();
        }
    }

    public void onAppForeground()
    {
        isAppForeground = true;
        // setChanged must come before notifyObservers, because Observable sends nothing to
        // observers otherwise.
        setChanged();
        notifyObservers();
    }

    public void onAppBackground()
    {
        isAppForeground = false;
        BeaconingManager.INSTANCE.clearSingleEventTagSet();
        setChanged();
        notifyObservers();
    }

    public boolean isAppForeground(){
        return isAppForeground;
    }
}
