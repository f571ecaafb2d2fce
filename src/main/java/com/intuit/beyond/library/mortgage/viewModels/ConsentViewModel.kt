/*
 * Empty subclass that relies entirely on BaseMortgageViewModel for its screen state.
 */
package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen

class ConsentViewModel(screen: MortgageScreen? = null) : BaseMortgageViewModel(screen) {

}
