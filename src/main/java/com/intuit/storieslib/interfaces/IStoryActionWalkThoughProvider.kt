/*
 * Supplies a non-null IStoryActionWalkThoughDelegate.
 */
package com.intuit.storieslib.interfaces

interface IStoryActionWalkThoughProvider {
    fun getWalkThoughActionDelegate(): IStoryActionWalkThoughDelegate
}
