/*
 * Declares share walkthrough completion state and a share-click callback.
 */
package com.intuit.storieslib.interfaces

interface IShareWalkthroughListener {
    fun isShareWalkthroughCompleted(): Boolean

    fun onShareClicked()

    fun setShareWalkthroughCompleted()
}
