package com.intuit.goals.savings.presentation.fragment

import dagger.hilt.android.AndroidEntryPoint

/**
 * Savings Provider selection fragment
 */
@AndroidEntryPoint
class SavingsProviderSelectFragment : Hilt_SavingsProviderSelectFragment() {
}
