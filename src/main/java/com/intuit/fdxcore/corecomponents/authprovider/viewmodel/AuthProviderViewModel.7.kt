package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.getAccountsQueryParams
import com.intuit.fdxcore.base.networking.getCRMRequestBody
import com.intuit.fdxcore.base.networking.getRiskscreeningFeedbackReqBody
import com.intuit.fdxcore.corecomponents.authprovider.models.Accounts
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.pluginCountingIdlingResource
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.uicomponents.interfaces.IDSButtonInterface
import kotlinx.coroutines.launch

class AuthProviderViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Both lateinit fields must be assigned before any method here runs, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var repository: IAuthRepository
    private lateinit var _isCRMConnectionStarted: MutableLiveData<Boolean>

    //Account statuses
    private lateinit var closedAccountStatusCodes : Array<String>


    internal fun invokeCRMConnection(errorCode: String, provider: ProviderDetailModel) {
        // Set before launching, so observers see the connection as started immediately;
        // LiveData.value must be set on the main thread.
        _isCRMConnectionStarted.value = true
        viewModelScope.launch {
            // Every increment here is matched by the decrement below, which runs after the catch
            // so a thrown error cannot leave the idling count raised.
            pluginCountingIdlingResource?.increment()
            try {
                repository.invokeCRMConnection(getCRMRequestBody(errorCode, provider))
            } catch (exception: Throwable) {
                AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                    LogLevelType.error,
                    "Caught Exception in CRM connection : ${exception.message}",
                    AppManager.getInstance()!!.additionalInfo
                )
            }
            // Cleared after the catch, so the flag drops back to false whether the CRM call
            // returned or threw.
            _isCRMConnectionStarted.value = false
            pluginCountingIdlingResource?.decrement()
        }
    }

    internal fun invokeRiskscreeningFeedback(providerId: String) {
        viewModelScope.launch {
            pluginCountingIdlingResource?.increment()
            try {
                repository.invokeRiskscreeningFeedback(getRiskscreeningFeedbackReqBody(providerId))
            } catch (exception: Throwable) {
                AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                    LogLevelType.error,
                    "Caught Exception in RiskscreeningFeedback service : ${exception.message}",
                    AppManager.getInstance()!!.additionalInfo
                )
            }
            pluginCountingIdlingResource?.decrement()
        }
    }

    /**
     * Function to update the IDS Primary Button visibility from any other screen in this fragment
     */
    fun updateContinueButtonVisibility(
        visibility: Int,
        text: String? = null,
        enableInResume: Boolean = false,
        enable: Boolean = true,
        errorCode: String? = null,
        processing: Boolean = false,
        type: IDSButtonInterface.ButtonType = IDSButtonInterface.ButtonType.primaryButton
    ) {

        if (text != null) {
            primaryButton.value = AuthFragmentIDSButton(
                text,
                visibility,
                errorCode,
                enableInResume,
                enable,
                false,
                processing,
                type
            )
        }
        else if(_primaryButton.value == null)
        {
            // No earlier button state exists, so the text stays null.
            _primaryButton.value = AuthFragmentIDSButton(
                null,
                visibility,
                errorCode,
                enableInResume,
                enable,
                false,
                processing,
                type
            )
        }
        else {
            // With no new text, the previous text and button type are kept and every other field
            // takes the arguments.
            _primaryButton.value = AuthFragmentIDSButton(
                _primaryButton.value!!.text,
                visibility,
                errorCode,
                enableInResume,
                enable,
                false,
                processing,
                _primaryButton.value!!.type
            )
        }
    }

    fun updateLoadingViewVisibility(visibility: Int) {
        _authProviderLoadingViewState.value = LoadingViewVisibility(visibility)
    }

    fun getAccounts(
        providerId: String,
        credentialSetId: String,
        filterClosedAccounts: Boolean = false
    ) {
        viewModelScope.launch {

            val response = repository.getAccounts(providerId, getAccountsQueryParams(credentialSetId))
            // Filtering happens only when asked for and the call succeeded with a non-empty list;
            // errors and empty results are passed on unchanged.
            if(filterClosedAccounts && response is ApiResult.Success &&
                !(response.data as Accounts).results.isNullOrEmpty()) {
                // Accounts whose statusCode is in closedAccountStatusCodes are dropped; if every
                // account is closed the result is a Success with an empty list.
                val filteredList =  (response.data as Accounts).results!!.filter { account ->
                    !closedAccountStatusCodes.contains(account.statusCode)
                }
                _accounts.value = ApiResult.Success(Accounts(filteredList))
            }else{
                _accounts.value = response
            }
        }
    }
}
