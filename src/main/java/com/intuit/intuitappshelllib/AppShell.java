package com.intuit.intuitappshelllib;

import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.intuitappshelllib.config.AppConfig;
import com.intuit.intuitappshelllib.extensionaction.BridgedExtensionActionManager;
import com.intuit.intuitappshelllib.extensionaction.IBridgedExtensionDelegate;
import com.intuit.intuitappshelllib.util.FeatureFlag;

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

    private static AppShell sInstance;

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
}
