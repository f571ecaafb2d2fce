/*
 * Declares the suspending remote calls an auth-provider repository must offer: OAuth URL lookup,
 * credential connection, provider and account lookup, connection acquisition and polling, risk
 * screening, public-key fetch and CRM connection. Every call except the risk-screening feedback
 * returns an ApiResult, so callers handle success and failure themselves. Several return
 * ApiResult<Any>, leaving the caller to work out the payload's type. Most calls take a query map
 * whose values may be null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.networking

import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionSSRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.CRMConnectionRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequestSS
import com.intuit.fdxcore.corecomponents.authprovider.models.IDPSCredentialData
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskScreeningServiceRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskscreeningFeedbackRequest

interface IAuthRepository {
    /**
     * The payload type is Any, so callers must check or cast the result before use.
     */
    suspend fun getOAuthUrl(queryMap: Map<String, Any?>): ApiResult<Any>
    suspend fun invokeCredentialConnection(
        queryMap: Map<String, Any?>,
        request: CredentialRequest
    ): ApiResult<CredentialConnectionResponse>
    /**
     * Unlike its neighbours, this call takes three plain strings and no query map.
     */
    suspend fun postBankDataReceivedFromBankApp2App(query: String, partnerUid: String, nonce: String): ApiResult<Any>
    suspend fun invokeProviderDetail(providerId: String, queryMap: Map<String, Any?>): ApiResult<Any>
    suspend fun getAccounts(providerId: String, credQueryMap: Map<String, Any?>): ApiResult<Any>
    suspend fun invokeProviderDetailsFromChannelId(channelId: String, queryMap: Map<String, Any?>): ApiResult<ProviderDetailModel>
    suspend fun invokeProviderDetailsFromCredId(credId: String, queryMap: Map<String, Any?>): ApiResult<ProviderDetailModel>

    /**
     * Takes a correlationId, so callers need one from an earlier step before polling.
     */
    suspend fun invokePollAcquireConnection(correlationId: String, queryParams: Map<String, Any?>): ApiResult<Any>
    suspend fun invokeAcquireConnection(requestBody: AcquireConnectionRequest, queryMap: Map<String, Any?>): ApiResult<Any>
    suspend fun invokeRiskScreening(requestBody: RiskScreeningServiceRequest): ApiResult<Any>
    suspend fun fetchIDPSPublicKey(): ApiResult<IDPSCredentialData>
    /**
     * Overload of the two-argument form below with an extra credSetId; both return the same
     * response type, so callers pick one by whether they have a credential set id.
     */
    suspend fun invokeCredentialConnectionSS(queryMap: Map<String, Any?>,
        request: CredentialRequestSS,  credSetId: String):ApiResult<CredentialConnectionResponse>
    suspend fun invokeCredentialConnectionSS(queryMap: Map<String, Any?>,
                                             request: CredentialRequestSS):ApiResult<CredentialConnectionResponse>
    suspend fun invokeAcquireConnectionSS(requestBody: AcquireConnectionSSRequest, queryMap: Map<String, Any?>): ApiResult<Any>
    /**
     * Declares no return value, so callers get no ApiResult to check for this call.
     */
    suspend fun invokeRiskscreeningFeedback(requestBody: RiskscreeningFeedbackRequest)
    suspend fun invokeCRMConnection(requestBody: CRMConnectionRequest): ApiResult<String>
}
