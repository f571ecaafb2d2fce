package com.lorlemex.app;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import com.intuit.billnegotiation.di.NetworkModule;
import com.intuit.billnegotiation.di.UseMocksModule;
import com.intuit.f7d.common.di.F7DModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsConfigModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsLoggingModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsMockModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsRefreshModule;
import com.intuit.moneyspotlights.di.MoneySpotlightsUtilsModule;
import com.intuit.premium.di.PremiumConfigModule;
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationNetworkModule;
import com.intuit.summary.di.module.SummaryFragmentModule;
import com.lorlemex.budgets.ftu.di.FtuComponent;
import com.lorlemex.budgets.v2.di.BudgetsComponent;
import com.lorlemex.budgets.v2.di.FeatureModule;
import com.lorlemex.budgets.v2.di.GoogleDocsServiceModule;
import com.lorlemex.budgets.v2.di.RefreshHandlerModule;
import com.lorlemex.core.bulkUpdate.di.module.BulkUpdateModule;
import com.lorlemex.core.di.module.CategoryDaoModule;
import com.lorlemex.core.idx.di.IDXModule;
import com.lorlemex.core.notifications.di.NotificationsComponent;
import com.lorlemex.core.overview.di.OverviewComponent;
import com.lorlemex.core.overview.di.TTOBridgeExtensionModule;
import com.lorlemex.core.settings.di.SettingsComponent;
import com.lorlemex.core.spendingInsights.di.SpendingInsightsModule;
import com.lorlemex.core.txn.di.TransactionsComponent;
import com.lorlemex.di.AppModule;
import com.lorlemex.di.AppSubcomponentsModule;
import com.lorlemex.duplicateaccount.di.component.DuplicateAccountComponent;
import com.lorlemex.duplicateaccount.di.module.DuplicateAccountDataProviderModule;
import com.lorlemex.fiSuggestions.di.FiSuggestionsComponent;
import com.lorlemex.fiSuggestions.di.FiSuggestionsModule;
import com.lorlemex.herographs.di.MercuryGraphModule;
import com.lorlemex.minttotax.di.TTODependenciesModule;
import com.lorlemex.stories.di.StoriesFeatureModule;
import com.lorlemex.stories.di.StoryHelperComponentModule;
import com.lorlemex.stories.di.StoryModules;
import com.lorlemex.transactions.rules.di.component.TransactionsRulesComponent;
import com.lorlemex.transactions.spending.di.SpendingModule;
import com.nordeLio.di.CoroutineDispatchersModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerMintApp_HiltComponents_SingletonC extends MintApp_HiltComponents.SingletonC {
    /**
     * The component's own reference under the same name the nested builders and factories use.
     * Each of them receives this instance as its parent.
     */
    private final DaggerMintApp_HiltComponents_SingletonC singletonC = this;

    /**
     * Module fields are final and set once at construction. Each instance lives as long as this
     * component.
     */
    private final AppModule appModule;

    /**
     * The one module with no default. Builder.build() refuses to create the component without it.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SpendingInsightsModule spendingInsightsModule;

    private final IDXModule iDXModule;

    private final CategoryDaoModule categoryDaoModule;

    private final DuplicateAccountDataProviderModule duplicateAccountDataProviderModule;

    private final RefreshHandlerModule refreshHandlerModule;

    private final FeatureModule featureModule;

    private final FiSuggestionsModule fiSuggestionsModule;

    private final GoogleDocsServiceModule googleDocsServiceModule;

    private final PremiumConfigModule premiumConfigModule;

    private final MoneySpotlightsMockModule moneySpotlightsMockModule;

    private final MoneySpotlightsLoggingModule moneySpotlightsLoggingModule;

    private final MoneySpotlightsRefreshModule moneySpotlightsRefreshModule;

    private final MercuryGraphModule mercuryGraphModule;

    private final StoryHelperComponentModule storyHelperComponentModule;

    private final StoryModules storyModules;

    private final BulkUpdateModule bulkUpdateModule;

    private final NetworkModule networkModule;

    private final UseMocksModule useMocksModule;

    private final F7DModule f7DModule;

    private final MoneySpotlightsConfigModule moneySpotlightsConfigModule;

    private final MoneySpotlightsUtilsModule moneySpotlightsUtilsModule;

    private final SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModule;

    private final TTOBridgeExtensionModule tTOBridgeExtensionModule;

    private final SpendingModule spendingModule;

    /**
     * Builds a FragmentC under a specific activity. The singleton, retained and activity
     * components come from the constructor and are shared by every FragmentC this builder makes.
     */
    private static final class FragmentCBuilder implements MintApp_HiltComponents.FragmentC.Builder {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonC = singletonC;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        /**
         * Null is rejected here with NullPointerException, not later in build().
         */
        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * Fails with IllegalStateException if fragment(...) was never called. Each call creates a
         * fresh SummaryFragmentModule, so two builds from one builder share the Fragment but not
         * that module.
         */
        @Override
        public MintApp_HiltComponents.FragmentC build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, new SummaryFragmentModule(), fragment);
        }
    }

    /**
     * Builds an ActivityC bound to one ActivityRetainedCImpl. The Activity is the only value a
     * caller supplies.
     */
    private static final class ActivityCBuilder implements MintApp_HiltComponents.ActivityC.Builder {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonC = singletonC;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Fails with IllegalStateException if activity(...) was never called. Repeated builds
         * return separate ActivityCImpl instances sharing the same Activity and retained
         * component.
         */
        @Override
        public MintApp_HiltComponents.ActivityC build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
        }
    }

    /**
     * Needs only the singleton component. Retained-scope state lives in each ActivityRetainedCImpl
     * it returns.
     */
    private static final class ActivityRetainedCBuilder implements MintApp_HiltComponents.ActivityRetainedC.Builder {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private ActivityRetainedCBuilder(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        /**
         * Takes no caller input. Each call creates a new StoriesFeatureModule, so no two retained
         * components share that module instance.
         */
        @Override
        public MintApp_HiltComponents.ActivityRetainedC build() {
            return new ActivityRetainedCImpl(singletonC, new StoriesFeatureModule());
        }
    }

    /**
     * Each create() returns a new TransactionsRulesComponentImpl with this singleton as parent.
     * This factory caches nothing, so callers needing one shared instance must keep it themselves.
     */
    private static final class TransactionsRulesComponentFactory implements TransactionsRulesComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private TransactionsRulesComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public TransactionsRulesComponent create() {
            return new TransactionsRulesComponentImpl(singletonC);
        }
    }

    /**
     * Each create() returns a new FiSuggestionsComponentImpl with this singleton as parent.
     * Nothing is cached between calls.
     */
    private static final class FiSuggestionsComponentFactory implements FiSuggestionsComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private FiSuggestionsComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public FiSuggestionsComponent create() {
            return new FiSuggestionsComponentImpl(singletonC);
        }
    }

    /**
     * Each create() returns a new DuplicateAccountComponentImpl with this singleton as parent.
     * Nothing is cached between calls.
     */
    private static final class DuplicateAccountComponentFactory implements DuplicateAccountComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private DuplicateAccountComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public DuplicateAccountComponent create() {
            return new DuplicateAccountComponentImpl(singletonC);
        }
    }

    /**
     * Each create() returns a new TransactionsComponentImpl with this singleton as parent. Nothing
     * is cached between calls.
     */
    private static final class TransactionsComponentFactory implements TransactionsComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private TransactionsComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public TransactionsComponent create() {
            return new TransactionsComponentImpl(singletonC);
        }
    }

    /**
     * Each create() returns a new SettingsComponentImpl with this singleton as parent. Nothing is
     * cached between calls.
     */
    private static final class SettingsComponentFactory implements SettingsComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private SettingsComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public SettingsComponent create() {
            return new SettingsComponentImpl(singletonC);
        }
    }

    /**
     * Each create() returns a new OverviewComponentImpl with this singleton as parent. Nothing is
     * cached between calls.
     */
    private static final class OverviewComponentFactory implements OverviewComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private OverviewComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public OverviewComponent create() {
            return new OverviewComponentImpl(singletonC);
        }
    }

    /**
     * Each create() returns a new NotificationsComponentImpl with this singleton as parent.
     * Nothing is cached between calls.
     */
    private static final class NotificationsComponentFactory implements NotificationsComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private NotificationsComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public NotificationsComponent create() {
            return new NotificationsComponentImpl(singletonC);
        }
    }

    /**
     * Each create() returns a new BudgetsComponentImpl with this singleton as parent. Nothing is
     * cached between calls.
     */
    private static final class BudgetsComponentFactory implements BudgetsComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private BudgetsComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public BudgetsComponent create() {
            return new BudgetsComponentImpl(singletonC);
        }
    }

    /**
     * Each create() returns a new FtuComponentImpl with this singleton as parent. Nothing is
     * cached between calls.
     */
    private static final class FtuComponentFactory implements FtuComponent.Factory {
        private final DaggerMintApp_HiltComponents_SingletonC singletonC;

        private FtuComponentFactory(DaggerMintApp_HiltComponents_SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public FtuComponent create() {
            return new FtuComponentImpl(singletonC);
        }
    }

    /**
     * Collects the modules for one singleton component. Every setter throws NullPointerException
     * on null. Calling a setter twice keeps the last value.
     */
    public static final class Builder {
        private AppModule appModule;

        private ApplicationContextModule applicationContextModule;

        private BulkUpdateModule bulkUpdateModule;

        private CategoryDaoModule categoryDaoModule;

        private DuplicateAccountDataProviderModule duplicateAccountDataProviderModule;

        private F7DModule f7DModule;

        private FeatureModule featureModule;

        private FiSuggestionsModule fiSuggestionsModule;

        private GoogleDocsServiceModule googleDocsServiceModule;

        private IDXModule iDXModule;

        private MercuryGraphModule mercuryGraphModule;

        private MoneySpotlightsConfigModule moneySpotlightsConfigModule;

        private MoneySpotlightsLoggingModule moneySpotlightsLoggingModule;

        private MoneySpotlightsMockModule moneySpotlightsMockModule;

        private MoneySpotlightsRefreshModule moneySpotlightsRefreshModule;

        private MoneySpotlightsUtilsModule moneySpotlightsUtilsModule;

        private NetworkModule networkModule;

        private PremiumConfigModule premiumConfigModule;

        private RefreshHandlerModule refreshHandlerModule;

        private SpendingInsightsModule spendingInsightsModule;

        private SpendingModule spendingModule;

        private StoryHelperComponentModule storyHelperComponentModule;

        private StoryModules storyModules;

        private SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModule;

        private TTOBridgeExtensionModule tTOBridgeExtensionModule;

        private UseMocksModule useMocksModule;

        /**
         * Private, so a Builder can only be created from inside this class.
         */
        private Builder() {
        }

        public Builder categoryDaoModule(CategoryDaoModule categoryDaoModule) {
            this.categoryDaoModule = Preconditions.checkNotNull(categoryDaoModule);
            return this;
        }

        public Builder featureModule(FeatureModule featureModule) {
            this.featureModule = Preconditions.checkNotNull(featureModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Null is still rejected, but the argument is never stored or passed to the component.
         * Calling this has no effect on what build() produces.
         */
        @Deprecated
        public Builder appSubcomponentsModule(AppSubcomponentsModule appSubcomponentsModule) {
            Preconditions.checkNotNull(appSubcomponentsModule);
            return this;
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public Builder bulkUpdateModule(BulkUpdateModule bulkUpdateModule) {
            this.bulkUpdateModule = Preconditions.checkNotNull(bulkUpdateModule);
            return this;
        }

        /**
         * Null is still rejected, but the argument is discarded. The component holds no
         * CoroutineDispatchersModule field.
         */
        @Deprecated
        public Builder coroutineDispatchersModule(CoroutineDispatchersModule coroutineDispatchersModule) {
            Preconditions.checkNotNull(coroutineDispatchersModule);
            return this;
        }

        /**
         * Stored as given. If it is never set, build() substitutes a new
         * DuplicateAccountDataProviderModule.
         */
        public Builder duplicateAccountDataProviderModule(
                DuplicateAccountDataProviderModule duplicateAccountDataProviderModule) {
            this.duplicateAccountDataProviderModule = Preconditions.checkNotNull(duplicateAccountDataProviderModule);
            return this;
        }

        public Builder f7DModule(F7DModule f7DModule) {
            this.f7DModule = Preconditions.checkNotNull(f7DModule);
            return this;
        }

        public Builder fiSuggestionsModule(FiSuggestionsModule fiSuggestionsModule) {
            this.fiSuggestionsModule = Preconditions.checkNotNull(fiSuggestionsModule);
            return this;
        }

        public Builder googleDocsServiceModule(GoogleDocsServiceModule googleDocsServiceModule) {
            this.googleDocsServiceModule = Preconditions.checkNotNull(googleDocsServiceModule);
            return this;
        }

        public Builder iDXModule(IDXModule iDXModule) {
            this.iDXModule = Preconditions.checkNotNull(iDXModule);
            return this;
        }

        public Builder mercuryGraphModule(MercuryGraphModule mercuryGraphModule) {
            this.mercuryGraphModule = Preconditions.checkNotNull(mercuryGraphModule);
            return this;
        }

        public Builder moneySpotlightsConfigModule(
                MoneySpotlightsConfigModule moneySpotlightsConfigModule) {
            this.moneySpotlightsConfigModule = Preconditions.checkNotNull(moneySpotlightsConfigModule);
            return this;
        }

        public Builder moneySpotlightsLoggingModule(
                MoneySpotlightsLoggingModule moneySpotlightsLoggingModule) {
            this.moneySpotlightsLoggingModule = Preconditions.checkNotNull(moneySpotlightsLoggingModule);
            return this;
        }

        public Builder moneySpotlightsMockModule(MoneySpotlightsMockModule moneySpotlightsMockModule) {
            this.moneySpotlightsMockModule = Preconditions.checkNotNull(moneySpotlightsMockModule);
            return this;
        }

        public Builder moneySpotlightsRefreshModule(
                MoneySpotlightsRefreshModule moneySpotlightsRefreshModule) {
            this.moneySpotlightsRefreshModule = Preconditions.checkNotNull(moneySpotlightsRefreshModule);
            return this;
        }

        public Builder moneySpotlightsUtilsModule(
                MoneySpotlightsUtilsModule moneySpotlightsUtilsModule) {
            this.moneySpotlightsUtilsModule = Preconditions.checkNotNull(moneySpotlightsUtilsModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Builder premiumConfigModule(PremiumConfigModule premiumConfigModule) {
            this.premiumConfigModule = Preconditions.checkNotNull(premiumConfigModule);
            return this;
        }

        public Builder refreshHandlerModule(RefreshHandlerModule refreshHandlerModule) {
            this.refreshHandlerModule = Preconditions.checkNotNull(refreshHandlerModule);
            return this;
        }

        public Builder spendingInsightsModule(SpendingInsightsModule spendingInsightsModule) {
            this.spendingInsightsModule = Preconditions.checkNotNull(spendingInsightsModule);
            return this;
        }

        public Builder spendingModule(SpendingModule spendingModule) {
            this.spendingModule = Preconditions.checkNotNull(spendingModule);
            return this;
        }

        public Builder storyHelperComponentModule(
                StoryHelperComponentModule storyHelperComponentModule) {
            this.storyHelperComponentModule = Preconditions.checkNotNull(storyHelperComponentModule);
            return this;
        }

        public Builder storyModules(StoryModules storyModules) {
            this.storyModules = Preconditions.checkNotNull(storyModules);
            return this;
        }

        public Builder subscriptionCancellationNetworkModule(
                SubscriptionCancellationNetworkModule subscriptionCancellationNetworkModule) {
            this.subscriptionCancellationNetworkModule = Preconditions.checkNotNull(subscriptionCancellationNetworkModule);
            return this;
        }

        public Builder tTOBridgeExtensionModule(TTOBridgeExtensionModule tTOBridgeExtensionModule) {
            this.tTOBridgeExtensionModule = Preconditions.checkNotNull(tTOBridgeExtensionModule);
            return this;
        }

        /**
         * Null is still rejected, but the argument is discarded. The component holds no
         * TTODependenciesModule field.
         */
        @Deprecated
        public Builder tTODependenciesModule(TTODependenciesModule tTODependenciesModule) {
            Preconditions.checkNotNull(tTODependenciesModule);
            return this;
        }

        public Builder useMocksModule(UseMocksModule useMocksModule) {
            this.useMocksModule = Preconditions.checkNotNull(useMocksModule);
            return this;
        }

        /**
         * Only applicationContextModule must be set before this call. Every other module left
         * unset is replaced here by a new no-argument instance. The defaults are written back into
         * this builder's fields, so a second build() on the same builder reuses those instances
         * instead of creating new ones.
         */
        public MintApp_HiltComponents.SingletonC build() {
            // Each default below applies only when the matching setter was not called. For
            // example, if a caller set networkModule but nothing else optional, only networkModule
            // keeps the caller's instance.
            if (categoryDaoModule == null) {
                this.categoryDaoModule = new CategoryDaoModule();
            }
            if (featureModule == null) {
                this.featureModule = new FeatureModule();
            }
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            // Throws IllegalStateException when applicationContextModule was never set. Defaults
            // assigned above this line stay on the builder even if this check fails.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if (bulkUpdateModule == null) {
                this.bulkUpdateModule = new BulkUpdateModule();
            }
            if (duplicateAccountDataProviderModule == null) {
                this.duplicateAccountDataProviderModule = new DuplicateAccountDataProviderModule();
            }
            if (f7DModule == null) {
                this.f7DModule = new F7DModule();
            }
            if (fiSuggestionsModule == null) {
                this.fiSuggestionsModule = new FiSuggestionsModule();
            }
            if (googleDocsServiceModule == null) {
                this.googleDocsServiceModule = new GoogleDocsServiceModule();
            }
            if (iDXModule == null) {
                this.iDXModule = new IDXModule();
            }
            if (mercuryGraphModule == null) {
                this.mercuryGraphModule = new MercuryGraphModule();
            }
            if (moneySpotlightsConfigModule == null) {
                this.moneySpotlightsConfigModule = new MoneySpotlightsConfigModule();
            }
            if (moneySpotlightsLoggingModule == null) {
                this.moneySpotlightsLoggingModule = new MoneySpotlightsLoggingModule();
            }
            if (moneySpotlightsMockModule == null) {
                this.moneySpotlightsMockModule = new MoneySpotlightsMockModule();
            }
            if (moneySpotlightsRefreshModule == null) {
                this.moneySpotlightsRefreshModule = new MoneySpotlightsRefreshModule();
            }
            if (moneySpotlightsUtilsModule == null) {
                this.moneySpotlightsUtilsModule = new MoneySpotlightsUtilsModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (premiumConfigModule == null) {
                this.premiumConfigModule = new PremiumConfigModule();
            }
            if (refreshHandlerModule == null) {
                this.refreshHandlerModule = new RefreshHandlerModule();
            }
            if (spendingInsightsModule == null) {
                this.spendingInsightsModule = new SpendingInsightsModule();
            }
            if (spendingModule == null) {
                this.spendingModule = new SpendingModule();
            }
            if (storyHelperComponentModule == null) {
                this.storyHelperComponentModule = new StoryHelperComponentModule();
            }
            if (storyModules == null) {
                this.storyModules = new StoryModules();
            }
            if (subscriptionCancellationNetworkModule == null) {
                this.subscriptionCancellationNetworkModule = new SubscriptionCancellationNetworkModule();
            }
            if (tTOBridgeExtensionModule == null) {
                this.tTOBridgeExtensionModule = new TTOBridgeExtensionModule();
            }
            if (useMocksModule == null) {
                this.useMocksModule = new UseMocksModule();
            }
            // Every argument has a distinct type and is passed by position, so changing this order
            // only compiles if the constructor's parameter order changes to match. By this point
            // every argument is non-null: each was either set through a null-checked setter or
            // defaulted above.
            return new DaggerMintApp_HiltComponents_SingletonC(categoryDaoModule, featureModule, appModule, applicationContextModule, bulkUpdateModule, duplicateAccountDataProviderModule, f7DModule, fiSuggestionsModule, googleDocsServiceModule, iDXModule, mercuryGraphModule, moneySpotlightsConfigModule, moneySpotlightsLoggingModule, moneySpotlightsMockModule, moneySpotlightsRefreshModule, moneySpotlightsUtilsModule, networkModule, premiumConfigModule, refreshHandlerModule, spendingInsightsModule, spendingModule, storyHelperComponentModule, storyModules, subscriptionCancellationNetworkModule, tTOBridgeExtensionModule, useMocksModule);
        }
    }
}
