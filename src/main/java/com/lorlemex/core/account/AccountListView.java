/*
 * Lays out account rows as real child views of a vertical LinearLayout, with a divider view
 * between rows, and opens a transaction list when a row is tapped. setAdapter groups accounts
 * under a header item per type, optionally preceded by an all-accounts item and capped at a
 * maximum count, while setFeedAdapter lists accounts flat. Both hand the new AccountListAdapter to
 * addViewsHelper, which rebuilds the children and swaps visibility with the optional empty view.
 * onClick maps the tapped child back to an adapter position, and onClickHelper turns that item
 * into an intent through buildTxnListIntent. Taps do nothing until setAccountListListener has
 * supplied the listener and the activity that launches the intent.
 */
package com.lorlemex.core.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.account.AccountListAdapter.AccountItem;
import com.lorlemex.core.account.AccountListAdapter.ListItem;
import com.lorlemex.core.account.AccountListAdapter.TypeItem;
import com.lorlemex.core.account.AccountListAdapter.UpdatesAccountItem;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.AccountDto.AccountType;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountListView extends LinearLayout implements View.OnClickListener
{
    public static interface AccountListListener
    {
        Activity getActivityForList();

        String getAccountTypeSource();
    }

    /**
     * Default type order used when setAdapter gets no types; the array order is the order of the
     * header groups on screen.
     */
    private final static AccountType[] allTypes = new AccountType[] {
            AccountType.BANK, AccountType.CREDIT, AccountType.INVESTMENT,
            AccountType.LOAN, AccountType.MORTGAGE, AccountType.REAL_ESTATE,
            AccountType.OTHER_PROPERTY, AccountType.VEHICLE,
            AccountType.UNCLASSIFIED
    };

    /**
     * Read from the show_all_accounts XML attribute. When it is set, and setAdapter is called
     * without types and with a non-empty list, a plain ListItem goes first, which onClickHelper
     * treats as the all-accounts entry.
     */
    private boolean showAllAccounts = false;
    /**
     * Read from show_banner_balance; it chooses the TypeItem constructor that also carries the
     * type's summed balance and issue count.
     */
    private boolean showBannerBalance = false;
    private AccountListListener listener;
    private AccountListAdapter adapter;
    /**
     * Optional view shown in place of this one while it has no children; see checkEmptyView.
     */
    private View emptyView;
    /**
     * Cached from the listener in setAccountListListener and used to resolve strings and to start
     * the transaction list activity.
     */
    private Activity activity;

    public AccountListView(Context context)
    {
        this(context, null);
    }

    /**
     * defStyle is ignored; this delegates to the two-argument constructor.
     */
    public AccountListView(Context context, AttributeSet attrs, int defStyle)
    {
        this(context, attrs);
    }

    public AccountListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attrs is null when the view is built in code, which leaves both flags false; the
        // TypedArray is recycled once both flags are read.
        if (attrs != null)
        {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.MintAccountListView, 0, 0);
            showAllAccounts = a.getBoolean(
                    R.styleable.MintAccountListView_show_all_accounts,
                    showAllAccounts);

            showBannerBalance = a.getBoolean(
                    R.styleable.MintAccountListView_show_banner_balance,
                    showBannerBalance);
            a.recycle();
        }
    }

    public void setEmptyView(View emptyView)
    {
        this.emptyView = emptyView;
        // Skipped before any adapter is set, so the list is not swapped for the empty view before
        // data arrives; addViewsHelper runs the same check after each rebuild.
        if (adapter != null)
        {
            checkEmptyView();
        }
    }

    private void checkEmptyView()
    {
        // With no children and an empty view, this view is hidden and the empty view shown;
        // without an empty view this view stays visible even when it has no rows.
        if ((getChildCount() == 0) && (emptyView != null))
        {
            setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(VISIBLE);
            if (emptyView != null)
            {
                emptyView.setVisibility(GONE);
            }
        }
    }

    /**
     * Builds grouped items and returns the number of displayed accounts whose hasIssues() is true;
     * a maxAccountsDisplayed of 0 means no cap. Example with types null, showAllAccounts set, a
     * cap of 2 and accounts bank A, credit B, bank C: the all-accounts item is added, BANK takes A
     * and C and reaches the cap, and the outer check stops before CREDIT, giving all-accounts,
     * BANK header, A, C.
     */
    public int setAdapter(List<AccountDto> accountItems, AccountType[] types,
            int maxAccountsDisplayed)
    {
        adapter = new AccountListAdapter(getContext());
        if (types == null)
        {
            types = allTypes;
            // The all-accounts item is added only when types is null, so a caller passing its own
            // types never gets it; a null accountItems throws NullPointerException at its first
            // use.
            if (showAllAccounts && accountItems.size() > 0)
            {
                ListItem allAcctItem = new ListItem();
                adapter.add(allAcctItem);
            }

        }
        // show up to maxAccountsDisplayed
        int accountCount = 0;
        int errorCount = 0;
        for (AccountType type : types)
        {
            // Checked before each type, so no further groups are examined once the cap is hit.
            if (maxAccountsDisplayed != 0 && accountCount == maxAccountsDisplayed)
            {
                break;
            }

            List<AccountDto> accounts = new ArrayList<AccountDto>();
            // Per-type totals start over for each type; the issue count is folded into errorCount
            // only when the group is shown.
            int acctTypeErrorCount = 0;
            double balance = 0.0;
            for (AccountDto accountData : accountItems)
            {
                // Checked again for each account, so the cap can stop part-way through a type's
                // group.
                if (maxAccountsDisplayed != 0 && accountCount == maxAccountsDisplayed)
                {
                    break;
                }
                if (type == accountData.getAccountType())
                {
                    if (accountData.hasIssues())
                    {
                        acctTypeErrorCount++;
                    }
                    accounts.add(accountData);
                    accountCount++;
                    // Each balance is converted to double before it is added, so the header total
                    // is a double sum.
                    balance += accountData.getBalance().doubleValue();
                }
            }
            // Types with no matching account get no header.
            if (accounts.size() != 0)
            {
                errorCount += acctTypeErrorCount;
                TypeItem typeItem = (showBannerBalance) ? new TypeItem(type, accounts, balance,
                        acctTypeErrorCount) : new TypeItem(type, accounts);

                adapter.add(typeItem);
                // Accounts within a group follow AccountDto's natural ordering; the header is
                // already added, so sorting only orders the account rows after it.
                Collections.sort(accounts);
                for (AccountDto acct : accounts)
                {
                    AccountItem acctItem = new AccountItem(acct);
                    adapter.add(acctItem);
                }
            }
        }
        // No divider above the first row or below the last, and the plain divider layout.
        addViewsHelper(false, false, false);
        return errorCount;
    }

    /**
     * Flat list with one row per account in the given order: no headers, no cap and no issue
     * count.
     */
    public void setFeedAdapter(List<AccountDto> accountItems)
    {
        adapter = new AccountListAdapter(getContext());
        for (AccountDto data : accountItems)
        {
            AccountListAdapter.UpdatesAccountItem acctItem = new AccountListAdapter.UpdatesAccountItem(
                    data);

            adapter.add(acctItem);
        }
        // Dividers above the first row and below the last, using the padded divider layout.
        addViewsHelper(true, true, true);
    }

    /**
     * Rebuilds all children from the adapter, and onClick depends on the resulting child order.
     * Each cell is preceded by a divider, except the first when top is false. With three items and
     * top false the children are cell, divider, cell, divider, cell, so item k sits at index 2k;
     * with top true it sits at 2k+1. Either way index/2 gives k, and a trailing divider adds no
     * cell.
     */
    private void addViewsHelper(boolean top, boolean bottom, boolean centered)
    {
        if (adapter == null)
        {
            return;
        }
        int dividerResource = R.layout.divider;

        if (centered)
        {
            dividerResource = R.layout.mint_list_divider_with_horz_pad;
        }
        // Clears earlier rows so that repeated calls replace the list rather than append to it.
        removeAllViews();
        for (int i = 0, I = adapter.getCount(); i < I; i++)
        {
            if (i != 0 || top)
            {
                adapter.inflater.inflate(dividerResource, this, true);
            }
            View cell = adapter.getView(i, null, this);
            // Each cell, and no divider, is passed to the instrumentation click hook with this
            // view as the listener.
            InstrumentationCallbacks.setOnClickListenerCalled(cell, this);
            addView(cell);
        }
        if (bottom)
        {
            adapter.inflater.inflate(dividerResource, this, true);
        }
        requestLayout();
        // Runs last so that visibility reflects the rebuilt child count, including zero items.
        checkEmptyView();
    }

    /**
     * listener must not be null, since it is asked for the activity at once; the activity is read
     * only here and is not refreshed later.
     */
    public void setAccountListListener(AccountListListener listener)
    {
        this.listener = listener;
        activity = listener.getActivityForList();
    }

    public void onClick(View v)
    {
        if (this.listener == null)
        {
            return;
        }
        // Linear scan for the tapped child; halving its index gives the adapter position,
        // following the layout built in addViewsHelper.
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            if (v == getChildAt(i))
            {
                // children alternate between item views and dividers
                int position = i / 2;
                ListItem item = adapter.getItem(position);
                // A null item is ignored.
                if (item != null)
                {
                    onClickHelper(this, item);
                }
                break;
            }
        }
    }

    /**
     * Each item kind selects an account, a type or neither for buildTxnListIntent. A plain
     * ListItem, which setAdapter adds only as the all-accounts entry, falls to the last branch. A
     * null intent, returned for loan and property types, means the tap does nothing. scope_area is
     * added only here.
     */
    public void onClickHelper(AccountListView view, ListItem listItem)
    {
        Intent intent = null;
        if (listItem instanceof TypeItem)
        {
            TypeItem typeItem = (TypeItem) listItem;
            intent = this.buildTxnListIntent(null, typeItem.accountType);
        }
        else if (listItem instanceof AccountItem)
        {
            AccountItem accountItem = (AccountItem) listItem;
            intent = this.buildTxnListIntent(accountItem.accountDto, null);
        }
        else if (listItem instanceof UpdatesAccountItem)
        {
            UpdatesAccountItem acctItem = (UpdatesAccountItem) listItem;
            intent = this.buildTxnListIntent(acctItem.accountDto, null);

        }
        else
        {
            // must be the 'all accts' item
            intent = this.buildTxnListIntent(null, null);
        }
        if (intent != null)
        {
            intent.putExtra("parent", "accounts");
            intent.putExtra("scope_area","overview");
            activity.startActivity(intent);
        }

    }

    /**
     * Builds the transaction list intent for a single account, an account type,
     * or all accounts when both are null. Returns null for loan and property types.
     */
    private Intent buildTxnListIntent(AccountDto accountDto, AccountType acctType)
    {
        // Takes the type from the account, so the loan and property exclusion below also applies
        // to taps on single accounts.
        if (accountDto != null && acctType == null)
        {
            acctType = accountDto.getAccountType();
        }

        if (acctType != null && (acctType == AccountType.LOAN ||
            acctType == AccountType.MORTGAGE ||
            acctType == AccountType.VEHICLE ||
            acctType == AccountType.OTHER_PROPERTY ||
            acctType == AccountType.REAL_ESTATE))
        {
            return null;
        }
        // Requires a listener; the source it returns is passed for account and type taps, and the
        // all-accounts case uses allAccts instead.
        String accountTypeSource = listener.getAccountTypeSource();
        final FilterSpec spec = new FilterSpec();
        spec.setRange(7);
        Intent intent = new Intent();

        if (accountDto != null)
        {
            //if there's a linked account id then treat both accounts as one
            long accountId = accountDto.getId();
            long linkedAccountId = accountDto.getLinkedAccountId();
            // A linked ID of 0 means no link; otherwise the filter covers both IDs, while the
            // accountId extra stays the account's own ID.
            if (linkedAccountId != 0)
            {
                spec.setAccountIds(new long[] {accountId,linkedAccountId});
            }
            else
            {
                spec.setAccountId(accountId);
            }

            String accountName = accountDto.getAccountName();
            intent.putExtra("filter", "account");
            intent.putExtra("breadCrumbs", accountName);
            intent.putExtra(".account_name", accountName);
            intent.putExtra(".fi_name", accountDto.getFiName());
            intent.putExtra("accountId", accountId);
            intent.putExtra("accountTypeSource", accountTypeSource);
        }
        else if (acctType != null)
        {
            // The type branch asks AccountDao for every account ID of that type, so the filter can
            // include accounts that the display cap left off the list.
            long[] ids = AccountDao.getInstance().getAccountIdsByType(new long[] {acctType.toInt()});
            spec.setAccountIds(ids);
            intent.putExtra("breadCrumbs", activity.getString(acctType.getDisplayId()));
            intent.putExtra("accountTypeSource", accountTypeSource);
        }
        else
        {
            intent.putExtra("filter", "all");

            intent.putExtra("breadCrumbs",
                    activity.getString(R.string.mint_all_accounts));
            intent.putExtra("accountTypeSource", "allAccts");
        }
        intent.putExtra("source", "accounts");
        intent.putExtra("parent", "accounts");
        // The filter spec travels as a JSON string produced by Gson.
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(spec));

        // enable the filter view unless feature 100001 is supported
        if (!App.getDelegate().supports(100001))
        {
            intent.putExtra("enableFilterView", true);
        }
        intent.putExtra("caller_screen", AccountListView.class.getName());
        // An explicit intent naming the class that MintConstants supplies, resolved against the
        // cached activity's package.
        intent.setClassName(activity, MintConstants.getTransactionListActivity());
        return intent;
    }

}
