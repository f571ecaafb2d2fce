/*
 * Sends report records and a health check to a QuickBase-style XML HTTP API through OkHttp. Each
 * request is an XML document whose qdbapi root holds the user and app tokens.
 * sendQuickBasePostRequest POSTs it with the action name in a QUICKBASE-ACTION header and parses
 * the reply as XML. It raises any nonzero errcode as a QuickBaseError. Calls use execute, so they
 * block the calling thread.
 */
package com.intuit.spc.authorization.handshake.internal.quickbase

import com.intuit.iip.common.util.XmlUtil.create
import com.intuit.iip.common.util.XmlUtil.document
import com.intuit.iip.common.util.XmlUtil.get
import com.intuit.iip.common.util.XmlUtil.text
import com.intuit.iip.common.util.XmlUtil.toXmlDocument
import com.intuit.iip.common.util.XmlUtil.toXmlString
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.w3c.dom.Document
import org.w3c.dom.Element

internal class QuickBaseClient (
    private val appToken: String,
    private val userToken: String,
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder().build())
{
    /**
     * Returns the new record id taken from the rid element; a missing rid throws QuickBaseError,
     * and non-numeric text throws NumberFormatException from toInt.
     */
    fun addRecord(tableId: String, record: QuickBaseRecord): Int {
        val requestDocument = authenticatedRequestDocument {
            record.fields.values.forEach { field ->
                create("field") {
                    it.setAttribute("fid", field.fieldId.toString())
                    // Assigning textContent leaves escaping of characters such as < or & to the
                    // DOM serializer.
                    it.textContent = field.encodedValue
                }
            }
        }

        val responseDocument = sendQuickBasePostRequest(
            "/db/${tableId}", "API_AddRecord", requestDocument
        )
        return responseDocument["rid"].text?.toInt() ?: throw QuickBaseError()
    }

    /**
     * Every request built here gets a qdbapi root holding the user and app tokens before the
     * caller's contents.
     */
    private fun authenticatedRequestDocument(
        contents: Element.() -> Unit
    ): Document {
        return document {
            it.create("qdbapi") {
                it.create("usertoken", userToken)
                it.create("apptoken", appToken)
                it.contents()
            }
        }
    }

    private fun sendQuickBasePostRequest(endPoint: String, quickBaseAction: String, document: Document): Document {
        val requestMediaType = "application/xml".toMediaTypeOrNull()
        val request = Request.Builder()
            .url("https://quickbase-reports.example${endPoint}")
            .method(
                "POST",
                document.toXmlString().toByteArray().toRequestBody(requestMediaType)
            )
            .addHeader("QUICKBASE-ACTION", quickBaseAction)
            .build()
        
        // Synchronous call; network failures surface as IOException thrown by execute.
        val response = okHttpClient.newCall(request).execute()

        // Bytes that fail to parse as XML become a QuickBaseError with code -1 and an empty error
        // text.
        val responseDocument = response.body!!.bytes().toXmlDocument() ?: throw QuickBaseError(
            -1,
            "",
            "Failed to parse response content to XML document"
        )
        // A missing errcode counts as 0, so it is treated as success; for example, errcode 24 is
        // thrown as QuickBaseError(24, errtext, errdetail).
        val errorCode = responseDocument["errcode"].text?.toInt() ?: 0
        val errorText = responseDocument["errtext"].text ?: ""
        val errorDetail = responseDocument["errdetail"].text ?: ""
        if (errorCode != 0) throw QuickBaseError(errorCode, errorText, errorDetail)

        return responseDocument
    }

    fun healthCheck(): Int {
        // Builds the same token-only qdbapi document that authenticatedRequestDocument would
        // produce with empty contents.
        val requestDocument = document {
            it.create("qdbapi") {
                it.create("usertoken", userToken)
                it.create("apptoken", appToken)
            }
        }
        val responseDocument = sendQuickBasePostRequest("/db/YOUR_DATABASE_ID", "API_GetDBInfo", requestDocument)
        // A nonzero errcode has already been thrown by sendQuickBasePostRequest and a missing one
        // throws here, so a returned value is always 0.
        return responseDocument["errcode"].text?.toInt() ?: throw QuickBaseError()
    }
}
