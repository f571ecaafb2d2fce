package com.intuit.intuitappshelllib.WebApp;

import java.util.Map;

/**
 * What a web session loads once it is hydrated: a web shell ({@link com.intuit.intuitappshelllib.hydration.WebShellConfig})
 * or a web app ({@link WebAppConfig}).
 */
public interface IWebConfig {
    /**
     * @return the URL the session's web view loads.
     */
    String getUrl();

    /**
     * Whether this session may be prepared side by side with others when the shell runs in
     * parallel web session mode.
     */
    boolean isAllowParallelMode();

    /**
     * @return plugin name to plugin URL pairs that replace the web shell's own plugins, or null.
     */
    Map<String, String> getPluginOverrides();
}
