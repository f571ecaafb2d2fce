/*
 * Repeat intervals for a schedule, from none through day, week, month and year.
 */
package com.lorlemex.appServices.models.enums;

public enum Frequency {
    NONE, DAY, WEEK, MONTH, YEAR;
}
