/*
 * Collects web session configurations declared by "webSessions" extensions and picks one to match
 * a widget's platform configuration. handleExtensionAdded parses each JSON entry with Gson into a
 * WebSessionExtension and appends both it and a WebSessionConfig built from it.
 * handleExtensionRemoved clears both lists. getNoAuthWebSessions and getWebSessionConfig read the
 * config list, while updateWebShellUrlForQBO rewrites entries in it in place. One shared instance
 * is reached through getInstance.
 */
package com.intuit.intuitappshelllib.extensions;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.intuit.appshellwidgetinterface.widget.json.WidgetDescriptor;
import com.intuit.intuitappshelllib.hydration.WebSessionConfig;
import com.intuit.intuitappshelllib.webshell.WebSessionExtension;
import com.intuit.intuitappshelllib.widget.HydrationStrategy;

import java.util.ArrayList;
import java.util.List;

public class WebSessionExtensionHandler implements IExtensionHandler {

    private static final WebSessionExtensionHandler instance = new WebSessionExtensionHandler();

    Gson mGson = new Gson();
    /**
     * Filled in step with mWebSessionConfigs, so both lists hold matching entries in the same
     * order.
     */
    List<WebSessionExtension> extensions = new ArrayList<>();
    private List<WebSessionConfig> mWebSessionConfigs = new ArrayList<>();

    private WebSessionExtensionHandler() {
    }

    public static WebSessionExtensionHandler getInstance() {
        return instance;
    }
    
    @Override
    public void handleExtensionAdded(final Extension extension) {
        if ("webSessions".equals(extension.getType())) {
            final List<JsonObject> webSessionExtensionJsonList = extension.getData();
            // Nothing checks for duplicates, so adding the same extension twice appends its
            // sessions twice.
            for (final JsonObject webSessionExtensionJson : webSessionExtensionJsonList) {
                final WebSessionExtension webSessionExtension = mGson.fromJson(webSessionExtensionJson, WebSessionExtension.class);
                extensions.add(webSessionExtension);

                final WebSessionConfig webSessionConfig = new WebSessionConfig(webSessionExtension);
                mWebSessionConfigs.add(webSessionConfig);
            }
        }
    }

    @Override
    public void handleExtensionRemoved(final String type) {
        // Clears every web session extension and config; other types are ignored.
        if ("webSessions".equals(type)) {
            extensions.clear();
            mWebSessionConfigs.clear();
        }
    }

    public List<WebSessionConfig> getWebSessions() {
        // Returns the handler's own list rather than a copy, so changes made by a caller show up
        // in later lookups.
        return mWebSessionConfigs;
    }
    
    public ArrayList<WebSessionConfig> getNoAuthWebSessions() {
        final List<WebSessionConfig> webSessions = getWebSessions();
        ArrayList<WebSessionConfig> noAuthSessions = new ArrayList<>();
        for (WebSessionConfig session : webSessions) {
            // A session with a null strategy is left out, because
            // HydrationStrategy.none.equals(null) is false.
            if (HydrationStrategy.none.equals(session.getHydrationConfig().getHydrationStrategy())) {
                noAuthSessions.add(session);
            }
        }

        return noAuthSessions;
    }

    public void updateWebShellUrlForQBO(final String host) {
        for (WebSessionConfig webSession : mWebSessionConfigs) {
            if (webSession.getHydrationConfig().getHydrationStrategy() == HydrationStrategy.qbo) {
                String[] webShellSplit = webSession.getWebShellConfig().webShellUrl.split("\\.com");
                // A URL with no ".com", or one that ends in ".com", splits into a single part and
                // is left unchanged.
                if (webShellSplit != null && webShellSplit.length > 1) {
                    final String newWebShellUrl = host + webShellSplit[1];
                    webSession.getWebShellConfig().webShellUrl = newWebShellUrl;
                }
            }
        }
    }

    /**
     * Returns the first session, in list order, that passes the strategy and alias checks and
     * whose web shell type is in supportedWebShells; returns null when none does.
     */
    public WebSessionConfig getWebSessionConfig(final WidgetDescriptor.PlatformConfiguration platformConfiguration) {
        final WebSessionConfig webSessionConfig = null;

        if (platformConfiguration == null) {
            throw new IllegalArgumentException("Unable to create a WebSessionConfig from a null WebWidgetContext");
        }

        if (platformConfiguration.supportedWebShells.isEmpty()) {
            throw new IllegalArgumentException("Unable to create a WebSessionConfig without any 'supportedWebShells' list");
        }

        final List<WebSessionConfig> availableSessions = getWebSessions();
        for (final WebSessionConfig session : availableSessions) {
            // skip sessions whose hydration strategy or target alias does not match the requested one
            if ((platformConfiguration.hydrationStrategy != null && !platformConfiguration.hydrationStrategy.equals(HydrationStrategy.none.name()) || session.getHydrationConfig().getHydrationStrategy() != null && session.getHydrationConfig().getHydrationStrategy() != HydrationStrategy.none)
                    && !(session.getHydrationConfig().getHydrationStrategy() != null && session.getHydrationConfig().getHydrationStrategy().name().equals(platformConfiguration.hydrationStrategy))
                    || (platformConfiguration.hydrationTargetUrlAlias != null || session.getHydrationConfig().getHydrationTargetUrlAlias() != null)
                    && !(session.getHydrationConfig().getHydrationTargetUrlAlias() != null && session.getHydrationConfig().getHydrationTargetUrlAlias().equals(platformConfiguration.hydrationTargetUrlAlias))) {
                // The strategy check passes when both sides are null or none, or when the
                // session's strategy name equals the requested string. The alias check passes when
                // both aliases are null or equal. For example, a request for "qbo" with no alias
                // keeps a qbo session with no alias, but skips a none session or one with an
                // alias.
                continue;
            }
            // The session's web shell type name is compared with each supported shell string, so
            // the first matching session wins even if a later one fits a shell listed earlier.
            for (final String supportedWebShell : platformConfiguration.supportedWebShells) {
                if (supportedWebShell.equals(session.getWebShellConfig().webShellType.name())) {
                    return session;
                }
            }
        }

        return webSessionConfig;
    }
}
