package com.intuit.intuitappshelllib.hydration;

import com.intuit.intuitappshelllib.WebApp.IWebConfig;

/**
 * One web session to prepare: how it is hydrated and what it loads afterwards.
 */
public class WebSessionConfig {
    private final HydrationConfig hydrationConfig;
    private final IWebConfig webConfig;

    public WebSessionConfig(HydrationConfig hydrationConfig, IWebConfig webConfig) {
        this.hydrationConfig = hydrationConfig;
        this.webConfig = webConfig;
    }

    public HydrationConfig getHydrationConfig() {
        return hydrationConfig;
    }

    public IWebConfig getWebConfig() {
        return webConfig;
    }

    /**
     * @return the web config when it is a web shell, else null.
     */
    public WebShellConfig getWebShellConfig() {
        return webConfig instanceof WebShellConfig ? (WebShellConfig) webConfig : null;
    }
}
