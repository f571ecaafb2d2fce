/*
 * Lists four network call kinds, one constant per call.
 */
package com.intuit.billnegotiation.constants

enum class NetworkCallType {
    BN_GET_BILLERS,
    BN_GET_FRF,
    BN_POST,
    BN_PATCH
}
