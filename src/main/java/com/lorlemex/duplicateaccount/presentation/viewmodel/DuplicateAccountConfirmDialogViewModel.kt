/*
 * Keeps a provider account in LiveData for the confirm dialog and loads it once in the background
 * through the use case. getProviderAccountLiveData stores the ids first and then reads the lazy
 * property. The property's initializer starts the load using those stored ids. A non-null result
 * is posted into that same LiveData. Later calls update the ids but return the existing instance,
 * so no second load is made.
 */
package com.lorlemex.duplicateaccount.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorlemex.appServices.models.ProviderAccount
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountGetDataUseCase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DuplicateAccountConfirmDialogViewModel @Inject constructor(
    private val duplicateAccountGetDataUseCase: DuplicateAccountGetDataUseCase
) : ViewModel() {

    /**
     * The initializer reads providerId and accountId, so both must be set before first access or
     * the lateinit reads throw. The default lazy is synchronized, so the coroutine's own read of
     * this property waits until the initializer returns.
     */
    private val providerAccountLiveData: MutableLiveData<ProviderAccount> by lazy {
        MutableLiveData<ProviderAccount>().also {
            loadProviderAccount(providerId, accountId)
        }
    }

    lateinit var providerId: String
    lateinit var accountId: String

    /**
     * The ids must be set before the property is read, which is what this method's order of steps
     * does.
     */
    fun getProviderAccountLiveData(providerId: String, accountId: String): LiveData<ProviderAccount> {
        this.providerId = providerId
        this.accountId = accountId
        return providerAccountLiveData
    }

    private fun loadProviderAccount(
        providerId: String,
        accountId: String,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // viewModelScope cancels the load when the ViewModel is cleared.
        viewModelScope.launch(dispatcher) {
            duplicateAccountGetDataUseCase.getProvidedAccount(providerId, accountId)?.let {
                // postValue is needed because this runs on the IO dispatcher. A null result posts
                // nothing, so observers get no value.
                providerAccountLiveData.postValue(it)
            }
        }
    }
}
