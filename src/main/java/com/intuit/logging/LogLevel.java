package com.intuit.logging;

/** Log levels in rising severity; intLevel orders them. */
public enum LogLevel {
    DEBUG(1),
    INFO(2),
    WARN(3),
    ERROR(4),
    FATAL(5);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int intLevel() {
        return level;
    }
}
