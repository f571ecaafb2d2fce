/*
 * Runs the network calls of the provider authentication flow and turns each HTTP response into an
 * ApiResult. Most methods first check connectivity and return an Error right away when offline,
 * before any customer interaction is started. Otherwise they follow the same order. They start a
 * customer interaction, pass the headers it returns to the matching AuthApiService call, and hand
 * the status code (or "UNKNOWN") to addHTTPResponseCodeInCustomerInteraction. They then end the
 * interaction with SUCCESS or FAILURE and map the response to Success, FdpError or Error. The app
 * context comes from the AppManager singleton, and the app-to-app callback URL comes from
 * SharedObjects.
 */
package com.intuit.fdxcore.corecomponents.authprovider.networking

import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.Interceptors
import com.intuit.fdxcore.corecomponents.serializeNetworkError
import com.intuit.fdxcore.corecomponents.authprovider.models.Accounts
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionSSRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.App2AppCallbackPAResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CRMConnectionRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequestSS
import com.intuit.fdxcore.corecomponents.authprovider.models.FdpErrorData
import com.intuit.fdxcore.corecomponents.authprovider.models.IDPSCredentialData
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskScreeningResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskScreeningServiceRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskscreeningFeedbackRequest
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.fci.*
import com.squareup.moshi.Moshi

/**
 * Holds no state of its own apart from the injected service. Every method that checks connectivity
 * or builds a message force-unwraps AppManager.getInstance(), so AppManager must be set up before
 * any of these suspend functions runs.
 */
internal class AuthRepository(private val authApiService: AuthApiService) : IAuthRepository {

    /**
     * Success wraps the body cast to OAuthResponse. A 400 becomes FdpError, built from the parsed
     * error body. A 401 becomes the token-expired message. Any other failure, or a null response,
     * becomes the catastrophic-error message.
     */
    override suspend fun getOAuthUrl(queryMap: Map<String, Any?>): ApiResult<Any> {
        // This check runs before the start call, so the offline path opens no interaction and
        // never needs a matching end.
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error("Are you connected to internet ?")
        }
        // The map returned here is the only header set passed to the request, which ties the start
        // of the interaction to this call.
        val ciHeaders = startCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_OuthUrl()
        val response = authApiService.getOAuthTokenAndUrl(queryMap, ciHeaders)
        // The service can return null here, and that case is recorded as "UNKNOWN" instead of a
        // number.
        if (response != null) {
            addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        } else {
            addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        }
        // Branch order matters. The first three branches use safe calls, so they only match a
        // non-null response. The null branch then clears the way for the else branch to read
        // response.code() without a safe call.
        return when {
            // isSuccessful is true for 2xx codes, so a 201 or 204 also lands here and is cast to
            // OAuthResponse.
            response?.isSuccessful() == true -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_OuthUrl(CIStatus.SUCCESS)
                ApiResult.Success(response.body() as OAuthResponse)
            }

            // Only an exact 400 carries a structured error here. Other 4xx codes besides 401 fall
            // through to the else branch.
            response?.code() == 400 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_OuthUrl(CIStatus.FAILURE)
                // The error body is first turned into text by serializeNetworkError. Moshi parses
                // it only when that text is non-null.
                val res = serializeNetworkError(response.errorBody())
                val errorResponse: FdpErrorData? =
                    res?.let {
                        // A new Moshi instance and adapter are built on each 400. No adapter is
                        // cached between calls.
                        Moshi.Builder().build().adapter(FdpErrorData::class.java).fromJson(it)
                    }
                ApiResult.FdpError(errorResponse as FdpErrorData)
            }

            // A 401 ends the interaction as FAILURE and returns the localized token-expired text,
            // not the server's error body.
            response?.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_OuthUrl(CIStatus.FAILURE)
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            // A null response still ends the interaction as FAILURE, so every started interaction
            // is closed on this path too.
            response == null -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_OuthUrl(CIStatus.FAILURE)
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }

            else -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_OuthUrl(CIStatus.FAILURE)
                // The message is prefixed with the code. For example, a 503 gives "503 : "
                // followed by the catastrophic-error string.
                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }

    }

    /**
     * Returns only the correlationId from a successful body, not the whole response. Callers use
     * that id with invokePollAcquireConnection.
     */
    override suspend fun invokeAcquireConnection(
        requestBody: AcquireConnectionRequest,
        queryMap: Map<String, Any?>
    ): ApiResult<Any> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error("Are you connected to internet ?")
        }
        // The "Api_Dc" tag given at start is repeated at each end call below. Both calls must use
        // the same tag for this request.
        val ciHeaders =
            startCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire("Api_Dc")
        // Argument order here is query map, body, headers, which differs from the credential calls
        // further down.
        val response = authApiService.postAcquire(queryMap, requestBody, ciHeaders)
        if (response != null) {
            addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        } else {
            addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        }
        return when {
            response?.isSuccessful() == true -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(
                    CIStatus.SUCCESS,
                    "Api_Dc"
                )
                // A successful response must carry a body whose correlationId is set, because both
                // are force-unwrapped.
                ApiResult.Success(response.body()!!.correlationId!!)
            }

            // The 400 handling matches getOAuthUrl: the error body is parsed into FdpErrorData and
            // returned as FdpError.
            response?.code() == 400 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(
                    CIStatus.FAILURE,
                    "Api_Dc"
                )
                val res = serializeNetworkError(response.errorBody())
                val errorResponse: FdpErrorData? =
                    res?.let {
                        Moshi.Builder().build().adapter(FdpErrorData::class.java).fromJson(it)
                    }
                ApiResult.FdpError(errorResponse as FdpErrorData)
            }

            // A 401 is not retried here. The caller gets the sign-in-again message and decides
            // what to do.
            response?.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(
                    CIStatus.FAILURE,
                    "Api_Dc"
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            // As in getOAuthUrl, this branch must stay ahead of else so that else can treat
            // response as non-null.
            response == null -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(
                    CIStatus.FAILURE,
                    "Api_Dc"
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }

            else -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(
                    CIStatus.FAILURE,
                    "Api_Dc"
                )
                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }
    }

    /**
     * Mirrors invokeAcquireConnection but sends an AcquireConnectionSSRequest through
     * postAcquireSS and tags the interaction "Api_Ss".
     */
    override suspend fun invokeAcquireConnectionSS(
        requestBody: AcquireConnectionSSRequest,
        queryMap: Map<String, Any?>
    ): ApiResult<Any> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error("Are you connected to internet ?")
        }
        // "Api_Ss" here pairs with the "Api_Ss" passed to every end call in this method.
        val ciHeaders =
            startCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire("Api_Ss")
        val response = authApiService.postAcquireSS(queryMap, requestBody, ciHeaders)
        if (response != null) {
            addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        } else {
            addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        }
        return when {
            response?.isSuccessful() == true -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(
                    CIStatus.SUCCESS,
                    "Api_Ss"
                )
                // Like the "Api_Dc" variant, a successful response yields just the correlationId,
                // force-unwrapped from the body.
                ApiResult.Success(response.body()!!.correlationId!!)
            }

            response?.code() == 400 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(
                    CIStatus.FAILURE,
                    "Api_Ss"
                )
                val res = serializeNetworkError(response.errorBody())
                val errorResponse: FdpErrorData? =
                    res?.let {
                        Moshi.Builder().build().adapter(FdpErrorData::class.java).fromJson(it)
                    }
                // A 400 yields FdpError for the same-tagged interaction, so callers can tell the
                // two acquire paths apart only by the method they called.
                ApiResult.FdpError(errorResponse as FdpErrorData)
            }

            response?.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(
                    CIStatus.FAILURE,
                    "Api_Ss"
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            response == null -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(
                    CIStatus.FAILURE,
                    "Api_Ss"
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }

            else -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Acquire(
                    CIStatus.FAILURE,
                    "Api_Ss"
                )
                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }
    }

    /**
     * Fetches the state of an acquire started earlier, keyed by the correlationId returned from
     * invokeAcquireConnection or invokeAcquireConnectionSS. Each call opens and closes its own
     * polling interaction.
     */
    override suspend fun invokePollAcquireConnection(
        correlationId: String,
        queryParams: Map<String, Any?>
    ): ApiResult<Any> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error("Are you connected to internet ?")
        }
        val ciHeaders = startCustomerInteraction_Flow_AuthenticateProvider_Api_AccountPolling()
        // The correlationId goes first, then the query parameters and headers. This method issues
        // a single request; it does not loop or wait.
        val response = authApiService.getAcquirePolling(correlationId, queryParams, ciHeaders)
        if (response != null) {
            addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        } else {
            addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        }
        return when {
            response?.isSuccessful() == true -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_AccountPolling(CIStatus.SUCCESS)
                // A successful poll returns the full body cast to AcquireConnectionResponse,
                // unlike the acquire calls, which return only the id.
                ApiResult.Success(response.body() as AcquireConnectionResponse)
            }

            // Polling shares the 400-to-FdpError mapping with the acquire and OAuth calls.
            response?.code() == 400 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_AccountPolling(CIStatus.FAILURE)
                val res = serializeNetworkError(response.errorBody())
                val errorResponse: FdpErrorData? =
                    res?.let {
                        Moshi.Builder().build().adapter(FdpErrorData::class.java).fromJson(it)
                    }
                ApiResult.FdpError(errorResponse as FdpErrorData)
            }

            response?.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_AccountPolling(CIStatus.FAILURE)
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            response == null -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_AccountPolling(CIStatus.FAILURE)
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }

            else -> {
                // Any other code, such as 404 or 500, ends the interaction as FAILURE and returns
                // "code : " plus the catastrophic-error text.
                endCustomerInteraction_Flow_AuthenticateProvider_Api_AccountPolling(CIStatus.FAILURE)
                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }
    }

    /**
     * Sends credentials with putCredentials under the "Api_Dc" tag. This method has no 400 branch,
     * so a 400 falls to else and gives "400 : " plus the catastrophic-error text instead of an
     * FdpError.
     */
    override suspend fun invokeCredentialConnection(
        queryMap: Map<String, Any?>,
        request: CredentialRequest
    ): ApiResult<CredentialConnectionResponse> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error("Are you connected to internet ?")
        }
        val ciHeaders =
            startCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials("Api_Dc")
        // Unlike the acquire calls, the body comes first here, then the query map, then the
        // headers.
        val response = authApiService.putCredentials(request, queryMap, ciHeaders)
        if (response != null) {
            addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        } else {
            addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        }
        return when {
            // The success body is cast to CredentialConnectionResponse, which matches this
            // method's declared result type.
            response?.isSuccessful() == true -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(
                    CIStatus.SUCCESS,
                    "Api_Dc"
                )
                ApiResult.Success(response.body() as CredentialConnectionResponse)
            }
            response?.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(
                    CIStatus.FAILURE,
                    "Api_Dc"
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            // The service can return null here, so this branch and the "UNKNOWN" code above are
            // still needed.
            response == null -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(
                    CIStatus.FAILURE,
                    "Api_Dc"
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }

            else -> {
                // This else branch covers every non-2xx code except 401, including 400 and 5xx
                // codes.
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(
                    CIStatus.FAILURE,
                    "Api_Dc"
                )

                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }

    }

    /**
     * The self-service credential call. putCredentialsSS is used with no null checks, so its
     * response is treated as always present, and no null branch or "UNKNOWN" code exists in this
     * method.
     */
    override suspend fun invokeCredentialConnectionSS(
        queryMap: Map<String, Any?>,
        request: CredentialRequestSS
    ): ApiResult<CredentialConnectionResponse> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error("Are you connected to internet ?")
        }
        val ciHeaders =
            startCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials("Api_Ss")
        val response = authApiService.putCredentialsSS(request, queryMap, ciHeaders)
        // The code is recorded straight from the response, since no null case is handled before
        // this line.
        addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        return when {
            // With a non-null response, the when needs only three branches: success, 401 and
            // everything else.
            response.isSuccessful() -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(
                    CIStatus.SUCCESS,
                    "Api_Ss"
                )
                ApiResult.Success(response.body() as CredentialConnectionResponse)
            }
            response.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(
                    CIStatus.FAILURE,
                    "Api_Ss"
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            else -> {
                // As in invokeCredentialConnection, a 400 is not parsed into FdpError here. It
                // reaches this branch like any other failure.
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(
                    CIStatus.FAILURE,
                    "Api_Ss"
                )

                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }

    }

    /**
     * The overload with credSetId calls putFixEditMfaCredentialsSS, which places the id first, and
     * otherwise returns the same results as the two-argument version.
     */
    override suspend fun invokeCredentialConnectionSS(
        queryMap: Map<String, Any?>,
        request: CredentialRequestSS,
        credSetId: String
    ): ApiResult<CredentialConnectionResponse> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error("Are you connected to internet ?")
        }
        val ciHeaders =
            startCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials("Api_Ss")
        // credSetId picks the existing credential set to update. The request body and query map
        // are passed through unchanged.
        val response =
            authApiService.putFixEditMfaCredentialsSS(credSetId, request, queryMap, ciHeaders)
        // Like the other SS overload, this method treats the response as non-null and records its
        // code directly.
        addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        return when {
            response.isSuccessful() -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(
                    CIStatus.SUCCESS,
                    "Api_Ss"
                )
                ApiResult.Success(response.body() as CredentialConnectionResponse)
            }
            response.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(
                    CIStatus.FAILURE,
                    "Api_Ss"
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            else -> {
                // Any non-2xx code other than 401 ends here, using the shared "Api_Ss" tag for the
                // end call.
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Credentials(
                    CIStatus.FAILURE,
                    "Api_Ss"
                )

                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }

    }

    /**
     * Every path past the connectivity check returns Success("Success"). Whether the request
     * succeeded is recorded only in the interaction status, so callers cannot learn it from the
     * result.
     */
    override suspend fun invokeCRMConnection(requestBody: CRMConnectionRequest): ApiResult<String> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error("Are you connected to internet ?")
        }
        val ciHeaders = startCustomerInteraction_Flow_SelectProvider_Api_Crm()
        val response = authApiService.postCRM(requestBody, ciHeaders)
        // Formats response?.code() directly, so a null response records the text "null" rather
        // than the "UNKNOWN" used elsewhere.
        addHTTPResponseCodeInCustomerInteraction("${response?.code()}")
        // The end call is made on all three paths (success, non-2xx and null), so the interaction
        // started above is always closed.
        if (response != null) {
            if (response.isSuccessful) {
                endCustomerInteraction_Flow_SelectProvider_Api_Crm(CIStatus.SUCCESS)
            } else {
                endCustomerInteraction_Flow_SelectProvider_Api_Crm(CIStatus.FAILURE)
            }

        } else {
            endCustomerInteraction_Flow_SelectProvider_Api_Crm(CIStatus.FAILURE)
        }
        // The response body is never read. Only its status decides the interaction outcome.
        return ApiResult.Success("Success")
    }

    /**
     * Loads accounts for a provider using the credential query map. A successful body is cast to
     * Accounts, and there is no 400 branch, so 400 is reported through else.
     */
    override suspend fun getAccounts(
        providerId: String,
        credQueryMap: Map<String, Any?>
    ): ApiResult<Any> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error("Are you connected to internet ?")
        }
        val ciHeaders = startCustomerInteraction_Flow_AuthenticateProvider_Api_Account()
        // providerId is the first argument to the service. The headers from the Account
        // interaction start are passed last.
        val response = authApiService.getAccounts(providerId, credQueryMap, ciHeaders)
        if (response != null) {
            addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        } else {
            addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        }
        return when {
            response?.isSuccessful() == true -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Account(
                    CIStatus.SUCCESS
                )
                ApiResult.Success(response.body() as Accounts)
            }

            response?.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Account(
                    CIStatus.FAILURE
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            // The null branch comes before else so that else can read the code without a safe
            // call.
            response == null -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Account(
                    CIStatus.FAILURE
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }

            else -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Account(
                    CIStatus.FAILURE
                )
                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }
    }

    /**
     * Loads provider details. When offline, it returns the localized idx_internet_connectivity
     * string instead of the fixed English text used by the earlier methods.
     */
    override suspend fun invokeProviderDetail(
        providerId: String,
        queryMap: Map<String, Any?>
    ): ApiResult<Any>  {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error(
                AppManager.getInstance()!!.appContext.getString(
                    R.string.idx_internet_connectivity
                )
            )
        }
        val ciHeaders = startCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails()
        // The service call can return null, so this method keeps the "UNKNOWN" and null-branch
        // handling.
        val response = authApiService.getProviderDetails(providerId, queryMap, ciHeaders)
        if (response != null) {
            addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        } else {
            addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        }
        return when {
            response?.isSuccessful() == true -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(
                    CIStatus.SUCCESS
                )
                // A successful body is cast to ProviderDetailModel, but the declared result type
                // stays ApiResult<Any>.
                ApiResult.Success(response.body() as ProviderDetailModel)
            }
            response?.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(
                    CIStatus.FAILURE
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            response == null -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(
                    CIStatus.FAILURE
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }

            else -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(
                    CIStatus.FAILURE
                )

                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }
    }

    /**
     * Looks up provider details by credential set id. It reuses the ProviderDetails interaction
     * start and end, so its timings are grouped with those of invokeProviderDetail.
     */
    override suspend fun invokeProviderDetailsFromCredId(
        credId: String,
        queryMap: Map<String, Any?>
    ): ApiResult<ProviderDetailModel> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error(
                AppManager.getInstance()!!.appContext.getString(
                    R.string.idx_internet_connectivity
                )
            )
        }
        val ciHeaders = startCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails()
        // This service call is treated as non-null, so there is no "UNKNOWN" recording and no null
        // branch.
        val response = authApiService.getProviderDetailsFromCredSetId(credId, queryMap, ciHeaders)
        addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        return when {
            response.isSuccessful() -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(
                    CIStatus.SUCCESS
                )
                ApiResult.Success(response.body() as ProviderDetailModel)
            }
            response.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(
                    CIStatus.FAILURE
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            else -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(
                    CIStatus.FAILURE
                )

                // For example, a 404 becomes "404 : " followed by the catastrophic-error string.
                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }
    }

    /**
     * Looks up provider details by channel id. It differs from the credential-id variant only in
     * the service call and the key it passes.
     */
    override suspend fun invokeProviderDetailsFromChannelId(
        channelId: String,
        queryMap: Map<String, Any?>
    ): ApiResult<ProviderDetailModel> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error(AppManager.getInstance()!!.appContext.getString(R.string.idx_internet_connectivity))
        }
        val ciHeaders = startCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails()
        // channelId replaces credId as the path key. Headers and query map are passed the same
        // way.
        val response = authApiService.getProviderDetailsFromChannelId(channelId, queryMap, ciHeaders)
        addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        return when {
            response.isSuccessful() -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(
                    CIStatus.SUCCESS
                )
                ApiResult.Success(response.body() as ProviderDetailModel)
            }

            response.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(
                    CIStatus.FAILURE
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            else -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_ProviderDetails(
                    CIStatus.FAILURE
                )

                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }
    }

    /**
     * Sends a risk screening request. A successful body is cast to RiskScreeningResponse, 401
     * returns the token-expired message, and a null response or any other code returns the
     * catastrophic-error message.
     */
    override suspend fun invokeRiskScreening(requestBody: RiskScreeningServiceRequest): ApiResult<Any> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error(
                AppManager.getInstance()!!.appContext.getString(
                    R.string.idx_internet_connectivity
                )
            )
        }
        val ciHeaders = startCustomerInteraction_Flow_AuthenticateProvider_Api_Ss_RiskScreening()
        // Only the body and headers are sent. This call has no query map.
        val response =
            authApiService.postRiskScreening(requestBody, ciHeaders)
        if (response != null) {
            addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        } else {
            addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        }
        return when {
            response?.isSuccessful() == true -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Ss_RiskScreening(
                    CIStatus.SUCCESS
                )
                ApiResult.Success(response.body() as RiskScreeningResponse)
            }
            response?.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Ss_RiskScreening(
                    CIStatus.FAILURE
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }

            // The null branch comes before else, which then reads the code directly.
            response == null -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Ss_RiskScreening(
                    CIStatus.FAILURE
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }

            else -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Ss_RiskScreening(
                    CIStatus.FAILURE
                )

                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    )
                )
            }
        }
    }

    /**
     * Fetches the public key data. The null case is handled after the when block instead of inside
     * it, so the when only ever sees a non-null response.
     */
    override suspend fun fetchIDPSPublicKey(): ApiResult<IDPSCredentialData> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error(
                AppManager.getInstance()!!.appContext.getString(
                    R.string.idx_internet_connectivity
                )
            )
        }
        // The map from the IdpsKey start is the only argument to the service call.
        val map = startCustomerInteraction_Flow_AuthenticateProvider_Api_IdpsKey()
        val response = authApiService.fetchIDPSPublicKey(map)
        if (response != null) {
            addHTTPResponseCodeInCustomerInteraction("${response.code()}")
        } else {
            addHTTPResponseCodeInCustomerInteraction("UNKNOWN")
        }
        // Every branch inside this block returns, so the code after the block runs only when
        // response is null.
        if (response != null) {
            return when {
                response.isSuccessful() -> {
                    endCustomerInteraction_Flow_AuthenticateProvider_Api_IdpsKey(
                        CIStatus.SUCCESS
                    )
                    ApiResult.Success(response.body() as IDPSCredentialData)
                }

                response.code() == 401 -> {
                    endCustomerInteraction_Flow_AuthenticateProvider_Api_IdpsKey(
                        CIStatus.FAILURE
                    )
                    ApiResult.Error(
                        AppManager.getInstance()!!.appContext.getString(
                            R.string.token_expired_signin_back
                        )
                    )
                }

                else -> {
                    endCustomerInteraction_Flow_AuthenticateProvider_Api_IdpsKey(
                        CIStatus.FAILURE
                    )

                    ApiResult.Error(
                        "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                            R.string.idx_catastrophic_error
                        )
                    )
                }
            }
        }
        // Reached only for a null response. It closes the interaction as FAILURE before returning
        // the plain catastrophic-error message with no code prefix.
        endCustomerInteraction_Flow_AuthenticateProvider_Api_IdpsKey(
            CIStatus.FAILURE
        )

        return ApiResult.Error(
            AppManager.getInstance()!!.appContext.getString(
                R.string.idx_catastrophic_error
            )
        )
    }

    /**
     * Fire-and-forget: it skips the connectivity check, opens no customer interaction and discards
     * whatever the service returns.
     */
    override suspend fun invokeRiskscreeningFeedback(requestBody: RiskscreeningFeedbackRequest) {
        authApiService.postRiskscreeningFeedback(requestBody)
    }

    /**
     * Sends the data returned from the bank's app-to-app redirect. The full URL is built here and
     * passed to the service with the nonce.
     */
    override suspend fun postBankDataReceivedFromBankApp2App(
        query: String,
        partnerUid: String,
        nonce: String
    ): ApiResult<Any> {
        if (!Interceptors.isConnected(AppManager.getInstance()!!.appContext)) {
            return ApiResult.Error(
                AppManager.getInstance()!!.appContext.getString(
                    R.string.idx_internet_connectivity
                )
            )
        }
        // The interaction is started before the URL is built, so a failure while building the URL
        // would leave it open with no end call.
        val map = startCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_A2ACallback()
        // No separator is inserted between the base URL and "external_partner/", so pAuthBaseUrl
        // must end with the path separator. For example, partnerUid "p1" and query "a=1" give base
        // + "external_partner/p1/callback/app?a=1". query must not begin with "?".
        val urlWithPartnerUid =
            SharedObjects.instance!!.pAuthBaseUrl + "external_partner/" +
                    partnerUid + "/callback/app?" + query
        val response =
            authApiService.postBankDataReceivedFromBankApp2App(urlWithPartnerUid, nonce, map)
        // The service response is treated as non-null, so no "UNKNOWN" case exists here.
        addHTTPResponseCodeInCustomerInteraction("${response.code()}")

        return when {
            response.isSuccessful() -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_A2ACallback(
                    CIStatus.SUCCESS
                )
                // A successful body is cast to App2AppCallbackPAResponse.
                ApiResult.Success(response.body() as App2AppCallbackPAResponse)
            }
            response.code() == 401 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_A2ACallback(
                    CIStatus.FAILURE
                )
                ApiResult.Error(
                    AppManager.getInstance()!!.appContext.getString(
                        R.string.token_expired_signin_back
                    )
                )
            }
            // Both 400 and 424 carry a structured error body here, parsed into FdpErrorData the
            // same way as the 400 branches above.
            response.code() == 400 || response.code() == 424 -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_A2ACallback(
                    CIStatus.FAILURE
                )
                val res = serializeNetworkError(response.errorBody())
                val errorResponse: FdpErrorData? =
                    res?.let {
                        Moshi.Builder().build().adapter(FdpErrorData::class.java).fromJson(it)
                    }
                ApiResult.FdpError(errorResponse as FdpErrorData)
            }
            else -> {
                endCustomerInteraction_Flow_AuthenticateProvider_Api_Dc_A2ACallback(
                    CIStatus.FAILURE
                )

                // The HTTP reason phrase from response.message() is passed as a second argument
                // next to the "code : " text, which this file does only here.
                ApiResult.Error(
                    "${response.code()} : " + AppManager.getInstance()!!.appContext.getString(
                        R.string.idx_catastrophic_error
                    ), response.message()
                )
            }
        }
    }

}
