/*
 * Defines the credit_section table, whose rows hold key/value entries that belong to one credit
 * report through reportId. Its four columns set the offset where CreditJoin starts numbering the
 * report columns, so adding a column here shifts every CreditJoin idx constant. key and value are
 * stored encrypted.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CreditSectionSchema extends Schema {

    private static CreditSectionSchema instance = null;

    public static CreditSectionSchema getInstance() {
        if (null == instance) {
            instance = new CreditSectionSchema();
        }
        return instance;
    }

    public static final String name = "credit_section";

    public static final String[] columns = {
            "reportId",
            "sectionId",
            "key",
            "value"
    };

    public static final int idxReportId = 0;
    public static final int idxSectionId = 1;
    public static final int idxKey = 2;
    public static final int idxValue = 3;

    private static final String[] encryptedColumns = {
            "key",
            "value"
    };

    private final static Set<String> encryptedSet = new HashSet<String>(Arrays.asList(encryptedColumns));

    @Override
    public String[] getColumnNames() {
        return columns;
    }

    @Override
    public Set<String> getEncryptedSet() {
        return encryptedSet;
    }

    /**
     * There is no primary key, so one report can own any number of section rows, duplicates
     * included.
     */
    public final static String[] creationCommands = {
            "`reportId` bigint NOT NULL REFERENCES `credit_report` (`id`)",
            "`sectionId` int",
            "`key` varchar",
            "`value` varchar"
    };

    @Override
    public String[] getCreationCommands() {
        return creationCommands;
    }

    @Override
    public String getName() {
        return name;
    }
}
