/*
 * Lists bank accounts and then credit accounts, each under a type header, and hands a tapped
 * account to the owning MtDialog. createAccountList builds one flat list in which AccountType
 * header entries and AccountDto rows are mixed, and gives it to AccountChooserAdapter. onItemClick
 * looks the tapped position up in that adapter and tells headers from accounts by runtime type, so
 * only account rows reach the owner's setAccount.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.account.AccountChooserAdapter;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.service.AccountService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MtAccountPage extends MtBasePage implements AdapterView.OnItemClickListener {

    private ListView lv;
    private long selectedAcctId;

    AccountChooserAdapter adapter;

    public MtAccountPage(Context context, ViewGroup tabPage, MtDialog owner) {
        super(context, tabPage, owner, R.layout.mint_mt_account_page);
        lv = (ListView) findViewById(R.id.account_list);
        // Registered through the instrumentation helper, so taps on the list reach onItemClick
        // below.
        InstrumentationCallbacks.setOnItemClickListenerCalled(lv, this);

        createAccountList();
    }

    private void createAccountList() {
        ArrayList<Object> list = new ArrayList<>();

        // Only the BANK and CREDIT groups are shown, in that order; accounts of any other type in
        // the map are left out.
        Map<AccountDto.AccountType, List<AccountDto>> groupedAccounts = AccountService.getAccountsGroupedByType();
        addToList(AccountDto.AccountType.BANK, groupedAccounts, list);
        addToList(AccountDto.AccountType.CREDIT, groupedAccounts, list);

        fillData(list);
    }

    private void addToList(AccountDto.AccountType accountType,
            Map<AccountDto.AccountType, List<AccountDto>> groupedAccounts, List<Object> list) {
        // A type missing from the map adds neither a header nor rows. For example, BANK mapped to
        // [A, B] with CREDIT absent gives [BANK, A, B].
        if (groupedAccounts.containsKey(accountType)) {
            list.add(accountType);
            List<AccountDto> accounts = groupedAccounts.get(accountType);
            // Sorts in place by AccountDto's natural order, so the list held in the map is
            // reordered as well.
            Collections.sort(accounts);
            for (AccountDto account : accounts) {
                list.add(account);
            }
        }
    }

    private void fillData(List<Object> list) {
        // The adapter wraps the same list built above, so adapter positions match list indices.
        adapter = new AccountChooserAdapter(getContext(), list, selectedAcctId);
        lv.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        Object obj = adapter.getItem(index);

        // Header entries are skipped, so tapping a type header does nothing.
        if (!(obj instanceof AccountDto.AccountType) && obj instanceof AccountDto) {
            AccountDto accountDto = (AccountDto) obj;
            this.getOwner().setAccount(accountDto);
        }
    }

    @Override
    protected int getTitle() {
        return R.string.mint_mt_account;
    }

    @Override
    public String getTrackingName() {
        return "account_chooser";
    }
}
