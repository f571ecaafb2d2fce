package com.lorlemex.refundTracker.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A holder for text that should be styled as bold.
 *
 * @property startPos   The starting location of the text that should be bold.
 * @property textLength The length of the text that should be bold.
 */
@Parcelize
class SpannableText(var startPos: Int, var textLength: Int) : Parcelable
