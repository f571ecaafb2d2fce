/*
 * Declares the single click callback that the v4 credit score graph card sends.
 */
package com.intuit.creditscoreovertime.creditscorehistory.graph.views.fragments.v4

public interface CreditScoreGraphCardFragmentEventListener {
    fun clickedCreditScoreRedirect()
}
