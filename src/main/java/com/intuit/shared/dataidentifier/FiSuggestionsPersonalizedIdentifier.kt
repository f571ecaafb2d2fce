/*
 * Keys an FIDataList result by one constant string, so all instances of this class name the same
 * data.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.FIDataList

class FiSuggestionsPersonalizedIdentifier: DataIdentifier<FIDataList> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.fiSuggestions.FiSuggestionsPersonalizedIdentifier"
}
