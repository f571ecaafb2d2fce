package com.intuit.uxfabric.logging;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.AbstractLoggingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;
import com.intuit.appshellwidgetinterface.sandbox.SandboxSource;
import com.intuit.appshellwidgetinterface.utils.BaseMetricUtils;
import com.intuit.intuitappshelllib.AssetManager;
import com.intuit.intuitappshelllib.Logger;
import com.intuit.intuitappshelllib.MetricUtils;
import com.intuit.intuitappshelllib.config.ConfigManager;
import com.intuit.intuitappshelllib.config.EnvironmentType;
import com.intuit.intuitappshelllib.util.Utils;
import com.intuit.logging.IntuitLogging;
import com.intuit.logging.OnSetConfigurationListener;
import com.intuit.logging.config.ILConfiguration;
import com.intuit.logging.exception.ILException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

import timber.log.Timber;

/**
 * Logging Interface delegate property getter implementation.
 */
public class DefaultLoggingDelegate extends AbstractLoggingDelegate {
    static final String TAG = "DefaultLoggingDelegate";

    enum LoggingStatus {
        INITIALIZING,
        INITIALIZED,
        NOT_INITIALIZED
    }

    /**
     * Text of the single info message written by flush().
     */
    static final String FLUSH_LOG = "Nothing to flush in Default Delegate.";
    @Nullable
    private String jsonConfig = null;
    /**
     * Static, so it is shared by every instance. Entries survive clearLoggingInstance and are
     * replayed by whichever instance next initializes successfully.
     */
    static final ConcurrentLinkedQueue<CachedLog> cachedLogs = new ConcurrentLinkedQueue<>();
    /**
     * Static, so the first instance that initializes applies its own jsonConfig, and later
     * instances reuse that logger.
     */
    private static IntuitLogging logger;
    static LoggingStatus loggerStatus = LoggingStatus.NOT_INITIALIZED;


    private Map<String, String> callSourceMap;

    private static final String OIL_PROPS_DESTINATION_KEY = "oilProps.destination";
    private static final String DEFAULT_OIL_API_VERSION = "v2";
    private static String oilVersion = DEFAULT_OIL_API_VERSION;


    public DefaultLoggingDelegate() {
        this.jsonConfig = null;
    }

    /**
     * Creates a DefaultLoggingDelegate with an \a ISandbox. If the passed @ISandbox is non-null, its `contextDelegate`
     * will be used for additional information added to log messages.
     *
     * @param sandbox The @ISandbox this delegate will use for additional information added to log messages.
     * @param config  The JSON string for the @ILConfiguration.
     */
    public DefaultLoggingDelegate(@Nullable final ISandbox sandbox, final String config) {
        this(config);
        setSandbox(sandbox);
    }

    public DefaultLoggingDelegate(final @Nullable String config) {
        this.jsonConfig = config;
        // A null config is replaced by the environment's bundled asset. If that also yields null,
        // initialization never starts.
        if (jsonConfig == null) {
            this.jsonConfig = getLoggingConfig(ConfigManager.getInstance().getAppEnvironment());
            Logger.logInfo(TAG, " jsonConfig: " + config);
        }
    }

    /**
     * Logs the given message with the given log level and the additional information.
     *
     * @param logLevel            The log level to send the message at.
     * @param logMessage          The contents of the message to log.
     * @param additionalInfo      Additional information to include in the log message.
     */
    @Override
    public void log(@NonNull LogLevelType logLevel, @NonNull final String logMessage, @Nullable final Map<String, Object> additionalInfo) {
        log(logLevel, logMessage, additionalInfo, true);
    }

    /**
     * Logs the given message with the given log level and the additional information.
     *
     * @param logLevel            The log level to send the message at.
     * @param logMessage          The contents of the message to log.
     * @param additionalInfo      Additional information to include in the log message.
     * @param shouldInjectContextDelegateInfo Whether to add the context delegate's information.
     */
    public void log(@NonNull LogLevelType logLevel, @NonNull final String logMessage,
                    @Nullable Map<String, Object> additionalInfo, boolean shouldInjectContextDelegateInfo) {
        if (additionalInfo == null) {
            additionalInfo = new HashMap<>();
        }
        // Stored in a field because updateBuildContextProps reads it later. It is replaced on
        // every call and reset during replay.
        callSourceMap = Utils.getLineAndMethod(1);

        if (loggerStatus == LoggingStatus.INITIALIZED) {
            logMessage(logLevel, logMessage, additionalInfo, shouldInjectContextDelegateInfo);
        } else {
            // When there is no sandbox, cached logs are attributed to the app.
            SandboxSource sandboxSource = SandboxSource.APP;// Default is treated as App Source.
            if (getSandbox() != null && sandboxSource != null) {
                sandboxSource = getSandbox().getSource();
            }

            // The additional info is copied, so changes the caller makes after this call do not
            // alter the queued entry.
            final CachedLog newLog = new CachedLog(logLevel, logMessage, new HashMap(additionalInfo), shouldInjectContextDelegateInfo,
                    System.currentTimeMillis(), callSourceMap, sandboxSource);
            cachedLogs.add(newLog);

            // Initialization is retried on every cached log unless one is already in progress. If
            // initializeIntuitLogging returns early, for example when jsonConfig is null, logs
            // keep accumulating and nothing is sent.
            if (loggerStatus != LoggingStatus.INITIALIZING) {
                initializeIntuitLogging();
            }
        }
    }

    void logMessage(@NonNull LogLevelType logLevel, @NonNull final String logMessage,
                    @NonNull final Map<String, Object> additionalInfo, final boolean shouldInjectContextDelegateInfo) {
        this.getContextDelegateAdditionalInfoData(additionalInfo, new ICompletionCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> successValue) {
                Logger.logInfo(TAG, " log success: ");


                final ConcurrentMap<String, Object> logProperties = new ConcurrentHashMap<>();
                if (successValue != null) {
                    logProperties.putAll(successValue);
                }

                // Destinations are attached only for the "v2" OIL API. With other versions the
                // message goes out without oilProps.destination, and the metrics destinations are
                // left unchanged.
                if (oilVersion.equals(DEFAULT_OIL_API_VERSION)) {
                    final ArrayList logDestinations = getLogDestinations(getSandbox() != null ? getSandbox().getSource() : SandboxSource.APP, logProperties);
                    // putIfAbsent keeps a destination list already placed by flushCachedLogs or
                    // supplied by the caller.
                    logProperties.putIfAbsent(OIL_PROPS_DESTINATION_KEY, logDestinations);

                    // Metrics always include the shell destination, even when it is not among the
                    // log destinations.
                    final List<String> metricsDestinations = new ArrayList<>(logDestinations);
                    if (!metricsDestinations.contains("Intuit.app.shell.mobile.android")) {
                        metricsDestinations.add("Intuit.app.shell.mobile.android");
                    }
                    logger.setMetricsStatsDestinations(metricsDestinations);
                }
                switch (logLevel) {
                    case info:
                        logger.info("IntuitAndroidShell", logMessage, logProperties);
                        break;
                    case debug:
                        logger.debug("IntuitAndroidShell", logMessage, logProperties);
                        break;
                    case warn:
                        logger.warn("IntuitAndroidShell", logMessage, logProperties);
                        break;
                    case error:
                        logger.error("IntuitAndroidShell", logMessage, logProperties);
                        break;
                    case fatal:
                        logger.fatal("IntuitAndroidShell", logMessage, logProperties);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(AppShellError err) {
                Logger.logError(TAG, " " + logMessage + " failed reason: " + err);
            }

        }, shouldInjectContextDelegateInfo);

    }

    /**
     * Adds a sub-set of properties from the \a additionalInfo passed in via a \a success callback.
     *
     * @param additionalInfo      The properties to add as additional information to a log.
     * @param callback            Return a Map of properties specific to a log message based on the \a contextDelegate
     * @param shouldInjectContextDelegateInfo Whether to add the context delegate's information.
     */
    @VisibleForTesting
    void getContextDelegateAdditionalInfoData(@Nullable final Map<String, Object> additionalInfo,
                                              @NonNull final ICompletionCallback<Map<String, Object>> callback,
                                              boolean shouldInjectContextDelegateInfo) {
        try {
            final IContextDelegate contextDelegate = getSandbox() != null ? getSandbox().getContextDelegate() : null;

            // ConcurrentHashMap rejects null keys and values, so such entries are skipped.
            final ConcurrentMap<String, Object> mutableAdditionalInfo = new ConcurrentHashMap<>();
            if (additionalInfo != null) {
                for (Map.Entry<String, Object> entry : additionalInfo.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        mutableAdditionalInfo.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            // putIfAbsent keeps a timestamp set by flushCachedLogs or by the caller.
            mutableAdditionalInfo.putIfAbsent("logTimestamp", System.currentTimeMillis());


            final HashMap<String, Object> contextProperties = new HashMap<>();

            updateBuildContextProps(contextProperties);
            if (contextDelegate != null && shouldInjectContextDelegateInfo) {

                updateContextProps(contextProperties);
                mutableAdditionalInfo.put("context", contextProperties);

                contextDelegate.getAdditionalContextInfo(new ICompletionCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> success) {
                        if (success != null) {
                            Logger.logInfo(TAG, " getAdditionalContextInfo success: ");
                            if (success.size() > 0) {
                                mutableAdditionalInfo.put("appContext", success);
                            }
                        }

                        callback.onSuccess(mutableAdditionalInfo);
                    }

                    @Override
                    public void onFailure(AppShellError error) {
                        // A failed context lookup still reports success, so the message is logged
                        // with only the build context and without appContext.
                        callback.onSuccess(mutableAdditionalInfo);
                        Logger.logError(TAG, " getAdditionalInfoForLogMessage Failure: ");
                    }
                });
            } else {
                // Only the build context information is added.
                mutableAdditionalInfo.put("context", contextProperties);
                callback.onSuccess(mutableAdditionalInfo);
            }
        } catch (Exception e) {
            Logger.logError(TAG, " getContextDelegateAdditionalInfoData Failure: " + e.fillInStackTrace());
        }
    }

    /**
     * Logs a Collection of Throwable objects, each with the given log level and the additional information.
     *
     * @param logLevel            The log level to send the message at.
     * @param throwables          Array of caught Exception objects.
     * @param additionalInfo      Additional information to include in the log message.
     */
    @Override
    public void logMultipleThrowables(@NonNull LogLevelType logLevel,
                                      @Nullable final List<Throwable> throwables,
                                      @Nullable Map<String, Object> additionalInfo) {
        if (throwables != null && !throwables.isEmpty()) {
            // Only each throwable's message is logged, not its stack trace, and null entries are
            // skipped.
            for (final Throwable throwable : throwables) {
                if (throwable != null) {
                    log(logLevel, throwable.getMessage(), additionalInfo);
                }
            }
        }
    }

    /**
     * Flush all remaining logs through the logger.
     */
    @Override
    public void flush() {
        // Writes a fixed message only; the cached log queue is not drained here.
        if (logger != null) {
            logger.info(TAG, FLUSH_LOG);
        }
    }

    /**
     * Resets the shared static logger and status for all instances. Queued logs are kept and the
     * next log() initializes again.
     */
    public void clearLoggingInstance() {
        IntuitLogging.destroy();
        logger = null;
        loggerStatus = LoggingStatus.NOT_INITIALIZED;
        Logger.logInfo(TAG, " clear LoggingInstance");
    }


    /**
     * Clears or resets DefaultLoggingDelegate.
     */
    @Override
    public void clear() {
        Timber.i("Clearing %s", TAG);
        clearLoggingInstance();
    }

    /**
     * Retrieves configuration file to be used.
     *
     * @param environmentType The shell environment type
     * @return Name of the json configuration file
     */
    @VisibleForTesting
    String getConfigFileName(@Nullable final EnvironmentType environmentType) {
        String configFile = null;

        // A null environment, or one without a case below, gives null and therefore no logging
        // config.
        if (environmentType == null) {
            return null;
        }

        switch (environmentType) {
            case QA:
                configFile = "test/shell_logging_config_qa.json";
                break;
            case E2E:
                configFile = "test/shell_logging_config_e2e.json";
                break;
            case PERF:
                configFile = "test/shell_logging_config_perf.json";
                break;
            case PROD:
                configFile = "shell_logging_config_prod.json";
                break;
            default:
                break;
        }
        Logger.logInfo(TAG, "environmentType: " + environmentType + " configFile: "
                + configFile);

        return configFile;
    }

    /**
     * Retrieves logging configuration file to be used.
     *
     * @param environmentType The shell environment type
     * @return Json content string
     */
    @Nullable
    @VisibleForTesting
    String getLoggingConfig(@Nullable final EnvironmentType environmentType) {

        // Any failure while loading the asset is swallowed, and null is returned.
        String configFile;
        String jsonConfig = null;
        try {
            configFile = getConfigFileName(environmentType);

            if (configFile != null) {
                jsonConfig = Utils.loadJSONFromAsset(ConfigManager.getInstance().getAppContext(), configFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return jsonConfig;

    }

    /**
     * Initializes Splunk Logging.
     *
     */
    @VisibleForTesting
    void initializeIntuitLogging() {
        if (jsonConfig == null) {
            Logger.logError(TAG, "jsonConfig is null");
            return;
        }
        if(ConfigManager.getInstance().getApplication() == null) {
            Logger.logError(TAG, " ConfigManager getInstance getApplication is null");
            return;
        }

        MetricUtils.INSTANCE.startPerformanceTimer(
                BaseMetricUtils.INSTANCE.createEvent("LoggingSplunkInitialize", TAG));

        // An existing logger is reused. After a failed configuration the logger stays set while
        // the status returns to NOT_INITIALIZED, so a retry only reapplies the configuration.
        loggerStatus = LoggingStatus.INITIALIZING;
        if (logger == null) {
            logger = IntuitLogging.init(ConfigManager.getInstance().getApplication(), new ShellILNotify());
            Logger.logInfo(TAG, "Initializing IntuitLogging");
        }

        logger.setConfigurationFromJson(ConfigManager.INSTANCE.getAppContext(), jsonConfig, new OnSetConfigurationListener() {
            @Override
            public void onSuccess(ILConfiguration configuration) {
                try {
                    logger.setConfiguration(configuration);
                    // oilVersion is set before the cached logs are replayed, so they use the
                    // configured API version.
                    oilVersion = configuration.getOilVersion() == null ? DEFAULT_OIL_API_VERSION : configuration.getOilVersion();
                    // The config's appId becomes the app alias only when none has been registered.
                    // This is done before the replay so cached logs get the app destination.
                    if (TextUtils.isEmpty(AssetManager.INSTANCE.getAppAssetAlias())) {
                        AssetManager.INSTANCE.setAppAssetAlias(configuration.getAppId());
                    }

                    // Cached logs are replayed before the status becomes INITIALIZED. Calls to
                    // log() made during the replay still see INITIALIZING and are queued, and the
                    // loop below keeps polling until the queue is empty, so they go out in order
                    // after the older entries.
                    flushCachedLogs();

                    loggerStatus = LoggingStatus.INITIALIZED;
                    // Logs queued between the end of the replay and the status change are sent now.
                    flushCachedLogs();
                    Logger.logInfo(TAG, "Successfully set the configuration for IntuitLogging. Logger is now initialized");
                    MetricUtils.INSTANCE.endPerformanceTimer(
                            BaseMetricUtils.INSTANCE.createEvent("LoggingSplunkInitialize", TAG),
                            new HashMap(), getSandbox());

                } catch (ILException e) {
                    // Cached logs not yet replayed stay queued. The next log() call retries
                    // initialization.
                    loggerStatus = LoggingStatus.NOT_INITIALIZED;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Logger.logError(TAG, "Unable to setConfigurationFromJson");
                loggerStatus = LoggingStatus.NOT_INITIALIZED;
            }
        });
    }

    /**
     * Registers the given asset alias for the host app's assets. This asset alias to be used to identify this host app's logs when
     * sent to a log destination.
     *
     * @param assetAlias The alias to use for the host app's assets.
     */
    @Override
    public void registerAppDestinationAlias(@Nullable final String assetAlias) {
        AssetManager.INSTANCE.setAppAssetAlias(assetAlias);
    }

    /**
     * Unregister an asset alias for the host app's assets.
     */
    @Override
    public void unregisterAppDestinationAlias() {
        AssetManager.INSTANCE.setAppAssetAlias(null);
    }

    /**
     * Registers a provided asset alias for the given widget.
     *
     * @param widgetId   The ID of the widget to register the alias to.
     * @param assetAlias The alias to use for this widget's assets.
     */
    @Override
    @MainThread
    public void registerWidgetDestinationAlias(@NonNull final String widgetId, @Nullable final String assetAlias) {
        AssetManager.INSTANCE.getWidgetAssetAliasMap().put(widgetId, assetAlias);
    }

    /**
     * Unregisters an asset alias for the given widget
     *
     * @param widgetId The ID of the widget to register the alias to.
     */
    @Override
    @MainThread
    public void unregisterWidgetDestinationAlias(@NonNull final String widgetId) {
        AssetManager.INSTANCE.getWidgetAssetAliasMap().remove(widgetId);
    }

    /**
     * Retrieves a set of asset aliases associated with the current active sandbox. This includes
     * an aliases associated with the host app and any widgets in use.
     *
     * @return Set of assets aliases
     */
    @NonNull
    private Set<String> getDestinationAliases(@NonNull final SandboxSource sandboxSource) {
        final Set<String> aliases = new HashSet<>();

        // The guard checks the sandbox's own source, but the switch uses the source passed in,
        // which for cached logs is the source captured at log time.
        if (getSandbox() != null && getSandbox().getSource() == null) {
            return aliases;
        }

        switch (sandboxSource) {
            case APP:
                aliases.add(AssetManager.INSTANCE.getAppAssetAlias());
                break;
            case WIDGET:
                aliases.add(AssetManager.INSTANCE.getAppAssetAlias());

                final IContextDelegate contextDelegate = getSandbox() != null ? getSandbox().getContextDelegate() : null;
                if (contextDelegate != null && contextDelegate.getWidgetInfo() != null) {
                    if (!TextUtils.isEmpty(contextDelegate.getWidgetInfo().widgetId)) {
                        final String widgetId = contextDelegate.getWidgetInfo().widgetId;
                        aliases.add(AssetManager.INSTANCE.getWidgetAssetAliasMap().get(widgetId));
                    }
                }
                break;
            case SHELL:
                aliases.add("Intuit.app.shell.mobile.android");
                aliases.add(AssetManager.INSTANCE.getAppAssetAlias());
                break;
            default:
                break;
        }

        // Unregistered aliases come back as null, for example a widget with no map entry. They are
        // removed so the destinations contain only real aliases.
        aliases.remove(null);
        return aliases;
    }

    @VisibleForTesting
    void setIntuitLogging(IntuitLogging intuitLogging) {
        // Marks the logger INITIALIZED without applying a configuration. Queued logs are not
        // replayed.
        logger = intuitLogging;
        loggerStatus = LoggingStatus.INITIALIZED;
    }

    private void flushCachedLogs() {
        Logger.logInfo(TAG, "Flushing cached logs");
        while (!cachedLogs.isEmpty()) {
            final CachedLog cachedLog = cachedLogs.poll();
            if (cachedLog != null) {
                // Restores the call source captured when the log was cached, because
                // updateBuildContextProps reads the callSourceMap field rather than a parameter.
                callSourceMap = cachedLog.getCallSourceMap();
                final Map<String, Object> additionalInfo = cachedLog.getAdditionalInfo();
                // Overwrites the timestamp with the time the log was cached. putIfAbsent in
                // getContextDelegateAdditionalInfoData then keeps it instead of the replay time.
                additionalInfo.put("logTimestamp", cachedLog.getLogTimestamp());
                // Destinations are computed from the sandbox source stored with the cached log.
                // logMessage uses putIfAbsent, so this list wins over one computed from the
                // current sandbox.
                additionalInfo.put(OIL_PROPS_DESTINATION_KEY, getLogDestinations(cachedLog.getSandboxSource(), additionalInfo));
                logMessage(cachedLog.getLogLevel(), cachedLog.getLogMessage(), additionalInfo, cachedLog.getShouldInjectContextDelegateInfo());
            }
        }
    }

    /**
     * Called only after the caller has checked that the context delegate is non-null. Absent
     * locale or environment values are stored as null.
     */
    private void updateContextProps(Map<String, Object> contextProperties) {
        final IContextDelegate contextDelegate = getSandbox().getContextDelegate();
        if (contextDelegate.getHostAppInfo() != null) {
            final IContextDelegate.HostAppInfo hostAppInfo = contextDelegate.getHostAppInfo();
            contextProperties.put("appName", hostAppInfo.appName);
            contextProperties.put("appVersion", hostAppInfo.appVersion);
            contextProperties.put("locale", hostAppInfo.locale != null ? hostAppInfo.locale.toString() : null);
        }

        if (contextDelegate.getRealmInfo() != null) {
            contextProperties.put("realmId", contextDelegate.getRealmInfo().realmId);
        }

        if (contextDelegate.getServerInfo() != null) {
            final IContextDelegate.ServerInfo serverInfo = contextDelegate.getServerInfo();
            contextProperties.put("environment", serverInfo.environment != null ? serverInfo.environment.toString() : null);
        }

        if (contextDelegate.getWidgetInfo() != null) {
            final IContextDelegate.WidgetInfo widgetInfo = contextDelegate.getWidgetInfo();
            contextProperties.put("widgetId", widgetInfo.widgetId);
            contextProperties.put("widgetVersion", widgetInfo.widgetVersion);
        }
    }

    private void updateBuildContextProps(final Map<String, Object> contextProperties) {
        contextProperties.put("platform", "Android");
        contextProperties.put("device", Build.DEVICE);
        contextProperties.put("deviceId", Build.ID);
        contextProperties.put("osVersion", Build.VERSION.RELEASE);
        // Holds the call source of the most recent log() call, or the cached one during replay.
        contextProperties.put("callSource", callSourceMap);
        contextProperties.put("mobileShellVersion", "0.1.6");

        // Network, battery and carrier details are added only when an app context is available.
        if (ConfigManager.getInstance().getAppContext() != null) {
            final Context context = ConfigManager.getInstance().getAppContext();
            contextProperties.put("connection", Utils.getNetworkConnection(context));
            contextProperties.put("batteryLevel", Utils.getBatteryPercentage(context));
            contextProperties.put("carrier", Utils.getNetworkOperatorName(context));
        }

        if (getSandbox() != null && getSandbox().getSource() != null) {
            contextProperties.put("sandboxSource", getSandbox().getSource().toString());
        }
    }

    private ArrayList<String> getLogDestinations(@NonNull final SandboxSource sandboxSource, @NonNull final Map<String, Object> additionalInfo) {
        final Set<String> destinations = getDestinationAliases(sandboxSource);

        if (Objects.equals(additionalInfo.get("eventType"), "METRICS")) {
            destinations.add("Intuit.app.shell.mobile.android");
        }

        // The key is removed, so it is not sent as a log property. This mutates the passed map,
        // and a value that is not a List is dropped as well. Entries that are not Strings are
        // skipped.
        if (additionalInfo.containsKey("additionalLogDestinations")) {
            final Object destinationInfo = additionalInfo.remove("additionalLogDestinations");
            if (destinationInfo instanceof List) {
                final List<?> additionalDestinations = (List<?>) destinationInfo;
                for (Object destination : additionalDestinations) {
                    if (destination instanceof String) {
                        destinations.add((String) destination);
                    }
                }
            }
        }

        // Built from a HashSet, so duplicates are removed and the order is not defined.
        return new ArrayList<String>(destinations);
    }

}
