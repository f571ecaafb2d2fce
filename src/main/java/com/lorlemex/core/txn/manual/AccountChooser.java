/*
 * Account step of the manual transaction dialog, listing accounts in a ListView grouped under
 * bank, credit and investment headers. createAccountList builds one mixed list of AccountType
 * header objects, each followed by its sorted accounts, and hands it to AccountChooserAdapter.
 * Tapping an account row passes that AccountDTO to the owning dialog's setAccount.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlemex.core.R;
import com.lorlemex.core.account.AccountChooserAdapter;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.dto.AccountDTO.AccountType;
import com.lorlemex.core.service.MintBalancesService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AccountChooser extends MtEntity implements AdapterView.OnItemClickListener {
    static final String FRAGMENT_NAME = "set_account";

    AccountChooserAdapter adapter;
    private ListView lv;
    private long selectedAcctId;

    public AccountChooser(Context context, ViewGroup container, ManualTransactionDialog mgr) {
        super(context, container, mgr, R.layout.mt_accountlist);
        lv = (ListView)findViewById(R.id.account_list);
        lv.setOnItemClickListener(this);
        createAccountList();
    }

    private void createAccountList() {
    	List<Object> fullList = new ArrayList<Object>();

		// Groups are added in a fixed order, bank then credit then investment; other account types
		// in the map are not listed.
		Map<AccountType, List<AccountDTO>> accountMap = MintBalancesService.getAccountsGroupedByType(getContext());
		addToList(AccountType.BANK, accountMap, fullList);
		addToList(AccountType.CREDIT, accountMap, fullList);
		addToList(AccountType.INVESTMENT, accountMap, fullList);

        fillData(fullList);
    }
	
	private void addToList(AccountType accountType, Map<AccountType, List<AccountDTO>> accountMap, List<Object> fullList) {
        // A type absent from the map adds no header. A present type with an empty list still adds
        // its header.
        if(accountMap.containsKey(accountType)) {
            fullList.add(accountType);
            List<AccountDTO> accounts = accountMap.get(accountType);
            // Sorts the map's own list in place by AccountDTO's natural ordering.
            Collections.sort(accounts);
            for(AccountDTO account:accounts) {
                fullList.add(account);
            }
        }
    }

    private void fillData(List<Object> fullList) {
        adapter = new AccountChooserAdapter(getContext(), fullList, selectedAcctId);
        lv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object row = adapter.getItem(position);
        // Header rows are AccountType objects and are ignored; only AccountDTO rows set the
        // account.
        if (!(row instanceof AccountType) && (row instanceof AccountDTO)) {
            AccountDTO dto = (AccountDTO) row;
            getOwner().setAccount(dto);
        }
    }

    @Override
    protected String getTitle() {
        return "Account";
    }

    @Override
    public String getOmnitureName() {
        return "account_chooser";
    }
}
