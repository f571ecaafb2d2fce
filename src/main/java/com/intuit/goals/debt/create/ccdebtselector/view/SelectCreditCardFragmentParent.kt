/*
 * Contract for a host object that receives an array of credit card providers chosen as a
 * selection.
 */
package com.intuit.goals.debt.create.ccdebtselector.view

import com.intuit.shared.model.Provider

interface SelectCreditCardFragmentParent {
    fun creditCardsSelected(accounts: Array<Provider>)
}
