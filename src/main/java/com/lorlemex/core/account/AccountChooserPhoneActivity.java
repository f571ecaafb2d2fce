/*
 * Shows the user's accounts grouped under type headers and returns the account the user taps to
 * the calling screen. onCreate reads the preselected account id and a flag from the launching
 * intent. Each onResume rebuilds one flat list in which AccountType header values are mixed with
 * AccountDTO rows, and hands it to an AccountChooserAdapter together with the preselected id. When
 * the flag is true, the loan, real estate, other property and vehicle groups are left out. Tapping
 * an account row ends the screen with RESULT_OK and the chosen account.
 */
package com.lorlemex.core.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseListActivity;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.dto.AccountDTO.AccountType;
import com.lorlemex.core.service.MintBalancesService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AccountChooserPhoneActivity extends MintBaseListActivity {
    private long selectedAcctId;
    private boolean isManual;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras fall back to defaults when absent: id 0, and false, which shows all nine
        // groups.
        selectedAcctId = getIntent().getLongExtra("selectedAcctId", 0);
        isManual = getIntent().getBooleanExtra("accountTypeMT", false);

        setContentView(R.layout.list_activity);
        setTitle(getResources().getString(R.string.account_chooser_title));
    }
    @Override
    public void refreshActivity() {}

    /**
     * Groups always appear in this fixed order, whatever order the map holds them in; for example,
     * a map with CREDIT and BANK entries gives [BANK, bank accounts…, CREDIT, credit accounts…].
     */
    private void createAccountList() {
        List<Object> fullList = new ArrayList<Object>();

        Map<AccountType, List<AccountDTO>> accountMap = MintBalancesService.getAccountsGroupedByType(this);

        addToList(AccountType.BANK, accountMap, fullList);
		addToList(AccountType.CREDIT, accountMap, fullList);
        addToList(AccountType.INVESTMENT, accountMap, fullList);
        addToList(AccountType.MORTGAGE, accountMap, fullList);
        addToList(AccountType.UNCLASSIFIED, accountMap, fullList);
        if (!isManual) {
            addToList(AccountType.LOAN, accountMap, fullList);
            addToList(AccountType.REAL_ESTATE, accountMap, fullList);
            addToList(AccountType.OTHER_PROPERTY, accountMap, fullList);
            addToList(AccountType.VEHICLE, accountMap, fullList);
        }
        fillData(fullList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, including the first one after onCreate, so
        // returning to this screen picks up current data.
        createAccountList();
    }

    /**
     * A type that has no map entry adds nothing, not even its header. The map's own list is sorted
     * in place by AccountDTO's natural order before its rows are appended.
     */
    private void addToList(AccountType accountType,
            Map<AccountType, List<AccountDTO>> accountMap, List<Object> fullList) {
        if (accountMap.containsKey(accountType)) {
            fullList.add(accountType);
            List<AccountDTO> accounts = accountMap.get(accountType);
            Collections.sort(accounts);
            for (AccountDTO account : accounts) {
                fullList.add(account);
            }
        }
    }

    private void fillData(List<Object> items) {
        AccountChooserAdapter adapter = new AccountChooserAdapter(this, items, selectedAcctId);
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Object row = getListAdapter().getItem(position);
        // Header rows are AccountType values and are ignored; only an AccountDTO row is returned,
        // under the "account" extra.
        if(!(row instanceof AccountType) && row instanceof AccountDTO) {
            AccountDTO dto = (AccountDTO)row;
            Intent intent = new Intent();
            intent.putExtra("account", dto);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
