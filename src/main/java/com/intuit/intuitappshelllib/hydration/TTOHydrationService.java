/*
 * Hydrates a web session by taking the token from the request's Authorization header and storing
 * it as a secure authentication cookie in the shared CookieManager. It then persists the cookie
 * store and reports completion right away. It also tells the caller to repeat hydration on a fixed
 * 55-minute poll.
 */
package com.intuit.intuitappshelllib.hydration;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.intuit.intuitappshelllib.Logger;
import com.intuit.intuitappshelllib.config.ConfigManager;
import com.intuit.intuitappshelllib.hydration.interfaces.IHydrationService;
import com.intuit.intuitappshelllib.hydration.interfaces.IHydrationServiceCallbacks;

import java.util.Map;

public class TTOHydrationService implements IHydrationService {

    private static final String TAG = "TTOHydrationService";
    /**
     * 55 * 60 * 1000 = 3,300,000 ms; the product is computed in int arithmetic and fits well below
     * the int limit.
     */
    private final long TTU_REHYDRATION_TIME = 55 * 60 * 1000; // 55 minutes

    @Override
    public void hydrate(Map<String, String> headers, HydrationConfig hydrationConfig, IHydrationServiceCallbacks callbacks) {

        CookieManager cookieManager = CookieManager.getInstance();

        // Before Lollipop, CookieSyncManager must be created here so the getInstance().sync() call
        // further down has an instance to use.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(ConfigManager.getInstance().getAppContext());
        }
        String authorizationHeader = headers.get("Authorization");
        // Requires an Authorization header of at least six characters and drops its first six; a
        // missing header makes headers.get return null and substring throw.
        String token = authorizationHeader.substring(6);//To remove bearer from token.
        String myCookieValue = "authentication.token=" + token;
        String domainAndPath = "; domain=" + ".portal.example" + "; path=/" + ";secure" +
                "=true;";
        cookieManager.setCookie("portal.example", myCookieValue + domainAndPath);
        cookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }

        // The URL is only logged here and is not loaded.
        String loadUrl = ConfigManager.getInstance().getTTOHydrationUrl(ConfigManager.getInstance().getAppEnvironment());
        Logger.logDebug(TAG, "handleTTUHydration: Hydration helper before TTO loadurl " + loadUrl);
        // Always reports success with null, even though no load has happened.
        callbacks.onHydrationServiceFinished(null);
    }

    @Override
    public long getHydrationPollTime() {
        return TTU_REHYDRATION_TIME;
    }

    @Override
    public boolean shouldPollHydration() {
        return true;
    }
}
