/*
 * Declares two argument-free callbacks, handleObserver and handleTryAgain, for implementers to
 * supply.
 */
package com.intuit.points.presentation.view.fragment

interface ErrorFragmentParent {
    fun handleObserver()
    fun handleTryAgain()
}
