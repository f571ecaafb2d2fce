package com.intuit.spc.authorization.handshake.internal.transactions

import com.intuit.spc.authorization.handshake.internal.Logger
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets

/**
 * Defines internal representation of the authorization server error response.
 */
class ServerErrorResponse {
    /**
     * See HTTP specification for names of errors.
     */
    var error:String? = null

    /**
     * Human-readable text providing additional information.
     */
    var errorDescription:String? = null

    /**
     * Reason for the error.
     */
    var errorReason:String? = null

    /**
     * Defines even more detail about the error reason
     */
    var errorReasonDetail:String? = null

    /**
     * An URI identifying a human-readable web page with information about the error, used to
     * provide the end user with additional information about the error.
     */
    var errorUri:String? = null

    /**
     * Creates a new instance of the [ServerErrorResponse] class.
     * @param content
     * The content to parse.
     */
    constructor(content: ByteArray?) {
        // With null content every field stays null, and no exception is raised for the caller.
        if(content == null){
            //Unexpected null reference
            //
            Logger.getInstance().logInfo("null content sent to ServerErrorResponse")
            return
        }

        // Only JSONException is caught. Malformed JSON fails in the JSONObject constructor before
        // any field is assigned, so the fields are either all null or parsed together.
        try {
            //Extract and format content to string
            //
            val contentString = String(content, StandardCharsets.UTF_8)

            //Read response json
            //
            val jsonResponse = JSONObject(contentString)

            //Parse error data
            //
            if (jsonResponse.has("error")) {
                // The has() checks keep a missing key as null, because optString alone would
                // return an empty string. Non-string values are stored in their text form.
                error = jsonResponse.optString("error")
            }

            if (jsonResponse.has("error_description")) {
                errorDescription = jsonResponse.optString("error_description")
            }

            // The x_-prefixed keys carry the reason that handleResponseError checks for
            // "user_not_in_realm".
            if (jsonResponse.has("x_error_reason")) {
                errorReason = jsonResponse.optString("x_error_reason")
            }

            if (jsonResponse.has("x_error_reason_detail")) {
                errorReasonDetail = jsonResponse.optString("x_error_reason_detail")
            }

            if (jsonResponse.has("error_uri")) {
                errorUri = jsonResponse.optString("error_uri")
            }
        }catch(e: JSONException){
            //Unable to parse response
            //
            Logger.getInstance().logError(this.javaClass.simpleName + ": Failed to parse server response! Exception:" + e)
        }
    }

}
