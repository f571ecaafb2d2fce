/*
 * Keys a TaxImportResult by one constant string, fixed when each instance is created.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.TaxImportResult

class TaxImportConsentDataIdentifier : DataIdentifier<TaxImportResult> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Shared.TaxImportConsentData"
}
