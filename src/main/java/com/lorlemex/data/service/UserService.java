/*
 * Manages a user's session: sign-up and login through form posts to the server's .xevent
 * endpoints, refreshing account data, and wiping all local state on logout. The synchronous
 * refresh in refreshUserData(Context, boolean, boolean) refreshes capabilities, optionally starts
 * the asynchronous FDP refresh-all, downloads primary data, categories and transactions, and
 * usually ends with DataUtils.updateDone. The FDP path chains a providers call and refreshAll,
 * subscribes fdpRefreshObserver and posts a five-minute timeout. The observer and the timeout
 * share the static handler, runnable and refreshAllComplete flag to decide which one completes the
 * refresh. Several steps block the calling thread on CountDownLatch waits of up to five seconds
 * each.
 */
package com.lorlemex.data.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.intuit.beyond.library.OffersPresentation;
import com.intuit.bpFlow.BPFlow;
import com.intuit.bpFlow.viewModel.ResourcesSynchronizer;
import com.intuit.service.IntuitNetwork;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.appServices.models.Capabilities;
import com.lorlemex.appServices.models.Correlation;
import com.lorlemex.appServices.models.Correlations;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.fdp.FDPOrchestrateRequest;
import com.lorlemex.appServices.restServices.CapabilitiesService;
import com.lorlemex.appServices.restServices.FDPOrchestratorService;
import com.lorlemex.appServices.restServices.FDPService;
import com.lorlemex.appServices.restServices.PopularProvidersService;
import com.lorlemex.appServices.restServices.ProviderRefreshService;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.appServices.restServices.UserProvisioningNotificationsService;
import com.lorlemex.data.R;
import com.lorlemex.data.db.MintPFMDB;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.fdp.FDPRefreshObserver;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.CreditVendorDataCache;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TagDao;
import com.lorlemex.data.service.api.APIHttpService;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.ApplicationConfigService;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryService;
import com.lorlemex.data.service.creditReports.InquiryService;
import com.lorlemex.data.service.creditReports.TradelineService;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModelService;
import com.lorlemex.data.sse.ServerSentEventObserver;
import com.lorlemex.data.trendsV2.domain.usecase.IFetchUseCase;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.ixp.IXP;
import com.lorlemex.ixp.IXPService;
import com.lorlemex.oii.FIDO;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.TimingEvent;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.util.FDP;
import com.lorlemex.util.MintConstants;
import com.nordeLio.ApplicationContext;
import com.nordeLio.MintLatencyTracker;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class UserService {
    /**
     * Holds the most recently posted refresh-all timeout so fdpRefreshObserver can cancel it; each
     * successful refreshAll overwrites it, so the observer can only remove the runnable stored
     * here when it runs.
     */
    private static Runnable fdpRefreshAllTimeoutRunnable;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first loads this
     * class, and throws if that thread has none, so timeouts run on that thread.
     */
    private static Handler fdpRefreshAllTimeoutHandler = new Handler();
    /**
     * Set true by fdpRefreshObserver on success and read by the timeout runnable, which resets it
     * instead of calling updateDone a second time for the same refresh.
     */
    private static boolean refreshAllComplete;
    public static final String PAGENAME_LOGIN_OAUTH_CONFIRMS_USER_NOT_ON_IAM = "login Mint returns showMigration=true and OAuth confirms";
    public static final String PAGENAME_LOGIN_OAUTH_FAIL = "login mint OAuth failed";
    public static final String PAGENAME_SIGNUP_MINT_FAILED = "signup mint OAuth failed";
    public static final String PAGENAME_SIGNUP_OAUTH_SUCCESS = "signup mint OAuth success";
    public static final String PAGENAME_SIGNUP_MINT_SUCCESS = "signup mint success";
    public static final String PAGENAME_SIGNUP_MINT_SUCCESS_START_OAUTH = "signup mint successful start Oauth login";
    /**
     * Preference key under which provisionUser stores the sign-up instant as epoch milliseconds.
     */
    public static final String SIGN_UP_DATE_IN_MILLIS = "signUpDateInMillis";
    /**
     * Preference key set to true by provisionUser after a successful sign-up.
     */
    public static final String SEND_SECOND_DAY_ACTIVE = "sendSecondDayActive";

    /**
     * Logs the user out locally when the MintSharedPreferencesInitFailure action is broadcast.
     */
    public static void init() {
        // Each call registers another receiver with the process-local broadcast manager, so
        // calling init twice would run logoutUserLocally twice per broadcast.
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        UserService.logoutUserLocally(context);
                    }
                },
                new IntentFilter("MintSharedPreferencesInitFailure"));
    }

    /**
     * Hilt entry point that lets this static, non-injected class obtain IFetchUseCase from the
     * singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface UserServiceEntryPoint {
        IFetchUseCase fetchTrendsDataUseCase();
    }

    /**
     * Resolves the entry point from the application context on every call; nothing is cached here,
     * so each call asks the Hilt component again.
     */
    private static IFetchUseCase fetchTrendsDataUseCase() {
        return EntryPointAccessors.fromApplication(App.getInstance().getApplicationContext(),
                UserService.UserServiceEntryPoint.class).fetchTrendsDataUseCase();
    }


    /**
     * Signs up through doProvisionUser and returns its response as is, including null. The login
     * broadcasts, lock release, refresh and sign-up preferences run only when the status is
     * USER_SUCCESSFULLY_REGISTERED.
     */
    public static ResponseDto provisionUser(Activity activity, String country, String zipcode) {
        ResponseDto response = doProvisionUser(country, zipcode);
        if (response != null && response.getStatus() == MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
            ServerSentEventObserver.getInstance().addObserver("onProvisionSuccess");
            // The two broadcasts name explicit receiver classes, the widget provider and the app
            // shortcuts receiver, so both update to the logged-in state.
            DataUtils.sendBroadcast("com.lorlemex.broadcast.loggedin", "com.lorlemex.widget.MintAppWidgetProvider");
            DataUtils.sendBroadcast("com.lorlemex.broadcast.loggedin", "com.lorlemex.core.util.AppShortcuts$Receiver");

            // Released again, as in doProvisionUser, so the refresh started on the next line can
            // make requests.
            App.getDelegate().setLogoutLock(false);
            DataUtils.initiateRefresh(false, true);
            // The sign-up timestamp and second-day flag are written only when an activity is
            // given; a null activity still gets the full login handling above.
            if (activity != null) {
                App.getDelegate().onEvent(5);
                Date date = new Date(System.currentTimeMillis());
                UserPreferences.getInstance(activity).put(SIGN_UP_DATE_IN_MILLIS, date.getTime());
                UserPreferences.getInstance(activity).put(SEND_SECOND_DAY_ACTIVE, true);
            }
        }
        return response;
    }

    /**
     * Throttles the capabilities refresh to once per window: ten minutes in debug builds, one hour
     * otherwise. Example: last update at 1,000,000 ms and now 4,000,000 ms gives diff 3,000,000
     * (50 minutes); the release threshold 3,600,000 skips the refresh while the debug threshold
     * 600,000 runs it. When a refresh runs, the call blocks until the callback fires or five
     * seconds pass.
     */
    public static void refreshFeatureEnablement(Context context) {
        long lastCapabilitiesUpdateTimeInMs = MintSharedPreferences.getLastCapabilitiesUpdate();

        // time in debug build is treated as 10 mins instead of 1 hour
        long currentTimeMillis = System.currentTimeMillis();
        long diff = currentTimeMillis - lastCapabilitiesUpdateTimeInMs;
        long time = (App.getDelegate().isDebugBuild()) ? 1000 * 60 * 10 : 1000 * 60 * 60;
        if (diff > time) {
            // The timestamp is saved before the request, so a failed or slow refresh still counts
            // for throttling and is not retried until the window passes again.
            MintSharedPreferences.setLastCapabilitiesUpdate(currentTimeMillis);
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            CapabilitiesService.getInstance(context).refresh(new ServiceCaller<Capabilities>() {
                @Override
                public void success(Capabilities result) {
                    // Only the enabled-feature list from the result is stored; a callback arriving
                    // after the five-second wait still stores it.
                    MintSharedPreferences.setCapabilities(result.getEnabledFeatures());
                    countDownLatch.countDown();
                }

                @Override
                public void failure(Exception e) {
                    countDownLatch.countDown();
                }
            });
            try {
                // The boolean from await is ignored, so a timeout and a finished refresh look the
                // same to the caller, which then reads whatever capabilities are stored.
                countDownLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                //ignored
            }
        }
    }

    /**
     * In background mode hardRefresh and countAsLogin are ignored; the background path always
     * starts an FDP refresh labelled auto.
     */
    public static void refreshUserData(Context context, boolean hardRefresh, boolean countAsLogin, boolean runInBackground) {
        if (runInBackground) {
            backgroundUserDataRefresh(context);
        } else {
            refreshUserData(context, hardRefresh, countAsLogin);
        }
    }

    /**
     * Refreshes capabilities, fetches the profile if it is missing, then starts the FDP
     * refresh-all. It downloads no primary data and never calls updateDone itself, so completion
     * comes only from fdpRefreshObserver or the timeout.
     */
    public static void backgroundUserDataRefresh(Context context) {
        refreshFeatureEnablement(context);
        // The profile is fetched only when user state or country code is missing;
        // loadApplicationConfiguration queries IXP only once the country code is set.
        if (MintSharedPreferences.getUserState() == null ||
                MintSharedPreferences.getCountryCode() == null) {
            APIHttpService.getUserProfile();
        }
        initiateFDPRefresh(context, true);
    }

    /**
     * Chains two asynchronous calls: providers first, then refreshAll with the providers'
     * metadata. runFromBackground labels every event auto or forced and is passed on to refreshAll
     * and the observer. The method returns at once and does not wait for either call.
     */
    private static void initiateFDPRefresh(final Context context, final boolean runFromBackground) {
        // The last-update time is stamped when the refresh starts, not when it completes.
        MintSharedPreferences.setLastUpdateTime(System.currentTimeMillis());
        Reporter.getInstance(context).reportEvent(new Event("FDPRefreshAllLifeTime")
                .addProp("refreshType", runFromBackground ? "auto" : "forced")
                .addProp("startTime", FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.START_TIME)));

        ProvidersService.getInstance(context).get(new ServiceCaller<Providers>() {
            @Override
            public void success(Providers providers) {
                Reporter.getInstance(context).reportEvent(new Event("FDPProviderRefreshSuccess"));
                // refreshAll needs the provider metadata, so it runs only after providers arrive;
                // a providers failure only reports an event, and no timeout is posted.
                FDPService.getInstance(context).refreshAll(providers.getMetaData(), new ServiceCaller<Correlations>() {
                    @Override
                    public void success(Correlations correlations) {
                        // Orchestration is triggered only when the delegate supports 100019; its
                        // outcome is reported and does not affect this flow.
                        if (App.getDelegate().supports(100019)) {
                            triggerFDPOrchestration(context, correlations);
                        }
                        // The background flag and the SSE events to listen for are set on the
                        // refresh observer before fdpRefreshObserver subscribes to it.
                        FDPRefreshObserver.getInstance().setRefreshOnBackground(runFromBackground);
                        FDPRefreshObserver.getInstance().setSSEEventsToListenFor(context, correlations);
                        // Not complete yet. The observer cancels the timeout that would reset the
                        // flag, so one left from the last refresh-all would skip updateDone.
                        refreshAllComplete = false;
                        FDPRefreshObserver.getInstance().addObserver(fdpRefreshObserver);
                        Log.d("FDPFlow", "RefreshAll " + "FDPRefreshAllFPOSSuccess");

                        // Provision PFM for FDP Oauth
                        FDP.getInstance().provisionPFMTicket(context);

                        // collect the correlations ids and credset ids
                        StringBuilder corIds = new StringBuilder();
                        StringBuilder creIds = new StringBuilder();
                        if (correlations != null && correlations.getCorrelations() != null) {
                            for (Correlation cor : correlations.getCorrelations()) {
                                corIds.append(cor.getCorrelationId()).append(",");
                                creIds.append(cor.getCredentialSetId()).append(",");
                            }
                        }
                        Reporter.getInstance(context).reportEvent(new Event("FDPRefreshAllFPOSSuccess")
                                .addProp("refreshType", runFromBackground ? "auto" : "forced")
                                .addProp("correlationIds", corIds)
                                .addProp("credentialSetIds", creIds));

                        // Fires five minutes after a successful refreshAll: it reports the timeout
                        // and lifetime, calls updateDone unless the observer already finished, and
                        // clears the in-progress flag either way.
                        fdpRefreshAllTimeoutRunnable = new Runnable() {
                            @Override
                            public void run() {
                                Reporter.getInstance(context).reportEvent(new Event("FDPRefreshAllSSETimeout")
                                        .addProp("refreshType", runFromBackground ? "auto" : "forced")
                                        .addProp("correlationIds", corIds).addProp("credentialSetIds", creIds));
                                Reporter.getInstance(context)
                                        .reportEvent(new Event("FDPRefreshAllLifeTime")
                                                .addProp("endTime", FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                                .addProp("elapsedMs", FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                                .addProp("status", "timeout"));
                                // When the flag is already true the observer has called
                                // updateDone, so it is reset here rather than finishing the
                                // refresh a second time.
                                if (!refreshAllComplete) {
                                    DataUtils.updateDone();
                                } else {
                                    refreshAllComplete = false;
                                }
                                FDPRefreshObserver.getInstance().setRefreshAllInProgress(false);
                            }
                        };
                        // 1000 * 60 * 5 = 300,000 ms, posted on the handler bound when the class
                        // was loaded.
                        fdpRefreshAllTimeoutHandler.postDelayed(fdpRefreshAllTimeoutRunnable, 1000 * 60 * 5); //five mins
                    }

                    @Override
                    public void failure(Exception e) {
                        // Only Volley errors are reported; any other exception ends the flow with
                        // no event. errorCode stays -1 when the error carries no network response,
                        // such as a connection failure.
                        if (e instanceof VolleyError) {
                            VolleyError volleyError = (VolleyError) e;
                            int errorCode = -1;
                            if (volleyError.networkResponse != null) {
                                errorCode = volleyError.networkResponse.statusCode;
                            }
                            Log.d("FDPFlow", "RefreshAll FDPRefreshAllFPOSFail" + " error=" + e.getMessage());
                            Reporter.getInstance(context).reportEvent(new Event("FDPRefreshAllFPOSFail")
                                    .addProp("refreshType", runFromBackground ? "auto" : "forced")
                                    .addProp("errorMessage", e.getMessage())
                                    .addProp("errorCode", errorCode));
                        }
                    }
                }, runFromBackground);
            }

            @Override
            public void failure(Exception e) {
                Reporter.getInstance(context).reportEvent(new Event("FDPProviderRefreshError")
                        .addProp("refreshType", runFromBackground ? "auto" : "forced")
                        .addProp("errorMessage", e.getMessage()));
                Log.d("FDPFlow", "RefreshAll Provider call fail");
            }
        });
    }

    /**
     * Wraps the correlations in an orchestrate request and reports success or the error message;
     * nothing waits on the result.
     */
    private static void triggerFDPOrchestration(Context context, Correlations correlations) {
        // FDP Orchestrator Service
        final FDPOrchestrateRequest FDPOrchestrateRequest = new FDPOrchestrateRequest(correlations);
        FDPOrchestratorService.Companion.getInstance(context).notifyOrchestratorOfHardRefresh(FDPOrchestrateRequest, new ServiceCaller<Object>() {
            @Override
            public void success(Object o) {
                Reporter.getInstance(context).reportEvent(new Event("FDPOrchestratorService")
                        .addProp("status", "success"));
            }

            @Override
            public void failure(Exception e) {
                Reporter.getInstance(context).reportEvent(new Event("FDPOrchestratorService")
                        .addProp("status", "failure")
                        .addProp("error_description", e.getMessage()));
            }
        });
    }

    /**
     * Runs on the caller's thread in a fixed order: stamp time, capabilities, profile, popular
     * providers, refresh_started broadcasts and progress message, the optional FDP refresh,
     * bill-pay sync, push registration, then the blocking getUserData. getUserData may call back
     * here with hardRefresh false, which stops further recursion.
     */
    public static void refreshUserData(Context context, boolean hardRefresh, boolean countAsLogin) {
        Log.d(UserService.class.getSimpleName(), "refreshUserData called");
        MintSharedPreferences.setLastUpdateTime(System.currentTimeMillis());
        refreshFeatureEnablement(context);
        if (MintSharedPreferences.getUserState() == null ||
                MintSharedPreferences.getCountryCode() == null) {
            APIHttpService.getUserProfile();
        }
        PopularProvidersService.getInstance(context).updatePopularProviders();
        DataUtils.sendBroadcast("com.lorlemex.broadcast.refresh_started", "com.lorlemex.widget.MintAppWidgetProvider");
        // The first broadcast targets the widget provider; this one is an implicit app-wide
        // broadcast for any other registered receiver.
        context.sendBroadcast(new Intent().setAction("com.lorlemex.broadcast.refresh_started"));
        MintService.sendHandlerMessage(3, context.getResources().getString(R.string.mint_service_download_data), true);

        if (hardRefresh) {
            // Only a hard refresh starts FDP, labelled forced; it proceeds asynchronously
            // alongside the data download below.
            initiateFDPRefresh(context, false);
        }

        // now let's do the Bill Pay dashboard
        new ResourcesSynchronizer(context).updateAffected(null, null, null);
        registerBPSForPush();
        UserService.getUserData(context, hardRefresh, countAsLogin);
    }

    /**
     * One-time registration: it runs only for a user registered with Mint but not yet with BPS,
     * and only when the delegate supports 100002. The flag is set right after trigger is called,
     * whatever that call's outcome.
     */
    private static void registerBPSForPush() {
        if (!MintSharedPreferences.isRegisteredWithBPS() && MintSharedPreferences.isRegisteredWithMint()) {
            if (App.getDelegate().supports(100002)) {
                new UserProvisioningNotificationsService(App.getInstance()).trigger();
                MintSharedPreferences.setRegisteredWithBPS(true);
            }
        }
    }

    /**
     * Downloads primary data, then categories; the category status replaces the primary one, so
     * only DOWNLOADED_COMPLETE_SECONDARY_SUCCESS from categories leads on to the transaction sync.
     * Failure, zero accounts or a soft refresh end with updateDone; a hard refresh polls and
     * re-runs a soft refresh; a transaction status other than DownloadCompleted reaches neither
     * branch's updateDone.
     */
    private static void getUserData(final Context context, final boolean hardRefresh, final boolean countAsLogin) {
        // The stored user id is what callGetData passes to performRequest as its thread id.
        Long threadId = MintSharedPreferences.getUserId();
        MintResponseStatus status = null;
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("hardRefresh", Boolean.toString(hardRefresh));
        TimingEvent.startInteraction("RefreshAllDuration", properties);
        MintLatencyTracker.startInteraction("Refresh");
        MintLatencyTracker.recordMetric("Refresh attempt", "Refresh");
        try {
            ResponseDto result = UserService.callGetData(context, threadId, countAsLogin);
            status = result.getStatus();
            if (status.equals(MintResponseStatus.DOWNLOADED_COMPLETE_PRIMARY_SUCCESS)) {
                result = APIHttpService.getCategories(MintConstants.CategoryFlow.FETCH_CATEGORIES);
                status = result.getStatus();
                // The trends fetch runs concurrently only when the category revamp is enabled, so
                // this method does not wait for it.
                if (((ApplicationContext)context.getApplicationContext()).isCategoryV2RevampEnabled()){
                    fetchTrendsDataUseCase().executeConcurrently();
                    Reporter.getInstance(context)
                            .reportEvent(new Event("trendsV2AsyncCallTriggered"));
                }

            }
            // Feature data is fetched whatever the download status; the finally block sends
            // message 1 even if a call above throws, in which case the code after it is skipped.
            WebService.getFeatureData();
        } finally {
            MintService.sendHandlerMessage(1, null, true);
        }

        // Any status other than secondary success, including a primary success whose category
        // fetch failed or a null status, closes the timing as failure and finishes the refresh.
        if (status == null || !status.equals(MintResponseStatus.DOWNLOADED_COMPLETE_SECONDARY_SUCCESS)) {
            Map<String, Object> properties2 = new LinkedHashMap<>();
            properties2.put("result", "failure".toString());
            TimingEvent.endInteraction("RefreshAllDuration", context, properties2);
            MintLatencyTracker.recordMetric("Refresh error", "Refresh");
            DataUtils.updateDone();
        } else {
            // Account ids come from the local DAO; the providers call only feeds the timing event,
            // counting providers rather than accounts, and its failure leaves that interaction
            // open.
            final List<Long> accountIds = AccountDao.getInstance().getAllAccountIds();
            ProvidersService.getInstance(context).get(new ServiceCaller<Providers>() {
                @Override
                public void success(Providers providers) {
                    Map<String, Object> properties = new LinkedHashMap<>();
                    properties.put("result", "success".toString());
                    properties.put("numberOfAccounts", providers.getProviders().size());
                    TimingEvent.endInteraction("RefreshAllDuration", context, properties);
                }

                @Override
                public void failure(Exception e) {

                }
            });
            // With no local accounts there are no transactions to sync, so the refresh finishes at
            // once.
            if (accountIds.size() != 0) {
                MintResponseStatus txnStatus = SyncTxnTask.refreshTransactions(accountIds);
                Log.d(UserService.class.getSimpleName(), "Status result from refresh Transactions " + txnStatus);
                if (txnStatus.equals(MintResponseStatus.DownloadCompleted)) {
                    if (hardRefresh) {
                        MintService.sendHandlerMessage(3, context.getString(R.string.mint_service_refresh_accounts), true);
                        try {
                            boolean pollSync = false;
                            // pollSync is true only when the delegate does not support 100002.
                            if (!App.getDelegate().supports(100002)) {
                                pollSync = true;
                            }
                            ProviderRefreshService.getInstance().pollSync(pollSync);
                        } catch (TimeoutException e) {
                            Log.e(UserService.class.getSimpleName(), "Timeout polling on refreshJob.", e);
                        }
                        // After polling, or after a polling timeout, the data is downloaded again
                        // as a soft refresh; passing false for hardRefresh keeps it from polling
                        // or starting FDP again.
                        refreshUserData(context, false, false);
                    } else {
                        // A soft refresh records the date and finishes here.
                        MintSharedPreferences.setLastUpdateDate(new Date());
                        DataUtils.updateDone();
                    }
                }
            } else {
                DataUtils.updateDone();
            }
        }
    }

    /**
     * Posts the sign-up form with fixed task S2 and terms true, then marks first-time-user
     * preferences, fetches the profile if needed, and loads capabilities, configuration and FIDO
     * enablement for signup. These steps run whatever status the response carries, and the
     * response is returned unchanged.
     */
    private static ResponseDto doProvisionUser(String country, String zipcode) {
        App.Delegate delegate = App.getDelegate();
        Map<String, String> parms = new HashMap<>();
        parms.put("country", country);
        parms.put("zipcode", zipcode);
        parms.put("task", "S2");
        parms.put("terms", "true");
        parms.put("clientType", delegate.getClientType());
        WebService.addDeviceInfo(parms);

        // The pod cookie is fetched with "new" where mintLogin passes the user name, before any
        // request goes to mobileLogin.
        WebService.getCookie(delegate.getBaseUrl() + "getUserPod.xevent", "new");

        // before making login request, make sure that lock is released (i.e. we can make other requests)
        App.getDelegate().setLogoutLock(false);

        ResponseDto response = WebService.makeRequest(delegate.getBaseUrl() + "mobileLogin.xevent", parms, true);

        // post.auth.ftu.state - addCS should be new
        MintUserPreference.Companion.getInstance(App.getInstance()).put("post.auth.ftu.state.addCS", "new");

        MintUserPreference.Companion.getInstance(App.getInstance()).put("mint.client.mercury.ftu", "new");
        if (MintSharedPreferences.getCountryCode() == null) {
            APIHttpService.getUserProfile();
        }
        MintUserPreference.Companion.getInstance(App.getInstance()).save("post.auth.ftu.state", "new");
        MintUserPreference.Companion.getInstance(App.getInstance()).save("mint.client.mercury.ftu", "new");

        MintUserPreference.Companion.getInstance(App.getInstance()).put("mint.client.mercury.tooltip.walkthrough.ftu", "true");

        // Goes through the throttle, so capabilities refreshed within the last window are not
        // fetched again.
        refreshFeatureEnablement(App.getInstance());

        // load application configuration (for ApplicationConfigService)
        loadApplicationConfiguration();
        // use FIDO service to set Login enablement on SignUp
        FIDO.Companion.getInstance(App.getInstance()).setFIDOEnable("signup");

        return response;
    }

    // In case of debug build should maintain username in case we need to login again
    private static void addDebugPrefs(String userName) {
        App.Delegate delegate = App.getDelegate();
        if (delegate.isDebugBuild()) {
            MintSharedPreferences.setUsername(userName);
        }
    }

    /**
     * Logs in with an optional password: null leaves it out of the form, and the user name reaches
     * only the pod-cookie call. Afterwards it fetches the profile if needed and refreshes
     * capabilities, configuration, FIDO and offers before firing the login event. The response is
     * returned whatever its status.
     */
    public static ResponseDto mintLogin(String userName, String password) {
        // OAuth authorization is checked first, only when the IUS widget is enabled.
        if(App.getDelegate().isIUSWidgetEnabled()) {
            OauthService.checkOauthAuthorization();
        }
        App.getDelegate().setLogoutLock(false);
        App.Delegate delegate = App.getDelegate();
        addDebugPrefs(userName);

        // before making login request, make sure that lock is released (i.e. we can make other requests)
        delegate.setLogoutLock(false);

        Map<String, String> parms = new HashMap<>();
        if (password != null) {
            parms.put("password", password);
        }
        parms.put("clientType", delegate.getClientType());
        WebService.getCookie(delegate.getBaseUrl() + "getUserPod.xevent", userName);
        WebService.addDeviceInfo(parms);
        ResponseDto response = WebService.makeRequest(delegate.getBaseUrl() + "mobileLogin.xevent", parms, true);
        if (MintSharedPreferences.getCountryCode() == null) {
            APIHttpService.getUserProfile();
        }
        refreshFeatureEnablement(App.getInstance());

        // load application configuration (for ApplicationConfigService)
        loadApplicationConfiguration();

        FIDO.Companion.getInstance(App.getInstance()).setFIDOEnable("login");
        // sign-out (clearOnLogout) leaves the offers library uninitialised
        OffersPresentation.INSTANCE.initialize(App.getInstance(), null);

        App.getDelegate().onAppEventLogin();
        return response;
    }

    /**
     * Waits on three network calls (application config, IXP and the user-preference fetch), and
     * each branch counts the latch down exactly once. Example: without feature 100001 the two
     * manual counts cover config and IXP, leaving the latch at 1, so only the preference fetch is
     * awaited.
     */
    private static void loadApplicationConfiguration() {
        Log.d(ApplicationConfigService.class.getSimpleName(), "loadApplicationConfiguration");

        // 3 network calls - we need to wait for all to finish
        final CountDownLatch countDownLatch = new CountDownLatch(3);
        if (App.getDelegate().supports(100001)) {
            ApplicationConfigService.getInstance(App.getInstance()).refresh(new ServiceCaller<ApplicationConfig>() {
                @Override
                public void success(ApplicationConfig result) {
                    countDownLatch.countDown();
                }

                @Override
                public void failure(Exception e) {
                    countDownLatch.countDown();
                }
            });

            // IXP is queried only when a country code is stored; otherwise its share of the latch
            // is counted down at once.
            if (MintSharedPreferences.getCountryCode() != null) {
                IXP ixp = new IXP(App.getInstance());
                ixp.getByAuthId(true, new ServiceCaller<Object>() {
                    @Override
                    public void success(Object obj) {
                        countDownLatch.countDown();
                    }

                    @Override
                    public void failure(Exception e) {
                        countDownLatch.countDown();
                    }
                });
            } else {
                countDownLatch.countDown();
            }
        } else {
            // for sake of CountDownLatch - we don't want to wait if we will not be hitting services
            countDownLatch.countDown();
            countDownLatch.countDown();
        }

        // The preference fetch runs whether or not 100001 is supported, so the latch always waits
        // for it.
        MintUserPreference.Companion.getInstance(App.getInstance()).fetch(new ServiceCaller() {
            @Override
            public void success(Object obj) {
                countDownLatch.countDown();
            }

            @Override
            public void failure(Exception e) {
                countDownLatch.countDown();
            }
        });

        try {
            // After five seconds the method returns regardless; later callbacks still count down
            // the latch without effect.
            countDownLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the user name and password to the same login endpoint with client type and device
     * info; unlike mintLogin it fetches no cookie and leaves the logout lock untouched.
     */
    public static ResponseDto registerUserForForgotPw(String username, String password, Context context) {
        App.Delegate delegate = App.getDelegate();

        Map<String, String> parms = new HashMap<>();
        parms.put("username", username);
        parms.put("password", password);
        parms.put("clientType", delegate.getClientType());
        WebService.addDeviceInfo(parms);

        return WebService.makeRequest(delegate.getBaseUrl() + "mobileLogin.xevent", parms, true);
    }

    /**
     * Delegates to the OAuth logout; the no-argument overload passes a null activity.
     */
    public static void logout(Activity activity) {
        OauthService.logoutForOauth(activity);
    }

    public static void logout() {
        logout(null);
    }

    /**
     * The database is closed before the DAO instances are cleared.
     */
    public static void deleteDatabases() {
        MintPFMDB.closeDatabase(App.getInstance());
        AbstractDao.clearDaos();
    }

    private static void clearCampaignId(Context context) {
        ApplicationContext appContext = (ApplicationContext) context.getApplicationContext();
        appContext.clearCampaignId();
    }

    public static void logoutUserLocally(Context context){
        logoutLocallyHelper(context);
    }

    /**
     * Clears config and service caches, network and bill-pay state, DAOs, databases, preferences,
     * analytics identity, experiments, mode, FIDO, campaign id and app-level state, deletes image
     * files and broadcasts loggedout. isLoggedIn is checked after all this, so onLogout runs only
     * if the OAuth check still reports signed in, and never in unit tests.
     */
    public static void logoutLocallyHelper(Context context) {
        ApplicationConfigModel.clear();
        ApplicationConfigService.getInstance(context).clearCache();
        ProvidersService.getInstance(context).clearCache();
        PopularProvidersService.getInstance(context).clearCache();
        TradelineService.getInstance(context).clearCache();
        InquiryService.getInstance(context).clearCache();
        CreditUtilizationHistoryService.getInstance(context).clearCache();
        CreditReportViewModelService.getInstance(context).clearCache();
        BPFlow.getInstance(context).cleanup();
        IntuitNetwork.cleanup();
        CategoryDao.getInstance().clear();
        TagDao.getInstance().clear();
        deleteDatabases();
        CreditVendorDataCache.clearAllPrefs();
        MintSharedPreferences.clearAllPrefs();

        Segment.Companion.getInstance().reset(context);
        IXPService.Companion.getInstance(context).clear();
        ApplicationMode.Companion.getInstance(context).clear();

        FIDO.Companion.getInstance(context).clear();
        clearCampaignId(context);
        ApplicationContext appContext = (ApplicationContext) context.getApplicationContext();
        appContext.clearOnLogout();

        // remove any local files that might of been created
        String[] fileArray = context.fileList();
        for (String fileName : fileArray) {
            if (fileName.endsWith(".png") ||
                    fileName.endsWith(".jpg") ||
                    fileName.endsWith(".jpg") ||
                    fileName.endsWith(".gif")) {
                context.deleteFile(fileName);
            }
        }

        DataUtils.sendBroadcast("com.lorlemex.broadcast.loggedout", "com.lorlemex.widget.MintAppWidgetProvider");
        DataUtils.sendBroadcast("com.lorlemex.broadcast.loggedout", "com.lorlemex.core.util.AppShortcuts$Receiver");

        if (!isLoggedIn()) { //unit tests fail if we go to splash screen, so trick for now
            return;
        }
        App.getDelegate().onLogout(context);
    }

    /**
     * Holds the delegate's lock object while logging out, then sets the logout lock; signup and
     * login clear it again with setLogoutLock(false).
     */
    public static void logoutUser(Activity activity) {
        synchronized (App.getDelegate().getLogoutLock()) {
            logout(activity);
            App.getDelegate().setLogoutLock(true);
        }
    }

    /**
     * Unit tests always report logged out; otherwise the answer is the OAuth sign-in state.
     */
    public static boolean isLoggedIn() {
        // always return false for unit tests, so WebDriver launches to login screen
        if (App.getDelegate().isUnitTest()) {
            return false;
        }
        return OauthService.isOauthSignedIn();
    }


    /**
     * Starts from the login tokens and overlays the caller's entries, which overwrite any key
     * present in both; tokens must be non-null.
     */
    public static ResponseDto getCityAndState(Map<String,String> tokens) {
        App.Delegate delegate = App.getDelegate();
        Map<String, String> parms = WebService.getLoginTokens();
        for (Map.Entry<String, String> pair : tokens.entrySet()) {
            parms.put(pair.getKey(), pair.getValue());
        }

        return WebService.makeRequest(delegate.getBaseUrl() + "mobileGeoSearchZipcode.xevent", parms, true);
    }

    // Completes the refresh-all once the FDP refresh observer reports success
    private static Observer fdpRefreshObserver = new Observer() {
        @Override
        public void update(Observable observable, Object arg) {
            if (observable instanceof FDPRefreshObserver && arg instanceof Boolean && (Boolean) arg) {
                refreshAllComplete = true;
                MintService.sendHandlerMessage(2, null, true);
                DataUtils.sendBroadcast("com.lorlemex.broadcast.refresh_done", "com.lorlemex.widget.MintAppWidgetProvider");
                List<Long> accountIds = AccountDao.getInstance().getAllAccountIds();
                if (!accountIds.isEmpty()) {
                    MintResponseStatus txnStatus = SyncTxnTask.refreshTransactions(accountIds);
                    Log.d("FDPFlow", "RefreshAll Transactions status=" + txnStatus + " of account list size=" + accountIds.size());
                    if (txnStatus.equals(MintResponseStatus.DownloadCompleted)) {
                        // No context is held here, so the reporter is fetched with null and used
                        // only if getInstance returns one.
                        Reporter reporter = Reporter.getInstance(null);
                        if (reporter != null) {
                            reporter.reportEvent(new Event("FDPRefreshAllLifeTime")
                                    .addProp("endTime", FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                    .addProp("elapsedMs", FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                    .addProp("status", "success"));
                        }
                        // Reached only when transactions download completely; any other status
                        // skips updateDone while the timeout is still cancelled below.
                        DataUtils.updateDone();
                    }
                } else {
                    Log.d("FDPFlow", "RefreshAll done for account list size=0");
                    Reporter reporter = Reporter.getInstance(null);
                    if (reporter != null) {
                        reporter.reportEvent(new Event("FDPRefreshAllLifeTime")
                                .addProp("endTime", FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                .addProp("elapsedMs", FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                .addProp("status", "success"));
                    }
                    DataUtils.updateDone();
                }
                // The timeout is cancelled even when the transaction sync did not complete.
                if (fdpRefreshAllTimeoutHandler != null && fdpRefreshAllTimeoutRunnable != null) {
                    fdpRefreshAllTimeoutHandler.removeCallbacks(fdpRefreshAllTimeoutRunnable);
                }
            }
        }
    };

    /**
     * Requests primary data and maps the status to a service message and a widget broadcast. An
     * invalid token logs out of OAuth and locally before messaging. In the default case a
     * versionStatus of 1 sends message 6 without recording the update date; otherwise the date is
     * recorded and message 2 sent, and refresh_done is broadcast either way.
     */
    private static ResponseDto callGetData(Context context, Long threadId, boolean countAsLogin) {
        App.Delegate delegate = App.getDelegate();

        Map<String, String> parms = WebService.getLoginTokens();
        // isGuidRequest is added only while no guid is stored.
        if (MintSharedPreferences.getGuid() == null) {
            parms.put("isGuidRequest", "true");
        }
        parms.put("countAsLogin", Boolean.toString(countAsLogin));
        parms.put("dataType", "primary");
        WebService.addDeviceInfo(parms);

        // Unlike makeRequest elsewhere in this class, performRequest also takes the stored user id
        // passed in as threadId.
        ResponseDto response = WebService.performRequest(delegate.getBaseUrl() + "mobileData.xevent", parms, threadId);

        MintResponseStatus status = response.getStatus();
        switch (status) {
            case NO_CONNECTION_DETECTED:
                MintService.sendHandlerMessage(4, null, false);
                DataUtils.sendBroadcast("com.lorlemex.broadcast.refresh_failed", "com.lorlemex.widget.MintAppWidgetProvider");

                break;
            case OPERATION_FAILED:
            case SERVER_UNAVAILABLE:
                MintService.sendHandlerMessage(7, null, false);
                DataUtils.sendBroadcast("com.lorlemex.broadcast.refresh_failed", "com.lorlemex.widget.MintAppWidgetProvider");
                break;
            case VERSION_OBSOLETE:
                MintService.sendHandlerMessage(5, null, false);
                DataUtils.sendBroadcast("com.lorlemex.broadcast.refresh_failed", "com.lorlemex.widget.MintAppWidgetProvider");
                break;
            case USER_HAS_INVALID_TOKEN_DATA_DELETED:
                OauthService.logoutForOauth();
                logoutUserLocally(context);
                MintService.sendHandlerMessage(8, null, false);
                DataUtils.sendBroadcast("com.lorlemex.broadcast.refresh_failed", "com.lorlemex.widget.MintAppWidgetProvider");
                break;
            default:
                if (response.getVersionStatus() != null &&
                        response.getVersionStatus().intValue() == 1) {
                    MintService.sendHandlerMessage(6, null, false);
                } else {
                    MintSharedPreferences.setLastUpdateDate(new Date());
                    MintService.sendHandlerMessage(2, null, true);
                }
                DataUtils.sendBroadcast("com.lorlemex.broadcast.refresh_done", "com.lorlemex.widget.MintAppWidgetProvider");
                break;
        }

        return response;
    }
}
