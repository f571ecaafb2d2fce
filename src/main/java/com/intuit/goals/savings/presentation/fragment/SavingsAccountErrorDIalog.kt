package com.intuit.goals.savings.presentation.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.intuit.goals.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shown instead of the savings goal steps when the user has no account to save into: tells them the
 * account is missing and goes back to the goal intent list.
 */
@AndroidEntryPoint
class SavingsAccountErrorDIalog : Hilt_SavingsAccountErrorDIalog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.goal_account_missing_title)
            .setMessage(R.string.goal_account_missing_body)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                findNavController().popBackStack(R.id.goalIntentFragment, false)
            }
            .create()
}
