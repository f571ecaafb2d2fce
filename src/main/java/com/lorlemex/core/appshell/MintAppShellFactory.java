/*
 * Sets up the AppShell library for the app and creates and unloads its widgets through one shared
 * factory object. The first getInstance call builds the AppConfig once. initializeAppShell then
 * builds a fresh sandbox of host delegates and passes both to the AppShell singleton. createWidget
 * asks AppShell for a widget by name, keeps the last non-null one and forwards the result, while
 * unloadWidget unloads that kept widget and reports any error. The sandbox and widget fields carry
 * state between these calls, so getAnalyticsInstance and unloadWidget depend on earlier calls
 * having set them.
 */
package com.lorlemex.core.appshell;

import android.content.Context;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback;
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback;
import com.intuit.appshellwidgetinterface.widget.IWidget;
import com.intuit.intuitappshelllib.AppSandbox;
import com.intuit.intuitappshelllib.AppShell;
import com.intuit.intuitappshelllib.LogLevel;
import com.intuit.intuitappshelllib.config.AppConfig;
import com.intuit.intuitappshelllib.config.EnvironmentType;
import com.intuit.service.Log;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

/**
 * Factory class that sets up the AppShell and creates its widgets.
 */
public class MintAppShellFactory {

    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static MintAppShellFactory appShellInstance = null;
    private AppConfig appConfig;
    /**
     * Replaced by each getSandboxWithDefaultDelegates call, so it holds the sandbox that was built
     * most recently.
     */
    private AppSandbox sandbox;
    /**
     * The last non-null widget that createWidget received. It stays null until then, and while it
     * is null unloadWidget does nothing.
     */
    private IWidget widget;
    
    private MintAppShellFactory() {
        // The config is built only here, so every later initializeAppShell call passes the same
        // AppConfig object.
        initializeAppConfig();
    }

    /**
     * Get the MintAppShellFactory instance.
     *
     * @return the MintAppShellFactory instance
     */
    public static MintAppShellFactory getInstance() {
        if (appShellInstance == null) {
            appShellInstance = new MintAppShellFactory();
        }
        return appShellInstance;
    }

    /**
     * initialize app config.
     */
    private void initializeAppConfig() {
        appConfig = new AppConfig(
                "Mint Android",
                App.getDelegate().getVisibleVersion(),
                "app.example",
                "",
                getEnvironmentType(),
                App.getInstance());

        // The timeout and log level are set after construction. Debug builds log at DEBUG, and all
        // other builds log only at ERROR.
        appConfig.requestTimeOutInterval = 60000;
        appConfig.logLevel = App.getDelegate().isDebugBuild() ? LogLevel.DEBUG : LogLevel.ERROR;
    }

    public static EnvironmentType getEnvironmentType() {
        // Only the PROD identity environment maps to EnvironmentType.PROD, and every other value
        // maps to E2E.
        return App.getDelegate().getEnvironment().equals(IdentityEnvironment.PROD) ? EnvironmentType.PROD : EnvironmentType.E2E;
    }

    /**
     * Load widgetLocations and descriptors into Manifest
     *
     * @param widgetDescriptorsFileName - the widget descriptor file name
     */
    public void loadWidgetDescriptor(Context context, String widgetDescriptorsFileName) {
        String widgetLoc = MintUtils.getJsonFromAssets(context, widgetDescriptorsFileName);
        // If getJsonFromAssets returns null, the shell configuration is left unchanged and the
        // caller gets no error.
        if (widgetLoc != null) {
            AppShell.getInstance().loadShellConfiguration(widgetLoc);
        }
    }

    /**
     * init app shell.
     */
    public void initializeAppShell() {
        // Builds a new sandbox on each call, which also replaces the sandbox field that
        // getAnalyticsInstance reads.
        AppShell.getInstance().initialize(appConfig, getSandboxWithDefaultDelegates());
    }

    /**
     * Get an instance of the analytics delegate belonging to the current sandbox.
     *
     * @return the AnalyticsDelegateImpl
     */
    public MintAnalyticsDelegateImpl getAnalyticsInstance() {
        // A sandbox must already have been built by getSandboxWithDefaultDelegates, or sandbox is
        // null here. The cast holds for sandboxes built there, because that method installs a
        // MintAnalyticsDelegateImpl.
        return (MintAnalyticsDelegateImpl) sandbox.getAnalyticsDelegate();
    }

    /**
     * Create a sandbox and set it up with default delegates.
     *
     * @return the new sandbox
     */
    public AppSandbox getSandboxWithDefaultDelegates() {
        // Each delegate is a new object. The widget event delegate's listener list is static, so
        // listeners added through MintWidgetEventDelegateImpl.getInstance() still receive events
        // sent to this sandbox's instance.
        sandbox = new AppSandbox();
        sandbox.setAuthenticationDelegate(new MintAuthenticationDelegateImpl());
        sandbox.setWidgetEventDelegate(new MintWidgetEventDelegateImpl());
        sandbox.setLoggingDelegate(new MintLoggingDelegateImpl());
        sandbox.setAnalyticsDelegate(new MintAnalyticsDelegateImpl());
        sandbox.setAppDataDelegate(new MintDataDelegateImpl(App.getInstance()));

        return sandbox;
    }


    /**
     * Create a widget given its name.
     *
     * @param widgetName - the name of the widget
     * @param callback   - gets the widget once the shell has created it, or the error
     */
    public void createWidget(String widgetName, final IWidgetCallback callback) {
        AppShell.getInstance().createWidget(widgetName, new IWidgetCallback() {
            @Override
            public void onSuccess(IWidget widget) {
                // A null widget is still passed to the caller, but it does not overwrite the
                // widget kept for unloadWidget.
                if (widget != null) {
                    MintAppShellFactory.this.widget = widget;
                }
                callback.onSuccess(widget);
            }

            @Override
            public void onFailure(AppShellError error) {
                // A failure is logged and also reported as an AppShellWidgetLoadFailure event
                // before the caller's onFailure runs.
                Log.e("MintAppShellFactory", error.toString());
                Reporter.getInstance(App.getInstance()).reportEvent(new Event("AppShellWidgetLoadFailure").addProp("error_description", error.toString()));
                callback.onFailure(error);
            }
        });
    }

    public void unloadWidget() {
        if (widget != null) {
            widget.unload(new IErrorCallback() {
                @Override
                public void errorOccurred(AppShellError error) {
                    // A null error is treated as a successful unload and is neither logged nor
                    // reported.
                    if (error != null) {
                        Log.d("MintAppShellFactory", "Widget failed to unload = " + error);
                        Reporter.getInstance(App.getInstance()).reportEvent(new Event("AppShellWidgetUnloadFailure").addProp("error_description", error.toString()));
                    }
                }
            });
        }
    }
}
