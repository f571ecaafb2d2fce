/*
 * Despite the class name, this type is a key for UserAmountDetails data, with a constant
 * identifier string.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.UserAmountDetails

class SweepstakesUserAmountDetails: DataIdentifier<UserAmountDetails> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Sweepstakes.SweepstakesUserAmountIdentifier"

}
