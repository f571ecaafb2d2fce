package com.intuit.logging;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.intuit.logging.config.ILConfiguration;
import com.intuit.logging.config.Levels;
import com.intuit.logging.exception.ILException;
import com.intuit.utilities.components.reliabletransmission.RTException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide logging entry point. init must run before getInstance. Levels, providers and
 * runtime props take effect only after setConfiguration.
 */
public class IntuitLogging implements ILProviderCallback {

    private static volatile IntuitLogging instance = null;
    /**
     * This field is static, so setCallback on any instance replaces the callback that every
     * rejection and provider callback uses.
     */
    private volatile static ILNotify callback = null;
    private List<String> metricsStatsDestinations;
    private boolean isMetricsDispatchEnabled = true;
    private String metricsStatsUrl;
    /**
     * Seconds, as the getter and setter names show. The default 300 is five minutes.
     */
    private int metricsTimerInterval = 300;
    public static volatile Application application;
    private ExecutorService executorService;
    private List<ILProvider> logProviders;
    private boolean isLoggingEnabled;
    private List<LogLevel> activeLevels;
    private ILConfiguration config;
    private CompositeDisposable compositeDisposable;
    private Map<String, Object> runtimeProps;

    private IntuitLogging() {
        compositeDisposable = new CompositeDisposable();
        isLoggingEnabled = true;
        logProviders = new CopyOnWriteArrayList<>();
        runtimeProps = new ConcurrentHashMap<>();
        activeLevels = new CopyOnWriteArrayList<>();
        executorService = createThreadPoolExecutor();
    }

    protected boolean isLoggingEnabled() {
        return isLoggingEnabled;
    }

    /**
     * The queue is bounded at 10000, so threads beyond the 10 core ones are only started once it
     * is full. With 20 threads busy and the queue full, new tasks go to the rejection handler.
     */
    private ThreadPoolExecutor createThreadPoolExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor
                (10, 20,
                        1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(10000), signalRejectionHandler());
        return executor;
    }

    private RejectedExecutionHandler signalRejectionHandler() {
        return new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // A rejected log task is dropped. It is only reported, and only when a callback is
                // set.
                if (callback != null)
                    callback.onError(new RTException("Item cannot be Logged because thread" +
                            " pool queue limit has been exceeded"));
            }
        };
    }

    /**
     * Only the first init creates the instance. Later calls return it and ignore app, and this
     * overload installs the console debug callback.
     */
    public static synchronized IntuitLogging init(Application app) {
        if (instance == null) {
            application = app;
            instance = new IntuitLogging();
            callback = new ILNotifyConsoleDebug();
        }
        return instance;
    }

    /**
     * Here callback is taken as given and may be null. The ILProviderCallback methods below then
     * throw when a provider calls them.
     */
    public static synchronized IntuitLogging init(Application app, ILNotify notify) {
        if (instance == null) {
            application = app;
            instance = new IntuitLogging();
            callback = notify;
        }
        return instance;
    }

    public static IntuitLogging getInstance() throws ILException {
        // application is checked too, because destroy clears it separately from instance.
        if (instance == null || application == null) {
            throw new ILException("IntuitLogging has not been initialized.");
        }
        return instance;
    }

    /**
     * A reference obtained before destroy must not be used again. Its provider list, disposable
     * container and executor are nulled, so later calls on it throw.
     */
    public static void destroy() {
        if (instance != null) {
            instance.logProviders = null;
            instance.compositeDisposable.dispose();
            instance.compositeDisposable = null;
            instance.executorService.shutdown();
            instance.executorService = null;
        }
        application = null;
        instance = null;
        callback = null;
    }

    /**
     * Runtime props set earlier are cleared here and must be set again after reconfiguring.
     */
    public void setConfiguration(ILConfiguration ilConfig) throws ILException {
        if (ilConfig == null) {
            throw new ILException("Configuration cannot be null!");
        }
        try {
            isLoggingEnabled = ilConfig.isLoggingEnabled();
            activeLevels.clear();
            runtimeProps.clear();
            // If this throws, levels and runtime props are already cleared but the old providers
            // and config remain.
            setActiveLevels(ilConfig.getLevels());
            // Remote providers get cancelDispatch before the list is cleared, because afterwards
            // they can no longer be reached from here.
            for (ILProvider provider : logProviders) {
                if (provider instanceof ILRemoteLogProvider) {
                    ((ILRemoteLogProvider) provider).cancelDispatch();
                }
            }
            logProviders.clear();
            List<ILProvider> logProviderList = ILLoggingUtility.getProviders(ilConfig);
            // A configuration with no providers still gets a console provider, so logging never
            // ends up with an empty provider list through this path.
            if (logProviderList == null || logProviderList.size() == 0) {

                logProviderList = getDefaultProvider(ilConfig);

            }
            logProviders.addAll(logProviderList);
            // config is assigned only after every earlier step has succeeded.
            config = ilConfig;
        } catch (ILException exception) {
            // The original ILException message is replaced by this generic one.
            throw new ILException("Configuration could not be initialized");
        }
    }

    public void setIsLoggingEnabled(boolean flag) {
        isLoggingEnabled = flag;
    }

    public ILConfiguration getConfiguration() {
        return config;
    }

    public void setActiveLevels(Levels levels) throws ILException {
        if (levels == null) {
            throw new ILException("Levels cannot be null");
        }
        if (activeLevels.size() > 0) {
            activeLevels.clear();
        }
        // atLevelAndHigher takes precedence. atLevelsOnly is read only when it is null, and null
        // entries in it are skipped.
        LogLevel atLevelAndHigher = levels.getAtLevelAndHigher();
        if (atLevelAndHigher != null) {
            activeLevels.addAll(addActiveLevels(atLevelAndHigher));
        } else {
            for (LogLevel level : levels.getAtLevelsOnly()) {
                if (level != null) {
                    activeLevels.add(level);
                }
            }
        }
    }

    public List<LogLevel> getActiveLevels() {
        return activeLevels;
    }

    /**
     * If the threshold has intLevel N, every LogLevel with intLevel >= N is returned, in enum
     * declaration order.
     */
    private List<LogLevel> addActiveLevels(LogLevel level) throws ILException {
        try {
            List<LogLevel> activeLevels = new ArrayList<>();
            for (LogLevel logLevel : LogLevel.values()) {
                if (logLevel.intLevel() >= level.intLevel()) {
                    activeLevels.add(logLevel);
                }
            }
            return activeLevels;
        } catch (Exception ex) {
            throw new ILException("Not a valid Enum defined in ILConfiguration JSON file");
        }
    }

    /**
     * Adds a property that is merged into the configuration's additional properties on each log call.
     *
     * @param key key for the Map
     * @param value value for the Map
     */
    public void setRuntimeProps(String key, Object value) throws ILException {
        // The backing ConcurrentHashMap would reject nulls anyway. This check turns that into an
        // ILException.
        if (key == null || value == null) {
            throw new ILException("Cannot add null as runtime properties.");
        }
        runtimeProps.put(key, value);
    }

    /**
     * Before setConfiguration, this and the other header, query, component and device setters are
     * dropped with a debug log, not kept for later.
     */
    public void addHeader(@NonNull String key, @NonNull String value) {
        if (config == null) {
            Log.d("LoggingUtility", "No configuration initialized");
            return;
        }
        config.addHeader(key, value);
    }

    public void addHeaders(@NonNull Map<String, String> headers) {
        if (config == null) {
            Log.d("LoggingUtility", "No configuration initialized");
            return;
        }
        config.addHeaders(headers);
    }

    public void addProviderHeader(String providerName, String key, String value) {
        if (config == null) {
            Log.d("LoggingUtility", "No configuration initialized");
            return;
        }
        config.addProviderHeader(providerName, key, value);
    }

    public void addProviderHeaders(String providerName, Map<String, String> headers) {
        if (config == null) {
            Log.d("LoggingUtility", "No configuration initialized");
            return;
        }
        config.addProviderHeaders(providerName, headers);
    }

    public void addQueryParameter(String key, String value) {
        if (config == null) {
            Log.d("LoggingUtility", "No configuration initialized");
            return;
        }
        config.addQueryParameter(key, value);
    }

    public void addProviderQueryParameter(String providerName, String key, String value) {
        if (config == null) {
            Log.d("LoggingUtility", "No configuration initialized");
            return;
        }
        config.addProviderQueryParameter(providerName, key, value);
    }

    public void setComponent(String component) {
        if (config == null) {
            Log.d("LoggingUtility", "No configuration initialized");
            return;
        }
        config.setComponent(component);
    }

    public void setDeviceId(String deviceId) {
        if (config == null) {
            Log.d("LoggingUtility", "No configuration initialized");
            return;
        }
        config.setDeviceId(deviceId);
    }

    /**
     * A provider added here is removed by the next setConfiguration, which rebuilds the list from
     * the configuration.
     */
    public void addProvider(ILProvider provider) {
        if (provider == null) {
            Log.e("Logging", "Logging provider cannot be null.");
            return;
        }
        logProviders.add(provider);
    }

    private List<ILProvider> getDefaultProvider(ILConfiguration ilConfig) {
        List<ILProvider> providers = new ArrayList<>();
        providers.add(new ILConsoleLogProvider("Console", ilConfig));
        return providers;
    }

    public void removeProvider(ILProvider provider) {
        if (provider == null) {
            Log.e("Logging", "Logging provider cannot be null.");
            return;
        }
        logProviders.remove(provider);
    }

    /**
     * Levels are compared by intLevel, so two levels with the same intLevel count as the same
     * level.
     */
    private boolean isLogLevelEnabled(LogLevel level) {
        for (LogLevel activeLevel : activeLevels) {
            if (level.intLevel() == activeLevel.intLevel())
                return true;
        }
        return false;
    }

    public List<ILProvider> getLogProviders() {
        return logProviders;
    }

    /**
     * Hands the message to every provider if its level is active; console providers run
     * on the calling thread, the others on the executor.
     */
    private void logMessage(String tag, String message, LogLevel logLevel, Map<String, Object> additionalProps) {
        if (!isLoggingEnabled) {
            Log.d("Logging", "Logging is disabled, will not log this message");
            return;
        }
        if (logProviders.size() == 0) {
            Log.e("Logging", "Log Providers can't be empty, so add logging providers");
            return;
        }
        if (additionalProps == null) {
            additionalProps = new HashMap<>();
        }
        // Runtime props are copied into the config's own map, so they stay there after this call.
        if (config != null && config.getAdditionalProps() != null && runtimeProps != null) {
            config.getAdditionalProps().putAll(runtimeProps);
        }
        if (isLogLevelEnabled(logLevel)) {
            for (ILProvider provider : logProviders) {
                if (provider != null) {
                    // Every provider gets the same additionalProps map instance.
                    LogRunnable runnable = new LogRunnable(tag, provider, message, null, logLevel, additionalProps);
                    // Console output runs on the caller's thread and so keeps call order. Other
                    // providers run on the pool, where order between messages is not guaranteed.
                    if (provider instanceof ILConsoleLogProvider) {
                        runnable.run();
                        continue;
                    }
                    executorService.execute(runnable);
                }
            }
        }
    }

    /**
     * A null throwable is logged as a plain message. Neither instanceof branch matches null, so it
     * is not logged twice. A Throwable that is neither an Exception nor an Error is not logged at
     * all.
     */
    private void logThrowable(String tag, String message, Throwable throwable, LogLevel logLevel, Map<String, Object> additionalProps) {
        if (!isLoggingEnabled) {
            Log.d("Logging", "Logging is disabled, will not log this message");
            return;
        }
        if (throwable == null)
            logMessage(tag, message, logLevel, additionalProps);
        if (additionalProps == null) {
            additionalProps = new HashMap<>();
        }
        if (config != null && config.getAdditionalProps() != null && runtimeProps != null) {
            config.getAdditionalProps().putAll(runtimeProps);
        }
        if (throwable instanceof Exception)
            logException(tag, message, (Exception) throwable, logLevel, additionalProps);
        else if (throwable instanceof Error)
            logError(tag, message, (Error) throwable, logLevel, additionalProps);
    }

    /**
     * Hands the exception to every provider if its level is active; console providers run
     * on the calling thread, the others on the executor.
     */
    private void logException(String tag, String errorMessage, Exception exception, LogLevel logLevel, Map<String, Object> additionalProps) {
        if (logProviders.size() == 0) {
            Log.e("Logging", "Log Providers can't be empty, so add logging providers");
            return;
        }
        if (isLogLevelEnabled(logLevel)) {
            for (ILProvider provider : logProviders) {
                if (provider != null) {
                    LogRunnable runnable = new LogRunnable(tag, provider, errorMessage, exception, logLevel, additionalProps);
                    if (provider instanceof ILConsoleLogProvider) {
                        runnable.run();
                        continue;
                    }
                    executorService.execute(runnable);
                }

            }
        }
    }

    /**
     * Hands the error to every provider if its level is active; console providers run
     * on the calling thread, the others on the executor.
     */
    private void logError(String tag, String errorMessage, Error error, LogLevel logLevel, Map<String, Object> additionalProps) {
        if (logProviders.size() == 0) {
            Log.e("Logging", "Log Providers can't be empty, so add logging providers");
            return;
        }
        if (isLogLevelEnabled(logLevel)) {
            for (ILProvider provider : logProviders) {
                if (provider != null) {
                    LogRunnable runnable = new LogRunnable(tag, provider, errorMessage, error, logLevel, additionalProps);
                    if (provider instanceof ILConsoleLogProvider) {
                        runnable.run();
                        continue;
                    }
                    executorService.execute(runnable);
                }

            }
        }
    }

    /**
     * {@link LogLevel#DEBUG}  logging NO additional props
     *
     * @param tag     Logger tag
     * @param message Debug Message
     */
    public void debug(String tag, String message) {
        logMessage(tag, message, LogLevel.DEBUG, null);
    }

    /**
     * {@link LogLevel#DEBUG}
     *
     * @param tag             Logger tag
     * @param message         Debug Message
     * @param additionalProps KV pair for inserting additional properties in the logged message
     */
    public void debug(String tag, String message, Map<String, Object> additionalProps) {
        logMessage(tag, message, LogLevel.DEBUG, additionalProps);
    }

    /**
     * {@link LogLevel#DEBUG}
     *
     * @param tag       Logger tag
     * @param message   Debug Message
     * @param throwable Throwable
     */
    public void debug(String tag, String message, Throwable throwable) {
        logThrowable(tag, message, throwable, LogLevel.DEBUG, null);
    }

    /**
     * {@link LogLevel#DEBUG}
     *
     * @param tag             Logger tag
     * @param message         Debug Message
     * @param throwable       Throwable
     * @param additionalProps KV pair for inserting additional properties in the logged message
     */
    public void debug(String tag, String message, Throwable throwable, Map<String, Object> additionalProps) {
        logThrowable(tag, message, throwable, LogLevel.DEBUG, additionalProps);
    }

    /**
     * {@link LogLevel#INFO}
     *
     * @param tag     Logger tag
     * @param message Info Message
     */
    public void info(String tag, String message) {
        logMessage(tag, message, LogLevel.INFO, null);
    }

    /**
     * {@link LogLevel#INFO}
     *
     * @param tag             Logger tag
     * @param message         Info Message
     * @param additionalProps KV pair for inserting additional properties in the logged message
     */
    public void info(String tag, String message, Map<String, Object> additionalProps) {
        logMessage(tag, message, LogLevel.INFO, additionalProps);
    }

    /**
     * {@link LogLevel#INFO}
     *
     * @param tag       Logger tag
     * @param message   Info Message
     * @param throwable Throwable
     */
    public void info(String tag, String message, Throwable throwable) {
        logThrowable(tag, message, throwable, LogLevel.INFO, null);
    }

    /**
     * {@link LogLevel#INFO}
     *
     * @param tag             Logger tag
     * @param message         Info Message
     * @param throwable       Throwable
     * @param additionalProps KV pair for inserting additional properties in the logged message
     */
    public void info(String tag, String message, Throwable throwable, Map<String, Object> additionalProps) {
        logThrowable(tag, message, throwable, LogLevel.INFO, additionalProps);
    }

    /**
     * {@link LogLevel#WARN}
     *
     * @param tag     Logger tag
     * @param message Warning Message
     */
    public void warn(String tag, String message) {
        logMessage(tag, message, LogLevel.WARN, null);
    }

    /**
     * {@link LogLevel#WARN}
     *
     * @param tag             Logger tag
     * @param message         Warn Message
     * @param addtionalProps KV pair for inserting additional properties in the logged message
     */
    public void warn(String tag, String message, Map<String, Object> addtionalProps) {
        logMessage(tag, message, LogLevel.WARN, addtionalProps);
    }

    /**
     * {@link LogLevel#WARN}
     *
     * @param tag       Logger tag
     * @param message   Warn  Message
     * @param throwable Throwable
     */
    public void warn(String tag, String message, Throwable throwable) {
        logThrowable(tag, message, throwable, LogLevel.WARN, null);
    }

    /**
     * {@link LogLevel#WARN}
     *
     * @param tag             Logger tag
     * @param message         Warn Message
     * @param throwable       Throwable
     * @param additionalProps KV pair for inserting additional properties in the logged message
     */
    public void warn(String tag, String message, Throwable throwable, Map<String, Object> additionalProps) {
        logThrowable(tag, message, throwable, LogLevel.WARN, additionalProps);
    }

    /**
     * {@link LogLevel#ERROR}
     *
     * @param tag     Logger tag
     * @param message Error Message
     */
    public void error(String tag, String message) {
        logMessage(tag, message, LogLevel.ERROR, null);
    }

    /**
     * {@link LogLevel#ERROR}
     *
     * @param tag             Logger tag
     * @param message         Error Message
     * @param additionalProps KV pair for inserting additional properties in the logged message
     */
    public void error(String tag, String message, Map<String, Object> additionalProps) {
        logMessage(tag, message, LogLevel.ERROR, additionalProps);
    }

    /**
     * {@link LogLevel#ERROR}
     *
     * @param tag       Logger tag
     * @param message   Error  Message
     * @param throwable Throwable
     */
    public void error(String tag, String message, Throwable throwable) {
        logThrowable(tag, message, throwable, LogLevel.ERROR, null);
    }

    /**
     * {@link LogLevel#ERROR}
     *
     * @param tag             Logger tag
     * @param message         Error Message
     * @param throwable       Throwable
     * @param additionalProps KV pair for inserting additional properties in the logged message
     */
    public void error(String tag, String message, Throwable throwable, Map<String, Object> additionalProps) {
        logThrowable(tag, message, throwable, LogLevel.ERROR, additionalProps);
    }

    /**
     * {@link LogLevel#FATAL}
     *
     * @param tag     Logger tag
     * @param message Fatal Message
     */
    public void fatal(String tag, String message) {
        logMessage(tag, message, LogLevel.FATAL, null);
    }

    /**
     * {@link LogLevel#FATAL}
     *
     * @param tag             Logger tag
     * @param message         Fatal Message
     * @param additionalProps KV pair for inserting additional properties in the logged message
     */
    public void fatal(String tag, String message, Map<String, Object> additionalProps) {
        logMessage(tag, message, LogLevel.FATAL, additionalProps);
    }

    /**
     * {@link LogLevel#FATAL}
     *
     * @param tag       Logger tag
     * @param message   Fatal  Message
     * @param throwable Throwable
     */
    public void fatal(String tag, String message, Throwable throwable) {
        logThrowable(tag, message, throwable, LogLevel.FATAL, null);
    }

    /**
     * {@link LogLevel#FATAL}
     *
     * @param tag             Logger tag
     * @param message         Fatal Message
     * @param throwable       Throwable
     * @param additionalProps KV pair for inserting additional properties in the logged message
     */
    public void fatal(String tag, String message, Throwable throwable, Map<String, Object> additionalProps) {
        logThrowable(tag, message, throwable, LogLevel.FATAL, additionalProps);
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }

    @Override
    public void onError(Throwable errorData) {
        callback.onError(errorData);
    }

    @Override
    public Map<String, String> onPrepareNetworkRequest(Map<String, String> headers) {
        return callback.onPrepareNetworkRequest(headers);
    }

    public ILNotify getCallback() {
        return callback;
    }

    public void setCallback(ILNotify callback) {
        IntuitLogging.callback = callback;
    }

    public int getMetricsMonitorReportingIntervalSecs() {
        return metricsTimerInterval;
    }

    /**
     * This value is only stored and logged here.
     */
    public void setMetricsMonitorReportingIntervalSecs(int metricsTimerInterval) {
        this.metricsTimerInterval = metricsTimerInterval;
        Log.i("ReliableTransmission", " IntuitLogging setMetricsMonitorReportingIntervalSecs " + metricsTimerInterval);
    }

    public boolean isMetricsMonitorEnabled() {
        return isMetricsDispatchEnabled;
    }

    public void setMetricsMonitorEnabled(boolean isMetricsDispatchEnabled) {
        this.isMetricsDispatchEnabled = isMetricsDispatchEnabled;
    }

    public void setMetricsStatsUrl(String metricsStatsUrl) {
        this.metricsStatsUrl = metricsStatsUrl;
        Log.i("ReliableTransmission", " IntuitLogging setMetricsStatsUrl " + metricsStatsUrl);
    }

    public String getMetricsStatsUrl() {
        return metricsStatsUrl;
    }

    public List<String> getMetricsStatsDestinations() {
        return metricsStatsDestinations;
    }

    public void setMetricsStatsDestinations(List<String> metricsStatsDestinations) {
        this.metricsStatsDestinations = metricsStatsDestinations;
    }

    public void setConfigurationFromJson(Context context, String configFile,
                                         OnSetConfigurationListener listener) {
        // The listener is called on the main thread. A null configuration is not forwarded, and a
        // failure reaches the listener as the throwable's string form.
        Observable<ILConfiguration> observable = ILConfiguration.getInstance().configurationFromJsonUsingObservable(context, configFile);
        // The subscription is kept in compositeDisposable, which must still be set, so this must
        // not be called after destroy.
        compositeDisposable.add(
                (Disposable) observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<ILConfiguration>() {
                            @Override
                            public void onNext(ILConfiguration value) {
                                if (value != null) {
                                    listener.onSuccess(value);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onFailure(e.fillInStackTrace().toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }
}
