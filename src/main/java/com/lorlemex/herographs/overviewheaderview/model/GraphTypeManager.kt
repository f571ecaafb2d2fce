/*
 * Keeps one shared set of the optional graph kinds and refreshes it on each getGraphTypes call.
 * Each call reads every account from AccountDao. It then adds or removes CASH, CREDIT_CARD,
 * INVESTMENT and LOAN according to App.getDelegate().supports for a fixed id each. PROPERTY also
 * needs at least one real estate, other property or vehicle account.
 */
package com.lorlemex.herographs.overviewheaderview.model

import com.lorlemex.data.mm.dao.AccountDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.util.App

object GraphTypeManager {
    /**
     * mutableSetOf keeps insertion order, and adding a kind that is already present keeps its
     * place. A kind that is removed and added again moves to the end, so CASH turned off and then
     * on changes CASH, CREDIT_CARD… into CREDIT_CARD…, CASH.
     */
    var availableGraphTypes: MutableSet<GraphDataType> = mutableSetOf()
    fun getGraphTypes(): Set<GraphDataType> {
        val accountDao = AccountDao.getInstance()
        val accountDtoList = accountDao.allDtos
        val propertyAccountDtoList = accountDtoList.filter { accountDto ->
            accountDto.accountType == AccountDto.AccountType.REAL_ESTATE ||
                    accountDto.accountType == AccountDto.AccountType.OTHER_PROPERTY ||
                    accountDto.accountType == AccountDto.AccountType.VEHICLE
        }
        (if (App.getDelegate().supports(100073)) {
            availableGraphTypes.add(GraphDataType.CASH)
        } else {
            availableGraphTypes.remove(GraphDataType.CASH)
        })
        (if (App.getDelegate().supports(100074)) {
            availableGraphTypes.add(GraphDataType.CREDIT_CARD)
        } else {
            availableGraphTypes.remove(GraphDataType.CREDIT_CARD)
        })
        (if (App.getDelegate().supports(100075)) {
            availableGraphTypes.add(GraphDataType.INVESTMENT)
        } else {
            availableGraphTypes.remove(GraphDataType.INVESTMENT)
        })
        (if (App.getDelegate().supports(100076)) {
            availableGraphTypes.add(GraphDataType.LOAN)
        } else {
            availableGraphTypes.remove(GraphDataType.LOAN)
        })
        (if (App.getDelegate().supports(100077) &&
            propertyAccountDtoList.isNotEmpty()
        ) {
            availableGraphTypes.add(GraphDataType.PROPERTY)
        } else {
            availableGraphTypes.remove(GraphDataType.PROPERTY)
        })

        // Returns the shared set itself, so a later call changes what earlier callers hold.
        return availableGraphTypes
    }

}
