/*
 * Builds the sticky fragment for a type; type 1 and every other value both yield a
 * BrokenAccountsStickyFragment.
 */
package com.lorlemex.core.brokenAccounts.factory

import com.lorlemex.core.brokenAccounts.ui.sticky.BaseStickyFragment
import com.lorlemex.core.brokenAccounts.ui.sticky.BrokenAccountsStickyFragment

object StickyFactory {
    fun getSticky(type: Int): BaseStickyFragment = when (type) {
        1 -> BrokenAccountsStickyFragment()
        else -> BrokenAccountsStickyFragment()
    }
}
