/*
 * Shows a card listing up to three accounts of selected types, each with the absolute activity
 * amount from the past seven days. getData loads every account and queries its transactions for
 * the last week. It then sorts the accounts with the modified comparator and filters them through
 * setAccountTypeList into accountList. drawFragment binds accountList to the AccountListView and
 * hides the card when the list is empty. onCreateView must run before drawFragment because it sets
 * rootView and accountLV.
 */
package com.lorlemex.core.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.overview.PhoneOverviewActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MinAccountUpdatesFragment extends BaseCardFragment implements View.OnClickListener,
        AccountListView.AccountListListener {

    private AccountListView accountLV;
    private View rootView;
    private PhoneOverviewActivity activity;
    /**
     * The filtered accounts shown in the card, at most three; this one list instance is cleared
     * and refilled rather than replaced.
     */
    private List<AccountDto> accountList = new ArrayList();
    /**
     * The full sorted account list from the last getData; while it is null, setAccountTypeList
     * only records the requested types.
     */
    private List<AccountDto> allAccounts;
    private final static AccountDto.AccountModifiedComparator MODIFIED_COMPARATOR = new AccountDto.AccountModifiedComparator();
    /**
     * Null means the next setAccountTypeList call applies the BANK and CREDIT default.
     */
    private AccountDto.AccountType[] accountTypes = null;
    private String accountTypeSource;

    @Override
    protected boolean shouldDrawFragment() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be a PhoneOverviewActivity; any other host throws
        // ClassCastException here.
        activity = (PhoneOverviewActivity) getActivity();

        rootView = inflater.inflate(R.layout.mint_min_account_updates_fragment, container, false);
        rootView.setTag(this);

        accountLV = (AccountListView) rootView.findViewById(R.id.account_list);
        TextView tv = (TextView) rootView.findViewById(R.id.load_all_accounts);
        InstrumentationCallbacks.setOnClickListenerCalled(tv, this);

        Intent activityIntent = activity.getIntent();
        Bundle extras = activityIntent.getExtras();
        if (extras != null) {
            accountTypeSource = extras.getString(MintConstants.BUNDLE_ACCOUNT_XLIST_TYPE);
        }

        // When the intent has no extras or lacks the key, the source falls back to "all".
        if (accountTypeSource == null) {
            accountTypeSource = "all";
        }

        return rootView;
    }

    @Override
    public void getData() {
        // The query window is the last seven days up to now; if now is day 10 at noon, the start
        // is day 3 at noon (inclusive) and now is the exclusive end.
        Date circaToday = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(circaToday);
        cal.add(Calendar.DAY_OF_YEAR, -7);
        Date circaLastWeek = cal.getTime();

        FilterSpec spec = new FilterSpec();
        spec.setStartOfDateRangeInclusive(circaLastWeek);
        spec.setEndOfDateRangeExclusive(circaToday);

        TxnDao txnDao = TxnDao.getInstance();
        List<AccountDto> accounts = AccountDao.getInstance().getAllDtos();
        for (AccountDto account : accounts) {
            // One FilterSpec is reused for every account, so only the account id changes between
            // queries.
            spec.setAccountId(account.getId());
            TxnDao.TxnQueryResults result = txnDao.getTransactionsByFilter(spec, 0);
            double diff;
            // A null query result counts as no change in balance.
            if (result == null) {
                diff = 0;
            } else
                diff = result.activityAmount;

            // The absolute value is stored, so a net outflow of -50 and a net inflow of 50 both
            // show as 50.
            account.setChangeInBalance(Math.abs(diff));
        }

        // Filtering keeps the first matches, so this sort order decides which three accounts
        // appear.
        Collections.sort(accounts, MODIFIED_COMPARATOR);

        allAccounts = accounts;

        // Reapplies the current type filter, or the default when none is set, to the freshly
        // loaded accounts.
        setAccountTypeList(accountTypes);
    }

    public void setAccountType(AccountDto.AccountType accountType) {
        setAccountTypeList(new AccountDto.AccountType[] {
            accountType
        });
    }

    /**
     * Stores the types, using BANK and CREDIT when null, and rebuilds accountList if accounts are
     * loaded. It scans the sorted list and keeps the first three accounts of a matching type; with
     * types {BANK} and five bank accounts, only the first three are kept. It does not redraw the
     * card.
     */
    public void setAccountTypeList(AccountDto.AccountType[] accountTypes) {
        if (accountTypes == null) {
            this.accountTypes = new AccountDto.AccountType[] {
                    AccountDto.AccountType.BANK, AccountDto.AccountType.CREDIT
            };
        } else {
            this.accountTypes = accountTypes;
        }
        if (allAccounts != null) {
            accountList.clear();
            List<AccountDto.AccountType> typeList = Arrays.asList(this.accountTypes);

            for (AccountDto accountDto : allAccounts) {
                if (typeList.contains(accountDto.getAccountType())) {
                    accountList.add(accountDto);

                    if (accountList.size() == 3) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected String getMixpanelCardName() {
        // Reads the title text, which is only the count-based plural after drawFragment has set
        // it.
        TextView textView = (TextView) rootView.findViewById(R.id.title);
        return textView.getText().toString();
    }

    @Override
    public void drawFragment() {
        accountLV.removeAllViews();
        accountLV.setAccountListListener(this);
        accountLV.setFeedAdapter(accountList);

        TextView title = (TextView) rootView.findViewById(R.id.title);
        int accountConut = accountList.size();
        boolean hasAccounts = accountConut > 0;
        // A count of zero hides the whole card.
        setCardVisible(hasAccounts);
        if (hasAccounts) {
            title.setText(getResources().getQuantityString(R.plurals.recentlyUsedAccounts,
                    accountConut));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the "load all accounts" link is handled; any other view is ignored.
        if (view.getId() == R.id.load_all_accounts) {

            Intent launchIntent = new Intent();
            launchIntent.setClassName(App.getInstance(), MintConstants.ACTIVITY_ACCOUNT_LIST);
            launchIntent.putExtra("source", "updates");
            startActivity(launchIntent);
        }

    }

    @Override
    public Activity getActivityForList() {
        return activity;
    }

    @Override
    public String getAccountTypeSource() {
        return accountTypeSource;
    }

}
