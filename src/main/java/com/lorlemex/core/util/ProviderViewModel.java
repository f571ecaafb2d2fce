/*
 * Turns a Provider and its accounts into display values for screens that show a linked provider's
 * name, refresh status, logos, contact links and error-resolution actions. The constructor
 * restores the saved fix stage and builds one AccountViewModel per provider account. Most error
 * methods use that stage's ordinal as an index into the provider's error-action steps, so calling
 * setFixStage changes which step's title, description and actions they return. A parallel group of
 * index-taking methods reads the same kind of step from one of the provider's cross-provider OAuth
 * migrations instead. The type-based helpers map the provider type string to labels and analytics
 * category strings.
 */
package com.lorlemex.core.util;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorlemex.appServices.AggregationFixStageManager;
import com.lorlemex.appServices.models.AggregationResolutionAction;
import com.lorlemex.appServices.models.AggregationResolutionStep;
import com.lorlemex.appServices.models.Channel;
import com.lorlemex.appServices.models.CrossProviderOauthMigration;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.StaticProviderHelpInfo;
import com.lorlemex.appServices.models.Website;
import com.lorlemex.appServices.models.Websites;
import com.lorlemex.appServices.models.enums.ActionType;
import com.lorlemex.appServices.models.enums.AggregationResolutionActionType;
import com.lorlemex.appServices.models.enums.InstitutionType;
import com.lorlemex.appServices.models.enums.LogoDimension;
import com.lorlemex.appServices.models.enums.ProviderType;
import com.lorlemex.core.R;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.provider.ProviderLinkFragment;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * View Model for the data in Provider model.
 **/

public class ProviderViewModel implements Serializable {
    /**
     * Action types that getCurrentActionable treats as directly fixable. When getActions is asked
     * to filter modal actions, these same types are dropped from its result, so the two methods
     * split a step's actions between them.
     */
    public static final List<AggregationResolutionActionType> FIXABLE_ACTIONS =
            Arrays.asList(
                    AggregationResolutionActionType.UPDATE_CREDENTIALS,
                    AggregationResolutionActionType.RETRY,
                    AggregationResolutionActionType.REFRESH);

    Provider provider; // persistent data model
    /**
     * Built once in the constructor from the provider's accounts. setProvider does not rebuild it,
     * so it keeps reflecting the provider given at construction.
     */
    List<AccountViewModel> accounts;
    /**
     * Index into the provider's error-action steps: first selects step 0 and second selects step
     * 1. The constructor overwrites this initial value with the saved one.
     */
    FixStage fixStage = FixStage.first;

    public ProviderViewModel(Provider provider) {
        this.provider = provider;

        // restore the fix stage saved locally for this provider
        int fixStageValue = AggregationFixStageManager.getInstance().getFixStage(provider);
        // The stored number is used directly as an ordinal, so it must be 0 or 1; any other value
        // makes the values() lookup throw.
        fixStage = FixStage.values()[fixStageValue];

        // Never null after construction. A provider with no account list gets an empty list, which
        // getName relies on for its isEmpty checks.
        accounts = new ArrayList<AccountViewModel>();
        if (provider.getProviderAccounts() != null) {
            for (ProviderAccount account : provider.getProviderAccounts()) {
                AccountViewModel accountViewModel = new AccountViewModel(account);
                accounts.add(accountViewModel);
            }
        }
    }

    public ProviderViewModel.FixStage getFixStage() {
        return fixStage;
    }

    public List<AccountViewModel> getAccounts() {
        return accounts;
    }

    public String getId() {
        return provider.getId();
    }

    /**
     * Chooses the label by provider type. Vehicle and other-property providers show the first
     * account's sub-account type, financial providers their own name, and real estate a fixed
     * label. Any other type, or an unrecognised one, falls through to the name lookup below.
     */
    public String getName() {
        ProviderType type = ProviderType.from(provider.getType());
        if (type != null) {
            switch (type) {
                case VEHICLE: {
                    // show the sub-account type for vehicle providers
                    if (accounts.isEmpty()) {
                        return App.getInstance().getString(R.string.mint_account_type_vehicle);
                    }

                    // Only the first account is consulted. Its sub-account type is used as a
                    // string resource id, and 0 means none was set.
                    int subType = accounts.get(0).getSubAccountType();
                    if (subType != 0) {
                        return App.getInstance().getString(subType);
                    } else {
                        // missing sub-account type: log to Firebase for troubleshooting and fall back to the generic label
                        FirebaseCrashlytics.getInstance().log("Cannot display sub-account type for account " + provider.getId());
                        return App.getInstance().getString(R.string.mint_account_type_vehicle);
                    }
                }
                case OTHER_PROPERTY: {
                    // show the sub-account type for OTHER property providers
                    if (accounts.isEmpty()) {
                        return App.getInstance().getString(R.string.mint_account_type_other_property);
                    }

                    int subType = accounts.get(0).getSubAccountType();
                    if (subType != 0) {
                        return App.getInstance().getString(subType);
                    } else {
                        FirebaseCrashlytics.getInstance().log("Cannot display sub-account type for account " + provider.getId());
                        return App.getInstance().getString(R.string.mint_account_type_other_property);
                    }
                }
                case FINANCIAL: {
                    return provider.getName();
                }
                case REAL_ESTATE: {
                    return App.getInstance().getString(R.string.mint_account_type_real_estate);
                }
            }
        }

        // Fallback for types not handled above, such as cash or bill. The static provider's name
        // is used when the provider has no name, and a single space when neither exists.
        if (provider.getName() == null) {
            if (provider.getStaticProviderRef() != null && provider.getStaticProviderRef().getName() != null) {
                return provider.getStaticProviderRef().getName();
            }
            return " "; // avoid returning null when no name is available
        }

        return provider.getName();
    }

    /**
     * Returns the formatted elapsed time followed by a space and the localized ago string. It
     * returns null when no successful refresh time is recorded, or when the formatted string is
     * empty even though a time exists.
     */
    public String getLastUpdated() {
        if(provider.getLastSuccessfulRefreshTime() == null) {
            return null;
        }
        if (!TextUtils.isEmpty(provider.getLastUpdatedInString())) {
            String ago = App.getInstance().getString(R.string.mint_ago);
            return provider.getLastUpdatedInString() + " " + ago;
        }
        return null;
    }

    public String getNextUpdateDate() {
        if (!TextUtils.isEmpty(provider.getNextUpdateInString())) {
            // This English prefix is compared in lower case by getAccountGoodStatusRefreshText, so
            // changing it changes that comparison too.
            return "Next update in " + provider.getNextUpdateInString();
        }
        return null;
    }

    /**
     * Combines both refresh texts into one status line. For example, a next-update text of "4
     * hours" makes the result end in " | Next update in 4 hours", preceded by "Last updated " and
     * the getLastUpdated text when that is non-null.
     */
    public String getAccountGoodStatusRefreshText() {
        String upperPart = "";
        String lowerPart = "";

        if (getLastUpdated() != null) {
            upperPart = "Last updated " + getLastUpdated();
        }

        lowerPart = getNextUpdateDate();

        // "Update in progress" if accounts update status
        if(lowerPart != null && lowerPart.toLowerCase().equals("next update in now")) {
            lowerPart = App.getInstance().getString(R.string.update_in_progress);
            upperPart = "";
        } else if (lowerPart != null) {
            lowerPart = " | " + lowerPart;
        } else {
            lowerPart = "";
        }

        // Never null; with neither last-updated nor next-update text this is an empty string.
        return upperPart + lowerPart;
    }

    /**
     * Null when the provider or its metadata is missing; otherwise formatting of the created date
     * is delegated.
     */
    public String getCreationDate() {
        if (provider != null && provider.getMetaData() != null) {
            return MintFormatUtils.formatDateForCSView(provider.getMetaData().getCreatedDate());
        }

        return null;
    }

    /**
     * The dimension decides which logo URL to pick from the static provider. Any exception from
     * that lookup becomes null, so callers only have to handle a missing logo.
     */
    public String getLogo(LogoDimension dimension, StaticProvider staticProvider) {
        if (dimension == null) {
            return null;
        }

        try {
            return dimension.match(staticProvider);
        } catch (Exception e) {
            return null;
        }
    }

    public String getLogo(LogoDimension dimension) {
        // showTitleInHeader relies on this returning null or empty to fall back to showing the
        // name.
        return getLogo(dimension, getProvider().getStaticProviderRef());
    }

    /**
     * Returns true if the provider has error actions, or if it supports cross-provider
     * OAuth and has to migrate.
     */
    public boolean hasIssues() {
        // The migration check runs only when cross-provider support is reported. Both checks
        // receive the application context.
        return (provider.getErrorActions() != null || (provider.isCrossProviderSupported(App.getInstance().getApplicationContext()) &&
                provider.hasToMigrateOauth(App.getInstance().getApplicationContext())));
    }

    /**
     * Returns the long title of the step selected by the fix stage. The size check makes a stage
     * past the last step return null; for example, stage second with a single step gives null.
     */
    public String getErrorHeadline() {
        if (provider != null && provider.getErrorActions() != null && provider.getErrorActions().getSteps() != null &&
                provider.getErrorActions().getSteps().size() > fixStage.ordinal()) {
            AggregationResolutionStep currentStep = provider.getErrorActions().getSteps().get(fixStage.ordinal());
            return currentStep.getLongTitle();
        } else {
            return null;
        }
    }

    public String getErrorSubtext() {
        AggregationResolutionStep currentStep = null;

        if (provider != null && provider.getErrorActions() != null && provider.getErrorActions().getSteps() != null &&
                provider.getErrorActions().getSteps().size() > fixStage.ordinal()) {
            currentStep = provider.getErrorActions().getSteps().get(fixStage.ordinal());
        }

        if(currentStep != null) {

            // if ClASSIFY ACCOUNTS override aggregation error message and set description to custom
            // error message
            if (currentStep.getActions() != null && !currentStep.getActions().isEmpty() &&
                    AggregationResolutionActionType.CLASSIFY_ACCOUNTS.name().equals(currentStep.getActions().get(0).getType())) {
                // This writes into the step object held by the provider, so the replaced
                // description also shows up on later reads of the same step.
                currentStep.setLongDescription("Looks like your accounts aren't associated with a particular type.");
            }
            return currentStep.getLongDescription();
        }

        return null;
    }

    /**
     * Unfiltered actions from the provider's own error steps, with no OAuth migration lookup.
     */
    public List<StringViewModel> getActions() {
        return getActions(false);
    }

    /**
     * Unfiltered actions, taken from the migration at index when the provider has to migrate
     * OAuth.
     */
    public List<StringViewModel> getActions(int index) {
        return getActions(false, index);
    }

    /**
     * When the provider has to migrate OAuth, the actions come from the migration at index;
     * otherwise they come from the provider's own error steps. Either way the step is chosen by
     * the fix stage and indexed directly, so the caller must make sure that migration and step
     * exist.
     */
    public List<StringViewModel> getActions(boolean filterModalActions, int index) {
        List<AggregationResolutionActionType> filters = new ArrayList<>();
        if (filterModalActions) {
            filters = FIXABLE_ACTIONS;
        }

        List<AggregationResolutionAction> actions;
        if (provider.hasToMigrateOauth(App.getInstance())) {
            actions = provider.getMultiOauthMigrationByIndex(index).getErrorActions().getSteps().get(fixStage.ordinal()).getActions();
        }
        else {
            actions = provider.getErrorActions().getSteps().get(fixStage.ordinal()).getActions();
        }

        List<StringViewModel> retval = new ArrayList<>();
        for (AggregationResolutionAction action : actions) {
            // Visit actions are kept only when a login URL can be resolved, and report actions are
            // always left out.
            if ((!AggregationResolutionActionType.VISIT.name().equals(action.getType()) || getLoginUrl() != null) && !AggregationResolutionActionType.REPORT.name().equals(action.getType())) {
                // if filter == true that means we should not allow actions other than ones handled by modal
                if (!filters.contains(AggregationResolutionActionType.from(action.getType()))) {
                    retval.add(new StringViewModel(action.getLabel(), action));
                }
                // Every action that passes the visit and report checks is tagged with the
                // migration index, including those the modal filter keeps out of the result.
                if (provider.hasToMigrateOauth(App.getInstance())) {
                    action.setOauthMigrationIndex(index);
                }
            }
        }

        return retval;
    }

    /**
     * Applies the same visit, report and modal filtering as the indexed overload, but always to
     * the provider's own error steps. A missing error-action set is reported as an analytics event
     * and yields an empty list instead of failing.
     */
    public List<StringViewModel> getActions(boolean filterModalActions) {

        List<AggregationResolutionActionType> filters = new ArrayList<>();
        if (filterModalActions) {
            filters = FIXABLE_ACTIONS;
        }

        List<StringViewModel> retval = new ArrayList<>();
        if (provider.getErrorActions() == null) {
            Event event = new Event("ProviderActionNullInProviderViewModel");
            event.addProp("providerName", provider.getName());
            event.addProp("providerId", provider.getId());
            Reporter.getInstance(App.getInstance()).reportEvent(event);
        }
        if (provider.getErrorActions() != null && provider.getErrorActions().getSteps() != null &&
                provider.getErrorActions().getSteps().size() > fixStage.ordinal()) {
            List<AggregationResolutionAction> actions = provider.getErrorActions().getSteps().get(fixStage.ordinal()).getActions();

            for (AggregationResolutionAction action : actions) {
                if ((!AggregationResolutionActionType.VISIT.name().equals(action.getType()) || getLoginUrl() != null) && !AggregationResolutionActionType.REPORT.name().equals(action.getType())) {

                    // if filter == true that means we should not allow actions other than ones handled by modal
                    if (!filters.contains(AggregationResolutionActionType.from(action.getType()))) {
                        retval.add(new StringViewModel(action.getLabel(), action));
                    }
                }
            }

        }

        return retval;
    }

    /**
     * Returns the first action in the current step whose type is in FIXABLE_ACTIONS, in list
     * order. For example, actions of types VISIT, RETRY and REFRESH give the RETRY action. The
     * result is null when there are no issues, the step is missing, or no action qualifies.
     */
    public StringViewModel getCurrentActionable() {
        if (hasIssues()) {
            List<AggregationResolutionAction> actions;
            if (provider.getErrorActions() != null && provider.getErrorActions().getSteps() != null &&
                    provider.getErrorActions().getSteps().size() > fixStage.ordinal()) {
                actions = provider.getErrorActions().getSteps().get(fixStage.ordinal()).getActions();

                for (AggregationResolutionAction action : actions) {
                    if (FIXABLE_ACTIONS.contains(AggregationResolutionActionType.from(action.getType()))){
                        return new StringViewModel(action.getLabel(), action);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Null only when the provider has no error actions. Otherwise the step list must hold an entry
     * at the stage's ordinal.
     */
    public AggregationResolutionStep getCurrentAction() {
        if (provider.getErrorActions() == null) {
            return null;
        }

        return provider.getErrorActions().getSteps().get(fixStage.ordinal());
    }

    /**
     * Resolution order: the first website's login URL if a browser can open it, then the help-info
     * login URL, then whatever getUrl finds, which may be null. Only the first website entry is
     * examined, and the help-info URL skips the openability check.
     */
    public String getLoginUrl() {
        if (provider.getStaticProviderRef() == null) {
            return null;
        }

        Websites websites = provider.getStaticProviderRef().getWebsites();
        if (websites != null && websites.getWebsite().size() > 0) {
            Website website = websites.getWebsite().get(0);
            if (website != null && !TextUtils.isEmpty(website.getLoginUrl()) &&
                    MintUtils.canOpenBrowser(website.getLoginUrl())) {
                return website.getLoginUrl();
            }
        }

        StaticProviderHelpInfo helpInfo = provider.getStaticProviderRef().getHelpInfo();
        if (helpInfo != null && !TextUtils.isEmpty(helpInfo.getLoginUrl())) {
            return helpInfo.getLoginUrl();
        }

        return getUrl();
    }

    /**
     * Uses the same order for the home page: the first website's home page URL if openable, then
     * the help-info URL. The result is always null when there is no static provider.
     */
    public String getUrl() {
        if (provider.getStaticProviderRef() != null) {
            Websites websites = provider.getStaticProviderRef().getWebsites();
            if (websites != null && websites.getWebsite().size() > 0) {
                Website website = websites.getWebsite().get(0);
                if (website != null && !TextUtils.isEmpty(website.getHomePageUrl()) &&
                        MintUtils.canOpenBrowser(website.getHomePageUrl())) {
                    return website.getHomePageUrl();
                }
            }
            StaticProviderHelpInfo helpInfo = provider.getStaticProviderRef().getHelpInfo();
            if (helpInfo != null && !TextUtils.isEmpty(helpInfo.getUrl())) {
                return helpInfo.getUrl();
            }

            // Last resort for providers whose display name contains "Test": a fixed address is
            // returned.
            if (getName().contains("Test"))  {
                return "https://www.fi-test.example";
            }
        }

        return null;
    }

    public String getPhone() {
        if (provider.getStaticProviderRef() != null) {
            StaticProviderHelpInfo helpInfo = provider.getStaticProviderRef().getHelpInfo();
            if (helpInfo != null) {
                // The contact number may itself be null; only a missing static provider or help
                // info is checked here.
                return helpInfo.getContactNumber();
            }
        }

        return null;
    }

    public Provider getProvider() {
        return provider;
    }

    /**
     * Replaces only the provider reference. The account view models and fix stage stay as they
     * were built from the earlier provider.
     */
    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    /**
     * Login editing is allowed only for linked institutions whose type is not cash, other
     * property, vehicle or real estate. It also needs durable data to be off, the static provider
     * to grant account entitlement, or the static provider id to pass
     * ProviderLinkFragment.isChaseFI. A provider without a static provider is never editable,
     * while an unrecognised type string becomes null and passes the type checks.
     */
    public boolean isEditLoginEnabled() {
        boolean editLoginEnabled = false;

        // check if its a vehicle provider
        ProviderType type = ProviderType.from(provider.getType());
        // check for accountEntitle ment for durable data providers
        StaticProvider staticProvider = provider.getStaticProviderRef();
        if (staticProvider == null) {
            return editLoginEnabled;
        }

        boolean isFinTech = ProviderLinkFragment.isChaseFI(provider.getStaticProviderRef().getId());
        boolean isEnabled = !ProviderType.CASH.equals(type) && !ProviderType.OTHER_PROPERTY.equals(type) && !ProviderType.VEHICLE.equals(type) && !ProviderType.REAL_ESTATE.equals(type) &&
                InstitutionType.LINKED.equals(provider.getInstitutionType()) &&
                (!provider.isDurableDataEnabled() ||
                        (provider.getStaticProviderRef() != null &&
                                provider.getStaticProviderRef().getAccountEntitlementEnabled())
                        || isFinTech);

        return isEnabled;
    }

    public boolean showTitleInHeader(LogoDimension dimension) {
        ProviderType type = ProviderType.from(provider.getType());
        // True when no logo exists for the dimension and the type is not cash or one of the
        // property types.
        return TextUtils.isEmpty(getLogo(dimension)) && !ProviderType.CASH.equals(type) && !ProviderType.OTHER_PROPERTY.equals(type) && !ProviderType.VEHICLE.equals(type) && !ProviderType.REAL_ESTATE.equals(type);
    }

    /**
     * Saves the stage's ordinal so that a later constructor call for the same provider restores
     * it.
     */
    public void setFixStage(FixStage fixStage) {
        this.fixStage = fixStage;

        // save fixStage locally with current provider
        AggregationFixStageManager.getInstance().setFixStage(provider, fixStage.ordinal());
    }

    /**
     * Constant order matters: the ordinal is stored as an int and used as the step index, so
     * reordering or inserting constants shifts which step each stored value selects.
     */
    public enum FixStage {
        first,
        second,
    }

    public boolean isFrozen() {
        return false;
    }

    public String getCustomerSupportMessage() {
        if(provider.getStaticProviderRef() != null) {
            return provider.getStaticProviderRef().getSupplementalMessage();
        }
        return null;
    }

    public String getCustomerSupportLink() {
        String link;

        if(provider.getStaticProviderRef() != null) {
            link =  provider.getStaticProviderRef().getSupplementalMessageUrl();
            if (!TextUtils.isEmpty(link)) {
                if (!link.contains("://")) {
                    link = "https://" + link;
                }
            }
            return link;
        }

        return null;
    }

    public ProviderType getType() {
        return ProviderType.from(provider.getType());
    }

    public boolean isFI() {
        // Compares the raw type string with the enum name, so it does not depend on
        // ProviderType.from parsing.
        return ProviderType.FINANCIAL.name().equals(provider.getType());
    }

    /**
     * Maps provider types onto three coarse groups. Types outside these cases, and unparseable
     * type strings, give "na".
     */
    public String getMixpanelCategory() {
        ProviderType type = ProviderType.from(provider.getType());
        if (type == null) {
            return "na";
        }

        switch (type) {
            case FINANCIAL:
            case CASH:
                return "fi";
            case BILL:
                return "non-fi";
            case REAL_ESTATE:
            case VEHICLE:
            case OTHER_PROPERTY:
                return "property";
            default:
                return "na";
        }
    }

    /**
     * Gives a finer label for property and cash types; financial, bill and unknown types all give
     * "na".
     */
    public String getMixpanelSubCategory() {
        ProviderType type = ProviderType.from(provider.getType());
        if (type == null) {
            return "na";
        }

        switch (type) {
            case FINANCIAL:
                return "na";
            case BILL:
                return "na";
            case REAL_ESTATE:
                return "real estate";
            case VEHICLE:
                return "vehicle";
            case OTHER_PROPERTY:
                return "other";
            case CASH:
                return "cash";
            default:
                return "na";

        }
    }

    /**
     * Requires a non-null static provider. It is true when any of its channels carries a non-empty
     * partner UID.
     */
    public boolean startAuthFlow(StaticProvider staticProvider) {
        String partnerId = getPartnerUID(staticProvider);
        return !TextUtils.isEmpty(partnerId);
    }

    /**
     * Returns the first non-empty partner UID in channel order, or null when there are no channels
     * or none has one.
     */
    public String getPartnerUID(StaticProvider staticProvider) {
        List<Channel> channels = staticProvider.getChannels();
        if (channels != null) {
            for (Channel channel : channels) {
                if (channel.getPartnerAuth() != null && !TextUtils.isEmpty(channel.getPartnerAuth().getPartnerUID())) {
                    return channel.getPartnerAuth().getPartnerUID();
                }
            }
        }

        return null;
    }

    /**
     * Requires a step list to be present, although only the action type of the error-action set is
     * returned.
     */
    public ActionType getMigrationActionType() {
        if (provider.getErrorActions() != null && provider.getErrorActions().getSteps() != null) {
            return provider.getErrorActions().actionType;
        }

        return null;
    }

    /**
     * The index must lie within the migrations list, since get is called on it directly. A null
     * entry at that index yields null.
     */
    public ActionType getMigrationActionType(int index) {
        if (provider.getOauthMigrations() != null) {
            CrossProviderOauthMigration crossProviderOauthMigration = provider.getOauthMigrations().get(index);

            if (crossProviderOauthMigration != null) {
                return crossProviderOauthMigration.getErrorActions().actionType;
            }
        }

        return null;
    }

    /**
     * Zero is also returned when no migration exists, so callers cannot tell that case apart from
     * zero days remaining.
     */
    public int getMigrationRemainingDays() {
        if (provider.getOauthMigration() != null) {
            return provider.getOauthMigration().getIntentMigrationTimeRemainingInDays();
        }

        return 0;
    }

    public int getMigrationRemainingDays(int index) {
        if (provider.getOauthMigrations() != null) {
            CrossProviderOauthMigration crossProviderOauthMigration = provider.getOauthMigrations().get(index);

            if (crossProviderOauthMigration != null) {
                return crossProviderOauthMigration.getIntentMigrationTimeRemainingInDays();
            }
        }

        return 0;
    }

    /**
     * True only for an empty account list; a null list does not count as having zero accounts.
     */
    public boolean hasZeroAccounts() {
        return provider.getProviderAccounts() != null && provider.getProviderAccounts().isEmpty();
    }

    /**
     * Works like getErrorHeadline but reads the step from the migration at index, still chosen by
     * the shared fix stage. Returns null unless the provider has to migrate OAuth.
     */
    public String getErrorHeadlineFromMigrationOuathByIndex(int index) {
        if (provider != null && provider.hasToMigrateOauth(App.getInstance())) {
            CrossProviderOauthMigration crossProviderOauthMigration = provider.getMultiOauthMigrationByIndex(index);

            if (crossProviderOauthMigration.getErrorActions().getSteps() != null &&
                    crossProviderOauthMigration.getErrorActions().getSteps().size() > fixStage.ordinal()) {
                AggregationResolutionStep currentStep = crossProviderOauthMigration.getErrorActions().getSteps().get(fixStage.ordinal());
                return currentStep.getLongTitle();
            }
        }

        return null;
    }

    /**
     * Applies the same classify-accounts override as getErrorSubtext, here to the migration's
     * step.
     */
    public String getErrorSubtextFromMigrationOuathByIndex(int index) {
        AggregationResolutionStep currentStep = null;

        if (provider != null && provider.hasToMigrateOauth(App.getInstance())) {
            CrossProviderOauthMigration crossProviderOauthMigration = provider.getMultiOauthMigrationByIndex(index);

            if (crossProviderOauthMigration.getErrorActions().getSteps() != null &&
                    crossProviderOauthMigration.getErrorActions().getSteps().size() > fixStage.ordinal()) {
                currentStep = crossProviderOauthMigration.getErrorActions().getSteps().get(fixStage.ordinal());
            }

            if(currentStep != null) {

                // if ClASSIFY ACCOUNTS override aggregation error message and set description to custom
                // error message
                if (currentStep.getActions() != null && !currentStep.getActions().isEmpty() &&
                        AggregationResolutionActionType.CLASSIFY_ACCOUNTS.name().equals(currentStep.getActions().get(0).getType())) {
                    currentStep.setLongDescription("Looks like your accounts aren't associated with a particular type.");
                }
                return currentStep.getLongDescription();
            }
        }

        return null;
    }

    /**
     * Returns the source credential set id of the migration at index, or null when no OAuth
     * migration is needed.
     */
    public String getCpProviderIdFromMigrationOauthByIndex(int index) {
        if (provider != null && provider.hasToMigrateOauth(App.getInstance())) {
            CrossProviderOauthMigration crossProviderOauthMigration = provider.getMultiOauthMigrationByIndex(index);

            return crossProviderOauthMigration.getSourceCredentialSetId();
        }
        return null;
    }

    /**
     * Returns null when no migration is needed, or when the migration or its static provider is
     * missing.
     */
    public String getProviderName(int index) {
        if (provider != null && provider.hasToMigrateOauth(App.getInstance())) {
            CrossProviderOauthMigration crossProviderOauthMigration = provider.getMultiOauthMigrationByIndex(index);
            if (crossProviderOauthMigration != null && crossProviderOauthMigration.getStaticProviderRef() != null) {
                return crossProviderOauthMigration.getStaticProviderRef().getName();
            }
        }
        return null;
    }

    public String getProviderId(int index) {
        if (provider != null && provider.hasToMigrateOauth(App.getInstance())) {
            CrossProviderOauthMigration crossProviderOauthMigration = provider.getMultiOauthMigrationByIndex(index);
            if (crossProviderOauthMigration != null && crossProviderOauthMigration.getStaticProviderRef() != null) {
                return crossProviderOauthMigration.getStaticProviderRef().getId();
            }
        }
        return null;
    }

    /**
     * Uses the migration's error code when the migration at index has error actions. Otherwise it
     * falls back to the provider's own code, which needs the provider to have error actions.
     */
    public int getErrorCode(int index)
    {
        if (provider != null && provider.hasToMigrateOauth(App.getInstance())) {
            CrossProviderOauthMigration crossProviderOauthMigration = provider.getMultiOauthMigrationByIndex(index);
            if (crossProviderOauthMigration != null && crossProviderOauthMigration.getErrorActions() != null) {
                return crossProviderOauthMigration.getErrorActions().getCode();
            }
        }
        return provider.getErrorActions().getCode();
    }
}
