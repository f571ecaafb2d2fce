package com.lorlemex.core.overview

/**
 * Callbacks from the rating card's child fragment back to the card that hosts it.
 */
interface IRatingCardListener {
    /**
     * Notify listener that the invoking card has been flipped and we should be switching over to
     * the "rateUs" state.
     */
    fun onCardFlipped()

    /**
     * Ask listener to hide the card
     */
    fun hideCard()
}
