package com.intuit.mint.designsystem.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.intuit.mint.designsystem.R
import java.text.DecimalFormat

@SuppressLint("RestrictedApi")
object DesignSystemUtils {
    /**
     * Finds a suitable parent, returning null if the top root has been reached
     * without finding a suitable parent
     */
    fun findSuitableParent(parentView: View?): ViewGroup? {
        var view = parentView
        var fallback: ViewGroup? = null
        // Walks up from parentView. A CoordinatorLayout wins at once and the window content
        // FrameLayout ends the search. Any other FrameLayout overwrites fallback, so the outermost
        // one seen is returned. A null parentView gives null.
        do {
            when (view) {
                is CoordinatorLayout -> {
                    // We've found a CoordinatorLayout, use it
                    return view
                }
                is FrameLayout -> {
                    if (view.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return view
                    } else {

                        // It's not the content view but we'll use it as our fallback
                        fallback = view
                    }
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                val parent = view.parent
                // A parent that is not a View, as at the window root, ends the walk.
                view = if (parent is View) parent else null
            }
        } while (view != null)

        // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback
    }

    fun TextView.applyViewConfiguration(viewConfig: ViewConfiguration) {
        apply {
            // Each field is optional, and null leaves the TextView's current value. The dimen is
            // applied as pixels because getDimension already scales it.
            viewConfig.textSize?.let {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(it))
            }
            viewConfig.textColor?.let {
                setTextColor(ContextCompat.getColor(context, it))
            }
        }
    }

    /**
     * Base for the floating, raised, lifted and skim styles. A null card turns every call into a
     * no-op.
     */
    @JvmStatic
    fun setCardElevationStyle(card: CardView?, context: Context) {
        card?.preventCornerOverlap = false
        // Shadow colors can only be set from API 28 (P) on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            card?.outlineAmbientShadowColor = ContextCompat.getColor(
                    context,
                    R.color.mercury_elevation_gray
            )
            card?.outlineSpotShadowColor = ContextCompat.getColor(
                    context,
                    R.color.mercury_elevation_gray
            )

        }
    }

    @JvmStatic
    fun setFloatingCardElevationStyle(card: CardView?, context: Context) {
        setCardElevationStyle(card, context)
        // Below P the _reduced dimen replaces the full one; the other three styles follow the same
        // split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            card?.cardElevation = context.resources.getDimension(R.dimen.mercury_floating_elevation)
        } else {
            card?.cardElevation = context.resources.getDimension(R.dimen.mercury_floating_elevation_reduced)
        }
    }

    @JvmStatic
    fun setRaisedCardElevationStyle(card: CardView?, context: Context) {
        setCardElevationStyle(card, context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            card?.cardElevation = context.resources.getDimension(R.dimen.mercury_raised_elevation)
        } else {
            card?.cardElevation = context.resources.getDimension(R.dimen.mercury_raised_elevation_reduced)
        }
    }

    @JvmStatic
    fun setLiftedCardElevationStyle(card: CardView?, context: Context) {
        setCardElevationStyle(card, context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            card?.cardElevation = context.resources.getDimension(R.dimen.mercury_lifted_elevation)
        } else {
            card?.cardElevation = context.resources.getDimension(R.dimen.mercury_lifted_elevation_reduced)
        }
    }

    @JvmStatic
    fun setSkimCardElevationStyle(card: CardView?, context: Context) {
        setCardElevationStyle(card, context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            card?.cardElevation = context.resources.getDimension(R.dimen.mercury_skim_elevation)
        } else {
            card?.cardElevation = context.resources.getDimension(R.dimen.mercury_skim_elevation_reduced)
        }
    }

    @JvmStatic
    fun setDrawableColor(drawable: Drawable, @ColorInt color: Int) {
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, color)
    }

    @JvmStatic
    fun setDrawableColor(drawable: Drawable, @ColorRes color: Int, context: Context) = setDrawableColor(drawable, ContextCompat.getColor(context, color))

    @JvmStatic
    fun formatCurrencyNoCents(amount: Double): String {
        // "$" is a literal here, not a currency symbol. Math.round rounds half up, so 1234567.5
        // gives "$1,234,568", -1234.5 gives "-$1,234" and 0 gives "$0".
        val df = DecimalFormat("$###,###")
        return df.format(Math.round(amount))
    }

    @JvmStatic
    fun ImageView.setColorFilter(context: Context, @ColorRes colorRes: Int) {
        // The one-argument call resolves to ImageView's own setColorFilter(int), not to this
        // extension, so it does not recurse.
        setColorFilter(ContextCompat.getColor(context, colorRes))
    }

    /** The same tint for callers that pass the view as the first argument. */
    @JvmStatic
    @JvmName("setImageColorFilter")
    fun setColorFilter(imageView: ImageView, context: Context, @ColorRes colorRes: Int) = imageView.setColorFilter(context, colorRes)
}
