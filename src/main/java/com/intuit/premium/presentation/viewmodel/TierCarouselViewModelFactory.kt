/*
 * Builds TierCarouselViewModel by hand around a supplied use case.
 */
package com.intuit.premium.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.premium.domain.usecase.IGetCarouselDataUseCase

class TierCarouselViewModelFactory(private val getCarouselDataUseCase: IGetCarouselDataUseCase) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also passes for supertypes, so asking for ViewModel itself returns a
        // TierCarouselViewModel. Any unrelated class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(TierCarouselViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TierCarouselViewModel(getCarouselDataUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
