/*
 * Gives a fragment its graph scrubber drawable, using the positive scrubber when no icon is passed
 * or the icon yields null; returns null without a context.
 */
package com.lorlemex.herographs.utility.extension.view

import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.lorlemex.herographs.R

fun Fragment.getScrubber(@DrawableRes scrubberIcon: Int?): Drawable? =
    context?.let { context ->
        (scrubberIcon?.let { icon ->
            ContextCompat.getDrawable(context, icon)
        } ?: ContextCompat.getDrawable(
            context,
            R.drawable.ic_graph_scrubber_positive,
        ))
    }
