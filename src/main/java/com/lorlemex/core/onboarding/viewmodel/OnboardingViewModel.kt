/*
 * Sends an identity update from onboarding to the data bridge on a background coroutine. The
 * caller gets no result back.
 */
package com.lorlemex.core.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.intuit.shared.model.UpdateIdentityInput
import com.lorlemex.core.onboarding.data.OnboardingDataBridge

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val dataBridge: OnboardingDataBridge
) : ViewModel() {

    fun updateSignUpProgressFirstName(
        updateIdentityInput: UpdateIdentityInput,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // This runs in viewModelScope, so clearing the view model cancels an unfinished call. The
        // default dispatcher is IO, and another one can be passed in.
        viewModelScope.launch(dispatcher) {
            dataBridge.updateSignUpProgressFirstName(updateIdentityInput)
        }
    }
}
