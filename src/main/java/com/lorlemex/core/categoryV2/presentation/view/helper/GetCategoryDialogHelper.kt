/*
 * Chooses which dialog class to show for category selection, based on the injected feature object.
 * CategoryV2ViewpagerFragment is returned only when that object is a CategoryV2Feature and
 * isFeatureEnabledForUI() is true. Any other feature type, or a disabled flag, falls back to
 * CategoryDialogFullScreenMercury.
 */
package com.lorlemex.core.categoryV2.presentation.view.helper

import androidx.fragment.app.DialogFragment

import com.lorlemex.core.categoryV2.data.feature.CategoryV2Feature
import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment
import com.lorlemex.core.subcategory.CategoryDialogFullScreenMercury
import com.lorlemex.feature.CategoryV2FeatureQualifier
import com.lorlemex.feature.IFeature

import javax.inject.Inject

class GetCategoryDialogHelper @Inject constructor(
    @CategoryV2FeatureQualifier
    private val categoryV2FeatureUseCase:IFeature
) : IGetCategoryDialogHelper {
    override fun getDialog(): Class<out DialogFragment> {
        // The smart cast in the when lets the UI flag be checked only on a CategoryV2Feature.
        return when(val feature = categoryV2FeatureUseCase){
            is CategoryV2Feature -> {
                if(feature.isFeatureEnabledForUI())
                    CategoryV2ViewpagerFragment::class.java
                else
                    CategoryDialogFullScreenMercury::class.java
            }
            else -> CategoryDialogFullScreenMercury::class.java
        }
    }
}
