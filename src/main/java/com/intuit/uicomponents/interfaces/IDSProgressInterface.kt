package com.intuit.uicomponents.interfaces

/**
 * IDS Progress Interface
 * Any IDS element showing determinate progress implements these progress functions.
 */
interface IDSProgressInterface {

    /**
     * The current progress, 0-100. Assigning it animates the change.
     */
    var loadingProgress: Int

    /**
     * Sets the progress (0-100), animating the change only when [animate] is true.
     */
    fun loadingProgress(progress: Int, animate: Boolean)
}
