package com.intuit.reactnativewidgetproxy;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback;
import com.intuit.appshellwidgetinterface.callbacks.IPreloadWidgetListener;
import com.intuit.appshellwidgetinterface.callbacks.IPrepareToUnloadCallback;
import com.intuit.appshellwidgetinterface.callbacks.IWidgetReleaseCallback;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate;
import com.intuit.appshellwidgetinterface.widget.IWidget;
import com.intuit.appshellwidgetinterface.widget.WidgetElement;
import com.intuit.appshellwidgetinterface.widget.WidgetLoadInitialProperties;
import com.intuit.appshellwidgetinterface.widget.json.WidgetDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts a React Native application to the AppShell IWidget interface. initialize() must run
 * before preload() or load(), because building the instance manager reads mContext.
 */
@Keep
public class ReactNativeWidget implements IWidget, WidgetElement.WidgetElementActionDelegate {

    public static final String DEVELOPER_SUPPORT = "developerSupport";
    public static final String OPEN_DEV_DIALOG_ACTION = "openDevDialog";
    private static final String TAG = "ReactNativeWidget";

    // The underlying ReactInstanceManager to which the requests from the AppShell will be delegated.
    ReactInstanceManager mReactInstanceManager;
    // Reference to the React Native UI's root View
    ReactRootView mReactRootView;
    // Reference to the Sandbox instance for the given widget
    ISandbox mSandbox = null;
    // Reference to metadata for the Widget
    private WidgetDescriptor mWidgetDescriptor;
    private Context mContext = null;

    private RNSandboxPackage mRNSandboxPackage = null;

    public ReactNativeWidget(WidgetDescriptor widgetDescriptor) {
        mWidgetDescriptor = widgetDescriptor;
    }

    private void createInstanceManager(final ICompletionCallback<ReactInstanceManager> callback,
                                       boolean useDeveloperSupport) {
        // Get the JS Bundle file name from the WidgetDescriptor
        String bundleResource = mWidgetDescriptor.platformConfiguration.android.jsBundleResource;

        // Sandbox Package
        mRNSandboxPackage = new RNSandboxPackage(mSandbox, this);

        // The asset name and the JS main module both use the descriptor's bundle name. Starting in
        // BEFORE_CREATE keeps the manager inactive until onHostResume in onInstanceManagerCreated.
        ReactInstanceManagerBuilder reactInstanceManagerBuilder = ReactInstanceManager.builder()
                .setApplication((Application) mContext.getApplicationContext())
                .setBundleAssetName(bundleResource)
                .setJSMainModulePath(bundleResource)
                .addPackage(mRNSandboxPackage)
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(useDeveloperSupport)
                .setNativeModuleCallExceptionHandler(new ExceptionHandler(this))
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
        // Extra packages are loaded by class name and need a public no-argument constructor. The
        // first failure reports nativeModuleAddError and stops without building. With no callback,
        // a failing package is skipped and the build continues.
        List<String> nativeModulePackages = mWidgetDescriptor.platformConfiguration.android.nativeModulePackages;
        if (nativeModulePackages != null) {
            for (String packageName : nativeModulePackages) {
                try {
                    Class packageClass = Class.forName(packageName);
                    ReactPackage reactPackage = (ReactPackage) packageClass.newInstance();
                    reactInstanceManagerBuilder.addPackage(reactPackage);
                } catch (Exception nativeModuleError) {
                    if (callback != null) {
                        callback.onFailure(new AppShellError("ReactNativeWidgetDomain", WidgetErrorType.nativeModuleAddError.ordinal(), nativeModuleError.getMessage()));
                        return;
                    }
                }
            }
        }
        // The manager is only handed to the callback; this method does not store it in
        // mReactInstanceManager.
        ReactInstanceManager instanceManager = reactInstanceManagerBuilder.build();

        if (callback != null) {
            callback.onSuccess(instanceManager);
        }
    }

    /**
     * Every value is stored in its string form, so nested maps arrive as JSON text. For example,
     * {developerSupport=true} becomes the string "true", which getDevSupportFlag accepts. A
     * JSONException leaves the bundle partly filled.
     */
    private Bundle getBundleFromStringJSON(Map<String,Object> initObj) {
        Bundle bundle = new Bundle();

        if (initObj != null && !initObj.isEmpty()) {
            try {
                // convert the input map to JSONObject
                JSONObject jsonObject = new JSONObject(initObj);
                Iterator<?> keys = jsonObject.keys();
                //append the key & value in the bundle
                if(jsonObject.length() > 0){
                    while( keys.hasNext() ){
                        String key = (String) keys.next();
                        String value = jsonObject.get(key).toString();
                        bundle.putCharSequence(key, value);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    private boolean getDevSupportFlag(Bundle bundle) {
        boolean devSupport = false;
        // Only the exact string "true" turns on developer support. A missing key, "TRUE" or "1"
        // leaves it off.
        if (bundle == null || !bundle.containsKey(DEVELOPER_SUPPORT)) {
            return devSupport;
        }
        String developerSupport = bundle.getString(DEVELOPER_SUPPORT, "false");
        if (developerSupport.equals("true")) {
            devSupport = true;
        }
        return devSupport;
    }

    /**
     * If the InstanceManager was successfully created, this method will take care of creating the RootReactView and
     * attach it to the ReactInstanceManager and pass along the same to the ICompletionCallback for onSuccess
     *
     * @param activity the activity instance to which to attach the RootReactView
     * @param uiDelegate - an implementation of the IUIDelegate interface to which the Widget's UI layer should emit events
     * @param callback - an implementation of the ICompletionCallback
     * @param moduleName - the name of the RNApplication to start
     * @param bundle - the Android extras bundle that will be passed into the RNApplication
     */
    final void onInstanceManagerCreated(final AppCompatActivity activity,
                                        final IUIDelegate uiDelegate,
                                  final ICompletionCallback callback,
                                  String moduleName, Bundle bundle) {
        // This failure is reported before any element is published or any view is created.
        if (activity == null || moduleName == null || moduleName.isEmpty()) {
            if (callback != null) {
                AppShellError error = new AppShellError("ReactNativeWidgetDomain",
                        WidgetErrorType.invalidLoadConfiguration.ordinal(),
                        "Invalid parameters sent to the Widget:\nBundle Resource:" + mWidgetDescriptor.platformConfiguration.android.jsBundleResource + "\n Module Name: " + moduleName);
                callback.onFailure(error);
            }
            return;
        }
        if (uiDelegate != null) {
            // Every load publishes a cancel element, and a tap on it comes back to
            // handleWidgetUIElementAction as a back press. With no uiDelegate, the widget still
            // loads without these elements.
            WidgetElement widgetElement = WidgetElement.createCancelElement(this);
            HashMap<String,Object> widgetContext = new HashMap<>();
            uiDelegate.displayWidgetElements("cancel", new WidgetElement[]{widgetElement}, widgetContext, new ErrorLogCallback(this));

            if (getDevSupportFlag(bundle)) {
                WidgetElement devDialog = new WidgetElement(OPEN_DEV_DIALOG_ACTION, "Open Developer Options Dialog", OPEN_DEV_DIALOG_ACTION, true, this);

                uiDelegate.displayWidgetElements("openDevDialog", new WidgetElement[]{devDialog}, new HashMap<>(), new NoOpCallback(this));
            }
        }
        // mReactInstanceManager must already be set. The view starts the module, and then
        // onHostResume moves the manager out of BEFORE_CREATE with the activity and back-press
        // handler.
        mReactRootView = new ReactRootView(activity);
        mReactRootView.startReactApplication(mReactInstanceManager, moduleName, bundle);
        mReactInstanceManager.onHostResume(activity, new BackPressHandler2(this));
        if (callback != null) {
            callback.onSuccess(mReactRootView);
        }
    }

    @Nullable
    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    /**
     *
     * @return the ISandbox object set for this Widget instance.
     */
    @Override
    public ISandbox getSandbox() {
        return mSandbox;
    }

    /**
     *
     * @return the ReactRootView for this Widget instance
     */
    @Override
    public View getView() {
        return mReactRootView;
    }

    /**
     *
     * @return the id of the current Widget instance
     */
    @Override
    public String getWidgetId() {
        return mWidgetDescriptor.id;
    }

    /**
     *
     * @return the version of the current Widget instance
     */
    @Override
    public String getWidgetVersion() {
        return mWidgetDescriptor.version;
    }

    /**
     * Implemented due to implementation of WidgetElementActionDelegate.
     */
    @Override
    public void handleWidgetUIElementAction(WidgetElement element, IErrorCallback callback) {
        // A null element is ignored and the callback is not invoked. Cancel becomes a React Native
        // back press. Other actions that are not the dev dialog go to JS through the bridge, which
        // needs a prior createInstanceManager.
        if(element != null) {
            if (element.isCancelElement()) {
                mReactInstanceManager.onBackPressed();
            } else {
                String action = element.action;
                if(action != null && OPEN_DEV_DIALOG_ACTION.equals(action)) {
                    mReactInstanceManager.showDevOptionsDialog();
                }
                else {
                    mRNSandboxPackage.getRNSandboxBridge().handleWidgetUIElementAction(element, callback);
                }
            }
        }
    }

    /**
     * Store a reference to the Application Context of this Widget for setup tasks on the Widget.
     * @param context - The Application Context to be set
     * @param sandbox - The implementation of the Sandbox interface that will be set for the Widget
     */
    @Override
    public void initialize(Context context, ISandbox sandbox) {
        mContext = context;
        mSandbox = sandbox;
    }

    /**
     * Instantiates the RootReactView and renders it into the parent activity.
     * @param activity
     * @param initialProperties - optional parameter provided by the Host Application to pass properties into the Widget. This value should be null if the RN Application has no need for it.
     * @param uiDelegate - the IUIDelegate to which the Widget's UI elements are published
     * @param callback - A callback that notifies the host of the success or failure of the load() call.
     */
    @Override
    public void load(AppCompatActivity activity, WidgetLoadInitialProperties initialProperties, IUIDelegate uiDelegate, ICompletionCallback callback) {
        // Module Name is the key for the widget.
        String moduleName = mWidgetDescriptor.main;
        Bundle initialLaunchProperties = getBundleFromStringJSON(initialProperties);
        boolean useDeveloperSupport = getDevSupportFlag(initialLaunchProperties);
        // An existing manager is reused only without developer support; with developer support, a
        // new manager is always built.
        if (mReactInstanceManager != null && !useDeveloperSupport) {
            onInstanceManagerCreated(activity, uiDelegate, callback, moduleName, initialLaunchProperties);
        } else {
            createInstanceManager(
                new InstanceCreatedCallback(this, activity, uiDelegate,
                    callback, moduleName, initialLaunchProperties),
                useDeveloperSupport);
        }
    }

    @Override
    public void preload(IPreloadWidgetListener listener) {
        ICompletionCallback<ReactInstanceManager> createInstanceCallback =
            new PreloadCallback(this, listener);
        // Preload always builds without developer support.
        createInstanceManager(createInstanceCallback, false);
    }

    /**
     * Report that the Widget can always be unloaded.
     * @param callback IPrepareToUnloadCallback implemented by the Sandbox
     */
    @Override
    public void prepareToUnload(IPrepareToUnloadCallback callback) {
        if (callback != null) {
            // Always answers true with no error, so the host may unload at any time.
            callback.canUnload(true, null);
        }
    }

    /**
     * Cleans up the native component and any references held by this widget
     * @param callback IWidgetReleaseCallback
     */
    @Override
    public void release(IWidgetReleaseCallback callback) {
        // The root view is unmounted before its manager is destroyed. Clearing the fields makes a
        // second release harmless and makes the next load build a new manager.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }

        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Removes the native component from its parent.
     * @param callback IErrorCallback
     */
    @Override
    public void unload(IErrorCallback callback) {
        // callback must not be null on this path. The unmount runs on the UI thread of the
        // activity React Native currently holds.
        if (mReactInstanceManager == null
                || mReactInstanceManager.getCurrentReactContext() == null
                || mReactInstanceManager.getCurrentReactContext().getCurrentActivity() == null) {

            AppShellError error = new AppShellError("ReactNativeWidgetDomain", WidgetErrorType.invalidArguments.ordinal(), "ReactInstanceManager does not have a ReactContext or a Current Activity");
            callback.errorOccurred(error);
        } else {
            mReactInstanceManager.getCurrentReactContext().getCurrentActivity().runOnUiThread(new UnmountRunnable(this, callback));
        }
    }
}
