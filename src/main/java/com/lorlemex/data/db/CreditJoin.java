/*
 * Describes the join of credit sections to their credit reports, so one query returns both in each
 * row. The column list is the section columns prefixed with "s." followed by the report columns
 * prefixed with "r.", and the idx constants continue the numbering after the section columns so
 * cursor positions line up with that list. The encrypted set merges both tables' sets, and
 * getIdColumn supplies the section's report id because the join has no plain id. Since
 * getCreationCommands returns null, MintDB.addTable records only its encrypted columns and creates
 * no table for it.
 */
package com.lorlemex.data.db;

import java.util.HashSet;
import java.util.Set;

public class CreditJoin extends CreditSectionSchema implements Schema.Join {

    private static CreditJoin instance = null;

    public static CreditJoin getInstance() {
        if (null == instance) {
            instance = new CreditJoin();
        }
        return instance;
    }

    private static final String[] reportColumns = {
            "vendor", "refreshDate", "nextRefreshDate", "score", "bandId"
    };

    private static String[] columns = null;

    /**
     * Equals 4, the number of section columns, so idxVendor is 4 and idxBandId is 8 within
     * getColumnNames().
     */
    private static final int numSection = CreditSectionSchema.columns.length;

    public static final int idxVendor = numSection + 0;
    public static final int idxRefreshDate = numSection + 1;
    public static final int idxNextRefreshDate = numSection + 2;
    public static final int idxScore = numSection + 3;
    public static final int idxBandId = numSection + 4;

    @Override
    public String getName() {
        return "credit_section s JOIN credit_report r ON s.reportId=r.id";
    }

    @Override
    public String[] getColumnNames() {
        // Built once and cached in a static field; columns[0] is "s.reportId" and columns[4] is
        // "r.vendor", giving 9 names in all.
        if (null == columns) {
            columns = new String[numSection + reportColumns.length];
            for (int i = 0; i < numSection; i++) {
                columns[i] = "s." + CreditSectionSchema.columns[i];
            }
            for (int i = 0; i < reportColumns.length; i++) {
                columns[numSection + i] = "r." + reportColumns[i];
            }
        }
        return columns;
    }

    private static Set<String> encryptedSet = null;

    @Override
    public Set<String> getEncryptedSet() {
        if (null == encryptedSet) {
            encryptedSet = new HashSet<String>();
            // Names in the merged set carry no "s." or "r." prefix; with the sets shown the result
            // is key, value and score.
            final Set<String> s = CreditSectionSchema.getInstance().getEncryptedSet();
            if (null != s) {
                for (String column : s) {
                    encryptedSet.add(column);
                }
            }
            final Set<String> r = CreditReportSchema.getInstance().getEncryptedSet();
            if (null != r) {
                for (String column : r) {
                    encryptedSet.add(column);
                }
            }
        }
        return encryptedSet;
    }

    private static final String[] idColumn = {
            "s.reportId"
    };

    @Override
    public String[] getIdColumn() {
        return CreditJoin.idColumn;
    }

    @Override
    public String[] getCreationCommands() {
        return null;
    }

}
