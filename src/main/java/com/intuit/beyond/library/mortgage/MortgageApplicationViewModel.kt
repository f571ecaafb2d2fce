/*
 * Configures the shared MortgageController for an activity and requests a screen, whose fragments
 * reach the supplied observer.
 */
package com.intuit.beyond.library.mortgage

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.intuit.beyond.library.mortgage.fragments.BaseMortgageFragment

class MortgageApplicationViewModel(private val useMockFiles: Boolean) {

    fun getNextFragment(
        activity: AppCompatActivity,
        selectedScreen: String?,
        observer: Observer<BaseMortgageFragment>
    ) {
        MortgageController.getInstance(activity)
            .apply {
                // The mock flag is set and the observer registered before getMortgageScreen runs,
                // so the request sees the flag.
                mocksEnabled = useMockFiles
                observeChanges(activity, observer)
                getMortgageScreen(selectedScreen)
            }
    }
}
