/*
 * Pairs an optional error code with an atomic counter starting at zero.
 */
package com.intuit.fdxcore.base.data

import java.util.concurrent.atomic.AtomicInteger

data class StepCounter(
  var errorCode : String? = null,
  var stepNumber : AtomicInteger =  AtomicInteger(0)
)
