/*
 * Keys DataStore data that is a List of WaysToEarnResponse rather than one response.
 */
package com.intuit.shared.dataidentifier.points

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.points.WaysToEarnResponse

class WaysToEarnIdentifier : DataIdentifier<List<WaysToEarnResponse>> {
    override val uniqueIdentifier = "DataRepository.points.WaysToEarnIdentifier"
}
