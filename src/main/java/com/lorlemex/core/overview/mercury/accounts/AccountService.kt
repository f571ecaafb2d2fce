/*
 * Builds the account overview state once, when the object is created. Each account from the
 * AccountDao singleton goes into one of five lists by its type, and its balance is added to a
 * group total in balances. Each list is then ordered by balance. The getters pick a null-state or
 * a regular add-account string resource depending on whether the matching list is empty.
 */
package com.lorlemex.core.overview.mercury.accounts

import androidx.lifecycle.ViewModel
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.data.dto.BalanceDto
import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.util.getTAG

class AccountService : ViewModel() {
    var cashList = mutableListOf<AccountItem>()
    var creditCardsList = mutableListOf<AccountItem>()
    var investmentsList = mutableListOf<AccountItem>()
    var propertyList = mutableListOf<AccountItem>()
    var loansList = mutableListOf<AccountItem>()

    /**
     * Totals start from a new BalanceDto and change only inside init. Loan and mortgage accounts
     * share loanBalance, and real estate, other property and vehicle accounts share
     * mortgageBalance.
     */
    val balances = BalanceDto()
    init {

        // Runs only once per instance, so the lists and totals show the DAO as it was at
        // construction.
        AccountDao.getInstance().allDtos.forEach {
            val items = when (it.accountType) {
                AccountDto.AccountType.BANK -> {
                    balances.cashBalance = balances.cashBalance.add(it.balance)
                    cashList
                }
                AccountDto.AccountType.CREDIT -> {
                    balances.creditBalance = balances.creditBalance.add(it.balance)
                    creditCardsList
                }
                AccountDto.AccountType.INVESTMENT -> {
                    balances.investmentBalance = balances.investmentBalance.add(it.balance)
                    investmentsList
                }
                AccountDto.AccountType.LOAN,
                AccountDto.AccountType.MORTGAGE -> {
                    balances.loanBalance = balances.loanBalance.add(it.balance)
                    loansList
                }
                AccountDto.AccountType.REAL_ESTATE,
                AccountDto.AccountType.OTHER_PROPERTY,
                AccountDto.AccountType.VEHICLE -> {
                    balances.mortgageBalance = balances.mortgageBalance.add(it.balance)
                    propertyList
                }
                else -> {
                    // return@forEach moves to the next account before anything is added, so an
                    // unhandled type appears in no list and no total.
                    Log.w(getTAG(this), "Unknown account type: " + it.accountType)
                    return@forEach
                }
            }

            items.add(AccountItem(it))
        }

        // Cash, investments and property show the largest balance first, e.g. 50, 200, 10 becomes
        // 200, 50, 10. Credit cards and loans show the smallest first, e.g. 300, 40 becomes 40,
        // 300.
        sortListDescending(cashList)
        sortListAscending(creditCardsList)
        sortListDescending(investmentsList)
        sortListDescending(propertyList)
        sortListAscending(loansList)
    }

    /**
     * Read on each access, so it follows later changes to cashList. The other four getters do the
     * same check on their own lists.
     */
    val cashAddAccountTxt: Int
        get() {
            return if (cashList.isEmpty()) {
                R.string.add_cash_account_null_state
            } else R.string.add_cash_account
        }

    val creditCardAddAccountTxt: Int
        get() {
            return if (creditCardsList.isEmpty()) {
                R.string.add_credit_card_account_null_state
            } else R.string.add_credit_card_account
        }

    val investmentAddAccountTxt: Int
        get() {
            return if (investmentsList.isEmpty()) {
                R.string.add_investment_account_null_state
            } else R.string.add_investment_account
        }

    val loanAddAccountTxt: Int
        get() {
            return if (loansList.isEmpty()) {
                R.string.add_loan_account_null_state
            } else R.string.add_loan_account
        }

    val propertyAddAccountTxt: Int
        get() {
            return if (propertyList.isEmpty()) {
                R.string.add_property_account_null_state
            } else R.string.add_property_account
        }

    /**
     * The cast holds because each caller passes one of the mutableListOf lists above. Lists of
     * zero or one item are skipped, and equal balances keep their order because the sort is
     * stable.
     */
    private fun sortListDescending(list: List<AccountItem>) {
        if (list.size > 1) {
            (list as MutableList<AccountItem>).sortByDescending { it.accountDto.balance }
        }
    }

    private fun sortListAscending(list: List<AccountItem>) {
        if (list.size > 1) {
            (list as MutableList<AccountItem>).sortBy { it.accountDto.balance }
        }
    }
}
