/*
 * Gives the UI tier carousel data by calling the use case that Hilt injects through the
 * constructor. Nothing is cached, so each call asks the use case again.
 */
package com.intuit.premium.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.intuit.premium.data.model.TiersCarouselData
import com.intuit.premium.domain.usecase.IGetCarouselDataUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TierCarouselViewModel @Inject constructor(
    private val getCarouselDataUseCase: IGetCarouselDataUseCase
) : ViewModel() {

    fun getCarouselData(): TiersCarouselData {
        return getCarouselDataUseCase.getCarouselData()
    }
}
