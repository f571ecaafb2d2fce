/*
 * Forwards its screen, null by default, to BaseMortgageViewModel and adds nothing else.
 */
package com.intuit.beyond.library.mortgage.viewModels

import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen

class PropertyDetailsViewModel(screen: MortgageScreen? = null) : BaseMortgageViewModel(screen)
