/*
 * Supplies a non-null IViewDelegate.
 */
package com.intuit.storieslib.interfaces

interface IViewDelegateProvider {
    fun getViewDelegate(): IViewDelegate
}
