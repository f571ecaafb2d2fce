/*
 * Base for MintLive screens. onCreateView inflates getLayoutId and binds it as T, then
 * onViewCreated sets the title, tracks forward navigation once and hooks back presses. It calls
 * initialize only when validate finds the screen key configured in MintLive. Subclasses supply the
 * layout, title, key, menu visibility and tracking. Helpers save completion state to user
 * properties and offset a snackbar.
 */
package com.lorlemex.core.mintlive.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.lorlemex.core.R
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.util.MintUtils
import com.lorlemex.reports.Reporter
import com.nordeLio.ApplicationContext

/**
 * T is the data-binding class for getLayoutId(); nothing checks this at compile time.
 */
abstract class BaseFragment<T> : Fragment() {
    /**
     * Null until onCreateView runs. The cast to T is unchecked.
     */
    protected var dataBinding: T? = null
    abstract fun getScreenKey(): String?
    private var mAlreadyLoaded = false
    @LayoutRes
    abstract fun getLayoutId(): Int

    @StringRes
    abstract fun getTitle(): Int

    abstract fun initialize()
    abstract fun isMenuEnabled(): Boolean
    internal abstract fun getTrackingName(type: Reporter.Type): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        dataBinding = DataBindingUtil.bind<ViewDataBinding>(view) as T?
        return view
    }

    abstract fun onBackPressed()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) requireActivity().setTitle(getTitle())
        // The flag lives on the fragment instance, so it outlasts view recreation when the
        // fragment returns from the back stack. A restored state also skips tracking, so forward
        // navigation is tracked only on the first real show.
        if (savedInstanceState == null && !mAlreadyLoaded) {
            trackOnForwardNavigation()
            mAlreadyLoaded = true
        }
        //on back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                trackOnBackNavigation()
                onBackPressed()
            }
        })
        if (validate()) initialize()
    }

    internal abstract fun trackOnForwardNavigation()
    internal abstract fun trackOnBackNavigation()

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.close_action)
        item.isVisible = isMenuEnabled()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item acts as back. Going through the activity lets the dispatcher callback
        // above run, so back tracking still happens.
        activity?.onBackPressed()
        return true
    }

    /**
     * Writes "true" to the state key every time, but writes the appointment only when it is
     * non-empty, so a blank value leaves any earlier appointment in place.
     */
    fun markAsComplete(ctx: Context, appointment: String?) {
        (ctx.applicationContext as ApplicationContext).saveToUserProperties("mint.live.state", "mint.live.state", "true")
        if (!appointment.isNullOrEmpty()) (ctx.applicationContext as ApplicationContext).saveToUserProperties("mint.live.appointment", "mint.live.appointment", appointment)
    }

    /**
     * Throws if the host activity is not a MintLiveActivity.
     */
    val pageExperience: String?
        get() = (activity as MintLiveActivity).getPageExperience()

    /**
     * A screen with no key always passes. With a key, a missing screens map, a missing entry or an
     * entry whose string form is empty all fail.
     */
    fun validate(): Boolean {
        val key = getScreenKey()
        if (!key.isNullOrEmpty()) {
            val screens = MintLive.instance.screens
            val e = screens?.get(key)?.toString()
            if (e.isNullOrEmpty()) return false
        }
        return true
    }

    fun setSnackBarHeight(snackBar: Snackbar): Snackbar {
        val snackBarView = snackBar.view
        val params = snackBarView.layoutParams as CoordinatorLayout.LayoutParams
        // A bottom margin of minus 54 dp moves the snackbar 54 dp lower than its usual spot.
        // Elevation 50 draws it above its siblings.
        params.setMargins(0, 0, 0, 0 - MintUtils.dpToIntPixels(activity, 54f))
        snackBarView.layoutParams = params
        snackBarView.elevation = 50f
        return snackBar
    }
}
