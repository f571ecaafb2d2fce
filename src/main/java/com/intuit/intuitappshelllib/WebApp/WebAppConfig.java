package com.intuit.intuitappshelllib.WebApp;

import java.util.Map;

/**
 * A web app that a web session loads in place of a web shell, e.g. a product's own embedded app.
 */
public class WebAppConfig implements IWebConfig {
    private final String webAppName;
    private final String webAppUrl;
    private final boolean allowParallelMode;
    private Map<String, String> pluginOverrides;

    public WebAppConfig(String webAppName, String webAppUrl, boolean allowParallelMode) {
        this.webAppName = webAppName;
        this.webAppUrl = webAppUrl;
        this.allowParallelMode = allowParallelMode;
    }

    public String getWebAppName() {
        return webAppName;
    }

    public String getWebAppUrl() {
        return webAppUrl;
    }

    @Override
    public String getUrl() {
        return webAppUrl;
    }

    @Override
    public boolean isAllowParallelMode() {
        return allowParallelMode;
    }

    @Override
    public Map<String, String> getPluginOverrides() {
        return pluginOverrides;
    }
}
