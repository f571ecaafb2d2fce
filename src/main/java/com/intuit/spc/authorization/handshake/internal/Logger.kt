/*
 * Routes log messages by level. Every message is first recorded in FlightRecorder, then written
 * through LogUtil and passed to the optional Listener if the configured logLevel admits it. Every
 * public helper funnels into the private log, which also writes ERROR and WARN to the Android log
 * while a debugger is attached, whatever the level. Logger is a singleton object, so the tag,
 * level and listener set by one caller apply to all callers. logLevel starts at NONE, so until a
 * caller raises it only flight recording and the debugger path run.
 */
package com.intuit.spc.authorization.handshake.internal

import android.os.Debug
import android.util.Log
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Thin wrapper around our LogUtil class.
 */
object Logger {

    /**
     * Mutable tag used for every Android log write; getInstance(tag) replaces it.
     */
    private var LOG_TAG = "Authorization"

    // Messages above this level are not logged; NONE disables logging.
    var logLevel: LogLevel = LogLevel.NONE

    // Listener for passing log messages to the caller.
    private var listener: Listener? = null

    /**
     * Reads and writes LogUtil.LOG directly; Logger keeps no copy of the flag.
     */
    var isLoggingEnabled: Boolean
        get() = LogUtil.LOG
        set(isEnabled) {
            LogUtil.LOG = isEnabled
        }

    @JvmStatic
    fun getInstance(): Logger {
        return this
    }

    @JvmStatic
    fun getInstance(tag: String): Logger {
        // Because Logger is a singleton, the new tag applies to every caller, not just this one.
        LOG_TAG = tag
        return this
    }

    /**
     * A null throwable is ignored; otherwise its message and stack trace are logged at ERROR.
     */
    fun log(ex: Throwable?) {
        if (ex != null) {
            this.logError(ex)
        }
    }

    fun logError(message: String?) {
        this.log(LogLevel.ERROR, message)
    }

    fun logWarn(message: String?) {
        this.log(LogLevel.WARN, message)
    }

    fun logInfo(message: String?) {
        this.log(LogLevel.INFO, message)
    }

    fun logDebug(message: String?) {
        this.log(LogLevel.DEBUG, message)
    }

    fun logVerbose(message: String?) {
        this.log(LogLevel.VERBOSE, message)
    }

    /**
     * Builds "method - name: 'value'" from arguments read as name/value pairs, e.g.
     * logMethod("id", 5) called from fetch gives "fetch - id: '5'". It returns before reading the
     * stack when INFO is filtered out.
     */
    fun logMethod(vararg objects: Any?) {
        if (!isLoggable(LogLevel.INFO)) {
            return
        }

        val sb = StringBuilder()
        val currentThread = Thread.currentThread()
        val stackTraceElements = currentThread.stackTrace

        // The element at index 3 is taken as the caller of this method.
        if (stackTraceElements.size >= 4) {
            val caller = stackTraceElements[3]
            var methodName = caller.methodName
            if ("<init>".equals(methodName, ignoreCase = true)) {
                // Constructors show up as <init>, so the simple class name is put in front:
                // com.x.Foo gives "Foo<init>".
                methodName = caller.className.substring(caller.className.lastIndexOf(".") + 1) + methodName
            }
            sb.append(methodName)
        } else {
            sb.append("<Unknown method>")
        }

        sb.append(" -")
        var i = 0
        while (i < objects.size) {
            sb.append(" " + (objects[i] as String) + ": '" + objects[i + 1] + "'")
            i += 2
        }

        logInfo(sb.toString())
    }

    fun logSensitive(message: String?) {
        this.log(LogLevel.SENSITIVE, message)
    }

    /**
     * Compares ordinals, so a higher configured level admits more. With logLevel DEBUG (4), an
     * INFO message (3) passes and VERBOSE (5) is dropped. NONE (0) admits only NONE itself, which
     * the when below ignores.
     */
    fun isLoggable(newLogLevel: LogLevel): Boolean {
        return logLevel.ordinal >= newLogLevel.ordinal
    }

    private fun logError(error: Throwable) {
        this.log(LogLevel.ERROR, error.message, error)
    }

    private fun log(
        logLevel: LogLevel,
        logMessage: String?,
        error: Throwable? = null
    ) {
        val message = logMessage ?: "No message"

        // Flight recording happens before the level check and does not depend on it.
        FlightRecorder.recordLogMessage(logLevel.name, message)
        // Record the stack trace of the error as well.
        try {
            if (error != null) {
                val stringWriter = StringWriter()
                error.printStackTrace(PrintWriter(stringWriter))
                FlightRecorder.recordLogMessage(logLevel.name, stringWriter.toString())
            }

            // With a debugger attached, an ERROR or WARN that also passes isLoggable reaches the
            // listener twice.
            if (logLevel == LogLevel.ERROR || logLevel == LogLevel.WARN) {
                // Always log detailed errors/warnings if the debugger is currently attached, no matter
                // how we've configured logging.
                if (Debug.isDebuggerConnected()) {
                    Log.e(LOG_TAG, message)
                    this.logListener(logLevel, message, error)
                }
            }

            // Otherwise, only log if we've configured a log level that allows this message through.
            if (!this.isLoggable(logLevel)) {
                return
            }

            when (logLevel) {
                LogLevel.NONE -> {
                    // ignore this level
                }

                LogLevel.ERROR -> {
                    LogUtil.e(LOG_TAG, message, error)
                    this.logListener(logLevel, message, error)
                }
                LogLevel.WARN -> {
                    LogUtil.w(LOG_TAG, message)
                    this.logListener(logLevel, message, error)
                }
                LogLevel.INFO -> {
                    LogUtil.i(LOG_TAG, message)
                    this.logListener(logLevel, message, error)
                }
                LogLevel.DEBUG -> {
                    LogUtil.d(LOG_TAG, message)
                    this.logListener(logLevel, message, error)
                }
                LogLevel.VERBOSE -> {
                    LogUtil.v(LOG_TAG, message)
                    this.logListener(logLevel, message, error)
                }
                // SENSITIVE has the highest ordinal, so it is written only when logLevel is
                // SENSITIVE, and then at verbose priority.
                LogLevel.SENSITIVE -> {
                    LogUtil.v(LOG_TAG, message)
                    this.logListener(logLevel, message, error)
                }
            }
        } catch (ex: Exception) {
            // If logging itself fails, that failure is logged and the listener still gets the
            // original message.
            LogUtil.e(LOG_TAG, ex.message ?: "No message", ex)
            this.logListener(logLevel, message, error)
        }
    }

    fun setListener(newListener: Listener) {
        listener = newListener
    }

    private fun logListener(logLevel: LogLevel, message: String, error: Throwable?) {
        listener?.log(logLevel, message, error)
    }

    /**
     * Declaration order matters because isLoggable compares ordinals, from NONE (0) to SENSITIVE
     * (6).
     */
    enum class LogLevel {
        NONE,
        ERROR,
        WARN,
        INFO,
        DEBUG,
        VERBOSE,
        SENSITIVE
    }

    interface Listener {

        fun log(logLevel: LogLevel, message: String, error: Throwable?)
    }
}
