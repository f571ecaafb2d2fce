package com.intuit.spc.authorization;

/**
 * The generic configuration a partner application hands to the {@link AuthorizationClient} to
 * override the client's configurations. The client keeps it as given and returns it on request.
 */
public class AuthorizationClientConfiguration {
}
