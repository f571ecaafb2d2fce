/*
 * Lists the fragments the test host can load, passed by name.
 */
package com.intuit.billnegotiation.testingHelpers

enum class BillersFragmentsType {
    BILLERS_CAROUSEL
}
