/*
 * Decodes a UTF-8 JSON byte array into nullable token fields while the object is constructed. A
 * key that is missing yields an empty string or zero rather than null. Malformed JSON is logged
 * and leaves every field null.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken

import com.intuit.spc.authorization.handshake.internal.Logger

import java.nio.charset.StandardCharsets

import org.json.JSONException
import org.json.JSONObject

/**
 * This class models the access token response JSON.
 */
internal class RequestAccessTokenResponse(content: ByteArray) {
    var accessToken: String? = null
    var tokenType: String? = null
    var expiresIn: Long? = null
    var idToken: String? = null
    var refreshToken: String? = null
    var refreshTokenExpiresIn: Long? = null
    var scope: String? = null

    init {
        val responseContent = String(content, StandardCharsets.UTF_8)
        try {
            val jsonObject = JSONObject(responseContent)
            accessToken = jsonObject.optString("access_token")
            tokenType = jsonObject.optString("token_type")
            // optLong returns 0 when expires_in is absent or not numeric, so a non-null 0 does not
            // prove the server sent the value.
            expiresIn = jsonObject.optLong("expires_in")
            idToken = jsonObject.optString("id_token")
            refreshToken = jsonObject.optString("refresh_token")
            // The JSON key differs from the property name, and the same 0 default applies.
            refreshTokenExpiresIn = jsonObject.optLong("x_refresh_token_expires_in")
            scope = jsonObject.optString("scope")
        } catch (je: JSONException) {
            // Only the JSONObject constructor can throw here, because the opt getters do not, so
            // on this path every field stays null.
            Logger.getInstance().logError("${this.javaClass.simpleName}: Failed to parse server response! Exception:$je")
        }
    }
}
