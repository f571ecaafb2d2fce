/*
 * Shows one provider's details and its accounts as a scrolling list of cards, with an optional
 * header row above them. The flow runs like this. onAttach reads accountId and providerId from the
 * host activity's intent. onResume hands providerDataObserver to ProviderModelFactory, and onPause
 * unregisters it again. When a Providers list arrives, the observer wraps the entry whose id
 * matches providerId in a ProviderViewModel, stores it in the inherited provider field, refreshes
 * the menu and calls bindData to fill the title, logo and AccountListAdapter. The adapter picks a
 * card layout and a holder subclass for each account type, and shifts every account down one
 * position when the provider is LINKED or MANUAL so a header row fits at position 0.
 */
package com.lorlemex.core.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.service.IntuitService;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.enums.ActionType;
import com.lorlemex.appServices.models.enums.Frequency;
import com.lorlemex.appServices.models.enums.InstitutionType;
import com.lorlemex.appServices.models.enums.LogoDimension;
import com.lorlemex.appServices.restServices.ProviderRefreshService;
import com.lorlemex.core.R;
import com.lorlemex.core.account.MigrationErrorView;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.base.MintBaseProviderMenuFragment;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.brokenAccounts.BrokenAccounts;
import com.lorlemex.core.settings.di.SettingsEntryPoint;
import com.lorlemex.core.util.AccountViewModel;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.ProviderViewModel;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase;
import com.lorlemex.util.VolleySingleton;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Displays details and accounts of a provider
 */
public class ProviderDetailsFragment extends MintBaseProviderMenuFragment {

    private static final String TAG = ProviderDetailsFragment.class.getSimpleName();
    /**
     * Passed as the dimension argument to every getLogo and showTitleInHeader call in this class;
     * the field holds null.
     */
    private static final LogoDimension logoDimension = null;
    public static final String BPS = "BPS";
    TextView title;
    NetworkImageView logo;
    AccountListAdapter accountListAdapter;
    RecyclerView recyclerView;
    /**
     * Id of the account to scroll to once data is bound. It is set from the intent on attach and
     * from saved state. editAccount also sets it before opening account settings, so the list
     * lands back on that account on return.
     */
    String accountId;
    /**
     * Selects which entry of the Providers list the observer turns into the displayed provider.
     */
    String providerId;
    /**
     * May be null when the inflated layout has no swipeRefreshLayout view, so every use checks for
     * null first.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Filled by the Hilt entry-point injection in onAttach(Context). getViewStatus reads it to
     * choose the label for hidden accounts.
     */
    @Inject
    DuplicateAccountFeatureUseCase duplicateAccountFeatureUseCase;
    
    /**
     * Either id is null when its extra is absent from the launching intent. A null accountId just
     * means no scroll happens in bindData.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        accountId = activity.getIntent().getStringExtra("accountId");
        providerId = activity.getIntent().getStringExtra("providerId");
    }
    
    /**
     * Injection runs before super.onAttach, so duplicateAccountFeatureUseCase is already set by
     * the time attach-time code in the superclass runs.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        EntryPointAccessors.fromApplication(context.getApplicationContext(), SettingsEntryPoint.class)
                .provideSettingsComponent()
                .create()
                .inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mint_provider_settings, container, false);

        logo = (NetworkImageView) view.findViewById(R.id.providerLogo);

        // The list needs a LinearLayoutManager because bindData casts the layout manager to that
        // type to scroll with an offset.
        recyclerView = (RecyclerView) view.findViewById(R.id.accountList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps only one shadow showing. At the top of the list, when the first child's top equals
        // the top padding, the logo container is flat and the action bar is raised by 2dp. Once
        // scrolled, the two swap. On a density-3 screen the raised elevation is 6 px. This only
        // happens when the provider has a logo URL.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!TextUtils.isEmpty(provider.getLogo(logoDimension))) {
                    if (recyclerView.getPaddingTop() == recyclerView.getChildAt(0).getTop()) {
                        //remove elevation from logo if at top
                        ((ViewGroup) logo.getParent()).setElevation(0);
                        ((AppCompatActivity)getActivity()).getSupportActionBar().setElevation(2 * Resources.getSystem().getDisplayMetrics().density);
                    } else {
                        ((ViewGroup) logo.getParent()).setElevation(2 * Resources.getSystem().getDisplayMetrics().density);
                        ((AppCompatActivity)getActivity()).getSupportActionBar().setElevation(0);
                    }
                }
            }
        });

        // Starts with an empty list; bindData fills it once the observer delivers a provider.
        accountListAdapter = new AccountListAdapter();
        recyclerView.setAdapter(accountListAdapter);

        title = (TextView) view.findViewById(R.id.accountTitle);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh);
            // Pull-to-refresh stays off until the observer finds a provider whose login can be
            // edited.
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // fullRefresh is true exactly when the delegate does not report support for
                    // feature 100002, and it is passed straight to the refresh service.
                    boolean fullRefresh = !App.getDelegate().supports(100002);
                    // Without connectivity no refresh is started; a non-cancelable dialog with a
                    // single OK button tells the user there is no connection.
                    if (IntuitService.hasNetworkConnectivity(getActivity())) {
                        ProviderRefreshService refreshService = ProviderRefreshService.getInstance();
                        refreshService.refresh(fullRefresh, provider.getProvider());
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.mint_no_connection)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                    }
                }
            });
        }

        return view;
    }

    /**
     * Leaves the menu unchanged while provider is null. If login editing is disabled, the edit
     * item is removed. Otherwise, for a durable-data Chase provider, the item is removed unless
     * feature 84 is supported. If the item remains, it is renamed to the edit-connection label.
     * findItem returns null after removal, so the rename is skipped in that case.
     */
    @Override
    protected void adjustActionBarMenu(MintBaseActivity mintBaseActivity, Menu menu) {
        if (provider != null && !provider.isEditLoginEnabled()) {
            menu.removeItem(R.id.account_menu_edit);
        }
        else if(provider != null
                && provider.getProvider().isDurableDataEnabled()
                && ProviderLinkFragment.isChaseFI(provider.getProvider().getStaticProviderRef().getId())) {
            if (!App.getDelegate().supports(84)) {
                menu.removeItem(R.id.account_menu_edit);
            }
            MenuItem editButton = menu.findItem(R.id.account_menu_edit);
            if(editButton != null) {
                editButton.setTitle(getString(R.string.oauth_chase_menu_edit_connection));
            }
        }
    }

    /**
     * Requires a non-null provider; the observer only calls it after that check. It sets the
     * activity title and logo, refills the adapter, then scrolls to accountId. With a header
     * present and the account at index 2, the target adapter position is 3. The loop stops at the
     * first id match; with no match, nothing scrolls.
     */
    private void bindData() {
        getActivity().setTitle(provider.getName());

        // The logo's parent container is hidden as well, so no empty logo band remains above the
        // list.
        if (!bindLogo(logo, provider)) {
            ((View) (logo.getParent())).setVisibility(View.GONE);
        }

        accountListAdapter.update(provider.getAccounts());
        if (accountId != null) {
            List<AccountViewModel> accounts = provider.getAccounts();
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i).getId().equals(accountId)) {
                    ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(i + getHeaderPositionOffset(), 0);
                    return;
                }
            }
        }
    }

    /**
     * Returns whether a logo is shown. An empty URL hides the view and returns false. A URL that
     * does not start with "http" (which also covers https) is treated as relative and prefixed.
     * For example, "logos/x.png" becomes MintUtils.getFIImagePrefix() + "logos/x.png", loaded
     * through the shared Volley image loader.
     */
    public static boolean bindLogo(NetworkImageView logo, ProviderViewModel provider) {
        String imageUrl = provider.getLogo(logoDimension);
        if (TextUtils.isEmpty(imageUrl)) {
            logo.setVisibility(View.GONE);
            return false;
        } else {
            logo.setVisibility(View.VISIBLE);
            logo.setContentDescription(provider.getName());
            imageUrl = imageUrl.startsWith("http") ? imageUrl : MintUtils.getFIImagePrefix() + imageUrl;
            logo.setImageUrl(imageUrl, VolleySingleton.getInstance(App.getInstance()).getImageLoader());
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause unregisters this same observer, so provider updates reach the fragment only
        // while it is resumed.
        ProviderModelFactory.getInstance().get(providerDataObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        ProviderModelFactory.getInstance().unregister(providerDataObserver);
    }

    /**
     * Handles two kinds of payload. A Providers list selects and binds the provider. An Exception
     * shows a generic error dialog. Any other payload is ignored. When no entry matches
     * providerId, the provider field keeps whatever value it held before, possibly null, and
     * nothing is rebound.
     */
    Observer providerDataObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (data != null
                && data instanceof Providers) {
                Providers providers = (Providers)data;
                // Stops at the first provider whose id equals providerId.
                for (Provider provider : providers.getProviders()) {
                    if (provider.getId().equals(providerId)) {
                        ProviderDetailsFragment.this.provider = new ProviderViewModel(provider);
                        break;
                    }
                }
                // The menu is invalidated on every Providers update so adjustActionBarMenu runs
                // again against the newly chosen provider.
                getActivity().invalidateOptionsMenu();
                if (ProviderDetailsFragment.this.provider != null) {
                    bindData();
                }
                if (swipeRefreshLayout != null) {
                    // Refresh is possible only once a provider is known and the provider allows
                    // login editing. The spinner is stopped either way.
                    swipeRefreshLayout.setEnabled(ProviderDetailsFragment.this.provider != null && ProviderDetailsFragment.this.provider.isEditLoginEnabled());
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else if (data instanceof Exception) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.error_message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the scroll target across recreation, including a value set by editAccount after
        // launch.
        outState.putString("accountId", accountId);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // This restore runs after onCreateView and before onResume, so the restored id is in place
        // when the observer later calls bindData.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            accountId = savedInstanceState.getString("accountId");
        }
    }

    /**
     * allDone only finishes the activity if a processing dialog is currently showing.
     */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        allDone();
    }

    /**
     * Maps adapter positions to either the header row or an account. When hasHeader() is true,
     * position p maps to accounts[p - 1]; otherwise it maps to accounts[p].
     */
    class AccountListAdapter extends RecyclerView.Adapter {

        /**
         * These final ints have constant initializers, which makes them compile-time constants,
         * which is what lets onCreateViewHolder use them as switch case labels.
         */
        public final int HEADER = 0;
        public final int FI = 1;
        public final int VEHICLE = 2;
        public final int REALESTATE = 3;
        public final int OTHER_PROPERTY = 4;
        public final int BILL = 5;
        public final int LINKED_BILL = 6;
        List<AccountViewModel> accounts;

        public AccountListAdapter() {
            accounts = new ArrayList<>();
        }

        /**
         * Copies the given elements into the adapter's own list, then forces a full rebind of
         * every row.
         */
        public void update(List<AccountViewModel> accounts) {
            this.accounts.clear();
            this.accounts.addAll(accounts);
            notifyDataSetChanged();
        }

        /**
         * With a header, position 0 is HEADER and position 1 is the first account. BANK, CREDIT,
         * INVESTMENT, LOAN and any unlisted type all map to the FI card. The remaining listed
         * types each get their own card.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0 && hasHeader()){
                return HEADER;
            } else {
                AccountViewModel account = accounts.get(position - getHeaderPositionOffset());
                switch (account.getAccountType()) {
                    case BANK:
                    case CREDIT:
                    case INVESTMENT:
                    case LOAN:
                        return FI;
					
               //// non-FI account types:
               
                    case REAL_ESTATE:
                        return REALESTATE;
					
                    case VEHICLE:
                        return VEHICLE;
					
                    case OTHER_PROPERTY:
                        return OTHER_PROPERTY;
                    	
                    case LINKED_BILL:
                    	return LINKED_BILL;

                    case BILL:
                        return BILL;

                    default:
                        return FI;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each view type inflates its own card layout and wraps it in the matching holder
            // class. These are the seven values getItemViewType can return.
            switch (viewType) {
                case HEADER: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_provider_settings_header, parent, false);
                    return new HeaderViewHolder(view);
                }
                case FI: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_provider_account_settings_fi_card, parent, false);
                    return new FIAccountViewHolder(view);
                }
                case VEHICLE: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_provider_account_settings_vehicle_card, parent, false);
                    return new VehicleAccountViewHolder(view);
                }
                case REALESTATE: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_provider_account_settings_realestate_card, parent, false);
                    return new RealEstateAccountViewHolder(view);
                }
                case OTHER_PROPERTY: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_provider_account_settings_other_property_card, parent, false);
                    return new OtherPropertyAccountViewHolder(view);
                }
                case BILL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_provider_account_settings_bill_card, parent, false);
                    return new BillViewHolder(view);
                }
                case LINKED_BILL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mint_provider_account_settings_linked_bill_card, parent, false);
                    return new LinkedBillViewHolder(view);
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0 && hasHeader()){
                HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
                headerViewHolder.setProvider(provider);
            } else {
                AccountViewModel account = accounts.get(position - getHeaderPositionOffset());
                AccountViewHolder viewHolder = (AccountViewHolder) holder;
                viewHolder.setAccount(account);
            }
        }

        @Override
        public int getItemCount() {
            // One extra row is counted for the header; for example, 3 accounts under a LINKED
            // provider give 4 rows.
            return accounts.size() + getHeaderPositionOffset();
        }
    }

    private int getHeaderPositionOffset() {
        return hasHeader() ? 1 : 0;
    }

    /**
     * The header row exists only for LINKED or MANUAL providers, so the position offset changes if
     * the provider's institution type changes.
     */
    private boolean hasHeader() {
        return isLinked();
    }

    /**
     *  The provider can be null, in which case this returns false
     * @return true if the institution type of the provider is either LINKED or MANUAL
     */
    private boolean isLinked() {
        return provider != null && provider.getProvider() != null &&
                (InstitutionType.LINKED.equals(provider.getProvider().getInstitutionType())
                    || InstitutionType.MANUAL.equals(provider.getProvider().getInstitutionType()));
    }

    /**
     * True only when feature 89 is supported and the provider has exactly one account.
     * LinkedBillViewHolder uses it to decide whether to show its status row.
     */
    private boolean isBillsStatusFlagEnabled() {
        return MintDelegate.getInstance().supports(89)
                && provider != null && provider.getAccounts() != null
                && provider.getAccounts().size() == 1 ;
    }

    /**
     * Maps the account's linked-bill flag to the active or inactive label resource.
     */
    private int getLinkedBillsStatus(AccountViewModel viewModel) {
        return viewModel.getAccount().getLinkedBillStatus()?R.string.active:R.string.inactive;
    }

    private boolean isActive(AccountViewModel viewModel) {
        return viewModel.getAccount().getLinkedBillStatus();
    }


    /**
     * Picks one visibility label in priority order: hidden first, then hidden from both trends and
     * bills, then trends only, then bills only, then shown everywhere. Null flags count as false.
     * BANK and INVESTMENT ignore the bills flag. Other non-FI types look only at the bills flag.
     * For example, a CREDIT account that is not hidden, with both the trends and bills flags true,
     * gets the trends-budget-and-bills label.
     */
    @StringRes
    private int getViewStatus(AccountViewModel account) {

        Boolean hiddenFromPlanningTrends = account.isHiddenFromPlanningTrends() != null &&
                account.isHiddenFromPlanningTrends();
        Boolean hiddenFromBills = account.isHiddenFromBills() != null &&
                account.isHiddenFromBills();

        switch (account.getAccountType()) {
            case BANK:
            case INVESTMENT:
                if(account.isHidden() != null && account.isHidden()) {
                    // With the duplicate-account feature on, a hidden account is labelled as
                    // marked duplicate instead of plain hidden.
                    if (duplicateAccountFeatureUseCase.isEnabled()) {
                        return R.string.marked_as_duplicate;
                    } else {
                        return R.string.mint_account_hidden;
                    }
                } else if (hiddenFromPlanningTrends) {
                    return R.string.mint_account_hidden_from_trends_and_budget;
                } else {
                    return R.string.mint_account_show_everywhere;
                }
            case CREDIT:
            case LOAN:
                if(account.isHidden() != null && account.isHidden()) {
                    if (duplicateAccountFeatureUseCase.isEnabled()) {
                        return R.string.marked_as_duplicate;
                    } else {
                        return R.string.mint_account_hidden;
                    }
                }
                else if (hiddenFromPlanningTrends && hiddenFromBills) {
                    return R.string.mint_account_hidden_from_trends_and_budget_and_bills;
                } else if (hiddenFromPlanningTrends) {
                    return R.string.mint_account_hidden_from_trends_and_budget;
                } else if (hiddenFromBills) {
                    return R.string.mint_account_hidden_from_bills;
                } else {
                    return R.string.mint_account_show_everywhere;
                }
            default:
                if (hiddenFromBills) {
                    return R.string.mint_account_hidden_from_bills;
                } else {
                    return R.string.mint_account_show_everywhere;
                }
        }
    }

    /**
     * Header row combining the error panes, provider name, website host and added/updated dates.
     * setProvider collapses the whole row when none of these has anything to show.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView link;
        TextView lastUpdate;
        MigrationErrorView multipleErrorPane;
        RefreshStatusBar refreshStatusBar;
        ErrorMessageView errorPane;
		AggregationErrorHelper aggregationErrorHelper;

        public HeaderViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.accountTitle);
            // The name stays hidden unless setProvider finds showTitleInHeader true and the name
            // is non-empty.
            name.setVisibility(View.GONE);
            link = (TextView) view.findViewById(R.id.providerLink);
            lastUpdate = (TextView) view.findViewById(R.id.lastUpdate);
            refreshStatusBar = (RefreshStatusBar) view.findViewById(R.id.refreshStatusBar);
            errorPane = (ErrorMessageView) view.findViewById(R.id.error_pane);
            multipleErrorPane = (MigrationErrorView) view.findViewById(R.id.multi_error_pane);
            errorPane.setVisibility(View.GONE);
            // Receives clicks on the single error pane and on items in the migration pane;
            // setProvider gives it the current provider on each bind.
            aggregationErrorHelper = new AggregationErrorHelper(getActivity(), "settings", "accounts_settings");
			
            InstrumentationCallbacks.setOnClickListenerCalled(errorPane, aggregationErrorHelper);
        }

        public boolean setLink(final String url) {
            String link = url;
            if (url != null) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (host != null) {
                    link = host;
                }
            }

            if (TextUtils.isEmpty(link)) {
                this.link.setVisibility(View.GONE);
                return false;
            } else {
                this.link.setVisibility(View.VISIBLE);
                this.link.setText(link);
                InstrumentationCallbacks.setOnClickListenerCalled(this.link, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("source", "settings");
                        // Records the website tap with source "settings" before opening the
                        // browser.
                        Mixpanel.createPropsAndTrack(props, "account website");
                        MintUtils.openBrowser(url);
                    }
                });
            }
            return true;
        }

        /**
         * Returns whether the name is shown; empty or null hides it.
         */
        public boolean setName(String name) {
            if (TextUtils.isEmpty(name)) {
                this.name.setVisibility(View.GONE);
                return false;
            } else {
                this.name.setVisibility(View.VISIBLE);
                this.name.setText(name);
            }
            return true;
        }

        /**
         * The refresh status bar is enabled only when there is text. Empty text hides both views
         * and returns false. Otherwise the date text is updated, but made visible only while the
         * refresh bar is gone, so the two do not show at once.
         */
        public boolean setLastUpdate(String lastUpdate) {
            refreshStatusBar.setEnabled(!TextUtils.isEmpty(lastUpdate));
            if (TextUtils.isEmpty(lastUpdate)) {
                this.lastUpdate.setVisibility(View.GONE);
                refreshStatusBar.setVisibility(View.GONE);
                return false;
            } else {
                if (refreshStatusBar.getVisibility() == View.GONE) {
                    this.lastUpdate.setVisibility(View.VISIBLE);
                }
                this.lastUpdate.setText(lastUpdate);
            }
            return true;
        }

        /**
         * Returns true when either error pane was filled. A provider needing OAuth migration, with
         * feature 106 on, gets the multi-account pane and the single pane is hidden. Any other
         * provider with issues gets the single pane with headline, subtext and actions. It reads
         * the fragment's provider field, which is the same object onBindViewHolder passes into
         * setProvider.
         */
        public boolean setError() {
            if (provider.hasIssues()) {
                boolean multiAccountError = MintDelegate.getInstance().supports(106);
                if (provider.getProvider().hasToMigrateOauth(getContext()) && multiAccountError) {
                    errorPane.setVisibility(View.GONE);
                    errorPane.setOnExpandListener(null);
                    multipleErrorPane.updatePane(provider, true);
                    multipleErrorPane.setMigratioViewListener(new MigrationErrorView.IMigrationErrorViewListeners() {
                        @Override
                        public void onItemClick(@NotNull View view) {
                            aggregationErrorHelper.onClick(view);
                        }

                        @Override
                        public void onExpand(boolean isExpanded) {

                        }

                        @Override
                        public void onChange(int position, @NotNull ProviderViewModel provider) {
                            // Logs a "viewed" card event for the provider shown at that position
                            // in the migration pane.
                            BrokenAccounts.INSTANCE.sendCardEventsForCrossProvider(App.getInstance(), provider, "settings", "accounts_settings", position, "viewed");
                        }
                    });
                    return true;
                }
                String message =  provider.getErrorHeadline();
                String subText = provider.getErrorSubtext();
                // A frozen provider with no headline of its own falls back to the inactive-account
                // text.
                if (message == null && provider.isFrozen()) {
                    message = getActivity().getString(R.string.mint_inactive_account_state);
                }
                multipleErrorPane.setVisibility(View.GONE);
                errorPane.setVisibility(View.VISIBLE);
                errorPane.setErrorHeadline(message);
                errorPane.setSubText(subText);
                errorPane.setActions(provider.getActions());
                ActionType migrationActionType = provider.getMigrationActionType();
                if (migrationActionType != null) {
                    // Only WARN and ERROR set the error icon; other action types keep the pane's
                    // current icon.
                    switch (migrationActionType) {
                        case WARN:
                        case ERROR:
                            errorPane.setIcon(R.drawable.mint_ic_error);
                            break;
                    }
                }
                return true;
            } else {
                errorPane.setVisibility(View.GONE);
            }

            return false;
        }

        /**
         * The error panes are set up first. Each setter reports whether it showed something, and
         * the results are OR-combined. For example, no issues, no title, a null URL and a missing
         * date leave visible false, so the row collapses.
         */
        public void setProvider(ProviderViewModel provider) {
            aggregationErrorHelper.setProvider(provider);
            boolean visible = setError();

            if (provider.showTitleInHeader(logoDimension)) {
                visible |= setName(provider.getName());
            }

            visible |= setLink(provider.getUrl());

            if (provider.getCreationDate() != null
                && provider.getLastUpdated() != null) {
                // The format string receives the creation date first and the last-updated date
                // second; if either is null, the dates line is cleared instead.
                visible |= setLastUpdate(String.format(getString(R.string.mint_account_added_date_format), provider.getCreationDate(), provider.getLastUpdated()));
            } else {
                visible |= setLastUpdate(null);
            }

            setVisibility(visible);
        }

        /**
         * GONE alone still leaves a RecyclerView row in place, so the size is also set to 0x0.
         * Because holders are recycled, the visible branch must restore WRAP_CONTENT height and
         * MATCH_PARENT width.
         */
        public void setVisibility(boolean visible) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Base holder for every account card. It renders the name with the last four digits and sends
     * edit-button taps to editAccount. Subclasses extend setAccount and must call super first so
     * the account field is set.
     */
    class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        View editButton;
        AccountViewModel account;

        public AccountViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.accountName);
            editButton = view.findViewById(R.id.editButton);
            // Not every card layout has an edit button, so the listener is attached only when one
            // is found.
            if (editButton != null) {
                InstrumentationCallbacks.setOnClickListenerCalled(editButton, this);
            }
        }

        public void setAccount(AccountViewModel account) {
            this.account = account;
            setName(getAccountName());
            if (editButton != null) {
                editButton.setContentDescription(String.format(getString(R.string.mint_access_edit_sub_account), account.getAccountName()));
            }
        }

        protected String getAccountName() {
            // For "Checking" with last four "1234" the result is "Checking<small>
            // (...1234)</small>"; setName renders it through Html.fromHtml, so the suffix shows in
            // a smaller size. With null or empty digits, the plain name is returned.
            return formatNameWithLast4Digits(account.getAccountName(), account.getLastFourDigit());
        }

        @NonNull
        private String formatNameWithLast4Digits(String accountName, String lastFourDigits) {
            if (lastFourDigits != null && !lastFourDigits.isEmpty()) {
                return accountName + "<small> (..." + lastFourDigits + ")</small>";
            }
            return accountName;
        }

        public void setName(String name) {
            this.name.setText(Html.fromHtml(name));
        }

        @Override
        public void onClick(View view) {
            // The holder is the click listener for the edit button, and subclasses route other
            // buttons through their own onClick.
            if (view == editButton) {
                editAccount(provider.getProvider());
            }
        }

        /**
         * Records the tapped account in the fragment's accountId so the list scrolls back to it on
         * return. It then logs an edit-start event and opens the account settings activity by
         * class name, passing the account id, provider id and institution type name. The provider
         * parameter is the raw Provider model, not the fragment's view model.
         */
        private void editAccount(Provider provider) {
            accountId = account.getId();

            Intent intent = new Intent();
            HashMap<String, Object> metaData = new HashMap<>();
            metaData.put("account name", provider.getName());
            metaData.put("sub-account name", getAccountName());
            // Status details are only added when the view model carries an underlying account; a
            // missing status is logged as the text "null".
            if (account.getAccount() != null) {
                metaData.put("isActive", account.getAccount().isActive());
                metaData.put("isVisible", account.getAccount().isVisible());
                if (account.getAccount().getAccountStatus() != null) {
                    metaData.put("accountStatus", account.getAccount().getAccountStatus());
                } else {
                    metaData.put("accountStatus", "null");
                }
            }
            Mixpanel.createPropsAndTrack(metaData, "sub-account edit/start");
            intent.setClassName(getActivity(), MintConstants.ACTIVITY_ACCOUNT_SETTINGS);
            intent.putExtra("accountId", account.getId());
            intent.putExtra("providerId", provider.getId());
            intent.putExtra("providerType", provider.getInstitutionType().name());

            getActivity().startActivity(intent);
        }
    }

    /**
     * Card for bank, credit, investment, loan and unlisted account types. It adds type, status,
     * the visibility label and an info button for inactive accounts that have error actions.
     */
    class FIAccountViewHolder extends AccountViewHolder {
        TextView type;
        TextView status;
        ImageButton infoButton;
        TextView viewSetting;

        public FIAccountViewHolder(View view) {
            super(view);
            type = (TextView) view.findViewById(R.id.accountType);
            status = (TextView) view.findViewById(R.id.accountStatus);
            infoButton = (ImageButton) view.findViewById(R.id.infoButton);
            InstrumentationCallbacks.setOnClickListenerCalled(infoButton,this);
            viewSetting = (TextView) view.findViewById(R.id.accountView);
        }

        public void setAccount(AccountViewModel account) {
            super.setAccount(account);
            setType(account.getSubAccountType());
            setStatus(account.getStatus());
            setStatusInfo(account.getStatus());
            setViewSetting();
            // A sub-account type of 0 means no type resource exists; the edit button is hidden in
            // that case and shown otherwise.
            if (account.getSubAccountType() == 0) {
                editButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
            }
        }

        public void setType(@StringRes int typeRes) {
            // A resource id of 0 means no type label, so the not-applicable text is shown.
            if (typeRes != 0) {
                type.setText(typeRes);
            } else {
                type.setText(R.string.mint_not_applicable_label);
            }
        }

        public void setStatus(@StringRes int statusRes) {
            // The inactive label is drawn in gray and any other status in black; 0 shows the
            // unknown-type text.
            if (statusRes != 0) {
                if (statusRes == R.string.inactive) {
                    status.setTextColor(getResources().getColor(R.color.mint_gray2));
                }  else {
                    status.setTextColor(getResources().getColor(R.color.mint_black));
                }
                status.setText(statusRes);
            } else {
                status.setText(R.string.mint_account_type_unknown);
            }
        }

        public void setStatusInfo(@StringRes int statusRes) {
            // The info button appears only for an inactive account whose underlying account is in
            // error and has error actions, which are what the info dialog displays.
            if (statusRes == R.string.inactive && account.getAccount() != null && account.getAccount().isError()
                    && account.getAccount().getErrorActions() != null) {
                infoButton.setVisibility(View.VISIBLE);
            }
            else {
                infoButton.setVisibility(View.GONE);
            }
        }

        public void setViewSetting() {
            viewSetting.setText(getViewStatus(account));
        }

        /**
         * Shows the account's error actions for the info button, and passes edit taps to the base
         * class.
         */
        @Override
        public void onClick(final View view) {
            if (view == infoButton) {
                new AccountStatusInfoHelper(getActivity(), account.getAccount().getErrorActions()).showAccountStatusInfo();
            }
            if (view == editButton){
                super.onClick(editButton);
            }
        }
    }


    /**
     * Card that adds the account balance under the name.
     */
    class OtherPropertyAccountViewHolder extends AccountViewHolder {
        TextView accountValue;

        public OtherPropertyAccountViewHolder(View view) {
            super(view);
            accountValue = (TextView) view.findViewById(R.id.accountValue);
        }

        public void setAccount(AccountViewModel account) {
            super.setAccount(account);
            accountValue.setText(account.getBalance());
        }
    }

    /**
     * Card for real estate showing type and value. The address row, its label and the divider
     * above it are hidden together when there is no address.
     */
    class RealEstateAccountViewHolder extends AccountViewHolder {
        TextView address;
        TextView addressLabel;
        TextView accountValue;
        TextView type;
        View divider1;

        public RealEstateAccountViewHolder(View view) {
            super(view);
            address = (TextView) view.findViewById(R.id.estateAddress);
            addressLabel = (TextView) view.findViewById(R.id.estateAddressLabel);
            accountValue = (TextView) view.findViewById(R.id.accountValue);
            type = (TextView) view.findViewById(R.id.accountType);
            divider1 = view.findViewById(R.id.divider1);
        }

        public void setAccount(AccountViewModel account) {
            super.setAccount(account);
            type.setText(account.getSubAccountType());
            accountValue.setText(account.getBalance());
            String addressValue = account.getRealEstateAddress();
            if (TextUtils.isEmpty(addressValue)) {
                address.setVisibility(View.GONE);
                addressLabel.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
            } else {
                address.setVisibility(View.VISIBLE);
                addressLabel.setVisibility(View.VISIBLE);
                divider1.setVisibility(View.VISIBLE);
                address.setText(addressValue);
            }

        }
    }

    /**
     * Card for vehicles; the description label and text are hidden together when the vehicle
     * details are empty.
     */
    class VehicleAccountViewHolder extends AccountViewHolder {
        TextView accountDescriptionLabel;
        TextView accountDescription;
        TextView accountValue;
        TextView accountValueLabel;

        public VehicleAccountViewHolder(View view) {
            super(view);
            accountDescription = (TextView) view.findViewById(R.id.accountDescription);
            accountDescriptionLabel = (TextView) view.findViewById(R.id.accountDescriptionLabel);
            accountValue = (TextView) view.findViewById(R.id.accountValue);
            accountValueLabel = (TextView) view.findViewById(R.id.accountValueLabel);
        }

        public void setAccount(AccountViewModel account) {
            super.setAccount(account);
            if (TextUtils.isEmpty(account.getVehicleDetails())) {
                accountDescriptionLabel.setVisibility(View.GONE);
                accountDescription.setVisibility(View.GONE);
            } else {
                accountDescriptionLabel.setVisibility(View.VISIBLE);
                accountDescription.setVisibility(View.VISIBLE);
                accountDescription.setText(account.getVehicleDetails());
            }
            accountValue.setText(account.getBalance());
        }
    }


    /**
     * Card for a bill. The due date, repeat, amount and category come from the fragment's provider
     * rather than from the account. The category row is shown only for MANUAL providers.
     */
    class BillViewHolder extends AccountViewHolder {
        TextView categoryLabel;
        TextView category;
        TextView dueDate;
        TextView repeat;
        TextView amountDue;
        TextView billStatus;
        LinearLayout statusLayout;
        ImageButton billStatusInfo;

        public BillViewHolder(View view) {
            super(view);
            categoryLabel = (TextView) view.findViewById(R.id.settings_bill_category_label);
            category = (TextView) view.findViewById(R.id.settings_bill_category);
            dueDate = (TextView) view.findViewById(R.id.settings_bill_due_date);
            repeat = (TextView) view.findViewById(R.id.settings_bill_repeat);
            amountDue = (TextView) view.findViewById(R.id.settings_bill_amount_due);
            billStatus = (TextView) view.findViewById(R.id.settings_bill_status);
            statusLayout = (LinearLayout) view.findViewById(R.id.settings_status_layout);
            billStatusInfo = (ImageButton) view.findViewById(R.id.setting_status_infoButton);
        }

        @Override
        public void setAccount(AccountViewModel account) {
            super.setAccount(account);
            Provider provider = ProviderDetailsFragment.this.provider.getProvider();

            if (InstitutionType.MANUAL.equals(provider.getInstitutionType())) {
                category.setText(provider.getCategory());
                categoryLabel.setVisibility(View.VISIBLE);
                category.setVisibility(View.VISIBLE);
            } else {
                categoryLabel.setVisibility(View.GONE);
                category.setVisibility(View.GONE);
            }

            // The due date is formatted with the bill form's shared date format, so both screens
            // display dates the same way.
            dueDate.setText(NonLinkedBillFormFragment.DATE_FORMAT.format(provider.getDueDate()));

            // getFrequency must return the name of a Frequency constant, since Enum.valueOf throws
            // on any other string. A frequency and interval pair with no Repeat match leaves the
            // repeat text empty.
            NonLinkedBillFormFragment.Repeat repeatType = NonLinkedBillFormFragment.Repeat
                    .getByFrequencyAndInterval(Frequency.valueOf(provider.getFrequency()), provider.getRepeatInterval());

            if (repeatType != null) {
                repeat.setText(repeatType.getDisplayName());
            } else {
                repeat.setText(null);
            }

            // The amount is formatted with a "$" symbol.
            amountDue.setText(BillRenderUtils.formatAmount(provider.getDueAmount(), "$"));
            // With feature 89 on, the status row shows active or inactive. The info button appears
            // only when inactive and opens the provider's error actions. The listener is
            // reattached on every bind because holders are recycled.
            if (MintDelegate.getInstance().supports(89)) {
                statusLayout.setVisibility(View.VISIBLE);
                billStatus.setText(getLinkedBillsStatus(account));
                if (!isActive(account)) {
                    billStatusInfo.setVisibility(View.VISIBLE);
                } else {
                    billStatusInfo.setVisibility(View.GONE);
                }
                InstrumentationCallbacks.setOnClickListenerCalled(billStatusInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AccountStatusInfoHelper(getActivity(), ProviderDetailsFragment.this.provider.getProvider().getErrorActions()).showAccountStatusInfo();
                    }
                });
            }
        }

    }

    /**
     * Card for a linked bill showing the visibility label. The active/inactive status row appears
     * only when isBillsStatusFlagEnabled holds, meaning feature 89 is on and the provider has
     * exactly one account.
     */
    class LinkedBillViewHolder extends AccountViewHolder {
        TextView viewSetting;
        TextView linkedBillStatus;
        LinearLayout linkedBillStatusLayout;
        ImageButton linkedBillStatusInfo;

        public LinkedBillViewHolder(View view) {
            super(view);
            viewSetting = (TextView) view.findViewById(R.id.accountView);
            linkedBillStatus = (TextView) view.findViewById(R.id.linkedBillStatus);
            linkedBillStatusLayout = (LinearLayout) view.findViewById(R.id.linkedBillStatusLayout);
            linkedBillStatusInfo = (ImageButton) view.findViewById(R.id.linkedBillStatusInfo);
        }

        public void setAccount(AccountViewModel account) {
            super.setAccount(account);
            setViewSetting();
        }

        public void setViewSetting() {
            viewSetting.setText(getViewStatus(account));
            if (isBillsStatusFlagEnabled()) {
                linkedBillStatusLayout.setVisibility(View.VISIBLE);
                linkedBillStatus.setText(getLinkedBillsStatus(account));
                if (!isActive(account)) {
                    linkedBillStatusInfo.setVisibility(View.VISIBLE);
                } else {
                    linkedBillStatusInfo.setVisibility(View.GONE);
                }
                // The tap shows the provider's error actions, not the account's, and the listener
                // is reattached on every bind of a recycled holder.
                InstrumentationCallbacks.setOnClickListenerCalled(linkedBillStatusInfo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AccountStatusInfoHelper(getActivity(), ProviderDetailsFragment.this.provider.getProvider().getErrorActions()).showAccountStatusInfo();
                    }
                });
            }
        }
    }
    /**
     * The dialog is dismissed before finishing. If no processing dialog is showing, a completed
     * refresh leaves the activity open.
     */
    protected void allDone() {
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
            getActivity().finish();
        }
    }

    @Override
    protected void closeActivity() {
        // The fragment may already be detached, in which case getActivity() is null and nothing
        // happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
