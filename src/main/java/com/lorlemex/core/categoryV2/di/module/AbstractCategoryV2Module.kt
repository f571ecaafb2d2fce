/*
 * Hilt bindings in the singleton component that map each concrete category class to the interface
 * that is injected in its place.
 */
package com.lorlemex.core.categoryV2.di.module

import com.lorlemex.core.categoryV2.data.feature.CategoryV2Feature
import com.lorlemex.core.categoryV2.data.feature.SwipeToRecategorizeFeature
import com.lorlemex.core.categoryV2.presentation.view.component.helper.ISwipeToRecatTooltipHelper
import com.lorlemex.core.categoryV2.presentation.view.component.helper.SwipeToRecatTooltipHelper
import com.lorlemex.core.categoryV2.presentation.view.helper.GetCategoryDialogHelper
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper
import com.lorlemex.feature.CategoryV2FeatureQualifier
import com.lorlemex.feature.IFeature
import com.lorlemex.feature.SwipeToRecatFeatureQualifier
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AbstractCategoryV2Module {
    /**
     * Both features bind to IFeature, so only their qualifier annotations tell them apart. This
     * module gives no unqualified IFeature binding, so an injection point must carry the matching
     * qualifier to receive either one.
     */
    @Binds
    @CategoryV2FeatureQualifier
    abstract fun bindCategoryV2Feature(
        categoryV2Feature: CategoryV2Feature
    ): IFeature

    @Binds
    @SwipeToRecatFeatureQualifier
    abstract fun bindSwipeToRecategorizeFeature(
        swipeToRecategorizeFeature: SwipeToRecategorizeFeature
    ): IFeature

    /**
     * Unqualified, because each of these two helper interfaces has a single implementation bound
     * here.
     */
    @Binds
    abstract fun bindSwipeToRecatTooltipHelper(swipeToRecatTooltipHelper: SwipeToRecatTooltipHelper): ISwipeToRecatTooltipHelper

    @Binds
    abstract fun bindGetCategoryDialogHelper(getCategoryDialogClassUseCase: GetCategoryDialogHelper): IGetCategoryDialogHelper
}
