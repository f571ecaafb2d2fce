/*
 * Runs the overview screen and picks which of its states to show. onCreate builds the navigation
 * layout, wires the add-account, try-again and add-bank buttons, and sets up the story and
 * sweepstakes view models. For users whose context supports 100002 it also starts the passcode
 * prompt and intrusive-screen chain. Each resume decides whether to refresh and calls switchView,
 * which hides every state view and then chooses loading, no-connection, content or the welcome
 * flow. That choice comes from ApplicationConfigModel when feature 100001 is supported, and
 * otherwise from provider, account, transaction and credit-monitor counts. Refresh callbacks clear
 * the refreshing flag and re-run switchView, and subclasses supply the fragments and update
 * banners through the three abstract methods.
 */
package com.lorlemex.core.overview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.billnegotiation.viewutils.BillNegotiationAppEventListener;
import com.intuit.bpFlow.BPFlow;
import com.intuit.bpFlow.bills.calendar.DateSelectionDelegate;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.Log;
import com.intuit.storieslib.model.Story;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.brokenAccounts.factory.StickyFactory;
import com.lorlemex.core.brokenAccounts.ui.sticky.BrokenAccountsStickyFragment;
import com.lorlemex.core.creditmonitor.CreditScoreCalendarHelper;
import com.lorlemex.core.fdp.FDPMaintenanceActivity;
import com.lorlemex.core.ftu.ConfigServiceErrorDialog;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.overview.mercury.storyHooks.StoryHooksViewModel;
import com.lorlemex.core.overview.mercury.storyHooks.StoryHooksViewModelFactory;
import com.lorlemex.core.util.AppShortcuts;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.TakeOverAppEventListener;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.service.MintService;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.security.SecuredByMintDialogHelper;
import com.lorlemex.stories.di.IStoryContainer;
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider;
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel;
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModelFactory;
import com.lorlemex.stories.presentation.view.component.helper.StoryToolTipHelper;
import com.lorlemex.stories.presentation.view.util.TextUtil;
import com.lorlemex.stories.presentation.viewmodel.StoriesViewModel;
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel;
import com.lorlemex.stories.yir.di.YearEndStoryContainerProvider;
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel;
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModelFactory;
import com.lorlemex.sweepstakes.SweepstakesFeature;
import com.lorlemex.sweepstakes.SweepstakesRefreshBroadcastReceiver;
import com.lorlemex.sweepstakes.data.repository.SweepstakesRepository;
import com.lorlemex.sweepstakes.utils.view.SweepstakesToolTipHelper;
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModel;
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModelFactory;
import com.lorlemex.util.FDP;
import com.nordeLio.ApplicationContext;
import com.nordeLio.Dialog.OweUsMoneyDialog;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;
import com.nordeLio.LayoutUtils.SwipeRefreshHelper;
import com.nordeLio.MintLatencyTracker;
import com.nordeLio.infra.DataConstants;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import kotlinx.coroutines.Dispatchers;

/**
 * As an Observer it receives ApplicationConfigModel notifications, but only between onResume and
 * onPause while feature 100001 is supported, because those two methods add and remove it.
 */
public abstract class BaseOverviewActivity extends MintBaseActivity implements DataConstants.Rounding, Observer {

  protected String TAG = BaseOverviewActivity.class.getSimpleName();

  public static final String STARTING_TAB = "starting_tab";
  public static final int UPDATE_TAB = 0;
  private static String MIXP_ADD_FI_SOURCE = "zero state";
  /**
   * Holds the count of non-cash accounts, or the transaction count over a 7-day range when that is
   * zero. switchView recomputes it on the non-modular path, and decideWhatToRender treats zero as
   * no data.
   */
  private int countPFMData = 0;
  /**
   * onResume sets this to true unless the intent's refreshData extra says otherwise, and
   * autoRefresh consumes it. While it is true, a user with no data sees the loading view instead
   * of the welcome flow.
   */
  private boolean needToRefresh;
  /**
   * Set by a try-again tap and cleared by any of the four refresh outcome callbacks.
   */
  private boolean refreshing;
  View loadingView;
  View timeoutConnection;
  /**
   * Written by the provider observer in switchView: true after an Exception result and false after
   * a Providers result. When there is no data it selects the no-connection view.
   */
  public boolean errorLoadingProvidersData;
  /**
   * Guards onAddFragments so it runs at most once per activity instance, whichever of showContent
   * or decideWhatToRender reaches it first.
   */
  private boolean fragmentsAdded;
  private SweepstakesViewModel sweepstakesViewModel;
  /**
   * Created in onCreate only when sweepstakes is eligible. It stays null otherwise, and onDestroy
   * then skips unregistering.
   */
  private SweepstakesRefreshBroadcastReceiver sweepstakesRefreshBroadcastReceiver = null;
  /**
   * Stays -1 until setupStoryGiftOnMenu stores the story view model's icon type.
   */
  protected int giftIconType = -1;
  protected YearInReviewViewModel yearInReviewViewModel;
  protected MonthlyStoryViewModel monthlyStoryViewModel;
  protected WeeklyStoriesViewModel weeklyStoriesViewModel;
  /**
   * Built by initStoryHooksViewModel only once both the monthly and year-in-review models exist.
   */
  protected StoryHooksViewModel storyHooksViewModel;

  View haveAccounts;
  TextView addAccount;
  Button tryAgain;
  SwipeRefreshHelper swipeHelper;
  public Activity activity;

  /**
   * Called at most once, guarded by fragmentsAdded, when the content area is first made visible.
   */
  protected abstract void onAddFragments();

  /**
   * Called only from decideWhatToRender, in the branch with no visible accounts, some hidden
   * accounts and no provider errors, so both arguments are true there.
   */
  public abstract void showUpdates(Boolean hasNoAccounts, Boolean hasHiddenAccounts);

  /**
   * Called whenever there is account or transaction data or credit-monitor registration, and
   * receives the current countPFMData.
   */
  public abstract void unShowUpdates(int countPFMData);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The field is assigned before super.onCreate runs.
    activity = this;
    super.onCreate(savedInstanceState);
    // Told when this overview is launched (loadIfAnyIntrusiveScreen), to show a due takeover.
    App.getDelegate().addAppEventListener(new TakeOverAppEventListener(this));
    // Told of logins and overview launches, to load the bill negotiation events' configuration.
    App.getDelegate().addAppEventListener(new BillNegotiationAppEventListener(this));
    setTitle(R.string.mint_overview_title);
    // Under maintenance the maintenance screen is started and this activity is finished. finish
    // only takes effect after onCreate returns, so the remaining setup below still runs.
    if (FDP.getInstance().isMaintenance(getActivity())) {
      Intent fdpIntent = new Intent(this, FDPMaintenanceActivity.class);
      startActivity(fdpIntent);
      finish();
    }

    // Whether feature 100001 is supported; the navigation wrapper receives the negated value.
    boolean isUsing = App.getDelegate().supports(100001);
    NavigationLayoutWrapper navigationLayoutWrapper = new NavigationLayoutWrapper(savedInstanceState);
    navigationLayoutWrapper.wrap(this,
        R.layout.mint_overview, true, getNavigationItemId(), !isUsing, MintUtils.isTablet());

    // The broken-accounts sticky fragment is added only outside Mercury mode, tagged with its
    // class's simple name.
    if (!ApplicationMode.Companion.getInstance(getActivity()).isMercury()) {
      getSupportFragmentManager().beginTransaction().add(R.id.sticky_container, StickyFactory.INSTANCE.getSticky(1), BrokenAccountsStickyFragment.class.getSimpleName()).commit();
    }

    haveAccounts = findViewById(R.id.have_accounts);
    loadingView = findViewById(R.id.loading);
    timeoutConnection = findViewById(R.id.have_no_connection);
    addAccount = (TextView) findViewById(R.id.have_no_accounts_cta);

    if (addAccount != null) {
      InstrumentationCallbacks.setOnClickListenerCalled(addAccount, new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // Opens the add-connection widget with the source "accounts" and no extra argument.
          IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(BaseOverviewActivity.this.getActivity(), "accounts", null);
        }
      });
    }

    tryAgain = (Button) findViewById(R.id.try_again);
    if (tryAgain != null) {
      InstrumentationCallbacks.setOnClickListenerCalled(tryAgain, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The refresh is started and refreshing is set before switchView. On the non-modular
          // path this makes a user with no data see the loading view rather than the welcome flow
          // until a refresh callback clears the flag.
          DataUtils.initiateRefresh();
          refreshing = true;
          switchView();
        }
      });
    }
    // Clears every value stored in the offers-tab preferences file, so each creation of the
    // overview starts that state empty.
    App.getInstance().getSharedPreferences(MintConstants.OFFERS_TAB_STATE_DATA, 0).edit().clear().apply();

    checkForMatUpdate();

    // Binds the secured-by dialog helper to its layout, with "welcome screen" as the source.
    new SecuredByMintDialogHelper(getActivity()).init(
        findViewById(R.id.secured_by_mint_layout), "welcome screen");

    Button addBank = (Button) findViewById(R.id.add_fi_acct);
    if (addBank != null) {
      InstrumentationCallbacks.setOnClickListenerCalled(addBank, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Opens the FI list dialog with the "zero state" source, then tracks "add account/start"
          // with source "welcome screen".
          MintUtils.launchFiListDialog(BaseOverviewActivity.this, false, MIXP_ADD_FI_SOURCE);

          HashMap<String, Object> props = new HashMap<>();
          props.put("source", "welcome screen");

          Mixpanel.createPropsAndTrack(props, "add account/start");
        }
      });
    }

    // The chain runs showPasscodePromptScreen, then onPasscodePromptSuccess, then
    // loadIfAnyIntrusiveScreen. Without 100002 support none of it runs here, so
    // onAppEventOverviewLaunched is not sent from this activity.
    if (isPhoneUSUser()) {
      Bundle showScreenBundle = (null != getIntent()) ? getIntent().getExtras() : null;
      showPasscodePromptScreen(showScreenBundle);
    }

    // Defaults to "overview" and takes the intent's parent extra when that extra is non-empty; the
    // value is passed with the page event below.
    String parent = "overview";
    if (getIntent() != null) {
      String passedAction = getIntent().getStringExtra("parent");
      if (TextUtils.isEmpty(passedAction)) {
        parent = "overview";
      } else {
        parent = passedAction;
      }
    }

    SegmentInOnePlace.INSTANCE.trackPageEvent(this, parent, "overview", "overview", null);

    RateMyAppManager.Companion.getInstance().addProviderObserver();
    AppShortcuts.Companion.getInstance().create(App.getInstance());

    // Track frequency of credit score
    BaseOverviewActivity context = this;
    // The credit score calendar frequency update runs on a background thread.
    ConcurrencyUtil.runOnBackground(() -> new CreditScoreCalendarHelper(context.getActivity()).updateEventFrequency());

    // When eligible, the view model is taken from ViewModelProvider, so it is kept across
    // configuration changes, and a receiver bound to it is registered. onDestroy unregisters that
    // receiver.
    if (SweepstakesFeature.Companion.getInstance(BaseOverviewActivity.this).isEligible()) {
      if (sweepstakesViewModel == null) {
        sweepstakesViewModel = new ViewModelProvider(this, new SweepstakesViewModelFactory(getApplication(), new SweepstakesRepository(getActivity(), Dispatchers.getIO()))).get(SweepstakesViewModel.class);
      }
      sweepstakesRefreshBroadcastReceiver = new SweepstakesRefreshBroadcastReceiver(sweepstakesViewModel);
      registerReceiver(sweepstakesRefreshBroadcastReceiver, SweepstakesRefreshBroadcastReceiver.Companion.getIntentFilter());
    }

    // Order matters here. initStoryHooksViewModel reads the monthly, year-in-review and weekly
    // models, so all three are set first. It builds nothing if the monthly or year-in-review model
    // is still null.
    initMoveMints();
    initYirViewModel();
    weeklyStoriesViewModel = new ViewModelProvider(this).get(WeeklyStoriesViewModel.class);
    initStoryHooksViewModel();
    ((ApplicationContext) getApplicationContext()).reportAppSecurityUserMetrics(this);
  }

  /**
   * Builds the hooks model once, only when both the monthly and year-in-review models exist; the
   * weekly model is passed as it stands.
   */
  private void initStoryHooksViewModel() {
    if (storyHooksViewModel == null && monthlyStoryViewModel != null && yearInReviewViewModel != null) {
      storyHooksViewModel = new ViewModelProvider(this, new StoryHooksViewModelFactory(monthlyStoryViewModel, yearInReviewViewModel, weeklyStoriesViewModel)).get(StoryHooksViewModel.class);
    }
  }

  /**
   * Builds the monthly story model from the container's feature, repository, reporter and stories
   * manager, with the IO dispatcher and a false flag. It does nothing when the model is already
   * set.
   */
  private void initMoveMints() {
    if (monthlyStoryViewModel == null) {
      IStoryContainer monthlyContainer = MonthlyStoryContainerProvider.INSTANCE.getMonthlyInsightsContainer(this);
      monthlyStoryViewModel = new ViewModelProvider(this, new MonthlyStoryViewModelFactory(this.getApplication(), monthlyContainer.getFeature(), monthlyContainer.getDataRepository(), monthlyContainer.getReporter(), Dispatchers.getIO(), false, monthlyContainer.getStoriesManager())).get(MonthlyStoryViewModel.class);
    }
  }

  /**
   * Builds the year-in-review model the same way, from the year-end container. It does nothing
   * when the model is already set.
   */
  private void initYirViewModel() {
    if (yearInReviewViewModel == null) {
      IStoryContainer yearEndContainer = YearEndStoryContainerProvider.INSTANCE.getYearEndInsightsContainer(this);
      yearInReviewViewModel = new ViewModelProvider(this, new YearInReviewViewModelFactory(this.getApplication(), yearEndContainer.getFeature(), yearEndContainer.getDataRepository(), yearEndContainer.getReporter(), Dispatchers.getIO(), false, yearEndContainer.getStoriesManager())).get(YearInReviewViewModel.class);
    }
  }

  /**
   * Override this method to show an intrusive screen before continuing.
   *
   * @param successRunnable to be run once the intrusive screen is done.
   * @return true if intrusive behaviour is handled through this function. Else false
   */
  protected boolean showScreenWithIntrusiveBehaviour(Runnable successRunnable) {
    // Because the default returns false, onPasscodePromptSuccess goes straight on to
    // loadIfAnyIntrusiveScreen. An override that returns true must run the runnable itself, or the
    // chain stops.
    return false;
  }

  /**
   * passcodePromptShown reports whether a prompt is now on screen. If it is, the runnable
   * continues the chain once the prompt succeeds; if not, the chain continues immediately.
   */
  private void showPasscodePromptScreen(final Bundle bundle) {
    boolean promptShown = ((ApplicationContext) getApplicationContext()).passcodePromptShown(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "showPasscodePromptScreen success callback");
        onPasscodePromptSuccess(bundle);
      }
    }, getActivity(), "overview screen");
    if (!promptShown) {
      Log.d(TAG, "showPasscodePromptScreen already succeed");
      onPasscodePromptSuccess(bundle);
    } else {
      Log.d(TAG, "showPasscodePromptScreen else");
    }
  }

  /**
   * Follows the same pattern as the passcode step. A handled intrusive screen continues through
   * the runnable; an unhandled one continues immediately.
   */
  private void onPasscodePromptSuccess(final Bundle bundle) {
    boolean processed = showScreenWithIntrusiveBehaviour(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "onPasscodePromptSuccess success callback");
        loadIfAnyIntrusiveScreen(bundle);
      }
    });

    if (!processed) {
      Log.d(TAG, "onPasscodePromptSuccess already succeed");
      loadIfAnyIntrusiveScreen(bundle);
    }
  }

  /**
   * Sends onAppEventOverviewLaunched only when the current intent carries isFromDeeplink set to
   * true. onNewIntent keeps that intent up to date.
   */
  private void loadIfAnyIntrusiveScreen(Bundle bundle) {
    if (getIntent().getBooleanExtra("isFromDeeplink", false)) {
      Log.d(TAG, "loadIfAnyIntrusiveScreen");
      App.getDelegate().onAppEventOverviewLaunched();
    } else {
      Log.d(TAG, "loadIfAnyIntrusiveScreen skipped from deeplink");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Defaults to true. An intent with extras replaces it with refreshData, which reads as false
    // when the key is absent. The extra is then removed, so a later resume falls back to true; for
    // example, a launch whose extras lack refreshData skips the auto refresh once.
    needToRefresh = true;
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    if (extras != null) {
      needToRefresh = extras.getBoolean("refreshData");
      intent.removeExtra("refreshData");
    }
    // A new helper is made and registered on each resume, and onPause unregisters that same
    // instance.
    swipeHelper = new SwipeRefreshHelper(getActivity());
    App.getDelegate().registerCallback(swipeHelper);
    // switchView shows the current state first, and autoRefresh may then call switchView again or
    // start a refresh.
    switchView();
    autoRefresh();

    // check if pay me money and show a dialog if any
    boolean isPayMeMoney = BPFlow.getInstance(this).isPayerOwe();
    // The owe-money dialog shows only when isPayerOwe is true and the stored count is still 0. The
    // count then rises by one per resume, 0 to 1, 2, 3 and 4, and stays at 4.
    int overviewSeenCount = MintSharedPreferences.getOverviewSeenCount();
    if (isPayMeMoney && overviewSeenCount < 1) {
      showOweUsMoneyDialog(this);

      MixpanelEvent mixpanelEvent = new MixpanelEvent("oweMoney/dialogShow");
      ReportsPropertiesGenerator.getInstance(this).setSource("login");
      mixpanelEvent.addProp("source", ReportsPropertiesGenerator.getInstance(this).getSource());
      Reporter.getInstance(this).reportEvent(mixpanelEvent);
    }

    if (overviewSeenCount <= 3) {
      MintSharedPreferences.setOverviewSeenCount(++overviewSeenCount);
    }

    showOiiMigrationWebview();

    App.getDelegate().onEvent(6);

    // Observation of the config model starts here and ends in onPause, so update is only received
    // while the activity is resumed.
    if (App.getDelegate().supports(100001)) {
      ApplicationConfigModel.getInstance().addObserver(this);
    }
  }

  /**
   * Unregisters the swipe helper from the latest onResume and stops observing the config model
   * when feature 100001 is supported.
   */
  protected void onPause() {
    super.onPause();

    App.getDelegate().unregisterCallback(swipeHelper);

    if (App.getDelegate().supports(100001)) {
      ApplicationConfigModel.getInstance().deleteObserver(this);
    }
  }

  @Override
  protected void onDestroy() {
    if (SweepstakesFeature.Companion.getInstance(BaseOverviewActivity.this).isEligible()) {
      // Resets the sweepstakes tooltip's fired flag for eligible users.
      SweepstakesToolTipHelper.INSTANCE.resetEventFired();
    }
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
    // that exception is caught and ignored.
    try {
      if (sweepstakesRefreshBroadcastReceiver != null) {
        unregisterReceiver(sweepstakesRefreshBroadcastReceiver);
      }
    } catch (IllegalArgumentException ignore) {
    }

    // Clears MintExternalFilterActivity's bringActivityToFront flag before the base teardown.
    MintExternalFilterActivity.bringActivityToFront = false;
    super.onDestroy();
  }

  /**
   * Used in onCreate to select the navigation item; subclasses can return another id.
   */
  public int getNavigationItemId() {
    return R.id.mint_nav_overview;
  }

  @Override
  public String getSegmentTrackingName() {
    return "overview";
  }

  @Override
  public String getTrackingName() {
    return "overview";
  }

  @Override
  public boolean isActionBarRoot() {
    return true;
  }

  /**
   * Opens the namespace migration webview only when all of these hold: the user is in the
   * namespace, the migration property is on and not disabled by the user, at least one login is
   * not bad, the seen count is 0 or a multiple of 3, and no refresh is running. This method reads
   * the seen count but does not change it.
   */
  private void showOiiMigrationWebview() {
    if (MintSharedPreferences.isInMintNamespace() &&
            MintSharedPreferences.isMintNamespaceMigrationPropertyEnabled() &&
            !MintSharedPreferences.isNamespaceMigrationUserDisabled()) {
      // For example, 5 logins with 2 bad gives 3. Then counts 0, 3 and 6 open the webview, while
      // 1, 2 and 4 do not.
      int numberOfFis = FiLoginDao.getInstance().size() - FiLoginDao.getInstance().getBadFiLoginCount();

      if (numberOfFis > 0) {
        // show dialog depends upon shared pref
        int numOverviewScreenSeen = MintSharedPreferences.getNSMigrationOverviewSeenCount();
        if (numOverviewScreenSeen == 0 || (numOverviewScreenSeen % 3 == 0)) {
          if (!MintService.isRefreshing()) {
            Intent intent = new Intent();
            intent.setClassName(this, MintConstants.ACTIVITY_IAM_NS_MIGRATION_WEBVIEW);
            startActivity(intent);
          }
        }
      }
    }
  }

  protected void checkForMatUpdate() {
    Log.d(TAG, "Testing if the app just upgraded");
    DataUtils.isMajorUpdate();
    // The stored version is read before isJustUpdated and again after it. Those two readings go
    // into the AppUpgrade event as fromVersion and toVersion, alongside delegate event 4.
    String prevVersion = MintSharedPreferences.getVersionNumber();
    if (DataUtils.isJustUpdated()) {
      Log.d("App Upgrade", "App just upgraded.");
      App.getDelegate().onEvent(4);
      Reporter.getInstance(this).reportEvent(
          new Event("AppUpgrade")
              .addProp("fromVersion", prevVersion)
              .addProp("toVersion", MintSharedPreferences.getVersionNumber()));
    }
  }

  protected void switchView() {
    // Every state view is hidden first, so the branch below starts from a blank screen and makes
    // visible only what it chooses.
    View tabs = findViewById(R.id.tabs);
    if (tabs != null) {
      tabs.setVisibility(View.GONE);
    }
    if (haveAccounts != null)
      haveAccounts.setVisibility(View.GONE);
    if (loadingView != null)
      loadingView.setVisibility(View.GONE);
    if (timeoutConnection != null)
      timeoutConnection.setVisibility(View.GONE);
    if (addAccount != null)
      addAccount.setVisibility(View.GONE);

    if (App.getDelegate().supports(100001)) {
      decideWhatToRenderModular();
    } else {
      // Non-modular path: counts accounts excluding cash, then asks the provider factory for data
      // through a local observer.
      countPFMData = AccountDao.getInstance().getAccountCountExcludingCash();
      // Counts visible provider accounts, notes any hidden account, and sets errorAccounts when a
      // provider has error action steps. It unregisters itself on its first callback. For example,
      // accounts that are visible, hidden and visible give visibleAccounts 2 and hidden true.
      class ProviderDataObserver implements Observer {
        public int visibleAccounts;
        public boolean hidden = false;
        public boolean errorAccounts = false;

        @Override
        public void update(Observable o, Object arg) {
          ProviderModelFactory.getInstance().unregister(this);
          if (arg instanceof Providers) {
            Providers providers = (Providers) arg;
            for (Provider provider : providers.getProviders()) {
              for (ProviderAccount account : provider.getProviderAccounts()) {
                if (!account.isVisible()) {
                  hidden = true;
                } else {
                  visibleAccounts++;
                }
              }

              if (provider != null && provider.getErrorActions() != null && provider.getErrorActions().getSteps() != null) {
                errorAccounts = true;
              }
            }
            errorLoadingProvidersData = false;
          } else if (arg instanceof Exception) {
            errorLoadingProvidersData = true;
          }
        }
      }

      ProviderDataObserver providersObserver = new ProviderDataObserver();
      // The observer's fields are read right after get returns, so they hold only what update
      // delivered by then. With no callback yet they are 0 and false, which counts as no visible
      // accounts.
      ProviderModelFactory.getInstance().get(providersObserver);

      if (countPFMData == 0) {
        // User may have hidden accounts, but have transactions.  (Note that only
        // includes the past 7 days worth, so not including 7+ day account summaries).
        // So let's do the user the favor of showing Overview etc. if they do have
        // transactions.
        FilterSpec defaultSpec = new FilterSpec();
        defaultSpec.setRange(7);
        int numberOfTxnsWithoutAnyFilter = TxnDao.getInstance().getTransactionCount(defaultSpec);
        countPFMData = numberOfTxnsWithoutAnyFilter;
      }

      // A credit monitor status that ranks at or above REGISTRATION_COMPLETED by toInt counts as
      // having accounts. Tablets pass false in its place.
      boolean hasCreditMonitoringAccounts = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus()).toInt() >= CreditMonitorService.CreditMonitorStatus.REGISTRATION_COMPLETED.toInt();
      boolean noAccounts = providersObserver.visibleAccounts == 0;
      if (MintUtils.isTablet()) {
        decideWhatToRender(noAccounts, providersObserver.hidden, providersObserver.errorAccounts, false);
      } else {
        decideWhatToRender(noAccounts, providersObserver.hidden, providersObserver.errorAccounts, hasCreditMonitoringAccounts);
      }
    }
  }

  /**
   * While the model is not ready, nothing is made visible; an update received while resumed
   * re-runs this method. A model with an error shows the config error dialog. Otherwise the config
   * decides between content and the welcome flow.
   */
  private void decideWhatToRenderModular() {
    Log.d(TAG, "decideWhatToRenderModular");
    ApplicationConfigModel applicationConfigModel = ApplicationConfigModel.getInstance();
    if (applicationConfigModel.isReady()) {
      Log.d(TAG, "model is ready");
      if (applicationConfigModel.hasError()) {
        Log.d(TAG, "model has error");
        ConfigServiceErrorDialog.show(this);
      } else {
        Log.d(TAG, "model is good to go");
        ApplicationConfig config = applicationConfigModel.getConfig();
        renderWithAppConfigData(config);
      }

    } else {
      Log.d(TAG, "model is not ready");
    }

    // Rebuild the options menu for the current state.
    invalidateOptionsMenu();
  }

  @Override
  public void update(Observable o, Object arg) {
    Log.d(TAG, "Observer.update");
    // Only re-render from the config model while mod config is in use.
    if (App.getDelegate().supports(100001)) {
      decideWhatToRenderModular();
    }
  }

  private void renderWithAppConfigData(ApplicationConfig config) {
    // A missing config, or one with no subscribed intents, sends the user to the welcome flow.
    // Otherwise runOnUiThread shows the content, running at once on the main thread and posting
    // the work otherwise.
    if (config == null || config.getSubscribedIntents() == null || config.getSubscribedIntents().isEmpty()) {
      startFTU();
    } else {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          showContent();
        }
      });

    }
  }

  /**
   * The empty branch needs countPFMData to be 0, including the 7-day transaction fallback, plus no
   * visible accounts and no credit monitoring. Inside it, a pending or running refresh shows
   * loading, a provider load failure shows no-connection, and provider errors show content. Only
   * hidden accounts show content plus showUpdates, and anything else starts the welcome flow. Any
   * data shows content and calls unShowUpdates. For example, 0 accounts, 0 transactions, no
   * refresh, no errors and nothing hidden leads to startFTU.
   */
  private void decideWhatToRender(boolean noAccounts, boolean hidden, boolean error, boolean hasCreditMonitoringAccounts) {
    View tabs = findViewById(R.id.tabs);

    if (countPFMData == 0 && noAccounts && !hasCreditMonitoringAccounts) {
      if (refreshing || needToRefresh) {
        loadingView.setVisibility(View.VISIBLE);
      } else {

        if (countPFMData > 0) {
          showContent();
        }

        if (errorLoadingProvidersData) {
          if (timeoutConnection != null) {
            timeoutConnection.setVisibility(View.VISIBLE);
          }
        } else if (error) {
          if (tabs != null) {
            tabs.setVisibility(View.VISIBLE);
          }
          if (!fragmentsAdded) {
            fragmentsAdded = true;
            onAddFragments();
          }
          haveAccounts.setVisibility(View.VISIBLE);
        } else if (noAccounts && hidden && !error) {
          if (tabs != null) {
            tabs.setVisibility(View.VISIBLE);
          }
          if (!fragmentsAdded) {
            fragmentsAdded = true;
            onAddFragments();
          }
          haveAccounts.setVisibility(View.VISIBLE);
          showUpdates(noAccounts, hidden);
        } else {
          startFTU();
        }
      }
    } else {
      if (tabs != null) {
        tabs.setVisibility(View.VISIBLE);
      }
      showContent();
      unShowUpdates(countPFMData);
    }
    // Rebuilds the options menu for the state just chosen.
    invalidateOptionsMenu();
  }

  /**
   * Removes the dynamic shortcuts and starts WelcomeActivity with REORDER_TO_FRONT, which reuses
   * an instance already in the task. It then finishes this activity.
   */
  public void startFTU() {
    AppShortcuts.Companion.getInstance().removeAllDynamicShortcuts(App.getInstance());
    Intent launchFTU = new Intent(getActivity(), WelcomeActivity.class);
    launchFTU.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivity(launchFTU);
    finish();
  }

  /**
   * Makes the tabs visible and adds the fragments once. haveAccounts' visibility must be checked
   * before it is set below, because that check limits the latency end calls to a change from
   * hidden to visible.
   */
  private void showContent() {
    View tabs = findViewById(R.id.tabs);
    if (tabs != null) {
      tabs.setVisibility(View.VISIBLE);
    }
    if (!fragmentsAdded) {
      fragmentsAdded = true;
      onAddFragments();
    }

    if (haveAccounts.getVisibility() != View.VISIBLE) {
      // End latency tracking when the content first becomes visible.
      MintLatencyTracker.endInteraction("Login");
      MintLatencyTracker.endInteraction("Relaunch");
    }

    haveAccounts.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent, so later reads in onResume and loadIfAnyIntrusiveScreen see the
    // newest extras, such as refreshData and isFromDeeplink.
    setIntent(intent);
  }

  @Override
  public void onRefreshComplete() {
    super.onRefreshComplete();
    refreshing = false;
    switchView();
  }

  @Override
  public void noConnectionDetected() {
    super.noConnectionDetected();
    refreshing = false;
    switchView();
  }

  @Override
  public void communicationError(int errorCode) {
    super.communicationError(errorCode);
    refreshing = false;
    switchView();
  }

  @Override
  public void loginFailure(String accountType) {
    super.loginFailure(accountType);
    refreshing = false;
    switchView();
  }

  /**
   * Runs once per needToRefresh. If the last update was within 900000 ms, which is 15 minutes, and
   * capabilities were ever updated, it only re-renders. Otherwise it reports a launch refresh and
   * starts one after a remotely configured delay. For example, a last update 10 minutes ago gives
   * 600000, which is at most 900000, so no refresh starts.
   */
  protected void autoRefresh() {
    if (needToRefresh) {
      needToRefresh = false;
      if (System.currentTimeMillis() - MintSharedPreferences.getLastUpdateTime() <= 900000L && MintSharedPreferences.getLastCapabilitiesUpdate() != 0) {
        switchView();
      } else {
        //This is App launched with no refresh
        Reporter.getInstance(this).reportEvent(
            new Event("Refresh")
                .addProp("refreshType", "launch"));

        // The delay is in seconds with a default of 0; a value of 3 posts the refresh 3000 ms
        // later on coreHandler.
        int delaySeconds = App.Delegate.getInstance().getLDClient().intVariation(MintConstants.APP_REFRESH_DELAY_LD_KEY, 0);
        MintUtils.coreHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            MintUtils.initiateRefresh(true, true);
          }
        }, delaySeconds * 1000);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    super.onCreateOptionsMenu(menu);
    BaseOverviewActivity context = this;
    if (SweepstakesFeature.Companion.getInstance(context).isEligible()) {
      SweepstakesToolTipHelper.INSTANCE.setOnAddAccountListener(() -> context.launchFiListDialog());
      if (sweepstakesViewModel != null) {
        sweepstakesViewModel.getSweepstakesState().observe(this, state -> {
          updateSweepstakesIcon(menu.findItem(R.id.sweepstakes), true);
        });
        sweepstakesViewModel.fetchIsFIConnected();
        sweepstakesViewModel.fetchSweepstakesData();
      }
    }

    return true;
  }

  /**
   * When the model wants the icon, this makes the gift item visible, reports the view using the
   * model's segments info, sets the icon and stores the icon type. It then schedules the tooltip
   * check; otherwise it hides the item.
   */
  protected void setupStoryGiftOnMenu(Menu menu, StoriesViewModel storiesViewModel, Story story) {
    if (storiesViewModel.shouldShowOverviewToolbarIcon(story)) {
      final MenuItem menuItem = getGiftMenuItem(menu);
      if (menuItem != null) {
        menuItem.setVisible(true);
        if (storiesViewModel != null && storiesViewModel.getSegmentsInfo() != null) {
          String screenName = storiesViewModel.getSegmentsInfo().get("overviewSegmentScreenName");
          String uiObjectName = storiesViewModel.getSegmentsInfo().get("appbarIconSegmentUiObject");
          String elementName = storiesViewModel.getSegmentsInfo().get("appbarIconSegmentUiObjectDetails");
          String elementState = storiesViewModel.getSegmentsInfo().get("appbarIconSegmentScreenObjectState");
          String monthName = storiesViewModel.getSegmentsInfo().get("MONTH");

          SegmentInOnePlace.INSTANCE.trackContentViewedV2(this,
              "overview",
              screenName,
              "overview",
              uiObjectName,
              elementName,
              null,
              elementState,
              null,
              monthName);

          Reporter.getInstance(this).reportEvent(
              new Event(TextUtil.INSTANCE.getStorySegmentEventName(story.getName(), "moveMintAppBarIconShown")).addProp(
                  "month", monthName));
        }
        updateStoryGiftIcon(menuItem, storiesViewModel);
        giftIconType = storiesViewModel.getIconType();

      }

      // After 1000 ms on the main looper, shouldShowTooltip is checked again. A tooltip is
      // anchored to the storyIcon view, and its listeners report dismiss, click, close and shown
      // events.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (storiesViewModel.shouldShowTooltip()) {
            new StoryToolTipHelper().show(((FragmentActivity) getActivity()), findViewById(R.id.storyIcon), storiesViewModel.getToolTipModel(story.getName()), new StoryToolTipHelper.IToolTipEventListener() {
              @Override
              public void onDismissed() {
                String month = storiesViewModel.getSegmentsInfo().get("MONTH");
                Reporter.getInstance(BaseOverviewActivity.this).reportEvent(
                    new Event(TextUtil.INSTANCE.getStorySegmentEventName(story.getName(), "moveMintAppBarPopUpDismissed")).addProp(
                        "month", month));
                // The model is marked dismissed before the icon is re-read from it.
                storiesViewModel.setTooltipDismissed();
                updateStoryGiftIcon(menuItem, storiesViewModel);
              }

              @Override
              public void onPopUpClicked(String toolTipFlavor) {
                String uiObjectName = null;
                String elementName = null;
                String elementState = null;
                String monthName;
                if (storiesViewModel != null && storiesViewModel.getSegmentsInfo() != null) {
                  uiObjectName = storiesViewModel.getSegmentsInfo().get("appbarPopUpSegmentUiObjectEngaged");
                  elementName = storiesViewModel.getSegmentsInfo().get("appbarPopUpSegmentUiObjectDetailsEngaged");
                  elementState = storiesViewModel.getSegmentsInfo().get("appbarIconSegmentScreenObjectState");
                  monthName = storiesViewModel.getSegmentsInfo().get("MONTH");
                  Reporter.getInstance(BaseOverviewActivity.this).reportEvent(
                      new Event(TextUtil.INSTANCE.getStorySegmentEventName(story.getName(), "moveMintAppBarPopUpClicked")).addProp(
                          "month", monthName));
                }
                // Runs even when segments info is missing. startStory then skips tracking because
                // the names are null, but it still navigates.
                startStory(uiObjectName, elementName, storiesViewModel, elementState);
                updateStoryGiftIcon(menuItem, storiesViewModel);
              }

              @Override
              public void onCloseClicked() {
                if (storiesViewModel != null && storiesViewModel.getSegmentsInfo() != null) {
                  String screenName = storiesViewModel.getSegmentsInfo().get("overviewSegmentScreenName");
                  String uiObjectName = storiesViewModel.getSegmentsInfo().get("appbarPopUpCloseSegmentUiObjectEngaged");
                  String elementName = storiesViewModel.getSegmentsInfo().get("appbarPopUpCloseSegmentUiObjectDetailsEngaged");
                  String elementState = storiesViewModel.getSegmentsInfo().get("appbarPopUpSegmentScreenObjectState");
                  String monthName = storiesViewModel.getSegmentsInfo().get("MONTH");

                  SegmentInOnePlace.INSTANCE.trackContentEngagedV2(BaseOverviewActivity.this,
                      "overview",
                      screenName,
                      uiObjectName,
                      elementName,
                      elementState,
                      screenName,
                      null,
                      monthName);
                  Reporter.getInstance(BaseOverviewActivity.this).reportEvent(
                      new Event(TextUtil.INSTANCE.getStorySegmentEventName(story.getName(), "moveMintAppBarPopUpCloseClicked")).addProp(
                          "month", monthName));
                }
              }

              @Override
              public void onToolTipShown() {
                if (storiesViewModel != null && storiesViewModel.getSegmentsInfo() != null) {
                  String screenName = storiesViewModel.getSegmentsInfo().get("overviewSegmentScreenName");
                  String uiObjectName = storiesViewModel.getSegmentsInfo().get("appbarPopUpSegmentUiObject");
                  String monthName = storiesViewModel.getSegmentsInfo().get("MONTH");
                  String elementState = storiesViewModel.getSegmentsInfo().get("appbarIconSegmentScreenObjectState");

                  SegmentInOnePlace.INSTANCE.trackContentViewedV2(BaseOverviewActivity.this,
                      "overview",
                      screenName,
                      null,
                      uiObjectName,
                      null,
                      null,
                      elementState,
                      null,
                      monthName);
                  Reporter.getInstance(BaseOverviewActivity.this).reportEvent(
                      new Event(TextUtil.INSTANCE.getStorySegmentEventName(story.getName(), "moveMintAppBarPopUpShown")).addProp(
                          "month", monthName));
                }
              }
            });
          }
        }
      }, 1000);
    } else {
      hideStoryMenuItem(menu);
    }

  }

  /**
   * Only a non-null, visible item gets the model's icon drawable; hidden items are left unchanged.
   */
  protected void updateStoryGiftIcon(MenuItem menuItem, StoriesViewModel storiesViewModel) {
    if (null != menuItem && menuItem.isVisible()) {
      menuItem.setIcon(ContextCompat.getDrawable(this, storiesViewModel.getOverviewToolbarIcon()));
    }
  }

  protected MenuItem getGiftMenuItem(Menu menu) {
    return menu.findItem(R.id.storyIcon);
  }

  protected void hideStoryMenuItem(Menu menu) {
    MenuItem menuItem = getGiftMenuItem(menu);
    if (menuItem != null) {
      menuItem.setVisible(false);
    }
  }

  protected void startStory(String uiObject, String elementName, StoriesViewModel storiesViewModel, String elementState) {
    // Engagement is tracked only when both names are non-empty and segments info exists.
    if (!TextUtils.isEmpty(uiObject) && !TextUtils.isEmpty(elementName)) {
      if (storiesViewModel != null && storiesViewModel.getSegmentsInfo() != null) {
        String screenName = storiesViewModel.getSegmentsInfo().get("overviewSegmentScreenName");
        String monthName = storiesViewModel.getSegmentsInfo().get("MONTH");
        SegmentInOnePlace.INSTANCE.trackContentEngagedV2(this,
            "overview",
            screenName,
            uiObject,
            elementName,
            elementState,
            screenName,
            null,
            monthName);

      }
    }

    // Intent(String) sets the model's getNavIntentClass value as the intent action; the story is
    // started in every case with previous_page set to "overview".
    Intent intent = new Intent(storiesViewModel.getNavIntentClass());
    intent.putExtra("previous_page", "overview");
    startActivity(intent);
  }

  /**
   * Does nothing here; subclasses can override it.
   */
  public void setDateSelectionDelegate(DateSelectionDelegate delegate) {
  }

  //reveal how much the user owes dialog
  public void showOweUsMoneyDialog(final Activity activity) {
    // The dialog takes the current source from ReportsPropertiesGenerator.
    final OweUsMoneyDialog oweUsMoneyDialog = new OweUsMoneyDialog(activity, ReportsPropertiesGenerator.getInstance(this).getSource());
    oweUsMoneyDialog.show();
  }

  /**
   * True when the application context supports 100002; it gates the passcode chain in onCreate.
   */
  public boolean isPhoneUSUser() {
    return ((com.intuit.service.ApplicationContext) getApplicationContext()).supports(100002);
  }

  /**
   * Hides the item unless the feature places sweepstakes in the overview and shouldShow is true.
   * When it is placed, the item is shown through the tooltip helper only once the state LiveData
   * has a value; until then the item is left as it is.
   */
  protected void updateSweepstakesIcon(MenuItem sweepstakesMenuItem, boolean shouldShow) {
    if (null != sweepstakesMenuItem) {
      if (SweepstakesFeature.Companion.getInstance(BaseOverviewActivity.this).shouldPlaceInOverview() && shouldShow) {
        if (sweepstakesViewModel != null && sweepstakesViewModel.getSweepstakesState() != null && sweepstakesViewModel.getSweepstakesState().getValue() != null) {
          SweepstakesToolTipHelper.INSTANCE.showSweepstakes(this, sweepstakesMenuItem, sweepstakesViewModel.getSweepstakesState().getValue());
        }
      } else {
        sweepstakesMenuItem.setVisible(false);
      }
    }
  }
}
