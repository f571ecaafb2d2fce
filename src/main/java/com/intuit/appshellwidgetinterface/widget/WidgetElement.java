package com.intuit.appshellwidgetinterface.widget;

import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback;

/**
 * A UI element (button, cancel item) that a widget publishes for its host to show. A tap on it
 * goes back to the widget through its action delegate.
 */
public class WidgetElement {

    /** The action of the element every widget publishes for leaving it. */
    public static final String ACTION_CANCEL = "cancel";

    public final String id;
    public final String label;
    public final String action;
    public final boolean enabled;
    public final WidgetElementActionDelegate actionDelegate;

    public WidgetElement(String id, String label, String action, boolean enabled,
                         WidgetElementActionDelegate actionDelegate) {
        this.id = id;
        this.label = label;
        this.action = action;
        this.enabled = enabled;
        this.actionDelegate = actionDelegate;
    }

    /**
     * The cancel element of a widget; its action goes to the given delegate.
     */
    public static WidgetElement createCancelElement(WidgetElementActionDelegate actionDelegate) {
        return new WidgetElement(ACTION_CANCEL, "Cancel", ACTION_CANCEL, true, actionDelegate);
    }

    public boolean isCancelElement() {
        return ACTION_CANCEL.equals(action);
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getAction() {
        return action;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public WidgetElementActionDelegate getActionDelegate() {
        return actionDelegate;
    }

    /**
     * Handles a tap on an element; the callback gets null when the action was done.
     */
    public interface WidgetElementActionDelegate {
        void handleWidgetUIElementAction(WidgetElement element, IErrorCallback callback);
    }
}
