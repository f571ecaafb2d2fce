/*
 * Declares a callback that receives story progress as a Float.
 */
package com.intuit.storieslib.interfaces

interface IStoryProgressListner {
    fun onStoryProgress(progress: Float)
}
