/*
 * Wraps a fixed Fragment as a no-argument function that returns the same instance on every call.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val thisViewModels: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = thisViewModels
}
