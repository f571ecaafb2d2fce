/*
 * Supplies the rows of the balances list widget: a first row with the summed balance of all listed
 * accounts, then one row per account. Each row carries a fill-in intent with a deep link and
 * bread-crumb extras. The account list is loaded from AccountDao, filtered by type and sorted
 * whenever the host calls onCreate or onDataSetChanged. getCount and getViewAt both read that
 * shared list, so position 0 is always the total and position n is the account at index n-1.
 */
package com.lorlemex.core.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.util.MintFormatUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class BalanceWidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context mContext;
    /**
     * Filtered, sorted accounts; null until getData first runs, and replaced wholesale on each
     * reload.
     */
    List<AccountDto> accounts;
    private int ALL_ACCOUNTS_CELL_POSITION = 0;
    /**
     * Account types shown in the widget; any other non-null type, such as BILL or CASH, is removed
     * in getData, using the HashSet below for lookups.
     */
    private static final AccountDto.AccountType[] accountTypesToInclude = new AccountDto.AccountType[] {
        AccountDto.AccountType.BANK, AccountDto.AccountType.CREDIT, AccountDto.AccountType.INVESTMENT,
        AccountDto.AccountType.LOAN, AccountDto.AccountType.MORTGAGE, AccountDto.AccountType.REAL_ESTATE,
        AccountDto.AccountType.OTHER_PROPERTY, AccountDto.AccountType.VEHICLE, AccountDto.AccountType.UNCLASSIFIED};
    private static final Set<AccountDto.AccountType> includeSet =
        new HashSet<AccountDto.AccountType>(Arrays.asList(accountTypesToInclude));


    public BalanceWidgetRemoteViewsFactory(Context applicationContext, Intent intent) {
        mContext = applicationContext;
    }

    /**
     * Loads every account from the DAO and removes the unwanted types in place through the
     * iterator, so the list it returns must support removal.
     */
    private void getData(){
        accounts = AccountDao.getInstance().getAllDtos();
        Iterator<AccountDto> iter = accounts.iterator();
        while (iter.hasNext()){
            AccountDto acct = iter.next();
            // An account with a null type is kept, because the check only drops non-null types
            // missing from includeSet.
            if (acct.getAccountType() != null && !includeSet.contains(acct.getAccountType())) {
                iter.remove();
            }
        }
        // Ordering follows AccountDto's own compareTo.
        Collections.sort(accounts);
    }

    @Override
    public void onCreate() {
        getData();
    }

    @Override
    public void onDataSetChanged() {
        getData();
    }

    @Override
    public void onDestroy() {}

    /**
     * With three accounts this returns 4: the total row plus three account rows.
     */
    @Override
    public int getCount() {
        // account list size plus one for All Accounts
        return accounts.size() + 1;
    }

    @Override
    public RemoteViews getViewAt(int position) {

        if(accounts == null) {
            getData();
        }
        
        RemoteViews row = new RemoteViews(mContext.getPackageName(),
                R.layout.mint_list_row_2);

        Uri.Builder builder = BaseWidgetProvider.buildUri(MintExternalFilterActivity.DeepLink.URI_TRANSACTIONS.path);
        // also update with an intent for bread crumbs when clicked;
        final Intent intent = new Intent();
        // Set before the branch, so both the total row and the account rows send it.
        intent.putExtra("accountTypeSource", "widget");

        if (position == ALL_ACCOUNTS_CELL_POSITION) {
            // Sums all listed accounts as doubles: for balances 1200.50, -300 and 0 the total is
            // 900.50, shown without cents and in COLOR_GOOD because it is above zero, while zero
            // or below is drawn black.
            double balance = 0;

            // ugh! we really need to start caching these values somewhere
            // maybe someday we could pre compute the sums and cache in db along the lines
            // of the transaction statistics table
            for (AccountDto account : accounts) {
                balance += account.getBalance().doubleValue();
            }

            row.setTextViewText(R.id.list_row_title,  "All Accounts");
            row.setTextColor(R.id.list_row_title, mContext.getResources().getColor(
                    R.color.mint_list_row_text_special));
            row.setTextViewText(R.id.list_row_amount,
                    MintFormatUtils.formatCurrencyNoCents(balance));
            row.setTextColor(R.id.list_row_amount, balance > 0 ? MintConstants.COLOR_GOOD :
                                             Color.BLACK);
            intent.putExtra("breadCrumbs", "All Accounts");
        }
        else {
            // Shifts past the total row: with three accounts, positions 1, 2 and 3 read indexes 0,
            // 1 and 2.
            int accountPosition = position;

            if (position != ALL_ACCOUNTS_CELL_POSITION) {
                accountPosition--;
            }

            // Maybe we got in a bad state, lets not crash
            if (accountPosition >= accounts.size()) {
                return null;
            }
            final AccountDto account = accounts.get(accountPosition);
            float balance = account.getBalance().floatValue();
            row.setTextViewText(R.id.list_row_title, account.getAccountName());
            row.setTextColor(R.id.list_row_title, Color.BLACK);
            row.setTextViewText(R.id.list_row_amount,
                    MintFormatUtils.formatCurrencyNoCents(balance));
            row.setTextColor(R.id.list_row_amount, balance > 0 ? MintConstants.COLOR_GOOD :
                    Color.BLACK);

            final AccountDto.AccountType accountType = account.getAccountType();
            // Only these five types link to the transactions list filtered by account id; every
            // other included type, such as LOAN or MORTGAGE, takes the else branch.
            if (AccountDto.AccountType.BANK.equals(accountType) || AccountDto.AccountType.BILL.equals(accountType)
                    || AccountDto.AccountType.CASH.equals(accountType) || AccountDto.AccountType.CREDIT.equals(accountType)
                    || AccountDto.AccountType.INVESTMENT.equals(accountType)) {
                builder.appendQueryParameter("account", Long.toString(account.getId()));
                intent.putExtra("breadCrumbs", account.getAccountName());
            }
            else {
                // we can't call a single account under accounts so we just direct
                // to accounts with Other selected
                final String accountUri = MintExternalFilterActivity.DeepLink.URI_ACCOUNTS.path;
                // Replacing the builder drops the transactions link, so these rows open the
                // accounts screen with only the source parameter and no bread crumbs.
                builder = BaseWidgetProvider.buildUri(accountUri);
                intent.putExtra(MintConstants.BUNDLE_ACCOUNT_XLIST_TYPE, "all");
            }
        }

        // The row's fill-in intent supplies data and extras, and the list's pending-intent
        // template from BaseWidgetProvider.updateListWidget supplies ACTION_VIEW and the package;
        // the two are merged on click.
        Uri uri = builder.build();
        intent.setData(uri);
        row.setOnClickFillInIntent(R.id.list_row, intent);
        return row;
    }

    /**
     * Returning null lets the host use its default loading view.
     */
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
