package com.lorlemex.core.comp;

/**
 * Something that holds a time range (e.g. the calendar button bar) and can say in which
 * Calendar unit it steps.
 */
public interface TimeRangeProvider {
    int getTimeUnit();
}
