package com.intuit.reactnativewidgetproxy;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback;
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;
import com.intuit.appshellwidgetinterface.widget.WidgetElement;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * React Native module that bridges calls from the widget's JavaScript layer to the Sandbox API.
 */
@Keep
public class RNSandboxBridge extends ReactContextBaseJavaModule implements WidgetElement.WidgetElementActionDelegate {

    // Reference to the Sandbox API
    private ISandbox mSandox;

    // The widget Id is Required and provided by the Bridge constructor
    private String mWidgetId;

    // The widget version is required and provided by the Bridge constructor
    private String mWidgetVersion;

    // Reference to the ReactApplicationContext used for emitting JS events based on widget activity
    private ReactApplicationContext mReactContext;

    /**
     * Initialize the RNSBridge for the current widget
     * @param context The ReactApplicationContext from the widget
     * @param sandbox An instance of the Sandbox API provided to the widget from the AppShell
     * @param id The widgetId needed to identify messages from the widget
     * @param widgetVersion Version of the widget
     */
    public RNSandboxBridge(ReactApplicationContext context, ISandbox sandbox,
                           String id, String widgetVersion) {
        // A null sandbox is rejected here, and mSandox is never reassigned, so later methods can
        // dereference it. The id and version are not checked and may be null.
        super(context);
        if (sandbox != null) {
            mSandox = sandbox;
            mWidgetId = id;
            mWidgetVersion = widgetVersion;
            mReactContext = context;
        } else {
            throw new IllegalArgumentException("Valid sandbox must be provided to construct RNSandboxBridge");
        }
    }

    /**
     * Generate a base context object for use in calls into the Sandbox API
     * The base context will include the widget instance information for the widget that is making the calls
     */
    private Map<String, Object> getBaseContext() {
        // A fresh map on each call, so a delegate that alters its context cannot affect later
        // calls.
        Map<String, Object> context = new HashMap<>();
        context.put("widgetId", mWidgetId);
        context.put("widgetVersion", mWidgetVersion);
        return context;
    }

    private Map<String, String> getLoggingContext() {
        // Same keys as getBaseContext, with String values for the logging delegate.
        Map<String, String> context = new HashMap<>();
        context.put("widgetId", mWidgetId);
        context.put("widgetVersion", mWidgetVersion);
        return context;
    }

    /**
     * Helper method for converting a log level integer value to a LogLevelType
     * @param logLevel - Integer value representation of a log level
     * @return LogLevelType that maps to the incoming int
     */
    private LogLevelType mapIntToLogLevel(int logLevel) {
        // Maps 0 to 3 onto fatal, error, warn and info. Any other value, including a negative one,
        // becomes debug: 2 gives warn, while 7 and -1 give debug.
        switch (logLevel) {
            case 0:
                return LogLevelType.fatal;
            case 1:
                return LogLevelType.error;
            case 2:
                return LogLevelType.warn;
            case 3:
                return LogLevelType.info;
            default:
                return LogLevelType.debug;
        }
    }

    /**
     * return the name used by React Native to identify this Module
     */
    @Override
    public String getName() {
        // JavaScript reaches this module under the name Sandbox, so renaming it breaks every
        // widget call.
        return "Sandbox";
    }

    @Override
    public void initialize() {
        super.initialize();

    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Lets this module replace another module already registered under the same name instead
        // of failing.
        return true;
    }

    /**
     * The method called from the Widget's Javascript layer that will publish the given UI element configuration to the AppShell.
     * @param uiId - An identifier used by the Javascript to uniquely identify this set of widget elements.
     * @param widgetElements  - An array of widget elements
     * @param rnCallback - An object callback provided by React Native.
     */
    @ReactMethod
    public void displayWidgetElements(final String uiId, final ReadableArray widgetElements, final Callback rnCallback) {
        Object[] params;
        // Without a UI delegate, the elements are not validated and the callback gets
        // uiDelegateNotFound.
        if (mSandox.getUIDelegate() != null) {
            boolean invalid = false;
            WidgetElement[] elements = null;
            // Validate the widget elements
            if (widgetElements != null && widgetElements.size() != 0) {
                elements = new WidgetElement[widgetElements.size()];
                for (int i = 0; i < widgetElements.size(); i++) {
                    if (widgetElements.getType(i) == ReadableType.Map) {
                        ReadableMap currentElement = widgetElements.getMap(i);
                        // enabled is true only for the string "true". The bridge is the action
                        // delegate, so element taps come back through handleWidgetUIElementAction.
                        elements[i] = new WidgetElement(currentElement.getString("id"), currentElement.getString("displayName"),
                                currentElement.getString("type"), "true".equals(currentElement.getString("enabled")), this);
                    } else {
                        invalid = true;
                    }
                }
            } else {
                invalid = true;
            }
            if (!invalid) {
                // On this path rnCallback is not invoked here; FailureCallback owns reporting.
                mSandox.getUIDelegate().displayWidgetElements(uiId, elements, getBaseContext(), new FailureCallback(this, rnCallback));
                return;
            }
            params = new Object[]{"Invalid Arguments", new AppShellError("ReactNativeWidgetDomain", WidgetErrorType.invalidArguments.ordinal(), "Invalid arguments").toString()};
        } else {
            params = new Object[]{"UIDelegate missing", new AppShellError("ReactNativeWidgetDomain", WidgetErrorType.uiDelegateNotFound.ordinal(), "UIDelegate missing").toString()};
        }

        // On failure the callback receives a message and the AppShellError as text.
        rnCallback.invoke(params);
    }

    /**
     * Pass an action to the Sandbox's action delegate
     * @param actionName - name of the Action
     * @param actionData - data for the Action
     * @param rnCallback - callback for the method
     */
    @ReactMethod
    public void doAction(final String actionName, final ReadableMap actionData, final Callback rnCallback) {
        if (actionData != null) {
            // actionData is cast to ReadableNativeMap, so it must be a native map.
            mSandox.getActionDelegate().doAction(actionName, ((ReadableNativeMap) actionData).toHashMap(), getBaseContext(), new ActionCallback(this, rnCallback));
        } else {
            rnCallback.invoke("Invalid Arguments", new AppShellError("ReactNativeWidgetDomain", WidgetErrorType.invalidArguments.ordinal(), "Null actionData argument provided").toString());
        }
    }

    /**
     * Get data from the Sandbox Delegate
     * @param dataName - the name of the data being requested
     * @param rnCallback - callback for the method
     */
    @ReactMethod
    public void getData(final String dataName, final Callback rnCallback) {
        // Both null and empty names are rejected.
        if (!TextUtils.isEmpty(dataName)) {
            Map<String,Object> dataMap = new HashMap<>();
            // The requested name is sent under the key "data", not as a bare string.
            dataMap.put("data", dataName);
            mSandox.getAppDataDelegate().getData(dataMap, this.getBaseContext(), new DataCallback(this, rnCallback));
        } else {
            rnCallback.invoke("Invalid Arguments : name missing", new AppShellError("ReactNativeWidgetDomain", WidgetErrorType.invalidArguments.ordinal(), "Invalid Arguments : name missing").toString());
        }
    }

    /**
     * Get auth headers from the Sandbox Delegate
     * @param rnCallback - callback for the method
     */
    @ReactMethod
    public void getHeaders(Callback rnCallback) {
        if (mSandox.getAuthenticationDelegate() != null) {
            mSandox.getAuthenticationDelegate().getAuthHeaders(new AuthHeadersCallback(this, rnCallback));
        } else {
            rnCallback.invoke("Authentication Delegate missing", new AppShellError("ReactNativeWidgetDomain", WidgetErrorType.authenticationDelegateNotFound.ordinal(), "No AuthenticationDelegate provided by the sandbox.").toString());
        }
    }

    /**
     * Get realm information from the Sandbox Delegate
     * @param rnCallback - callback for the method
     */
    @ReactMethod
    public void getRealmInfo(final Callback rnCallback) {
        mSandox.getContextDelegate().getRealmInfoAsync(new ServerInfoCallback(this, rnCallback));
    }

    /**
     * Get host app information from the Sandbox Delegate
     * @param rnCallback - callback for the method
     */
    @ReactMethod
    public void getHostAppInfo( final Callback rnCallback) {
        Object[] params;
        IContextDelegate.HostAppInfo hostAppInfo = mSandox.getContextDelegate().getHostAppInfo();
        if (hostAppInfo != null) {
            Map<String, String> hostAppInfoDisplayMap = hostAppInfo.toMap();
            WritableNativeMap hostAppInfoMap = new WritableNativeMap();
            for (String key : hostAppInfoDisplayMap.keySet()) {
                hostAppInfoMap.putString(key, hostAppInfoDisplayMap.get(key));
            }
            // The first argument is the error, null on success; the second is the result. Each
            // entry of toMap is copied as a string.
            params = new Object[]{null, hostAppInfoMap};
        } else {
            params = new Object[]{"Get Host App Info failed", null};
        }
        rnCallback.invoke(params);
    }

    /**
     * Get server information from the Sandbox Delegate
     * @param rnCallback - callback for the method
     */
    @ReactMethod
    public void getServerInfo(final Callback rnCallback) {
        Object[] params;
        IContextDelegate.ServerInfo serverInfo = mSandox.getContextDelegate().getServerInfo();
        if (serverInfo != null) {
            Map<String, String> serverInfoDisplayMap = serverInfo.toMap();
            WritableNativeMap serverInfoDataMap = new WritableNativeMap();
            for (String key : serverInfoDisplayMap.keySet()) {
                serverInfoDataMap.putString(key, serverInfoDisplayMap.get(key));
            }
            // Same (error, result) shape as getHostAppInfo.
            params = new Object[]{null, serverInfoDataMap};
        } else {
            params = new Object[]{"Get Server Info failed", null};
        }
        rnCallback.invoke(params);
    }

    /**
     * Publish an event to the Sandbox Delegate
     * @param eventName the event name
     * @param eventData the event data
     */
    @ReactMethod
    public void handleWidgetEvent(final String eventName, final ReadableMap eventData) {
        // Events with null data are dropped without any report back to JS.
        if (eventData != null) {
            mSandox.getWidgetEventDelegate().handleEvent(eventName, ((ReadableNativeMap) eventData).toHashMap(), this.getBaseContext());
        }
    }

    /**
     * Implementation of WidgetElementActionDelegate. Takes a WidgetElement and publishes it to the React Native Layer.
     */
    @Override
    public void handleWidgetUIElementAction(WidgetElement element, IErrorCallback callback) {
        AppShellError error = null;
        if (null != element) {
            try {
                // Field names mirror the input of displayWidgetElements, with label sent as
                // displayName and action as type, so JS can match the elements it published.
                RCTNativeAppEventEmitter emitter = this.mReactContext.getJSModule(RCTNativeAppEventEmitter.class);
                WritableMap nativeMap = Arguments.createMap();
                nativeMap.putString("id", element.id);
                nativeMap.putString("displayName", element.label);
                nativeMap.putString("type", element.action);
                // enabled goes out as the string "true" or "false", the same form
                // displayWidgetElements parses.
                String enabled = element.enabled ? "true" : "false";
                nativeMap.putString("enabled", enabled);
                emitter.emit("handleWidgetElementAction", nativeMap);
            } catch (Exception ex) {
                String errorMessage = "Exception while sending event to React Native Widget.Exception: " + ex.getMessage() + "\n" + ex.toString();
                error = new AppShellError("ReactNativeWidgetDomain", WidgetErrorType.invalidWidgetElement.ordinal(), errorMessage);
            }
        } else {
            error = new AppShellError("ReactNativeWidgetDomain", WidgetErrorType.invalidWidgetElement.ordinal(), "Empty WidgetElement sent to handleWidgetElementAction");
        }
        // When the emit succeeds, the callback receives a null error.
        callback.errorOccurred(error);
    }

    /**
     * Log message from React Native to the Sandbox Delegate
     * @param level the log level
     * @param message the log message
     */
    @ReactMethod
    public void logging(int level, String message) {
        if (mSandox != null) {
            mSandox.getLoggingDelegate().log(mapIntToLogLevel(level), message, (Map) getLoggingContext());
        }
    }

    /**
     * Track an event to the Sandbox Delegate
     * @param eventName the event name
     * @param eventData the event data
     */
    @ReactMethod
    public void trackAnalyticsEvent(String eventName, ReadableMap eventData) {
        if (mSandox != null && eventData != null) {
            // Unlike doAction, eventData is converted through the ReadableMap interface without a
            // cast.
            mSandox.getAnalyticsDelegate().trackEvent(eventName, eventData.toHashMap(), getBaseContext());
        }
    }

    /**
     * Track an action was started to the Sandbox Delegate
     * @param actionName the action name
     */
    @ReactMethod
    public void trackActionStart(String actionName) {
        trackAction(actionName, true);
    }

    /**
     * Track an action was ended to the Sandbox Delegate
     * @param actionName the action name
     */
    @ReactMethod
    public void trackActionEnd(String actionName) {
        trackAction(actionName, false);
    }

    /**
     * Track an action to the Sandbox Delegate
     * @param actionName the action name
     * @param isStartTime true if this call was on action start, false if it was on end
     */
    private void trackAction(String actionName, boolean isStartTime) {
        // Without a performance delegate, timing calls are ignored.
        if (mSandox.getPerformanceDelegate() == null) {
            return;
        }
        IPerformanceDelegate performanceDelegate = mSandox.getPerformanceDelegate();
        // The time is taken when the call runs on the native side, so it includes the delay of
        // crossing the bridge from JS.
        Date time = new Date();
        if (isStartTime) {
            performanceDelegate.trackActionStart(actionName, time);
        } else {
            performanceDelegate.trackActionEnd(actionName, time);
        }
    }
}
