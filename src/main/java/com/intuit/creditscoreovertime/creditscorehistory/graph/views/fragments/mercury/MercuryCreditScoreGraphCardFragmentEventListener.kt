/*
 * Declares the single click callback that the Mercury credit score graph card sends.
 */
package com.intuit.creditscoreovertime.creditscorehistory.graph.views.fragments.mercury

public interface MercuryCreditScoreGraphCardFragmentEventListener {
    fun clickedCreditScoreRedirect()
}
