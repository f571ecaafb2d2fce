package com.lorlemex.core.base;

import android.app.Application;
import android.content.ContextWrapper;

/**
 * The core layer's hold on the running application: the application itself (as a context) with
 * the delegate's feature switches, logout lock and rounding. It stands on the same application and
 * delegate as com.lorlemex.data.util.App, which the newer code uses directly.
 */
public class App extends ContextWrapper {
    private static App instance;

    private App(Application application) {
        super(application);
    }

    public static synchronized App getInstance() {
        Application application = com.lorlemex.data.util.App.getInstance();
        if (instance == null || instance.getBaseContext() != application) {
            instance = new App(application);
        }
        return instance;
    }

    public boolean supports(int feature) {
        return com.lorlemex.data.util.App.getDelegate().supports(feature);
    }

    public Boolean getLogoutLock() {
        return com.lorlemex.data.util.App.getDelegate().getLogoutLock();
    }

    public void setLogoutLock(Boolean lock) {
        com.lorlemex.data.util.App.getDelegate().setLogoutLock(lock);
    }

    /**
     * Rounds an amount to whole dollars. The rounding context of the older callers no longer
     * changes the result: the delegate rounds every amount the same way.
     */
    public long round(double amount, int context) {
        return com.lorlemex.data.util.App.getDelegate().round(amount);
    }

    /**
     * The date the user's account was created, as the server gave it (userCreationDate in the user
     * preferences); null when it is unknown or unreadable.
     */
    public java.util.Date getCreationDate() {
        String created = com.intuit.service.preferences.UserPreferences.getInstance(this).getString("userCreationDate");
        if (created == null || created.isEmpty()) {
            return null;
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).parse(created);
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
