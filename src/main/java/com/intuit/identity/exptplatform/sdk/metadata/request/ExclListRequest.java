/*
 * Request body carrying a set of excluded users and an optLock integer. Jackson writes the set
 * under the JSON key blacklistedUsers.
 */
package com.intuit.identity.exptplatform.sdk.metadata.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Set;

@JsonSerialize
public class ExclListRequest {

    @JsonProperty("blacklistedUsers")
    public Set<String> excllistedUsers;
    public int optLock;
    
    public ExclListRequest(Set<String> excllistedUsers, int optLock) {
        this.excllistedUsers = excllistedUsers;
        this.optLock = optLock;
    }
}
