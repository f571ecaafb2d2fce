package com.intuit.appshellwidgetinterface.sandbox;

import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback;

/**
 * Creates widgets by fully qualified name, or by id and version, inside the given sandbox.
 */
public interface IWidgetDelegate extends IDelegate {

    void getWidget(String fqn, ISandbox sandboxOverride, IWidgetCallback callback);

    void getWidget(String id, String version, ISandbox sandboxOverride, IWidgetCallback callback);
}
