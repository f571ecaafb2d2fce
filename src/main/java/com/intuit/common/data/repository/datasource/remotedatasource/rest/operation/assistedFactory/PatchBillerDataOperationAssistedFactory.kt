/*
 * Builds a patch operation from a raw JSON body string and the target biller id.
 */
package com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.assistedFactory

import com.intuit.common.data.repository.datasource.remotedatasource.rest.operation.AbstractPatchBillerOperation

interface PatchBillerDataOperationAssistedFactory {
    fun create(body: String, billerId: Long): AbstractPatchBillerOperation
}
