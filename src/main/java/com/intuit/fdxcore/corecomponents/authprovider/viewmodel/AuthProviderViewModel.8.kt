package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.getAcquireSSRequestBody
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.IDPSCredentialData
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent
import com.intuit.fdxcore.corecomponents.utils.SharedPrefsUtils
import com.intuit.idps.android.IDPSKeyWrapper
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthProviderViewModel(application: Application) : AndroidViewModel(application) {

    private val _accountData = SingleLiveEvent<ApiResult<Any>>()
    private val repository: IAuthRepository
    private var idpsCredentialData: IDPSCredentialData? = null

    suspend fun getIDPSCredentialData(): IDPSCredentialData {
        if (idpsCredentialData == null) {
            val fetchedFromSharedPrefs = getIdpsCredentialDataFromSharedPrefs()
            if (fetchedFromSharedPrefs != null) {
                idpsCredentialData = fetchedFromSharedPrefs
            } else {
                idpsCredentialData = getIDPSCredentialDataFromServer()
            }
        }

        // Throws when the server fetch fails and nothing is cached, because the field then stays
        // null; the next call tries the server again.
        return idpsCredentialData!!
    }

    internal suspend fun getIdpsCredentialDataFromSharedPrefs(): IDPSCredentialData? {
        return withContext(Dispatchers.IO) {
            // read the cached credential data stored by getIDPSCredentialDataFromServer
            val storedData = SharedPrefsUtils.getInstance()?.getData("IDPS_DATA")
            return@withContext if (storedData != null) {
                Moshi.Builder()
                    .build()
                    .adapter(IDPSCredentialData::class.java)
                    .fromJson(storedData)
            } else null
        }
    }

    internal suspend fun getIDPSCredentialDataFromServer(): IDPSCredentialData? {
        val data = repository.fetchIDPSPublicKey()
        if (data is ApiResult.Success) {
            /*
            * appending the creation time to the credential data
            * */
            (data.data as IDPSCredentialData).creationTime =
                System.currentTimeMillis().toString()
            // creationTime is set before serializing, so the cached JSON carries it.
            SharedPrefsUtils.getInstance()!!.putData(
                "IDPS_DATA",
                Moshi.Builder()
                    .build()
                    .adapter(IDPSCredentialData::class.java)
                    .toJson(data.data)
            )
            return data.data
        } else {
            // When the fetch fails, the last cached copy is used instead, or null if there is
            // none.
            var fetchedData = SharedPrefsUtils.getInstance()!!.getData("IDPS_DATA")
            return if (fetchedData != null) {
                Moshi.Builder()
                    .build()
                    .adapter(IDPSCredentialData::class.java)
                    .fromJson(fetchedData)
            } else null
        }
    }

    private fun encryptData(inputValue: String, key: String, keyVersion: Int): String? {
        var keyWrapper = IDPSKeyWrapper()
        // The decode runs outside the try, so a malformed key throws to the caller rather than
        // returning null.
        val decodedKey = Base64.decode(key, Base64.DEFAULT)
        return try {
            Base64.encodeToString(
                keyWrapper.encryptAndWrap(inputValue.toByteArray(), decodedKey, keyVersion),
                Base64.DEFAULT
            )
        } catch (e: Throwable) {
            null
        }
    }

    internal fun prepareMFARequestAndInvokeAcquireConnection(
        providerDetails: ProviderDetailModel,
        mfaAnswer: String?,
        credentialSetId: String? = null
    ) {
        var authenticationFieldType: String? = null
        viewModelScope.launch {
            val authFields =
                mfaViewManager.mfaViewDataList
                    .apply {
                        // Throws on an empty list. Only the last step takes the new answer;
                        // earlier steps keep the answers they already had.
                        last().mfaAnswer = mfaAnswer
                    }.run {
                        // Every entry needs a non-null mfaAnswer. Credential data is fetched at
                        // most once here, since the first call caches it in the field.
                        map { mfaData ->
                            createCredentialsData(
                                mfaData.authFieldMapping,
                                mfaData.mfaAnswer!!,
                                getIDPSCredentialData()
                            ).also {
                                // This is overwritten on each pass, so it ends as the last entry's
                                // field type.
                                authenticationFieldType = mfaData.authFieldMapping.authenticationFieldType
                            }
                        }
                    }

            // If the last result is not a successful AcquireConnectionResponse, both credSetId and
            // mfaSession stay null.
            val result = _accountData.value
            val instData = (result as? ApiResult.Success<*>)?.data as? AcquireConnectionResponse
            // An explicit credentialSetId wins over the one in the previous response.
            val credSetId = credentialSetId ?: instData?.response?.credentialSetId
            val mfaSession = instData?.response?.mfaSession
            val reqBody = getAcquireSSRequestBody(
                providerDetails,
                authFields,
                consentAgreed = consentAgreed,
                credentialSetId = credSetId,
                mfaSession = mfaSession,
                entityTypes = getEntityTypesBasedOnFlowName()
            )
            invokeAcquireConnectionSSAuth(providerDetails, reqBody, authenticationFieldType)
        }
    }

}
