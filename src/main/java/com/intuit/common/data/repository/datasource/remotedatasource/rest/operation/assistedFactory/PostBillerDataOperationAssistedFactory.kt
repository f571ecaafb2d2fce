/*
 * Builds a post operation from a raw JSON body string and the target biller id.
 */
package com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory

import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractPostBillerOperation

interface PostBillerDataOperationAssistedFactory {
    fun create(body: String, billerId: Long): AbstractPostBillerOperation
}
