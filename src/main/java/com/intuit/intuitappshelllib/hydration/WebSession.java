package com.intuit.intuitappshelllib.hydration;

import android.os.Handler;
import android.os.Looper;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate;
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate;
import com.intuit.appshellwidgetinterface.sandbox.ISandbox;
import com.intuit.intuitappshelllib.AppShellErrorCodes;
import com.intuit.intuitappshelllib.Logger;
import com.intuit.intuitappshelllib.MetricUtils;
import com.intuit.intuitappshelllib.config.ConfigManager;
import com.intuit.intuitappshelllib.webshell.WebShellProxy;
import com.intuit.intuitappshelllib.widget.HydrationStrategy;

import java.util.Map;

/**
 * One prepared web session: its web view is hydrated with the signed-in user's session (unless the
 * strategy is none) and then loads the web shell or web app of its config through a
 * {@link WebShellProxy}, which widgets of that session share.
 */
public class WebSession {
    private static final String TAG = "WebSession";

    private final WebSessionConfig mConfig;
    private final ISandbox mSandbox;
    private WebShellProxy mWebShellProxy;
    private String mLoadUrl;

    WebSession(WebSessionConfig config, ISandbox sandbox) {
        mConfig = config;
        mSandbox = sandbox;
    }

    public WebSessionConfig getConfig() {
        return mConfig;
    }

    /**
     * @return the proxy of the loaded web shell, or null until the session is prepared.
     */
    public WebShellProxy getWebShellProxy() {
        return mWebShellProxy;
    }

    /**
     * Hydrates the session, then loads the URL that hydration hands back; the callback gets null on success or
     * the error that stopped it.
     */
    void prepare(final ICompletionCallback<AppShellError> callback) {
        hydrate(new ICompletionCallback<String>() {
            @Override
            public void onSuccess(String url) {
                mLoadUrl = url;
                new Handler(Looper.getMainLooper()).post(() -> load(callback));
            }

            @Override
            public void onFailure(AppShellError error) {
                callback.onFailure(error);
            }
        });
    }

    private void load(final ICompletionCallback<AppShellError> callback) {
        if (mWebShellProxy == null) {
            mWebShellProxy = new WebShellProxy(this, mSandbox, new HydratedWebView(ConfigManager.getInstance().getAppContext()));
        }
        Map<String, String> names = MetricUtils.INSTANCE.getWebConfigAndHydrationNames(mConfig);
        MetricUtils.INSTANCE.startPerformanceTimer("WebShellLoadUrl##" + names.get("WebShell") + names.get("Hydration"));
        mWebShellProxy.load(mLoadUrl, new ICompletionCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(AppShellError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Hydrates the session again after the web shell reported that it expired; the callback gets
     * the hydrated URL.
     */
    public void handleSessionExpired(final ICompletionCallback<String> callback) {
        hydrate(new ICompletionCallback<String>() {
            @Override
            public void onSuccess(String url) {
                callback.onSuccess(url);
            }

            @Override
            public void onFailure(AppShellError error) {
                AppShellError expired = new AppShellError(AppShellErrorCodes.HydrationErrorDomain,
                        AppShellErrorCodes.HydrationErrorCode.SessionExpiredHydrateFailed.getValue(),
                        "Unable to hydrate the expired web session");
                expired.mCausedBy = error;
                callback.onFailure(expired);
            }
        });
    }

    /**
     * With strategy none the web config's URL is used as it is. Otherwise the sandbox's
     * authentication delegate hydrates the hydration URL (the web config's URL when the config has
     * none) for the user's realm and hands back the URL to load.
     */
    private void hydrate(final ICompletionCallback<String> callback) {
        final HydrationConfig hydrationConfig = mConfig.getHydrationConfig();
        final String webUrl = mConfig.getWebConfig().getUrl();
        if (hydrationConfig == null || hydrationConfig.getHydrationStrategy() == HydrationStrategy.none) {
            callback.onSuccess(webUrl);
            return;
        }
        final IAuthenticationDelegate authenticationDelegate = mSandbox == null ? null : mSandbox.getAuthenticationDelegate();
        if (authenticationDelegate == null) {
            callback.onFailure(new AppShellError(AppShellErrorCodes.HydrationErrorDomain,
                    AppShellErrorCodes.HydrationErrorCode.NoDelegate.getValue(), "No authentication delegate to hydrate the web session"));
            return;
        }
        String target = hydrationConfig.getHydrationUrl() != null ? hydrationConfig.getHydrationUrl() : webUrl;
        IContextDelegate contextDelegate = mSandbox.getContextDelegate();
        IContextDelegate.RealmInfo realmInfo = contextDelegate == null ? null : contextDelegate.getRealmInfo();
        String realmId = realmInfo == null || realmInfo.getRealmId() == null ? "" : realmInfo.getRealmId();
        Logger.logDebug(TAG, "hydrate " + hydrationConfig.getHydrationStrategy() + " " + target);
        authenticationDelegate.retrieveWebSessionHydrationUrlAsync(target, realmId, new ICompletionCallback<Object>() {
            @Override
            public void onSuccess(Object hydratedUrl) {
                callback.onSuccess(hydratedUrl == null ? target : hydratedUrl.toString());
            }

            @Override
            public void onFailure(AppShellError error) {
                AppShellError hydrationError = new AppShellError(AppShellErrorCodes.HydrationErrorDomain,
                        AppShellErrorCodes.HydrationErrorCode.Unauthorized.getValue(), "Unable to hydrate the web session for " + target);
                hydrationError.mCausedBy = error;
                callback.onFailure(hydrationError);
            }
        });
    }
}
