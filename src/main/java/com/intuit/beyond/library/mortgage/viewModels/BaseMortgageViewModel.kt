/*
 * Abstract Android ViewModel that unpacks a nullable mortgage screen into a title, navigation
 * icons, progress steps and a list of views. The navigation fields are filled once at construction
 * through NavigationAssetViewModel, and the step and view fields are copied from the screen at
 * that same time. The progress bar, nav bar and footer queries instead read the screen property
 * each time they are called.
 */
package com.intuit.beyond.library.mortgage.viewModels

import androidx.lifecycle.ViewModel
import com.intuit.beyond.library.mortgage.objects.assets.Asset
import com.intuit.beyond.library.mortgage.objects.assets.FooterAsset
import com.intuit.beyond.library.mortgage.objects.assets.ImageMetaData
import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.objects.assets.NavigationAsset

abstract class BaseMortgageViewModel(var screen: MortgageScreen?) : ViewModel() {
    var screenTitle: String? = null
    var navigationPrimaryActionIcon: ImageMetaData? = null
    var navigationSecondaryActionIcon: ImageMetaData? = null
    var totalSteps: Int? = screen?.progressAsset?.totalSteps
    /**
     * A missing progress asset gives step 0, while totalSteps stays null.
     */
    var currentStep: Int = screen?.progressAsset?.currentStep ?: 0
    var views: List<Asset>? = screen?.views

    /**
     * Runs after the initializers above, so it replaces the null defaults of the three navigation
     * fields.
     */
    init {
        setUpNavigationAssets(screen?.navigationAsset)
    }

    private fun setUpNavigationAssets(navigationAsset: NavigationAsset?) {
        val navigationAssetViewModel = NavigationAssetViewModel(navigationAsset)
        screenTitle = navigationAssetViewModel.getScreenTitle()
        navigationPrimaryActionIcon = navigationAssetViewModel.getPrimaryActionIcon()
        navigationSecondaryActionIcon = navigationAssetViewModel.getSecondaryActionIcon()
    }


    /**
     * Reads screen at call time, so reassigning screen changes this answer but not the fields
     * copied at construction.
     */
    fun shouldShowProgressBar(): Boolean {
        return screen?.progressAsset != null
    }

    fun shouldShowNavBar(): Boolean {
        return screen?.navigationAsset != null
    }

    fun getFooterAsset(): FooterAsset? {
        return screen?.footerAsset
    }
}
