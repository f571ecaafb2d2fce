/*
 * Exports the flight recorder's log and metric histories, either as strings or as temporary text
 * files in the app cache shared through a FileProvider content URI. The file versions create the
 * file, fill it, close it, and then build the URI with the given authority.
 */
package com.intuit.spc.authorization.ui.signin

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Also used for metric files, so log and metric exports share one naming pattern.
 */
private const val LOG_HISTORY_FILE_NAME_PREFIX = "log_6.6.0"

private const val LOG_HISTORY_FILE_NAME_SUFFIX = ".txt"

@Throws(IOException::class)
fun getUriForTemporaryFileWithLogHistory(context: Context, loggingAuthority: String): Uri? {
  // The name is the prefix, a US-locale month-day-year and 12-hour time stamp with no AM/PM
  // marker, a random part added by createTempFile, and then ".txt".
  val file = File.createTempFile(
    "${LOG_HISTORY_FILE_NAME_PREFIX}_${SimpleDateFormat(
      "MM-dd-yyyy_hh-mm",
      Locale.US
    ).format(Date())}_",
    LOG_HISTORY_FILE_NAME_SUFFIX,
    context.cacheDir
  )
  file.deleteOnExit()
  // The writer is closed before the URI is built, so the content is flushed to disk first.
  PrintWriter(FileWriter(file)).apply {
    FlightRecorder.writeLogHistoryWith(this)
    close()
  }
  // The authority must match a declared FileProvider whose paths cover cacheDir. Otherwise
  // getUriForFile throws IllegalArgumentException.
  return FileProvider.getUriForFile(context, loggingAuthority, file)
}

fun getLogHistoryAsString(): String {
  val writer = StringWriter()
  // A PrintWriter built on a Writer writes straight into the StringWriter, so the text can be read
  // without closing it.
  FlightRecorder.writeLogHistoryWith(PrintWriter(writer))
  return writer.toString()
}

@Throws(IOException::class)
fun getUriForTemporaryFileWithMetricHistory(activity: Context, loggingAuthority: String): Uri? {
  // Named exactly like the log file, so only the written content tells the two apart.
  val file = File.createTempFile(
    "${LOG_HISTORY_FILE_NAME_PREFIX}_${SimpleDateFormat(
      "MM-dd-yyyy_hh-mm",
      Locale.US
    ).format(Date())}_",
    LOG_HISTORY_FILE_NAME_SUFFIX,
    activity.cacheDir
  )
  file.deleteOnExit()
  PrintWriter(FileWriter(file)).apply {
    FlightRecorder.writeMetricHistoryWith(this)
    close()
  }
  return FileProvider.getUriForFile(activity, loggingAuthority, file)
}

fun getMetricHistoryAsString(): String {
  val writer = StringWriter()
  FlightRecorder.writeMetricHistoryWith(PrintWriter(writer))
  return writer.toString()
}
