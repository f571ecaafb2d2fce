/*
 * Bridges to the per-activity mortgage controller. getLandingFragment subscribes the observer with
 * the activity as owner before requesting the landing screen, so the observer is ready for the
 * result; unregisterControllerObserver removes that activity's registration.
 */
package com.intuit.beyond.library.offersTab

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.intuit.beyond.library.mortgage.MortgageController
import com.intuit.beyond.library.mortgage.fragments.BaseMortgageFragment

class MarketplaceMortgageViewModel {

    fun getLandingFragment(activity: FragmentActivity, observer: Observer<BaseMortgageFragment>){
        val controller = MortgageController.getInstance(activity)
        controller.observeChanges(activity, observer)
        controller.getMortgageScreen("landing-ftu")
    }

    fun unregisterControllerObserver(activity: FragmentActivity) {
        MortgageController.getInstance(activity).unregisterObserver(activity)
    }

}
