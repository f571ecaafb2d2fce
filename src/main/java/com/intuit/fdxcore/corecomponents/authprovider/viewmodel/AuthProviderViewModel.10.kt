package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.base.data.FdpErrorDetails
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.getAcquireSSRequestBody
import com.intuit.fdxcore.corecomponents.authprovider.models.FdpErrorData
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthRedirectData
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.views.Channel
import com.intuit.fdxcore.corecomponents.authprovider.views.getChannel
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.addErrorCodeInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import java.util.Locale
import kotlinx.coroutines.launch

class AuthProviderViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * These four fields hold query parameter names used for lookups on the redirect URI, not
     * parameter values.
     */
    private val cancelParam: String
    private val errorCode: String
    private val errorDesc: String
    private val errorSource: String
    private val _oauthRedirectIntentUriError: MutableLiveData<ApiResult<OAuthRedirectData>>
    private val _isAcquireConnectionStarted: MutableLiveData<Boolean>

    /**
     * Enum names are matched case-insensitively against error_code values from the partner
     * redirect or API response.
     */
    enum class OAuthErrorCodesFromPartnerAuth(val errorCode: Int) {
        USER_NOT_ELIGIBLE(357),
        NO_AVAILABLE_ACCOUNTS(358),
        INVALID_GRANT(570),
        ACCESS_DENIED(571),
        INVALID_INPUT(572),
        CONFIGURATION_ERROR(573),
        PARTNER_SERVER_ERROR(580),
        UNCATEGORIZED_ERROR(590),

        SERVER_ERROR(591),
        INVALID_TICKET(592),
    }

    internal fun invokeAcquireConnectionWithCredSetId(credentialSetId: String?) {
        // Expects provider details to be loaded already as a Success holding a
        // ProviderDetailModel; any other state makes this cast throw.
        val providerDetails = (_providerDetailLiveData.value as ApiResult.Success<Any>).data as ProviderDetailModel
        viewModelScope.launch {
            // Fall back to the stored credential set id when none is passed in
            val request = getAcquireSSRequestBody(
                providerDetails,
                consentAgreed = consentAgreed,
                credentialSetId = credentialSetId ?: this@AuthProviderViewModel.credentialSetId,
                entityTypes = entityTypesBasedOnFlowName
            )
            invokeAcquireConnectionSSAuth(providerDetails, request)
        }
    }

    internal fun updateTertiaryButtonVisibility(visibility: Int) {
        _tertiaryButtonVisibility.value = visibility
    }

    fun parseOAuthRedirectUri(uri: Uri, providerDetails: ProviderDetailModel, migrationId: Int? = null, sourceCredentialSetId: String? = null) {
        val queryParams = uri.queryParameterNames
        // A response token means success and is checked first, so it wins even if cancel or error
        // parameters are also present.
        if (queryParams.contains("response_token")) {
            _isAcquireConnectionStarted.value = true
            val responseToken = uri.getQueryParameter("response_token")!!

            AnalyticsHelper.triggerOnOauthSuccess(
                "providerLaunchScreen", providerDetails.id,
                providerDetails.name
            )

            invokeAcquireConnection(
                responseToken = responseToken,
                provider = providerDetails,
                migrationId = migrationId,
                sourceCredentialSetId = sourceCredentialSetId
            )
        } else if (queryParams.contains(cancelParam)) {
            // Handle `cancel` related errors from Redirect
            val errorData = OAuthRedirectData(
                errorCode = OAuthErrorCodesFromPartnerAuth.ACCESS_DENIED.errorCode,
                errorSource = uri.getQueryParameter(errorSource)
                    ?: "SERVER",
                errorDesc = uri.getQueryParameter(errorDesc)
                    ?: "An unspecified server error occurred."
            )

            // A cancel is always reported as ACCESS_DENIED (571), whatever error code the URI
            // carries.
            val channel = getChannel(isPartnerAuth = providerDetails.partnerAuth != null)
            processFdpErrorCode(errorData.errorCode.toString(), channel)

            decideAndSendConnectionFailWidgetEvent(
                oauthApiResponse = errorData,
            )

            // Only the cancel path posts to this LiveData; the other error paths surface through
            // _fdpErrorData from processFdpErrorCode.
            _oauthRedirectIntentUriError.value = ApiResult.Success(errorData)

            AnalyticsHelper.triggerOnOauthCancelEvent(
                screenName = "providerLaunchScreen",
                errorSource = errorData.errorSource
            )
        } else {
            // Handle any other type of error
            val errorCode = parseErrorCodeFromRedirectUrl(uri.getQueryParameter(errorCode))
            val channel = getChannel(
                isPartnerAuth = providerDetails.partnerAuth != null
            )
            // The error card is set up before the widget event and analytics are sent.
            processFdpErrorCode(errorCode.toString(), channel)
            val errorData = OAuthRedirectData(
                errorCode = errorCode,
                errorSource = uri.getQueryParameter(errorSource)
                    ?: "SERVER",
                errorDesc = uri.getQueryParameter(errorDesc)
                    ?: "An unspecified server error occurred."
            )

            decideAndSendConnectionFailWidgetEvent(
                oauthApiResponse = errorData,
            )

            AnalyticsHelper.triggerOnOauthErrorEvent(
                screenName = "authenticateProvider",
                errorCode = errorData.errorCode.toString(),
                errorDesc = errorData.errorDesc.toString()
            )
        }
    }

    internal fun renderOAuthErrorExperience(
        fdpErrorData: FdpErrorData,
        providerDetails: ProviderDetailModel,
    ) {
        // Without detail nothing is posted or logged. errorData here only feeds analytics.
        fdpErrorData.detail?.let {
            val errorCode = parseErrorCodeFromOAuthApiResponse(it.code)
            val channel = getChannel(isPartnerAuth = providerDetails.partnerAuth != null)
            processFdpErrorCode(errorCode.toString(), channel)
            val errorData = OAuthRedirectData(
                errorCode = errorCode,
                errorSource = it.source,
                errorDesc = it.description ?: "An unspecified server error occurred."
            )
            AnalyticsHelper.triggerOnOauthErrorEvent(
                screenName = "authenticateProvider",
                errorCode = errorData.errorCode.toString(),
                errorDesc = errorData.errorDesc.toString()
            )
        }
    }

    /**
     * API error codes use the same name-to-number mapping as redirect URLs.
     */
    private fun parseErrorCodeFromOAuthApiResponse(errorCode: String?): Int {
        return parseErrorCodeFromRedirectUrl(errorCode)
    }

    /**
     * Maps an error_code value to its numeric code, ignoring case. A null value gives SERVER_ERROR
     * (591). A value with no matching enum name gives UNCATEGORIZED_ERROR (590) and is logged. For
     * example "invalid_grant" gives 570.
     */
    private fun parseErrorCodeFromRedirectUrl(error: String?): Int {
        var parsedErrorCode = OAuthErrorCodesFromPartnerAuth.SERVER_ERROR.errorCode
        if (error != null) {
            val errorCode = when (
                error.uppercase(Locale.ROOT)
            ) {
                OAuthErrorCodesFromPartnerAuth.USER_NOT_ELIGIBLE.name -> OAuthErrorCodesFromPartnerAuth.USER_NOT_ELIGIBLE
                OAuthErrorCodesFromPartnerAuth.NO_AVAILABLE_ACCOUNTS.name -> OAuthErrorCodesFromPartnerAuth.NO_AVAILABLE_ACCOUNTS
                OAuthErrorCodesFromPartnerAuth.INVALID_GRANT.name -> OAuthErrorCodesFromPartnerAuth.INVALID_GRANT
                OAuthErrorCodesFromPartnerAuth.ACCESS_DENIED.name -> OAuthErrorCodesFromPartnerAuth.ACCESS_DENIED
                OAuthErrorCodesFromPartnerAuth.INVALID_INPUT.name -> OAuthErrorCodesFromPartnerAuth.INVALID_INPUT
                OAuthErrorCodesFromPartnerAuth.CONFIGURATION_ERROR.name -> OAuthErrorCodesFromPartnerAuth.CONFIGURATION_ERROR
                OAuthErrorCodesFromPartnerAuth.PARTNER_SERVER_ERROR.name -> OAuthErrorCodesFromPartnerAuth.PARTNER_SERVER_ERROR
                OAuthErrorCodesFromPartnerAuth.UNCATEGORIZED_ERROR.name -> OAuthErrorCodesFromPartnerAuth.UNCATEGORIZED_ERROR
                OAuthErrorCodesFromPartnerAuth.SERVER_ERROR.name -> OAuthErrorCodesFromPartnerAuth.SERVER_ERROR
                OAuthErrorCodesFromPartnerAuth.INVALID_TICKET.name -> OAuthErrorCodesFromPartnerAuth.INVALID_TICKET
                else -> {
                    // The shared additionalInfo is copied into a new map, so the log call works on
                    // its own copy.
                    val additionalInfo = mutableMapOf<String, Any?>().apply {
                        putAll(AppManager.getInstance()!!.additionalInfo)
                    }
                    AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                        LogLevelType.error,
                        "Unhandled error_code received from PartnerAuth",
                        additionalInfo
                    )
                    OAuthErrorCodesFromPartnerAuth.UNCATEGORIZED_ERROR
                }
            }
            parsedErrorCode = errorCode.errorCode
        }
        return parsedErrorCode
    }

    /**
     * There are four outcomes. With no config entry, a default banner is posted with
     * showErrorThroughApi set. A user-actionable entry gives a step-driven error card. A
     * non-actionable entry gives a banner only. A null userActionableError leaves _fdpErrorData
     * unchanged.
     */
    fun processFdpErrorCode(
        errorCodeStr: String,
        channel: Channel,
    ) {
        val updatedErrorCode = extractErrorCode(errorCodeStr)
        val errorObject = loadFdpErrorConfig.getFdpErrorObject(updatedErrorCode, channel)

        if (errorObject != null) {
            val steps = errorObject.steps
            // A config entry is expected to carry a code, and a user-actionable one its steps and
            // stepNumber; the !! calls throw otherwise.
            val errCode = errorObject.code!!
            val isUserActionableError =
                errorObject.userActionableError
            // userActionableError is a nullable Boolean, so null is kept apart from false here.
            if (isUserActionableError != null && isUserActionableError) {
                // get step details
                val step = getStepDetails(errCode, steps!!)
                // set respective data to error cards
                _fdpErrorData.value =
                    FdpErrorDetails(
                        errCode,
                        isUserActionableError,
                        step.stepNumber!!,
                        loadFdpErrorConfig.getPrimaryCtaTitle(
                            step.showPrimaryCTA,
                            errCode,
                            channel,
                            step.stepNumber
                        ),
                        loadFdpErrorConfig.getSecondaryCtaTitle(
                            step.showSecondaryCTA,
                            errCode,
                            channel,
                            step.stepNumber
                        ),
                        errorTitle = if (step.updateFdpErrorViewTitle) {
                            loadFdpErrorConfig.getFdpErrorViewTitle(
                                errCode,
                                channel,
                                step.stepNumber
                            )
                        } else {
                            null
                        },
                        action = if (step.primaryAction != null) {
                            loadFdpErrorConfig.getAction(step.primaryAction)
                        } else {
                            loadFdpErrorConfig.getAction(step.secondaryAction)
                        },
                        errorType = step.errorType!!,
                        showAuthFields = step.showAuthFields,
                        showTertiaryCTA = step.showTertiaryCTA,
                        errorBannerData = loadFdpErrorConfig.getErrorMessageDetails( // bannerData
                            errCode,
                            step.stepNumber,
                            errorObject.flowName ?: ""
                        )
                    )

                // Only user-actionable errors end the customer interaction as degraded with
                // USER_ERROR.
                addDegradationReasonInCustomerInteraction(FCIDegradationReason.USER_ERROR)
                addErrorCodeInCustomerInteraction(errorCodeStr)
                endDegradedCustomerInteraction()
            } else if (isUserActionableError != null) {
                _fdpErrorData.value =
                    FdpErrorDetails(
                        errCode,
                        isUserActionableError,
                        errorBannerData = loadFdpErrorConfig.getErrorMessageDetails(
                            errCode,
                            flowName = errorObject.flowName ?: ""
                        ),
                        errorType = errorObject.errorType
                    )
            }
        } else {
            // The code from extractErrorCode is kept even without config, so the card still shows
            // which code failed.
            _fdpErrorData.value =
                FdpErrorDetails(
                    updatedErrorCode,
                    false,
                    errorBannerData = loadFdpErrorConfig.getDefaultErrorMessage(),
                    showErrorThroughApi = true
                )
        }
    }


}
