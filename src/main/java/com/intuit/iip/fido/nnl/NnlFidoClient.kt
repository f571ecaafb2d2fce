/*
 * Runs FIDO registration, authentication and deregistration by chaining calls to an adapter and to
 * transaction objects built by a factory, with the blocking work on the IO dispatcher. Register
 * and authenticate share one pipeline: the adapter starts an operation, the transaction exchanges
 * that request, the adapter processes the reply while the prompt listener is shown on the main
 * thread, and the transaction's finish reply is checked last. Every adapter response is checked by
 * status, and any status other than SUCCESS becomes an NnlResultException carrying a localized
 * message, which callers map to Cancel or Failure. When a fallback signature is supplied,
 * authenticate may switch the global signature to it, while register and deregister reset it
 * first.
 */
package com.intuit.iip.fido.nnl

import android.content.Context
import androidx.annotation.WorkerThread
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.FidoResult
import com.intuit.iip.fido.IFidoClient
import com.intuit.iip.fido.IFidoPromptListener
import com.intuit.iip.fido.nnl.exception.NnlResultException
import com.intuit.iip.fido.nnl.transaction.INnlDeregTransaction
import com.intuit.iip.fido.nnl.transaction.INnlInitFinishTransaction
import com.intuit.iip.fido.nnl.transaction.INnlLocalDeregTransaction
import com.intuit.iip.fido.nnl.transaction.INnlTransactionFactory
import com.intuit.spc.authorization.R
import com.dorrotro.android.client.appsdk.AppSDK2.Operation
import com.dorrotro.android.client.appsdk.AppSDK2.ResponseData
import com.dorrotro.android.client.appsdk.ResultType
import com.dorrotro.android.client.utils.AppUtils
import com.dorrotro.android.client.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [IFidoClient] implementation backed by the Nok Nok SDK.
 */
class NnlFidoClient(
    private val context: Context,
    private val transactionFactory: INnlTransactionFactory,
    private val nnlAdapter: INnlAdapter,
    private val onAuthRegFailure: (Throwable) -> Unit,
    private val fallbackSignature: String? = null
) : IFidoClient {

    /**
     * Sets the SDK's global logger, so each new instance replaces whatever logger was installed
     * before.
     */
    init {
        Logger.setLogger(NnlFidoClientLogger())
    }

    /**
     * {@inheritDoc}
     */
    override suspend fun register(authenticator: FidoAuthenticatorType, promptListener: IFidoPromptListener): FidoResult {
        // Resets any fallback signature that an earlier authenticate call left in place, so
        // registration runs without it.
        clearFallbackSignature()
        return regAuthOperation(
            Operation.REG,
            transactionFactory.createRegTransaction(authenticator),
            authenticator,
            promptListener
        )
    }

    /**
     * {@inheritDoc}
     */
    override suspend fun authenticate(
        authenticator: FidoAuthenticatorType,
        promptListener: IFidoPromptListener,
        onSignatureFallback: () -> Unit
    ): FidoResult {
        // This check runs before the auth transaction is created, so everything below uses
        // whichever signature it leaves set.
        setFallbackSignature(onSignatureFallback)
        return regAuthOperation(
            Operation.AUTH,
            transactionFactory.createAuthTransaction(authenticator),
            authenticator,
            promptListener
        )
    }
    
    /**
     * Steps run in a fixed order: initOperation, transaction.init, processInitResponse,
     * transaction.finish, processFinishResponse. Each step consumes the previous step's output,
     * and any non-SUCCESS status stops the chain by throwing.
     */
    internal suspend fun regAuthOperation(
        operation: Operation,
        transaction: INnlInitFinishTransaction,
        authenticator: FidoAuthenticatorType,
        promptListener: IFidoPromptListener
    ): FidoResult {
        val fidoResult = withContext(Dispatchers.IO) {
            try {
                val initOperationResponse: String = initOperation(operation, authenticator)
                val initTransactionResponse: String? = transaction.init(initOperationResponse)
                // onPrompt and onDismiss run on Main around processInitResponse. If that step
                // throws, onDismiss is never called.
                withContext(Dispatchers.Main) {
                    promptListener.onPrompt()
                }
                val processInitResponse: String = processInitResponse(initTransactionResponse, authenticator)
                withContext(Dispatchers.Main) {
                    promptListener.onDismiss()
                }
                val finishTransactionResponse: String? = transaction.finish(processInitResponse)
                processFinishResponse(finishTransactionResponse, authenticator)
                FidoResult.Success
            } catch (nnlResultException: NnlResultException) {
                // Both cancel statuses become Cancel, which does not trigger onAuthRegFailure.
                // Every other status is reported as a Failure.
                when (nnlResultException.resultType) {
                    ResultType.CANCELED,
                    ResultType.SYSTEM_CANCELED-> {
                        FidoResult.Cancel
                    }
                    ResultType.USER_NOT_ENROLLED,
                    ResultType.KEY_DISAPPEARED_PERMANENTLY,
                    ResultType.NO_MATCH -> {
                        // For these statuses the stored registration is deregistered before the
                        // failure is returned. Passing null makes the dereg transaction and any
                        // error message use the screen-lock path. The deregister result is
                        // ignored, so the original exception is still what gets reported.
                        deregister(null)
                        FidoResult.Failure(nnlResultException)
                    }
                    else -> FidoResult.Failure(nnlResultException)
                }
            } catch (throwable: Throwable) {
                FidoResult.Failure(throwable)
            }
        }

        // Runs on the caller's context after the IO block. Only Failure reaches the callback,
        // never Success or Cancel.
        if (fidoResult is FidoResult.Failure) {
            onAuthRegFailure.invoke(fidoResult.throwable)
        }
        return fidoResult
    }

    /**
     * {@inheritDoc}
     */
    override suspend fun deregister(authenticator: FidoAuthenticatorType?): FidoResult {
        // Clearing happens even if the dereg below fails. The authenticator may be null, as in the
        // call from regAuthOperation.
        clearFallbackSignature()
        return try {
            withContext(Dispatchers.IO) {
                val deregRegTransaction: INnlDeregTransaction = transactionFactory.createDeregTransaction(authenticator)
                val initOperationResponse = initOperation(Operation.DELETE_REG, authenticator)
                val transactionResponse = deregRegTransaction.dereg(initOperationResponse)
                // Only the final status matters here, because dereg returns a single response with
                // no user prompt in between.
                processFinishResponse(transactionResponse, authenticator)
            }

            FidoResult.Success
        } catch (nnlException: NnlResultException) {
            // Unlike regAuthOperation, failures here are returned without invoking
            // onAuthRegFailure.
            when (nnlException.resultType) {
                ResultType.CANCELED,
                ResultType.SYSTEM_CANCELED -> {
                    FidoResult.Cancel
                }
                else -> FidoResult.Failure(nnlException)
            }
        } catch (throwable: Throwable) {
            FidoResult.Failure(throwable)
        }
    }

    /**
     * {@inheritDoc}
     */
    override suspend fun deleteLocalRegistrations(): FidoResult {
        return try {
            withContext(Dispatchers.IO) {
                // Adapter-side local data is deleted first. If that throws, the local dereg
                // transaction is skipped and a Failure is returned.
                nnlAdapter.deleteLocalRegistrations()

                val deregRegTransaction: INnlLocalDeregTransaction = transactionFactory.createLocalDeregTransaction()
                deregRegTransaction.dereg()
            }

            FidoResult.Success
        } catch (throwable: Throwable) {
            FidoResult.Failure(throwable)
        }
    }

    /**
     * Switches to the fallback signature when authentication with the current one finds no match.
     */
    internal suspend fun setFallbackSignature(onSignatureFallback: () -> Unit) {
        // Without a fallback signature nothing is checked and the current signature stays in
        // place. For example, if checkAuthPossible returns NO_MATCH, the fallback becomes the
        // signature and the callback fires; any other result leaves everything as it was.
        if (fallbackSignature != null) {
            try {
                val resultType = withContext(Dispatchers.IO) {
                    nnlAdapter.checkAuthPossible()
                }
                if (resultType == ResultType.NO_MATCH) {
                    com.intuit.spc.authorization.handshake.internal.Logger.getInstance()
                        .logDebug("Setting fallback signature")
                    AppUtils.setSignature(fallbackSignature)
                    onSignatureFallback.invoke()
                }
            } catch (e: Exception) {
                com.intuit.spc.authorization.handshake.internal.Logger.getInstance().log(e)
            }
        }
    }

    private fun clearFallbackSignature() {
        // The signature is only reset to null when a fallback was configured, so clients without
        // one never touch it.
        if (fallbackSignature != null) {
            try {
                com.intuit.spc.authorization.handshake.internal.Logger.getInstance()
                    .logDebug("Clearing fallback signature")
                AppUtils.setSignature(null)
            } catch (e: Exception) {
                com.intuit.spc.authorization.handshake.internal.Logger.getInstance().log(e)
            }
        }
    }

    @WorkerThread
    internal fun initOperation(operation: Operation, authenticator: FidoAuthenticatorType?): String {
        // The returned message is the request that the transaction's init or dereg call expects.
        val response = nnlAdapter.initOperation(operation)
        return handleResponseData(responseData = response, authenticator = authenticator)
    }

    @WorkerThread
    internal fun processInitResponse(response: String?, authenticator: FidoAuthenticatorType?): String {
        val processResponse: ResponseData = nnlAdapter.processResponse(response)
        return handleResponseData(responseData = processResponse, authenticator = authenticator)
    }

    @WorkerThread
    internal fun processFinishResponse(response: String?, authenticator: FidoAuthenticatorType?) {
        // The success message is discarded; only the status is checked.
        val processResponse: ResponseData = nnlAdapter.processResponse(response)
        if (processResponse.status != ResultType.SUCCESS) {
            throwNnlResultException(processResponse, authenticator)
        }
    }

    @Throws(NnlResultException::class)
    private fun handleResponseData(responseData: ResponseData, authenticator: FidoAuthenticatorType?): String {
        // Returns the message only when the status is SUCCESS, so callers can pass it straight to
        // the next step.
        if (responseData.status != ResultType.SUCCESS) {
            throwNnlResultException(responseData, authenticator)
        }
        return responseData.message
    }

    @Throws(NnlResultException::class)
    private fun throwNnlResultException(
        responseData: ResponseData,
        authenticator: FidoAuthenticatorType?
    ): Nothing {
        // The message is chosen from the status. USER_NOT_ENROLLED with a null authenticator falls
        // to the screen-lock text, and statuses without a case use the status's own getMessage
        // text.
        val message: String = when (responseData.status) {
            ResultType.NO_MATCH -> {
                context.getString(R.string.unexpected_error_try_again)
            }
            ResultType.USER_NOT_ENROLLED -> {
                when (authenticator) {
                    FidoAuthenticatorType.BIOMETRIC -> context.getString(R.string.user_not_enrolled_biometric)
                    FidoAuthenticatorType.SCREEN_LOCK, null -> context.getString(R.string.user_not_enrolled_screen_lock)
                }
            }
            ResultType.KEY_DISAPPEARED_PERMANENTLY -> {
                context.getString(R.string.key_disappeared_permanently_generic_message)
            }
            else -> {
                responseData.status.getMessage(context)
            }
        }
        // The Nothing return type lets callers treat this call as always throwing, which is what
        // allows handleResponseData to return message afterwards.
        throw NnlResultException(responseData.status, message)
    }
}
