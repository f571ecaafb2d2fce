/*
 * Declares a Hilt entry-point fragment; Hilt generates its base class.
 */
package com.intuit.goals.savings.presentation.fragment

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SavingsGoalCreationConfirmedFragment : Hilt_SavingsGoalCreationConfirmedFragment()
