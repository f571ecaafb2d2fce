/*
 * Keys repository data holding an array of GoalsData by a fixed identifier string stored at
 * construction.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.shared.model.GoalsData

class GoalsDataIdentifier: RepositoryDataIdentifier<Array<GoalsData>> {
    override val uniqueIdentifier: String = "RepositoryDataIdentifier.Goals.GoalsDataIdentifier"
}
