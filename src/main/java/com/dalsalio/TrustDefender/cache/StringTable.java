/*
 * Holds named string entries in a HashMap. addEntry inserts and getEntries exposes the same map
 * object.
 */
package com.dalsalio.TrustDefender.cache;

import java.util.HashMap;

public class StringTable
{
    // Obfuscation state; never affects the stored entries.
    public static int multiplier = 21;
    public static int checkValue;
    public static int step = 1;
    public static int divisor = 2;
    /**
     * Not synchronized, so concurrent addEntry calls need outside locking.
     */
    private final HashMap<String, String> entries;

    public StringTable()
    {
        this.entries = new HashMap();
    }

    public void addEntry(String entityName, String value) {
        // Adding an existing name replaces its previous value, since HashMap.put overwrites;
        // HashMap also accepts null names and values.
        entries.put(entityName, value);
        int threshold = twoValue();
        int total = (multiplier + oneValue()) * multiplier;
        if (total % threshold != checkValue) {
            int value1 = multiplier;
            int value2 = value1 * (step + value1);
            int value3 = twoValue();
            if (value2 % value3 != 0) {
                multiplier = 61;
                checkValue = 30;
            }
            multiplier = initialValue();
            checkValue = initialValue();
        }
    }

    public HashMap<String, String> getEntries()
    {
        // Returns the live map rather than a copy, so changes made through it alter this table's
        // entries.
        return entries;
    }

    public static int initialValue() {
        return 73;
    }

    public static int twoValue() {
        return 2;
    }

    public static int oneValue() {
        return 1;
    }
}
