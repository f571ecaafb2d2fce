package com.lorlemex.refundTracker.utils

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A holder for text that should be styled as clickable.
 *
 * @property startPos   The starting location of the text that should be clickable.
 * @property textLength The length of the text that should be clickable.
 * @property intent     The intent associated with the clickable text.
 */

@Parcelize
class ClickableText(var startPos: Int, var textLength: Int, var intent: Intent?) : Parcelable
