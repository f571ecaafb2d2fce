/*
 * Fans out each widget event from AppShell to every listener on a shared static list.
 */
package com.lorlemex.core.appshell;

import com.intuit.appshellwidgetinterface.sandbox.IWidgetEventDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MintWidgetEventDelegateImpl implements IWidgetEventDelegate {
    /**
     * Created eagerly. Because the list is static, every instance of this class delivers events to
     * the same listeners.
     */
    private static MintWidgetEventDelegateImpl instance = new MintWidgetEventDelegateImpl();
    /**
     * Duplicates are allowed and each copy is called, and removeListener deletes one occurrence.
     */
    private static List<IWidgetEventDelegate> listeners = new ArrayList<IWidgetEventDelegate>();

    public static MintWidgetEventDelegateImpl getInstance() {
        return instance;
    }

    public void addListener(IWidgetEventDelegate listener) {
        listeners.add(listener);
    }

    public void removeListener(IWidgetEventDelegate listener) {
        listeners.remove(listener);
    }

    @Override
    public void handleEvent(String name, Map<String, Object> parameters, Map<String, Object> options) {
        // Iterate over a copy so listeners may add or remove themselves while handling
        List<IWidgetEventDelegate> listeners = new ArrayList<IWidgetEventDelegate>();
        // The snapshot is taken before dispatch, so a listener added during handling first
        // receives the next event.
        listeners.addAll(MintWidgetEventDelegateImpl.listeners);
        for (IWidgetEventDelegate listener : listeners) {
            listener.handleEvent(name, parameters, options);
        }
    }
}
