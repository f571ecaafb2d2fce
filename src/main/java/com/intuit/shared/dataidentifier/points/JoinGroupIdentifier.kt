/*
 * Keys DataStore data of type JoinGroupResponse by the fixed string held in uniqueIdentifier.
 */
package com.intuit.shared.dataidentifier.points

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.points.JoinGroupResponse

class JoinGroupIdentifier : DataIdentifier<JoinGroupResponse> {
    override val uniqueIdentifier = "RepositoryIdentifier.points.JoinGroupIdentifier"
}
