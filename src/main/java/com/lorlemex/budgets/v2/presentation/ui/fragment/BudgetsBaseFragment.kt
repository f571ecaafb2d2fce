/*
 * Base fragment for budget screens: it injects its dependencies through a Hilt entry point when
 * attached, holds an optional listener set from outside, and shows or hides a "please wait"
 * progress dialog. The spinner logic keeps at most one dialog reference, because each show first
 * dismisses and clears any previous dialog and then builds a fresh one. Subclasses may override
 * refreshBudgets, which does nothing here.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.intuit.service.Log
import com.lorlemex.budgets.ftu.common.IFeature
import com.lorlemex.budgets.ftu.presentation.view.fragment.ProgressDialog
import com.lorlemex.budgets.ui.base.listener.BudgetListener
import com.lorlemex.budgets.v2.di.BudgetsEntryPoint
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseFragment

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

open class BudgetsBaseFragment : MintBaseFragment() {

    @Inject
    lateinit var ftuFeature: IFeature

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    internal var budgetListener: BudgetListener? = null

    private var progressDialog: ProgressDialog? = null

    override fun usesData() = false

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are already set when the
        // base class attach logic runs.
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            BudgetsEntryPoint::class.java
        )
            .provideBudgetsComponent()
            .create()
            .inject(this)
        super.onAttach(context)
    }

    open fun refreshBudgets() {}

    fun setBudgetListener(budgetListener: BudgetListener) {
        this.budgetListener = budgetListener
    }

    override fun showProgressSpinner(show: Boolean) {
        Log.d("BudgetsFeature", "showProgressSpinner: $show")
        if (show) {
            // Dismissing first also nulls progressDialog, so the null check below always creates a
            // new dialog rather than reshowing an old instance.
            dismissProgressDialog()
            try {
                if (progressDialog == null) {
                    progressDialog =
                        createProgressDialog(resources.getString(R.string.please_wait))
                }
                progressDialog?.show(parentFragmentManager, ProgressDialog::class.simpleName)
                Log.d("BudgetsFeature", "Showing progress dialog")
            } catch (e: Exception) {
                Log.d("BudgetsFeature", "Unable to display progress dialog ${e.message}")
                // If showing throws, the reference is dropped so a later dismiss does not act on a
                // dialog that never appeared.
                progressDialog = null
            }
        } else {
            dismissProgressDialog()
        }
    }

    private fun createProgressDialog(msgText: String): ProgressDialog {
        val dialog = ProgressDialog()
        val args = Bundle()
        args.putString("message", msgText)
        args.putBoolean("isCancel", false)
        dialog.arguments = args
        return dialog
    }

    private fun dismissProgressDialog() {
        try {
            progressDialog?.dismissAllowingStateLoss()
            Log.d("BudgetsFeature", "Dismissing progress dialog")
        } catch (e: Exception) {
            Log.d("BudgetsFeature", "Unable to dismiss progress dialog ${e.message}")
        } finally {
            // The finally block clears the reference even when dismissal throws, so the next show
            // starts from a clean state.
            progressDialog = null
        }
    }
}
