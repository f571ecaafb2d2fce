package com.intuit.storieslib.model

/**
 * Data class representing the model for a walkthrough.
 *
 * @property layoutId The layout ID associated with the walkthrough.
 * @property viewToIntroId The view to the intro ID associated with the walkthrough.
 * @property actionKey The action key associated with the walkthrough.
 */
data class WalkthoughModel(val layoutId: Int, val viewToIntroId: Int, val actionKey: String)
