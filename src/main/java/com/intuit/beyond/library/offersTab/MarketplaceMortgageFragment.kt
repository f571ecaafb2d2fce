/*
 * Hosts the mortgage flow in a child frame. On view creation it sets the action bar title, makes a
 * view model that subscribes to the activity's mortgage controller and asks for the landing
 * screen. Each screen the controller emits then replaces the child frame's content. The
 * subscription is removed in onDestroyView, so view creation and destruction must stay paired.
 */
package com.intuit.beyond.library.offersTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.fragments.BaseMortgageFragment
import com.intuit.beyond.library.util.safeLet
import kotlin.jvm.JvmStatic

/**
 * Fragment housing the marketplace mortgage flow, starting at the mortgage landing screen.
 */
class MarketplaceMortgageFragment internal constructor() : Fragment() {

    private var viewModel: MarketplaceMortgageViewModel? = null
    private var rootView: View? = null

    companion object{

        @JvmStatic
        fun newInstance(): MarketplaceMortgageFragment{
            return MarketplaceMortgageFragment()
        }
    }

    /**
     * Returns the inflated root. Without an activity, no title is set and no view model or
     * subscription is made, so no screen is ever shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.rootView = inflater.inflate(R.layout.fragment_marketplace_mort, container, false)
        return rootView?.apply{
            activity?.let {
                if (it is AppCompatActivity) {
                    it.supportActionBar?.title = it.getString(R.string.mortgage_vertical)
                }
                viewModel = MarketplaceMortgageViewModel()
                // A new view model and observer are made each time the view is created; onDestroyView
                // removes the registration, which only comes back when the view is created again.
                viewModel?.getLandingFragment(it, Observer<BaseMortgageFragment> { mortgageFragment ->
                    openMortgageFlow(mortgageFragment)
                })
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // With no activity at this point, the controller registration is left in place.
        activity?.let {
            viewModel?.unregisterControllerObserver(it)
        }
    }

    /**
     * Each screen replaces the child frame's content, tagged by its simple class name, and goes on
     * the back stack only when it asks to, so Back skips the others. Allowing state loss lets a
     * screen that arrives after state is saved still be shown, though that change is not restored
     * later.
     */
    private fun openMortgageFlow(mortgageFragment: BaseMortgageFragment){
        safeLet(mortgageFragment, activity) { mortFragment, _ ->
            val fragmentTx: FragmentTransaction = childFragmentManager.beginTransaction()
                .replace(R.id.child_fragment_frame, mortFragment, mortFragment.javaClass.simpleName)
            if (mortFragment.shouldBeAddedToBackStack()) {
                fragmentTx.addToBackStack(mortFragment.javaClass.simpleName)
            }
            fragmentTx.commitAllowingStateLoss()
        }
    }

}
