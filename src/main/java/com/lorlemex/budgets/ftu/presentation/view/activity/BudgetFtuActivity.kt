/*
 * Hosts the budget first-run flow. It injects its dependencies through a Hilt entry point and sets
 * the content view with data binding. It also colours the status bar and closes itself when the
 * shared CUDExpenseViewModel signals an abort.
 */
package com.lorlemex.budgets.ftu.presentation.view.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintBudgetFtuMainBinding
import com.lorlemex.budgets.ftu.di.FtuBudgetsEntryPoint
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.util.getTAG
import com.nordeLio.Util.BottomNavigatorHelper
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class BudgetFtuActivity : AppCompatActivity() {

    @Inject
    lateinit var logger: ILogger

    @Inject
    lateinit var  viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazily created with viewModelFactory, so it must not be read before injectSelf has filled
     * that field.
     */
    private val cudViewModel: CUDExpenseViewModel by viewModels { viewModelFactory }

    private lateinit var binding: MintBudgetFtuMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that logger and viewModelFactory are set before injectSelf
        // reads cudViewModel.
        injectSelf()
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.mint_budget_ftu_main)
        setStatusBarColor()
        PerformanceLogger.start(this, "mercury-budgetsFTUIntroduction")
    }

    override fun onResume() {
        super.onResume()
        // Clears a shared static flag on every resume, so the bottom navigation shows again even
        // if another screen hid it.
        BottomNavigatorHelper.isBottomNavigationHidden = false
    }

    private fun injectSelf() {
        EntryPointAccessors.fromApplication(
            applicationContext,
            FtuBudgetsEntryPoint::class.java
        ).provideFTUComponent().create().inject(this)
        // Observes for the life of this activity. On true it logs, tells the view model the abort
        // was handled through completeAbort, and then finishes the activity.
        cudViewModel.abortFlow.observe(this, Observer {
            if (it) {
                logger.i(getTAG(this), "Aborting flow -- Finishing Budget FTU activity")
                cudViewModel.completeAbort()
                finish()
            }
        })
    }

    private fun setStatusBarColor() {
        window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // A light status bar gives dark icons, which stay readable on the gray background set
            // next.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.statusBarColor = ContextCompat.getColor(this, com.lorlemex.shared.R.color.gray2)
        }
    }
}
