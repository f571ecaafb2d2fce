/*
 * Serializable wrapper around a list of authentication mappings; the list starts as an empty
 * ArrayList, though the setter can replace it with null or a shared list.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationInfo implements Serializable{
    public List<AuthenticationMapping> getAuthenticationMapping() {
        return authenticationMapping;
    }

    public void setAuthenticationMapping(List<AuthenticationMapping> authenticationMapping) {
        this.authenticationMapping = authenticationMapping;
    }

    private List<AuthenticationMapping> authenticationMapping = new ArrayList<>();
}
