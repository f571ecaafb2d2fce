/*
 * Supplies the child views that a ViewSwitcher asks for. Each makeView call builds a fresh
 * ImageView that wraps its content and is centered by FrameLayout gravity, which applies because
 * ViewSwitcher is a FrameLayout.
 */
package com.intuit.mint.designsystem.tilelayout

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher

class TileImageFactory(val context: Context?) : ViewSwitcher.ViewFactory {
    override fun makeView(): View {
        return ImageView(context).apply {
            val layoutParams = FrameLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            setLayoutParams(layoutParams)
        }
    }

}
