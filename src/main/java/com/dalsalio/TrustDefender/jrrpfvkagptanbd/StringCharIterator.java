/*
 * Walks a string's UTF-16 chars forward by index. The length is captured at construction, and
 * hasNext compares the position against it. next returns the current char as an int from 0 to
 * 65535 and advances by one, so a surrogate pair comes back as two separate values. Calling next
 * past the end throws from charAt. The surrogate constants mark the high (55296–56319) and low
 * (56320–57343) ranges, with exclusive ends.
 */
package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

/**
 * Walks the chars of a string one at a time.
 */
public final class StringCharIterator {
    public static final int HIGH_SURROGATE_START = 55296;
    public static final int HIGH_SURROGATE_END = 56320;
    public static final int LOW_SURROGATE_START = 56320;
    public static final int LOW_SURROGATE_END = 57344;
    private final String text;
    private final int length;
    private int position;
    // Counters touched only by the consistency checks below
    public static int stepSize = 25;
    public static int lastCheck;
    public static int seedOne = 1;
    public static int seedTwo = 2;

    public StringCharIterator(String str) {
        text = str;
        length = text.length();
    }

    public static int getRadix() {
        return 9;
    }

    public boolean hasNext() {
        if (stepSize * (seedOne + stepSize) % seedTwo != 0) {
            stepSize = 4;
            lastCheck = 60;
        }
        return position < length;
    }

    public int next() {
        String source = text;
        if (getRadix() * (seedOne + getRadix()) % seedTwo != 0) {
            stepSize = 88;
            lastCheck = 85;
        }
        char current = source.charAt(position);
        position++;
        // A char is unsigned, so the result is always between 0 and 65535.
        return current & '\uffff';
    }
}
