/*
 * Turns a map from display order to user input into a list of CredentialMappingEntry objects, one
 * per entry.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Credentials implements Serializable {

    private List<CredentialMappingEntry> authenticationMapping = new ArrayList<>();

    public Credentials(Map<Integer, String> credentials){
        Set<Map.Entry<Integer, String>> entrySet = credentials.entrySet();
        // Entries are added in the map's iteration order; an empty map leaves the list empty.
        for(Map.Entry<Integer, String> clientInput : entrySet){
            authenticationMapping.add(new CredentialMappingEntry(clientInput));
        }
    }
}
