/*
 * Gives the data layer a fixed unique key for the get-task request, whose data is typed as a
 * MintLiveTask list.
 */
package com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.identifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask

class MintLiveGetTaskDataIdentifier : DataIdentifier<List<MintLiveTask>> {

    override val uniqueIdentifier = "RepositoryDataIdentifier.MintLive.GetTask"

}
