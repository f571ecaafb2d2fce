/*
 * Builds an NnlFidoClient from three parts. The first is a transaction factory whose transactions
 * use the accounts, access and authorization services of this client's HTTP client. The second is
 * an adapter that forwards to one AppSDK2 set up for the UAF protocol and bound to the activity.
 * The third is an error callback that logs to the library logger. The SDK object and its RP data
 * are made once per call and shared by all adapter calls, so each SDK operation of the returned
 * client runs against the same activity.
 */
package com.intuit.iip.common.util.extensions

import android.app.Activity
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.IFidoClient
import com.intuit.iip.fido.nnl.INnlAdapter
import com.intuit.iip.fido.nnl.NnlFidoClient
import com.intuit.iip.fido.nnl.transaction.INnlLocalDeregTransaction
import com.intuit.iip.fido.nnl.transaction.INnlTransactionFactory
import com.intuit.iip.fido.nnl.transaction.IntuitNnlAuthTransaction
import com.intuit.iip.fido.nnl.transaction.IntuitNnlDeregTransaction
import com.intuit.iip.fido.nnl.transaction.IntuitNnlRegTransaction
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.dorrotro.android.client.appsdk.AppSDK2
import com.dorrotro.android.client.appsdk.AppSDKFactory
import com.dorrotro.android.client.appsdk.ProtocolType
import com.dorrotro.android.client.appsdk.ResultType

/**
 * The FIDO client of this authorization client for [activity]: the FIDO SDK does the device side,
 * the FIDO services of the identity server the server side. Failed registrations and
 * authentications are logged.
 */
internal fun AuthorizationClient.getFidoClientInternal(activity: Activity): IFidoClient {
    // Kept as authClient because inside the object expressions below, this would mean the
    // anonymous object.
    val authClient = this
    // Read once here; every transaction the factory creates later uses this same HTTP client.
    val httpClient = httpClientInternal
    val appSDK2 = AppSDK2(activity).apply { addAppSDK(AppSDKFactory.createInstance(ProtocolType.UAF)) }
    // Passed with each initOperation and process call, so the SDK receives the caller activity
    // every time.
    val rpData = AppSDK2.RPData().apply { callerActivity = activity }
    return NnlFidoClient(
        activity,
        object : INnlTransactionFactory {
            override fun createRegTransaction(authenticator: FidoAuthenticatorType) =
                IntuitNnlRegTransaction(httpClient.authProvider, httpClient.accountsService, authenticator)

            override fun createAuthTransaction(authenticator: FidoAuthenticatorType): IntuitNnlAuthTransaction {
                // clientId and clientSecret are asserted non-null, so a missing one throws when an
                // authentication transaction is created, not when the FIDO client is built.
                val clientId = httpClient.authProvider.clientId!!
                // The user ID pseudonym prefers the FIDO one and falls back to the general one,
                // read inside a blocking secure-data transaction; if both are null the final
                // assertion throws.
                return IntuitNnlAuthTransaction(
                    authClient,
                    httpClient.accessService,
                    httpClient.authorizationService,
                    HttpClient.getClientBasicAuthorizationHeaderValue(clientId, httpClient.authProvider.clientSecret!!),
                    clientId,
                    secureDataInternal.realmId,
                    secureDataInternal.userContextRealmId,
                    authenticator,
                    secureDataInternal.transactionBlocking { fidoUserIdPseudonym ?: userIdPseudonym }!!
                )
            }

            // A null authenticator is passed through unchanged; per IFidoClient, that means every
            // authenticator.
            override fun createDeregTransaction(authenticator: FidoAuthenticatorType?) =
                IntuitNnlDeregTransaction(authClient, httpClient.accountsService, authenticator)

            // Local deregistration involves no server call: it turns off biometric and screen
            // locking and deletes the stored lock duration, in that order.
            override fun createLocalDeregTransaction() = object : INnlLocalDeregTransaction {
                override suspend fun dereg() {
                    authClient.disableBiometricLockingInternal()
                    authClient.disableScreenLockingInternal()
                    authClient.deleteLockDurationInternal()
                }
            }
        },
        object : INnlAdapter {
            // The adapter methods add no logic of their own and call appSDK2 directly with the
            // shared rpData.
            override fun initOperation(operation: AppSDK2.Operation): AppSDK2.ResponseData =
                appSDK2.initOperation(operation, rpData)

            override fun processResponse(message: String?): AppSDK2.ResponseData = appSDK2.process(rpData, message)

            override fun checkAuthPossible(): ResultType = appSDK2.checkAuthPossible()

            override fun deleteLocalRegistrations() = appSDK2.deleteLocalRegistrations()
        },
        { throwable -> Logger.getInstance().log(throwable) }
    )
}
