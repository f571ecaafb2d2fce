/*
 * Keeps one shared, observable copy of the application configuration: its feature plugin list, the
 * user's subscribed intents and the subscription tier. refresh loads the config through
 * ApplicationConfigService, first sending any user intent parked in sticky preferences, and
 * notifyIfChanged swaps in the result and notifies observers only when the plugin list differs.
 * getConfig then appends locally built plugin entries that the loaded list lacks, each with a
 * fixed position or one copied from another plugin, so the order of those add steps matters.
 * update() and the provider observer choose an intent from the subscribed intents and the provider
 * count, park it in preferences and refresh again.
 */
package com.lorlemex.data.service.configuration;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.StickyPreferences;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.service.configuration.model.PluginConfig;
import com.lorlemex.data.service.configuration.model.Properties;
import com.lorlemex.data.service.configuration.model.Property;
import com.lorlemex.data.service.configuration.model.UserIntent;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.util.CoolOfPeriodUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * Extends java.util.Observable, so observers hear notifyObservers only after setChanged; every
 * notify path in this class calls setChanged just before it. Observers receive a null argument and
 * are expected to read the new state back through getConfig, hasError or isReady.
 */
public class ApplicationConfigModel extends Observable {
    /**
     * The shared model: getInstance creates it lazily, clear drops it, and setInstanceForTest
     * replaces it. It is package-visible, so code in this package can reach it directly as well.
     */
    static ApplicationConfigModel instance;

    public static final long PROD_DELAY = 10 * 60 * 1000; // 10 min
    public static final long TEST_DELAY = 4 * 1000; // 4 Sec
    /**
     * 600,000 ms. This is the wait before the retry that the failure branch of the plain fetch in
     * refresh schedules through ConcurrencyUtil.postDelayed.
     */
    public static final long DELAY = 10 * 60 * 1000; // 10 min
    public static final String MINT_OFFERS = "mintOffers";
    public static final String MINT_RAF = "mintRAF";
    public static final String MERCURY_DISCOVER_THIS_MONTH_PLUGIN = "DiscoverThisMonthPlugin";
    public static final String MERCURY_WHATS_NEW_IN_MINT_PLUGIN = "WhatsNewInMintPlugin";
    public static final String DISC_SPENDING_PLUGIN = "DiscSpendingPlugin";
    public static final String COVID_PLUGIN = "CovidPlugin";
    public static final String MINT_MONTHLY_INSIGHTS= "InsightContainerPlugin";
    public static final String FI_SUGGESTIONS_PLUGIN= "fiSuggestionsPlugin";
    public static final String TTO_HOOK_PLUGIN = "TTOHookPlugin";
    public static final String TAX_HUB_PLUGIN = "TaxHubPlugin";
    public static final String MERCURY_ACCOUNTS_PLUGIN = "AccountsPlugin";
    public static final String MERCURY_TRANSACTION_PLUGIN = "TransactionsPlugin";
    public static final String MINT_LIVE_PLUGIN = "LiveHelpPlugin";


    int callCount = 1;
    /**
     * The last config accepted by notifyIfChanged. It is null before the first load and after a
     * failed load, unless cache fallback was asked for. getConfig appends local plugin entries
     * straight into its feature list, so it can hold more plugins than the server sent.
     */
    ApplicationConfig config;
    /**
     * Set by failed loads so that isReady turns true even without a config. The success paths of
     * both requests in refresh reset it to false; a provider lookup that returns no Providers sets
     * it again.
     */
    boolean hasError;
    /**
     * True from the moment a parked intent is sent until that request succeeds, when its success
     * callback clears it. Read by callers through isSavingIntent.
     */
    boolean savingIntent;

    /**
     * Epoch millis of the last change made to the feature list here: a new config from
     * notifyIfChanged, a locally appended plugin, or a user edit sent through update(List).
     * hasChanged compares callers' timestamps against it.
     */
    private long lastLocalChange;
    public static final String BLOG_PLUGIN = "mintLifeBlog";

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public static void setInstanceForTest(ApplicationConfigModel mockModelFactory) {
        // A model set here is returned by getInstance as is, without the refresh that a freshly
        // created instance gets.
        instance = mockModelFactory;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public void setConfigForTest(@Nullable ApplicationConfig config) {
        this.config = config;
    }

    /**
     * The first call both creates the model and starts an asynchronous refresh, so the model
     * returned may still have no config. Callers check isReady, or observe the model with
     * addObserver(observer, true) to be told once a load finishes.
     */
    public static ApplicationConfigModel getInstance() {
        if (instance == null) {
            instance = new ApplicationConfigModel();
            instance.refresh();
        }
        return instance;
    }

    /**
     * Observers are removed before the reference is dropped, so they stop hearing from the old
     * model, whose pending service callbacks and scheduled retry may still run on it. The next
     * getInstance builds and refreshes a new model.
     */
    public static void clear(){
        if (instance != null) {
            instance.deleteObservers();
        }
        instance = null;
    }

    public boolean isReady() {
        // Ready means a load has finished one way or the other: either a config arrived, or the
        // last load failed. A model that is still waiting for its first response is not ready.
        return hasError || config != null;
    }

    /**
     * Not a plain getter: each call may append missing plugin entries to the held feature list and
     * bump lastLocalChange, without notifying observers. Order matters because some builders copy
     * another plugin's position; the refer-friend entry copies the tax hub position, and the tax
     * hub step runs earlier inside addMercuryPlugins. Repeated calls add nothing new, because each
     * step first searches for its own id. Returns null while no config is loaded.
     */
    public ApplicationConfig getConfig() {
        addMercuryPlugins();
        addRateMyAppPlugin();
        addCovidPlugin();
        addReferFriend();
        return config;
    }

    /**
     * Accounts is added before the tax hub, whose builder copies the accounts position, and
     * discover-this-month is added before getConfig's rate-my-app step, which copies its position.
     * Moving these calls changes the positions the later entries get.
     */
    private void addMercuryPlugins() {
        addHeroGraphsPlugin();
        addAccountsPlugin();
        addTaxHubPlugin();
        addTTOPlugin();
        addTransactionsPlugin();
        addDiscSpendingPlugin();
        addDiscoverThisMonthPlugin();
        addWhatsNewInMintPlugin();
        addFISuggestions();
        addMonthlyInsights();
    }

    public static final String HERO_GRAPHS_PLUGIN = "HeroGraphsPlugin";

    private void addDiscoverThisMonthPlugin() {

        // The dismissal counts only when the stored string is exactly "true"; a missing value or
        // any other string leaves the plugin eligible for adding.
        boolean isDiscoverThisMonthPluginDismissed = Objects.equals(MintUserPreference.Companion.getInstance(App.getInstance()).getString(
                "mint.client.mercury.discover.this.month.dismissed"), "true");

        // A dismissed plugin is not appended again, but an entry already in the held list is not
        // removed here.
        if (config != null && config.getFeatures() != null && !isDiscoverThisMonthPluginDismissed) {
            if (getDiscoverThisMonthPluginFromConfig() == null) {
                List<PluginConfig> configList = config.getFeatures();
                // An empty feature list is left untouched, so nothing is appended until the server
                // has sent at least one plugin; every add step in this class keeps this same rule.
                if ((configList != null) && (configList.size() > 0)) {
                    configList.add(getDiscoverThisMonthPlugin());
                    config.setFeatures(configList);
                    // The stamp makes hasChanged report true to callers holding an earlier
                    // timestamp, even though no observer is notified of the append.
                    lastLocalChange = System.currentTimeMillis();
                    Log.d("Discover This Month Plugin", "Discover This Month Plugin added");
                }
            }
        }
    }

    /**
     * Builds an enabled, non-configurable entry with no layers, an empty title and a position
     * copied from the offers plugin (MINT_OFFERS), else 6. Example: an offers entry at "4" gives
     * "4"; no offers entry, or one without a position, gives "6".
     */
    private PluginConfig getDiscoverThisMonthPlugin() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(MERCURY_DISCOVER_THIS_MONTH_PLUGIN);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        /*Properties*/
        Properties properties = new Properties();
        Property property = new Property();

        Integer discoverThisMonthPluginPosition = 6;
        if (config != null && config.getFeatures() != null) {
            for (PluginConfig pluginConf : config.getFeatures()) {
                if (TextUtils.equals(pluginConf.getId(), MINT_OFFERS) && pluginConf.getProperties() != null
                        && pluginConf.getProperties().getMobilePosition() != null
                        && pluginConf.getProperties().getMobilePosition().getValue() != null) {
                    // The first offers entry that has a position wins because of the break. The
                    // value must parse as an int, otherwise Integer.parseInt throws
                    // NumberFormatException out through getConfig.
                    discoverThisMonthPluginPosition = Integer.parseInt(pluginConf.getProperties().getMobilePosition().getValue());
                    if (discoverThisMonthPluginPosition == null) {
                        discoverThisMonthPluginPosition = 6;
                    }
                    break;
                }
            }
        }
        // Create Property for discover this month plugin
        property.setValue(discoverThisMonthPluginPosition.toString());

        /*Title*/
        Property title = new Property();
        title.setValue("");

        properties.setMobilePosition(property);
        properties.setTitle(title);
        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        // The created date is stamped when the entry is built, which is the getConfig call that
        // first appended it.
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }

    /**
     * Linear search by id: the first match wins and null means absent, which is exactly what the
     * add step tests before building. Every other lookup in this class follows the same pattern.
     */
    private PluginConfig getDiscoverThisMonthPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), MERCURY_DISCOVER_THIS_MONTH_PLUGIN)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    private void addWhatsNewInMintPlugin() {

        // Same dismissal rule as discover-this-month, under its own preference key: only the exact
        // string "true" stops the add.
        boolean isWhatsNewInMintPluginDismissed = Objects.equals(MintUserPreference.Companion.getInstance(App.getInstance()).getString(
                "mint.client.mercury.whats.new.in.mint.dismissed")
                , "true");

        if (config != null && config.getFeatures() != null && !isWhatsNewInMintPluginDismissed) {

            if (getWhatsNewInMintPluginFromConfig() == null) {
                List<PluginConfig> configList = config.getFeatures();
                if ((configList != null) && (configList.size() > 0)) {
                    configList.add(getWhatsNewInMintPlugin());
                    config.setFeatures(configList);
                    lastLocalChange = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Position copies the RateMyApp entry, else 7. getConfig appends its own RateMyApp entry only
     * after this step, so on the first pass only a RateMyApp entry already in the loaded list can
     * supply the value. Example: a loaded RateMyApp at "5" gives "5"; without one the result is
     * "7".
     */
    private PluginConfig getWhatsNewInMintPlugin() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(MERCURY_WHATS_NEW_IN_MINT_PLUGIN);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        /*Properties*/
        Properties properties = new Properties();
        Property property = new Property();

        Integer whatsNewInMintPluginPosition = 7;
        if (config != null && config.getFeatures() != null) {
            for (PluginConfig pluginConf : config.getFeatures()) {
                if (TextUtils.equals(pluginConf.getId(), "RateMyApp") && pluginConf.getProperties() != null
                        && pluginConf.getProperties().getMobilePosition() != null
                        && pluginConf.getProperties().getMobilePosition().getValue() != null) {
                    whatsNewInMintPluginPosition = Integer.parseInt(pluginConf.getProperties().getMobilePosition().getValue());
                    if (whatsNewInMintPluginPosition == null) {
                        whatsNewInMintPluginPosition = 7;
                    }
                    break;
                }
            }
        }
        // Create Property for whats new in mint plugin
        property.setValue(whatsNewInMintPluginPosition.toString());

        /*Title*/
        Property title = new Property();
        title.setValue("");

        properties.setMobilePosition(property);
        properties.setTitle(title);
        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }

    private PluginConfig getWhatsNewInMintPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), MERCURY_WHATS_NEW_IN_MINT_PLUGIN)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    private void addTaxHubPlugin() {
        // Added only when no TAX_HUB_PLUGIN entry exists and the delegate reports support for the
        // numeric flag 107; without that support the entry is never appended.
        if (config != null && config.getFeatures() != null && (getRefundTrackerPluginFromConfig() == null) &&
                (App.getDelegate().supports(107)) ) {
            List<PluginConfig> configList = config.getFeatures();
            if ((configList != null) && (configList.size() > 0)) {
                configList.add(getRefundTrackerPluginConfig());
                config.setFeatures(configList);
                lastLocalChange = System.currentTimeMillis();
            }
        }
    }

    /**
     * Despite its name, this searches for the TAX_HUB_PLUGIN id, the same id its builder sets.
     */
    private PluginConfig getRefundTrackerPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), TAX_HUB_PLUGIN)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    /**
     * Position copies the accounts entry, else 1. Because addAccountsPlugin runs first, a
     * non-empty list always has an accounts entry by now. Example: a server accounts entry at "3"
     * gives "3"; with none, the local accounts entry at "1" gives "1".
     */
    private PluginConfig getRefundTrackerPluginConfig() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(TAX_HUB_PLUGIN);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        Integer refundTrackerPluginPosition = 1;
        if (config != null && config.getFeatures() != null) {
            for (PluginConfig pluginConf : config.getFeatures()) {
                if (TextUtils.equals(pluginConf.getId(), MERCURY_ACCOUNTS_PLUGIN) && pluginConf.getProperties() != null
                        && pluginConf.getProperties().getMobilePosition() != null
                        && pluginConf.getProperties().getMobilePosition().getValue() != null) {
                    // A non-numeric accounts position throws NumberFormatException out through
                    // getConfig, as in the other copying builders.
                    refundTrackerPluginPosition = Integer.parseInt(pluginConf.getProperties().getMobilePosition().getValue());

                    if (refundTrackerPluginPosition == null) {
                        refundTrackerPluginPosition = 1;
                    }
                    break;
                }
            }
        }
        mobilePosition.setValue(refundTrackerPluginPosition.toString());
        properties.setMobilePosition(mobilePosition);

        Property title = new Property();
        title.setValue("");
        properties.setTitle(title);

        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }

    private void addHeroGraphsPlugin() {
        if (config != null && config.getFeatures() != null) {
            // Added whenever it is missing and the list is non-empty, with no dismissal flag or
            // support check.
            if ((getHeroGraphsPluginFromConfig() == null)) {
                List<PluginConfig> configList = config.getFeatures();
                if ((configList != null) && (configList.size() > 0)) {
                    configList.add(getHeroGraphsPluginConfig());
                    config.setFeatures(configList);
                    lastLocalChange = System.currentTimeMillis();
                    Log.d("Hero Graphs Plugin", "Hero Graphs plugin added");
                }
            }
        }
    }

    private PluginConfig getHeroGraphsPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), HERO_GRAPHS_PLUGIN)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    /**
     * Fixed position "0", with no lookup of other plugins; the enabled and configurable flags set
     * here are also what PluginConfigComparator compares.
     */
    private PluginConfig getHeroGraphsPluginConfig() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(HERO_GRAPHS_PLUGIN);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        mobilePosition.setValue(Integer.toString(0));
        properties.setMobilePosition(mobilePosition);

        Property title = new Property();
        title.setValue("");
        properties.setTitle(title);

        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }

    private void addAccountsPlugin() {
        if (config != null && config.getFeatures() != null) {
            // Added whenever it is missing and the list is non-empty; the tax hub builder depends
            // on this entry being present before it runs.
            if ((getAccountsPluginFromConfig() == null)) {
                List<PluginConfig> configList = config.getFeatures();
                if ((configList != null) && (configList.size() > 0)) {
                    configList.add(getAccountsPluginConfig());
                    config.setFeatures(configList);
                    lastLocalChange = System.currentTimeMillis();
                    Log.d("Accounts Plugin", "Accounts Plugin plugin added");
                }
            }
        }
    }

    private PluginConfig getAccountsPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), MERCURY_ACCOUNTS_PLUGIN)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    /**
     * Fixed position "1". The tax hub and, through it, refer-friend entries copy this value when
     * the server sent no accounts entry.
     */
    private PluginConfig getAccountsPluginConfig() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(MERCURY_ACCOUNTS_PLUGIN);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        mobilePosition.setValue(Integer.toString(1));
        properties.setMobilePosition(mobilePosition);

        Property title = new Property();
        title.setValue("");
        properties.setTitle(title);

        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }

    private void addCovidPlugin() {
        // Computed on every getConfig call, before the automation and support checks, even when
        // those later checks skip the add; the key and the value 30 are passed to CoolOfPeriodUtil
        // as they stand.
        boolean isCovidPlaceHolderAllowed = CoolOfPeriodUtil.INSTANCE.isAllowed(App.getInstance(), "mint.client.overview.covid", 30);
        // Under automation this entry is never appended, whatever the other checks say.
        if (!App.getDelegate().isAutomation()) {
            if (config != null && config.getFeatures() != null) {

                // Three conditions must all hold: no COVID_PLUGIN entry yet, the delegate supports
                // the numeric flag 94, and the cool-off check allowed it.
                if ((getCovidPluginFromConfig() == null) && (App.getDelegate().supports(94)) && isCovidPlaceHolderAllowed) {
                    List<PluginConfig> configList = config.getFeatures();
                    if ((configList != null) && (configList.size() > 0)) {
                        configList.add(getCovidPluginConfig());
                        config.setFeatures(configList);
                        lastLocalChange = System.currentTimeMillis();
                        Log.d("Covid Plugin", "Covid plugin added");
                    }
                }
            }
        }
    }

    private PluginConfig getCovidPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), COVID_PLUGIN)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    private void addTTOPlugin() {
        // Added whenever it is missing and the list is non-empty, with no support flag or
        // dismissal check.
        if (config != null && config.getFeatures() != null && (getTTOPluginFromConfig() == null)) {
            List<PluginConfig> configList = config.getFeatures();
            if ((configList != null) && (configList.size() > 0)) {
                configList.add(getTTOPluginConfig());
                config.setFeatures(configList);
                lastLocalChange = System.currentTimeMillis();
            }
        }
    }

    private PluginConfig getTTOPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), TTO_HOOK_PLUGIN)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    /**
     * Fixed position "1", the same value the local accounts and monthly insights entries get.
     */
    private PluginConfig getTTOPluginConfig() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(TTO_HOOK_PLUGIN);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        mobilePosition.setValue(Integer.toString(1));
        properties.setMobilePosition(mobilePosition);

        Property title = new Property();
        title.setValue("");
        properties.setTitle(title);

        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }

    /**
     * Position copies the BLOG_PLUGIN entry, else 20. Example: a blog entry at "9" gives "9";
     * without a blog entry, or one without a position, the result is "20".
     */
    private PluginConfig getCovidPluginConfig() {
        Context context = App.getInstance().getApplicationContext();
        Integer covidPluginPosition;
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(COVID_PLUGIN);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        covidPluginPosition = 20;
        if (config != null && config.getFeatures() != null) {
            for (PluginConfig pluginConf : config.getFeatures()) {
                if (TextUtils.equals(pluginConf.getId(), BLOG_PLUGIN) && pluginConf.getProperties() != null
                        && pluginConf.getProperties().getMobilePosition() != null
                        && pluginConf.getProperties().getMobilePosition().getValue() != null) {
                    covidPluginPosition = Integer.parseInt(pluginConf.getProperties().getMobilePosition().getValue());
                    if (covidPluginPosition == null) {
                        covidPluginPosition = 20;
                    }
                    break;
                }
            }
        }
        mobilePosition.setValue(covidPluginPosition.toString());
        Property title = new Property();
        title.setValue("");

        properties.setMobilePosition(mobilePosition);
        properties.setTitle(title);
        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }

    /**
     * Returns the isEntitled flag of the first MINT_OFFERS entry, even if a later entry with the
     * same id says otherwise. With no config, no feature list or no such entry, it reports an
     * event named aps_offer_plugin_not_found with its analytics-report flag turned off, then
     * returns false.
     */
    public boolean isEntitledToOffers(Context context) {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), MINT_OFFERS)) {
                    return pluginConfig.isEntitled();
                }
            }
        }
        Event event = new Event("aps_offer_plugin_not_found");
        event.setShouldReportToIntuitAnalytics(false);
        Reporter.getInstance(context).reportEvent(event);
        return false;
    }

    public boolean hasError() {
        return hasError;
    }

    public boolean userHasSubscribed() {
        // True only when a config is loaded and its subscribed intents list is non-empty; that
        // list must not be null.
        return config != null && !config.getSubscribedIntents().isEmpty();
    }

    public void refresh() {
        // Non-forced fetch, with a failure clearing the held config rather than keeping it.
        refresh(false);
    }

    public void refresh(boolean isForced) {
        refresh(isForced, false);
    }

    /**
     * isForced reaches only the plain fetch; the parked-intent path ignores it.
     * loadConfigFromCacheOnError lets a failure keep a config already held instead of clearing it.
     */
    public void refresh(boolean isForced, final boolean loadConfigFromCacheOnError) {
        Log.d(ApplicationConfigModel.class.getSimpleName(), "Model needs to refresh");

        // Plain fetch callback: success goes through the unsubscribed-user check before any config
        // is accepted or any observer is told.
        ServiceCaller<ApplicationConfig> callback = new ServiceCaller<ApplicationConfig>() {
            @Override
            public void success(ApplicationConfig data) {
                hasError = false;
                checkForUnsubscribedExistingUser(data);
            }

            @Override
            public void failure(Exception e) {
                // With a held config and cache fallback asked for, the failure is absorbed: the
                // config stays, hasError is cleared, and there is no notify and no retry.
                if (loadConfigFromCacheOnError && config != null){
                    hasError = false;
                }else {
                    // Otherwise the config is dropped and observers are told of the error, then a
                    // retry is scheduled DELAY (600,000 ms) later.
                    config = null;
                    hasError = true;

                    setChanged();
                    notifyObservers();

                    ConcurrencyUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry calls refresh() on this object with defaults, so it is a
                            // non-forced fetch without cache fallback, and it first sends any
                            // intent parked by then.
                            refresh();
                        }
                    }, DELAY);
                    // A logged-out user also loses the shared model and its observers; the retry
                    // scheduled above still runs on this object.
                    if (!UserService.isLoggedIn()) {
                        clear();
                    }
                }
            }
        };
        Log.d(ApplicationConfigService.class.getSimpleName(), "get");

        final StickyPreferences stickyPreferences = StickyPreferences.getInstance(App.getInstance());
        final String userIntent = stickyPreferences.getString("user_intent");
        // A parked intent takes priority over the plain fetch. It is removed from preferences only
        // after the request succeeds, so an intent whose send failed is sent again by the next
        // refresh.
        if (!TextUtils.isEmpty(userIntent)) {
            Log.d(ApplicationConfigModel.class.getSimpleName(), "Model needs to update with new intent");
            savingIntent = true;
            ApplicationConfigService.getInstance(App.getInstance()).get(userIntent, new ServiceCaller<ApplicationConfig>() {
                @Override
                public void success(ApplicationConfig config) {
                    Log.d(ApplicationConfigModel.class.getSimpleName(), "User Intent properly saved: " + userIntent);

                    hasError = false;
                    // Removing the intent before notifying means an observer that calls refresh
                    // from its update takes the plain fetch path.
                    stickyPreferences.remove("user_intent");
                    savingIntent = false;
                    notifyIfChanged(config);
                }

                @Override
                public void failure(Exception e) {
                    Log.d(ApplicationConfigModel.class.getSimpleName(), "Issues while saving User Intent: " + userIntent, e);

                    // Unlike the plain fetch, this failure clears the config and notifies, but
                    // schedules no retry and leaves the intent parked.
                    config = null;
                    hasError = true;
                    setChanged();
                    notifyObservers();
                }
            });
        } else {
            ApplicationConfigService.getInstance(App.getInstance()).get(isForced, callback);
        }
    }

    /**
     * Handles a config with no subscribed intents: if the user already has providers, the
     * existing-user intent is parked and a new refresh sends it; with zero providers the config is
     * accepted as is. A config that has intents, or a null config, goes straight to
     * notifyIfChanged.
     */
    private void checkForUnsubscribedExistingUser(final ApplicationConfig config) {
        if ((config != null) && config.getSubscribedIntents().isEmpty()) {
            ProviderModelFactory.getInstance().get(new Observer() {
                public void update(Observable o, Object arg) {
                    // The observer removes itself first, so it acts on one provider update only.
                    o.deleteObserver(this);
                    if (arg instanceof Providers) {
                        if (((Providers) arg).getProviders().size() > 0) {
                            // The config from this response is not kept; the refresh triggered
                            // next sends the existing-user intent and accepts what that request
                            // returns.
                            refreshUnsubscribedExistingUser();
                        } else {
                            notifyIfChanged(config);
                        }
                    } else {
                        // Any result that is not a Providers object counts as an error; the held
                        // config is kept, but observers are told of the error.
                        hasError = true;
                        setChanged();
                        notifyObservers();
                    }
                }
            });
        } else {
            notifyIfChanged(config);
        }
    }

    public void refreshUnsubscribedExistingUser() {
        final StickyPreferences stickyPreferences = StickyPreferences.getInstance(App.getInstance());
        // The intent is parked before refresh, so refresh takes the intent path and sends it with
        // the request.
        stickyPreferences.put("user_intent", "mint-existing-user-intent");
        refresh();
    }

    /**
     * Equality uses ApplicationConfigComparator, which treats any null as different, so the first
     * load and a load returning null both replace the field and notify. Because getConfig appends
     * local entries to the held list, a fresh server list without them differs in size and also
     * replaces it.
     */
    private void notifyIfChanged(ApplicationConfig newConfig) {
        Comparator<ApplicationConfig> comparator = new ApplicationConfigComparator();
        if (comparator.compare(this.config, newConfig) != 0) {
            Log.d(ApplicationConfigModel.class.getSimpleName(), "Model has changed");
            this.config = newConfig;
            lastLocalChange = System.currentTimeMillis();

            setChanged();
            notifyObservers();
        } else {
            Log.d(ApplicationConfigModel.class.getSimpleName(), "No change detected");
        }
    }

    /**
     * Provider count last seen by providerDataObserver. It starts at 0, so a first Providers
     * update with no providers triggers nothing.
     */
    private int numProviders;
    /**
     * Registers the provider observer, then, when no intent is parked, chooses one: with no config
     * or no subscribed intents it parks the networth-first intent; otherwise it parks the
     * existing-user intent only for a user holding a credit-score-first or mintzero intent, no
     * existing-user intent, and at least one known provider. Either way it ends with refresh,
     * which sends whatever is parked.
     */
    public void update() {
        ProviderModelFactory.getInstance().register(providerDataObserver);
        StickyPreferences prefs = StickyPreferences.getInstance(App.getInstance());
        final String userIntent = prefs.getString("user_intent");
        if(TextUtils.isEmpty(userIntent) ){
            if(config == null || config.getSubscribedIntents().isEmpty()){
                prefs.put("user_intent", "mint-networth-first-intent");
            }else {
                if(config != null && !config.getSubscribedIntents().isEmpty()){
                    boolean isCreditIntent = false;
                    boolean isExistingIntent = false;
                    // Example: intents [credit-score-first] with numProviders 2 give
                    // isCreditIntent true and isExistingIntent false, so the existing-user intent
                    // is parked. Intents [credit-score-first, existing-user] unregister the
                    // observer and park nothing.
                    for (UserIntent intent : config.getSubscribedIntents()) {
                        if("mint-credit-score-first-intent".equals(intent.getName()) ||
                                "mint-mintzero-intent".equals(intent.getName()) ){
                            isCreditIntent = true;
                        }
                        if("mint-existing-user-intent".equals(intent.getName()) ){
                            isExistingIntent = true;
                            ProviderModelFactory.getInstance().unregister(providerDataObserver);
                        }
                    }

                    if(isCreditIntent && !isExistingIntent && numProviders > 0 ){
                        ProviderModelFactory.getInstance().unregister(providerDataObserver);
                        prefs.put("user_intent", "mint-existing-user-intent");
                    }
                }
            }
        }
        refresh();
    }

    /**
     * Calls update() only when the provider count differs from numProviders, so repeated reports
     * of the same count do nothing. Example: counts 0, 1, 1, 2 trigger update twice. update()
     * registers this observer again each time it runs.
     */
    Observer providerDataObserver = new Observer() {
        public void update(Observable o, Object arg) {
            if(arg instanceof Providers){
                List<Provider> providers = ((Providers)arg).getProviders();
                if(providers.size() != numProviders){
                    numProviders = providers.size();
                    updateProviderAdded();
                }
            }
        }
    };

    public void updateProviderAdded() {
        // Same effect as update(): the intent is chosen again with the new provider count and a
        // refresh follows.
        update();
    }

    /**
     * Sends the user's plugin changes. lastLocalChange is bumped before the request, so hasChanged
     * reports the edit at once. Success reloads from the server through a forced refresh; a
     * failure is ignored and leaves the held config as it was.
     */
    public void update(List<PluginConfig> items) {
        Log.d(ApplicationConfigModel.class.getSimpleName(), "Model needs to update with user changes");
        lastLocalChange = System.currentTimeMillis();
        ServiceCaller<ApplicationConfig> callback = new ServiceCaller<ApplicationConfig>() {
            @Override
            public void success(ApplicationConfig data) {
                refresh(true);
            }

            @Override
            public void failure(Exception e) {
            }
        };
        ApplicationConfigService.getInstance(App.getInstance()).update(items, callback);
    }

    public boolean hasChanged(long timestamp) {
        // Example: a caller that rendered at time t asks hasChanged(t); a local change stamped
        // after t returns true, while an equal stamp returns false.
        return lastLocalChange > timestamp;
    }

    public void addObserver(Observer observer, boolean sendUpdateIfReady) {
        // Adds through Observable. When asked, and when the model is already ready, the new
        // observer gets one immediate update with a null argument, matching what notifyObservers()
        // sends.
        super.addObserver(observer);
        Log.d(ApplicationConfigModel.class.getSimpleName(), "Observer added");
        if (sendUpdateIfReady && isReady()) {
            Log.d(ApplicationConfigModel.class.getSimpleName(), "trigger update for that observer");
            observer.update(this, null);
        }
    }

    /**
     * The overview position the config gives the live-help card, as sent; empty when the config
     * has no live-help plugin or no position for it.
     */
    public String getMintLivePosition() {
        if (config != null && config.getFeatures() != null) {
            for (PluginConfig pluginConf : config.getFeatures()) {
                if (TextUtils.equals(pluginConf.getId(), MINT_LIVE_PLUGIN) && pluginConf.getProperties() != null
                        && pluginConf.getProperties().getMobilePosition() != null
                        && pluginConf.getProperties().getMobilePosition().getValue() != null) {
                    // The value is returned as stored, without numeric parsing, so unlike the
                    // builders a non-numeric position does not throw here.
                    return pluginConf.getProperties().getMobilePosition().getValue();
                }
            }
        }
        return "";
    }

    public boolean isSavingIntent() {
        return savingIntent;
    }

    /// RATE MY APP
    private PluginConfig getRateMyAppPluginFromConfig() {
        // Same id search as the other lookups, for the literal id "RateMyApp" that
        // getRateMyAppPluginConfig sets.
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                String id = pluginConfig.getId();
                RateMyAppManager.Companion.getInstance();
                if (TextUtils.equals(id, "RateMyApp")) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    public void addRateMyAppPlugin() {
        // Added only while RateMyAppManager reports canShow, checked before anything else; when
        // that turns false an entry already in the list is left alone.
        if (RateMyAppManager.Companion.getInstance().canShow()) {
            if (config != null && config.getFeatures() != null) {
                if ((getRateMyAppPluginFromConfig() == null)) {
                    List<PluginConfig> configList = config.getFeatures();
                    if ((configList != null) && (configList.size() > 0)) {
                        configList.add(getRateMyAppPluginConfig());
                        config.setFeatures(configList);
                        lastLocalChange = System.currentTimeMillis();
                        Log.d("RateMyAppManager", "Rate My App plugin added");
                    }
                }
            }
        }
    }

    /**
     * Position copies the discover-this-month entry, else 7; a null application context skips the
     * lookup and uses "1". Example: a discover-this-month entry appended locally with the offers
     * position "4" gives rate-my-app "4".
     */
    private PluginConfig getRateMyAppPluginConfig() {
        Context context = App.getInstance().getApplicationContext();
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId("RateMyApp");
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        Integer rateMyAppPluginPosition = 7;
        if (context != null) {

            if (config != null && config.getFeatures() != null) {
                for (PluginConfig pluginConf : config.getFeatures()) {
                    if (TextUtils.equals(pluginConf.getId(), MERCURY_DISCOVER_THIS_MONTH_PLUGIN) && pluginConf.getProperties() != null
                            && pluginConf.getProperties().getMobilePosition() != null
                            && pluginConf.getProperties().getMobilePosition().getValue() != null) {
                        rateMyAppPluginPosition = Integer.parseInt(pluginConf.getProperties().getMobilePosition().getValue());
                        if (rateMyAppPluginPosition == null) {
                            rateMyAppPluginPosition = 7;
                        }
                        break;
                    }
                }
            }
                mobilePosition.setValue(rateMyAppPluginPosition.toString());
        } else {
            mobilePosition.setValue("1");
            }

        Property title = new Property();
            title.setValue("");

        properties.setMobilePosition(mobilePosition);
        properties.setTitle(title);
            pluginConfig.setProperties(properties);

            MetaData metaData = new MetaData();
            metaData.setCreatedDate(new Date(System.currentTimeMillis()));
            metaData.setLink(Collections.emptyList());
            pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }
/// RATE MY APP ENDS

    /// START REFER FRIEND
    private void addReferFriend() {
        // Added only when there is no MINT_RAF entry and the delegate supports the numeric flag
        // 100009, with a non-empty list as in the other add steps.
        if (config != null && config.getFeatures() != null) {
            if ((getRFPluginFromConfig() == null) && (App.getDelegate().supports(100009)) ) {
                List<PluginConfig> configList = config.getFeatures();
                if ((configList != null) && (configList.size() > 0)) {
                    configList.add(getReferFriendConfig());
                    config.setFeatures(configList);
                    lastLocalChange = System.currentTimeMillis();
                    Log.d("Raf Plugin", "Raf plugin added");
                }
            }
        }
    }

    private PluginConfig getRFPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), MINT_RAF)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    /**
     * Position copies TAX_HUB_PLUGIN, else 3. The tax hub step runs earlier in getConfig, so when
     * it was added the positions chain: a server accounts entry at "3" gives tax hub "3" and
     * refer-friend "3". Without a tax hub entry the result is "3".
     */
    private PluginConfig getReferFriendConfig() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(MINT_RAF);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        Integer refundTrackerPluginPosition = 3;
        if (config != null && config.getFeatures() != null) {
            for (PluginConfig pluginConf : config.getFeatures()) {
                if (TextUtils.equals(pluginConf.getId(), TAX_HUB_PLUGIN) && pluginConf.getProperties() != null
                        && pluginConf.getProperties().getMobilePosition() != null
                        && pluginConf.getProperties().getMobilePosition().getValue() != null) {
                    refundTrackerPluginPosition = Integer.parseInt(pluginConf.getProperties().getMobilePosition().getValue());

                    if (refundTrackerPluginPosition == null) {
                        refundTrackerPluginPosition = 3;
                    }
                    break;
                }
            }
        }
        mobilePosition.setValue(refundTrackerPluginPosition.toString());
        properties.setMobilePosition(mobilePosition);

        Property title = new Property();
        title.setValue("");
        properties.setTitle(title);

        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }
    /// END REFER FRIEND

    //START MINT MONTHLY INSIGHTS
    private void addMonthlyInsights(){
        if (config != null && config.getFeatures() != null) {
            // Added whenever it is missing and the list is non-empty, with no support or dismissal
            // check.
            if ((getMothlyInsightPluginFromConfig() == null)) {
                List<PluginConfig> configList = config.getFeatures();
                if ((configList != null) && (configList.size() > 0)) {
                    configList.add(getMonthlyInsightConfig());
                    config.setFeatures(configList);
                    lastLocalChange = System.currentTimeMillis();
                    Log.d("Raf Plugin", "Raf plugin added");
                }
            }
        }
    }

    private PluginConfig getMothlyInsightPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), MINT_MONTHLY_INSIGHTS)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    /**
     * Fixed position "1", with no lookup of other plugins.
     */
    private PluginConfig getMonthlyInsightConfig() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(MINT_MONTHLY_INSIGHTS);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        mobilePosition.setValue("1");

        Property title = new Property();
        title.setValue("");
        properties.setMobilePosition(mobilePosition);
        properties.setTitle(title);
        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }
    //END MINT MONTHLY INSIGHTS

    //START FI SUGGESTIONS
    private void addFISuggestions(){
        // Added whenever it is missing and the list is non-empty, with no support or dismissal
        // check.
        if (config != null && config.getFeatures() != null) {
            if ((getFISuggestionFromConfig() == null)) {
                List<PluginConfig> configList = config.getFeatures();
                if ((configList != null) && (configList.size() > 0)) {
                    configList.add(getFISuggestionConfig());
                    config.setFeatures(configList);
                    lastLocalChange = System.currentTimeMillis();
                }
            }
        }
    }

    private PluginConfig getFISuggestionConfig() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(FI_SUGGESTIONS_PLUGIN);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        // Starts at 1 and looks for an entry with this same id; through addFISuggestions, which
        // builds only when none exists, the result is "1".
        Integer fiSuggestionsPluginPosition = 1;
        if (config != null && config.getFeatures() != null) {
            for (PluginConfig pluginConf : config.getFeatures()) {
                if (TextUtils.equals(pluginConf.getId(), FI_SUGGESTIONS_PLUGIN) && pluginConf.getProperties() != null
                        && pluginConf.getProperties().getMobilePosition() != null
                        && pluginConf.getProperties().getMobilePosition().getValue() != null) {
                    fiSuggestionsPluginPosition = Integer.parseInt(pluginConf.getProperties().getMobilePosition().getValue());

                    if (fiSuggestionsPluginPosition == null) {
                        fiSuggestionsPluginPosition = 1;
                    }
                    break;
                }
            }
        }
        mobilePosition.setValue(fiSuggestionsPluginPosition.toString());

        Property title = new Property();
        title.setValue("");

        properties.setMobilePosition(mobilePosition);
        properties.setTitle(title);
        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }

    private PluginConfig getFISuggestionFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), FI_SUGGESTIONS_PLUGIN)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    //END FI SUGGESTIONS

    private void addTransactionsPlugin() {
        if (config != null && config.getFeatures() != null) {
            // Added whenever it is missing and the list is non-empty, with no support or dismissal
            // check.
            if ((getTransactionsPluginFromConfig() == null)) {
                List<PluginConfig> configList = config.getFeatures();
                if ((configList != null) && (configList.size() > 0)) {
                    configList.add(getTransactionsPluginConfig());
                    config.setFeatures(configList);
                    lastLocalChange = System.currentTimeMillis();
                    Log.d("Transactions Plugin", "Transactions plugin added");
                }
            }
        }
    }

    private PluginConfig getTransactionsPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), MERCURY_TRANSACTION_PLUGIN)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    /**
     * Fixed position "2", the same value the local disc-spending entry gets.
     */
    private PluginConfig getTransactionsPluginConfig() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(MERCURY_TRANSACTION_PLUGIN);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        mobilePosition.setValue(Integer.toString(2));
        properties.setMobilePosition(mobilePosition);

        Property title = new Property();
        title.setValue("");
        properties.setTitle(title);

        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }

    public Boolean isUserSubscribedToTierTwo() {
        // An exact, case-sensitive match on "TIER_TWO"; a missing config, user, subscription or
        // name gives false.
        if (config != null && config.getUser() != null && config.getUser().getSubscription() != null &&
                config.getUser().getSubscription().getName() != null) {
            return config.getUser().getSubscription().getName().equals("TIER_TWO");
        }
        return false;
    }

    public Boolean isUserSubscribedToTierOne() {
        // An exact, case-sensitive match on "TIER_ONE"; any missing link in the chain gives false.
        if (config != null && config.getUser() != null && config.getUser().getSubscription() != null &&
                config.getUser().getSubscription().getName() != null) {
            return config.getUser().getSubscription().getName().equals("TIER_ONE");
        }
        return false;
    }

    public Boolean isUserBasicTier() {
        // Defaults opposite to the tier checks: missing data counts as basic and returns true.
        // With a name, only the exact "Basic" is true. Example: the name "TIER_ONE" gives false
        // here and true in isUserSubscribedToTierOne.
        if (config != null && config.getUser() != null && config.getUser().getSubscription() != null &&
                config.getUser().getSubscription().getName() != null) {
            return config.getUser().getSubscription().getName().equals("Basic");
        }
        return true;
    }

    //START MINT Disc Spending
    private void addDiscSpendingPlugin() {
        // Same dismissal rule as the other dismissable plugins, under its own key: only the exact
        // string "true" stops the add.
        boolean isDiscSpendingPluginDismissed = Objects.equals(MintUserPreference.Companion.getInstance(App.getInstance()).getString(
                "mint.client.mercury.discspending.dismissed")
                , "true");

        if (config != null && config.getFeatures() != null) {
            // Written as an early return: an existing entry or a "true" dismissal flag stops the
            // add before the list is touched.
            if (!(getDiscSpendingPluginFromConfig() == null) || isDiscSpendingPluginDismissed) {
                return;
            }
            List<PluginConfig> configList = config.getFeatures();
            if ((configList != null) && (configList.size() > 0)) {
                configList.add(getDiscSpendingConfig());
                config.setFeatures(configList);
                lastLocalChange = System.currentTimeMillis();
            }
        }
    }

    private PluginConfig getDiscSpendingConfig() {
        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setHasLayers(false);
        pluginConfig.setId(DISC_SPENDING_PLUGIN);
        pluginConfig.setUserConfigurable(false);
        pluginConfig.setUserEnabled(true);

        Properties properties = new Properties();
        Property mobilePosition = new Property();
        // Fixed position "2", with no lookup of other plugins.
        mobilePosition.setValue(Integer.toString(2));
        properties.setMobilePosition(mobilePosition);

        Property title = new Property();
        title.setValue("");
        properties.setTitle(title);

        pluginConfig.setProperties(properties);

        MetaData metaData = new MetaData();
        metaData.setCreatedDate(new Date(System.currentTimeMillis()));
        metaData.setLink(Collections.emptyList());
        pluginConfig.setMetaData(metaData);

        return pluginConfig;
    }

    private PluginConfig getDiscSpendingPluginFromConfig() {
        if (config != null && config.getFeatures() != null) {
            List<PluginConfig> configList = config.getFeatures();
            for (PluginConfig pluginConfig : configList) {
                if (TextUtils.equals(pluginConfig.getId(), DISC_SPENDING_PLUGIN)) {
                    return pluginConfig;
                }
            }
        }
        return null;
    }

    // Returns 0 when both plugins match on id, flags, position and title; 1 otherwise or on any error
    static class PluginConfigComparator implements Comparator<PluginConfig> {
        @Override
        public int compare(PluginConfig first, PluginConfig second) {
            try {
                // A null id on the first plugin always counts as different, even against a second
                // plugin that also has a null id.
                if (first.getId() == null) {
                    return 1;
                }
                // A null second plugin throws here and ends in the catch as 1; so do plugins whose
                // properties are null, further down.
                if (!first.getId().equals(second.getId())) {
                    return 1;
                }
                if (first.isUserEnabled() != second.isUserEnabled()) {
                    return 1;
                }
                if (first.isUserConfigurable() != second.isUserConfigurable()) {
                    return 1;
                }
                // When either side has a position, both values are dereferenced, so a position on
                // only one side, or a null value, throws and becomes 1 in the catch. When neither
                // side has a position, the check is skipped.
                if ((first.getProperties().getMobilePosition() != null
                        || second.getProperties().getMobilePosition() != null)
                        && !first.getProperties().getMobilePosition().getValue()
                        .equals(second.getProperties().getMobilePosition().getValue())) {
                    return 1;
                }
                // Titles follow the same rule as positions: checked only when either side has one,
                // with a one-sided title ending in the catch as 1.
                if ((first.getProperties().getTitle() != null || second.getProperties().getTitle() != null)
                        && !first.getProperties().getTitle().getValue()
                        .equals(second.getProperties().getTitle().getValue())) {
                    return 1;
                }
                return 0;
            } catch (Exception e) {
                Log.d(ApplicationConfigModel.class.getSimpleName(), "Error while comparing data", e);
                return 1;
            }
        }
    }

    // Returns 0 only when both configs are present and their features match in order
    static class ApplicationConfigComparator implements Comparator<ApplicationConfig> {
        @Override
        public int compare(ApplicationConfig first, ApplicationConfig second) {
            if (first != null && second != null) {
                // Feature lists are compared pairwise by index, so the same plugins in another
                // order count as a change. Example: [A, B] against [B, A] returns 1 at index 0,
                // and notifyIfChanged then replaces the config and notifies.
                if (first.getFeatures().size() != second.getFeatures().size()) {
                    return 1;
                }
                PluginConfigComparator pluginComparator = new PluginConfigComparator();
                for (int i = 0; i < first.getFeatures().size(); i++) {
                    if (pluginComparator.compare(first.getFeatures().get(i), second.getFeatures().get(i)) != 0) {
                        return 1;
                    }
                }
                return 0;
            }
            // Either side null gives 1, so null against null also counts as a change.
            return 1;
        }
    }
}
