/*
 * getShareSnapView returns a non-null IShareSnapDelegate, unlike the nullable providers.
 */
package com.intuit.storieslib.interfaces

interface IShareSnapDelegateProvider {
    fun getShareSnapView(): IShareSnapDelegate
}
