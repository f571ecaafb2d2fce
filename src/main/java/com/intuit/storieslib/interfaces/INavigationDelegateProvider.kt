/*
 * Supplies an optional INavigationDelegate, which may be null.
 */
package com.intuit.storieslib.interfaces

interface INavigationDelegateProvider {
    fun getNavigationDelegate(): INavigationDelegate?
}
