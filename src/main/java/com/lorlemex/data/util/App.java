package com.lorlemex.data.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject;
import com.launchdarkly.sdk.android.LDClient;
import com.lorlemex.BuildConfig;
import com.lorlemex.feature.FeatureByPass;
import com.lorlemex.util.AppEventListener;
import com.lorlemex.util.AppEventListenerUtils;
import com.nordeLio.MintServiceCallback;
import com.nordeLio.Util.AutomationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data layer's hold on the running application: the Application itself and the delegate
 * through which the data layer asks the app for its configuration, its screens and its state.
 */
public class App {

    public static Application getInstance() {
        return Delegate.getApp();
    }

    public static Delegate getDelegate() {
        return Delegate.getInstance();
    }

    /**
     * The application's side of the data layer. Creating one makes it the current delegate. The
     * app supplies the screens (sign-in, sign-up, home) and the protocol; the endpoints come from
     * the selected environment: the values entered for the "custom" environment, otherwise the
     * string resources named after the environment (e.g. "e2e-qa" with "base_url" reads
     * e2e_qa_base_url).
     */
    public abstract static class Delegate {
        private static final String TAG = "com.lorlemex.data";

        private static Application app;
        private static Delegate instance;

        private final ExecutorService background = Executors.newCachedThreadPool(new MintThreadFactory("App.Delegate"));
        private final List<MintServiceCallback> callbacks = new CopyOnWriteArrayList<MintServiceCallback>();
        /** Told of login, logout, sign-up and overview launches; one entry per tag (AppEventListenerUtils.addNewListener). */
        protected final ArrayList<AppEventListener> appEventListeners = new ArrayList<AppEventListener>();

        private Boolean logoutLock = false;
        private String loginEmail;
        private String googleToken;
        private String segmentScreen;
        private String segmentScopeArea;

        public Delegate(Application application) {
            app = application;
            instance = this;
            // The app's preferences are read from the delegate's first use on.
            MintSharedPreferences.initialize(application);
        }

        public static Application getApp() {
            return app;
        }

        public static void setApp(Application application) {
            app = application;
        }

        public static Delegate getInstance() {
            return instance;
        }

        public static void setInstance(Delegate delegate) {
            instance = delegate;
        }

        public abstract void inflateProgressDialog();

        public abstract AuthorizationClient getDefaultAuthorizationClient();

        public abstract void startLoginActivity(Context context);

        public abstract void startHomeActivity(Context context);

        public abstract void startSignUpActivity(Context context);

        public abstract void startLoginWithMintActivity(Context context);

        public abstract void startSignupWithMintActivity(Context context, SignUpSignInInfoObject signUpInfoObject);

        public abstract String getProtocol();

        public abstract void relaunchApp(Bundle extras);

        public abstract void initiateMintLogin(Context context);

        public abstract IdentityEnvironment getEnvironment();

        public abstract String getAssetId();

        public abstract boolean isIUSWidgetEnabled();

        public abstract void resetDefaultAuthorizationClient();

        /** Screen-view tracking of the app (e.g. "nav_drawer_open"). */
        public abstract void tracePage(String page);

        /** A bypass (FeatureByPass, in tests) wins; otherwise the feature's LaunchDarkly flag, keyed by its id, answers. */
        public boolean supports(int feature) {
            return FeatureByPass.isEnabled(feature) || !FeatureByPass.isDisabled(feature) && getLDClient().boolVariation(String.valueOf(feature), false);
        }

        public void runInBackground(Runnable runnable) {
            background.execute(runnable);
        }

        public boolean isUnitTest() {
            return UnitTestContext.isUnitTest();
        }

        public boolean isDebugBuild() {
            return BuildConfig.DEBUG;
        }

        public boolean isAutomation() {
            return AutomationUtils.INSTANCE.isAutomationEnabled();
        }

        public boolean isV4Automation() {
            return AutomationUtils.INSTANCE.isAutomationV4Enabled();
        }

        /** Debug builds fail partner-auth calls while the developer "fail API" switch is on. */
        public boolean fakePartnerAuthFailure() {
            return MintSharedPreferences.isFailApiEnabled();
        }

        public LDClient getLDClient() {
            return LDClient.get();
        }

        /** MintSights (feature 87) is offered to this user. */
        public boolean isLDMintSightsSupported() {
            return supports(87);
        }

        /** The dynamic property holding the percentage of users with attachments enabled. */
        public String getAttachEnableDynPropStr() {
            return "mobile.and.attach";
        }

        /** The folder under the shared pictures folder where attachment photos go: the app's name. */
        public String getAttachmentsFolderName() {
            return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        }

        public void onEvent(int event) {
            Log.d(TAG, "app event " + event);
        }

        public void onLogin() {
            for (AppEventListener listener : new ArrayList<AppEventListener>(appEventListeners)) {
                listener.onLogin();
            }
        }

        public void onAppEventLogin() {
            onLogin();
        }

        public void onAppEventLogout() {
            for (AppEventListener listener : new ArrayList<AppEventListener>(appEventListeners)) {
                listener.onLogout();
            }
        }

        public void onAppEventSignUp() {
            for (AppEventListener listener : new ArrayList<AppEventListener>(appEventListeners)) {
                listener.onSignUp();
            }
        }

        /** Adds a listener of the app events, in place of an earlier one with the same tag. */
        public void addAppEventListener(AppEventListener listener) {
            AppEventListenerUtils.addNewListener(appEventListeners, listener);
        }

        public void onAppEventOverviewLaunched() {
            for (AppEventListener listener : new ArrayList<AppEventListener>(appEventListeners)) {
                listener.onOverviewLaunched();
            }
        }

        /** After the user's data is cleared: the app starts over from its launcher, which sends a signed-out user to sign-in. */
        public void onLogout(Context context) {
            relaunchApp(null);
        }

        public void registerCallback(MintServiceCallback callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public void unregisterCallback(MintServiceCallback callback) {
            callbacks.remove(callback);
        }

        public List<MintServiceCallback> getMintServiceCallbacks() {
            return callbacks;
        }

        public Boolean getLogoutLock() {
            return logoutLock;
        }

        public void setLogoutLock(Boolean lock) {
            logoutLock = lock;
        }

        public String getLoginEmail() {
            return loginEmail;
        }

        public void setLoginEmail(String email) {
            loginEmail = email;
        }

        public String getGoogleToken() {
            return googleToken;
        }

        public void setGoogleToken(String token) {
            googleToken = token;
        }

        public String getSegmentScreen() {
            return segmentScreen;
        }

        public void setSegmentScreen(String screen) {
            segmentScreen = screen;
        }

        public String getSegmentScopeArea() {
            return segmentScopeArea;
        }

        public void setSegmentScopeArea(String scopeArea) {
            segmentScopeArea = scopeArea;
        }

        public long round(double amount) {
            return Math.round(amount);
        }

        public String getFullVersion() {
            PackageInfo info = getPackageInfo();
            return info == null ? null : info.versionName;
        }

        public String getVisibleVersion() {
            return getFullVersion();
        }

        @SuppressWarnings("deprecation")
        public int getVersionCode() {
            PackageInfo info = getPackageInfo();
            return info == null ? 0 : info.versionCode;
        }

        /**
         * The build number sent to the servers: the package's version code.
         */
        public String getBuildNumber() {
            return String.valueOf(getVersionCode());
        }

        public void log(String message) {
            Log.d(TAG, message);
        }

        private PackageInfo getPackageInfo() {
            try {
                return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "package not found", e);
                return null;
            }
        }

        public String getBaseUrl() {
            return endpoint(MintSharedPreferences.getEpMintServer(), "base_url");
        }

        public String getBaseUrlForRest() {
            return endpoint(MintSharedPreferences.getEpRest(), "rest_url");
        }

        public String getFDPBaseUrl() {
            return endpoint(MintSharedPreferences.getEpFdpUrl(), "fdp_url");
        }

        public String getOauthBaseUrlString() {
            return endpoint(MintSharedPreferences.getEpOauthUrl(), "oauth_url");
        }

        public String getForgotPwUrl() {
            return endpoint(MintSharedPreferences.getEpForgotPwdUrl(), "forgot_pw_url");
        }

        /**
         * The identity service's app token. The custom environment moves only the app's servers:
         * without a token stored with it, it signs in with the app's own token, the prod one.
         */
        public String getAppToken() {
            String stored = MintSharedPreferences.getEpAppToken();
            if ("custom".equals(MintSharedPreferences.getEnvironment()) && (stored == null || stored.isEmpty())) {
                return readResValue("prod_app_token");
            }
            return endpoint(stored, "app_token");
        }

        public String getClientType() {
            return readResValue("client_type");
        }

        private String endpoint(String customValue, String suffix) {
            if ("custom".equals(MintSharedPreferences.getEnvironment())) {
                return customValue;
            }
            return readResValue(MintSharedPreferences.getEnvironment().replace('-', '_') + "_" + suffix);
        }

        private String readResValue(String key) {
            int resId = app.getResources().getIdentifier(key, "string", app.getPackageName());
            if (resId == 0) {
                Log.w(TAG, "String resource not found: " + key);
                return null;
            }
            return app.getResources().getString(resId);
        }

        public InputStream downloadUrl(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            return connection.getInputStream();
        }
    }
}
