/*
 * Request body carrying a set of included users and an optLock integer. Jackson writes the set
 * under the JSON key whitelistedUsers.
 */
package com.intuit.identity.exptplatform.sdk.metadata.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Set;

@JsonSerialize
public class InclListRequest {

    @JsonProperty("whitelistedUsers")
    public Set<String> incllisedUsers;
    public int optLock;
    
    public InclListRequest(Set<String> incllistedUsers, int optLock) {
    	this.incllisedUsers = incllistedUsers;
        this.optLock = optLock;
    }
}
