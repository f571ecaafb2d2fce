/*
 * Moves secure data from one authorization client to another on the worker's coroutine scope and
 * reports the outcome on the main thread. Both clients are cast to the internal type and validated
 * first. The copy into the destination is awaited before the source is cleared. Any exception in
 * these steps goes to the handler's failure callback, and the returned Job lets callers cancel or
 * join the transfer.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.sessiontransfer

import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.security.DataStoreAccess
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationWorker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Transfers secure data from one AuthorizationClient instance to another
 *
 * @param sourceAuthorizationClient The AuthorizationClient client from which to pull data
 * @param destinationAuthorizationClient The AuthorizationClient client to which to push data
 * @param sessionTransferCompletionHandler The completion handler to be used
 */
internal fun AuthorizationWorker.sessionTransferAsync(sourceAuthorizationClient: AuthorizationClient,
                                    destinationAuthorizationClient: AuthorizationClient,
                                    sessionTransferCompletionHandler: SessionTransferCompletionHandler) =
    launch {
        Logger.getInstance().logMethod()
        try {
            // A client that is not internal makes the cast throw ClassCastException, which the
            // catch below passes to sessionTransferFailed.
            CommonUtil.validateAuthorizationClientType(sourceAuthorizationClient as AuthorizationClientInternal, this@launch.javaClass.simpleName)
            CommonUtil.validateAuthorizationClientType(destinationAuthorizationClient as AuthorizationClientInternal, this@launch.javaClass.simpleName)
            // Awaiting here means the source is cleared only after the destination holds the data,
            // and a failed copy skips the deletion.
            destinationAuthorizationClient.secureDataInternal.transferDataFromAsync(sourceAuthorizationClient.secureDataInternal).await()
            // No await is applied to this call, so sessionTransferCompleted can run before the
            // deletion finishes.
            sourceAuthorizationClient.secureDataInternal.deleteAllDataAsync()
            withContext(Dispatchers.Main) {
                sessionTransferCompletionHandler.sessionTransferCompleted()
            }
        } catch (e: Exception) {
            // Both callbacks run on Dispatchers.Main, so handlers may update the UI directly.
            withContext(Dispatchers.Main) {
                sessionTransferCompletionHandler.sessionTransferFailed(e)
            }
        }
    }
