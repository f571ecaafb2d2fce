/*
 * Declares an empty singleton object that holds no constants.
 */
package com.intuit.summary.constants

object SummaryConstants
