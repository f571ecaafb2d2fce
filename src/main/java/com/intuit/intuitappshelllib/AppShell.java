package com.intuit.intuitappshelllib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback;
import com.intuit.appshellwidgetinterface.sandbox.BaseDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.appshellwidgetinterface.widget.IWidget;
import com.intuit.appshellwidgetinterface.widget.json.IWidgetDescriptor;
import com.intuit.appshellwidgetinterface.widget.json.WidgetDescriptor;
import com.intuit.appshellwidgetinterface.widget.json.WidgetType;
import com.intuit.intuitappshelllib.config.AppConfig;
import com.intuit.intuitappshelllib.config.ConfigManager;
import com.intuit.intuitappshelllib.extensionaction.BridgedExtensionActionManager;
import com.intuit.intuitappshelllib.extensionaction.IBridgedExtensionDelegate;
import com.intuit.intuitappshelllib.hydration.WebSessionConfig;
import com.intuit.intuitappshelllib.hydration.WebSessionManager;
import com.intuit.intuitappshelllib.perfmon.PerfMonModule;
import com.intuit.intuitappshelllib.util.FeatureFlag;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * AppShell
 * The shell's single entry point: the host initializes it with its configuration and sandbox,
 * and the shell's parts reach the sandbox, the feature flags and the host's delegates through it.
 */
public class AppShell {

    private static final String TAG = "AppShell";

    /**
     * The shell version reported to web widgets in the embedded app info.
     */
    public static final String VERSION = "1.0.0";

    /**
     * The shell's feature switches; the host enables features before initialize.
     */
    public static final FeatureFlag featureFlag = new FeatureFlag();

    /**
     * Times the shell's own steps (web shell and web widget loads).
     */
    public static final PerfMonModule sPerfMonModuleInstance = new PerfMonModule();

    private static AppShell sInstance;

    private final ExtensionManager mExtensionManager = new ExtensionManager();
    private final Map<String, List<JsonObject>> mExtensionsToNotify = new java.util.HashMap<>();
    private final WebSessionManager mWebSessionManager = new WebSessionManager();
    private boolean mBackgroundManagerRegistered;

    private AppSandbox mAppSandbox;
    private IShellAuthClientDelegate mShellAuthClientDelegate;
    private boolean mPerfTracking;
    private boolean mParallelWebsessionMode;

    /**
     * Set while a web widget loads through the promise polyfill; the bridge clears it once the
     * widget's first promise completes.
     */
    public boolean polyfillLoadingWidget;

    protected AppShell() {
    }

    public static synchronized AppShell getInstance() {
        if (sInstance == null) {
            sInstance = new AppShell();
        }
        return sInstance;
    }

    public static FeatureFlag getFeatureFlag() {
        return featureFlag;
    }

    /**
     * Initializes the shell with the host's configuration and sandbox. A sandbox that is not an
     * {@link AppSandbox} is merged into a new one, so every delegate has a value.
     */
    public void initialize(AppConfig appConfig, ISandbox sandbox) {
        if (appConfig == null) {
            throw new IllegalArgumentException("AppShell cannot be initialized without an AppConfig");
        }
        if (sandbox instanceof AppSandbox) {
            mAppSandbox = (AppSandbox) sandbox;
        } else if (sandbox != null) {
            mAppSandbox = new AppSandbox(sandbox);
        } else {
            mAppSandbox = new AppSandbox();
        }
        Logger.logInfo(TAG, "initialized " + appConfig.appName + " " + appConfig.appVersion);
    }

    /**
     * @return the sandbox given at initialize, or null before it.
     */
    public AppSandbox getAppSandbox() {
        return mAppSandbox;
    }

    public IShellAuthClientDelegate getShellAuthClientDelegate() {
        return mShellAuthClientDelegate;
    }

    public void setShellAuthClientDelegate(IShellAuthClientDelegate shellAuthClientDelegate) {
        mShellAuthClientDelegate = shellAuthClientDelegate;
    }

    public boolean isPerfTracking() {
        return mPerfTracking;
    }

    /**
     * Turns the shell's own performance timings on or off.
     */
    public void setPerfTracking(boolean perfTracking) {
        mPerfTracking = perfTracking;
    }

    public boolean isParallelWebsessionMode() {
        return mParallelWebsessionMode;
    }

    /**
     * When on, the web sessions of a prepare call are hydrated side by side instead of one after
     * another.
     */
    public void setParallelWebsessionMode(boolean parallelWebsessionMode) {
        mParallelWebsessionMode = parallelWebsessionMode;
    }

    /**
     * Registers a host delegate for the bridged extension actions it names.
     */
    public void registerBridgedExtensionDelegate(IBridgedExtensionDelegate delegate) {
        BridgedExtensionActionManager.INSTANCE.registerBridgedExtensionDelegate(delegate);
    }

    public void unregisterBridgedExtensionDelegate(IBridgedExtensionDelegate delegate) {
        BridgedExtensionActionManager.INSTANCE.unregisterBridgedExtensionDelegate(delegate);
    }

    /**
     * @return the host's context for the web shell, or null before initialize.
     */
    public ShellContext getShellContext() {
        return mAppSandbox == null || mAppSandbox.getContextDelegate() == null ? null : new ShellContext(mAppSandbox.getContextDelegate());
    }

    public WebSessionManager getWebSessionManager() {
        return mWebSessionManager;
    }

    /**
     * Loads the host's shell configuration: a JSON object whose "extensions" map an extension type
     * to its entries and whose "widgets" map a widget id to its versions and their descriptors.
     * A null, empty or malformed configuration is logged and ignored.
     */
    public void loadShellConfiguration(String configuration) {
        if (TextUtils.isEmpty(configuration)) {
            Logger.logWarn(TAG, "loadShellConfiguration: no configuration");
            return;
        }
        try {
            JsonObject json = new Gson().fromJson(configuration, JsonObject.class);
            if (json == null) {
                return;
            }
            if (json.has("extensions") && json.get("extensions").isJsonObject()) {
                Map<String, List<JsonObject>> extensions = new Gson().fromJson(json.get("extensions"),
                        new TypeToken<Map<String, List<JsonObject>>>() { }.getType());
                mExtensionManager.loadExtensions(extensions, mExtensionsToNotify);
            }
            if (json.has("widgets") && json.get("widgets").isJsonObject()) {
                Map<String, JsonObject> widgets = new Gson().fromJson(json.get("widgets"),
                        new TypeToken<Map<String, JsonObject>>() { }.getType());
                mExtensionManager.loadWidgets(widgets, mExtensionsToNotify);
            }
        } catch (JsonParseException | IllegalStateException e) {
            Logger.logError(TAG, "loadShellConfiguration: " + e.getMessage());
        }
    }

    /**
     * Tells the shell sandbox's delegates when the app goes to the background (its last started
     * activity stops) and comes back (an activity starts again). Registers once.
     */
    public void registerBackgroundManager(Application application) {
        if (application == null || mBackgroundManagerRegistered) {
            return;
        }
        mBackgroundManagerRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int mStarted;

            @Override
            public void onActivityStarted(Activity activity) {
                if (mStarted++ == 0) {
                    for (BaseDelegate<?> delegate : sandboxDelegates()) {
                        delegate.onForeground(new Date());
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (mStarted > 0 && --mStarted == 0) {
                    for (BaseDelegate<?> delegate : sandboxDelegates()) {
                        delegate.onBackground(new Date());
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private List<BaseDelegate<?>> sandboxDelegates() {
        List<BaseDelegate<?>> delegates = new ArrayList<>();
        if (mAppSandbox == null) {
            return delegates;
        }
        Object[] all = {mAppSandbox.getAnalyticsDelegate(), mAppSandbox.getLoggingDelegate(), mAppSandbox.getPerformanceDelegate(),
                mAppSandbox.getAuthenticationDelegate(), mAppSandbox.getContextDelegate(), mAppSandbox.getAppDataDelegate(),
                mAppSandbox.getActionDelegate(), mAppSandbox.getWidgetEventDelegate(), mAppSandbox.getPubSubDelegate(),
                mAppSandbox.getLocalPubSubDelegate(), mAppSandbox.getDataLayerDelegate(), mAppSandbox.getSubscriptionDelegate(),
                mAppSandbox.getABTestingDelegate(), mAppSandbox.getFeatureFlagDelegate()};
        for (Object delegate : all) {
            if (delegate instanceof BaseDelegate) {
                delegates.add((BaseDelegate<?>) delegate);
            }
        }
        return delegates;
    }

    /**
     * Hydrates and loads the given web sessions; the callback gets the errors of the sessions that
     * could not be prepared (empty when all are ready), or a failure before initialize.
     */
    public void prepareWebSession(WebSessionConfig[] webSessionConfigs, ICompletionCallback<List<AppShellError>> callback) {
        if (mAppSandbox == null) {
            callback.onFailure(new AppShellError(AppShellErrorCodes.AppShellErrorDomain,
                    AppShellErrorCodes.AppShellErrorCode.ShellNotInitialized.getValue(), "AppShell is not initialized"));
            return;
        }
        mWebSessionManager.prepareWebSessions(webSessionConfigs, mAppSandbox, callback);
    }

    /**
     * Creates the widget whose descriptor the shell configuration gave for this id and version.
     * Native widgets are instantiated from the descriptor's main class and initialized with the
     * shell sandbox.
     */
    public void createWidget(String widgetId, String widgetVersion, IWidgetCallback callback) {
        IWidgetDescriptor descriptor = mExtensionManager.getWidgetDescriptor(widgetId + "@" + widgetVersion);
        if (descriptor == null) {
            callback.onFailure(new AppShellError(AppShellErrorCodes.WidgetErrorDomain,
                    AppShellErrorCodes.WidgetErrorCode.DescriptorNotFound.getValue(), "No descriptor for " + widgetId + "@" + widgetVersion));
            return;
        }
        if (!(descriptor instanceof WidgetDescriptor) || ((WidgetDescriptor) descriptor).widgetType != WidgetType.NATIVE) {
            callback.onFailure(new AppShellError(AppShellErrorCodes.WidgetErrorDomain,
                    AppShellErrorCodes.WidgetErrorCode.UnsupportedConfiguration.getValue(), "Unsupported widget type for " + widgetId + "@" + widgetVersion));
            return;
        }
        try {
            IWidget widget = (IWidget) Class.forName(((WidgetDescriptor) descriptor).main).getDeclaredConstructor().newInstance();
            widget.initialize(ConfigManager.getInstance().getAppContext(), mAppSandbox);
            callback.onSuccess(widget);
        } catch (ReflectiveOperationException | ClassCastException e) {
            callback.onFailure(new AppShellError(AppShellErrorCodes.WidgetErrorDomain,
                    AppShellErrorCodes.WidgetErrorCode.InterfaceNotFound.getValue(), e.toString()));
        }
    }
}
