package com.intuit.intuitappshelllib.util

import android.content.Context
import com.intuit.intuitappshelllib.Logger
import java.io.IOException
import java.io.InputStream

/**
 * Reads the shell's files (configuration, bridge scripts) from the app's assets.
 */
object AppShellFileUtil {

    private const val TAG = "AppShellFileUtil"

    /**
     * @param folder folder under the assets root; empty for the root itself.
     * @return the file's text, or null when it cannot be read.
     */
    @JvmStatic
    fun readFileFromAssets(folder: String, fileName: String, context: Context): String? {
        return try {
            readFileFromAssetsAsInputStream(folder, fileName, context).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            Logger.logError(TAG, "Unable to read asset $folder$fileName: ${e.message}")
            null
        }
    }

    /**
     * @param folder folder under the assets root, ending with "/"; empty for the root itself.
     * @throws IOException when the asset does not exist.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFileFromAssetsAsInputStream(folder: String, fileName: String, context: Context): InputStream {
        return context.assets.open(folder + fileName)
    }
}
