/*
 * Maps an integer type code to a new insights fragment, returning null for any other code.
 */
package com.lorlemex.insights.ui.fragment

import androidx.fragment.app.Fragment

object InsightsFragmentFactory {

    // 1: hero card, 2: full insights list
    fun getFragment(type: Int): Fragment? = when (type) {
        1 -> HeroFragment()
        2 -> InsightsListFragment()
        else -> null
    }
}
