package com.intuit.spc.authorization.dto;

/**
 * The identity server environments an {@code AuthorizationClient} can work with. The server URLs of each one are
 * chosen in {@code ConfigurationUtil}.
 */
public enum IdentityEnvironment {
    QA,
    E2E,
    E2ETAX,
    PERF,
    PERFTAX,
    PROD,
    PRODTAX
}
