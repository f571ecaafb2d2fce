/*
 * Describes the venmo_friends table for Venmo friends: seven columns, every one but id stored
 * encrypted, and the column definitions used to create it. getInstance lazily creates one shared
 * instance, which VenmoFriendDao returns as its insert schema.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class VenmoFriendsSchema extends Schema {

    /**
     * Order matters: VenmoFriendDao reads cursor columns and binds statement slots by position, 0
     * for id through 6 for profilepicurl.
     */
    public static final String[] columns = {
      "id",
      "username",
      "firstname",
      "lastname",
      "displayname",
      "about",
      "profilepicurl"
    };
    
    private static final String[] encryptedColumns = {
          "username",
          "firstname",
          "lastname",
          "displayname",
          "about",
          "profilepicurl"
     };
    
    private static final Set<String> encryptedSet = new HashSet<String>(Arrays.asList(encryptedColumns));
    
    public static final String[] creationCommands = {
        "`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE",
        "`username` varchar",             
        "`firstname` varchar",
        "`lastname` varchar",
        "`displayname` varchar",
        "`about` varchar",
        "`profilepicurl` varchar"
    };
    
    private static VenmoFriendsSchema instance = null;
    
    public static VenmoFriendsSchema getInstance() {
        if (instance == null) {
            instance = new VenmoFriendsSchema();
        }
        return instance;
    }
    
    @Override
    public String getName() {
        return "venmo_friends";
    }

    @Override
    public String[] getColumnNames() {
        return columns;
    }
    
    @Override
    public Set<String> getEncryptedSet() {
        return encryptedSet;
    }
    
    @Override
    public String[] getCreationCommands() {
        return creationCommands;
    }

}
