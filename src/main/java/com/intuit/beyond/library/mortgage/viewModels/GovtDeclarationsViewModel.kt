/*
 * Passes its screen to BaseMortgageViewModel and adds no behavior of its own.
 */
package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen

class GovtDeclarationsViewModel(screen: MortgageScreen?) : BaseMortgageViewModel(screen)
