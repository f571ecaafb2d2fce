/*
 * Groups four mutable lists of graph values, named for three-, four-, six- and twelve-month
 * ranges.
 */
package com.intuit.creditscoreovertime.creditscorehistory.graph.models

class CreditScoreGraphLists (var threeMonthList: List<CreditScoreGraphValue>,
                             var fourMonthList: List<CreditScoreGraphValue>,
                             var sixMonthList: List<CreditScoreGraphValue>,
                             var twelveMonthList: List<CreditScoreGraphValue>)
