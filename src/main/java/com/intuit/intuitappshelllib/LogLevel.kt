package com.intuit.intuitappshelllib

/**
 * How much the shell writes to logcat. A message is written when its level's value is at most the
 * configured level's value, so DEBUG writes everything and FATAL only fatal messages.
 */
enum class LogLevel(val value: Int) {
    FATAL(0),
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4)
}
