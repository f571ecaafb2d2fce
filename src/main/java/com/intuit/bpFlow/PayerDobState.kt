/*
 * Holds the string codes for a payer date-of-birth check's outcomes.
 */
package com.intuit.bpFlow

class PayerDobState {
  companion object {
    const val OK = "PAYER_DOB_OK"
    const val BLOCK = "PAYER_DOB_BLOCK"
    const val WRONG_INPUT = "PAYER_DOC_WRONG_INPUT"
  }
}
