package com.intuit.intuitappshelllib.webshell;

import com.intuit.intuitappshelllib.widget.HydrationStrategy;

/**
 * One entry of the "webSessions" extension of the shell configuration, as Gson reads it: how the
 * session is hydrated and the web shell it loads afterwards.
 */
public class WebSessionExtension {
    public HydrationStrategy hydrationStrategy;
    public String hydrationUrl;
    public String hydrationTargetUrlAlias;
    public WebShellType webShellType;
    public String webShellUrl;
    public boolean allowParallelMode;
}
