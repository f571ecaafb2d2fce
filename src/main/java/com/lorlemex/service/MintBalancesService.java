/*
 * Derives totals from locally stored accounts. getBalances adds each account's balance into a
 * per-type total, and getAccountsGroupedByType groups the accounts by their type.
 */
package com.lorlemex.service;

import android.content.Context;
import android.util.Log;

import com.lorlemex.dao.AccountDao;
import com.lorlemex.dto.AccountDTO;
import com.lorlemex.dto.BalancesDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MintBalancesService {
	private static final String TAG = "MintBalancesService";
	
	public static BalancesDTO getBalances(Context context) {
		BalancesDTO balances = new BalancesDTO();
		List<AccountDTO> accounts = AccountDao.getAccounts(context);
		for (AccountDTO account : accounts) {
			// Only INVESTMENT, BANK and CREDIT accounts are summed, and BANK feeds the cash total.
			// LOAN, CASH and MORTGAGE accounts are skipped without a warning.
			switch (account.getAccountType()) {
				case INVESTMENT:
					balances.setInvestmentBalance(balances.getInvestmentBalance().add(account.getBalance()));
					break;
				case BANK:
					balances.setCashBalance(balances.getCashBalance().add(account.getBalance()));
					break;
				case CREDIT:
					balances.setCreditBalance(balances.getCreditBalance().add(account.getBalance()));
					break;
				case LOAN:
					break;
				case CASH:
					break;
				case MORTGAGE:
					break;
				default:
					// Reached only by a type not listed above; the account is logged and left out
					// of every total.
					Log.w(TAG, "Unknown account type: " + account.getAccountType());
			}
		}
		return balances;
	}
	
	public static Map<AccountDTO.AccountType, List<AccountDTO>> getAccountsGroupedByType(Context context) {
		Map<AccountDTO.AccountType, List<AccountDTO>> map = new HashMap<AccountDTO.AccountType, List<AccountDTO>>();
		List<AccountDTO> accounts = AccountDao.getAccounts(context);
		for (AccountDTO account : accounts) {
			// Only types with at least one account get a key, and each list keeps the order the
			// DAO returned.
			if ( ! map.containsKey(account.getAccountType()) ) {
				map.put(account.getAccountType(), new ArrayList<AccountDTO>());
			}
			map.get(account.getAccountType()).add(account);
		}
		return map;
	}
}
