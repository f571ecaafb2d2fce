/*
 * Shows a filtered list of transactions, with an optional balance bar for a single account.
 * onCreateView builds the FilterSpec from saved state, a view-intent data string or intent extras,
 * and registers for new-transaction completions. getData fills txnRefs, totalAmount and account,
 * and drawFragment reads them to set up the balance bar, list adapter and spinner, so a query must
 * finish before drawing; shouldDrawFragment holds drawing back until txnRefs exists. The available
 * flag is shared by the bar click, the spinner and fillBalanceData, and is saved per account.
 * Deletions, time-range changes and filter changes feed back through deletedTxnIds and
 * backgroundQueryAndUpdate.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.comp.TimeRangeListener;
import com.lorlemex.core.txn.manual.MtDialog;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.TxnDto;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This fragment shows a list of transactions and the option to add a new transaction
 */
public abstract class TxnListFragment extends MintBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TimeRangeListener, OnTxnChangedListener, TxnConstants  {

    /**
     * Host activity, captured in onCreateView; used to read the intent, build the adapter and
     * finish when the account is gone.
     */
    protected Activity activity;
    protected ListView txnLV;
    protected TextView amountTV;
    protected View balanceBar;
    protected Spinner balanceSpinner;
    protected TxnListAdapter adapter;
    protected View rootView;
    protected String transactionSearchTitle;
    protected FilterSpec filterSpec;
    /**
     * Stays null until the first non-null query in getData. Code here treats index 0 as the newest
     * transaction and the last index as the oldest.
     */
    protected List<TxnRef> txnRefs = null;
    /**
     * When non-empty, getData queries exactly these ids and ignores filterSpec.
     */
    protected List<Long> txnIdsList;
    protected double totalAmount;
    /**
     * Kept across requeries, so a deleted transaction stays hidden even if a later query still
     * returns it.
     */
    protected ArrayList<Long> deletedTxnIds = new ArrayList<>();
    /**
     * True selects the available balance (spinner position 0); false selects the current balance
     * (position 1).
     */
    protected boolean available = true;
    protected AccountDto account;
    /**
     * False when no single account is shown and for investment accounts; onClick and showCoach do
     * nothing while it is false.
     */
    protected boolean barClickable;
    protected boolean isManual = false;
    /**
     * Registered in onCreateView, so completion of an action under this key reaches
     * onActionComplete and triggers a requery.
     */
    protected AsyncAction.Key newTxnActionKey = new AsyncAction.Key(TxnDto.class, 0L);

    @SuppressLint("WrongViewCast") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        activity = getActivity();

        // The tag lets code that holds only the root view reach this fragment.
        rootView = inflater.inflate(R.layout.mint_txn_list_fragment, group, false);
        rootView.setTag(this);
        txnLV = rootView.findViewById(android.R.id.list);

        // The layout may lack an empty view; the list then shows nothing special when empty.
        View empty = rootView.findViewById( android.R.id.empty );
        if (empty != null) {
            txnLV.setEmptyView(empty);
        }
        
        amountTV = rootView.findViewById(R.id.amount);

        // The subclass supplies the bar id, and the bar and its spinner may both be absent, hence
        // the null checks.
        balanceBar = rootView.findViewById(getBalanceBarRootId());

        if (balanceBar != null) {
            balanceBar.setOnClickListener(this);
            balanceSpinner = balanceBar.findViewById(R.id.balance_bar_spinner);

            if (balanceSpinner != null) {
                balanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 means available and 1 means current, matching the order of
                        // entries built in drawFragment. Work happens only on a real change, so
                        // re-selecting the current value saves nothing and does not toggle the
                        // adapter.
                        boolean prevAvailable = available;
                        available = position == 0;

                        if (available != prevAvailable) {
                            MintSharedPreferences.setTxnListAvailableDefault(filterSpec.getAccountId(),
                                    available);
                            fillBalanceData();
                            adapter.toggleAvailable();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });
            }
        }

        // Precedence for the serialized spec: saved state first, then the "filter_spec" extra, and
        // an ACTION_VIEW data string overrides both.
        Intent intent = activity.getIntent();
        String filterSpecString = null;
        Bundle bundleExtras = intent.getExtras();
        if (bundleExtras == null)
            bundleExtras = new Bundle();
        
        if (bundle != null)
            filterSpecString = bundle.getString("filter_spec");
        else if (bundleExtras != null)
            filterSpecString = bundleExtras.getString("filter_spec");
        if (Intent.ACTION_VIEW.equals(intent.getAction()))
            filterSpecString = intent.getDataString();

        // JSON-spec path: the parsed spec is narrowed further by the categoryId and merchantName
        // extras. For example, categoryId 12 makes the included categories [12], with
        // subcategories.
        if (filterSpecString != null && bundleExtras != null) {
            // Came from breadcrumb --> Set the corresponding filter spec
            filterSpec = GsonFactory.getInstance().fromJson(filterSpecString, FilterSpec.class);
            long categoryIdFromIntent = bundleExtras.getLong("categoryId", 0);
            // The title is chosen before the category and merchant overrides, so it reflects the
            // spec as parsed.
            setSearchedTransactionListTitle(intent, bundleExtras, filterSpec);
            if (categoryIdFromIntent != 0) {
                filterSpec.setCategoriesIncluded(new long[]{categoryIdFromIntent});
                filterSpec.setWithSubcategoriesIncluded(true);
            }

            String merchantName = bundleExtras.getString("merchantName");
            if (!TextUtils.isEmpty(merchantName)) {
                filterSpec.setMerchants(new String[]{merchantName});
                filterSpec.setMerchantCompareStyle(FilterSpec.MerchantCompare.EXACT);
            }
        }
        else {
        	
        	// Did not come from breadcrumb --> Check for filters provided in intent

        	if(intent.hasExtra("txnIdList")) {
        		// Unchecked cast; the extra is expected to hold a list of Long ids.
        		txnIdsList = (List<Long>) bundleExtras.get("txnIdList");
        	}

	        // With explicit ids the spec is left empty, since getData then queries by id alone.
	        if (txnIdsList != null && txnIdsList.size() > 0) {
	            filterSpec = new FilterSpec();
	        } else if (filterSpec == null) {
	            // First time through
	            filterSpec = new FilterSpec();
                // Default range 4. Only the first key present among filterRange, filterMonth and
                // filterDate changes it: filterRange sets its value, filterMonth set to true gives
                // range 1, and filterDate gives range 9 with that date.
                filterSpec.setRange(4);

                // An accountIds array wins over a single accountId; an accountId of 0 leaves the
                // spec without an account.
                long[] accountIds = bundleExtras.getLongArray("accountIds");
                if (accountIds != null) {
                    filterSpec.setAccountIds(accountIds);
                } else {
                    long accountId = bundleExtras.getLong("accountId");
                    if (accountId != 0) {
                        filterSpec.setAccountId(accountId);
                    }
                }

                long categoryIdFromIntent = bundleExtras.getLong("categoryId");
                if (categoryIdFromIntent != 0) {
                    filterSpec.setCategoriesIncluded(new long[]{categoryIdFromIntent});
                    filterSpec.setWithSubcategoriesIncluded(true);
                }

                String merchantName = bundleExtras.getString("merchantName");
                if (!TextUtils.isEmpty(merchantName)) {
                    filterSpec.setMerchants(new String[]{merchantName});
                    filterSpec.setMerchantCompareStyle(FilterSpec.MerchantCompare.EXACT);
                }

                if (bundleExtras.containsKey("filterRange")) {
                    int range = bundleExtras.getInt("filterRange");
                    filterSpec.setRange(range);
                } else if (bundleExtras.containsKey("filterMonth")) {
                    if (bundleExtras.getBoolean("filterMonth", false))
                        filterSpec.setRange(1);
                } else if (bundleExtras.containsKey("filterDate")) {
                    Date filterDate = (Date) bundleExtras.get("filterDate");
                    filterSpec.setRange(9, filterDate);
                }
	        }
        }

        // Falling back to account id 0 puts the class in its no-account mode: account stays null
        // and the balance bar is hidden.
        if (AccountDao.getInstance().getAccountById(filterSpec.getAccountId()) == null) {
            // This means that the acct that should be shown does not exist! Show all txns instead
            filterSpec.setAccountId(0);
        }

        txnLV.setOnItemClickListener(this);
        AsyncAction.register(newTxnActionKey, this);
        // Sends a "transaction view" analytics event built by trackList.
        trackList();

        return rootView;
    }

    /**
     * Acts only when the intent carries a data URI and no "breadCrumbs" extra. It takes the first
     * merchant, else the spec's category name, else the name looked up for the first included
     * category, else the first tag, and otherwise leaves the title unchanged.
     */
    private void setSearchedTransactionListTitle(Intent intent, Bundle bundleExtras, FilterSpec filterSpec) {
        Uri uri = intent.getData();
        if (filterSpec    != null && 
               uri        != null &&
               bundleExtras.getString("breadCrumbs") == null){
            String defaultLabelName = filterSpec.getCategoryName();
            if (filterSpec.hasMerchants()) {
                transactionSearchTitle = filterSpec.getMerchants()[0];
            } else if (defaultLabelName != null){
                    transactionSearchTitle = defaultLabelName;
            } else if (filterSpec.hasCategoriesIncluded()) {
                long categoryId = filterSpec.getCategoriesIncluded()[0];
                String categoryName = CategoryDao.getInstance().getCategoryNameForId(categoryId);
                if (categoryName != null) {
                    transactionSearchTitle = categoryName;
                }
            } else if (filterSpec.hasTags()) {
                transactionSearchTitle = filterSpec.getTags()[0];
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // Save off the filter spec
        outState.putString("filter_spec", GsonFactory.getInstance().toJson(filterSpec));
    }
    
    @Override
    protected synchronized void getData() {
        long start = System.currentTimeMillis();

        TxnDao.TxnQueryResults query = getData(txnIdsList, filterSpec, 0);

        if (query != null) { // sanity check
            txnRefs = query.txnRefs;
            totalAmount = query.totalAmount;

            // Take out txns which have been deleted
            List<TxnRef> deletedTxnRefs = new ArrayList<>();
            for (TxnRef txnRef : txnRefs) {
                if (deletedTxnIds.contains(txnRef.getId())) {
                    deletedTxnRefs.add(txnRef);
                }
            }

            if (deletedTxnRefs.size() > 0) {
                txnRefs.removeAll(deletedTxnRefs);
            }

			// Handle a null account -> finish activity
			long accountId = filterSpec.getAccountId();
			// Account id 0 means no single account. A non-zero id with no stored account finishes
			// the activity, and account stays null, which drawFragment also handles by finishing.
			if (accountId == 0) {
				// no error
				account = null;
			} else {
				account = AccountDao.getInstance().getAccountById(accountId);
				if (account == null) {
					activity.finish();
				}
			}
        }

        long end = System.currentTimeMillis();
        Log.d(TxnListFragment.class.getSimpleName(), String.format("Took %s ms to getData for txn list", end - start));
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int status, ResponseDto dto) {
        backgroundQueryAndUpdate(false);
    }

    /**
     * A non-empty id list always takes priority; flags are passed only to the filter query.
     */
    public static TxnDao.TxnQueryResults getData(List<Long> txnIdsList, FilterSpec filterSpec, int flags) {
        if (txnIdsList != null && txnIdsList.size() > 0) {
            return TxnDao.getInstance().getTxnQueryResultsForIds(txnIdsList);
        } else {
            return TxnDao.getInstance().getTransactionsByFilter(filterSpec, flags);
        }
    }

    /**
     * Shown at most once: the preference is set before showing, and only for a clickable bar on a
     * single account.
     */
    protected void showCoach() {
        // Show the coach for the balance bar
        if (!barClickable || filterSpec.getAccountId() == 0 || MintSharedPreferences.getCoachBalanceBarShown())
            return;

        MintSharedPreferences.setCoachBalanceBarShown(true);
        MintUtils.showCoach(activity, R.layout.mint_coach_balance_bar, rootView, null,
                getBalanceBarRootId(), true);
    }

    @Override
    public void onClick(View v) {
        if (!barClickable)
            return;

        // Current or available balance
        boolean prevAvailable = available;

        // Only a click on the balance bar flips the flag; clicks from other views leave it
        // unchanged, so nothing below runs.
        if (v == balanceBar)
            available = !available;

        if (available != prevAvailable) {
            MintSharedPreferences.setTxnListAvailableDefault(filterSpec.getAccountId(), available);

            fillBalanceData();
            adapter.toggleAvailable();
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
    	// Reports the ref count, or "null_refs" before the first load, on every check.
    	Event event = new Event("txnRef_size_onShouldDraw");
    	if(txnRefs!=null) event.addProp("num_txnRefs", txnRefs.size());
    	else event.addProp("num_txnRefs", "null_refs");
    	Reporter.getInstance(getContext()).reportEvent(event);
        return txnRefs != null;
    }

    @Override
    public void drawFragment() {
        // Reset on each draw because the account, and with it these flags, can change between
        // queries.
        barClickable = false;
        isManual = false;

        long accountId = filterSpec.getAccountId();
        if (accountId != 0) {
            // showing a balance bar
			if (account == null) {
				// Make sure null accounts finish the activity properly
				activity.finish();
				return;
			} else {
				balanceBar.setVisibility(View.VISIBLE);

				// Investment accounts get a disabled bar fixed to the current balance.
				barClickable = (AccountDto.AccountType.INVESTMENT != account.getAccountType());

				if (barClickable) {
					long fiLoginId = account.getFiLoginId();
					// Manual-login accounts always show the available balance and ignore the saved
					// preference.
					if(FiLoginDao.getInstance().getDto(fiLoginId).isManual()){
						isManual = true;
						available = true;
					} else {
						available = MintSharedPreferences.isTxnListAvailableDefault(accountId);
					}
				} else {
					balanceBar.setEnabled(false);
					available = false;
				}
			}
        } else {
            // With no single account the bar is hidden and available defaults to true.
            balanceBar.setVisibility(View.GONE);
            available = true;
        }

        showCoach();

        // See if we should show the "new" circle indicator for this account:
        // only when the oldest listed txn is the account's last txn date
        int n = txnRefs.size();
        AccountDto accountForNewTest = null;
        if (n > 0 && account != null) {
            Date lastTxnDate = TxnDao.getInstance().getLastTxnDateForAccount(account.getId());
            if (lastTxnDate != null) {
                Date datePosted = txnRefs.get(n - 1).getDatePosted();
                if (datePosted != null && datePosted.compareTo(lastTxnDate) == 0) {
                    accountForNewTest = account;
                }
            }
        }

        // Adding is allowed when the delegate supports feature 31, but any category, merchant or
        // tag filter turns it off.
        boolean canAddTxn = false;
        if(App.getDelegate().supports(31))
        	canAddTxn = true;
        if(filterSpec != null &&
        		(filterSpec.hasCategoriesIncluded()||
                    filterSpec.hasMerchants() ||
                    filterSpec.hasTags())){
        	canAddTxn = false;
        }
        // A fresh adapter is built on each draw, seeded with the current available flag and sort
        // order.
        txnLV.setAdapter(adapter = new TxnListAdapter(activity, txnRefs, available, accountForNewTest, canAddTxn, false,
                filterSpec.getSortedBy(), false));

        fillBalanceData();

        View empty = rootView.findViewById(android.R.id.empty);

        if (empty instanceof TextView) {
            ((TextView)empty).setText(R.string.mint_no_transactions);
        }

        txnLV.requestFocus();

        // Fill the spinner if necessary
        if (balanceSpinner != null && account != null) {
	        // Entries are ordered as available title, then current title, so index 0 matches
	        // available == true in the selection listener.
	        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(),
	                android.R.layout.simple_spinner_dropdown_item, android.R.id.text1,
	                new String[] { getResources().getString(getBalanceTitleId(true)),
                            getResources().getString(getBalanceTitleId(false)) });


	        balanceSpinner.setAdapter(spinnerAdapter);
	        // Passing false for animation; the listener ignores the result if the value is
	        // unchanged.
	        balanceSpinner.setSelection(available ? 0 : 1, false);


        }
    }

    private void fillBalanceData() {

        // No account means no bar content, so nothing is filled.
        if (account == null)
            return;

        int title;
        int img = 0;
        String imgContDsc = "";
        if (barClickable){
        	if (available) {
                img = R.drawable.mint_balance_bar_available;
            } else {
                img = R.drawable.mint_balance_bar_current;
            }
        	imgContDsc = getString(available? R.string.mint_access_toggle_current_balance
        			: R.string.mint_access_toggle_available_balance);
        }

        title = getBalanceTitleId(available);

        // Add the right arrow image
        TextView tv = rootView.findViewById(R.id.balance_bar_title);

        if (tv != null) {
            tv.setText(title);
            Drawable[] drawables = tv.getCompoundDrawables();
            // Index 2 is the right drawable; it is replaced only when the title already has one.
            if (drawables != null && drawables[2] != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, img, 0);
            }
        }

        ImageView iv = rootView.findViewById(R.id.balance_bar_icon);
        if (iv != null) {
            if (img == 0) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setImageResource(img);
                iv.setContentDescription(imgContDsc);
                iv.setVisibility(View.VISIBLE);
            }
        }

        // This overrides the description set just above for both icons, so the "tap for" text is
        // the one that remains.
        if (iv != null) {
            if (img == R.drawable.mint_balance_bar_available) {
                iv.setContentDescription(getString(R.string.mint_access_tap_for_current_balance));
            } else if (img == R.drawable.mint_balance_bar_current) {
                iv.setContentDescription(getString(R.string.mint_access_tap_for_available_balance));
            }
        }


        // The current balance is the default; in available mode the available balance replaces it
        // when present.
        BigDecimal balToShow = account.getBalance();

        if (available) {
            // Maybe it's the available balance instead
            BigDecimal availBalance = account.getAvailableBalance();
            if (availBalance != null) {
                balToShow = availBalance;
            }

            boolean isCreditType = (account.getAccountType() == AccountDto.AccountType.CREDIT);

            // Credit accounts without an available balance show no limit
            if (isCreditType && availBalance == null) {
                balToShow = null;
            }
        }

        // Fill in the balance data
        if (balToShow == null) {
            amountTV.setText(activity.getResources().getString(R.string.mint_no_limit));
            amountTV.setTextColor(MintConstants.COLOR_GOOD);
        } else {
            double amount = balToShow.doubleValue();
            amountTV.setText(MintFormatUtils.formatCurrencyWithLeadZero(amount));
            // Zero or positive amounts use COLOR_GOOD; negative amounts are shown in black.
            amountTV.setTextColor(amount >= 0 ? MintConstants.COLOR_GOOD : Color.BLACK);
        }
    }

    /**
     * Dereferences account when available is true, so callers must have a non-null account. The
     * current-balance title depends on MintUtils.isMint() or a manual account.
     */
    protected int getBalanceTitleId(boolean available) {
        if (available) {
            boolean isCreditType = (account.getAccountType() == AccountDto.AccountType.CREDIT);

            if (isCreditType) {
                // Available credit
                return R.string.mint_available_credit;
            } else {
                // available balance
                return R.string.mint_account_balance_available;
            }
        } else {
            if (MintUtils.isMint() || isManual) {
                return R.string.mint_current_balance;
            }
            return R.string.mint_online_balance;
        }
    }

    protected String getDateString() {
        // For range 7 the span runs from the oldest listed date to the newest plus one day, as an
        // exclusive end. For example, refs dated 3 Mar to 10 Mar give 3 Mar to 11 Mar.
        if (txnRefs != null && txnRefs.size() != 0 && filterSpec.getRange() == 7) {
            Date minDate = txnRefs.get(txnRefs.size()-1).getDatePosted();

            Calendar minCal = Calendar.getInstance();
            minCal.setTime(minDate);

            Date maxDate = txnRefs.get(0).getDatePosted();

            Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(maxDate);
            maxCal.add(Calendar.DAY_OF_YEAR, 1);

            return MintFormatUtils.formatDateRange(minCal, maxCal, false);
        }

        // if we are doing an all date, we have to calculate the end date.
        if (filterSpec.getRange() == 0 &&
                filterSpec.getEndOfDateRangeExclusive() == null &&
                txnRefs != null && txnRefs.size() > 0) {

            Date calculatedDate = txnRefs.get(0).getDatePosted();
            Date today = new Date();
            // If our calculated date is after today, we add a day to the calculated date
            if (calculatedDate.after(today)) {
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(calculatedDate);
                endDate.add(Calendar.DAY_OF_YEAR, 1);
                calculatedDate = endDate.getTime();
            } else {
                // If not, then today is our end date
                calculatedDate = today;
            }
            filterSpec.setEndOfDateRangeExclusive(calculatedDate);
        }

        return filterSpec.getDateString(false);
    }

    /**
     * TimeRangeListener callback
     */
    @Override
    public void onTimeRangeChanged(Calendar startDate, Calendar endDate, int range) {
        // Copies the picked range into the spec before requerying, so the next getData uses it.
        filterSpec.setStartOfDateRangeInclusive(startDate.getTime());
        filterSpec.setEndOfDateRangeExclusive(endDate.getTime());
        filterSpec.setRange(range);
        backgroundQueryAndUpdate(true);
    }

    @Override
    public FilterSpec getFilterSpec() {
        return filterSpec;
    }

    /**
     * Recorded so later queries drop the transaction; the adapter, if already built, removes it at
     * once.
     */
    public void onDeleteTransaction(long id) {
        deletedTxnIds.add(id);

        if (adapter != null)
            adapter.removeTxn(id);
    }
    
    public void setFilterSpec(FilterSpec spec) {
    	// Replaces the spec outright and starts a requery; nothing is redrawn until that finishes.
    	this.filterSpec = spec;
    	backgroundQueryAndUpdate(false);
    }

    @Override
    public boolean isManualTxn() {
        return isManual;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With feature 36 both the new-transaction and add-account items open the dialog;
        // otherwise only new-transaction does. Both need an account and a passing network check.
        if (App.getDelegate().supports(36)) {
            if (item.getItemId() == R.id.menu_newtxn || item.getItemId() == R.id.menu_add_account) {
                if (account != null && MintUtils.checkNetworkForFeature(activity)) {
                    FragmentManager fm = getFragmentManager();

                    // The "mt_dialog" tag keeps a second dialog from opening. When one exists, or
                    // a check fails, the item falls through to the base class.
                    if (fm.findFragmentByTag("mt_dialog") == null) {
                        MtDialog newMtDialog = new MtDialog();
                        newMtDialog.setCurrentAccountId(account.getId());
                        newMtDialog.show(fm, "mt_dialog");
                        Mixpanel.trackEvent("transaction add/start", "add button");
                        return true;
                    }
                }
            }
        } else {
            if (item.getItemId() == R.id.menu_newtxn) {
                if (account != null && MintUtils.checkNetworkForFeature(activity)) {
                    FragmentManager fm = getFragmentManager();

                    if (fm.findFragmentByTag("mt_dialog") == null) {
                        MtDialog newMtDialog = new MtDialog();
                        newMtDialog.setCurrentAccountId(account.getId());
                        newMtDialog.show(fm, "mt_dialog");
                        Mixpanel.trackEvent("transaction add/start", "add button");
                        return true;
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The event always carries a "source" from the fragment arguments, and carries "filter" only
     * when the intent has that extra.
     */
    private void trackList() {
        Map<String, Object> propMap = new HashMap<>();
        propMap.put("source", getSourceFromArgs());

        Bundle bundleExtras = activity.getIntent().getExtras();
        if (bundleExtras != null) {
            String filter = bundleExtras.getString("filter", null);
            if (filter != null) {
                propMap.put("filter", filter);
            }
        }
        Mixpanel.createPropsAndTrack(propMap, "transaction view");
    }

    /**
     * Id of the balance bar root inside the inflated layout; onCreateView copes with it not being
     * found.
     */
    protected abstract int getBalanceBarRootId();
}
