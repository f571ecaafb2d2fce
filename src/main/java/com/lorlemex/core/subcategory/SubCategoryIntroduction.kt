package com.lorlemex.core.subcategory

import android.content.Context

import com.lorlemex.shared.cache.MintUserPreference

class SubCategoryIntroduction {
    /* To prevent updating the shared pref multiple time. We increment this counter
     * when users opens the screen and considered as feature is viewed.
     **/
    private var counterOverviewUpdated = false
    private var counterTxnDetailsUpdated = false

    /* Show the introduction when subCategory is enabled and
       counter is below max allowed.
    */
    fun shouldShow(context: Context, screen: String): Boolean {
        // The feature flag is checked first, so no preference read happens when subcategories are
        // off.
        return SubCategory.getInstance()
            .isEnabled() && getCounter(context, screen) < SubCategory.INTRO_MAX_ALLOWED
    }

    fun incrementCounter(context: Context, screen: String) {
        // Screen keys other than these two are ignored.
        when (screen) {
            SubCategory.INTRO_TRANSACTION_OVERVIEW -> {
                // The count goes up at most once per screen until clear(). For example, a stored 2
                // opened twice becomes 3, not 4.
                if (!counterOverviewUpdated) {
                    val counter: Int = getCounter(context, screen)
                    setCounter(context, screen, counter + 1)
                    counterOverviewUpdated = true
                }
            }
            SubCategory.INTRO_TRANSACTION_DETAILS -> {
                if (!counterTxnDetailsUpdated) {
                    val counter: Int = getCounter(context, screen)
                    setCounter(context, screen, counter + 1)
                    counterTxnDetailsUpdated = true
                }
            }
        }

    }

    /* returns how many tms users has seen feature tutorial */
    fun getCounter(context: Context, screen: String): Int {
        return MintUserPreference.getInstance(context).getInt(screen)
    }

    fun setCounter(context: Context, screen: String, value: Int) {
        MintUserPreference.getInstance(context).put(screen, value)
    }

    fun clear() {
        counterOverviewUpdated = false
        counterTxnDetailsUpdated = false
    }

}
