/*
 * Builds the screen-data fetch operation for a given biller id.
 */
package com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory

import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractFetchScreenDataOperation

interface FetchBillerFormOperationAssistedFactory {
    fun create(billerId: Long): AbstractFetchScreenDataOperation
}
