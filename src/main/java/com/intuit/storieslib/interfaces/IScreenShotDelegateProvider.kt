/*
 * Supplies an optional IScreenShotDelegate, which may be null.
 */
package com.intuit.storieslib.interfaces

interface IScreenShotDelegateProvider {
    fun getScreenShotDelegate(): IScreenShotDelegate?
}
