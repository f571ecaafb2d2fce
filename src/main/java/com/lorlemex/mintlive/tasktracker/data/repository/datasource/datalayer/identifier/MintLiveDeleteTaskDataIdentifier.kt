/*
 * Gives the data layer a fixed unique key for the delete-task request, whose data is typed as one
 * MintLiveTask.
 */
package com.lorlemex.mintlive.tasktracker.data.repository.datasource.datalayer.identifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.lorlemex.mintlive.tasktracker.data.model.MintLiveTask

class MintLiveDeleteTaskDataIdentifier : DataIdentifier<MintLiveTask> {

    override val uniqueIdentifier = "RepositoryDataIdentifier.MintLive.DeleteTask"

}
