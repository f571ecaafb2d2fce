package com.dalsalio.TrustDefender;

/**
 * How a profiling request ended: THM_OK when the profile was sent, THM_Connection_Error when the
 * profiling service could not be reached.
 */
public enum THMStatusCode {
    THM_OK,
    THM_Connection_Error
}
