package com.intuit.intuitappshelllib.hydration;

import com.intuit.intuitappshelllib.WebApp.IWebConfig;
import com.intuit.intuitappshelllib.webshell.WebShellType;

import java.util.Map;

/**
 * A web shell that a web session loads after hydration: its type, its URL (rewritten in place for
 * another host, see WebSessionExtensionHandler.updateWebShellUrlForQBO) and whether it may be
 * prepared side by side with other sessions.
 */
public class WebShellConfig implements IWebConfig {
    public WebShellType webShellType;
    public String webShellUrl;
    private final boolean allowParallelMode;
    private Map<String, String> pluginOverrides;

    public WebShellConfig(WebShellType webShellType, String webShellUrl, boolean allowParallelMode) {
        this.webShellType = webShellType;
        this.webShellUrl = webShellUrl;
        this.allowParallelMode = allowParallelMode;
    }

    public WebShellType getWebShellType() {
        return webShellType;
    }

    public String getWebShellUrl() {
        return webShellUrl;
    }

    @Override
    public String getUrl() {
        return webShellUrl;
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
