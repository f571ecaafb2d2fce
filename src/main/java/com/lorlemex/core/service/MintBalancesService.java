package com.lorlemex.core.service;

import android.content.Context;
import android.util.Log;

import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.dto.BalancesDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A service to provide the currently signed in user(s) account balances by
 * category. This will;
 * <p>
 * <ol>
 * <li/>1. Retrieve all accounts of the user.
 * <li/>2. Loop over the user accounts and increment the balances appropriately.
 * </ol>
 */
public class MintBalancesService {

	private static final String TAG = "MintBalancesService";

	/**
	 * Get the current balances by category.
	 * 
	 * @param context
	 *            - The activity requesting an instance of this class.
	 * 
	 * @return - the balances DTO objects.
	 */
	public static BalancesDTO getBalances(Context context) {
		BalancesDTO balances = new BalancesDTO();

		// Get the user accounts
		List<AccountDTO> accounts = AccountDao.getAccounts(context);

		// Increment the balances by account type
		for (AccountDTO account : accounts) {
			// getAccountType must not be null; switching on a null enum throws
			// NullPointerException.
			switch (account.getAccountType()) {
			case BANK:
				// BigDecimal is immutable, so the sum from add must be stored back through the
				// setter. Each getter must start from a non-null value.
				balances.setCashBalance(balances.getCashBalance().add(account.getBalance()));
				break;

			case CREDIT:
				balances.setCreditBalance(balances.getCreditBalance().add(account.getBalance()));
				break;

			case INVESTMENT:
				balances.setInvestmentBalance(balances.getInvestmentBalance().add(account.getBalance()));
				break;

			case LOAN:
				balances.setLoanBalance(balances.getLoanBalance().add(account.getBalance()));
				break;

			case MORTGAGE:
			// Mortgage, real estate, vehicle and other property accounts all add into the mortgage
			// balance. For example, balances of 200000 and 15000 give 215000.
			case REAL_ESTATE:
			case VEHICLE:
			case OTHER_PROPERTY:
				balances.setMortgageBalance(balances.getMortgageBalance().add(account.getBalance()));
				break;

			// Cash accounts are left out of every total.
			case CASH:
				break;

			default:
				Log.w(TAG, "Unknown account type: " + account.getAccountType());
				break;
			}
		}
		return balances;
	}

	/**
	 * This method will retrieve accounts and group them by their type e.g. bank
	 * accounts all grouped into one list.
	 * 
	 * @param context
	 *            The context calling the service.
	 * @return A Map of AccountDTO lists grouped by their types.
	 */
	public static Map<AccountDTO.AccountType, List<AccountDTO>> getAccountsGroupedByType(Context context) {
		Map<AccountDTO.AccountType, List<AccountDTO>> grouped = new HashMap<AccountDTO.AccountType, List<AccountDTO>>();
		List<AccountDTO> accounts = AccountDao.getAccounts(context);
		for (AccountDTO accountDTO : accounts) {
			// Only types with at least one account become keys, so no list is ever empty. Each
			// list keeps the order returned by AccountDao.
			if (!grouped.containsKey(accountDTO.getAccountType())) {
				grouped.put(accountDTO.getAccountType(), new ArrayList<AccountDTO>());
			}
			grouped.get(accountDTO.getAccountType()).add(accountDTO);
		}
		return grouped;
	}
}
