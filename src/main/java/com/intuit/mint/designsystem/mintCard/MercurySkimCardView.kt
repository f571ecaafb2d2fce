/*
 * Makes a card that, once the MaterialCardView constructor has applied its XML attributes, hands
 * itself and its context to DesignSystemUtils.setSkimCardElevationStyle.
 */
package com.intuit.mint.designsystem.mintCard

import android.content.Context
import android.util.AttributeSet

import com.intuit.mint.designsystem.utils.DesignSystemUtils

/**
 * CardView With Skim Mercury look and feel
 */
class MercurySkimCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MercuryCardView(context, attrs, defStyleAttr) {

    init{
        DesignSystemUtils.setSkimCardElevationStyle(this, context)
    }
}
