/*
 * Process-wide singleton over Preferences whose store name is sticky_preferences, with three key
 * constants for callers to use with it.
 */
package com.intuit.service.preferences;

import android.content.Context;

public class StickyPreferences extends Preferences {

    public static final String FLAG_SECURE_ENABLED = "FLAG_SECURE_ENABLED";
    public static final String SHOW_BILLS_USER_CALENDAR_FTU_COUNTER = "SHOW_BILLS_USER_CALENDAR_FTU_COUNTER";
    public static final String DO_NOT_SHOW_BILLS_USER_CALENDAR_FTU = "DO_NOT_SHOW_BILLS_USER_CALENDAR_FTU";

    private static StickyPreferences _instance;

    private StickyPreferences(Context context) {
        super(context);
    }

    /**
     * Created lazily on first call; keeping the application context stops the long-lived singleton
     * from holding whatever short-lived context was passed in first.
     */
    public static StickyPreferences getInstance(Context context) {
        if (_instance == null) {
            _instance = new StickyPreferences(context.getApplicationContext());
        }
        return _instance;
    }

    @Override
    protected String getFileName() {
        return "sticky_preferences";
    }

}
