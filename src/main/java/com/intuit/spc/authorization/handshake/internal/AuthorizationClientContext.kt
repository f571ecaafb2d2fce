/*
 * Builds a short description of the device from its manufacturer and model, and keeps the latest
 * description in a text file in the app's cache directory. generateAndSaveIfNeeded composes the
 * description, reads the cached copy and rewrites the file only when there is no cached copy or it
 * differs. Reads, writes and deletes catch every exception and log it instead of throwing. A
 * failed read therefore counts as "no prior state" and triggers a write, and a failed write leaves
 * the old file in place.
 */
package com.intuit.spc.authorization.handshake.internal

import android.content.Context
import android.os.Build
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.ArrayList

internal object AuthorizationClientContext
{
    /**
     * Stores the serialized representation of the properties.
     */
    internal data class GenerateAndSaveResponse(
        /**
         * Value of the current client context.
         */
        val clientContextText : String,

        /**
         * If true, the client context was updated.
         */
        val wasUpdated : Boolean = false
    )

    internal fun generateAndSaveIfNeeded(androidContext: Context): GenerateAndSaveResponse
    {
        val response = GenerateAndSaveResponse(clientContextText = generateContextDescription())
        val priorState = readContextCache(androidContext)

        // A null prior state covers both a missing file and a read that failed; compareTo
        // returning non-zero means the text differs in any character.
        if(priorState == null || response.clientContextText.compareTo(priorState) != 0)
        {
            writeContextCache(androidContext, response.clientContextText)
        }

        return response
    }

    private fun generateContextDescription() : String
    {
        val values = ArrayList<String>()
        // Fields are joined in this order, so Manufacturer "Acme" and Model "X1:Pro" yield:
        // Manufacturer: "Acme" | Model: "X1Pro".
        values += sanitizeContextField(name = "Manufacturer", value = Build.MANUFACTURER)
        values += sanitizeContextField(name = "Model", value = Build.MODEL)

        // The " | " separator is why sanitizeContextField strips pipe characters from values.
        return TextUtils.join(" | ", values)
    }

    private fun sanitizeContextField(name: String, value: String) : String
    {
        /**
         * This function ensures that the value does not contain characters that would confuse the string parser.
         */
        var sanitizedContextValue = value.replace(":", "")
        // Colons and pipes are removed because the output format uses them as the name/value and
        // field separators.
        sanitizedContextValue = sanitizedContextValue.replace("|", "")

        // The cap is applied after stripping, so a 130-character value keeps only its first 100
        // characters.
        if(sanitizedContextValue.length > 100)
        {
            sanitizedContextValue = sanitizedContextValue.substring(0, 100);
        }

        return "${name}: \"${sanitizedContextValue}\""
    }

    /**
     * Deletes the cached Authorization Client Context.
     */
    internal fun deleteCache(androidContext: Context)
    {
        try
        {
            // The same file name is used by the read and write helpers, so deleting it makes the
            // next generateAndSaveIfNeeded write a fresh copy.
            val file = File(androidContext.cacheDir, "AuthorizationClientContext.txt")
            if(file.exists())
            {
                file.delete()
            }
        }
        catch (Exception: Exception)
        {
            Logger.getInstance()
                .log(Exception)
        }
    }

    /**
     * Returns a string representing the cached Authorization Client Context or null if no prior
     * Client Context was cached.
     */
    private fun readContextCache(androidContext: Context) : String?
    {
        try
        {
            val file = File(androidContext.cacheDir, "AuthorizationClientContext.txt")
            if(!file.exists())
            {
                return null
            }

            val reader = FileInputStream(file).run {
                InputStreamReader(this, StandardCharsets.UTF_8)
            }

            // The buffer is sized from the file length in bytes.
            val buffer = CharArray(file.length().toInt())

            // use closes the reader, which also closes the wrapped FileInputStream.
            reader.use { it.read(buffer) }

            return String(buffer)
        }
        catch (e: Exception) {
            Logger.getInstance().log(e)
            return null
        }
    }

    /**
     * Write the clientContextDescription to the cache.
     */
    private fun writeContextCache(androidContext: Context, clientContextDescription: String)
    {
        try
        {
            val file = File(androidContext.cacheDir, "AuthorizationClientContext.txt")
            // Opening FileOutputStream without append replaces any previous contents.
            val writer = FileOutputStream(file).run {
                OutputStreamWriter(this, StandardCharsets.UTF_8)
            }
            writer.use { it.write(clientContextDescription) }
        }
        catch (Exception: Exception)
        {
            Logger.getInstance()
                .log(Exception)
        }
    }
}
