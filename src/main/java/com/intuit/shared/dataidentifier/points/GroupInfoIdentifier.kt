/*
 * Keys DataStore data of type GroupInfo by the fixed string held in uniqueIdentifier.
 */
package com.intuit.shared.dataidentifier.points

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.points.GroupInfo

class GroupInfoIdentifier : DataIdentifier<GroupInfo> {
    override val uniqueIdentifier = "RepositoryIdentifier.points.GroupInfoIdentifier"
}
