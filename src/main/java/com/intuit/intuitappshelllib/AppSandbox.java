package com.intuit.intuitappshelllib;

import com.intuit.appshellwidgetinterface.sandbox.ISandbox;

/**
 * AppSandbox
 * The public sandbox that hosts and widgets create. All delegate handling (defaults, cloning onto
 * this sandbox, merge) is that of {@link MobileSandbox}.
 */
public class AppSandbox extends MobileSandbox {

    /**
     * A sandbox with every default delegate wired.
     */
    public AppSandbox() {
        super();
    }

    /**
     * A sandbox with the default delegates, overridden by the delegates the given sandbox supplies.
     *
     * @param sandbox the sandbox to merge; must not be null.
     */
    public AppSandbox(ISandbox sandbox) {
        super(sandbox);
    }
}
