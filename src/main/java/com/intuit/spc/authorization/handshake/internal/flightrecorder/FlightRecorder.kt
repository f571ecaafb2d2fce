package com.intuit.spc.authorization.handshake.internal.flightrecorder

import android.content.Context
import android.os.Build
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.quickbase.AuthClientQuickBaseRecord
import com.intuit.spc.authorization.handshake.internal.quickbase.QuickBaseClient
import com.intuit.spc.authorization.handshake.internal.quickbase.QuickBaseFile
import java.io.File
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The [FlightRecorder] class represents an indexed set of in-memory and file-backed logs
 * for debug information.
 *
 * The [FlightRecorder.recordLogMessage] and [FlightRecorder.recordMetricMessage] functions
 * create and store a history of log and metric messages which can be later attached to a
 * log or used to provide debug information when diagnosing a reported issue.
 *
 * Log messages can be created by recording them with [FlightRecorder.recordLogMessage] with
 * an associated [FlightRecorder.Topic]. Messages recorded to a topic for the
 * first time will require a call to [FlightRecorder.init] with an application
 * [Context] in order for the file backed logging to have proper access
 * to the application's private storage.
 *
 * Messages recorded with an associated [FlightRecorder.Topic] will be stored in
 * both a maintained in-memory set of the most recent log messages as well as a
 * file-backed set of log messages within the application's private storage. For
 * resource usage considerations, the file-backed logging will rollover log
 * files to a maximum of four for any given [FlightRecorder.Topic] with a
 * maximum size of 4MB each.
 */
object FlightRecorder : CoroutineScope {

    enum class Topic {
        FIDO;
    }

    // Single worker thread so file writes run one after another
    override val coroutineContext: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS a z", Locale.getDefault())

    /**
     * Each list holds at most 5000 entries, oldest first. It is read and written only under this
     * object's monitor.
     */
    private val temporaryLogEntries = mutableListOf<String>()
    private val temporaryMetricEntries = mutableListOf<String>()
    /**
     * Entries are created lazily by rollingFilesForTopic, one per topic, and reused for every
     * later write.
     */
    private val topicToRollingFiles = mutableMapOf<Topic, RollingFiles>()
    @Volatile
    internal var baseDirectory: File? = null

    public val deviceInfo : String
        get() = "Auth Client Version: " + "6.6.0" +
                "\nAndroid Version: " + android.os.Build.VERSION.RELEASE +
                "\n" + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL

    val logHistoryAsBytes: ByteArray
        @Synchronized get() {
            // Entries are separated by a blank line and encoded as UTF-8.
            return temporaryLogEntries.joinToString("\r\n\r\n").toByteArray()
        }

    /**
     * Initializes the [FlightRecorder] with an application [Context] in order for
     * file-backed logging and metric tracking to have access to the application's
     * private data storage.
     *
     * @param context The application [Context]
     */
    fun init(context: Context) {
        // The assignment runs on the caller's thread, so any thread that runs after init sees
        // the directory.
        baseDirectory = context.filesDir
    }

    /**
     * Writes the history of log messages to a [PrintWriter] that wraps a [java.io.OutputStream]
     * or [java.io.Writer] object.
     *
     * @param printWriter The [PrintWriter] to write the history of log messages to.
     */
    @Synchronized
    fun writeLogHistoryWith(printWriter: PrintWriter) {
        // A device header and blank line come before the entries.
        printWriter.println(this.deviceInfo)
        printWriter.println()
        temporaryLogEntries.forEach { logMessage ->
            printWriter.println(logMessage)
        }
    }

    /**
     * Writes the history of metrics to a [PrintWriter] that wraps a [java.io.OutputStream]
     * or [java.io.Writer] object.
     *
     * @param printWriter The [PrintWriter] to write the history of metrics to.
     */
    @Synchronized
    fun writeMetricHistoryWith(printWriter: PrintWriter) {
        printWriter.println(this.deviceInfo)
        printWriter.println()
        temporaryMetricEntries.forEach { logMessage ->
            printWriter.println(logMessage)
        }
    }

    /**
     * Adds a metric to the in-memory set of recorded logs.
     *
     * @param eventName The name of event being recorded
     * @param eventAttributes The attributes of the event being recorded
     * @return The fully formatted in-memory log message which was recorded
     */
    @Synchronized
    fun recordMetricMessage(eventName: String, eventAttributes: String?): String {
        // Drop the oldest entry before adding, so the size never passes 5000.
        if (temporaryMetricEntries.size >= 5000) {
            temporaryMetricEntries.removeAt(0)
        }

        val date = dateFormatter.format(Date().time)
        val pid = android.os.Process.myPid()
        val tid = Thread.currentThread().id

        // A null eventAttributes is joined as the text "null". The result looks like
        // "<date>\tPID(123)\tTID(1)\t<event>\t<attrs>".
        val metricMessage = listOf(date, "PID($pid)", "TID($tid)", eventName, eventAttributes)
                .joinToString("\t")

        temporaryMetricEntries.add(metricMessage)

        return metricMessage
    }

    /**
     * Adds a log message to the in-memory set of recorded logs.
     *
     * @param level The level of the log message being recorded
     * @param message The log message being recorded
     * @return The fully formatted in-memory log message which was recorded
     */
    @Synchronized
    fun recordLogMessage(level: String, message: String?) : String {
        if (temporaryLogEntries.size >= 5000) {
            temporaryLogEntries.removeAt(0)
        }

        val date = dateFormatter.format(Date().time)
        val pid = android.os.Process.myPid()
        val tid = Thread.currentThread().id

        val logMessage = listOf(date, "PID($pid)", "TID($tid)", level, message)
                .joinToString("\t")

        temporaryLogEntries.add(logMessage)

        return logMessage
    }

    /**
     * Adds a log message to an in-memory set of recorded logs as well as the file-backed
     * set of recorded logs to be associated with the specified topic.
     *
     * If the [init] function was not called with an application [Context] prior to the log
     * message being recorded with a specified topic the application will throw
     * [FlightRecorderException].
     *
     * @param level The level of the log message being recorded
     * @param message The log message being recorded
     */
    fun recordLogMessage(level: String, message: String, topic: Topic) {
        // Formatting happens here on the caller's thread, so the timestamp and TID are the
        // caller's. Only the file append is deferred. A missing init makes rollingFilesForTopic
        // throw inside the launched job, not to this caller.
        val logMsg = "${recordLogMessage(level, message)}\r\n"
        launch { rollingFilesForTopic(topic).write(logMsg) }
    }

    /**
     * Sends the problem report asynchronously using the [QuickBaseClient].
     */
    fun sendProblemReportAsync(
        context: Context?,
        reportMessage: String,
        reportUsername: String?,
        reportUserIdPseudonym: String?,
        reportIdentityEnvironment: IdentityEnvironment,
        topic: Topic?
    ) {
        // Runs on a new thread so the network call never blocks the caller. Any Throwable,
        // including one from reading the topic files, is caught and logged, not propagated.
        thread {
            try {
                quickBaseClient.addRecord("YOUR_QUICKBASE_TABLE_ID",
                    AuthClientQuickBaseRecord().apply {
                        this.message = reportMessage
                        this.username = reportUsername
                        this.userIdPseudonym = reportUserIdPseudonym

                        this.systemVersion = Build.VERSION.RELEASE
                        this.libraryMarketingVersion = "6.6.0"
                        this.libraryBuildVersion = -1
                        this.hardwareModelIdentifier = Build.MODEL.capitalize()

                        // Only FIDO exists, so any non-null topic attaches the FIDO logs.
                        if(topic != null) {
                            this.fidoLogs = quickBaseFilesForTopic(Topic.FIDO)
                        }
                        this.authClientLog = QuickBaseFile("AuthClientLog.txt", logHistoryAsBytes)
                        val info = context?.packageManager?.getPackageInfo(context.packageName, 0)
                        this.appMarketingVersion = info?.versionName
                        this.appBuildVersion = info?.versionCode
                        // With a null context this yields the text "null" rather than null.
                        this.appName = context?.applicationInfo?.loadLabel(context.packageManager).toString()
                        this.identityEnvironment = reportIdentityEnvironment
                    }
                )
            } catch (ex: Throwable) {
                // Exceptions are logged in full, while other Throwables are logged by message
                // only.
                Logger.getInstance().logError("Failed to send log data to QuickBase for topic: '$topic':")

                if(ex is Exception) {
                    Logger.getInstance().log(ex)
                } else {
                    Logger.getInstance().logError(ex.message)
                }
            }
        }
    }

    /**
     * Returns a list of [QuickBaseFile] objects built from log files associated with
     * the provided topic.
     *
     * @param topic The [Topic] to associate with the rolled logs which will be converted
     * to [QuickBaseFile] objects.
     */
    internal fun quickBaseFilesForTopic(topic: Topic) =
        rollingFilesForTopic(topic).filenamesAndBytes.map {
            // A file with no bytes maps to a null entry, so the result is a List<QuickBaseFile?>
            // the same length as the file list.
            if(it.second != null) {
                QuickBaseFile(it.first, it.second!!)
            } else {
                null
            }
        }

    /**
     * Returns an instance of [RollingFiles] which exists on the device where the
     * log messages to be associated with the specified topic will be stored.
     *
     * @param topic The [Topic] to associate with the rolled log files.
     */
    @Synchronized
    internal fun rollingFilesForTopic(topic: Topic) : RollingFiles {
        // Requires init to have set baseDirectory first, or this throws. Once created, the entry
        // is returned without consulting baseDirectory again.
        if(!topicToRollingFiles.containsKey(topic)) {
            if(baseDirectory == null) {
                throw FlightRecorderException("Must call FlightRecorder.init() before writing log messages to file!")
            }
            // Logs go to <filesDir>/FIDO with the suffix "-log", in up to 4 files of 4*1024*1024 =
            // 4,194,304 bytes each.
            val directoryForTopic = File(baseDirectory, topic.toString())
            topicToRollingFiles[topic] = RollingFiles(
                directoryForTopic.absolutePath,
                "-log",
                4,
                4*1024*1024
            )
        }

        return topicToRollingFiles[topic]!!
    }

    /**
     * Deletes the file-backed logs associated with the specified topic.
     *
     * @param topic The [Topic] to associate with the rolled log files.
     */
    fun deleteLogsForTopic(topic: Topic) {
        // This runs on the caller's thread, not the worker, and throws FlightRecorderException if
        // baseDirectory is not yet set.
        rollingFilesForTopic(topic).delete()
    }

    internal val quickBaseClient = QuickBaseClient("YOUR_QUICKBASE_APP_TOKEN", "YOUR_QUICKBASE_USER_TOKEN")
}
