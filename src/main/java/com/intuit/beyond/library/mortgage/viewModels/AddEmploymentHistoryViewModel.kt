/*
 * Empty subclass that takes all its screen state from BaseMortgageViewModel.
 */
package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen

class AddEmploymentHistoryViewModel(screen: MortgageScreen?) : BaseMortgageViewModel(screen) {

}
