/*
 * Two ways of choosing levels, told apart by whether atLevelAndHigher is null.
 */
package com.intuit.logging.config;

import com.intuit.logging.LogLevel;

import java.util.ArrayList;
import java.util.List;

/** The active levels: every level from atLevelAndHigher up, or else just atLevelsOnly. */
public class Levels {
    private final LogLevel atLevelAndHigher;
    private final List<LogLevel> atLevelsOnly;

    public Levels(LogLevel atLevelAndHigher) {
        this.atLevelAndHigher = atLevelAndHigher;
        // An empty list keeps getAtLevelsOnly non-null in this form.
        this.atLevelsOnly = new ArrayList<>();
    }

    Levels(List<LogLevel> atLevelsOnly) {
        // Null marks the list form; the list is kept as passed, not copied.
        this.atLevelAndHigher = null;
        this.atLevelsOnly = atLevelsOnly;
    }

    public LogLevel getAtLevelAndHigher() {
        return atLevelAndHigher;
    }

    public List<LogLevel> getAtLevelsOnly() {
        return atLevelsOnly;
    }
}
