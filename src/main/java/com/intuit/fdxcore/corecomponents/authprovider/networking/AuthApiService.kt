/*
 * Declares the HTTP endpoints of the connection and credential flow as a Retrofit interface, whose
 * implementation Retrofit builds at runtime. Each suspend call runs its request and returns the
 * raw Response, so non-2xx statuses come back as values to inspect rather than as exceptions. Most
 * calls take a query map, whose values are sent through toString(), and a map of trace propagation
 * headers copied onto the request. Calls that share a method and path carry distinct @Tag strings
 * so code reading the OkHttp request can tell them apart.
 */
package com.intuit.fdxcore.corecomponents.authprovider.networking

import com.intuit.fdxcore.corecomponents.authprovider.models.Accounts
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionSSRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.App2AppCallbackPAResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CRMConnectionRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.CRMConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequestSS
import com.intuit.fdxcore.corecomponents.authprovider.models.IDPSCredentialData
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskScreeningResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskScreeningServiceRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskscreeningFeedbackRequest
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Tag
import retrofit2.http.Url

internal interface AuthApiService {

    @GET("/v2/connections/{providerId}/accounts")
    @JvmSuppressWildcards
    suspend fun getAccounts(
        @Path("providerId") providerId: String,
        @QueryMap request: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap tracePropagationHeaders: Map<String, String>
    ): Response<Accounts>

    @GET("/v3/providers/{id}")
    @JvmSuppressWildcards
    suspend fun getProviderDetails(
        @Path("id") id: String,
        @QueryMap filters: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap tracePropagationHeaders: Map<String, String>,
        @Tag
        getProviderDetailsTag: String = "providerDetailsFromId"
    ): Response<ProviderDetailModel>

    @GET("/v3/providers/channel/{channelId}")
    @JvmSuppressWildcards
    suspend fun getProviderDetailsFromChannelId(
        @Path("channelId") channelId: String,
        @QueryMap request: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap tracePropagationHeaders: Map<String, String>,
        @Tag
        getProviderDetailsFromChannelIdTag: String = "providersDetailsFromChannelId"
    ): Response<ProviderDetailModel>

    @GET("/v3/providers/credential/{credId}")
    @JvmSuppressWildcards
    suspend fun getProviderDetailsFromCredSetId(
        @Path("credId") credId: String,
        @QueryMap request: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap tracePropagationHeaders: Map<String, String>,
        @Tag
        getProviderDetailsFromCredSetIdTag: String = "providersDetailsFromCredSetId"
    ): Response<ProviderDetailModel>

    @GET("/v1/oauth")
    @JvmSuppressWildcards
    suspend fun getOAuthTokenAndUrl(
        @QueryMap request: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap tracePropagationHeaders: Map<String, String>
    ): Response<OAuthResponse>

    @GET("/v2/credentials/key")
    @JvmSuppressWildcards
    suspend fun fetchIDPSPublicKey(
        @HeaderMap tracePropagationHeaders: Map<String, String>
    ): Response<IDPSCredentialData>

    /**
     * Looks up acquire results by correlation id with GET, returning the same
     * AcquireConnectionResponse type as the two POST calls below.
     */
    @GET("/v2/accounts/{correlationid}")
    @JvmSuppressWildcards
    suspend fun getAcquirePolling(
        @Path("correlationid") correlationid: String,
        @QueryMap request: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap tracePropagationHeaders: Map<String, String>
    ): Response<AcquireConnectionResponse>

    /**
     * postAcquire and postAcquireSS hit the same POST /v2/acquire and differ only in body type and
     * tag, so the tag is the only marker separating them for interceptors.
     */
    @POST("/v2/acquire")
    @JvmSuppressWildcards
    suspend fun postAcquire(
        @QueryMap request: Map<String, @JvmSuppressWildcards Any?>,
        @Body acquireRequestBody: AcquireConnectionRequest,
        @HeaderMap tracePropagationHeaders: Map<String, String>,
        @Tag
        postAcquireTag: String = "postAcquire"
    ): Response<AcquireConnectionResponse>

    @POST("/v2/acquire")
    @JvmSuppressWildcards
    suspend fun postAcquireSS(
        @QueryMap request: Map<String, @JvmSuppressWildcards Any?>,
        @Body acquireRequestBody: AcquireConnectionSSRequest,
        @HeaderMap tracePropagationHeaders: Map<String, String>,
        @Tag
        postAcquireSSTag: String = "postAcquireSS"
    ): Response<AcquireConnectionResponse>

    @POST("/v2/riskscreening/status")
    @JvmSuppressWildcards
    suspend fun postRiskScreening(
        @Body requestBody: RiskScreeningServiceRequest,
        @HeaderMap tracePropagationHeaders: Map<String, String>
    ): Response<RiskScreeningResponse>

    /**
     * Unlike the other calls, this one sends no trace headers; Response<Unit> means the body is
     * discarded and only the status is of use.
     */
    @POST("/v2/riskscreening/feedback")
    @JvmSuppressWildcards
    suspend fun postRiskscreeningFeedback(
        @Body riskscreenFeedbackRequest: RiskscreeningFeedbackRequest
    ): Response<Unit>

    @POST("/v2/crm")
    suspend fun postCRM(
        @Body crmRequestBody: CRMConnectionRequest,
        @HeaderMap tracePropagationHeaders: Map<String, String>
    ): Response<CRMConnectionResponse>

    /**
     * putCredentials and putCredentialsSS share PUT /v2/credentials; their tags tell them apart,
     * since parameter names never reach the request.
     */
    @PUT("/v2/credentials")
    @JvmSuppressWildcards
    suspend fun putCredentials(
        @Body acquireRequestBody: CredentialRequest,
        @QueryMap request: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap tracePropagationHeaders: Map<String, String>,
        @Tag
        tagToDifferentiateFromOtherCall: String = "credentials"
    ): Response<CredentialConnectionResponse>

    @PUT("/v2/credentials")
    @JvmSuppressWildcards
    suspend fun putCredentialsSS(
        @Body acquireRequestBody: CredentialRequestSS,
        @QueryMap request: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap tracePropagationHeaders: Map<String, String>,
        @Tag
        tagToDifferentiateFromOtherCall: String = "credentialsSS"
    ): Response<CredentialConnectionResponse>

    /**
     * Takes the same body as putCredentialsSS but is addressed to one existing credential set
     * through the credSetId path segment, with its own tag.
     */
    @PUT("/v2/credentials/{credSetId}")
    @JvmSuppressWildcards
    suspend fun putFixEditMfaCredentialsSS(
        @Path("credSetId") credSetId: String,
        @Body acquireRequestBody: CredentialRequestSS,
        @QueryMap request: Map<String, @JvmSuppressWildcards Any?>,
        @HeaderMap tracePropagationHeaders: Map<String, String>,
        @Tag
        tagToDifferentiateFromOtherCall: String = "credentialsWithCredSetId"
    ): Response<CredentialConnectionResponse>

    @FormUrlEncoded
    @POST
    @JvmSuppressWildcards
    suspend fun postBankDataReceivedFromBankApp2App(
        @Url
        url: String,
        @Field("nonce")
        nonce: String,
        @HeaderMap
        tracePropagationHeaders: Map<String, String>
    ): Response<App2AppCallbackPAResponse>
}
