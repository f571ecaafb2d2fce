package com.intuit.spc.authorization.handshake.internal.flightrecorder

import java.io.File

/**
 * Log files in [directoryPath] that roll over: messages are appended to the newest file
 * ("0<suffix>"); once it holds [maxBytesPerFile] bytes the files move up one place ("0" becomes
 * "1" ...), the oldest beyond [maxFiles] is dropped, and a new newest file starts.
 */
internal class RollingFiles(
    private val directoryPath: String,
    private val suffix: String,
    private val maxFiles: Int,
    private val maxBytesPerFile: Int
) {
    private val directory = File(directoryPath)

    private fun file(index: Int) = File(directory, "$index$suffix")

    /**
     * Appends [message] as a line of the newest file.
     */
    @Synchronized
    fun write(message: String) {
        if (!directory.exists()) {
            directory.mkdirs()
        }
        if (file(0).length() >= maxBytesPerFile) {
            roll()
        }
        file(0).appendText(message + "\n")
    }

    private fun roll() {
        file(maxFiles - 1).delete()
        for (index in maxFiles - 2 downTo 0) {
            val current = file(index)
            if (current.exists()) {
                current.renameTo(file(index + 1))
            }
        }
    }

    /**
     * The names and contents of the files, newest first; a file that is missing or cannot be
     * read has null content.
     */
    val filenamesAndBytes: List<Pair<String, ByteArray?>>
        @Synchronized get() = (0 until maxFiles).map { index ->
            val file = file(index)
            file.name to (if (file.exists()) runCatching { file.readBytes() }.getOrNull() else null)
        }

    /**
     * Deletes all the files.
     */
    @Synchronized
    fun delete() {
        (0 until maxFiles).forEach { file(it).delete() }
    }
}
