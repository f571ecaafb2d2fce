/*
 * Builds the shared screen for transaction lists, where a filtered list of transactions sits under
 * an optional balance bar showing an account's available or current balance. onCreateView inflates
 * the layout, creates the view model and builds filterSpec (or a list of transaction ids) from
 * saved state, the launching intent or the fragment arguments. onViewCreated attaches the adapter
 * supplied by the subclass and asks the view model to reload with that filter. Later, drawFragment
 * calls showContent, which works out whether the bar can toggle and fills the balance and list.
 * The available flag is shared by the bar click, the spinner and fillBalanceData, and each of them
 * persists it per account.
 */
package com.lorlemex.core.txn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.tracking.visibility.views.OffersVisibilityRecyclerView;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.comp.TimeRangeListener;
import com.lorlemex.core.subcategory.SubCategory;
import com.lorlemex.core.txn.manual.MtDialog;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.VerticalItemDecoration;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.FiLoginDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Abstract Base class for the various Transaction List fragments.
 */
public abstract class TransactionListFragment
        extends MintBaseFragment
        implements
        View.OnClickListener,
        TimeRangeListener,
        AccountDeletedListener,
        TxnConstants {

    /**
     * Query that drives the list; it is rebuilt in processFilterSpec, saved as JSON in
     * onSaveInstanceState and changed in place by onTimeRangeChanged.
     */
    protected FilterSpec filterSpec;
    /**
     * Account behind the balance bar, copied from the view model in getData; while it is null,
     * fillBalanceData draws nothing.
     */
    protected AccountDto account;
    protected Activity activity;
    protected View balanceBar;
    protected String transactionSearchTitle;
    protected OffersVisibilityRecyclerView transactionRecyclerView;
    protected TextView amountTV;
    protected View introSection;
    protected Spinner balanceSpinner;
    /**
     * Shows a non-null balance split into dollars and cents; amountTV takes its place for the
     * not-applicable text.
     */
    private TransactionAmountView amountView;
    protected TransactionListAdapter adapter;

    /**
     * Explicit transaction ids from the intent; when non-empty they are passed to reload together
     * with an empty FilterSpec instead of a built filter.
     */
    protected List<Long> txnIdsList;
    /**
     * True only for an account-bound list whose account is not an investment account; onClick
     * ignores every click while it is false.
     */
    protected boolean barClickable;
    /**
     * True shows the available balance and false the current one; it maps to spinner position 0 or
     * 1 and is stored per account id.
     */
    protected boolean available = true;
    protected boolean isManual = false;
    protected View rootView;
    protected TextView emptyView;

    /**
     * Created anew in each onCreateView, so setFilterSpec and the other callers that reload
     * through it need the view to have been created.
     */
    public TransactionListSmartViewModel viewModel;


    /**
     * Steps run in order: rootView must exist before configureBalanceBar looks up the bar, and the
     * view model exists before processFilterSpec, so onViewCreated can reload with the resulting
     * filter. The root view is tagged with this fragment.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(
                getLayoutId(),
                container,
                false);
        rootView.setTag(this);

        transactionRecyclerView = rootView.findViewById(getListId());
        viewModel = new TransactionListSmartViewModel();
        initEmptyView();
        amountTV = rootView.findViewById(getAmountId());
        configureBalanceBar();

        processFilterSpec(savedInstanceState);

        trackList();

        return rootView;
    }

    /**
     * Shows the loading text until updateListView either hides this view or switches it to the
     * no-transactions message.
     */
    protected void initEmptyView() {
        emptyView = rootView.findViewById(android.R.id.empty);
        emptyView.setText(R.string.loading);
    }

    protected int getAmountId() {
        return R.id.amount;
    }

    /**
     * Subclasses return false to keep the view model's pending filter unchanged when the balance
     * mode switches.
     */
    protected boolean enablePendingTransactionToggling() {
        return true;
    }

    /**
     * Called once in onViewCreated; the adapter it returns is attached to the recycler view and
     * kept in the adapter field.
     */
    abstract protected TransactionListAdapter getAdapter();

    /**
     * View id of the balance bar container; configureBalanceBar looks up the amount view and the
     * spinner inside it, and the coach overlay is anchored to it.
     */
    abstract protected int getBalanceBarRootId();

    abstract protected void handleListItemClick(Object item, View view, int position);

    protected int getListId() {
        return R.id.txn_recycler_view;
    }

    protected int getLayoutId() {
        return R.layout.mint_transaction_list_fragment;
    }

    /**
     * Finds the serialized filter in saved state first, then intent extras, then fragment
     * arguments; an ACTION_VIEW intent overrides all of them with its data string. For example,
     * after rotation the saved "filter_spec" wins even when the intent carries one too.
     */
    protected void processFilterSpec(Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        String strFilterSpec = null;

        if (savedInstanceState != null) {
            strFilterSpec = savedInstanceState.getString("filter_spec");
        } else if (extras != null) {
            strFilterSpec = extras.getString("filter_spec");
        } else if (getArguments() != null) {
            strFilterSpec = getArguments().getString("filter_spec");
        }

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            strFilterSpec = intent.getDataString();
        }

        // The spec string is parsed here only when intent extras exist; a string that comes with
        // neither extras nor arguments falls through to the last branch and is not parsed.
        if (strFilterSpec != null && extras != null) {
            filterSpec = GsonFactory.getInstance().fromJson(strFilterSpec, FilterSpec.class);
            long categoryId = extras.getLong("categoryId", 0);
            // The title is taken from the parsed spec before the categoryId and merchantName
            // extras below overwrite its category or merchant.
            setSearchedTransactionListTitle(intent, extras, filterSpec);
            // A categoryId of 0 means the extra is absent; any other id replaces the included
            // categories with that one and also pulls in its subcategories.
            if (categoryId != 0) {
                filterSpec.setCategoriesIncluded(new long[]{categoryId});
                filterSpec.setWithSubcategoriesIncluded(true);
            }

            // A non-empty merchant name replaces the spec's merchants and switches matching to
            // exact.
            String merchantName = extras.getString("merchantName");
            if (!TextUtils.isEmpty(merchantName)) {
                filterSpec.setMerchants(new String[]{merchantName});
                filterSpec.setMerchantCompareStyle(FilterSpec.MerchantCompare.EXACT);
            }
        } else if (strFilterSpec != null && getArguments() != null) {
            // Reached only when the intent has no extras, so the arguments supply the overrides in
            // the same way as the branch above.
            filterSpec = GsonFactory.getInstance().fromJson(strFilterSpec, FilterSpec.class);
            long categoryId = getArguments().getLong("categoryId", 0);
            if (categoryId != 0) {
                filterSpec.setCategoriesIncluded(new long[]{categoryId});
                filterSpec.setWithSubcategoriesIncluded(true);
            }
            String merchantName = getArguments().getString("merchantName", "");
            if (!TextUtils.isEmpty(merchantName)) {
                filterSpec.setMerchants(new String[]{merchantName});
                filterSpec.setMerchantCompareStyle(FilterSpec.MerchantCompare.EXACT);
            }
        } else {
            // When the intent has the txnIdList extra, its extras bundle is non-null, so this
            // lookup is safe.
            if (intent.hasExtra("txnIdList")) {
                txnIdsList = (List<Long>) extras.get("txnIdList");
            }
            // A non-empty id list gets a blank FilterSpec; the ids alone select the rows.
            if (txnIdsList != null && txnIdsList.size() > 0) {
                filterSpec = new FilterSpec();
            } else {
                // A spec that already exists, such as one set through setFilterSpec, is kept, and
                // no default is built over it.
                if (filterSpec == null) {
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    // Starts from range code 4 unless a range extra below replaces it; the extras
                    // bundle was swapped for an empty one just above, so every lookup falls back
                    // to its default.
                    filterSpec = new FilterSpec();
                    filterSpec.setRange(4);
                    long[] accountIds = extras.getLongArray("accountIds");

                    // An accountIds array takes precedence over a single accountId; an accountId
                    // of 0 leaves the spec unscoped, which later hides the balance bar.
                    if (accountIds != null) {
                        filterSpec.setAccountIds(accountIds);
                    } else {
                        long accountId = extras.getLong("accountId");
                        if (accountId != 0) {
                            filterSpec.setAccountId(accountId);
                        }
                    }

                    long categoryId = extras.getLong("categoryId");
                    if (categoryId != 0) {
                        filterSpec.setCategoriesIncluded(new long[]{categoryId});
                        filterSpec.setWithSubcategoriesIncluded(true);
                    }
                    // this is used to query for a merchant
                    String merchantName = extras.getString("merchantName");
                    if (!TextUtils.isEmpty(merchantName)) {
                        filterSpec.setMerchants(new String[]{merchantName});
                        filterSpec.setMerchantCompareStyle(FilterSpec.MerchantCompare.EXACT);
                    }

                    // optional date filter passed by the caller
                    if (extras.containsKey("filterRange")) {
                        // Only one date option applies, in the order filterRange, then
                        // filterMonth, then filterDate. filterMonth sets range 1 only when its
                        // value is true, and filterDate passes the Date along with range code 9.
                        int range = extras.getInt("filterRange");
                        filterSpec.setRange(range);
                    } else if (extras.containsKey("filterMonth")) {
                        boolean isYearToDate = extras.getBoolean("filterMonth", false);
                        if (isYearToDate) {
                            filterSpec.setRange(1);
                        }
                    } else if (extras.containsKey("filterDate")) {
                        Date date = (Date) extras.get("filterDate");
                        filterSpec.setRange(9, date);
                    }
                }
            }

        }
    }

    /**
     * Grabs a reference to the amount view and the title view
     * that needs to updated whenever the user clicks on the balance
     * bar
     */
    protected void configureBalanceBar() {
        // The balance bar must exist in the layout once rootView is present, because its lookups
        // are not null-checked; the spinner is optional. Clicks on the bar reach onClick through
        // this fragment.
        if (rootView != null) {
            balanceBar = rootView.findViewById(getBalanceBarRootId());
            InstrumentationCallbacks.setOnClickListenerCalled(balanceBar, this);
            amountView = balanceBar.findViewById(R.id.amount_updated);
            // A spinner for available status
            balanceSpinner = balanceBar.findViewById(R.id.balance_bar_spinner);

            // Spinner position 0 stands for available and 1 for current, matching the list built
            // in showContent.
            if (balanceSpinner != null) {
                balanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
                        updateBalanceData(position);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }
    }

    /**
     * Toggles current/available when the position item is selected in the Spinner
     *
     * @param position available=0, 1=current
     */
    protected void updateBalanceData(int position) {
        // The toggle path runs only on a real change, because toggleShowPending flips a state. If
        // the spinner reports the position already set by showContent, nothing flips twice.
        boolean oldAvailable = available;
        available = (position == 0);
        if (available != oldAvailable) {
            // Stores the choice per account so that showContent restores it through
            // isTxnListAvailableDefault the next time.
            MintSharedPreferences.setTxnListAvailableDefault(filterSpec.getAccountId(), available);
            fillBalanceData();
            if (enablePendingTransactionToggling()) {
                viewModel.toggleShowPending();
            }
        }
    }

    /**
     * Shows the subcategory introduction only when the list has transactions and the introduction
     * allows it for this key; each time it is shown, its counter for that key goes up by one.
     */
    private void setupIntroSection() {
        introSection = rootView.findViewById(R.id.introSection);
        if (introSection != null) {
            if (getContext() != null && viewModel.getNumTransactionsInGroups() > 0 && SubCategory.Companion.getInstance().getSubCategoryIntroduction()
                    .shouldShow(getContext(), "com.lorlemex.core.subcategory.introduction.transactionDetails")) {
                introSection.setVisibility(View.VISIBLE);
                SubCategory.Companion.getInstance().getSubCategoryIntroduction().incrementCounter(getContext(), "com.lorlemex.core.subcategory.introduction.transactionDetails");
            } else {
                introSection.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Attaches the subclass adapter with a vertical layout, then starts the load with the ids and
     * filter built in onCreateView, passing this fragment to reload.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = getAdapter();
        transactionRecyclerView.setAdapter(adapter);
        transactionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        transactionRecyclerView.addItemDecoration(new VerticalItemDecoration(getActivity()));
        transactionRecyclerView.setVerticalScrollBarEnabled(true);
        viewModel.setDisableSubListNaturalSort(shouldDisableSubListNaturalSort());
        viewModel.reload(txnIdsList, filterSpec, this, false, hideNoPendingTransactionStatus());
        setupIntroSection();
    }

    /**
     * Turns off the offers visibility tracking on the recycler view when the fragment is
     * destroyed; the null check covers a view that was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (transactionRecyclerView != null) {
            transactionRecyclerView.setActive(false);
        }
    }

    /**
     * Sets a title only for a data-URI launch without a breadCrumbs extra. The first match wins
     * among the first merchant, the spec's category name, the name looked up for the first
     * included category id, and the first tag; with none, the title stays unset.
     */
    private void setSearchedTransactionListTitle(Intent intent, Bundle extras, FilterSpec filterSpec) {
        Uri uri = intent.getData();
        if (filterSpec != null && uri != null && extras.getString("breadCrumbs") == null) {
            String categoryName = filterSpec.getCategoryName();
            if (filterSpec.hasMerchants()) {
                transactionSearchTitle = filterSpec.getMerchants()[0];
            } else if (categoryName != null) {
                transactionSearchTitle = categoryName;
            } else if (filterSpec.hasCategoriesIncluded()) {
                long id = filterSpec.getCategoriesIncluded()[0];
                String name = CategoryDao.getInstance().getCategoryNameForId(id);
                if (name != null) {
                    transactionSearchTitle = name;
                }
            } else if (filterSpec.hasTags()) {
                transactionSearchTitle = filterSpec.getTags()[0];
            }
        }
    }


    /**
     * Saves the current spec as JSON under "filter_spec", which processFilterSpec reads first when
     * the fragment is re-created.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(
                "filter_spec",
                GsonFactory.getInstance().toJson(filterSpec));
    }

    /**
     * Copies the loaded account from the view model for showContent and refreshes the split group
     * only when the view model reports a split transaction.
     */
    @Override
    protected synchronized void getData() {
        account = viewModel.getAccountDto();
        if (getViewModel().getTransactionSplit()) {
            getViewModel().updateSplitGroup();
        }
    }

    @Override
    public void onAccountIsDeleted() {
        activity.finish();
    }

    /**
     * Any finished async action triggers a fresh background query with false as its argument.
     */
    @Override
    public void onActionComplete(AsyncAction.Key key, int restCode, ResponseDto responseDto) {
        backgroundQueryAndUpdate(false);
    }

    /**
     * Shows the balance bar coach once in total, and only for a clickable, account-bound list; the
     * shared-preferences flag is set before display so that it is not shown again.
     */
    protected void showCoach() {
        if (barClickable && filterSpec.getAccountId() != 0
                && !MintSharedPreferences.getCoachBalanceBarShown() && isCoachBalanceBarEnabled()) {
            MintSharedPreferences.setCoachBalanceBarShown(true);
            MintUtils.showCoach(
                    activity,
                    R.layout.mint_coach_balance_bar,
                    rootView,
                    null,
                    getBalanceBarRootId(),
                    true);
            if (!MintSharedPreferences.DEBUG_COACHES) {
                return;
            }
        }
    }

    /**
     * Only a click on the balance bar changes the mode; any other view leaves available as it is,
     * so the guarded block below does nothing.
     */
    @Override
    public void onClick(View view) {
        if (!barClickable) {
            return;
        }
        boolean oldAvailable = available;
        if (view == balanceBar) {
            available = !oldAvailable;
        }

        // Mirrors updateBalanceData: it persists the choice, redraws the balance and toggles
        // pending rows once per real change.
        if (available != oldAvailable) {
            MintSharedPreferences.setTxnListAvailableDefault(filterSpec.getAccountId(), available);
            fillBalanceData();
            if (enablePendingTransactionToggling()) {
                viewModel.toggleShowPending();
            }
        }
    }

    /**
     * Reports the size of the loaded transaction references, or "null_refs" while they are absent,
     * and allows drawing only once they exist.
     */
    @Override
    protected boolean shouldDrawFragment() {
        Event event = new Event("txnRef_size_onShouldDraw");
        List<TxnRef> txnRefs = getViewModel().getTxnRefs();
        if (getViewModel().getTxnRefs() != null) {
            event.addProp("num_txnRefs", txnRefs.size());
        } else {
            event.addProp("num_txnRefs", "null_refs");
        }
        Reporter.getInstance(getContext()).reportEvent(event);
        return txnRefs != null;
    }

    @Override
    protected void drawFragment() {
        super.drawFragment();
        showContent();
    }

    /**
     * Fills the view with the loaded data
     */
    public void showContent() {
        // Resets the bar and manual state before deciding. An accountId of 0 hides the bar and
        // forces available to true. Otherwise a missing account finishes the activity, and an
        // investment account disables the bar and shows current.
        barClickable = false;
        getViewModel().setManual(false);
        long accountId = filterSpec.getAccountId();
        if (accountId != 0) {
            if (account == null) {
                activity.finish();
                return;
            }
            balanceBar.setVisibility(View.VISIBLE);
            barClickable = (AccountDto.AccountType.INVESTMENT != account.getAccountType());
            if (barClickable) {
                long fiLoginId = account.getFiLoginId();
                FiLoginDto fiLogin = FiLoginDao.getInstance().getDto(fiLoginId);
                // Accounts on a manual login always show available and mark the view model manual,
                // which getBalanceTitleId uses; other accounts restore the stored per-account
                // choice.
                if (fiLogin != null && fiLogin.isManual()) {
                    getViewModel().setManual(true);
                    available = true;
                } else {
                    available = MintSharedPreferences.isTxnListAvailableDefault(accountId);
                }
            } else {
                balanceBar.setEnabled(false);
                available = false;
            }
        } else {
            balanceBar.setVisibility(View.GONE);
            available = true;
        }
        // The coach check needs barClickable and the bar drawing needs available, which is why
        // both run after the branch above sets them.
        showCoach();
        fillBalanceData();

        updateListView();
        transactionRecyclerView.requestFocus();
        // Builds the spinner entries from the same titles as the bar, with available at position 0
        // and current at position 1, then selects the entry that matches available.
        if (balanceSpinner != null && account != null) {
            CharSequence[] elements = {
                    getResources().getString(getBalanceTitleId(true)),
                    getResources().getString(getBalanceTitleId(false))
            };
            ArrayAdapter<CharSequence> arrayAdapter =
                    new ArrayAdapter(
                            getActivity(),
                            android.R.layout.simple_spinner_dropdown_item,
                            android.R.id.text1,
                            elements);
            balanceSpinner.setAdapter(arrayAdapter);
            balanceSpinner.setSelection(available ? 0 : 1);
        }
    }

    /**
     * Passed to the view model before each initial reload; subclasses return false to keep the
     * sublist's natural sort.
     */
    protected boolean shouldDisableSubListNaturalSort() {
        return true;
    }

    /**
     * Updates the content of the list view and shows either the list or an empty view
     */
    protected void updateListView() {
        // Shows the list when the groups hold at least one transaction; with zero it hides the
        // list and replaces the loading text with the no-transactions message.
        if (getViewModel().getNumTransactionsInGroups() > 0) {
            transactionRecyclerView.setVisibility(View.VISIBLE);
            hideEmptyView();
        } else {
            transactionRecyclerView.setVisibility(View.GONE);
            showEmptyView();
        }
    }

    /**
     * Passed to every reload; subclasses return true to hide the no-pending status.
     */
    protected boolean hideNoPendingTransactionStatus() {
        return false;
    }

    protected void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.mint_no_transactions);
    }

    protected void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    protected boolean isCoachBalanceBarEnabled() {
        return true;
    }

    /**
     * Fills the view with the loaded data based on current/available context
     */
    protected void fillBalanceData() {
        // Does nothing until getData has supplied an account, for example for a list with no
        // account id.
        if (account == null) {
            return;
        }

        int drawableId;
        String descriptionId;
        // Only a clickable bar gets an icon: the available drawable when showing available and the
        // current drawable otherwise. A non-clickable bar gets drawable id 0 and an empty
        // description, which hides the icon below.
        if (barClickable) {
            if (available) {
                drawableId = R.drawable.mint_balance_bar_available;
            } else {
                drawableId = R.drawable.mint_balance_bar_current;
            }
            if (available) {
                descriptionId = getString(R.string.mint_access_toggle_current_balance);
            } else {
                descriptionId = getString(R.string.mint_access_toggle_available_balance);
            }
        } else {
            descriptionId = "";
            drawableId = 0;
        }

        int balanceTitleId = getBalanceTitleId(available);
        TextView tv = rootView.findViewById(R.id.balance_bar_title);
        if (tv != null) {
            tv.setText(balanceTitleId);
            Drawable[] drawables = tv.getCompoundDrawables();
            // The right-hand compound drawable is swapped only when the title already has one; a
            // drawable id of 0 removes it.
            if (drawables != null && drawables[2] != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
            }
        }

        ImageView iv = rootView.findViewById(R.id.balance_bar_icon);
        if (iv != null) {
            if (drawableId == 0) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setImageResource(drawableId);
                iv.setContentDescription(descriptionId);
                iv.setVisibility(View.VISIBLE);
            }
        }

        if (iv != null) {
            // On a clickable bar the icon description is set again to a hint that tapping shows
            // the other balance.
            if (drawableId == R.drawable.mint_balance_bar_available) {
                iv.setContentDescription(getString(R.string.mint_access_tap_for_current_balance));
            } else if (drawableId == R.drawable.mint_balance_bar_current) {
                iv.setContentDescription(getString(R.string.mint_access_tap_for_available_balance));
            }
        }

        // display the balance
        BigDecimal balance = account.getBalance();
        // In available mode the available balance is used when present. A credit account without
        // one shows not applicable, while other account types fall back to the plain balance: a
        // checking account with a null available balance still shows getBalance.
        if (available) {
            BigDecimal availableBalance = account.getAvailableBalance();
            if (availableBalance != null) {
                balance = availableBalance;
            }
            boolean isCreditCard = (account.getAccountType() == AccountDto.AccountType.CREDIT);

            if (isCreditCard && availableBalance == null) {
                balance = null;
            }
        }

        // A null balance shows the not-applicable text in black in amountTV; otherwise amountView
        // takes the double value together with separately formatted dollar and cent strings.
        if (balance == null) {
            amountTV.setVisibility(View.VISIBLE);
            amountView.setVisibility(View.GONE);
            amountTV.setText(activity.getResources().getString(R.string.mint_not_applicable));
            amountTV.setTextColor(Color.BLACK);
        } else {
            amountTV.setVisibility(View.GONE);
            amountView.setVisibility(View.VISIBLE);
            double doubleAmount = balance.doubleValue();
            String dollars = MintFormatUtils.formatCurrencyNoCentsRoundDown(balance);
            String cents = MintFormatUtils.formatCents(balance);
            amountView.setAmount(
                    doubleAmount,
                    dollars,
                    cents,
                    TransactionAmountView.ContainerState.CELL_VIEW_STATE);
        }
    }

    /**
     * @param available true for "Available x Balance", false for "Current x Balance"
     * @return the appropriate string resource depending on the passed available
     */
    protected int getBalanceTitleId(boolean available) {
        // Available mode reads the account type, so account must not be null here; both callers
        // ensure that. Current mode uses the current-balance title for manual lists or when isMint
        // is true, and the online-balance title otherwise.
        if (available) {
            boolean isCreditCard = (account.getAccountType() == AccountDto.AccountType.CREDIT);
            if (isCreditCard) {
                return R.string.mint_available_credit;
            } else {
                return R.string.amount_available_balance;
            }
        } else if (MintUtils.isMint()|| getViewModel().isManual()) {
            return R.string.amount_current_balance;
        }

        return R.string.mint_online_balance;
    }

    public TransactionListSmartViewModel getViewModel() {
        return viewModel;
    }

    protected String getDateString() {
        return viewModel.getDateString();
    }

    /**
     * The new range runs from month inclusive to nextMonth exclusive; the spec is changed in place
     * and then re-queried in the background with true.
     */
    @Override
    public void onTimeRangeChanged(Calendar month, Calendar nextMonth, int range) {
        filterSpec.setStartOfDateRangeInclusive(month.getTime());
        filterSpec.setEndOfDateRangeExclusive(nextMonth.getTime());
        filterSpec.setRange(range);

        backgroundQueryAndUpdate(true);
    }

    @Override
    public FilterSpec getFilterSpec() {
        return filterSpec;
    }

    /**
     * Removal is left to the view model; nothing on this fragment's screen is redrawn here.
     */
    public void onDeleteTransaction(long txnId) {
        viewModel.removeTransaction(txnId);
    }

    /**
     * Replaces the spec and reloads at once with the current id list, so the view model must
     * already exist.
     */
    public void setFilterSpec(FilterSpec filterSpec) {
        this.filterSpec = filterSpec;
        viewModel.reload(txnIdsList, this.filterSpec, this, false, hideNoPendingTransactionStatus());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AccountDto account = viewModel.getAccountDto();
        // When the app delegate supports feature 36, the add-account item also opens the manual
        // transaction dialog; otherwise only the new-transaction item does. If no dialog opens,
        // the base class handles the item.
        if (App.getDelegate().supports(36)) {
            if ((item.getItemId() == R.id.menu_newtxn || item.getItemId() == R.id.menu_add_account) && showMtDialog(account)) {
                return true;
            }
        } else {
            if (item.getItemId() == R.id.menu_newtxn && showMtDialog(account)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected boolean showMtDialog(AccountDto account) {
        // Needs a loaded account and a passing network check; otherwise it returns false and the
        // menu item goes to the default handling.
        if (account != null && MintUtils.checkNetworkForFeature(activity)) {
            FragmentManager fm = getFragmentManager();
            // The tag lookup prevents a second dialog while one is showing; the dialog is bound to
            // the current account id, and its start is tracked.
            if (fm.findFragmentByTag("mt_dialog") == null) {
                MtDialog dialog = new MtDialog();
                dialog.setCurrentAccountId(account.getId());
                dialog.show(fm, "mt_dialog");
                Mixpanel.trackEvent("transaction add/start", "add button");
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one "transaction view" event with the source from the arguments and, when the
     * launching intent supplies it, the "filter" extra.
     */
    protected void trackList() {
        Map<String, Object> props = new HashMap<>();
        Object s = getSourceFromArgs();
        props.put("source", s);

        Bundle extras = activity.getIntent().getExtras();
        if (null != extras) {
            String filter = extras.getString("filter", null);
            if (null != filter) {
                props.put("filter", filter);
            }
        }

        Mixpanel.createPropsAndTrack(props, "transaction view");
    }
}
