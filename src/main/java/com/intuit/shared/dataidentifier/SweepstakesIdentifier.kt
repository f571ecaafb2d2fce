/*
 * Keys a SweepstakesEntity by a constant string, so two instances always produce equal identifier
 * text.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.SweepstakesEntity

class SweepstakesIdentifier: DataIdentifier<SweepstakesEntity> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Sweepstakes.SweepstakesIdentifier"
}
