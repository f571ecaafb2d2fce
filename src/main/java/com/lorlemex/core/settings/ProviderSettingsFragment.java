/*
 * Shows the user's connected financial providers in settings, each as a card listing its accounts,
 * with error panes, logo or name, support info and a way to add more connections. onResume
 * registers an Observer with ProviderModelFactory and the fragment and a swipe helper as delegate
 * callbacks, and onPause removes them, so list updates arrive only while the screen is in front.
 * Each update is filtered and sorted, then handed to ProviderListAdapter, which wraps every model
 * in a ProviderState that remembers whether its error details are expanded. ProviderViewHolder
 * binds one card and builds plain AccountViewHolder rows; tapping a card or row opens the provider
 * detail screen.
 */
package com.lorlemex.core.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderStatus;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.enums.ActionType;
import com.lorlemex.appServices.models.enums.InstitutionType;
import com.lorlemex.appServices.models.enums.LogoDimension;
import com.lorlemex.appServices.models.enums.ProviderType;
import com.lorlemex.core.R;
import com.lorlemex.core.account.MigrationErrorView;
import com.lorlemex.core.account.viewmodels.DuplicateAccountBannerViewModel;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.brokenAccounts.BrokenAccounts;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.provider.AggregationErrorHelper;
import com.lorlemex.core.provider.ErrorMessageView;
import com.lorlemex.core.provider.ProviderComparator;
import com.lorlemex.core.provider.RefreshStatusBar;
import com.lorlemex.core.settings.di.SettingsEntryPoint;
import com.lorlemex.core.util.AccountViewModel;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.ProviderViewModel;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.mm.dto.mintEnums.AccountType;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.IReporter;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.security.SecuredByMintDialogHelper;
import com.lorlemex.util.VolleySingleton;
import com.nordeLio.LayoutUtils.SwipeRefreshHelper;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Views found in onCreateView are used later by the observer and the view holders, so the observer
 * must not fire before onCreateView has run; registering it in onResume keeps that order.
 */
public class ProviderSettingsFragment extends BaseSettingsFragment {
    /**
     * Every card asks its provider model for a logo in this one format.
     */
    private static final LogoDimension logoDimension = LogoDimension.FORMAT_C;
    /**
     * Recreated on every onResume and unregistered in onPause, so each resume gets a fresh helper
     * bound to the current RecyclerView.
     */
    SwipeRefreshHelper swipeHelper;
    ProviderListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Assigned only on tablets in adjustActionBarMenu; it stays null on phones, which makes
     * setRefreshAnimation do nothing there.
     */
    MenuItem refreshMenuItem;
    /**
     * Inflated the first time the spinner is needed and reused as the refresh item's action view
     * after that.
     */
    View mRefreshIndeterminateProgressView;
    RefreshStatusBar refreshStatusBar;
    /**
     * Assigned in every ProviderViewHolder constructor, so it ends up holding the error details
     * view of the card created last.
     */
    View errorDetails;
    TextView addAccount;
    View zeroState;
    ViewGroup rootView;

    /**
     * Filled by the settings component in onAttach, before any data arrives; both the banner hook
     * and AccountViewHolder read it.
     */
    @Inject
    DuplicateAccountBannerViewModel duplicateAccountBannerViewModel;

    @Inject
    IReporter reporter;

    /**
     * Receives whatever ProviderModelFactory delivers: a Providers object rebuilds the list, an
     * Exception shows an error dialog, and any other value is ignored.
     */
    Observer providerDataObserver = new Observer() {

        @SuppressWarnings("unchecked")
        public void update(Observable observable, Object object) {
            if (object != null && object instanceof Providers) {
                Providers allProviders = (Providers) object;

                // A fresh list on each update, because the adapter replaces its whole contents
                // rather than merging.
                List<ProviderViewModel> providerList = new ArrayList<>();
                for (Provider provider : allProviders.getProviders()) {
                    ProviderStatus providerStatus = provider.getProviderStatus();
                    // Providers with no status object are kept; only an explicit status code of
                    // 1207 drops one.
                    if (providerStatus != null &&
                            providerStatus.getStatusCode() == 1207) {
                        // providers with status 1207 are not listed
                        continue;
                    }
                    providerList.add(new ProviderViewModel(provider));
                }
                // Sorted before reaching the adapter, so the card order on screen is the
                // ProviderComparator order.
                Collections.sort(providerList, new ProviderComparator());
                // Empty can also mean every provider was dropped above: with two providers both at
                // status 1207, the size is 0, so the zero state shows and the refresh bar is
                // hidden. The non-empty branch does not touch the refresh bar.
                if (providerList.size() == 0) {
                    zeroState.setVisibility(View.VISIBLE);
                    refreshStatusBar.setVisibility(View.GONE);
                } else {
                    zeroState.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(providerList.size() == 0 ? View.GONE : View.VISIBLE);
                // Resets every card's expanded flag to true, because the adapter builds new
                // ProviderState objects.
                adapter.update(providerList);

                // The banner decision and the viewed events below use the filtered, sorted list,
                // not the raw Providers.
                displayMarkDuplicateAccountInfoHook(providerList);

                BrokenAccounts.INSTANCE.sendCardViewedEventsForNonCrossProvider(activity, providerList, "settings", "accounts_settings");

            } else if (object instanceof Exception) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.error_message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Dismisses only while the host activity is still present and not
                                // finishing.
                                if (activity != null && !activity.isFinishing()) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });
                builder.show();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so reporter and duplicateAccountBannerViewModel
        // are set before the base class continues attaching.
        SettingsEntryPoint entryPoint = EntryPointAccessors.fromApplication(context.getApplicationContext(), SettingsEntryPoint.class);
        entryPoint.provideSettingsComponent().create().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view instead of adding
        // it to the container.
        rootView = (ViewGroup) inflater.inflate(R.layout.mint_providers_settings, container, false);
        zeroState = rootView.findViewById(R.id.overview_have_no_accounts);
        refreshStatusBar = rootView.findViewById(R.id.refreshBar);
        addAccount = rootView.findViewById(R.id.have_no_accounts_cta);
        // The zero-state button sends the same two Segment events as the add-account menu item,
        // but opens the add-connection widget with "accounts" as its source where the menu uses
        // "settings".
        InstrumentationCallbacks.setOnClickListenerCalled(addAccount, view -> {
            Segment.Companion.getInstance().sendTrackEvent(getActivity(), "add_fi_settings");
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_search", getSegmentTrackingName());
            IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(getActivity(), "accounts", "accounts_settings");
        });
        TextView noAccountsConnectedTextView = rootView.findViewById(R.id.have_no_accounts_subtitle_hidden_accounts);

        // This hidden-accounts subtitle is always hidden on this screen.
        noAccountsConnectedTextView.setVisibility(View.GONE);

        //add security waffle
        SecuredByMintDialogHelper mDialogHelper = new SecuredByMintDialogHelper(getActivity());
        // Attaches the security info dialog helper to its layout section, tagged "add account".
        mDialogHelper.init(rootView.findViewById(R.id.secured_by_mint_layout), "add account");
        final Button finance_button = rootView.findViewById(R.id.add_fi_acct);
        // The layout may not contain this button, hence the null check before wiring its
        // Mixpanel-reporting listener.
        if (finance_button != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(finance_button, new View.OnClickListener() {
                public void onClick(View v) {
                    MintUtils.launchFiListDialog(getActivity(), false, "add button");

                    MixpanelEvent e = new MixpanelEvent("add account/start", "welcome screen");
                    Reporter.getInstance(getActivity()).reportEvent(e);
                }
            });
        }

        // Starts empty; cards appear only once the observer delivers providers.
        adapter = new ProviderListAdapter();
        recyclerView = rootView.findViewById(R.id.providerAccountList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        return rootView;
    }

    /**
     * Does nothing when the duplicate-account feature is off, so the banner keeps whatever
     * visibility the layout gave it. Otherwise it runs on every provider update, so each update
     * that passes shouldShow reports another "displayed" event and attaches a new close listener.
     */
    private void displayMarkDuplicateAccountInfoHook(List<ProviderViewModel> providerViewModels) {
        if (duplicateAccountBannerViewModel.isEnabled()) {
            View duplicateAccountHookView = rootView.findViewById(R.id.duplicate_account_hook_view);
            View bannerCloseView = rootView.findViewById(R.id.ic_banner_close);

            if (duplicateAccountBannerViewModel.shouldShow(
                    providerViewModels, "provider_list_hook")) {
                reporter.reportEvent(new Event("duplicateAccountInfoBannerDisplayed"));

                duplicateAccountHookView.setVisibility(View.VISIBLE);
                InstrumentationCallbacks.setOnClickListenerCalled(bannerCloseView, v -> {
                    reporter.reportEvent(new Event("duplicateAccountInfoBannerDismissed"));
                    // Dismissal is recorded under the same "provider_list_hook" key that
                    // shouldShow checks, then the banner is hidden right away.
                    duplicateAccountBannerViewModel.dismissBanner("provider_list_hook");
                    duplicateAccountHookView.setVisibility(View.GONE);
                });
            } else {
                duplicateAccountHookView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void adjustActionBarMenu(MintPrefsActivity activity, Menu menu) {
        // Tablets get both refresh and add items; phones get only add, whose icon switches to the
        // dark variant under the Mercury or V4 theme.
        if (MintUtils.isTablet()) {
            refreshMenuItem = menu.add(0, R.id.menu_refresh, 0, R.string.mint_menu_refresh);
            refreshMenuItem.setIcon(R.drawable.mint_ic_action_refresh);
            refreshMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            MenuItem addAccountItem = menu.add(0, R.id.menu_add_account, 0, R.string.mint_add_account);
            addAccountItem.setIcon(R.drawable.ic_add_24dp);
            addAccountItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            MenuItem item = menu.add(0, R.id.menu_add_account, 0, R.string.mint_add_account);
            if (activity.applyMercuryTheme() || activity.applyV4Theme()) {
                item.setIcon(R.drawable.ic_action_add_dark);
            } else {
                item.setIcon(R.drawable.ic_add_24dp);
            }
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // Starts the spinner as soon as the refresh is requested; a later updateProgress call
            // with isRefreshing false removes it.
            MintUtils.initiateRefresh(true, false);
            setRefreshAnimation(true);
        } else if (item.getItemId() == R.id.menu_add_account) {
            Segment.Companion.getInstance().sendTrackEvent(getActivity(), "add_fi_settings");
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_search", getSegmentTrackingName());
            // Add-account from the menu opens the same widget as the zero-state button, with
            // "settings" as source.
            IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(getActivity(), "settings", "accounts_settings");
            return true;
        }

        // Returns true for every item, including ones neither branch handles.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs recyclerView from onCreateView, which has already run by the time the fragment
        // resumes.
        swipeHelper = new SwipeRefreshHelper(getActivity());
        swipeHelper.setRecyclerView(recyclerView);
        swipeHelper.enableSwipeRefresh(getView(), R.id.swipeRefreshLayout, true, "settings");
        App.getDelegate().registerCallback(swipeHelper);
        App.getDelegate().registerCallback(this);
        // Registers the observer; from here on, updates rebuild the list until onPause unregisters
        // it.
        ProviderModelFactory.getInstance().get(providerDataObserver);
        Event event = new Event("view all accounts");
        // Reports the number of cards the adapter holds at this moment; on the first resume that
        // is 0 unless the observer has already been called.
        event.addProp("num accounts", adapter.getItemCount());
        Reporter.getInstance(getActivity()).reportEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, removing the same helper, the fragment and the observer, so a paused
        // screen receives neither progress nor data updates.
        App.getDelegate().unregisterCallback(swipeHelper);
        App.getDelegate().unregisterCallback(this);
        ProviderModelFactory.getInstance().unregister(providerDataObserver);
    }

    @Override
    public void updateProgress(String context, boolean isRefreshing) {
        super.updateProgress(context, isRefreshing);
        // Progress changes drive the tablet refresh spinner; on phones refreshMenuItem is null and
        // this has no visible effect.
        setRefreshAnimation(isRefreshing);
    }

    //BaseSettingsFragment overrides
    @Override
    public int getTitleId() {
        return R.string.mint_account_prefs;
    }

    @Override
    protected void addPrefs(List<Preference> prefs) {
        // Adds one preference entry for account management under a fixed key.
        addPref("accounts_preferenceKey", R.string.mint_account_management_title,
                R.string.mint_account_management_summary);
    }

    //View management classes-------------------------------------------------------------------

    class ProviderListAdapter extends RecyclerView.Adapter {
        /**
         * One ProviderState per card, in the order of the last list passed to update.
         */
        List<ProviderState> providers;

        public ProviderListAdapter() {
            providers = new ArrayList<>();
        }

        /**
         * Clears and refills the list, then redraws every row; because each ProviderState starts
         * expanded, any collapsing the user did is lost on the next update.
         */
        public void update(List<ProviderViewModel> list) {
            providers.clear();
            for (ProviderViewModel provider : list) {
                this.providers.add(new ProviderState(provider));
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_provider_settings_card, parent, false);
            return new ProviderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever returns ProviderViewHolder.
            ProviderViewHolder providerViewHolder = (ProviderViewHolder)viewHolder;
            ProviderState providerState = providers.get(position);
            providerViewHolder.setProvider(providerState);
        }

        @Override
        public int getItemCount() {
            return providers.size();
        }
    }

    /**
     * Keeps the expanded flag outside the view holder, so a card rebound after recycling keeps its
     * error pane state until the next adapter update.
     */
    class ProviderState {
        public ProviderViewModel provider;
        public boolean expanded;

        public ProviderState(ProviderViewModel provider) {
            expanded = true;
            this.provider = provider;
        }
    }

    /**
     * Binds one provider card; the card itself and each account row share this holder as their
     * click listener.
     */
    class ProviderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        NetworkImageView logo;
        TextView lastUpdateLabel;
        TextView lastUpdate;
        ViewGroup accountList;
        ErrorMessageView errorPane;
        MigrationErrorView multipleErrorPane;
        ProviderViewModel provider;
        View customerSupportSection;
        TextView customerSupportMessage;
        TextView customerSupportLink;
        /**
         * Maps each account row view to its account so onClick can tell a row tap from a card tap;
         * the card's own view is never a key.
         */
        Map<View, AccountViewModel> viewAccountMap;
        AggregationErrorHelper aggregationErrorHelper;

        @Override
        public void onClick(View v) {
            // Opens the provider detail screen by class name, passing provider.getId() as both
            // providerId and fiLoginId; accountId is added only when the tapped view is an account
            // row.
            Activity activity = getActivity();
            Intent intent = new Intent();
            intent.setClassName(activity, MintConstants.ACTIVITY_PROVIDER_DETAIL);
            intent.putExtra("providerId", provider.getId());
            AccountViewModel account = viewAccountMap.get(v);
            if (account != null) {
                intent.putExtra("accountId", account.getId());
            }
            intent.putExtra("fiLoginId", provider.getId());
            activity.startActivity(intent);
        }


        public ProviderViewHolder(View itemView) {
            super(itemView);
            errorPane = (ErrorMessageView) itemView.findViewById(R.id.error_pane);
            errorDetails = itemView.findViewById(R.id.error_details);

            multipleErrorPane = itemView.findViewById(R.id.multi_error_pane);

            // Error pane taps go to aggregationErrorHelper, which setProvider points at whichever
            // provider this holder shows now.
            InstrumentationCallbacks.setOnClickListenerCalled(errorPane, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aggregationErrorHelper.onClick(v);

                }
            });
            title = itemView.findViewById(R.id.title);
            logo = itemView.findViewById(R.id.providerLogo);
            lastUpdateLabel = itemView.findViewById(R.id.lastUpdateLabel);
            lastUpdate = itemView.findViewById(R.id.lastUpdate);
            accountList = itemView.findViewById(R.id.accountList);
            customerSupportSection = itemView.findViewById(R.id.customerSupportSection);
            customerSupportMessage = itemView.findViewById(R.id.customerSupportMessage);
            customerSupportLink = itemView.findViewById(R.id.customerSupportLink);
            viewAccountMap = new HashMap<>();
            // One helper per holder, reused across binds; setProvider swaps its provider each
            // time.
            aggregationErrorHelper = new AggregationErrorHelper(getActivity(), "settings", "accounts");
            InstrumentationCallbacks.setOnClickListenerCalled(itemView, this);
        }

        /**
         * Picks one of three error layouts: the migration pane when the provider has issues, at
         * least one OAuth migration and delegate support for 106; the single error pane when it
         * has issues otherwise; and neither when it has none.
         */
        public void setProvider(final ProviderState providerState) {
            aggregationErrorHelper.setProvider(providerState.provider);
            this.provider = providerState.provider;
            if (provider.hasIssues()) {
                boolean migrationAccountState = MintDelegate.getInstance().supports(106);
                if (hasMigration() && migrationAccountState) {
                    errorPane.setVisibility(View.GONE);
                    multipleErrorPane.setVisibility(View.VISIBLE);
                    // Removes the single pane's expand listener so a recycled holder cannot write
                    // into the ProviderState it showed before.
                    errorPane.setOnExpandListener(null);
                    multipleErrorPane.setMigratioViewListener(new MigrationErrorView.IMigrationErrorViewListeners() {
                        @Override
                        public void onExpand(boolean isExpanded) {

                        }

                        @Override
                        public void onItemClick(View view) {
                            aggregationErrorHelper.onClick(view);
                        }

                        @Override
                        public void onChange(int position, @NotNull ProviderViewModel providerViewModel) {
                            // Each change of the shown item in the migration pane reports a
                            // "viewed" card event for that provider and position.
                            BrokenAccounts.INSTANCE.sendCardEventsForCrossProvider(App.getInstance(), providerViewModel,
                                    "settings", "accounts_settings", position, "viewed");
                        }
                    });
                    // Passes the remembered expanded flag so the migration pane opens in the state
                    // the user left it.
                    multipleErrorPane.updatePane(provider, providerState.expanded);
                } else {
                    String message = provider.getErrorHeadline();
                    String sub = provider.getErrorSubtext();
                    // A frozen provider with no headline falls back to the inactive-account text;
                    // a non-frozen one keeps a null headline.
                    if (message == null && provider.isFrozen()) {
                        message = activity.getString(R.string.mint_inactive_account_state);
                    }

                    multipleErrorPane.setVisibility(View.GONE);
                    errorPane.setVisibility(View.VISIBLE);
                    errorPane.setErrorHeadline(message);
                    errorPane.setSubText(sub);

                    errorPane.setActions(provider.getActions());

                    // Restores the stored state: a new ProviderState starts expanded, so details
                    // are open until the user collapses them.
                    if (providerState.expanded) {
                        errorPane.expandDetails();
                    } else {
                        errorPane.collapseDetails();
                    }
                    errorPane.invalidate();
                    // Writes the user's expand or collapse back into the ProviderState, so
                    // rebinding this card restores it.
                    errorPane.setOnExpandListener(new ErrorMessageView.OnExpandListener() {
                        @Override
                        public void onChange(boolean isExpanded) {
                            providerState.expanded = isExpanded;
                        }
                    });

                    ActionType migrationActionType = provider.getMigrationActionType();
                    // ERROR and WARN show the error icon, INFO hides the icon, and a null type
                    // leaves the icon as it was.
                    if (migrationActionType != null) {
                        switch (migrationActionType) {
                            case ERROR:
                            case WARN:
                                errorPane.setIcon(R.drawable.mint_ic_error);
                                break;
                            case INFO:
                                errorPane.getIcon().setVisibility(View.GONE);
                                break;
                        }
                    }

                }

            } else {
                errorPane.setVisibility(View.GONE);
                multipleErrorPane.setVisibility(View.GONE);
                errorPane.setOnExpandListener(null);
            }

            // The last-update time shows only for LINKED institutions that have a timestamp;
            // INVISIBLE keeps the label's space so the card layout does not shift.
            if (provider.getLastUpdated() != null && InstitutionType.LINKED.equals(provider.getProvider().getInstitutionType())) {
                lastUpdateLabel.setVisibility(View.VISIBLE);
                lastUpdate.setText(provider.getLastUpdated());
            } else {
                lastUpdateLabel.setVisibility(View.INVISIBLE);
                lastUpdate.setText(null);
            }

            String logoUrl = provider.getLogo(logoDimension);

            // With a logo URL the logo replaces the name; with a null or empty one the provider
            // name is shown instead.
            if (!TextUtils.isEmpty(logoUrl)) {
                // relative logo paths get the FI image prefix
                if (!logoUrl.startsWith("http")) {
                    // The "http" prefix check also matches "https", so only paths without a scheme
                    // get the prefix.
                    logoUrl = MintUtils.getFIImagePrefix() + logoUrl;
                }
                logo.setImageUrl(logoUrl, VolleySingleton.getInstance(App.getInstance()).getImageLoader());
                title.setVisibility(View.GONE);
                logo.setVisibility(View.VISIBLE);
            } else {
                title.setText(provider.getName());
                title.setVisibility(View.VISIBLE);
                logo.setVisibility(View.GONE);
            }

            // The support section needs a non-empty message and a provider type other than
            // OTHER_PROPERTY.
            if (!TextUtils.isEmpty(provider.getCustomerSupportMessage())
                    && !ProviderType.OTHER_PROPERTY.equals(provider.getType())) {
                customerSupportSection.setVisibility(View.VISIBLE);
                customerSupportMessage.setText(provider.getCustomerSupportMessage());
                // Setup support link
                if (!TextUtils.isEmpty(provider.getCustomerSupportLink())) {
                    InstrumentationCallbacks.setOnClickListenerCalled(customerSupportLink, new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                // Reads the link from the holder's current provider at tap time,
                                // not the one bound when the listener was attached.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(provider.getCustomerSupportLink()));
                                getActivity().startActivity(intent);
                            } catch (Exception e) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("Experiencing issues opening a browser activity on support link")
                                        .setCancelable(false)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.show();
                            }
                        }
                    });
                    customerSupportLink.setVisibility(View.VISIBLE);
                } else {
                    // hide link
                    customerSupportLink.setVisibility(View.GONE);
                }
            } else {
                customerSupportSection.setVisibility(View.GONE);
            }

            // Account rows are rebuilt on every bind, so they always match the provider just
            // bound.
            setAccounts(provider.getAccounts());
        }

        private boolean hasMigration() {
            // True only when the migrations list exists and has at least one entry.
            return provider.getProvider().getOauthMigrations() != null && !provider.getProvider().getOauthMigrations().isEmpty();
        }

        private void setAccounts(List<AccountViewModel> accounts) {
            // Old rows and their map entries are removed first so a recycled card does not keep
            // rows from the previous provider.
            accountList.removeAllViews();
            viewAccountMap.clear();
            Activity activity = getActivity();

            // Sorts the given list in place before rows are built, so row order follows
            // AccountsViewModelComparator.
            Collections.sort(accounts, new AccountsViewModelComparator());
            for (AccountViewModel account : accounts) {
                // A divider is inflated straight into the list before every row, including the
                // first one.
                LayoutInflater.from(activity).inflate(R.layout.divider, accountList, true);
                View view = LayoutInflater.from(activity).inflate(R.layout.mint_list_row_4, accountList, false);
                InstrumentationCallbacks.setOnClickListenerCalled(view, this);
                AccountViewHolder viewHolder = new AccountViewHolder(view);
                // Passes the total account count so the bill-status check can tell a
                // single-account provider from a larger one.
                viewHolder.setAccount(account, accounts.size());
                accountList.addView(view);
                // Registered after the row is added so onClick can find this row's account.
                viewAccountMap.put(view, account);
            }
        }

    }

    /**
     * True only for a BILL or LINKED_BILL account, with delegate support for 89, on a provider
     * with exactly one account whose linked bill status is false. A lone BILL account with status
     * false shows as inactive; the same account beside a second account does not.
     */
    private boolean isBillsStatusFlagEnabled(AccountViewModel account, int accountsSize) {
        return (account.getAccountType().equals(AccountType.BILL) ||
                account.getAccountType().equals(AccountType.LINKED_BILL)) &&
                MintDelegate.getInstance().supports(89) &&
                accountsSize == 1 && !account.getAccount().getLinkedBillStatus();
    }

    /**
     * A plain holder, not a RecyclerView one: a new instance binds each account row while its card
     * is bound.
     */
    class AccountViewHolder {
        TextView title;
        TextView subtitle;
        TextView amount;
        TextView date;
        View container;

        public AccountViewHolder(View view) {
            super();
            container = view;
            title = view.findViewById(R.id.list_row_title);
            subtitle = view.findViewById(R.id.list_row_subtitle);
            amount = view.findViewById(R.id.list_row_amount);
            date = view.findViewById(R.id.list_row_date);
        }

        public void setAccount(AccountViewModel account, int accountsSize) {
            title.setText(account.getAccountName());
            if (account.getLastFourDigit() != null) {
                // Shows the last four digits as "(...1234)", with a spoken description for
                // accessibility; rows without them hide the subtitle.
                subtitle.setText("(..." + account.getLastFourDigit() + ")");
                subtitle.setContentDescription("Account number ending with "
                        + account.getLastFourDigit());
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setText("");
                subtitle.setContentDescription("");
                subtitle.setVisibility(View.GONE);
            }

            if ((Boolean.TRUE.equals(account.isHidden())) && (!AccountType.LINKED_BILL.equals(account.getAccountType()))) {
                // hidden accounts other than linked bills are shown greyed out
                container.setBackgroundColor(getActivity().getResources().getColor(R.color.mint_gray7));
                title.setTextColor(getActivity().getResources().getColor(R.color.mint_gray2));
                subtitle.setTextColor(getActivity().getResources().getColor(R.color.mint_gray2));
                amount.setTextColor(getActivity().getResources().getColor(R.color.mint_gray2));

                // The label for hidden accounts depends on whether the duplicate-account feature
                // is enabled.
                if (duplicateAccountBannerViewModel.isEnabled()) {
                    amount.setText(R.string.duplicate);
                } else {
                    amount.setText(R.string.mint_accounts_hidden);
                }

            } else if (account.getStatus() == R.string.inactive || isBillsStatusFlagEnabled(account, accountsSize)) {
                amount.setText(getActivity().getResources().getString(R.string.inactive));
                amount.setTextColor(getActivity().getResources().getColor(R.color.mint_gray2));
                date.setVisibility(View.GONE);
            } else {
                // An active account shows its balance in black; this branch and the inactive one
                // hide the date, while the hidden branch leaves it as it was.
                amount.setText(account.getBalance());

                amount.setTextColor(getActivity().getResources().getColor(R.color.black));
                date.setVisibility(View.GONE);
            }
        }
    }

    //-------------------------------------------------------------------------------------------------

    protected void setRefreshAnimation(boolean showAnimation) {
        // Only tablets have a refresh item; when spinning, the item's icon is replaced by the
        // lazily inflated progress view.
        if (refreshMenuItem != null) {
            if (showAnimation) {
                if (mRefreshIndeterminateProgressView == null) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mRefreshIndeterminateProgressView = inflater.inflate(R.layout.mint_actionbar_indeterminate_progress, null);
                }
                refreshMenuItem.setActionView(mRefreshIndeterminateProgressView);
            } else {
                refreshMenuItem.setActionView(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The page event goes to the screen named by the "parent" intent extra, or to "settings"
        // when the extra is absent.
        String parent = getActivity().getIntent().getStringExtra("parent");
        if (parent != null) {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), parent, getSegmentTrackingName());
        } else {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "settings", getSegmentTrackingName());
        }
    }

    @Override
    public String getSegmentTrackingName() {
        // Sent as the source name with the add-account page events and with the back navigation
        // event.
        return "accounts";
    }

    @Override
    public String getTrackingName() {
        // A separate tracking name from the Segment one above.
        return "account_summary";
    }
}
