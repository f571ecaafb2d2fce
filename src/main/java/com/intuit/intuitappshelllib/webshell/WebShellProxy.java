/*
 * Drives one web shell page inside a HydratedWebView and carries traffic between that page and the
 * native sandbox. load puts the shell URL, with context query parameters added, into the WebView,
 * whose page callbacks come back here. When the page finishes, the JavaScript bridge scripts are
 * injected, and a later "loaded" shell event, arriving through the Bridge and the webShellEvent
 * handler, resolves the pending load callback; a countdown timer fails that callback if no shell
 * event arrives. Messages from the page are dispatched by category to IJSMessageHandler instances,
 * while widget load, preload, unload and publish calls are sent to the page as JavaScript. The
 * load callback, the timer, the loaded flags and the current widget fields are shared across these
 * paths, so load comes before widget calls and every load failure goes through one error handler.
 */
package com.intuit.intuitappshelllib.webshell;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.VisibleForTesting;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.gson.Gson;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback;
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;
import com.intuit.appshellwidgetinterface.widget.IWidget;
import com.intuit.appshellwidgetinterface.widget.WidgetElement;
import com.intuit.appshellwidgetinterface.widget.WidgetLoadInitialProperties;
import com.intuit.intuitappshelllib.AppShell;
import com.intuit.intuitappshelllib.AppShellErrorCodes;
import com.intuit.intuitappshelllib.Enum.Feature;
import com.intuit.intuitappshelllib.Logger;
import com.intuit.intuitappshelllib.MetricUtils;
import com.intuit.intuitappshelllib.R;
import com.intuit.intuitappshelllib.WebApp.IWebConfig;
import com.intuit.intuitappshelllib.WebApp.WebAppConfig;
import com.intuit.intuitappshelllib.bridge.Bridge;
import com.intuit.intuitappshelllib.bridge.IBridgeResponder;
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler;
import com.intuit.intuitappshelllib.bridge.IPromiseCallback;
import com.intuit.intuitappshelllib.bridge.MessageCategory;
import com.intuit.intuitappshelllib.bridge.WebPromiseHelper;
import com.intuit.intuitappshelllib.bridge.handlers.ActionMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.AnalyticsMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.ContextMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.DataMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.ExtensionActionMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.HelpMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.IJSMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.LocalPubSubMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.LoggingMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.PerformanceMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.PromiseMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.UIMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.WebShellEventMessageHandler;
import com.intuit.intuitappshelllib.bridge.handlers.WidgetEventMessageHandler;
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage;
import com.intuit.intuitappshelllib.config.ConfigManager;
import com.intuit.intuitappshelllib.hydration.HydratedWebView;
import com.intuit.intuitappshelllib.hydration.ShellWebView;
import com.intuit.intuitappshelllib.hydration.WebSession;
import com.intuit.intuitappshelllib.hydration.WebShellConfig;
import com.intuit.intuitappshelllib.perfmon.PerfEventName;
import com.intuit.intuitappshelllib.plugin.EventData;
import com.intuit.intuitappshelllib.plugin.PluginConfig;
import com.intuit.intuitappshelllib.util.ErrorHandler;
import com.intuit.intuitappshelllib.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the WebView event listener, as the bridge's responder for incoming messages and as the
 * widget element action delegate, so every page event and bridge message for this shell passes
 * through one instance.
 */
public class WebShellProxy implements WidgetElement.WidgetElementActionDelegate, IBridgeResponder, ShellWebView.ShellWebViewEventListener {
    private static final String TAG = "WebShellProxy";

    /**
     * Keyed by MessageCategory.value. handleMessage looks up the handler with the category parsed
     * from each message, and registerMessageHandler replaces any entry under the same key.
     */
    private final Map<String, IJSMessageHandler> mMessageHandlers = new HashMap<>();

    private final WebSession mWebSession;

    private final HydratedWebView mWebView;
    /**
     * Non-null only while a load is being watched. The start method creates a timer only when none
     * exists, and cancel sets the field back to null so a later load can start a fresh one.
     */
    private WebShellTimer mWebShellTimer;
    /**
     * Holds the web config and hydration names from MetricUtils; loadWebShell reads its WebShell
     * and Hydration entries to build the performance timer key.
     */
    private Map<String, String> infoMap = new HashMap<>();

    /**
     * Defaults to qbo and is replaced only when the session's web config is a WebShellConfig. It
     * chooses between the awaited and the fire-and-forget widget load paths, and it gates preload
     * and plugin overrides.
     */
    private WebShellType mWebShellType = WebShellType.qbo;

    private boolean mShellLoaded = false; // has loaded and called setupBridge
    /**
     * Set once a widget load succeeds. When the shell sends another loaded event while this is
     * true, the saved widget is loaded again instead of the load callback being resolved.
     */
    private boolean mIsWidgetLoaded = false;
    /**
     * Pending result of load. It is resolved at most once, by webShellLoaded on success or by
     * handleWebShellError on failure, and both clear it so later errors go to ErrorHandler
     * instead.
     */
    private ICompletionCallback mWebShellCallback = null;
    /**
     * Widget id and version of the current widget, attached to navigation requests and logs; null
     * before any widget load and after unloadWidget succeeds.
     */
    private Map<String, Object> mWidgetContext = null;

    /**
     * Kept together with mLoadedWidget so the shell's loaded event can repeat loadWidget with the
     * same inputs.
     */
    private WidgetLoadInitialProperties mInitialProps = null;
    private IWidget mLoadedWidget = null;

    /**
     * Replaceable through setSandbox. Every log, action and handler dispatch reads the current
     * value, so replacing it redirects all later traffic.
     */
    private ISandbox mSandbox;
    /**
     * Starts as the URL given to load with context query parameters added, and is replaced by a
     * redirect target seen in onPageStarted while the bridge is not yet ready.
     */
    private String mShellUrl;
    private Bridge mBridge;

    @VisibleForTesting
    protected Boolean isShellLoaded() {
        return mShellLoaded;
    }

    @VisibleForTesting
    public String getShellUrl() {
        return mShellUrl;
    }

    @VisibleForTesting
    public WebShellTimer getWebShellTimer() {
        return mWebShellTimer;
    }

    /**
     * Handlers are registered before the bridge exists, and the bridge is created only after
     * mWebView is set because Bridge is built around that view. The UI handler and the shell event
     * delegate both hold references back to this proxy.
     */
    public WebShellProxy(WebSession session, ISandbox sandbox, HydratedWebView webView) {
        mWebSession = session;
        IWebConfig webConfig = mWebSession.getConfig().getWebConfig();
        if (webConfig instanceof WebShellConfig) {
            mWebShellType = ((WebShellConfig)webConfig).getWebShellType();
        }

        mSandbox = sandbox;
        mMessageHandlers.put(MessageCategory.actions.value, new ActionMessageHandler());
        mMessageHandlers.put(MessageCategory.analytics.value, new AnalyticsMessageHandler());
        mMessageHandlers.put(MessageCategory.context.value, new ContextMessageHandler());
        mMessageHandlers.put(MessageCategory.data.value, new DataMessageHandler());
        mMessageHandlers.put(MessageCategory.help.value, new HelpMessageHandler());
        mMessageHandlers.put(MessageCategory.logging.value, new LoggingMessageHandler());
        mMessageHandlers.put(MessageCategory.promise.value, new PromiseMessageHandler());
        mMessageHandlers.put(MessageCategory.ui.value, new UIMessageHandler(this));
        mMessageHandlers.put(MessageCategory.webShellEvent.value, new WebShellEventMessageHandler(new WebShellEventDelegate()));
        mMessageHandlers.put(MessageCategory.widgetEvent.value, new WidgetEventMessageHandler());
        mMessageHandlers.put(MessageCategory.performance.value, new PerformanceMessageHandler());
        mMessageHandlers.put(MessageCategory.extensionAction.value, new ExtensionActionMessageHandler());
        mMessageHandlers.put(MessageCategory.pubsub.value, new LocalPubSubMessageHandler());

        mWebView = webView;
        createBridge();
        if(mWebSession != null) {
            infoMap = MetricUtils.INSTANCE.getWebConfigAndHydrationNames(mWebSession.getConfig());
        }
    }

    /**
     * Replaces any handler already mapped to this category, the constructor's defaults included,
     * so later messages of that category reach the new handler.
     */
    public void registerMessageHandler(MessageCategory category, IJSMessageHandler handler) {
        mMessageHandlers.put(category.value, handler);
    }

    public void setSandbox(ISandbox sandbox) {
        mSandbox = sandbox;
    }

    public ISandbox getSandbox() {
        return mSandbox;
    }

    /**
     * The callback is stored first so that failures raised later by page callbacks, the timer or
     * the bridge can reach it. When empty URLs are not supported, an empty URL fails at once with
     * WebShellUrlEmpty and nothing is loaded; otherwise the URL is used as given, with context
     * parameters appended only when it is non-empty.
     */
    public void load(String shellUrl, ICompletionCallback callback) {
        mWebShellCallback = callback;
        if (!AppShell.getFeatureFlag().isEnabled(Feature.SUPPORT_WEBVIEW_WITH_EMPTY_URL)) {
            if (TextUtils.isEmpty(shellUrl)) {
                String logMessage = "WebShellProxy load Web Shell Url is empty";
                mSandbox.getLoggingDelegate().log(LogLevelType.error, logMessage, new HashMap<>());
                callback.onFailure(
                        new AppShellError("com.intuit.appshell", AppShellErrorCodes.AppShellErrorCode.WebShellUrlEmpty.getValue(),
                                "Web Shell Url is empty"));
                return;
            }
            mShellUrl = shellUrl;
            // Context parameters are appended only when a shell context exists; without one the
            // URL is loaded unchanged.
            if (AppShell.getInstance().getShellContext() != null) {
                mShellUrl = getUrlWithQueryParam(mShellUrl, AppShell.getInstance().getShellContext().getContextURLParameters());
            }
        } else {
            mShellUrl = shellUrl;
            if (!TextUtils.isEmpty(mShellUrl)) {
                if (AppShell.getInstance().getShellContext() != null) {
                    mShellUrl = getUrlWithQueryParam(mShellUrl, AppShell.getInstance().getShellContext().getContextURLParameters());
                }
            }
        }
        Logger.logDebug(TAG, "WebShellURL loaded: " + mShellUrl );
        // loadWebShell decides whether the URL is actually loaded or the shell is treated as
        // loaded straight away.
        loadWebShell(mShellUrl);
    }

    /**
     * Appends each map entry as an encoded query parameter after any existing ones; for example
     * shell/index.html?a=1 with the map {b=2} becomes shell/index.html?a=1&b=2. An empty map
     * returns the parsed URL unchanged, and a null URL returns null.
     */
    protected String getUrlWithQueryParam(String url, Map<String, String> queryMap)  {
        if(url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for(Map.Entry<String, String> entry : queryMap.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder.toString();
    }

    @Override
    public void onPageFinished(final String url) {
        mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy onPageFinished url: " + url, new HashMap<>());
        // Bridge setup runs only when the finished URL matches the shell URL ignoring case, which
        // after a redirect is the target recorded in onPageStarted. With the redirect feature
        // enabled, every finished page triggers it.
        if (AppShell.getFeatureFlag().isEnabled(Feature.REDIRECT_URL_FOR_WEBAPP) ||
                url.equalsIgnoreCase(mShellUrl)) {
            Logger.logDebug(TAG, "load - onPageFinished : called");
            setupJavascriptBridge(new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The bridge scripts report the string true on success; anything else,
                    // including the text passed on a polyfill failure, counts as a load failure.
                    // Success only marks the shell loaded, and the pending load callback is
                    // resolved later by the shell's loaded event.
                    if ("true".equals(value)) {
                        mSandbox.getLoggingDelegate().log(LogLevelType.info,
                                "WebShellProxy setupJavascriptBridge success: " + url + " value: " + value, new HashMap<>());
                        Logger.logDebug(TAG, "load - setupBridge : success");
                        // Setting this turns on external navigation handling in
                        // shouldOverrideUrlLoading and stops redirect tracking in onPageStarted.
                        mShellLoaded = true;
                    } else {
                        mSandbox.getLoggingDelegate().log(LogLevelType.error,
                                "WebShellProxy setupJavascriptBridge failed: " + url + " value: " + value, new HashMap<>());
                        Logger.logDebug(TAG, "load - setupBridge : " + value);
                        Context appContext = ConfigManager.getInstance().getAppContext();
                        // Both the finished URL and the script's result are placed in the error
                        // message, so a failed injection can be traced to its page.
                        AppShellError error = new AppShellError("com.intuit.appshell",
                                AppShellErrorCodes.AppShellErrorCode.WebShellLoadFailed.getValue(),
                                appContext.getString(R.string.web_shell_load_failed, url, value),
                                appContext.getString(R.string.error_in_loading_bridge));
                        handleWebShellError(error);
                    }
                }
            });
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy onPageStarted url: " + url, new HashMap<>());
        // For example, load targets page A and the server redirects to B; B starts here before the
        // bridge is up and becomes mShellUrl, so onPageFinished(B) still sets up the bridge.
        if (!mShellLoaded && !mShellUrl.equals(url)) {
            Logger.logDebug(TAG, "load - onPageStarted - redirect detected before shell loaded: " + url);

            // detected a redirect before actual load was completed
            // update shellUrl with latest URL that is first redirect from mShellUrl
            // if another redirect is detected, that will be used instead
            mShellUrl = url;
        }
    }

    @Override
    public void onHttpError(int error, String message, String url) {
        Logger.logDebug(TAG, "onHttpError : " + error + ": " + message + " " + url);
        // The failing URL is compared with the URL from the session's config rather than with
        // mShellUrl, so errors for other resources of the page are ignored unless the redirect
        // feature is enabled.
        String widgetUrl = null;
        IWebConfig webConfig = mWebSession.getConfig().getWebConfig();
        if (webConfig instanceof WebShellConfig) {
            widgetUrl = ((WebShellConfig) webConfig).getWebShellUrl();
        } else if (webConfig instanceof WebAppConfig) {
            widgetUrl = ((WebAppConfig) webConfig).getWebAppUrl();
        }
        if (AppShell.getFeatureFlag().isEnabled(Feature.REDIRECT_URL_FOR_WEBAPP) ||
                widgetUrl.equals(url)) {
            Context appContext = ConfigManager.getInstance().getAppContext();
            AppShellError shellError = new AppShellError("com.intuit.appshell",
                    AppShellErrorCodes.AppShellErrorCode.WebShellLoadFailed.getValue(),
                    appContext.getString(R.string.web_shell_load_failed_with_error, url, message));
            mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy onHttpError description: " + message + " failingUrl: " + url + " errorCode: " + error, new HashMap<>());
            handleWebShellError(shellError);
        }
    }

    /**
     * You should call onErrors on error so Appshell gets any errors.
     * As AppShell takes the following actions:
     *
     *  1. (WebShellError) Cancel timer created in load()
     *  2. (WebShellError) Pass error to callback
     */
    @Override
    public void onErrors(int errorCode, String description, String failingUrl) {
        Logger.logDebug(TAG, "onReceivedError : " + errorCode + " " + failingUrl);
        mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy onErrors description: " + description + " failingUrl: " + failingUrl + " errorCode: " + errorCode, new HashMap<>());
        Context appContext = ConfigManager.getInstance().getAppContext();
        AppShellError shellError = null;

        // Only these five WebView error codes fail the shell load; any other code is logged above
        // and otherwise ignored.
        switch (errorCode) {
            case WebViewClient.ERROR_BAD_URL:
            case WebViewClient.ERROR_TIMEOUT:
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_HOST_LOOKUP:
            case WebViewClient.ERROR_UNKNOWN:
                shellError = new AppShellError("com.intuit.appshell",
                        AppShellErrorCodes.AppShellErrorCode.WebShellLoadFailed.getValue(),
                        appContext.getString(R.string.web_shell_load_failed_with_error, failingUrl, description));
                break;
            default:
                break;
        }
        if (shellError != null) {
            handleWebShellError(shellError);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Once the shell is loaded, any URL other than the shell URL is handed to the sandbox as a
        // navigate action instead of being loaded in this WebView. Before that point, redirects
        // and the shell URL itself load normally.
        if (mShellLoaded && !url.equalsIgnoreCase(mShellUrl)) {

            HashMap<String, Object> data = new HashMap<>();
            data.put("url", url);

            // Carries only the widget id and version so the action handler can tell which widget
            // started the navigation; it stays empty when no widget is loaded.
            HashMap<String, Object> context = new HashMap<>();
            if (mWidgetContext != null) {
                mSandbox.getLoggingDelegate().log(LogLevelType.info, "Navigating to an external url: " + url, mWidgetContext );
                context.put("widgetId", mWidgetContext.get("widgetId"));
                context.put("widgetVersion", mWidgetContext.get("widgetVersion"));
            } else {
                mSandbox.getLoggingDelegate().log(LogLevelType.info, "Navigating to an external url outside the context of a widget: " + url, new HashMap<>());
            }

            // The action's outcome is only logged; the return value below is decided before the
            // action completes.
            mSandbox.getActionDelegate().doAction("navigate", data, context, new ICompletionCallback() {
                @Override
                public void onSuccess(final Object success) {
                    mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy Unable to navigate to an external url success:", context );
                }

                @Override
                public void onFailure(final AppShellError error) {
                    Map<String, Object> widgetContext = mWidgetContext != null ? mWidgetContext : new HashMap<>();
                    mSandbox.getLoggingDelegate().log(LogLevelType.error, "Unable to navigate to an external url: " + url + "\n Error: " + error.toString(), widgetContext );
                }
            });

            // mark URL as handled since we are sending to sandbox for external resolution
            return true;
        }

        // if we are loading shell url or loading before shell is ready, we can continue and not handle
        return false;
    }

    /**
     * Registers this proxy as the WebView listener before anything loads, so page start, finish
     * and error callbacks for this load reach it.
     */
    private void loadWebShell(final String shellUrl) {
        mWebView.setShellWebViewEventListener(this);
        Logger.logDebug(TAG, "loadWebShell : called with " + shellUrl);
        // With empty URLs supported, no URL is loaded and no timer is started: the shell is marked
        // loaded and the pending callback is resolved immediately.
        if (AppShell.getFeatureFlag().isEnabled(Feature.SUPPORT_WEBVIEW_WITH_EMPTY_URL)) {
            mShellLoaded = true; //Consider the url load as successful
            webShellLoaded();
        } else {
            // WebView calls must run on the main thread, so the timer start, the performance
            // markers and loadUrl are posted to the main looper in that order; the timer then
            // covers the page load and bridge setup until a shell event or an error cancels it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebug(TAG, "Inside main thread for web shell load: loading " + shellUrl );
                    startWebShellCheckEventTimer(); // start the timer each check for the ShellLoaded event
                    AppShell.sPerfMonModuleInstance.start(PerfEventName.webShellCoreLoad, null);
                    // The timer key joins both names after a fixed prefix; for example, WebShell
                    // mapped to A and Hydration mapped to B give WebShellLoadUrl##AB.
                    MetricUtils.INSTANCE.endPerformanceTimer("WebShellLoadUrl##" +
                            infoMap.get("WebShell") + infoMap.get("Hydration"));
                    HydratedWebView view = mWebView;
                    InstrumentationCallbacks.loadUrlCalled(view);
                    view.loadUrl(shellUrl);
                }
            });
        }
    }

    /**
     * Single exit for load failures from page errors, bridge errors, shell events and the timer.
     * It cancels the timer first so a timeout cannot report a second failure, then fails the
     * pending load callback at most once; after that callback is cleared, errors go to
     * ErrorHandler with the application context.
     */
    private void handleWebShellError(final AppShellError shellError) {
        Logger.logDebug(TAG, " handleWebShellError: called " + shellError.mDetailMessage);
        mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy handleWebShellError mDetailMessage: " + shellError.mDetailMessage + " mErrorCode: " + shellError.mErrorCode + " mMessage" + shellError.mMessage + " mCausedBy: " + shellError.mCausedBy, new HashMap<>());
        cancelWebShellCheckEventTimer(); // cancel timer initialized in load()
        if (mWebShellCallback != null) { // notify callback that load has failed
           mWebShellCallback.onFailure(shellError);
           mWebShellCallback = null;
        } else { // webShell has already been set up or an lifecycle callback is used for error handling
            ErrorHandler.notify(shellError, ConfigManager.getInstance().getAppContext());
        }
    }

    // IBridgeResponder
    /**
     * When Bridge receives a message, it sends this message here.
     * Returns AppShellError if there is an unsupported message for the category.
     * @param message message from JS within the shell
     */
    @Override
    public void handleMessage(BridgeMessage message, final IBridgeResponderCompletionHandler completionHandler) {
        Logger.logDebug(TAG, " handleMessage: called" );

        Context appContext = ConfigManager.getInstance().getAppContext();

        // A null message is skipped without calling completionHandler.
        if (message != null) {
            // Three cases end with completionHandler receiving an error: an unknown category
            // (UnknownCategory), a known category with no registered handler
            // (CategoryNotSupported), and a handler that rejects the message (InvalidMessage).
            // Only a valid message reaches its handler, which then completes it.
            MessageCategory messageCategory = MessageCategory.fromValue(message.category);
            Logger.logDebug(TAG, " messageCategory: called " + messageCategory );

            if (messageCategory == MessageCategory.unknown) {
                mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy " + appContext.getString(R.string.message_category_unknown, Utils.getJsonString(message)), new HashMap<>());
                AppShellError error = new AppShellError("com.intuit.appshell.bridge",
                        AppShellErrorCodes.BridgeErrorCode.UnknownCategory.getValue(), "");
                error.mMessage = appContext.getString(R.string.unable_to_handle_message);
                error.mDetailMessage = appContext.getString(R.string.message_category_unknown, Utils.getJsonString(message));
                completionHandler.complete(message, null, error);
            } else {
                Logger.logDebug(TAG, " messageCategory: name " + messageCategory.name() );
                // The lookup uses the same value string that the constructor and
                // registerMessageHandler store under.
                IJSMessageHandler messageHandler = mMessageHandlers.get(messageCategory.value);
                if (messageHandler != null) {
                    if (messageHandler.isMessageValid(message)) {
                        messageHandler.handleMessage(mSandbox, message, completionHandler);
                    } else {
                        AppShellError error = new AppShellError("com.intuit.appshell.bridge",
                                AppShellErrorCodes.BridgeErrorCode.InvalidMessage.getValue(), "");
                        error.mMessage = appContext.getString(R.string.unable_to_handle_message, message);
                        error.mDetailMessage = appContext.getString(R.string.invalid_message);
                        completionHandler.complete(message, null, error);
                        mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy " + appContext.getString(R.string.unable_to_handle_message, message), new HashMap<>());
                    }
                } else {
                    AppShellError error = new AppShellError("com.intuit.appshell.bridge",
                            AppShellErrorCodes.BridgeErrorCode.CategoryNotSupported.getValue(), "");
                    error.mMessage = appContext.getString(R.string.unable_to_handle_message, message);
                    error.mDetailMessage = appContext.getString(R.string.no_handler_found, messageCategory.name());
                    completionHandler.complete(message, null, error);
                    mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy " + appContext.getString(R.string.no_handler_found, messageCategory.name()), new HashMap<>());
                }
            }
        }
    }

    /**
     * When Bridge calls callback with error, it sends this message here.
     * @param appShellError error from Bridge while sending a message
     */
    @Override
    public void handleError(AppShellError appShellError) {
        // Bridge send errors take the same path as page load errors, so before the load completes
        // they fail the pending load callback.
        mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy appShellError mErrorCode: " + appShellError.mErrorCode + " mDetailMessage: " + appShellError.mDetailMessage + " mCausedBy: " + appShellError.mCausedBy + " mMessage: " + appShellError.mMessage, new HashMap<>());
        handleWebShellError(appShellError);
    }

    /**
     * The widget, its initial properties and its id and version are saved first, because the
     * shell's loaded event repeats this call with them and navigation requests read them. A null
     * context leaves the WebView's current context in place, which is how the repeated call uses
     * it.
     */
    public void loadWidget(final IWidget widgetProxy, Context context, final WidgetLoadInitialProperties initialProps, final IWidgetCallback callback) {
        Logger.logDebug(TAG, "loadWidget : called");
        Logger.logDebug("LoadPreloadPerf", "Start time for load : " + System.currentTimeMillis());
        mLoadedWidget = widgetProxy;
        mInitialProps = initialProps;
        mWidgetContext = new HashMap<>();
        mWidgetContext.put("widgetId", widgetProxy.getWidgetId());
        mWidgetContext.put("widgetVersion", widgetProxy.getWidgetVersion());
        if (null != context) {
            getWebView().setContext(context);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Builds a call such as loadWidget('w1', '2.0',{...}); on the shell object, with
                // the id and version inside single quotes and the initial properties inserted as
                // raw JSON so the page reads them as an object literal.
                final String jsCommand = "IntuitWebShell.loadWidget('" + widgetProxy.getWidgetId() + "', '" + widgetProxy.getWidgetVersion() + "',"  + initialProps.toJson() + ");";
                Logger.logDebug(TAG, "loadWidget : " + jsCommand);

                // For this shell type the script is posted again and not awaited: the widget is
                // marked loaded and callback succeeds as soon as the script is queued, before it
                // has run, and both perf events end right after the script is sent.
                if (mWebShellType == WebShellType.intuit) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // evaluateJavascript is not available before KITKAT, so use a javascript: URL there
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                AppShell.getInstance().polyfillLoadingWidget = true;
                                AppShell.sPerfMonModuleInstance.start(PerfEventName.webWidgetLoad, widgetProxy);
                                String uri = "javascript:(function() {" + jsCommand + ";})()";
                                HydratedWebView view = mWebView;
                                InstrumentationCallbacks.loadUrlCalled(view);
                                view.loadUrl(uri);
                            } else {
                                AppShell.sPerfMonModuleInstance.start(PerfEventName.webWidgetLoad, widgetProxy);
                                mWebView.evaluateJavascript(jsCommand, null);
                            }
                            AppShell.sPerfMonModuleInstance.end(PerfEventName.webWidgetLoad, widgetProxy);
                            AppShell.sPerfMonModuleInstance.end(PerfEventName.widgetLoadEndToEnd, widgetProxy);
                        }
                    });
                    mIsWidgetLoaded = true;
                    callback.onSuccess(widgetProxy);
                }  else {
                    // Otherwise the call is awaited as a promise; its result is read as a
                    // performance data string, and only a result without an error sets
                    // mIsWidgetLoaded and succeeds the callback.
                    AppShell.sPerfMonModuleInstance.start(PerfEventName.webWidgetLoad, widgetProxy);
                    WebPromiseHelper.evaluateJavaScriptPromise(jsCommand, mWebView, new IPromiseCallback() {
                        @Override
                        public void callback(Object result, AppShellError appShellError) {
                            Logger.logDebug("LoadPreloadPerf", "End time for load : " + System.currentTimeMillis());
                            AppShell.sPerfMonModuleInstance.end(PerfEventName.webWidgetLoad, widgetProxy);
                            AppShell.sPerfMonModuleInstance.end(PerfEventName.widgetLoadEndToEnd, widgetProxy);
                            if (appShellError == null) {
                                //Capture Performance Data
                                String performanceData = (String) result;
                                AppShell.sPerfMonModuleInstance.addWebPerformanceData(performanceData, widgetProxy);
                                mIsWidgetLoaded = true;
                                mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy load widget success: " + widgetProxy.getWidgetId() + " - " + widgetProxy.getWidgetVersion(), new HashMap<>());
                                callback.onSuccess(widgetProxy);
                            } else {
                                // The bridge error is kept as mCausedBy under a widget-level
                                // UnableToLoadWidget error, so callers see both which widget
                                // failed and why.
                                final AppShellError widgetError = new AppShellError("com.intuit.appshell.webshell",
                                        AppShellErrorCodes.WebShellErrorCode.UnableToLoadWidget.getValue(),
                                        "Failed to load widget: " + widgetProxy.getWidgetId() + " - " + widgetProxy.getWidgetVersion());
                                widgetError.mCausedBy = appShellError;
                                callback.onFailure(widgetError);
                                mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy Failed to load widget: " + widgetProxy.getWidgetId() + " - " + widgetProxy.getWidgetVersion(), new HashMap<>());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Preload is refused up front for the shell type whose loads are not awaited; for the others
     * the preload script runs on the main thread and its promise result decides success or
     * failure.
     */
    public void preloadWidget(final IWidget widgetProxy, final IWidgetCallback callback) {
        Logger.logDebug(TAG,  "preloadWidget : called");

        if (mWebShellType == WebShellType.intuit) {
            callback.onFailure(new AppShellError("com.intuit.appshell",
                    AppShellErrorCodes.AppShellErrorCode.OperationNotSupported.getValue(),
                    "Preload widget is not supported for Web shell type : " + mWebShellType));
            return;
        }

        Logger.logDebug("LoadPreloadPerf", "Start time for preload : " + System.currentTimeMillis());

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the id and version are sent; unlike loadWidget, no initial properties go
                // with a preload.
                final String jsCommand = "IntuitWebShell.preloadWidget('" + widgetProxy.getWidgetId() + "', '" + widgetProxy.getWidgetVersion() + "');";
                AppShell.sPerfMonModuleInstance.start(PerfEventName.webWidgetPreload, widgetProxy);
                WebPromiseHelper.evaluateJavaScriptPromise(jsCommand ,mWebView, new IPromiseCallback() {

                    @Override
                    public void callback(Object result, AppShellError appShellError) {
                        Logger.logDebug("LoadPreloadPerf", "End time for preload : " + System.currentTimeMillis());
                        Logger.logDebug(TAG,  "Preload result is : " + result + " and error is : " + appShellError);
                        if (appShellError == null) {
                            AppShell.sPerfMonModuleInstance.end(PerfEventName.webWidgetPreload, widgetProxy);
                            mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy preloadWidget widget success: " + widgetProxy.getWidgetId() + " - " + widgetProxy.getWidgetVersion(), new HashMap<>());
                            callback.onSuccess(widgetProxy);
                        } else {
                            mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy failed to preloadWidget widget: " + widgetProxy.getWidgetId() + " - " + widgetProxy.getWidgetVersion() + " error: " + appShellError.mDetailMessage + " mErrorCode: " + appShellError.mErrorCode, new HashMap<>());
                            // The bridge's error is passed on as it is, whereas loadWidget wraps
                            // it in a widget-level error.
                            callback.onFailure(appShellError);
                        }
                    }
                });
            }
        });
    }

    /**
     * On success the widget context is cleared so later navigations are logged without widget ids.
     * mIsWidgetLoaded is reset only when empty URLs are supported; otherwise a later loaded event
     * still repeats the last widget load until releaseWidget runs.
     */
    public void unloadWidget(final ICompletionCallback<Object> callback) {
        String jsCommand = "IntuitWebShell.unloadWidget()";
        WebPromiseHelper.evaluateJavaScriptPromise(jsCommand, mWebView, new IPromiseCallback() {
            @Override
            public void callback(Object result, AppShellError appShellError) {
                if (appShellError != null) {
                    mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy unloadWidget failed mDetailMessage: " + appShellError.mDetailMessage + " mErrorCode: " + appShellError.mErrorCode + " mMessage" + appShellError.mMessage + " mCausedBy: " + appShellError.mCausedBy, new HashMap<>());
                    callback.onFailure(appShellError);
                } else {
                    if (AppShell.getFeatureFlag().isEnabled(Feature.SUPPORT_WEBVIEW_WITH_EMPTY_URL)) {
                        mIsWidgetLoaded = false;
                    }
                    mWidgetContext = null;
                    mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy unloadWidget success", new HashMap<>());
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * The message is sent as text: by default its string form goes inside single quotes, so hello
     * on channel c becomes publish('c', 'hello'), and a null message becomes the quoted text null.
     * Text that contains an opening brace and parses as JSON is inserted bare, so {"a":1} becomes
     * publish('c', {"a":1}); an array such as [1,2] has no brace and stays quoted. The result
     * promise is not observed.
     */
    public void publishMessageToWebWidget(String channel, Object message) {
        String js = "IntuitWebShell.publish('" + channel + "', '" + message + "');";
        if (message != null && message.toString().contains("{") && Utils.isJSONValid(message.toString())) {
            js = "IntuitWebShell.publish('" + channel + "', " + message + ");";
        }
        Logger.logInfo(TAG, "publishMessageToWebWidget " + js);

        WebPromiseHelper.evaluateJavaScriptPromise(js, mWebView, null);
    }

    /**
     * Resets widget state without running any script, and returns the WebView to the application
     * context that loadWidget may have replaced with a caller's context.
     */
    public void releaseWidget() {
        mIsWidgetLoaded = false;
        mLoadedWidget = null;
        mInitialProps = null;
        getWebView().setContext(ConfigManager.getInstance().getAppContext());
    }

    public HydratedWebView getWebView() {
        return mWebView;
    }

    WebShellType getWebShellType() {
        return mWebShellType;
    }

    /**
     * Called once from the constructor, after mWebView is set, so every later bridge call uses the
     * same Bridge on the same view.
     */
    private void createBridge() {
        Logger.logDebug(TAG, "createBridge : called");
        mBridge = new Bridge(mWebView, this);
    }

    /**
     * Injects the MobileShell script and passes its result string to callback. When the OS lacks
     * native Promise support, the Promise script must succeed first, so setup takes one or two
     * script loads depending on the platform.
     */
    private void setupJavascriptBridge(final ValueCallback<String> callback) {
        Logger.logDebug(TAG, "setupJavascriptBridge : called");
        final Context applicationContext = ConfigManager.getInstance().getAppContext();

        if (Utils.isPromiseSupportedByOS()) {
            mBridge.loadJS("MobileShell", applicationContext, callback);
        }  else {
            // Without native Promise support, load the Promise polyfill before the shell script
            mBridge.loadJS("Promise", applicationContext, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String scriptResultHandler) {
                    // MobileShell is injected only after the polyfill reports true; a failure
                    // skips it and hands callback a text other than true, which every caller
                    // treats as a failed setup.
                    if ("true".equals(scriptResultHandler)) {
                        mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy load Promise Bridge success " + scriptResultHandler, new HashMap<>());
                        mBridge.loadJS("MobileShell", applicationContext, callback);
                    } else {
                        String promiseResult = "Can not load Promise Bridge: " + scriptResultHandler;
                        mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy " + promiseResult, new HashMap<>());
                        callback.onReceiveValue(promiseResult);
                    }
                }
            });
        }
    }

    /**
     * Sends each configured plugin override as a refreshPlugin call, with the name in double
     * quotes and the override value inserted as raw script, so {"k":1} reaches the page as an
     * object. Each script's result is forwarded to callback when it settles; when there are no
     * overrides, or the shell type is not qbo, callback is called at once with a fixed message and
     * no error.
     */
    private void overridePlugins(final IPromiseCallback callback) {
        Logger.logDebug(TAG, "overridePlugins : called");
        Map<String, String> overrides = mWebSession.getConfig().getWebConfig().getPluginOverrides();
        if(WebShellType.qbo.equals(mWebShellType)) {
            if (!overrides.isEmpty()) {
                for (final String name : overrides.keySet()) {

                    final String override = overrides.get(name);
                    String js = "IntuitWebShell.refreshPlugin(\"" + name + "\", " + override + ")";
                    Logger.logDebug(TAG, "overridePlugins : Overriding '" + name + "' with: " + override);

                    WebPromiseHelper.evaluateJavaScriptPromise(js, mWebView, new IPromiseCallback() {
                        @Override
                        public void callback(Object result, AppShellError callbackError) {
                            if (callbackError == null) {
                                mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy overridePlugins : " + name + " done!", new HashMap<>());
                                Logger.logDebug(TAG, "overridePlugins : " + name + " done!");
                            } else {
                                mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy overridePlugins failed: " + callbackError.toString(), new HashMap<>());
                                Logger.logDebug(TAG, "overridePlugins failed: " + callbackError.toString());
                            }

                            callback.callback(result, callbackError);
                        }
                    });
                }
            } else {
                callback.callback("Nothing to override", null);
            }
        } else {
            callback.callback("Nothing to override", null);
        }
        Logger.logDebug(TAG, "overridePlugins : all done!");
    }

    // IWidgetElement
    @Override
    public void handleWidgetUIElementAction(WidgetElement action, final IErrorCallback callback) {
        // UI element actions are not supported here, so always report an error
        callback.errorOccurred(new AppShellError("com.intuit.appshell.webshell",
                AppShellErrorCodes.WebShellErrorCode.UnSupportedOperation.getValue(),
                "No widget yet to send the UI element actions"));
    }

    // notify the pending load callback that the web shell is ready
    public void webShellLoaded() {
        // Resolves the pending load with this proxy as the result and clears it, so a second call
        // does nothing.
        if (mWebShellCallback != null) {
            mWebShellCallback.onSuccess(this);
            mWebShellCallback = null;
        }
    }

    /**
     * Does nothing when no timer is running, so every error and event path can call it without
     * checking first.
     */
    private void cancelWebShellCheckEventTimer() {
        if(mWebShellTimer != null) {
            Logger.logDebug(TAG, "cancel webshell timer");
            mWebShellTimer.cancel();
            mWebShellTimer = null;
        }
    }
    private void startWebShellCheckEventTimer() {
        // Instantiate a new instance of CountdownTimer depending on the Request TimeOut interval
        // And run it only if other webshell requests have not started a timer
        // And this timer will bubble down an error if the particular WebShellEvent  has not happened
        if(mWebShellTimer == null) {
            Logger.logDebug(TAG, "start webshell timer");
            // Both the total time and the tick interval are the request timeout, so onTick has
            // nothing to do and onFinish fires once the timeout elapses; with an interval of 30000
            // ms, for example, the load fails 30 seconds after start unless something cancels the
            // timer.
            mWebShellTimer = new WebShellTimer(ConfigManager.getInstance().getRequestTimeOutInterval(), ConfigManager.getInstance().getRequestTimeOutInterval());
            // start mWebShellTimer
            mWebShellTimer.start();
        }
    }

    /**
     * An inner class so that onFinish can reach handleWebShellError, which also cancels this timer
     * and clears the field so a later load can start a new one.
     */
    private class WebShellTimer extends CountDownTimer {
        private WebShellTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Do Nothing Here
        }

        @Override
        public void onFinish() {
            // The message is filled in only when an application context is available; otherwise
            // the error carries an empty message.
            AppShellError error = new AppShellError("com.intuit.appshell",
                    AppShellErrorCodes.AppShellErrorCode.WebShellLoadFailed.getValue(), "");
            Context appContext = ConfigManager.getInstance().getAppContext();
            if (appContext != null) {
                error.mMessage = appContext.getString(R.string.web_shell_timeout);
            }
            handleWebShellError(error);
        }
    }

    /**
     * Parses the plugin registration JSON with Gson and, for each plugin whose extended properties
     * carry a loggingV2 oil appId, registers that appId as the logging destination alias for every
     * widget id the plugin lists. Plugins missing any link in that chain are skipped. Any
     * exception during parsing or registration is logged and stops the loop, and aliases
     * registered before it stay in place.
     */
    void onPluginsRegistered(final String event_data) {
        try {
            if (event_data != null && !event_data.isEmpty()) {
                EventData eventData = new Gson().fromJson(event_data, EventData.class);

                //Extract Plugin config
                if (eventData != null) {
                    List<PluginConfig> pluginConfigs = eventData.getPluginsConfig();
                    if (pluginConfigs != null) {
                        for (PluginConfig pluginConfig : pluginConfigs) {
                            if (pluginConfig.getExtendedProperties() != null &&
                                    pluginConfig.getExtendedProperties().getLoggingV2() != null &&
                                    pluginConfig.getExtendedProperties().getLoggingV2().getOil() != null &&
                                    pluginConfig.getExtendedProperties().getLoggingV2().getOil().getAppId() != null) {

                                String appId = pluginConfig.getExtendedProperties().getLoggingV2().getOil().getAppId();
                                for(String widgetId : pluginConfig.getWidgets().keySet()) {
                                    mSandbox.getLoggingDelegate().registerWidgetDestinationAlias(widgetId, appId);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "Exception in parsing json for registered plugins:  " + e.fillInStackTrace());
        }
    }

    /**
     * Asks the session to refresh; only on success is the page told through sessionDidRefresh,
     * posted to the main thread because it runs script in the WebView. The new access token is not
     * passed to the page, and a failed refresh is only logged.
     */
    private void handleSessionExpired()
    {
        // inform Session Expired to the WebSession and call back from WS
        mWebSession.handleSessionExpired(new ICompletionCallback<String>() {
                                             @Override
                                             public void onSuccess(String accessToken) {
                                                 if (mWebView != null) {
                                                     Handler handler = new Handler(Looper.getMainLooper());
                                                     handler.post(new Runnable () {
                                                         @Override
                                                         public void run() {
                                                             mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy handleSessionExpired IntuitWebShell.sessionDidRefresh", new HashMap<>());
                                                             // Same API level split as in loadWidget: below API
                                                             // 19 the call goes through a javascript: URL.
                                                             if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                                                 final String sessionRefreshedScript
                                                                         = "javascript:(function() {IntuitWebShell.sessionDidRefresh();})()";
                                                                 HydratedWebView view = mWebView;
                                                                 InstrumentationCallbacks.loadUrlCalled(view);
                                                                 view.loadUrl(sessionRefreshedScript);
                                                             } else {
                                                                 final String sessionRefreshedScript
                                                                         = "IntuitWebShell.sessionDidRefresh()";
                                                                 mWebView.evaluateJavascript(sessionRefreshedScript, null);
                                                             }
                                                         }
                                                     });
                                                 }
                                             }

                                             @Override
                                             public void onFailure(AppShellError appShellError) {
                                                 mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy handleSessionExpired failed: " + appShellError, new HashMap<>());
                                                 Logger.logError(TAG, appShellError.toString());
                                             }
                                         }
        );
    }

    /**
     * Injects the bridge without going through load: it starts the load timer if none is running,
     * injects the bridge scripts, and cancels the timer as soon as setup reports any result. It
     * neither sets mShellLoaded nor resolves the load callback; a failure goes to callback, or to
     * ErrorHandler when callback is null.
     */
    public void loadJsAfterAppPluginInUrlLoad(final ICompletionCallback callback) {
        startWebShellCheckEventTimer();// start the timer each check for the ShellLoaded event
        setupJavascriptBridge(new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String scriptResultHandler) {
                cancelWebShellCheckEventTimer();
                Logger.logDebug(TAG, "load - setupBridge : " + scriptResultHandler);
                Context appContext = ConfigManager.getInstance().getAppContext();
                if ("true".equals(scriptResultHandler)) {
                    Logger.logDebug(TAG, "setupJavascriptBridge success");
                    if(callback != null){
                        mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy loadJsAfterAppPluginInUrlLoad setupJavascriptBridge success", new HashMap<>());
                        callback.onSuccess(appContext.getString(R.string.setup_js_bridge_success));
                    }
                } else {
                    AppShellError appShellError = new AppShellError("com.intuit.appshell",
                            AppShellErrorCodes.AppShellErrorCode.WebShellLoadFailed.getValue(),
                            appContext.getString(R.string.setup_js_bridge_failed),
                            appContext.getString(R.string.error_in_loading_bridge));

                    mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy loadJsAfterAppPluginInUrlLoad setupJavascriptBridge failed", new HashMap<>());
                    Logger.logDebug(TAG, " setupJavascriptBridge failed " + appShellError.mDetailMessage);
                    if (callback != null) {
                        callback.onFailure(appShellError);
                    } else {
                        ErrorHandler.notify(appShellError, ConfigManager.getInstance().getAppContext());
                    }
                }
            }
        });
    }

    // Checks whether the JSBridge object exists in the page and reloads the WebView if it does not
    public void verifyJavascriptBridge() {
        // Posted to the main looper because evaluateJavascript must run there; on releases before
        // API 19 nothing is checked.
        Handler javascriptBridgeTimeoutHandler = new Handler(Looper.getMainLooper());
        javascriptBridgeTimeoutHandler.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    final String javascriptBridgeWasLoadedIdName = "JSBridge";
                    // The result arrives as a JSON-encoded string, so a missing or null JSBridge
                    // object reads as the text null and triggers a reload, while any existing
                    // object leaves the page as it is.
                    mWebView.evaluateJavascript(javascriptBridgeWasLoadedIdName, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy Received value about JSBridge: " + value, new HashMap<>());
                            Logger.logInfo(TAG, "Received value about JSBridge: " + value);
                            if ("null".equals(value)) { // the JSBridge object is missing
                                Logger.logInfo(TAG, "Refreshing the WebView because the JSBridge is null...");
                                mSandbox.getLoggingDelegate().log(LogLevelType.info, "WebShellProxy Refreshing the WebView because the JSBridge is null...", new HashMap<>());
                                mWebView.reload();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives webShellEvent messages from the bridge handler. Every subtype, known or not,
     * cancels the load timer first, so any event from the shell stops the timeout.
     */
    private class WebShellEventDelegate implements IShellEventDelegate {
        @Override
        public void handleShellEvent(String subType, Map<String, Object> eventInfo, Map<String, Object> extras) {
            cancelWebShellCheckEventTimer();
            // On loaded, performance data from eventData and plugin registrations from event_data
            // are recorded before the plugin overrides run; only an override result without an
            // error finishes the load, and an override error fails it with PluginOverrideFailed.
            if ("loaded".equals(subType)) {
                AppShell.sPerfMonModuleInstance.end(PerfEventName.webShellCoreLoad, null);
                Logger.logDebug(TAG, "In WebShellProxy$handleEvent, webshell event : " + subType);
                Logger.logDebug(TAG, subType + " data: " + eventInfo);

                if(eventInfo != null && !eventInfo.isEmpty()) {
                    if(eventInfo.containsKey("eventData")) {
                        //Capture Performance Data
                        String performanceData = eventInfo.get("eventData").toString();
                        AppShell.sPerfMonModuleInstance.addWebPerformanceData(performanceData, null);
                    }
                    if (eventInfo.containsKey("event_data")) {
                        onPluginsRegistered(Objects.requireNonNull(eventInfo.get("event_data")).toString());
                    }
                }
                overridePlugins(new IPromiseCallback() {
                    @Override
                    public void callback(Object result, AppShellError error) {
                        if (error == null) {
                            // When no widget has loaded yet, this event completes the initial
                            // load. Otherwise the call below passes a null context, so the WebView
                            // keeps the context from the earlier load, and its outcome is only
                            // logged.
                            if (!mIsWidgetLoaded) {
                                webShellLoaded();
                            } else {
                                // web shell unloaded, so we need to reload the widget w/current data inputs
                                loadWidget(mLoadedWidget, null, mInitialProps, new IWidgetCallback() {
                                    @Override
                                    public void onSuccess(IWidget widget) {
                                        Logger.logDebug(TAG, "Successfully reloaded widget: " + widget.getWidgetId());
                                    }

                                    @Override
                                    public void onFailure(AppShellError error) {
                                        Logger.logWarn(TAG, "Failed to reload widget: " + error);
                                        mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy Failed to reload widget: " + error, new HashMap<>());
                                    }
                                });
                            }
                        } else {
                            // The original error's message is carried over, but the error itself
                            // is not attached as a cause.
                            AppShellError pluginOverrideError = new AppShellError("com.intuit.appshell",
                                    AppShellErrorCodes.AppShellErrorCode.PluginOverrideFailed.getValue(),
                                    error.mMessage);
                            mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy overridePlugins failed " + error, new HashMap<>());
                            handleWebShellError(pluginOverrideError);
                        }
                    }
                });

            } else if ("ShellUILoaded".equals(subType)) {
                Logger.logDebug(TAG, "In WebShellProxy$handleEvent, webshell event : " + subType);
            } else if ("webShellCoreDownloaded".equals(subType)) {
                Logger.logDebug(TAG, "In WebShellProxy$handleEvent, webshell event : " + subType);
            } else if ("sessionExpired".equals(subType)) {
                handleSessionExpired();
                Logger.logError(TAG, "Received sessionExpired event from WebShell");
            } else if ("onReady".equals(subType)) {
                Logger.logDebug(TAG, "In WebShellProxy$handleEvent, webshell event : " + subType);
            } else {
                // Any subtype not listed above counts as a load failure, with the subtype and the
                // event info placed in the message.
                Context appContext = ConfigManager.getInstance().getAppContext();
                AppShellError webShellError = new AppShellError("com.intuit.appshell",
                        AppShellErrorCodes.AppShellErrorCode.WebShellLoadFailed.getValue(),
                        appContext.getString(R.string.unknown_event, subType, eventInfo));
                mSandbox.getLoggingDelegate().log(LogLevelType.error, "WebShellProxy " + appContext.getString(R.string.unknown_event, subType, eventInfo), new HashMap<>());
                handleWebShellError(webShellError);
            }
        }

        @Override
        public void handleShellError(AppShellError appShellError) {
            // Errors reported by the shell cancel the timer here and then take the same path as
            // page and bridge errors.
            cancelWebShellCheckEventTimer(); // cancel timer initialized in load()
            WebShellProxy.this.handleWebShellError(appShellError);
        }
    }
}
