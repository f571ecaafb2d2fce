package com.intuit.intuitappshelllib.hydration;

import com.intuit.intuitappshelllib.WebApp.IWebConfig;
import com.intuit.intuitappshelllib.webshell.WebSessionExtension;
import com.intuit.intuitappshelllib.widget.HydrationStrategy;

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

    /**
     * The session a "webSessions" extension entry names; an entry without a hydration strategy
     * is not hydrated (none).
     */
    public WebSessionConfig(WebSessionExtension extension) {
        this(new HydrationConfig(extension.hydrationStrategy != null ? extension.hydrationStrategy : HydrationStrategy.none,
                        extension.hydrationUrl, extension.hydrationTargetUrlAlias),
                new WebShellConfig(extension.webShellType, extension.webShellUrl, extension.allowParallelMode));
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
