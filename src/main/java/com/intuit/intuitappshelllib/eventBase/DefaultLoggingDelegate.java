/*
 * Sends log messages to a logger that is built on first use, adding device, host-app, realm,
 * widget and call-site details before dispatching each message by level. A call to log first
 * records where it was called from. If no logger exists yet, it builds one from the environment's
 * JSON config through LoggerConfiguration and then replays the message; otherwise it logs straight
 * away. logMessage waits for getContextDelegateAdditionalInfoData, which adds a context map and,
 * when the context delegate answers, an app context map, before destinations are chosen and the
 * logger is called. Destination aliases live in one static AssetManager, so aliases registered
 * through any instance are seen by all instances.
 */
package com.intuit.intuitappshelllib.eventBase;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.AbstractLoggingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;
import com.intuit.intuitappshelllib.AssetManager;
import com.intuit.intuitappshelllib.Logging.AuthorizationToken;
import com.intuit.intuitappshelllib.Logging.LoggerConfiguration;
import com.intuit.intuitappshelllib.Logging.OnConfigurationListener;
import com.intuit.intuitappshelllib.config.ConfigManager;
import com.intuit.intuitappshelllib.config.EnvironmentType;
import com.intuit.intuitappshelllib.util.Utils;
import com.intuit.logging.IntuitLogging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class DefaultLoggingDelegate extends AbstractLoggingDelegate {

    /**
     * Supplies the logger asynchronously on the first message; the copy constructor carries it
     * over or falls back to a fresh one.
     */
    private LoggerConfiguration loggerConfiguration = new LoggerConfiguration();

    /**
     * Null until the first log call's configuration completes, or until the copy constructor or
     * the test setter provides one; log uses its null state to decide whether to build it.
     */
    private IntuitLogging logger;

    private static final String DEFAULT_OIL_API_VERSION = "v2";
    /**
     * Set from the loaded logger configuration; only while it equals the default are destination
     * aliases attached to messages and metrics destinations updated.
     */
    private String oilVersion = DEFAULT_OIL_API_VERSION;

    static final String TAG = "DefaultLoggingDelegate";

    /**
     * Static, so aliases registered on one delegate apply to every delegate in the process and to
     * each one's getDestinationAliases.
     */
    private static AssetManager loggingDestinationManager = new AssetManager();

    static final String FLUSH_LOG = "Nothing to flush in Default Delegate.";

    private static final String OIL_PROPS_DESTINATION_KEY = "oilProps.destination";
    private static final String CONTEXT = "context";
    private static final String APP_CONTEXT = "appContext";

    /**
     * Raw configuration text passed to LoggerConfiguration; stays null if no config file matches
     * the environment or loading throws.
     */
    private String jsonConfig;

    /**
     * Replaced by each message's map in getContextDelegateAdditionalInfoData, so it holds the most
     * recent message's info rather than accumulating.
     */
    private Map<String, Object> mAdditionalInfo;

    /**
     * Call site of the latest log call (name, file, function, line), read by updateContextProps;
     * because it is shared instance state, getLoggingLoggerForLogMessage restores its captured
     * value before replaying a deferred message.
     */
    private Map<String,String> callSourceMap;

    /**
     * Copies config, logger configuration, logger and last additional info from an existing
     * delegate, so a new sandbox reuses an already built logger; when the source has no config, it
     * is loaded for the current app environment.
     */
    public DefaultLoggingDelegate(@NotNull DefaultLoggingDelegate defaultLogger, ISandbox sandbox) {
        jsonConfig = defaultLogger.jsonConfig != null ? defaultLogger.jsonConfig : getLoggingConfig(ConfigManager.getInstance().getAppEnvironment());
        loggerConfiguration = defaultLogger.loggerConfiguration != null ? defaultLogger.loggerConfiguration : new LoggerConfiguration();
        logger = defaultLogger.logger;

        mAdditionalInfo = defaultLogger.mAdditionalInfo;
        // setSandbox runs only when a sandbox is given, so passing null leaves it unset by this
        // constructor.
        if(sandbox != null){
            setSandbox(sandbox);
        }

    }

    /**
     * A null config means the asset for ConfigManager's current environment is loaded; for
     * example, PROD loads shell_logging_config_prod.json.
     */
    public DefaultLoggingDelegate(String jsonConfig) {
        this.jsonConfig = jsonConfig;
        if (jsonConfig == null) {
            this.jsonConfig = getLoggingConfig(ConfigManager.getInstance().getAppEnvironment());
            Timber.tag(TAG).i(" jsonConfig: " + this.jsonConfig);
        }
    }

    public DefaultLoggingDelegate() {
        this(null);
    }

    /**
     * Chains through the config constructor first, so the config is resolved before the sandbox is
     * attached.
     */
    public DefaultLoggingDelegate(ISandbox sandbox, String jsonConfig) {
        this(jsonConfig);
        setSandbox(sandbox);
    }

    @Override
    public void log(LogLevelType logLevel, String logMessage, Map<String, Object> additionalInfo) {

        // Replaces null with an empty mutable map, since later steps put context and destination
        // entries into it.
        additionalInfo = additionalInfo != null ? additionalInfo : new HashMap<String, Object>();
        // Offset 1 records the code that called log: the marker method's index plus two lands on
        // log itself, and one more lands on its caller; when called from logMultipleThrowables,
        // that method is what gets recorded.
        callSourceMap = getLineAndMethod(1);


        // The first message triggers asynchronous logger creation and is replayed once it
        // completes; later messages go straight to logMessage.
        if (logger == null) {
            Log.i(TAG, " logger is NULL");
            getLoggingLoggerForLogMessage(logLevel, logMessage, additionalInfo);
        } else {
            logMessage(logLevel, logMessage, additionalInfo);
        }
    }

    /**
     * Builds the enriched info map first; the message reaches the logger only from inside the
     * success callback.
     */
    void logMessage(final LogLevelType logLevel, final String logMessage, final Map<String, Object> additionalInfo) {
        getContextDelegateAdditionalInfoData(additionalInfo, new ICompletionCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> payload) {
                Log.i(TAG, " log success: ");

                // Set metricsDestinations for OIL_V2 API. Ignore for OIL_V1
                if (oilVersion.equals(DEFAULT_OIL_API_VERSION)) {
                    // The message carries its own destination list under oilProps.destination,
                    // while the metrics destinations also get the fixed shell alias; copying into
                    // a new list keeps that alias out of the message's list.
                    ArrayList<String> destinations = getDestinationAliases();
                    additionalInfo.put(OIL_PROPS_DESTINATION_KEY, destinations);
                    List<String> newDestinationList = new ArrayList<>(destinations);
                    if (!newDestinationList.contains("Intuit.app.shell.mobile.android")) {
                        newDestinationList.add("Intuit.app.shell.mobile.android");
                    }
                    // Switch MetricsStatsDestinations based on the delegate type.
                    logger.setMetricsStatsDestinations(newDestinationList);
                }

                // Levels without a case fall to default and are dropped; every handled level uses
                // the same fixed tag.
                switch (logLevel) {
                    default:
                        break;
                    case debug:
                        logger.debug("IntuitAndroidShell", logMessage,
                                additionalInfo);
                        break;
                    case info:
                        logger.info("IntuitAndroidShell", logMessage,
                                additionalInfo);
                        break;
                    case warn:
                        logger.warn("IntuitAndroidShell", logMessage,
                                additionalInfo);
                        break;
                    case error:
                        logger.error("IntuitAndroidShell", logMessage,
                                additionalInfo);
                        break;
                    case fatal:
                        logger.fatal("IntuitAndroidShell", logMessage,
                                additionalInfo);
                        break;
                }
            }

            @Override
            public void onFailure(AppShellError reason) {
                // getContextDelegateAdditionalInfoData reports context lookup failures through
                // onSuccess, so this branch is not reached from it.
                Log.e(TAG, " " + logMessage + " failed reason: " + reason);
            }
        });
    }

    /**
     * Adds a context map of device and sandbox details, then asks the context delegate for app
     * context and hands the combined map to the callback. An exception here, such as from
     * getSandbox, is only logged and the callback is not invoked.
     */
    void getContextDelegateAdditionalInfoData(Map<String, Object> additionalInfo, final ICompletionCallback<Map<String, Object>> callback) {
        try{
            final IContextDelegate contextDelegate = getSandbox().getContextDelegate();
            // Prevent NPE
            final Map<String, Object> messageInfo = additionalInfo != null ? additionalInfo : new HashMap<String, Object>();
            // The field and messageInfo are the same map, so the context entry put through the
            // field appears in what the callback receives.
            mAdditionalInfo = messageInfo;
            if (contextDelegate != null) {
                HashMap<String, Object> contextProps = new HashMap<>();
                updateContextProps(contextProps);
                mAdditionalInfo.put(CONTEXT, contextProps);
                // An empty payload adds no appContext entry, and a failed lookup still completes
                // with the context-only map so the message is logged; a null payload does not
                // reach the callback.
                contextDelegate.getAdditionalContextInfo(new ICompletionCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> payload) {
                        if (payload != null) {
                            Log.i(TAG, " getAdditionalContextInfo success: ");
                            if (payload.size() > 0) {
                                messageInfo.put(APP_CONTEXT, payload);
                            }
                            callback.onSuccess(messageInfo);
                        }
                    }

                    @Override
                    public void onFailure(AppShellError reason) {
                        callback.onSuccess(messageInfo);
                        Log.e(TAG, " getAdditionalInfoForLogMessage Failure: ");
                    }
                });
            }
        }catch (Exception e){
            // fillInStackTrace returns the exception itself, so this logs the exception's string
            // form.
            Log.e(TAG, " getContextDelegateAdditionalInfoData Failure: " + e.fillInStackTrace());
        }
    }

    @Override
    public void logMultipleThrowables(LogLevelType logLevel, List<Throwable> errors, Map<String, Object> additionalInfo) {
        // Each non-null throwable is logged as a separate message using only its message text,
        // sharing the same additionalInfo map; a null or empty list logs nothing.
        if (errors != null && !errors.isEmpty()) {
            for (Throwable error : errors) {
                if (error != null) {
                    log(logLevel, error.getMessage(), additionalInfo);
                }
            }
        }
    }

    @Override
    public void flush() {
        // Flushing only writes a fixed info line through the logger, and does nothing before the
        // logger exists.
        if (logger != null) {
            logger.info(TAG, FLUSH_LOG);
        }
    }

    /**
     * Maps each listed environment to a bundled asset name; null or an unlisted environment
     * returns null, which getLoggingConfig treats as having no config.
     */
    String getConfigFileName(EnvironmentType environmentType) {
        if (environmentType == null) {
            return null;
        }
        String configFile = null;

        switch (environmentType) {
            case QA:
                configFile = "shell_logging_config_qa.json";
                break;
            case E2E:
                configFile = "shell_logging_config_e2e.json";
                break;
            case PROD:
                configFile = "shell_logging_config_prod.json";
                break;
            case PERF:
                configFile = "shell_logging_config_perf.json";
                break;
        }
        Log.i(TAG, "environmentType: " + environmentType + " configFile: " + configFile);
        return configFile;
    }

    /**
     * Any exception while reading the asset is printed and swallowed, leaving the result null.
     */
    String getLoggingConfig(EnvironmentType environmentType) {
        String jsonConfig = null;
        try {
            String configFile = getConfigFileName(environmentType);
            if (configFile != null) {
                jsonConfig = Utils.loadJSONFromAsset(ConfigManager.
                        getInstance().getAppContext(), configFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonConfig;
    }

    void getLoggingLoggerForLogMessage(final LogLevelType logLevel, final String logMessage, final Map<String, Object> additionalInfo) {
        // Captures the call site now, because another log call may overwrite callSourceMap before
        // the asynchronous configuration finishes.
        final Map<String,String> messageCallSource = callSourceMap;
        loggerConfiguration.getLoggingLogger(new AuthorizationToken(), jsonConfig,
                new OnConfigurationListener() {
                    @Override
                    public void onComplete(IntuitLogging loggerObj) {
                        // A null logger leaves the message unlogged and the field null, so the
                        // next log call tries configuration again.
                        if (loggerObj != null) {
                            logger = loggerObj;
                            if (loggerObj.getConfiguration() != null) {
                                // Set the OIL API Version if present. Default is V2.
                                oilVersion = (loggerObj.getConfiguration().getOilVersion()) == null ?
                                        DEFAULT_OIL_API_VERSION : loggerObj.getConfiguration().getOilVersion();
                                // The app alias is filled from the configuration's app id only
                                // when none is registered, so an alias set through
                                // registerAppDestinationAlias takes precedence.
                                if (TextUtils.isEmpty(loggingDestinationManager.getAppAssetAlias())) {
                                    loggingDestinationManager.setAppAssetAlias(loggerObj.getConfiguration().getAppId());
                                }
                            }
                            Log.i(TAG, "Logging with oil version: " + oilVersion);

                            callSourceMap = messageCallSource;
                            logMessage(logLevel, logMessage, additionalInfo);
                        }

                        Log.i(TAG, " getLoggingLoggerForLogMessage onComplete logger " + logger);

                    }
                });
    }

    @Override
    public void registerAppDestinationAlias(String appDestinationAlias) {
        loggingDestinationManager.setAppAssetAlias(appDestinationAlias);
    }

    @Override
    public void unregisterAppDestinationAlias() {
        // Clearing to null lets the next logger configuration fill the app alias again from its
        // app id.
        loggingDestinationManager.setAppAssetAlias(null);
    }

    @Override
    public void registerWidgetDestinationAlias(String widgetId, String widgetDestinationAlias) {
        // Keyed by widget id; getDestinationAliases looks up the alias using the widget id
        // reported by the context delegate.
        loggingDestinationManager.getWidgetAssetAliasMap().put(widgetId, widgetDestinationAlias);
    }

    @Override
    public void unregisterWidgetDestinationAlias(String widgetId) {
        loggingDestinationManager.getWidgetAssetAliasMap().remove(widgetId);
    }

    /**
     * Returns a list of valid destination aliases for the sandbox source.
     * @return an arraylist of string destination aliases for logging.
     */
    private ArrayList<String> getDestinationAliases() {
        HashSet<String> destinations = new HashSet<>(); // Use a set to prevent duplicated aliases
        // A null sandbox source yields an empty list.
        if (getSandbox().getSource() == null) {
            return new ArrayList<>(destinations);
        }
        // SHELL gets the shell and app aliases, APP only the app alias, and WIDGET the app alias
        // plus the alias registered for the current widget; for example, a widget with no
        // registered alias yields just the app alias.
        switch (getSandbox().getSource()) {
            case SHELL:
                destinations.add(loggingDestinationManager
                        .getShellAssetAlias());
                destinations.add(loggingDestinationManager
                        .getAppAssetAlias());
                break;
            case APP:
                destinations.add(loggingDestinationManager
                        .getAppAssetAlias());
                break;
            case WIDGET: {
                destinations.add(loggingDestinationManager
                        .getAppAssetAlias());
                IContextDelegate contextDelegate = getSandbox().getContextDelegate();
                if (contextDelegate != null && contextDelegate.getWidgetInfo() != null &&
                        !TextUtils.isEmpty(contextDelegate.getWidgetInfo().widgetId)) {
                    String widgetId = contextDelegate.getWidgetInfo().widgetId;
                    destinations
                            .add(loggingDestinationManager
                                    .getWidgetAssetAliasMap().get(widgetId));
                }
            }
            break;
        }
        // Unset aliases and map misses add null; removing it keeps nulls out of the returned list.
        destinations.remove(null);
        return new ArrayList<>(destinations);
    }

    @VisibleForTesting
    void setLoggerConfiguration(LoggerConfiguration loggerConfiguration) {
        this.loggerConfiguration = loggerConfiguration;
    }

    @VisibleForTesting
    void setIntuitLogging(IntuitLogging intuitLogging) {
        this.logger = intuitLogging;
    }


    public static Map<String,String> getLineAndMethod(){
        //In case if called directly like from a static method, pass the offset as 0.
        return defaultLoggingDelegatesLogLocator_0xDEADFACE(0);
    }

    public static Map<String,String> getLineAndMethod(int offset){
        //accepts any positive/negative offset to be added to the current offset.
        return defaultLoggingDelegatesLogLocator_0xDEADFACE(offset);
    }

    //marker method used to trace the offset while locating the log statement from the stack.
    private static Map<String,String> defaultLoggingDelegatesLogLocator_0xDEADFACE(int offset){
        // Scans for the marker method's own frame instead of using a fixed index, because the
        // number of frames before it is not fixed.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        //offset values
        int zero = 0;
        int one = 1;

        // If the marker frame is not found, this stays 0 and the offset is never applied, so the
        // first frame is reported.
        int callerIndex = 0;

        for (int i = zero; i <stackTraceElements.length ; i++) {
            StackTraceElement ste = stackTraceElements[i];
            if(ste.getMethodName().equals("defaultLoggingDelegatesLogLocator_0xDEADFACE")){
                //The current calling method is 2 places above in the stack trace so add 2.
                //1 for the caller (log), 1 for the current method
                callerIndex = (i+one+one)+offset;
                break;
            }
        }

        Map<String,String> callSourceMap = new HashMap<>();


        // An index past either end, such as a negative offset larger than the marker's position,
        // yields placeholder texts instead of throwing.
        try
        {
            callSourceMap.put("name",stackTraceElements[callerIndex].getClassName());
            callSourceMap.put("file",stackTraceElements[callerIndex].getFileName());
            callSourceMap.put("function",stackTraceElements[callerIndex].getMethodName());
            callSourceMap.put("line",String.valueOf(stackTraceElements[callerIndex].getLineNumber()));
        } catch (IndexOutOfBoundsException ex)
        {
            callSourceMap.put("name", "Error in getting namespace");
            callSourceMap.put("file", "Error in getting file name");
            callSourceMap.put("function", "Error in getting method name");
            callSourceMap.put("line", "Error in getting line number");
        }

        return callSourceMap;
    }


    /**
     * Helper method to populate context related data.
     */
    private void updateContextProps(Map<String, Object> props) {
        // Callers reach this only after confirming the context delegate is non-null, which the
        // unguarded getHostAppInfo and later calls rely on.
        IContextDelegate contextDelegate = getSandbox().getContextDelegate();

        // Populate Device Information
        props.put("platform", "Android");
        props.put("device", Build.DEVICE);
        props.put("deviceId", Build.ID);
        props.put("osVersion", Build.VERSION.RELEASE);
        // The call site captured by the most recent log call, or the one restored before a
        // deferred replay.
        props.put("callSource", callSourceMap);
        props.put("mobileShellVersion", "4.4.0");

        // Populate device info and network info
        if (ConfigManager.getInstance().getAppContext()!=null) {
            Context context = ConfigManager.getInstance().getAppContext();
            props.put("connection", Utils.getNetworkConnection(context));
            props.put("batteryLevel", Utils.getBatteryPercentage(context));
            props.put("carrier", Utils.getNetworkOperatorName(context));
        }

        if (getSandbox() != null && getSandbox().getSource() != null) {
            props.put("sandboxSource", getSandbox().getSource().toString());
        }

        // Populate Host App Information
        if (contextDelegate.getHostAppInfo() != null) {
            IContextDelegate.HostAppInfo hostAppInfo = contextDelegate.getHostAppInfo();
            props.put("appName", hostAppInfo.appName);
            props.put("appVersion", hostAppInfo.appVersion);
            // Locale and environment are stored as strings, or null when absent, so the map holds
            // plain values.
            props.put("locale", hostAppInfo.locale != null ? hostAppInfo.locale.toString() : null);
        }

        // Populate Realm, Environment, and Widget Information
        if (contextDelegate.getRealmInfo() != null) {
            props.put("realmId", contextDelegate.getRealmInfo().realmId);
        }
        if (contextDelegate.getServerInfo() != null) {
            IContextDelegate.ServerInfo serverInfo = contextDelegate.getServerInfo();
            props.put("environment", serverInfo.environment != null ? serverInfo.environment.toString() : null);
        }
        if (contextDelegate.getWidgetInfo() != null) {
            IContextDelegate.WidgetInfo widgetInfo = contextDelegate.getWidgetInfo();
            props.put("widgetId", widgetInfo.widgetId);
            props.put("widgetVersion", widgetInfo.widgetVersion);
        }
    }
}
