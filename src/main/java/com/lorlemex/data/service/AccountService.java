/*
 * Totals and groups the accounts held in local storage, and wraps the server calls for account
 * management. getBalances and getAccountsGroupedByType both read the full account list from the
 * AccountDao singleton and keep no state between calls. Every remote method starts from
 * WebService.getLoginTokens, adds its own parameters and calls WebService.makeRequest on an
 * endpoint appended to the delegate's base URL, handing back the ResponseDto unchanged.
 */
package com.lorlemex.data.service;

import com.intuit.service.Log;
import com.lorlemex.data.dto.BalanceDto;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.util.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountService {
        /**
         * Each account's balance is added to exactly one running total chosen by its type, so
         * every getter on a fresh BalanceDto must already hold a value that add can be called on.
         * For example, BANK accounts of 100 and 50 raise the cash total by 150.
         */
        public static BalanceDto getBalances() {
                BalanceDto balances = new BalanceDto();
                List<AccountDto> accounts = AccountDao.getInstance().getAllDtos();
                for (AccountDto account : accounts) {
                        switch (account.getAccountType()) {
                        case BANK:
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
                        // Mortgages, other property, real estate and vehicles all accumulate into
                        // the single mortgage total, so a type added to this group joins that
                        // bucket.
                        case MORTGAGE:
                        case OTHER_PROPERTY:
                        case REAL_ESTATE:
                        case VEHICLE:
                                balances.setMortgageBalance(balances.getMortgageBalance().add(account.getBalance()));
                                break;
                        case CASH:
                                // ignore
                                break;
                        // Types not listed above add nothing to any total and only produce a
                        // warning log.
                        default:
                                Log.w("MintBalancesService", "Unknown account type: " + account.getAccountType());
                                break;
                        }
                }
                return balances;
        }

        /**
         * Creates a list for a type when that type is first seen, so types with no accounts are
         * absent from the map rather than mapped to an empty list. Within each list, accounts keep
         * the order returned by getAllDtos.
         */
        public static Map<AccountDto.AccountType, List<AccountDto>> getAccountsGroupedByType() {
                Map<AccountDto.AccountType, List<AccountDto>> accountsByType = new HashMap<AccountDto.AccountType, List<AccountDto>>();
                for (AccountDto account : AccountDao.getInstance().getAllDtos()) {
                        if (!accountsByType.containsKey(account.getAccountType())) {
                                accountsByType.put(account.getAccountType(), new ArrayList<AccountDto>());
                        }
                        accountsByType.get(account.getAccountType()).add(account);
                }
                return accountsByType;
        }

        /**
         * Hides the account from everything ("hideFromAll"), from budgets and trends only
         * ("hideFromBudgetAndTrends"), or shows it again ("unhide"), with the server's account
         * update call. The server's answer is ACCT_UPDATE_SUCCESS or ACCT_UPDATE_FAIL; the stored
         * account changes with the refresh that follows a success.
         */
        public static ResponseDto hideAccount(String mode, AccountDto account) {
                Map<String, String> params = WebService.getLoginTokens();
                params.put("accountId", String.valueOf(account.getId()));
                params.put("hide", mode);
                // The calls in this package whose ResponseDto goes back to the caller pass true as
                // the last argument, while those whose result is dropped pass false.
                return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileUpdateAccount.xevent", params, true);
        }

        /** The popular institutions (a list of FiDto). */
        public static ResponseDto getFis() {
                Map<String, String> params = WebService.getLoginTokens();
                return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobilePopularFi.xevent", params, true);
        }

        /** An institution login's form (a JSONArray of field descriptors), for the given fi or login. */
        public static ResponseDto getFiMetadata(Map<String, String> args) {
                Map<String, String> params = WebService.getLoginTokens();
                // The caller's entries are added after the login tokens, so a key present in both
                // takes the caller's value.
                params.putAll(args);
                return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileAccount.xevent", params, true);
        }

        /** Institutions matching the pattern, from the given offset (FiSearchResults). */
        public static ResponseDto queryByPattern(String pattern, int offset) {
                Map<String, String> params = WebService.getLoginTokens();
                params.put("offset", String.valueOf(offset));
                // The account type filter is always sent as "0"; only the pattern and the paging
                // offset vary per call.
                params.put("accountType", "0");
                params.put("query", pattern);
                return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileFiSearch.xevent", params, true);
        }

        /** Adds or updates an institution login with the form's values (AccountStatusDto). */
        public static ResponseDto addAccount(Map<String, String> input) {
                // Writes the login tokens into the caller's own map, so that map is changed after
                // the call, and any form field sharing a token key is overwritten by the token.
                input.putAll(WebService.getLoginTokens());
                return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileAddAccount.xevent", input, true);
        }
}
