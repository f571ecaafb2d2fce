package com.intuit.goals.createflow.providerselect.views.fragments.mercury

import com.intuit.shared.model.Provider

/**
 * Callback for MercuryProviderSelectFragment
 *
 * Can be implemented by containing fragment or activity
 */
interface MercuryProviderSelectFragmentParent {
  /**
   * Implementers receive the chosen providers as a non-null array.
   */
  fun providerAccountsSelected(accounts: Array<Provider>)
}
