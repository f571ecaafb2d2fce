/*
 * Declares what shared screens and dialogs need from the hosting application, from user and
 * subscription state to feature checks, analytics, refresh status and entry points into the
 * add-provider flows. Nearly every member is left to the implementation. The default methods build
 * only on getApplication: they open the account-migration bottom sheet, save a user property to
 * the preference store and fetch the advertising id on a worker thread. Listeners implementing
 * MintServiceCallback are attached through register and detached through unregister.
 */
package com.nordeLio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.intuit.analytics.IntuitAnalytics;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.survey.Survey;
import com.lorlemex.util.GoogleAdIdCallback;
import com.lorlemex.core.fdp.FDPBottomSheetModalDialogFragment;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.util.FDP;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public interface ApplicationContext
{
    boolean isTablet();

    boolean isUserLoggedIn();

    String getUserID();

    void reportAppSecurityUserMetrics(Context context);

    boolean isUserBasicTier();

    boolean isUserSubscribedToTierOne();

    boolean isUserSubscribedToTierTwo();

    String getAssetId();

    int getAppVersionCode();

    /**
     * The default methods hand this Application to the cool-off check, the user-preference store
     * and the advertising-id lookup, so they depend on it being available whenever they run.
     */
    Application getApplication();

    String appToken();

    int getQualtricsFlag();

    Survey.Builder getQualtricsApiKey();

    boolean isDebugBuild();

    boolean isPasscodeEnabled();

    boolean passcodePromptShown(Runnable runnable, Activity activity, String resource);

    boolean showBlockingAcknowledgementScreenForExistingPayers(Runnable runnable, Activity activity);

    String getDeviceID();

    IdentityEnvironment getEnvironment();

    String getUsername();

    String getAppVersion();

    boolean isAutomation();

    IntuitAnalytics getIntuitAnalytics();

    void getAggregationErrorHelper(Activity context, View view, Provider provider);

    String getCampaignId();

    boolean supportBottomNav();

    List<StringViewModel> getProviderActions(Provider provider);

    boolean supportsPhoneRefreshStatusBar();

    void clearOnLogout();

    boolean isV4Automation();

    void unregister(MintServiceCallback _serviceCallback);

    void register(MintServiceCallback _serviceCallback);

    int getBillsStatusFlag();

    String getFIText(Boolean fiCapability);

    String getFIConnectionType(Boolean fiCapability);

    boolean isRefreshing();

    String getRefreshStatusMessage();

    boolean isMercuryAutomation();

    boolean isRatingCardShown();

    void showRateMyAppCard(String bottom);

    long diffInDays(long millis, long priorMillis);

    void insightRefresh();

    boolean isFI(Provider provider);

    boolean isCategoryV2RevampEnabled();

    String getBudgetForCategory(long id);

    /**
     * Marked nullable, so callers must handle a null fragment for an index.
     */
    @Nullable
    Fragment getInsightFragment(int i);

    void clearCampaignId();

    CharSequence getContentFromFile(Context context, String fileName);

    void openBottomSheet(FragmentManager fragmentManager, int containerId, String mintPointsCardTag, Bundle bundle);

    boolean isSweepstakesEnabled();

    boolean isIDXEnabled(Context context);

    String getIntuitOfferingId();

    String getIntuitDomainId();

    int getSegmentApiKey();

    int getSegmentEventBusUrl();

    void setHashedAuthId(String s);

    AuthorizationClient getAuthorizationClient();

    void sendGlobalBroadcast(Context context, String authIdUpdated, String intuitUserId);

    void initRefresh(String firstSyncRefreshAction, boolean from);

    NavigationView.OnNavigationItemSelectedListener getOnNavigationItemSelectedListener();

    void startAddProviderActivity(Activity activity, String providerName, String providerId);

    void startAddProviderById(Activity activity, String providerName, String providerId, String refreshOnly, String fromWhere, Map accountProperties, Map mfaCustomQuestions);

    void startAddAccountActivity(Activity activity, Bundle bundle, Calendar calendar);

    boolean supports(int feature);

    boolean isTransactionRulesEnabled();

    boolean isTransactionRulesEnabled(Long accountId, Boolean isCC);

    void sendToGoogleDocService(String acknowledgement, Map<String, String> map);

    /**
     * It returns false unless an implementation overrides it, so the
     * feature stays off by default.
     */
    default boolean isSpendingInsightsPhase1Enabled()
    {
        return false;
    }

    boolean isBrokenAccountsEnabled();

    boolean isYearInReviewEnabled();

    void refreshInsights();

    void refreshYearInReviewStories();

    void clearYearInReviewStories();

    /**
     * Shows the account-migration bottom sheet with the given arguments. With checkCoolOffPeriod
     * it is skipped while the user's dismissal cool-off is running.
     */
    default void openBottomSheetDialog(FragmentManager fragmentManager, boolean checkCoolOffPeriod, Bundle bundle)
    {
        // A null manager makes this a no-op. Because of short-circuit evaluation, the cool-off
        // check is consulted only when checkCoolOffPeriod is true.
        if (fragmentManager == null || (checkCoolOffPeriod && FDP.getInstance().isCoolOfPeriod(getApplication()))) {
            return;
        }
        // The sheet is shown under a fixed tag, so code that looks up that tag in the same manager
        // finds this instance.
        FDPBottomSheetModalDialogFragment.newInstance(bundle).show(fragmentManager, FDP.Constants.FDP_CHANNEL_OVERVIEW_TAG);
    }

    default void openBottomSheetDialog(FragmentManager fragmentManager, boolean checkCoolOffPeriod)
    {
        // Passes a null bundle to the three-argument form, so the sheet is created without caller
        // arguments.
        openBottomSheetDialog(fragmentManager, checkCoolOffPeriod, null);
    }

    /**
     * Stores a user property on the device under localKey and on the server under serverKey.
     */
    default void saveToUserProperties(String serverKey, String localKey, String value)
    {
        // The store is reached through the Kotlin companion accessor, with the Application as
        // context; both keys and the value are passed through unchanged.
        MintUserPreference.Companion.getInstance(getApplication()).save(serverKey, localKey, value);
    }

    /**
     * Reads the advertising id off the main thread, as Play services requires, keeps it for later
     * starts and hands it to the callback.
     */
    default void generateGoogleAdId(GoogleAdIdCallback callback)
    {
        // A fresh thread is started on every call and the method returns at once. The callback
        // therefore runs on that background thread and must post any view work to the main thread.
        new Thread(() -> {
            try {
                // This call blocks until Play services answers, so the worker thread waits here.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplication());
                // The id and the limit-ad-tracking flag are stored before the callback runs, so
                // code reached from onSuccess already sees the saved values.
                MintSharedPreferences.setGoogleAdId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
                callback.onSuccess(adInfo);
            } catch (Exception e) {
                // Any Exception, such as Play services being unavailable, is routed to onFailure;
                // Errors are not caught and end the thread.
                callback.onFailure(e);
            }
        }).start();
    }
}
