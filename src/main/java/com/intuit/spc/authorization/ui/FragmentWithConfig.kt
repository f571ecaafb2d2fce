package com.intuit.spc.authorization.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A fragment configured by one [Parcelable] object. The configuration is kept in the fragment's
 * arguments, so it survives the fragment being recreated. Its view is inflated from
 * [fragmentLayout].
 */
abstract class FragmentWithConfig<T : Parcelable> : BaseAuthorizationClientActivityFragment() {

    @get:LayoutRes
    abstract val fragmentLayout: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(fragmentLayout, container, false)

    /**
     * The fragment's configuration; set it before the fragment is added.
     */
    var fragmentConfig: T
        get() = requireArguments().getParcelable<T>(ARG_FRAGMENT_CONFIG)
            ?: throw IllegalStateException("${javaClass.name} has no configuration")
        set(value) {
            arguments = (arguments ?: Bundle()).apply { putParcelable(ARG_FRAGMENT_CONFIG, value) }
        }

    companion object {
        private const val ARG_FRAGMENT_CONFIG = "ARG_FRAGMENT_CONFIG"
    }
}
