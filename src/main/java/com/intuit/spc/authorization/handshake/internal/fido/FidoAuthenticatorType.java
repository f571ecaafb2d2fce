package com.intuit.spc.authorization.handshake.internal.fido;

/**
 * The FIDO authenticators the library can register and authenticate with. The order matches the
 * {@code authenticator} attribute of {@code FidoSwitchView}, which picks a type by its index.
 */
public enum FidoAuthenticatorType {
    FINGERPRINT("fingerprint"),
    SCREEN_LOCK("screen_lock"),
    UNKNOWN("unknown");

    private final String policyId;

    FidoAuthenticatorType(String policyId) {
        this.policyId = policyId;
    }

    /**
     * @return the policy the FIDO server applies to registrations and authentications of this type.
     */
    public String getPolicyId() {
        return policyId;
    }
}
