/*
 * Hosts the mortgage flow. onCreate reads the launch extras (a mock flag and an optional starting
 * screen), asks MortgageApplicationViewModel for fragments, and shows each observed fragment in
 * the container through openMortgageFragment. Each fragment decides whether it joins the back
 * stack and whether earlier history is cleared. Back navigation closes the activity once the stack
 * is empty.
 */
package com.intuit.beyond.library.mortgage

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.google.android.material.appbar.MaterialToolbar
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.fragments.BaseMortgageFragment

class MortgageApplicationActivity : AppCompatActivity() {

    private var toolbar: MaterialToolbar? = null

    /**
     * This instance method builds an Intent for this class, carrying the same extras onCreate
     * reads. The "shouldUseMocks" key is a literal on both sides, so the two must stay in step.
     */
    fun startActivity(
        context: AppCompatActivity,
        shouldUseMocks: Boolean = false,
        selectedScreen: String? = null
    ) {
        val intentExtras = Bundle().apply {
            putBoolean("shouldUseMocks", shouldUseMocks)
            putString(SELECTED_SCREEN_KEY, selectedScreen)
        }
        val intent = Intent(context, this::class.java).apply {
            putExtras(intentExtras)
        }
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mortgage_application)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // A missing extra or missing extras bundle both give false.
        val shouldUseMocks = intent?.extras?.getBoolean("shouldUseMocks") ?: false
        val selectedScreen = intent?.extras?.getString(SELECTED_SCREEN_KEY)
        MortgageApplicationViewModel(shouldUseMocks).getNextFragment(this, selectedScreen, Observer {
            openMortgageFragment(it)
        })
    }

    private fun openMortgageFragment(fragment: BaseMortgageFragment?) {
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mortgage_container, it as Fragment, it::class.java.simpleName).apply {
                    if (fragment.shouldBeAddedToBackStack()) {
                        addToBackStack(it::class.java.simpleName)
                    }
                    // The pop runs and is executed immediately, before this replace is committed.
                    // The new fragment therefore starts a fresh history, keeping its own entry
                    // only if it also asked to be added.
                    if (fragment.shouldClearBackStack()) {
                        supportFragmentManager.popBackStack(
                            null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                        supportFragmentManager.executePendingTransactions()
                    }
                }.commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Once popping leaves no back-stack entries, the activity finishes instead of staying
        // open.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        }
    }

    companion object {
        /**
         * Used as a launch argument for the [MortgageApplicationActivity]
         */
        private const val SELECTED_SCREEN_KEY = "selectedScreen"
    }
}
