/*
 * Contract for supplying suggested actions, grouped in lists under String keys.
 */
package com.lorlemex.transactions.spending.domain.interfaces

import com.lorlemex.transactions.spending.data.model.SuggestedAction

interface IGetSuggestedActionsUseCase {
    fun getActionsData(): Map<String, List<SuggestedAction>>
}
