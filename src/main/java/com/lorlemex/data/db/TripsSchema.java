/*
 * Describes the trips table: seven columns, their definitions and positions, with tripDescription,
 * purpose and deductibleAmt marked for encryption.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TripsSchema extends Schema {
    public static final String name = "trips";
    public static final String[] columns = {
        "id", "tripDescription", "date", "distance", "purpose", "deductibleAmt", "userNotes",
    };

    /**
     * Encryption applies only to String values, so deductibleAmt must be written as a String to be
     * encrypted; a numeric value would be logged and stored as given. Its varchar type holds the
     * encrypted text.
     */
    private static final String[] encryptedColumns = {
        "tripDescription", "purpose", "deductibleAmt",
    };
    private static final Set<String> encryptedSet = new HashSet<String>(Arrays.asList(encryptedColumns));

    /**
     * Definitions follow the columns order; besides id, only tripDescription and date are
     * required.
     */
    public static final String[] creationCommands = {
        "`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE",
        "`tripDescription` varchar NOT NULL",
        "`date` datetime NOT NULL",
        "`distance` varchar",
        "`purpose` varchar",
        "`deductibleAmt` varchar",
        "`userNotes` varchar",
    };

    public static final int idxId = 0;
    /**
     * idxDescription is the position of "tripDescription", not of a column named description.
     */
    public static final int idxDescription = 1;
    public static final int idxDate = 2;
    public static final int idxDistance = 3;
    public static final int idxPurpose = 4;
    public static final int idxDeductibleAmt = 5;
    public static final int idxUserNotes = 6;

    private static TripsSchema instance = null;
    public static TripsSchema getInstance() {
        if (instance == null) {
            instance = new TripsSchema();
        }
        return instance;
    }
    @Override
    public String[] getColumnNames() {
        return columns;
    }
    @Override
    public String[] getCreationCommands() {
        return creationCommands;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Set<String> getEncryptedSet() {
        return encryptedSet;
    }
}
