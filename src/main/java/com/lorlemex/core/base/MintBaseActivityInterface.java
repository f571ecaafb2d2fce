package com.lorlemex.core.base;

import com.omniture.AppMeasurement;

/**
 * Contract shared by Mint activities: action bar choices, connectivity and error callbacks, and
 * tracking hooks on top of service access.
 */
public interface MintBaseActivityInterface extends MintServiceProvider {

    /**
     * Template method for the question "should activities display an action bar
     * to signify connectivity errors for activities that does not have a
     * background redraw?"
     */
    public abstract boolean shouldShowActionBarError();

    /**
     * Template method for the question "should activities display an action bar
     * to signify action available with its onscreen button, so user knows what
     * is clickable for the data screen when overflow menu is disabled?"
     */
    public abstract boolean shouldShowActionBarChevron();

    /**
     * Template method for the question "should activities display the action
     * bar overflow menu button (menu provided in the actionbar xml)"
     */
    public abstract boolean shouldShowActionBarOverflow();

    // called if mService cannot get data
    public abstract void communicationError(int status);

    public abstract void refreshActivity();

    /**
     * Hide all activities if stacks exist above it.
     */
    public abstract void finishRunningActivities();
    
    /*
     * Implement this method for each activity such that the proper module name can be used
     * to tag this activity for omniture tracking.
     */
    public abstract String getOmnitureName();
    
    /**
     * The connectivity callbacks come in a pair: noConnectionDetected when no connection is found,
     * and justConnected when one returns.
     */
    public abstract void noConnectionDetected();
    
    public abstract void justConnected();
    
    public abstract void onLoginFailure();

    public abstract void setStatusBarInfo(String info, boolean button);

    public abstract void enableHeaderOverview(boolean enable);
    
    public abstract void displayAppUpdateAlert(boolean isObsolete);

    public abstract boolean dismissEducation();
    
    /**
     * Implementations add their own properties to measure and return the measurement to be
     * tracked.
     */
    public abstract AppMeasurement addOmnitureProperties(AppMeasurement measure);
    
    public void setHeaderTitle(String title);
}
