/*
 * Holds a button's optional title, icon drawable and click listener.
 */
package com.intuit.beyond.library.offersTab

import android.graphics.drawable.Drawable
import android.view.View

data class IconButton(var title: String? = null, var imageDrawable: Drawable? = null, var clickListener: View.OnClickListener? = null)
