package com.intuit.mint.designsystem.mintCard

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView

/**
 * Base Class for Mint CardView
 * Do not use this Class Directly. Instead use other Class derived from this base
 * class. [MercuryFloatingCardView], [MercuryLiftedCardView], [MercuryRaisedCardView], [MercurySkimCardView]
 */
abstract class MercuryCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MaterialCardView(context, attrs, defStyleAttr) {

}
