/*
 * Process-wide singleton over Preferences whose store name is user_preferences, with key constants
 * and helpers for per-key first-time flags.
 */
package com.intuit.service.preferences;

import android.content.Context;

public class UserPreferences extends Preferences {

    /**
     * Ends in an underscore, so it is a prefix to which callers append a suffix to form the real
     * key.
     */
    public static final String LAST_REPORT_NO_PAY_BUTTON_TIME = "LAST_REPORT_NO_PAY_BUTTON_TIME_";
    /**
     * Prefix joined to the caller's key; isFirstTimeToAskFor and setFirstTimeToAskFor both apply
     * it, so they address the same entry.
     */
    public static final String FIRST_TIME_TO_ASK_FOR = "firstTimeToAskFor:";

    public static final String ADVERTISING_ID = "ADVERTISING_ID";

    public static final String APP_NAME_VERSION = "APP_NAME_VERSION";

    private static UserPreferences _instance;

    private UserPreferences(Context context) {
        super(context);
    }

    public static UserPreferences getInstance(Context context) {
        if (_instance == null) {
            _instance = new UserPreferences(context.getApplicationContext());
        }
        return _instance;
    }

    @Override
    protected String getFileName() {
        return "user_preferences";
    }

    /**
     * @return the stored flag for the key, true if none is stored
     */
    public boolean isFirstTimeToAskFor(String key) {
        // Example: key camera reads firstTimeToAskFor:camera and yields true until
        // setFirstTimeToAskFor stores false under that key.
        return getBoolean(FIRST_TIME_TO_ASK_FOR + key, true);
    }

    public void setFirstTimeToAskFor(String key, boolean firstTimeToAskFor) {
        put(FIRST_TIME_TO_ASK_FOR + key, firstTimeToAskFor);
    }
}
