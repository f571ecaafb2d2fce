package com.lorlemex.insights.data.utils

import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object DataUtil {
    /**
     * Read the raw asset files
     * @param rawRes raw resource file id
     * @return content of the raw resource as String
     */
    fun getRawAsset(context: Context, rawRes: Int): String? {
        return try {
            BufferedReader(InputStreamReader(context.resources.openRawResource(rawRes))).use { reader ->
            val builder = StringBuilder()
            val separator = System.getProperty("line.separator")
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // readLine strips the line terminator, so every line, the last included, ends with
                // the platform separator.
                builder.append(line).append(separator)
            }
            reader.close()
            builder.toString()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Only IOException maps to null; a missing resource id throws a runtime exception to
            // the caller.
            null
        }
    }
}
