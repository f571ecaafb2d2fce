/*
 * Contract for building the tier carousel data in one call.
 */
package com.intuit.premium.domain.usecase

import com.intuit.premium.data.model.TiersCarouselData

interface IGetCarouselDataUseCase {
    fun getCarouselData(): TiersCarouselData
}
