package com.dorrotro.android.client.asm.sdk;

/**
 * Thrown by an authenticator kernel that cannot process a request.
 */
public class AuthenticatorException extends Exception {
}
