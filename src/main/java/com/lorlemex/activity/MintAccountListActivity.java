/*
 * Shows accounts as one flat list: optionally an "all accounts" header string, then for each
 * account type present an AccountType marker row followed by that type's sorted AccountDTO rows.
 * The list is rebuilt from MintBalancesService's accounts grouped by type in onCreate and again on
 * every onResume. onListItemClick uses each row's class to decide whether to ignore the tap or
 * open the transaction list for all accounts or for one account.
 */
package com.lorlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.adapter.MintAccountListAdapter;
import com.lorlemex.activity.base.MintBaseListActivity;
import com.lorlemex.dto.AccountDTO;
import com.lorlemex.dto.AccountDTO.AccountType;
import com.lorlemex.service.MintBalancesService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.omniture.android.AppMeasurement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MintAccountListActivity extends MintBaseListActivity {
    /**
     * Read once from the intent extras. "all" (any case) selects the full list, and any other
     * value shows only investment accounts. Both the extras and this value are dereferenced
     * without checks, so they must be present.
     */
    private String type;
    private AppMeasurement measureView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here and reused by every onResume to send the page view.
        measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this,"accounts");
        setContentView(R.layout.accountlist);

        Bundle extras = getIntent().getExtras();
        this.type = extras.getString("com.lorlemex.activity.MintAccountXListActivity.type");
        boolean showAllAcct = type.equalsIgnoreCase("all");

        TextView accountsTitleBar = (TextView)findViewById(R.id.titleBarText);
        accountsTitleBar.setText(showAllAcct ? getResources().getString(R.string.aclist_accounts) : getResources().getString(R.string.aclist_accounts));

        createAccountList();

    }

    /**
     * Row objects are of three kinds that onListItemClick tells apart by class: a String header
     * (only in "all" mode), AccountType section markers and AccountDTO accounts. Types not passed
     * to addToList, such as CASH, never appear.
     */
    private void createAccountList() {
        List<Object> fullList = new ArrayList<Object>();
        Map<AccountType, List<AccountDTO>> accountMap = MintBalancesService.getAccountsGroupedByType(MintAccountListActivity.this);
        if (type.equalsIgnoreCase("all")) {
            // For example, with two bank accounts and one credit card the "all" list becomes:
            // header, BANK, bank1, bank2, CREDIT, card1.
            fullList.add(getResources().getString(R.string.aclist_all_accounts));

            addToList(AccountType.BANK, accountMap, fullList);
            addToList(AccountType.CREDIT, accountMap, fullList);
            addToList(AccountType.INVESTMENT, accountMap, fullList);
            addToList(AccountType.LOAN, accountMap, fullList);
            addToList(AccountType.MORTGAGE, accountMap, fullList);
            addToList(AccountType.REAL_ESTATE, accountMap, fullList);
            addToList(AccountType.OTHER_PROPERTY, accountMap, fullList);
            addToList(AccountType.VEHICLE, accountMap, fullList);
            addToList(AccountType.UNCLASSIFIED, accountMap, fullList);

            fillData(fullList);
        } else {
            addToList(AccountType.INVESTMENT, accountMap, fullList);
            fillData(fullList);
        }
    }
    @Override
    protected void onResume(){
        super.onResume();
        // onResume also runs right after onCreate, so the list is built twice on first display.
        // Rebuilding here picks up account changes made on other screens.
        createAccountList();

        // The tracking fields are filled before track is called, since track sends whatever the
        // object holds at that moment.
        measureView.eVar4 = "accounts |mint:android";
        measureView.prop4 = measureView.eVar4;
        measureView.eVar26 = "accounts |mint:android";
        measureView.prop26 = measureView.eVar26;

        MintOmnitureTrackingUtility.track(measureView);
    }

    /**
     * Adds the section marker only when the map has the key, so a type with no entry leaves no
     * empty header. Collections.sort reorders the map's own list in place by AccountDTO's natural
     * ordering.
     */
    private void addToList(AccountType accountType, Map<AccountType, List<AccountDTO>> accountMap, List<Object> fullList) {
        if (accountMap.containsKey(accountType)) {
            fullList.add(accountType);
            List<AccountDTO> accounts = accountMap.get(accountType);
            Collections.sort(accounts);
            for (AccountDTO account : accounts) {
                fullList.add(account);
            }
        }
    }

    private void fillData(List<Object> fullList) {
        if (enableDebug) Log.d("response", "FILL DATA");
        MintAccountListAdapter adapter = new MintAccountListAdapter(this, fullList);
        this.setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Object row = this.getListAdapter().getItem(position);

        // Section marker rows are not tappable.
        if (row instanceof AccountType) {
        	return;
        } else if (!(row instanceof AccountDTO)) {
               Intent myIntent = new Intent();
               myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_TRANSACTION_LIST);
               myIntent.putExtra(MintConstants.BUNDLE_TXN_ACCOUNTID, 0L);
               myIntent.putExtra(".breadcrumbs", "All Accounts");
               myIntent.putExtra(".accountTypeSource", "ALL_ACCOUNTS");
               startActivity(myIntent);
        } else {
            AccountDTO account = (AccountDTO) row;
            // Loan and property accounts have no transaction list.
            if (!((account.getAccountType()==AccountType.LOAN) || (account.getAccountType()==AccountType.MORTGAGE) || (account.getAccountType()==AccountType.VEHICLE) || (account.getAccountType()==AccountType.OTHER_PROPERTY) || (account.getAccountType()==AccountType.REAL_ESTATE))) {
                // The account id, name (shown as the breadcrumb) and type display name are passed
                // to the transaction list screen.
                Long accountId = ((AccountDTO)row).getId();
                Intent myIntent = new Intent();
                myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_TRANSACTION_LIST);
                myIntent.putExtra(MintConstants.BUNDLE_TXN_ACCOUNTID, accountId);
                myIntent.putExtra(".breadcrumbs", ((AccountDTO)row).getAccountName());
                myIntent.putExtra(".accountTypeSource", ((AccountDTO)row).getAccountType().getDisplayName());
                startActivity(myIntent);
            }
        }
    }

    @Override
    public void refreshActivity() {
    }
}
