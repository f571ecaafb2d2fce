/*
 * Lets Dagger build the top-category convertor with a category count chosen at call time.
 */
package com.lorlemex.data.trendsV2.di.assistedFactory

import com.lorlemex.data.trendsV2.data.model.convertor.TopCategoryFromTrendsResponseTypeConvertor
import dagger.assisted.AssistedFactory

@AssistedFactory
interface TopCategoryFromTrendsResponseTypeConvertorAssistedFactory {
    fun create(countOfTopCategories: Int): TopCategoryFromTrendsResponseTypeConvertor
}
