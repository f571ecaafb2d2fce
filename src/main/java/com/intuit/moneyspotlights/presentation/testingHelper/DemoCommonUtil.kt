package com.intuit.moneyspotlights.presentation.testingHelper

import android.content.Context

import com.intuit.moneyspotlights.R
import com.lorlemex.util.ICommonUtil

object DemoCommonUtil : ICommonUtil {
    override fun getMintUserId(): String {
        return "1234"
    }

    override fun getMintAppVersion(): String {
        return "1.2.3"
    }

    override fun getJsonFromAssets(
        context: Context,
        filename: String
    ): String? = null

    override fun getIconForCategory(id: Long, context: Context): Int {
        val array = arrayOf(
            R.drawable.category_icon_0,
            R.drawable.category_icon_1,
            R.drawable.category_icon_13,
            R.drawable.category_icon_14,
            R.drawable.category_icon_7,
            R.drawable.category_icon_2,
            R.drawable.category_icon_20
        )
        // One of the seven drawables is picked at random on every call, so the same id can show
        // different icons from one call to the next.
        return array.random()
    }

    /**
     * Every category gets the same no-background icon, whatever its id.
     */
    override fun getNoBackgroundIconForCategory(id: Long, context: Context): Int {
        return R.drawable.category_icon_no_bg_20
    }
}
