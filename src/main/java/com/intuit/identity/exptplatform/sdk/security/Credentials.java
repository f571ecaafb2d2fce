/*
 * Contract for supplying the value that goes into the Authorization header of outgoing requests.
 */
package com.intuit.identity.exptplatform.sdk.security;

public interface Credentials {

    String getAuthorizationHeader();

}
