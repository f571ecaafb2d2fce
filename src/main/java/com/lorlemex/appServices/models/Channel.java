package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

/**
 * A way of connecting to a provider: the services it offers, how the user authenticates and
 * whether the provider is blocked on it.
 */
public class Channel implements Serializable {

    private List<Service> services;
    private AuthenticationInfo authenticationInfo;
    private PartnerAuth partnerAuth;
    private boolean blocked;

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public AuthenticationInfo getAuthenticationInfo() {
        return authenticationInfo;
    }

    public void setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
    }

    public PartnerAuth getPartnerAuth() {
        return partnerAuth;
    }

    public void setPartnerAuth(PartnerAuth partnerAuth) {
        this.partnerAuth = partnerAuth;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
