package com.lorlemex.core.brokenAccounts.ui.sticky

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A sticky banner of the overview (made by StickyFactory): shows its layout and sets it up once
 * the view exists.
 */
abstract class BaseStickyFragment : Fragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** Fills the banner and wires its clicks; runs after the view is created. */
    abstract fun initialise()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialise()
    }
}
