/*
 * One graph point. GraphCustomMarker matches its index to show the description.
 */
package com.intuit.creditscoreovertime.creditscorehistory.graph.models

class CreditScoreGraphValue(var index: Float, val creditScore: Float, val description: String)
