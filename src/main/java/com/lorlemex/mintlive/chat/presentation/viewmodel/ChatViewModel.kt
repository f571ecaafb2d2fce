/*
 * Exposes the engagement id to the chat screen. Each read of the property asks the data bridge
 * again rather than holding its own copy.
 */
package com.lorlemex.mintlive.chat.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.lorlemex.mintlive.customerJourney.domain.usecase.CustomerJourneyDataBridge

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val customerJourneyDataBridge: CustomerJourneyDataBridge,
) : ViewModel() {
    val engagementId: LiveData<String>
        get() = customerJourneyDataBridge.getEngagementId()
}
