package com.intuit.fdxcore.base.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.intuit.fdxcore.R

/**
 * Base [Fragment] with shared navigation helpers.
 */
open class BaseFragment(@LayoutRes layout: Int = 0) : Fragment(layout) {

    /**
     * A builder is kept so each navigate() call builds NavOptions with the same slide-in and fade
     * animations.
     */
    private val navBuilder = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.slide_out)

    internal fun navigate(navDirections: NavDirections) {

        val navController = findNavController()
        // className is null when the current destination is not a fragment destination, such as a
        // dialog. Navigation then goes ahead.
        val navDest = (navController.currentDestination as? FragmentNavigator.Destination)?.className
        //Navigate only when this fragment is the current destination.
        if (navDest == null || navDest ==  this::class.java.name) {
            // A repeated call after the destination has already changed is skipped. The action may
            // not exist from the new destination.
            navController.navigate(navDirections, navBuilder.build())
        }
    }

    internal fun navigateWithoutAnim(navDirections: NavDirections) {

        val navController = findNavController()
        val navDest = (navController.currentDestination as? FragmentNavigator.Destination)?.className
        //Navigate only when this fragment is the current destination.
        if (navDest == null || navDest ==  this::class.java.name) {
            navController.navigate(navDirections)
        }
    }

    /**
     * Returns false by default, so the back press is not consumed. Subclasses return true to
     * handle it themselves.
     */
    open fun onBackPressed(): Boolean = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideUpBackButtonForStartDestination(view)
    }

    /**
     * This method hides UP back button in header for fragments which are defined as Start Destination in respective navigation file.
     *
     */
    private fun hideUpBackButtonForStartDestination(view: View) {
        val currentDestination = findNavController().currentDestination
        // Destinations are compared by id. Layouts without back_button are left unchanged because
        // the lookup is nullable.
        if (currentDestination != null && currentDestination.id == findNavController().graph.startDestination) {
            view.findViewById<ImageButton>(R.id.back_button)?.visibility = View.GONE
        }
    }

}
