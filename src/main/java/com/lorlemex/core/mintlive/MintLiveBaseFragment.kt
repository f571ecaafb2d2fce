/*
 * Serves as the base for MintLive fragments, which inflate getLayoutId(), bind it with data
 * binding and keep the result as T. The toolbar item calls the hosting activity's onBackPressed,
 * and system back is routed through a view-scoped callback to the subclass's onBackPressed.
 * Forward-navigation tracking runs once per fresh fragment instance.
 */
package com.lorlemex.core.mintlive

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.lorlemex.core.R
import com.nordeLio.ApplicationContext

/**
 * T is the data binding class for getLayoutId(). onCreateView casts to it unchecked.
 */
abstract class MintLiveBaseFragment<T> : Fragment() {

    /**
     * Read each time the menu is prepared to show or hide close_action.
     */
    open var hasOptionsMenuVal: Boolean = false
    internal var navController: NavController? = null
        private set
    // Makes sure forward navigation is tracked only once per fragment instance
    private var mAlreadyLoaded: Boolean = false
    var dataBinding: T? = null
        private set

    abstract fun getLayoutId(): Int


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.close_action)?.isVisible = hasOptionsMenuVal
    }

    /**
     * Every item, not only close_action, is treated as back and consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        (activity as MintLiveActivity?)!!.onBackPressed()
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(getLayoutId(), container, false)
        // The cast is erased, so a wrong T only fails where dataBinding is used as T.
        dataBinding = DataBindingUtil.bind<ViewDataBinding>(rootView) as T
        // With attachToRoot false the inflated view has no parent, so this is the inflated view
        // itself.
        return rootView.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException unless the view sits inside a NavHost.
        navController = Navigation.findNavController(view)
        // A null bundle skips restores after recreation; mAlreadyLoaded skips returns from the
        // back stack, where the same instance builds a new view.
        if (savedInstanceState == null && !mAlreadyLoaded) {
            mAlreadyLoaded = true
            trackOnForwardNavigation()
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view and is not
        // duplicated when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
    }

    abstract fun onBackPressed()

    internal abstract fun trackOnForwardNavigation()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setTitle(activity: Activity, title: String?) {
        activity.title = title
    }

    /**
     * Sets the in-memory flag at once and stores "true" under the key MintLive.extractExperiment
     * reads; ctx's application context must be an ApplicationContext.
     */
    fun markAsComplete(ctx: Context) {
        MintLive.isMintliveHelpRequested = true
        (ctx.getApplicationContext() as ApplicationContext).saveToUserProperties("mint.live.state", "mint.live.state", "true")
    }

}
