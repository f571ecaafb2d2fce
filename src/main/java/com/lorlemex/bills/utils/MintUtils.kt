/*
 * Gives the screen width in pixels. The display is fetched once, when the object is first used,
 * but each screenWidth read queries its current size.
 */
package com.lorlemex.bills.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

import com.lorlemex.data.util.App

object MintUtils {
    private val wm = App.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    @Suppress("DEPRECATION")
    private val display = wm.defaultDisplay

    val screenWidth: Int
        get() {
            val size = Point()
            display.getSize(size)
            return size.x
        }
}
