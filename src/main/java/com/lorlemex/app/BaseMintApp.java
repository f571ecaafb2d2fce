/*
 * Sets up process-wide services when the app starts, then acts as the context object that many
 * library modules call back into through the interfaces it implements. onCreate runs a fixed
 * sequence: monitoring and logging, activity lifecycle callbacks, analytics, the request queue and
 * service singletons. Only when AppShellManager yields a sandbox does it also start the
 * sandbox-dependent features and the data layer endpoint list, and it always ends with
 * finishInitialization. Authorization SDK metrics arrive through eventOccurred and
 * eventOccurredForSegment, which turn a few sign-in and sign-up events into beacons, timings and
 * reporter events before forwarding them on. Many other overrides forward to App.getDelegate(),
 * MintSharedPreferences or a feature singleton, and the nested Delegate maps numeric app events to
 * Tracker events.
 */
package com.lorlemex.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDex;
import androidx.slice.SliceManager;

import com.appdynamics.eumagent.runtime.AgentConfiguration;
import com.appdynamics.eumagent.runtime.Instrumentation;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.intuit.analytics.IAConfiguration;
import com.intuit.analytics.IAException;
import com.intuit.analytics.IntuitAnalytics;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate;
import com.intuit.beyond.library.OffersPresentation;
import com.intuit.beyond.library.common.interfaces.ApplicationContext;
import com.intuit.beyond.library.common.interfaces.OnAppAction;
import com.intuit.beyond.library.common.interfaces.OnEventTracked;
import com.intuit.beyond.library.common.views.viewutils.UiUtils;
import com.intuit.beyond.library.qlmortgage.common.repositories.QLMortgageEndpointConfigurationManager;
import com.intuit.beyond.library.qlmortgage.common.repositories.QLMortgageRepositoryManager;
import com.intuit.beyond.library.tracking.TrackingEvent;
import com.intuit.billnegotiation.data.repository.dataSource.remote.BillNegotiationEndpointConfigurationManager;
import com.intuit.billnegotiation.utils.BillNegotiationReporter;
import com.intuit.bpFlow.viewModel.ResourcesSynchronizer;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.suggestions.SuggestionsViewModel;
import com.intuit.bpFlow.viewModel.suggestions.SuggestionsViewModelService;
import com.intuit.compass.Compass;
import com.intuit.creditscoreovertime.common.core.CreditScoreOverTime;
import com.intuit.goals.common.presentation.GoalsPresentation;
import com.intuit.f7d.common.F7D;
import com.intuit.f7d.ftu.data.datasource.remote.datalayer.configuration.FTUEndpointConfigurationManager;
import com.intuit.intuitappshelllib.AppSandbox;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.IntuitService;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.shared.MintPFMEndpointConfigManager;
import com.intuit.shared.TestingEndpointConfigurationManager;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.PasscodeProtectedApplication;
import com.intuit.spc.authorization.analytics.MetricsEventListener;
import com.intuit.spc.authorization.analytics.SegmentMetricEvent;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.subscriptioncancellation.data.logging.SubscriptionCancellationReporter;
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.SubscriptionCancellationEndpointConfigurationManager;
import com.intuit.uxfabric.datalayer.DefaultDataLayerDelegate;
import com.kochava.base.Tracker;
import com.launchdarkly.sdk.android.LDClient;
import com.lorlemex.R;
import com.lorlemex.RefreshHelper;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.restServices.ProviderRefreshService;
import com.lorlemex.beaconing.BeaconingManager;
import com.lorlemex.bills.subscriptions.v2.data.SubscriptionsEndpointConfigManager;
import com.lorlemex.bottomSheets.BaseBottomSheetDialogFragment;
import com.lorlemex.budgets.external.IBudgetsFeature;
import com.lorlemex.budgets.ftu.di.FtuBudgetsEntryPoint;
import com.lorlemex.budgets.ftu.di.FtuComponent;
import com.lorlemex.config.services.CaasManager;
import com.lorlemex.core.MintEndpointConfigurationManager;
import com.lorlemex.core.MintRepositoryManager;
import com.lorlemex.core.MseEndpointConfigurationManager;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.base.IUSIntegrationHelper;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.base.NavigationDrawerHelper;
import com.lorlemex.core.brokenAccounts.BrokenAccounts;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.notifications.NotificationListViewModel;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.provider.AggregationErrorHelper;
import com.lorlemex.core.settings.DevFragment;
import com.lorlemex.core.settings.FingerprintHelper;
import com.lorlemex.core.settings.FingerprintPrompt;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.settings.PasscodePrompt;
import com.lorlemex.core.subcategory.SubCategory;
import com.lorlemex.core.util.MarketingUtil;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.ProviderViewModel;
import com.lorlemex.core.viewutils.BottomNavigationConfigurator;
import com.lorlemex.core.viewutils.BottomSheetDialogFragmentFactory;
import com.lorlemex.core.widget.BaseWidgetProvider;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.service.MintService;
import com.lorlemex.data.service.SendToGoogleDocService;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.service.WebService;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.sse.ServerSentEventObserver;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MintApplicationLifeCycle;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.NotifManager;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.feature.BudgetsFeatureProvider;
import com.lorlemex.fiSuggestions.FiSuggestionsFeature;
import com.lorlemex.fiSuggestions.datalayer.service.FiSuggestionsEndpointConfigManager;
import com.lorlemex.fiSuggestions.datalayer.service.FiSuggestionsRepositoryManager;
import com.lorlemex.fuego.core.Fuego;
import com.lorlemex.herographs.core.MercuryGraph;
import com.lorlemex.insights.InsightsFeature;
import com.lorlemex.ixp.IXP;
import com.lorlemex.ixp.IXPService;
import com.lorlemex.ixp.budgets.BudgetsRevampExperimentManager;
import com.lorlemex.notif.BrazeHelper;
import com.lorlemex.oii.FIDO;
import com.lorlemex.premium.MintSubscriptions;
import com.lorlemex.refundTracker.utils.RefundTracker;
import com.lorlemex.refundTracker.utils.RefundTrackerSharedPreferencesUtil;
import com.lorlemex.reports.CustomExceptionHandler;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.TimingEvent;
import com.lorlemex.shared.appshell.core.AppShellManager;
import com.lorlemex.shared.appshell.core.AuthenticationDelegate;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.stories.data.v4os.repository.datasource.remote.config.V4OSConfigManager;
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider;
import com.lorlemex.stories.yir.di.YearEndStoryContainerProvider;
import com.lorlemex.survey.Survey;
import com.lorlemex.sweepstakes.SweepstakesFeature;
import com.lorlemex.sweepstakes.data.datalayer.SweepstakesEndpointConfigurationManager;
import com.lorlemex.sweepstakes.data.datalayer.SweepstakesRepositoryManager;
import com.lorlemex.taxImport.utils.TaxImport;
import com.lorlemex.transactions.rules.domain.usecase.TransactionRulesFeatureUseCase;
import com.nordeLio.MintServiceCallback;
import com.nordeLio.tooltip.MintTooltipManager;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract application base class. Each ApplicationContext interface listed here, plus
 * IAuthenticationDelegate, MetricsEventListener and ViewModelStoreOwner, is satisfied by the
 * overrides below, so one object serves all of those contracts for the whole process. State held
 * on the instance is limited to the app-wide ViewModelStore, the lazily built navigation drawer
 * helper, the IntuitAnalytics client and its configuration, and the two Tracker GUID strings.
 */
public abstract class BaseMintApp extends PasscodeProtectedApplication implements
                                                                       ViewModelStoreOwner,
                                                                       IAuthenticationDelegate,
                                                                       ApplicationContext,
                                                                       com.intuit.bpFlow.ApplicationContext,
                                                                       com.intuit.service.ApplicationContext,
                                                                       MetricsEventListener,
                                                                       com.lorlemex.appServices.ApplicationContext,
                                                                       com.lorlemex.data.ApplicationContext,
                                                                       com.nordeLio.ApplicationContext {

    public static final String PATH_INTEGRATION_CHECK = "check";

    /**
     * Stays null until the first call to getOnNavigationItemSelectedListener, which creates it and
     * registers it for activity lifecycle callbacks. The null check there means it is created and
     * registered at most once per process.
     */
    NavigationDrawerHelper navigationDrawerHelper;


    /**
     * Assigned in configureIdeaTracking and left null if the IntuitAnalytics constructor throws
     * IAException. eventOccurred checks for null before tracking, but getIntuitAnalytics hands the
     * field back unchecked, so its callers can receive null.
     */
    IntuitAnalytics intuitAnalytics;
    /**
     * Filled in configureIdeaTracking before the client is built. Its uniqueId is a fresh random
     * UUID on every process start, so each launch reports under a new session ID.
     */
    IAConfiguration intuitAnalyticsConfiguration;

    /**
     * onCreate passes this value to Tracker when isDebugBuild() is true, and kochavaProdGUID on
     * the next line otherwise.
     */
    private String kochavaDevGUID = "KOCHAVA_DEV_APP_GUID";
    private String kochavaProdGUID = "KOCHAVA_PROD_APP_GUID";

    /**
     * One store for the whole application lifetime, returned by getViewModelStore. Because
     * ViewModelProvider keeps models in the store it is given, clearNotifications gets the same
     * NotificationListViewModel instance on every call within a process rather than a new one each
     * time.
     */
    private ViewModelStore appViewModelStore = new ViewModelStore();

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        // The parent's onCreate runs first. registerAppDynamics follows straight after, so
        // Instrumentation is already started when the device ID is attached as user data a few
        // lines below.
        super.onCreate();
        registerAppDynamics();

        // The bitwise AND isolates the FLAG_DEBUGGABLE bit of the manifest flags. Any nonzero
        // result turns logging on, so only a build marked debuggable in its manifest gets log
        // output.
        Log.setLog((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        NotifManager.createPushNotificationChannel(this.getApplicationContext());
        // Replaces the JVM-wide default handler for uncaught exceptions on every thread. This is
        // installed early in onCreate, so failures in the later startup steps also reach
        // CustomExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());

        // The Delegate is constructed here with this application and registered for activity
        // lifecycle events. This happens before any of the MintDelegate.getInstance() and
        // Delegate.getInstance() calls made later during startup.
        registerActivityLifecycleCallbacks(new Delegate(this));
        registerActivityLifecycleCallbacks(new FlagSecureHandler());

        // Three lifecycle observers are registered in sequence: the Delegate, FlagSecureHandler
        // and the shared MintApplicationLifeCycle instance. BottomNavigationConfigurator then
        // registers its own on the next line.
        registerActivityLifecycleCallbacks(MintApplicationLifeCycle.getInstance());
        BottomNavigationConfigurator.registerActivityLifecycleCallbacks();

        // Set crashlytics custom keys for device ID
        FirebaseCrashlytics.getInstance().setCustomKey("serverDeviceID", getDeviceID());

        // Set AppDynamics analytics custom keys for device ID
        Instrumentation.setUserData("userDeviceID", getDeviceID());

        // The authorization SDK logger is switched on but limited to ERROR level, and its output
        // is routed to LoggerListener.INSTANCE.
        Logger.getInstance().setLoggingEnabled(true);
        Logger.getInstance().setLogLevel(Logger.LogLevel.ERROR);
        Logger.getInstance().setListener(LoggerListener.INSTANCE);

        // Builds intuitAnalytics from the environment, offering id, visible version and device ID.
        // Every later eventOccurred call depends on whether this step succeeded.
        configureIdeaTracking();

        Segment.Companion.getInstance().configure(this);
        initializeBraze();

        // Creates the shared request queue before WebService, UserService and the other service
        // singletons are initialised below, so requests left outstanding can run from app start.
        initializeIntuitServiceQueue();
        refreshInsights();

        WebService.init();
        UserService.init();
        IUSIntegrationHelper.init();
        // Both of these singletons receive this application itself, which implements the
        // appServices and data ApplicationContext interfaces they depend on.
        ProviderRefreshService.setInstance(this);
        ProviderModelFactory.setInstance(this);
        OffersPresentation.INSTANCE.initialize(this, null);
        GoalsPresentation.Companion.getInstance().initialize(this);

        // The manager is created first with this context. The three repository managers run
        // setup() before the sandbox is read back from the same manager on the next step.
        AppShellManager.Companion.getInstance(this);
        //AppShell Account Setup
        QLMortgageRepositoryManager.INSTANCE.setup();
        SweepstakesRepositoryManager.INSTANCE.setup();
        MintRepositoryManager.INSTANCE.setup();
        // The sandbox can be null. In that case every sandbox-dependent feature and the data layer
        // setup inside the if block are skipped, while CaasManager, Tracker and
        // finishInitialization below still run.
        AppSandbox appSandbox = AppShellManager.Companion.getInstance(this).getSandbox();

        if (appSandbox != null) {
            MercuryGraph.INSTANCE.initialize(appSandbox);
            Fuego.Companion.getInstance().initialize(appSandbox, getEnvironment());
            // Several of these features share the single data repository owned by
            // MintRepositoryManager, which was set up just above.
            CreditScoreOverTime.INSTANCE.initialize(appSandbox, MintRepositoryManager.INSTANCE.getDataRepository());
            Compass.INSTANCE.initialize(appSandbox, MintRepositoryManager.INSTANCE.getDataRepository());
            TaxImport.INSTANCE.initialize(appSandbox, MintRepositoryManager.INSTANCE.getDataRepository());
            RefundTracker.INSTANCE.initialize(appSandbox, MintRepositoryManager.INSTANCE.getDataRepository());
            MintSubscriptions.INSTANCE.initialize(MintRepositoryManager.INSTANCE.getDataRepository());

            // The cast assumes the sandbox's data layer delegate is a DefaultDataLayerDelegate.
            // Any other implementation would throw ClassCastException here, in the middle of
            // onCreate.
            DefaultDataLayerDelegate appshellWidgetDataLayerDelegate = (DefaultDataLayerDelegate) appSandbox.getDataLayerDelegate();
            // A raw list of endpoint configuration managers, handed to initDataLayer in this
            // order. The bill negotiation and subscription cancellation managers each wrap a
            // reporter built from Reporter.getInstance(this).
            List endpointConfiguration = new ArrayList<>();
            endpointConfiguration.add(new TestingEndpointConfigurationManager());
            endpointConfiguration.add(new MintEndpointConfigurationManager());
            endpointConfiguration.add(new MseEndpointConfigurationManager());
            endpointConfiguration.add(new QLMortgageEndpointConfigurationManager(this));
            endpointConfiguration.add(new SweepstakesEndpointConfigurationManager(this));
            endpointConfiguration.add(new QLMortgageEndpointConfigurationManager(this));
            endpointConfiguration.add(new FTUEndpointConfigurationManager(this));
            endpointConfiguration.add(new FiSuggestionsEndpointConfigManager());
            endpointConfiguration.add(new SubscriptionsEndpointConfigManager());
            endpointConfiguration.add(MintPFMEndpointConfigManager.getInstance());
            endpointConfiguration.add(V4OSConfigManager.getInstance());
            endpointConfiguration.add(new BillNegotiationEndpointConfigurationManager(this, new BillNegotiationReporter(Reporter.getInstance(this))));
            endpointConfiguration.add(new SubscriptionCancellationEndpointConfigurationManager(this, new SubscriptionCancellationReporter(Reporter.getInstance(this))));
            // Both callbacks only write a verbose log, so a failed data layer setup does not stop
            // startup. The repository managers below are initialised right after this call
            // returns, without depending on which callback fires.
            appshellWidgetDataLayerDelegate.initDataLayer(this, endpointConfiguration, new ICompletionCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    com.intuit.service.Log.v("MintApp onSuccess", "onSuccess ");
                }

                @Override
                public void onFailure(AppShellError e) {
                    com.intuit.service.Log.v("MintApp onFailure", "onFailure ");
                }
            });
            // The setup() calls happen earlier in onCreate and the initialize(appSandbox) calls
            // happen here, so every manager here runs initialize only after its setup.
            QLMortgageRepositoryManager.INSTANCE.initialize(appSandbox);
            SweepstakesRepositoryManager.INSTANCE.initialize(appSandbox);
            F7D.INSTANCE.initialize(appSandbox);
            FiSuggestionsRepositoryManager.INSTANCE.initialize(
                    appSandbox, MintRepositoryManager.INSTANCE.getDataRepository()
            );
        }
        // Runs whether or not a sandbox was available.
        CaasManager.INSTANCE.init(this);

        // Picks the Tracker app GUID by build type. Tracker is then configured with the
        // application context and log level 3.
        String kochavaGUID = isDebugBuild() ? kochavaDevGUID : kochavaProdGUID;
        Tracker.configure(new Tracker.Configuration(getApplicationContext()).setAppGuid(kochavaGUID).setLogLevel(3));

        // Called last, so everything in finishInitialization can rely on the services and sandbox
        // features above having been set up.
        finishInitialization();
    }

    /**
     * Second half of startup. It starts experiment loading, sets delegate analytics properties and
     * observers, reports the process name, grants slice access, and sets up features and the
     * budgets refresh handler, in that order.
     */
    private void finishInitialization() {
        new IXP(this).getByAuthId();
        // IXPService is initialised with null right after an IXP instance requests data by auth
        // id.
        IXPService.Companion.getInstance(this).initialize(null);

        MintDelegate.getInstance().setAdobeAnalyticsToken();
        MintDelegate.getInstance().setPropertiesFromUser();
        ServerSentEventObserver.getInstance().addObserver("onAppInit");

        // Registers RateMyAppManager as a provider observer. This works together with the
        // newAccountAdded calls that Delegate.onEvent makes for the first-account events.
        RateMyAppManager.Companion.getInstance().addProviderObserver();

        // For pulling out mixpanel process info in android 9 and beyond
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, which is why the SDK_INT guard
            // above is needed. On older devices no MintProcess event is sent.
            Reporter.getInstance(this).reportEvent(new Event("MintProcess").addProp("process", Application.getProcessName()));
        }

        // These four steps run after the analytics and experiment setup above, and the budgets
        // refresh handler comes last.
        grantSlicePermissions();
        initFeatures();
        initTimberLogging();
        initBudgetsRefreshHandler();
    }

    /**
     * EntryPointAccessors.fromApplication looks up the entry point on the application's Hilt
     * component, so this only works when the concrete application is set up for Hilt. The FTU
     * component is created from it and passed to BudgetsRevampRefreshHandler.
     */
    protected void initBudgetsRefreshHandler() {
        FtuComponent ftuComponent = EntryPointAccessors.fromApplication(this, FtuBudgetsEntryPoint.class)
                .provideFTUComponent()
                .create();

        BudgetsRevampRefreshHandler.INSTANCE.init(ftuComponent);
    }

    /**
     * Called only for its side effect of building the budgets feature early. The return value is
     * discarded, and other callers here treat a null from the same provider as "feature
     * unavailable".
     */
    private void initFeatures() {
        BudgetsFeatureProvider.INSTANCE.getBudgetsFeature(this);
    }

    /**
     * Initialize the Intuit Service request queue. This will allow the queue to run outstanding
     * requests when the application is first created.
     */
    private void initializeIntuitServiceQueue() {
        // initialize the request queue which will be used by native SDKs
        IntuitService.getRequestQueue(this);
    }

    /**
     * RouterActivity is the only activity class passed to BrazeHelper as a push notification
     * target.
     */
    private void initializeBraze() {
        // Add Activity to listen for Push Notification
        List<Class<? extends Activity>> pushNotificationsActivities = new ArrayList<>();
        pushNotificationsActivities.add(RouterActivity.class);

        BrazeHelper.INSTANCE.initializeBraze(this, pushNotificationsActivities);
    }

    /**
     * The agent key is read from a string resource, and Instrumentation is started with the
     * application context. onCreate calls this before anything that sets agent user data.
     */
    public void registerAppDynamics() {
        AgentConfiguration agentConfig = AgentConfiguration.builder()
                .withContext(getApplicationContext())
                .withAppKey(getString(R.string.appd_key))
                .build();
        Instrumentation.start(agentConfig);
    }

    /**
     * MultiDex.install must run after super.attachBaseContext and before any class from a
     * secondary dex file is loaded, which is why it goes here and not in onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    @NonNull
    public ViewModelStore getViewModelStore() {
        return appViewModelStore;
    }

    /**
     * getAuthorizationClient below returns the same App delegate client, so both methods give the
     * same result.
     */
    @Override
    public AuthorizationClient getDefaultAuthorizationClient() {
        return App.getDelegate().getDefaultAuthorizationClient();
    }

    /**
     * Receives authorization SDK metrics. It runs five steps in order: a beacon for sign-in and
     * sign-up button clicks, the start of the LoginDuration timer, a copy of the event with spaces
     * replaced by underscores for the fido report, login and sign-up failure events, and finally
     * forwarding to IntuitAnalytics.
     */
    @Override
    public void eventOccurred(String eventName, @NotNull Map<String, String> attributes) {

        // A beacon is sent only for a dom click whose ui_element id is one of the two button
        // labels and whose screen_id is exactly "Sign In" or "Sign Up". Objects.equals is
        // case-sensitive, so "sign in" does not match here.
        if (eventName.equals("click") && Objects.equals(attributes.get("event.event_category"), "dom")) {
            if (Objects.equals(attributes.get("event.properties.ui_element.id"), "Bottom Button")
                    || Objects.equals(attributes.get("event.properties.ui_element.id"), "Sign In as Previously Signed-in User")) {
                if (Objects.equals(attributes.get("event.screen_id"), "Sign In")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("ui_object_detail", String.format("%s|%s", "go_forward", getString(R.string.sign_in_button)));
                    BeaconingManager.INSTANCE.filterEvent(this,
                            "Features.F7D.pre_auth_login_screen_sign_in_engaged", map, null, null);
                } else if (Objects.equals(attributes.get("event.screen_id"), "Sign Up")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("ui_object_detail", String.format("%s|%s", "go_forward", getString(R.string.create_account_button)));
                    BeaconingManager.INSTANCE.filterEvent(this,
                            "Features.F7D.pre_auth_create_account_detail_screen_engaged", map, null, null);
                }
            }
        }
        // Any click on the "Sign In" screen starts the LoginDuration interaction. It is ended with
        // result failure further down when an error event arrives for that screen.
        if (TextUtils.equals(eventName, "click") && TextUtils.equals(attributes.get("event.screen_id"), "Sign In")) {
            TimingEvent.startInteraction("LoginDuration");
        }
        HashMap<String, String> fidoAttributes = new HashMap<>();
        String fidoEventName = null;
        try {
            // Spaces become underscores, so "sign in tap" becomes "sign_in_tap". If the replace
            // throws, the catch logs it, reports fidoSdkEventNameNull and leaves fidoEventName
            // null.
            fidoEventName = eventName.replace(" ", "_");
        } catch (Exception e) {
            Log.e(MintApp.class.getSimpleName(), "Exception in eventOccurred(eventNameNull): " + e);
            Reporter.Companion
                    .getInstance(this)
                    .reportEvent(new Event("fidoSdkEventNameNull"));
        }

        // Each key and value gets the same space-to-underscore change, so {"screen id": "Sign In"}
        // becomes {"screen_id": "Sign_In"}. If a key or value is null, that entry is skipped,
        // fidoSdkEventAttributeNull is reported, and the loop moves on to the next entry.
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            try {
                fidoAttributes.put(entry.getKey().replace(" ", "_"), entry.getValue().replace(" ", "_"));
            } catch (Exception e) {
                Log.e(MintApp.class.getSimpleName(), "Exception in eventOccurred (eventAttributeNull): " + e);
                Reporter.Companion
                        .getInstance(this)
                        .reportEvent(new Event("fidoSdkEventAttributeNull")
                                .addProp("fidoEvent", fidoEventName));
            }
        }

        // Events for FIDO v4 SDK APIs are filtered here and sent to mixpanel
        if (attributes.containsKey("event.properties.fido")) {
            // A fidoSdkEvent is reported only when the "event.properties.fido" key is present. Its
            // details property is the underscored map's toString.
            Reporter.getInstance(this).reportEvent(new Event("fidoSdkEvent")
                    .addProp("fidoEvent", fidoEventName)
                    .addProp("details", fidoAttributes.toString()));
        }

        // This comparison ignores case, unlike the beacon check above. On the sign-in screen, an
        // error-category event reports login/submit with the error description and ends
        // LoginDuration with result failure.
        if (attributes.get("event.screen_id") != null &&
                attributes.get("event.screen_id").equalsIgnoreCase("sign in")) {
            if (attributes.get("event.event_category").equalsIgnoreCase("error")) {
                MixpanelEvent event = new MixpanelEvent("login/submit");
                event.addProp("status", "error");
                event.addProp("error", attributes.get("event.properties" + ".error_description"));
                Reporter.getInstance(App.getInstance()).reportEvent(event);
                Map<String, Object> timedProperties = new LinkedHashMap<>();
                timedProperties.put("result", "failure");
                TimingEvent.endInteraction("LoginDuration", this,
                                           timedProperties);
            }
        } else if (attributes.get("event.screen_id") != null &&
                attributes.get("event.screen_id")
                        .equalsIgnoreCase("sign up")) {
            // Compares the raw eventName, not fidoEventName. So "sign_up_failure" matches, but
            // "sign up failure" written with spaces does not, unlike in eventOccurredForSegment
            // where the name has already been rewritten by this point.
            if ("sign_up_failure".equalsIgnoreCase(eventName)){
                MixpanelEvent event = new MixpanelEvent("signup/submit");
                event.addProp("status", "error");
                event.addProp("error", attributes.get("event.properties" + ".error_description"));
                Reporter.getInstance(App.getInstance()).reportEvent(event);
            }
        }
        // Only runs when configureIdeaTracking built a client. The original attributes, with their
        // spaces kept, are copied into an Object-valued map, because trackEvent takes that map
        // type.
        if (intuitAnalytics != null) {
            HashMap<String, Object> eventAttr = new HashMap<>();
            eventAttr.putAll(attributes);
            intuitAnalytics.trackEvent(eventName, eventAttr);
        }
    }


    /**
     * Does the same work as eventOccurred for Segment metric events, with three differences.
     * Attribute values come from toString, experiment IDs are added to every event, and the event
     * goes to Segment at the end instead of IntuitAnalytics.
     */
    @Override
    public void eventOccurredForSegment(@NonNull SegmentMetricEvent segmentMetricEvent) {
        String eventName = segmentMetricEvent.getName();
        Map<String, String> attributes = new HashMap<>();
        for (Map.Entry<String, ?> entry : segmentMetricEvent.getAttributes().entrySet()) {
            attributes.put(entry.getKey(), entry.getValue().toString());
        }
        // The experiment IDs are added before any other step, so they also appear in the
        // fidoSdkEvent details and in the payload sent to Segment.
        attributes.put("experiment_ids", IXPService.Companion.getInstance(this).getExperimentsReceivedToString());
        attributes.put("experiment_ids_experienced",
                IXPService.Companion.getInstance(this).getExperimentsExperiencedToString());

        if (eventName.equals("click") && Objects.equals(attributes.get("event.event_category"), "dom")) {
            if (Objects.equals(attributes.get("event.properties.ui_element.id"), "Bottom Button")
                    || Objects.equals(attributes.get("event.properties.ui_element.id"), "Sign In as Previously Signed-in User")) {
                if (Objects.equals(attributes.get("event.screen_id"), "Sign In")) {
                    // Same beacon as in eventOccurred, plus the received and experienced
                    // experiment IDs fetched again from IXPService.
                    Map<String, String> map = new HashMap<>();
                    map.put("ui_object_detail", String.format("%s|%s", "go_forward", getString(R.string.sign_in_button)));
                    map.put("experiment_ids", IXPService.Companion.getInstance(this).getExperimentsReceivedToString());
                    map.put("experiment_ids_experienced", IXPService.Companion.getInstance(this).getExperimentsExperiencedToString());
                    BeaconingManager.INSTANCE.filterEvent(this,
                            "Features.F7D.pre_auth_login_screen_sign_in_engaged", map, null, null);
                } else if (Objects.equals(attributes.get("event.screen_id"), "Sign Up")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("ui_object_detail", String.format("%s|%s", "go_forward", getString(R.string.create_account_button)));
                    map.put("experiment_ids", IXPService.Companion.getInstance(this).getExperimentsReceivedToString());
                    map.put("experiment_ids_experienced", IXPService.Companion.getInstance(this).getExperimentsExperiencedToString());
                    BeaconingManager.INSTANCE.filterEvent(this,
                            "Features.F7D.pre_auth_create_account_detail_screen_engaged", map, null, null);
                }
            }
        }
        if (TextUtils.equals(eventName, "click") && TextUtils.equals(attributes.get("event.screen_id"), "Sign In")) {
            TimingEvent.startInteraction("LoginDuration");
        }
        HashMap<String, String> fidoAttributes = new HashMap<>();
        try {
            // eventName is rewritten in place here. From this point the fido report and the
            // sign-up check use the underscored name, so "sign up failure" becomes
            // "sign_up_failure" and matches the check further down.
            eventName = eventName.replace(" ", "_");
        } catch (Exception e) {
            Log.e(MintApp.class.getSimpleName(), "Exception in eventOccurred(eventNameNull): " + e);
            Reporter.Companion
                    .getInstance(this)
                    .reportEvent(new Event("fidoSdkEventNameNull"));
        }

        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            try {
                fidoAttributes.put(entry.getKey().replace(" ", "_"), entry.getValue().replace(" ", "_"));
            } catch (Exception e) {
                Log.e(MintApp.class.getSimpleName(), "Exception in eventOccurred (eventAttributeNull): " + e);
                Reporter.Companion
                        .getInstance(this)
                        .reportEvent(new Event("fidoSdkEventAttributeNull")
                                .addProp("fidoEvent", eventName));
            }
        }

        // Events for FIDO v4 SDK APIs are filtered here and sent to mixpanel
        if (attributes.containsKey("event.properties.fido")) {
            Reporter.getInstance(this).reportEvent(new Event("fidoSdkEvent")
                    .addProp("fidoEvent", eventName)
                    .addProp("details", fidoAttributes.toString()));
        }

        if (attributes.get("event.screen_id") != null &&
                attributes.get("event.screen_id").equalsIgnoreCase("sign in")) {
            if (attributes.get("event.event_category").equalsIgnoreCase("error")) {
                MixpanelEvent event = new MixpanelEvent("login/submit");
                event.addProp("status", "error");
                event.addProp("error", attributes.get("event.properties" + ".error_description"));
                Reporter.getInstance(App.getInstance()).reportEvent(event);
                Map<String, Object> timedProperties = new LinkedHashMap<>();
                timedProperties.put("result", "failure");
                TimingEvent.endInteraction("LoginDuration", this,
                        timedProperties);
            }
        } else if (attributes.get("event.screen_id") != null &&
                attributes.get("event.screen_id")
                        .equalsIgnoreCase("sign up")) {
            // eventName has already had its spaces replaced here, so names with spaces still
            // match, unlike the raw-name check in eventOccurred.
            if ("sign_up_failure".equalsIgnoreCase(eventName)){
                MixpanelEvent event = new MixpanelEvent("signup/submit");
                event.addProp("status", "error");
                event.addProp("error", attributes.get("event.properties" + ".error_description"));
                Reporter.getInstance(App.getInstance()).reportEvent(event);
            }
        }
        // Uses the original name from segmentMetricEvent, not the underscored eventName. Segment
        // therefore receives the name exactly as the SDK reported it, both as the event name and
        // under the "event" key.
        attributes.put("event", segmentMetricEvent.getName());
        Segment.Companion.getInstance().sendEventWithEventName(this, segmentMetricEvent.getName(), attributes);
    }

    /**
     * May return null when configureIdeaTracking failed to build the client.
     */
    @Override
    public IntuitAnalytics getIntuitAnalytics() {
        return intuitAnalytics;
    }

    // Setup Intuit analytics configuration details
    private void configureIdeaTracking() {
        // E2E gets its own tracking host. Every other environment value falls through to the
        // default host.
        intuitAnalyticsConfiguration = new IAConfiguration();
        switch (getEnvironment()) {
            case E2E:
                intuitAnalyticsConfiguration.intuitIntegrationHostname = "tracking-e2e.example";
                break;
            default:
                intuitAnalyticsConfiguration.intuitIntegrationHostname = "tracking.example";
                break;
        }
        intuitAnalyticsConfiguration.intuitIntegrationTopic = "mobile-clickstream";
        intuitAnalyticsConfiguration.offeringId = getIntuitOfferingId();
        intuitAnalyticsConfiguration.appId = "com.lorlemex";
        intuitAnalyticsConfiguration.appName = "Mint.com";
        intuitAnalyticsConfiguration.appVersion = App.getDelegate().getVisibleVersion();
        intuitAnalyticsConfiguration.uniqueId = UUID.randomUUID().toString();
        intuitAnalyticsConfiguration.deviceId = getDeviceID();
        intuitAnalyticsConfiguration.debug = isDebugBuild();

        // If the constructor throws IAException, intuitAnalytics stays null and the stack trace is
        // only printed. If trackSessionProperty throws instead, the client has already been
        // assigned and stays usable.
        try {
            intuitAnalytics = new IntuitAnalytics(this, intuitAnalyticsConfiguration);
            intuitAnalytics.trackSessionProperty("ID", intuitAnalyticsConfiguration.uniqueId == null ? "" : intuitAnalyticsConfiguration.uniqueId);
        } catch (IAException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean supports(int feature) {
        return App.getDelegate().supports(feature);
    }

    /**
     * Wraps the properties map in an Event of the given request type and hands it to the shared
     * Reporter.
     */
    @Override
    public void reportEvent(String requestType, Map<String, Object> properties) {
        Reporter.getInstance(this).reportEvent(new Event(requestType).setProperties(properties));
    }

    /**
     * Opens the add-connection widget with the given source and a null parent screen. The Bundle
     * overload below passes the bundle's "parent" value instead.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void startAddAccountActivity(Activity activity, String source, Calendar selectedDate) {
        Intent intent = new Intent();
        intent.putExtra("source", source);
        if (selectedDate != null) {
            intent.putExtra("keySelectedDate", selectedDate);
        }
        Event addAccountEvent = new MixpanelEvent("add account/start");
        if (source != null) {
            addAccountEvent.addProp("source", source);
        }
        IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(activity, source, null);
    }

    /**
     * The activity's own context is used to start settings, so no FLAG_ACTIVITY_NEW_TASK is needed
     * here, unlike the application-context launches in createOnAppActionListener. The
     * notifications header is preselected and the source is fixed to "bills list".
     */
    @SuppressWarnings("deprecation")
    @Override
    public void openNotificationsSettings(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("settingsSection", MintPrefsActivity.HEADER_NOTIFICATIONS);
        intent.setClassName(activity, MintConstants.ACTIVITY_SETTINGS);
        intent.putExtra("source", "bills list");
        activity.startActivity(intent);
    }

    /**
     * Sets visibility and enabled state for a fixed list of drawer items. Bills has its own
     * asynchronous rules, budgets needs accounts or budgets, and every other listed item needs at
     * least one non-cash account.
     */
    @Override
    public void configureNavigationView(NavigationView navigationView) {
        Menu menu = navigationView.getMenu();
        if (menu == null) return;

        final int[] navIds = new int[] {
                R.id.mint_nav_accounts,
                R.id.mint_nav_bills,
                R.id.mint_nav_budgets,
                R.id.mint_nav_cashflow,
                R.id.mint_nav_credit,
                R.id.mint_nav_alerts,
                R.id.mint_nav_trends,
                R.id.mint_nav_advice,
                R.id.mint_nav_weekly_summary,
                R.id.mint_nav_investments
        };

        // Cash accounts are excluded from the count, so a user who has only cash accounts gets
        // false and sees most listed items disabled.
        boolean hasAccounts = (AccountDao.getInstance().getAccountCountExcludingCash() > 0);
        boolean hasBudgets = false;
        // If the budgets feature is unavailable, hasBudgets stays false and the budgets item then
        // depends only on hasAccounts.
        IBudgetsFeature budgetsFeature = BudgetsFeatureProvider.INSTANCE.getBudgetsFeature(this);
        if (budgetsFeature != null) {
            hasBudgets = budgetsFeature.hasBudgets();
        }

        for (final int menuItemId : navIds) {
            MenuItem item = menu.findItem(menuItemId);
            // IDs in the list that this menu does not contain are skipped.
            if (item == null) continue;

            if (menuItemId == R.id.mint_nav_bills) {

                // disable menu until we know if there are 0 bills.
                item.setEnabled(false);

                // When supported, bills becomes visible but stays disabled until one of the two
                // lookups below enables it. When not supported, it is hidden and stays disabled.
                if (supports(100002)) {
                    item.setVisible(true);
                    Reporter.getInstance(this).reportEvent(new Event("navigation drawer/bills/visible"));

                    final MenuItem localItem = item;

                    // A successful bills load enables the item, and a failure disables it. Because
                    // this and the suggestions lookup finish independently, a failure arriving
                    // after a suggestions success leaves the item disabled.
                    BillsViewModelService.getInstance(this).get(new ServiceCaller<BillsViewModel>() {
                        @Override
                        public void success(BillsViewModel viewModel) {
                                localItem.setEnabled(true);
                                Reporter.getInstance(BaseMintApp.this).reportEvent(new Event("navigation drawer/bills/enabled"));
                        }

                        @Override
                        public void failure(Exception error) {
                            localItem.setEnabled(false);
                            Reporter.getInstance(BaseMintApp.this).reportEvent(new Event("navigation drawer/bills/disabled"));
                            Log.e(MintApp.class.getSimpleName(),
                                  "Can't get bills view models", error);
                        }
                    });

                    // Enables the item only when the suggestions list is non-empty. A failure here
                    // changes nothing and leaves the state set by the bills lookup.
                    SuggestionsViewModelService.getInstance(BaseMintApp.this).get(
                            new ServiceCaller<SuggestionsViewModel>() {
                                @Override
                                public void success(SuggestionsViewModel suggestionsViewModel) {
                                    if (!suggestionsViewModel.getSuggestionsList().isEmpty()) {
                                        localItem.setEnabled(true);
                                    }
                                }

                                @Override
                                public void failure(Exception error) {
                                }
                            });
                } else {
                    item.setVisible(false);
                    // Reports why bills is hidden by adding the tablet and US-user flags to the
                    // event.
                    Event event = new Event("navigation drawer/bills/invisible")
                            .addProp("tablet", MintUtils.isTablet())
                            .addProp("US", MintDelegate.isUSUser());
                    Reporter.getInstance(this).reportEvent(event);
                }
            } else if(menuItemId == R.id.mint_nav_budgets){
                    // Example: with no non-cash accounts but at least one budget, budgets is
                    // enabled while the other listed items, bills aside, stay disabled.
                    item.setEnabled(hasAccounts || hasBudgets);
            } else {
                item.setEnabled(hasAccounts);
            }
        }
    }

    @Override
    public String getUsername() {
        return getDefaultAuthorizationClient().getUsername();
    }

    /**
     * Adds the callback to the App delegate. Pair each register with unregister below so the
     * delegate does not keep the caller after it goes away.
     */
    @Override
    public void register(MintServiceCallback addFIFragment) {
        App.getDelegate().registerCallback(addFIFragment);
    }

    @Override
    public void unregister(MintServiceCallback addFIFragment) {
        App.getDelegate().unregisterCallback(addFIFragment);
    }

    @Override
    public boolean isRefreshing() {
        return MintService.isRefreshing();
    }

    /**
     * Returns null whenever MintService is not running. Otherwise it returns the last status
     * message stored in shared preferences, which may itself be null.
     */
    @Override
    public String getRefreshStatusMessage() {
        String msg = null;
        if(MintService.isRunning()) {
            msg = MintSharedPreferences.getStatusMsg();
        }
        return msg;
    }

    /**
     * Reports an "account refresh" event tagged "refresh all" with the given source, then starts
     * the refresh with the second argument fixed to false.
     */
    @Override
    public void initRefresh(String source, boolean doManual) {
        Event event = new MixpanelEvent("account refresh");
        event.addProp("source", source);
        event.addProp("account name", "refresh all");
        Reporter.getInstance(App.getInstance()).reportEvent(event);
        MintUtils.initiateRefresh(doManual, false);
    }

    /**
     * The helper is created and registered on the first call only. Later calls return the same
     * instance, so it is never registered twice.
     */
    @Override
    public NavigationView.OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        if (navigationDrawerHelper == null) {
            navigationDrawerHelper = new NavigationDrawerHelper();
            registerActivityLifecycleCallbacks(navigationDrawerHelper);
        }
        return navigationDrawerHelper;
    }

    /**
     * Decides whether to show a fingerprint or passcode setup prompt for "overview screen" or
     * "bill pay", and returns true only when a prompt was shown. It returns false right away,
     * without running continueRunnable, if the activity is finishing or destroyed or FIDO is
     * enabled. Any other source also returns false without running it.
     */
    @Override
    public boolean passcodePromptShown(Runnable continueRunnable, Activity activity, String source) {
        Reporter.getInstance(activity).reportEvent(new Event("FIDO").addProp("flowName", "passcodePrompt").addProp("LD", Boolean.valueOf(App.getDelegate().supports(104))));
        if(activity.isFinishing() || activity.isDestroyed() || FIDO.Companion.getInstance(activity).isEnable()){
            return false;
        }
        boolean passcodePromptShown = false;
        // Fingerprint-capable devices get FingerprintPrompt. Every other device takes the else
        // branch further down and gets PasscodePrompt under its own set of preference checks.
        if (FingerprintHelper.fingerprintCapable(activity)) {
            if (source.equals("overview screen") && MintSharedPreferences.showFingerprintPrompt() && !MintSharedPreferences.isFingerprintEnabled() && !MintSharedPreferences.isFingerprintPromptShown()) {
                FingerprintPrompt.show(continueRunnable, activity, source);
                passcodePromptShown = true;
            } else if (source.equals("bill pay")) {
                // Example for "bill pay" with fingerprint already enabled: no prompt,
                // continueRunnable runs, the bill prompt count is incremented and the method
                // returns false. The count is incremented whether or not the prompt shows.
                if (!MintSharedPreferences.isFingerprintEnabled() && !MintSharedPreferences.isBillFingerprintPromptShown() && MintSharedPreferences.showBillPasscodePrompt() && MintSharedPreferences.showBillPasscodePrompt()) {
                    FingerprintPrompt.show(continueRunnable, activity, source);
                    passcodePromptShown = true;
                } else {
                    continueRunnable.run();
                }
                MintSharedPreferences.incrementBillPasscodePromptCount();
            }

        } else {
            // For "overview screen", continueRunnable is never run by this method, even when no
            // prompt is shown, so the caller must continue on a false result.
            if (source.equals("overview screen")) {
                if (!MintSharedPreferences.isPasscodeEnabled() && !MintSharedPreferences.isPasscodePromptShown() && MintSharedPreferences.showPasscodePrompt()) {
                    PasscodePrompt.show(continueRunnable, activity, source);
                    passcodePromptShown = true;
                }
            } else if (source.equals("bill pay")) {
                // The bill pay passcode prompt needs four things: passcode off, the general
                // passcode prompt not yet shown, the bill prompt not yet shown, and the bill
                // prompt allowed. Otherwise the flow continues at once.
                if (!MintSharedPreferences.isPasscodeEnabled() && !MintSharedPreferences.isPasscodePromptShown() && !MintSharedPreferences.isBillPasscodePromptShown() && MintSharedPreferences.showBillPasscodePrompt()) {
                    PasscodePrompt.show(continueRunnable, activity, source);
                    passcodePromptShown = true;
                } else {
                    continueRunnable.run();
                }
                MintSharedPreferences.incrementBillPasscodePromptCount();
            }

        }

        return passcodePromptShown;
    }

    @Override
    public String getDeviceID() {
        return DataUtils.getDeviceId();
    }

    @Override
    public String getAppVersion() {
        return App.getDelegate().getFullVersion();
    }

    @Override
    public String getUserID() {
        // The stored numeric user ID converted to its decimal string form.
        return String.valueOf(MintSharedPreferences.getUserId());
    }

    @Override
    public String getIntuitOfferingId() {
        return Delegate.getInstance().getIntuitOfferingId();
    }

    @Override
    public String getIntuitDomainId() {
        return Delegate.getInstance().getIntuitDomainId();
    }

    @Override
    public IdentityEnvironment getEnvironment() {
        return App.getDelegate().getEnvironment();
    }

    @Override
    public AuthorizationClient getAuthorizationClient() {
        return App.getDelegate().getDefaultAuthorizationClient();
    }

    @Override
    public String getUserPostalCode() {
        return MintSharedPreferences.getUserZipCode();
    }

    @Nullable
    @Override
    public String getCampaignId() {
        return MintDelegate.getInstance().getCampaignId();
    }

    @Override
    public void clearCampaignId() {
        MintDelegate.getInstance().setCampaignId(null);
    }

    /**
     * Builds a new ResourcesSynchronizer on every call and passes the update through to it.
     */
    @Override
    public <T> void updateAffected(@NonNull Class type,
                                   @NonNull ServiceCaller<T> caller,
                                   @NonNull T newValue) {
        ResourcesSynchronizer resourcesSynchronizer = new ResourcesSynchronizer(this);
        resourcesSynchronizer.updateAffected(type, caller, newValue);
    }

    @Override
    public boolean isDebugBuild() {
        return MintDelegate.getInstance().isDebugBuild();
    }

    @Override
    public boolean isPasscodeEnabled() {
        return MintSharedPreferences.isPasscodeEnabled();
    }

    /**
     * object must be a StaticProvider, because any other type throws ClassCastException at the
     * cast.
     */
    @Override
    public void start(Activity activity, Object object, String sourceScreenId, String sourceOfUpdateId) {
        IDXWidgetRouter.INSTANCE.launchAddStaticProvider(activity, (StaticProvider) object, sourceScreenId, sourceOfUpdateId);
    }

    /**
     * Returns nothing. It wraps the provider in a view model, attaches it to a new
     * AggregationErrorHelper and runs that helper's click handling on the given view.
     */
    @Override
    public void getAggregationErrorHelper(Activity context, View view, Provider p) {
        ProviderViewModel vm = new ProviderViewModel(p);
        AggregationErrorHelper errorHelper = new AggregationErrorHelper(context);
        errorHelper.setProvider(vm);
        errorHelper.onClick(view);
    }

    /**
     * The actions come from a ProviderViewModel built around the given provider.
     */
    @Override
    public List<StringViewModel> getProviderActions(Provider m) {
        ProviderViewModel vm = new ProviderViewModel(m);
        vm.setProvider(m);
        return vm.getActions();
    }
    
    @Override
    public LDClient getLDClient() {
        return App.getDelegate().getLDClient();
    }

    /**
     * True only when the developer enablement map holds Boolean.TRUE for this key. A missing key,
     * null or FALSE all give false, and forceOauthChannel below works the same way.
     */
    @Override
    public boolean forceCredentialsChannel() {
        return Boolean.TRUE.equals(DevFragment.tempEnablement.get("durable_data_force_credential_channel"));
    }

    @Override
    public boolean forceOauthChannel() {
        return Boolean.TRUE.equals(DevFragment.tempEnablement.get("durable_data_force_oauth_channel"));
    }

    @Override
    public void refreshData() {
        // refreshData starts the DataUtils refresh with no arguments or reporting, unlike
        // initRefresh above.
        DataUtils.initiateRefresh();
    }

    @Override
    public boolean hasWidgetsInstalled() {
        // A null array or an empty array both mean no widgets are installed.
        int[] widgetIds = BaseWidgetProvider.getWidgetIds(this);
        return widgetIds != null && widgetIds.length > 0;
    }

    @Override
    public String getCountryCode() {
        return MintSharedPreferences.getCountryCode();
    }

    @Override
    public boolean supportBottomNav() {
        return App.getDelegate().supports(100001);
    }

    /**
     * Sends a broadcast explicitly addressed to the given receiver class; reports a failure
     * when no receiver is given.
     *
     * @param context    - context
     * @param action     - action
     * @param classNameAndPackageName - fully qualified class name of the receiver
     */
    @Override
    public void sendGlobalBroadcast(Context context, String action, String classNameAndPackageName) {
        // A null or empty receiver name skips the broadcast, logs a debug line and reports a
        // BroadcastReceiver event with status Failure.
        if (!TextUtils.isEmpty(classNameAndPackageName)) {
            Log.d("BroadcastReceiver",
                  "GlobalBroadcast send for action=" + action + ", receiver=" + classNameAndPackageName);
            Intent intent = new Intent(action);
            // Sets an explicit component built from the given context's package and the receiver
            // class, and adds this app's package name as a category before sending through the
            // caller's context.
            intent.setComponent(new ComponentName(context, classNameAndPackageName));
            intent.addCategory(getPackageName());
            context.sendBroadcast(intent);
        } else {
            Log.d("BroadcastReceiver", "GlobalBroadcast failed for action=" + action);
            Reporter.getInstance(context).reportEvent(new Event("BroadcastReceiver").addProp(
                    "action", action).addProp("status", "Failure"));
        }
    }

    @Override
    public CharSequence getContentFromFile(Context context, String fileName) {
        return MintUtils.getContentFromFile(context, fileName);
    }

    @Override
    public boolean isTablet() {
        return DataUtils.isTablet();
    }


    /**
     * Reads "source" and "parent" from the bundle, and either is null when absent. Only those two
     * values reach the widget router.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void startAddAccountActivity(@NotNull Activity a, @NonNull Bundle b, Calendar selectedDate) {
        String source = b.getString("source");
        Intent intent = new Intent();
        intent.putExtras(b);

        if (selectedDate != null) {
            intent.putExtra("keySelectedDate", selectedDate);
        }
        Event addAccountEvent = new MixpanelEvent("add account/start");
        if (source != null) {
            addAccountEvent.addProp("source", source);
        }
        String parentScreen = b.getString("parent");
        IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(a, source, parentScreen);
    }

    /**
     * A null or empty authId leaves any previously stored hash unchanged. Otherwise only the
     * marketing hash is saved under "hashed_auth_id", which Delegate.onEvent later reads into its
     * Tracker payload.
     */
    @Override
    public void setHashedAuthId(String authId) {
        if(!TextUtils.isEmpty(authId)) {
            UserPreferences.getInstance(App.getInstance())
                    .put("hashed_auth_id", MarketingUtil.generateMarketingHash(authId));
        }
    }

    /**
     * Arguments are attached before show so the sheet can read them when it is created. The sheet
     * type is chosen only by key through BottomSheetDialogFragmentFactory.
     */
    @Override
    public void openBottomSheet(FragmentManager fm, int key, String tag, Bundle b) {
        BaseBottomSheetDialogFragment f = BottomSheetDialogFragmentFactory.INSTANCE.getSheet(key);
        f.setArguments(b);
        f.show(fm, tag);
    }

    /**
     * Returns the stored auth ID, not the numeric ID that getUserID returns.
     */
    @Override
    public String getUserId_2() {
        return MintSharedPreferences.getAuthId();
    }

    /**
     * Returns a new listener on each call. Activities are started from the application context,
     * which is why each intent adds FLAG_ACTIVITY_NEW_TASK.
     */
    @Override
    public OnAppAction createOnAppActionListener() {
        return new OnAppAction(){
            @Override
            public void onAppAction(@NotNull ActionType action, @Nullable Bundle bundle) {
                    switch(action) {
                        case CreditScoreReg:
                            // The credit router is opened with HAS_CREDIT_REPORT set to false.
                            Intent creditScoreIntent = new Intent();
                            creditScoreIntent.setClassName(App.getInstance(),
                                    MintConstants.ACTIVITY_CREDIT_ROUTER);
                            creditScoreIntent.putExtra("HAS_CREDIT_REPORT", false);
                            creditScoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getInstance().startActivity(creditScoreIntent);
                            break;

                        // Prequal and OffersTab share one branch that opens offers, copying the
                        // bundle's extras only when a bundle was given.
                        case Prequal:
                        case OffersTab:
                            Intent offersIntent = new Intent();
                            offersIntent.setClassName(App.getInstance(), MintConstants.ACTIVITY_OFFERS);
                            offersIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if(bundle != null) {
                                offersIntent.putExtras(bundle);
                            }
                            App.getInstance().startActivity(offersIntent);
                            break;

                        // Offer details open only when a bundle is present. Without one, this
                        // action does nothing.
                        case FullDetails:
                            if(bundle != null) {
                                Intent offerDetailsIntent = new Intent();
                                offerDetailsIntent.setClassName(App.getInstance(), MintConstants.ACTIVITY_OFFER_DETAILS);
                                offerDetailsIntent.putExtras(bundle);
                                offerDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                App.getInstance().startActivity(offerDetailsIntent);
                            }
                            break;
                        case BillNegotiation:
                            // With no bundle, the message is null and the unsupported-link
                            // broadcast is sent with a null message.
                            String message = bundle != null ? bundle.getString("message") : null;
                             UiUtils.sendUnsupportedLinkDialogBroadcast(App.getInstance(), message);
                    }
             }
        };
    }

    /**
     * Returns a new listener on each call. Every event is logged, but only exposure events have
     * their properties sent to Segment.
     */
    @Override
    public OnEventTracked createOnEventTrackedListener() {
        return new OnEventTracked() {
            @Override
            public void onEventTracked(@NotNull TrackingEvent trackingEvent, boolean isExposure) {
                if (isExposure) {
                    Log.d("MintApp", "segmentTrackingEvent=" + trackingEvent.getEventName() + ", index=" + trackingEvent.getProperties().get("ui_access_point"));
                    Segment.Companion.getInstance().sendTrackEvent(getApplicationContext(),
                            trackingEvent.getProperties());
                }
                Log.d("MintApp", "trackingEvent=" + trackingEvent.getEventName());
            }
        };
    }

    @Override
    public void showRateMyAppCard(String trigger) {
        RateMyAppManager.Companion.getInstance().show(trigger);
    }

    @Override
    public long diffInDays(long start, long end) {
        return MintUtils.diffInDays(start, end);
    }

    @Override
    public boolean isUserLoggedIn() {
        return UserService.isLoggedIn();
    }

    /**
     * Passes three string resource IDs, not the resolved strings, to the Survey.Builder.
     */
    @Override
    public Survey.Builder getQualtricsApiKey() {
        return new Survey.Builder(R.string.qualtrics_brandid, R.string.qualtrics_projectid, R.string.qualtrics_interceptid);
    }

    /**
     * Logout cleanup. The delegate's logout handling runs first, then each feature's cached state
     * is cleared, then notifications, and the budgets experiment state last. The year-end and
     * monthly story clears run with the IO dispatcher.
     */
    @Override
    public void clearOnLogout() {
        App.getDelegate().onAppEventLogout();
        SubCategory.Companion.getInstance().clear();
        InsightsFeature.Companion.getInstance(this).clear();

        OffersPresentation.INSTANCE.logout(this);
        YearEndStoryContainerProvider.INSTANCE.getYearEndInsightsContainer(this).getFeature().clear(this, Dispatchers.getIO());
        SweepstakesFeature.Companion.getInstance(App.getInstance()).clear();
        MintRepositoryManager.INSTANCE.clearStorage();
        RefundTrackerSharedPreferencesUtil.Companion.clearSharedPreferences(this);
        MonthlyStoryContainerProvider.INSTANCE.getMonthlyInsightsContainer(this).getFeature().clear(this, Dispatchers.getIO());
        new FiSuggestionsFeature(App.getInstance(), Reporter.getInstance(App.getInstance())).clear();
        RefreshHelper.Companion.getInstance().clear();
        MintTooltipManager.INSTANCE.onSessionEnded();

        clearNotifications();

        BudgetsRevampExperimentManager.INSTANCE.clear();
    }

    /**
     * Gets the notification list model from this app's own ViewModelStore using the
     * AndroidViewModelFactory, so the same instance the rest of the process sees is cleared, using
     * the Main dispatcher.
     */
    protected void clearNotifications() {
        NotificationListViewModel viewModel =
                new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
                        .get(NotificationListViewModel.class);

        viewModel.clearViewModel(Dispatchers.getMain());
    }

    @Override
    public int getAppVersionCode() {
        return App.getDelegate().getVersionCode();
    }

    @Override
    public String getAmtQueueName() {
        return getString(R.string.amt_queue_name);
    }

    @Override
    public boolean isRatingCardShown() {
        return RateMyAppManager.Companion.getInstance().isShown();
    }

    @Override
    public boolean isAutomation() {
        return App.getDelegate().isAutomation();
    }

    @Override
    public boolean isV4Automation() {
        return App.getDelegate().isV4Automation();
    }

    /**
     * This and the next two methods forward to the AuthenticationDelegate instance for this app.
     */
    @Override
    public void getAuthHeaders(ICompletionCallback completion) {
        AuthenticationDelegate.Companion.getInstance(this).getAuthHeaders(completion);
    }

    @Override
    public Map<String, String> getAuthHeaderSync() {
        return AuthenticationDelegate.Companion.getInstance(this).getAuthHeaderSync();
    }

    @Override
    public void retrieveWebSessionHydrationUrlAsync(String clientId, String targetUrl, ICompletionCallback completion) {
        AuthenticationDelegate.Companion.getInstance(this)
                .retrieveWebSessionHydrationUrlAsync(clientId, targetUrl, completion);
    }

    /**
     * Calls onSuccess at once on the calling thread with the stored auth ID, and onFailure is
     * never called here. The context argument is not used.
     */
    @Override
    public void getAuthId(Context context, ICompletionCallback<String> completion) {
        completion.onSuccess(MintSharedPreferences.getAuthId());
    }

    @Override
    public boolean isBrokenAccountsEnabled() {
        return BrokenAccounts.INSTANCE.isFeatureEnabled();
    }

    @Override
    public boolean isFI(Provider provider) {
        // Builds a ProviderViewModel around the provider and returns its isFI result.
        ProviderViewModel pvm = new ProviderViewModel(provider);
        return pvm.isFI();
    }

    @Override
    public String getFIText(Boolean isFi) {
        return BrokenAccounts.INSTANCE.getFIText(isFi);
    }
  
    @Override
    public String getFIConnectionType(Boolean isFi) {
        return BrokenAccounts.INSTANCE.getFIConnectionType(isFi);
    }
    
    /**
     * Returns null, not an empty array, when the budgets feature is unavailable.
     */
    @Override
    public long[] getAllBudgetIds() {
        IBudgetsFeature budgetsFeature = BudgetsFeatureProvider.INSTANCE.getBudgetsFeature(this);
        if (budgetsFeature != null) {
            return budgetsFeature.getAllIds();
        }
        return null;
    }

    /**
     * Does nothing when the budgets feature is unavailable.
     */
    @Override
    public void updateBudgets(@NonNull JSONObject data) {
        IBudgetsFeature budgetsFeature = BudgetsFeatureProvider.INSTANCE.getBudgetsFeature(this);
        if (budgetsFeature != null) {
            budgetsFeature.updateUserData(data);
        }
    }
  
  /**
   * Returns App.getInstance() rather than this object directly.
   */
  @Override
    public Application getApplication() {
        return App.getInstance();
    }

    @Override
    public String getAssetId() {
        return App.getDelegate().getAssetId();
    }

    @Override
    public String appToken() {
        return App.getDelegate().getAppToken();
    }

    private void grantSlicePermissions() {
        Context context = getApplicationContext();

        Uri sliceUri = new Uri.Builder()
                .scheme("content")
                .authority("com.lorlemex")
                .build();

        String assistantPackage = getAssistantPackage(context);
        if (assistantPackage == null) {
            return;
        }

        SliceManager.getInstance(context).grantSlicePermission(assistantPackage, sliceUri);
    }

    /**
     * Queries installed services that handle the VoiceInteractionService action and takes the
     * package of the first match. An empty result returns null, which makes grantSlicePermissions
     * return early.
     */
    private String getAssistantPackage(Context context) {
        Intent intent = new Intent("android.service.voice.VoiceInteractionService");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentServices(intent, 0);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0).serviceInfo.packageName;
    }

    private void initTimberLogging() {
    }

    /**
     * Objects.requireNonNull throws NullPointerException when the budgets feature is unavailable,
     * unlike getAllBudgetIds, which returns null. refreshBudgetCategoryName behaves the same way.
     */
    @Override
    public String getBudgetForCategory(long categoryId) {
        return Objects.requireNonNull(BudgetsFeatureProvider.INSTANCE.getBudgetsFeature(this))
                .getBudgetForCategory(categoryId);
    }

    @Override
    public boolean isSubCategoryEnabled() {
        return SubCategory.Companion.getInstance().isEnabled();
    }

  @Override
    public void refreshBudgetCategoryName(long categoryId) {
        Objects.requireNonNull(BudgetsFeatureProvider.INSTANCE.getBudgetsFeature(this)).refreshBudgetCategoryName(categoryId);
    }

    @Override
    public void refreshInsights() {
        InsightsFeature.Companion.getInstance(this).refreshInsights();
    }

    @Override
    public Fragment getInsightFragment(int insightId) {
        return InsightsFeature.Companion.getInstance(this).getFragment(insightId);
    }

    @Override
    public void insightRefresh() {
        // unimplemented
    }

    @Override
    public boolean isYearInReviewEnabled() {
        // Read from the year-end container's feature, and clearYearInReviewStories clears that
        // same feature on the IO dispatcher.
        return YearEndStoryContainerProvider.INSTANCE.getYearEndInsightsContainer(this).getFeature().isEnabled(this);
    }

    @Override
    public void refreshYearInReviewStories() {
        // intentionally left blank
    }

    @Override
    public void clearYearInReviewStories() {
        YearEndStoryContainerProvider.INSTANCE.getYearEndInsightsContainer(this).getFeature().clear(this, Dispatchers.getIO());
    }

    @Override
    public void startAddProviderActivity(Activity a, String sourceScreenId, String sourceOfUpdateId) {
        IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(a, sourceScreenId, sourceOfUpdateId);
    }

    /**
     * Forwards the provider id, name and both config maps unchanged to the widget router.
     */
    @Override
    public void startAddProviderById(Activity activity,
                                     String sourceScreenId,
                                     String sourceOfUpdateId,
                                     String providerId,
                                     String providerName,
                                     Map startConfig,
                                     Map finishConfig) {
        IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(
            activity, sourceScreenId, sourceOfUpdateId, providerId, providerName, startConfig, finishConfig);
    }

    @Override
    public boolean isSweepstakesEnabled() {
        return SweepstakesFeature.Companion.getInstance(this).isEligible();
    }

    /**
     * A new use case is built on every call from this app, the reporter, user preferences and
     * TxnDao. The answer comes from isRulesApplicableForTxn for the given transaction ID and
     * matching-rule flag.
     */
    @Override
    public boolean isTransactionRulesEnabled(@Nullable Long id, @Nullable Boolean isMatchingRuleExists) {
        TransactionRulesFeatureUseCase txnRulesFeatureUseCase =
            new TransactionRulesFeatureUseCase(this, Reporter.getInstance(this),
                                               UserPreferences.getInstance(App.getInstance()),
                                               TxnDao.getInstance());
        return txnRulesFeatureUseCase.isRulesApplicableForTxn(id,isMatchingRuleExists);
    }
    @Override
    public boolean isTransactionRulesEnabled() {
        // The no-argument form asks with a null ID and false for the matching-rule flag.
        return isTransactionRulesEnabled(null, false);
    }

    @Override
    public boolean shouldUseMocks() {
        return false;
    }

    @Override
    public boolean isMercuryAutomation() {
        return false;
    }

    /**
     * Reports which security features are on. If FIDO is off, it sends one legacy event and, when
     * biometric locking is on, also one event from the first block. If FIDO is on, only the third
     * block runs. Example: FIDO on, biometric on, screen lock off sends only fidoBiometricEnabled.
     */
    @Override
    public void reportAppSecurityUserMetrics(@NonNull final Context context) {
        if(!FIDO.Companion.getInstance(context).isEnable()) {
            if(App.getDelegate().getDefaultAuthorizationClient().isBiometricLockingEnabled()) {
                if(MintSharedPreferences.isFingerprintEnabled()) {
                    Reporter.getInstance(context).reportEvent(new Event("fidoBiometricEnabledAndLegacyFingerprintAndPasscodeEnabled"));
                }else if(MintSharedPreferences.isPasscodeEnabled()) {
                    Reporter.getInstance(context).reportEvent(new Event("fidoBiometricEnabledAndLegacyPasscodeOnlyEnabled"));
                }else {
                    Reporter.getInstance(context).reportEvent(new Event("fidoBiometricEnabledAndLegacyFingerprintAndPasscodeDisabled"));
                }
            }
        }
        if(!FIDO.Companion.getInstance(context).isEnable()) {
            if (MintSharedPreferences.isFingerprintEnabled()) {
                Reporter.getInstance(context).reportEvent(new Event("legacyFingerprintAndPasscodeEnabled"));
            } else if (!MintSharedPreferences.isFingerprintEnabled() && MintSharedPreferences.isPasscodeEnabled()) {
                Reporter.getInstance(context).reportEvent(new Event("legacyPasscodeOnlyEnabled"));
            } else {
                Reporter.getInstance(context).reportEvent(new Event("legacyFingerprintAndPasscodeDisabled"));
            }
        }
         // fidoBiometricAndScreenlockDisabled is sent only when both biometric and screen locking
         // are off.
         if(FIDO.Companion.getInstance(context).isEnable()) {
             if (App.getDelegate().getDefaultAuthorizationClient().isBiometricLockingEnabled()) {
                 Reporter.getInstance(context).reportEvent(new Event("fidoBiometricEnabled"));
             }
             if (App.getDelegate().getDefaultAuthorizationClient().isScreenLockingEnabled()) {
                 Reporter.getInstance(context).reportEvent(new Event("fidoScreenlockEnabled"));
             } else if (!App.getDelegate().getDefaultAuthorizationClient().isBiometricLockingEnabled() &&
                     !App.getDelegate().getDefaultAuthorizationClient().isScreenLockingEnabled()) {
                 Reporter.getInstance(context).reportEvent(new Event("fidoBiometricAndScreenlockDisabled"));
             }
         }

    }

    @Override
    public void sendToGoogleDocService(String formUrl, Map<String, String> queryMap) {
        // The form submission runs through ConcurrencyUtil.runOnBackground, so this method returns
        // before the request is sent.
        ConcurrencyUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                SendToGoogleDocService service = new SendToGoogleDocService();
                service.sendFeedbackToGoogleSpreadsheet(formUrl, queryMap);
            }
        });
    }

    @Override
    public boolean isUserBasicTier() {
        return ApplicationConfigModel.getInstance().isUserBasicTier();
    }

    @Override
    public boolean isUserSubscribedToTierOne() {
        return ApplicationConfigModel.getInstance().isUserSubscribedToTierOne();
    }

    @Override
    public boolean isUserSubscribedToTierTwo() {
        return ApplicationConfigModel.getInstance().isUserSubscribedToTierTwo();
    }

    @Override
    public boolean showBlockingAcknowledgementScreenForExistingPayers(@NotNull Runnable runnable, @NotNull Activity activity) {
        return false;
    }

    @Override
    public int getBillsStatusFlag() {
        return 89;
    }

    @Override
    public int getQualtricsFlag() {
        return 90;
    }

    /**
     * Returns a string resource ID, not the key itself, and the caller resolves it.
     * getSegmentEventBusUrl does the same.
     */
    @Override
    public int getSegmentApiKey() {
        return R.string.analytics_write_key;
    }

    @Override
    public int getSegmentEventBusUrl() {
        return R.string.analytics_event_bus_url;
    }

    @Override
    public boolean supportsPhoneRefreshStatusBar() {
        return true;
    }

    @Override
    public boolean applicationShouldPromptForPasscodeAfterConfigurationChange() {
        return false;
    }

    /**
     * MintDelegate subclass created in onCreate and registered for activity lifecycle callbacks.
     * It supplies fixed protocol, version, offering, domain and asset values and maps numeric app
     * events to Tracker events.
     */
    public static class Delegate extends MintDelegate {

        public Delegate(BaseMintApp app) {
            super(app);
        }

        @Override
        public String getProtocol() {
            return "5.3.0";
        }

        @Override
        public String getFullVersion() {
            return "8.35.5.12";
        }

        /**
         * Sends a Tracker event for recognised event codes unless the stored CCPA setting opts
         * out. Any side effects tied to an event code happen only after that check passes.
         */
        @Override
        public void onEvent(final int event) {
            String ccpa = MintUserPreference.Companion.getInstance(App.getInstance())
                    .getString("mint.client.ccpa.setting");
            // Returns early when a CCPA setting is stored and does not parse as true.
            // Boolean.valueOf ignores case, so "TRUE" proceeds and "false" returns. An absent
            // setting proceeds and is reported later with state "Empty".
            if (ccpa != null && !Boolean.valueOf(ccpa)) {
                return;
            }

            String kochavaEvent = null;
            Long userId = MintSharedPreferences.getUserId();
            // The payload holds userId and hashed_auth_id. With org.json, putting a null value
            // removes the key, so an unset hash is simply left out. A JSONException is only
            // printed, and the payload is still built from whatever was added.
            JSONObject data = new JSONObject();
            try {
                data.put("userId", userId);
                String hashedAuthId = UserPreferences.getInstance(App.getInstance()).getString("hashed_auth_id");
                data.put("hashed_auth_id", hashedAuthId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String payload = data.toString();

            // Maps event codes to Tracker event names. Example: 8 gives "LoginSuccess" and also
            // calls onLogin. 12 and 13 also notify RateMyAppManager that an account was added. An
            // unlisted code leaves kochavaEvent null, and nothing is sent or reported.
            switch (event) {
                case 5:
                    kochavaEvent = "SignUpSuccess";
                    break;
                case 8:
                    kochavaEvent = "LoginSuccess";
                    // Because of the CCPA early return above, onLogin is not called for event 8
                    // when the user has opted out.
                    App.getDelegate().onLogin();
                    break;
                case 2:
                    kochavaEvent = "AddFI";
                    break;
                case 11:
                    kochavaEvent = "AddNonFI";
                    break;
                case 12:
                    kochavaEvent = "AddFirstFI";
                    RateMyAppManager.Companion.getInstance().newAccountAdded();
                    break;
                case 13:
                    kochavaEvent = "AddFirstNonFI";
                    RateMyAppManager.Companion.getInstance().newAccountAdded();
                    break;
                case 14:
                    kochavaEvent = "AddSecondFI";
                    break;
                case 15:
                    kochavaEvent = "AddSecondNonFI";
                    break;
                case 7:
                    kochavaEvent = "CreditReportRegistrationSuccess";
                    break;
                case 10:
                    kochavaEvent = "SecondDayActive";
                    break;
                case 9:
                    kochavaEvent = "ActiveAfterSecondDay";
                    break;
                case 4:
                    kochavaEvent = "AppUpdated";
                    break;
                case 16:
                    kochavaEvent = "SubmitBillNegotiation";
                    break;
            }

            // Sends the event and payload to Tracker, logs it, then reports a CCPA event with the
            // Tracker action and the stored setting, or "Empty" when none is stored.
            if (!TextUtils.isEmpty(kochavaEvent)) {
                Tracker.sendEvent(kochavaEvent, payload);
                Log.i("KochavaEvent", kochavaEvent);
                Reporter.getInstance(App.getInstance()).reportEvent(new Event("CCPA").addProp("flowName", "Kochava").addProp("action", kochavaEvent).addProp("state", ccpa == null ? "Empty" : ccpa));
            }
        }

        @Override
        public String getIntuitOfferingId() {
            return "Intuit.ifs.mint.2";
        }

        @Override
        public String getIntuitDomainId() {
            return "GLOBAL";
        }

        @Override
        public String getAssetId() {
            return "ASSET_ID_PLACEHOLDER";
        }
    }
}
