/*
 * Keys DataStore data that is a plain String rather than a model type.
 */
package com.intuit.shared.dataidentifier.points

import com.intuit.datalayer.clientinterfaces.DataIdentifier

class UpdateUserInitialsIdentifier : DataIdentifier<String> {
    override val uniqueIdentifier = "DataIdentifier.points.UpdateUserInitialsIdentifier"
}
