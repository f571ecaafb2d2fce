/*
 * Extends the biller callback with search hooks for empty results and opening search.
 */
package com.intuit.subscriptioncancellation.presentation.view.interfaces

interface ISearchListener: IBillerListener {
    fun noSearchResultsFound()
    fun gotoSearch()
}
