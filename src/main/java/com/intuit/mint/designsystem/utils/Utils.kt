package com.intuit.mint.designsystem.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue

object Utils {

    /**
     * This method used for converting dp to pixel of value dp
     *
     * @param dp is user input value which need to be converted to pixel
     * @param context is used to get the resources
     *
     * @return Returns int value
     */
    fun dpToPx(dp: Float, context: Context): Int {
        return dpToPx(dp, context.resources)
    }

    fun dpToPx(dp: Float, resources: Resources): Int {
        // toInt truncates: 1.5 dp at density 1.5 gives 2.25, which becomes 2 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

    fun isJellyBeanAndAbove() : Boolean{
        // True from API 17 (JELLY_BEAN_MR1) upward, not from JELLY_BEAN itself.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
    }
}
