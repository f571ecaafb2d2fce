package com.intuit.uicomponents.interfaces

import androidx.annotation.ColorInt

/**
 * IDS Animation Interface
 * Any IDS animation that fades between its primary colour and a second colour.
 */
interface IDSAnimationInterface {

    /**
     * The colour the animation fades to.
     */
    @get:ColorInt
    var secondaryColor: Int
}
