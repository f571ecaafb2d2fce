package com.intuit.spc.authorization.handshake.internal.http.services

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.handshake.internal.http.ErrorHandlingCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Provides the service declarations for any
 * endpoint under the {baseUrl}/oauth2/v1/ path.
 *
 *  An error response body parsed as [AuthorizationServiceErrorResponse] throws an
 *  [AuthorizationServerException] with the error response properties, after deleting data
 *  for the following scenarios:
 *  - When invalid_client error is in error response body (AuthorizationServerError#INVALID_CLIENT):
 *    Delete all Secure Data.
 *  - When unauthorized_client error is in error response body (AuthorizationServerError#UNAUTHORIZED_CLIENT):
 *    Delete all Secure Data.
 *  - When invalid_grant error is in error response body (AuthorizationServerError#INVALID_GRANT):
 *    Delete AccessToken and RefreshToken, unless the error reason is user_not_in_realm.
 **/
internal interface AuthorizationService {

    /**
     * Activates the client and returns its client id and client secret.
     **/
    @FormUrlEncoded
    @POST("oauth2/v1/clients")
    fun activateClient(
        @Field("x_app_token", encoded = true) appToken: String,
        @Field("x_client_context", encoded = true) clientContext: String
    ): ErrorHandlingCall<ActivateClientResponse>

    /**
     * The grant type travels in a form field, so this call shares its endpoint with the other
     * token requests and callers should leave grantType at its default. Fields marked encoded =
     * true are sent without further URL-encoding, so callers must pass values already encoded. As
     * with Retrofit form fields generally, a null argument leaves that field out of the body.
     */
    @FormUrlEncoded
    @POST("oauth2/v1/tokens/bearer")
    fun refreshAccessToken(
        @Header("Authorization") clientAuthorization: String,
        @Field("grant_type", encoded = true) grantType: String = "refresh_token",
        @Field("refresh_token", encoded = true) refreshToken: String?,
        @Field("x_realm_id", encoded = true) realmId: String? = null,
        @Field("x_user_context_realm_id", encoded = true) contextRealmId: String? = null,
        @Field("scope", encoded = true) scope: String? = null
    ): ErrorHandlingCall<AccessAndRefreshTokenResponse>

    /**
     * Exchanges an authorization code for tokens on the same endpoint as the refresh call; only
     * the grant_type value tells the two apart. The redirectUri must be pre-encoded and must match
     * the one used to obtain the code.
     */
    @FormUrlEncoded
    @POST("oauth2/v1/tokens/bearer")
    fun requestAccessTokenWithAuthorizationCode(
        @Header("Authorization") clientAuthorization: String,
        @Field("code", encoded = true) authorizationCode: String,
        @Field("redirect_uri", encoded = true) redirectUri: String,
        @Field("grant_type", encoded = true) grantType: String = "authorization_code",
        @Field("x_realm_id", encoded = true) realmId: String? = null,
        @Field("x_user_context_realm_id", encoded = true) contextRealmId: String? = null
    ): ErrorHandlingCall<AccessAndRefreshTokenResponse>

    /**
     * The client_credentials grant yields only an access token, so the response type has no
     * refresh token or id token.
     */
    @FormUrlEncoded
    @POST("oauth2/v1/tokens/bearer")
    fun requestAccessTokenWithClientCredentials(
        @Header("Authorization") clientAuthorization: String,
        @Field("grant_type", encoded = true) grantType: String = "client_credentials"
    ): ErrorHandlingCall<AccessTokenResponse>

    /**
     * Unlike the other calls, the token field is not marked encoded, so Retrofit URL-encodes it
     * here. Unit means no response body is read on success.
     */
    @FormUrlEncoded
    @POST("oauth2/v1/tokens/revoke")
    fun revokeToken(
        @Header("Authorization") clientAuthorization: String,
        @Field("token") token: String
    ): ErrorHandlingCall<Unit>

    /**
     * Gson fills these fields reflectively and does not enforce Kotlin nullability, so a body
     * missing either key can leave a null in a non-null property.
     */
    class ActivateClientResponse(

        /**
         * The client identifier supplied by the server.
         * This is a key that will allow the application to be identified and
         * authenticated to the API.
         **/
        @SerializedName("client_id")
        val clientId: String,

        /**
         * A secret only used to authenticate
         * the client that is using the client_id to execute token requests.
         * Client secrets must be stored securely.
         **/
        @SerializedName("client_secret")
        val clientSecret: String
    )

    /**
     * Response of the token endpoint for the refresh_token and
     * authorization_code grants.
     *
     * Note: Refresh Token requires 'grant_type=refresh_token' field key-value pair, and either
     * the refresh token value or the 'x_realm_id' field key-value pair.
     *
     * Authorization Code requires 'grant_type=authorization_code', 'redirect_uri' and 'code' fields.
     **/
    @SuppressLint("UnknownNullness")
    class AccessAndRefreshTokenResponse(

        /**
         * The OAuth 2.0 Access Token requested by you.
         * Your app can make API requests with this access token using OAuth 2.0.
         **/
        @SerializedName("access_token")
        val accessToken: String,

        /**
         * Bearer by default
         **/
        @SerializedName("token_type")
        val tokenType: String,

        /**
         * The duration of time the access token is valid for, in seconds.
         * The time is calculated from when the token was issued.
         * For example, a value of 3600 means the accessToken is valid for one hour from the time it was issued.
         **/
        @SerializedName("expires_in")
        val expiresIn: Long,

        /**
         * A token used when requesting a new access token from this authorization server.
         **/
        @SerializedName("refresh_token")
        val refreshToken: String?,

        /**
         * The duration of time the refresh token is valid for, in seconds.
         * The time is calculated from when the token was issued.
         * A value of 8,726,400 means the refreshToken is valid for 101 days from the time it was issued
         **/
        @SerializedName("x_refresh_token_expires_in")
        val refreshTokenExpiresIn: Long?,

        /**
         * The identity token when the client requests openid grant and
         * its returned along the accessToken and refreshToken.
         **/
        @SerializedName("id_token")
        val idToken: String? = null,

        /**
         * A list of the scopes/grants authorized for the access token.
         **/
        @SerializedName("scope")
        val scope: String?
    )

    /**
     * Response of the token endpoint for the client_credentials grant.
     *
     * Client Credentials grant_type requires 'grant_type=client_credentials'
     **/
    class AccessTokenResponse(

        /**
         * The OAuth 2.0 Access Token requested by you.
         * Your app can make API requests with this access token using OAuth 2.0.
         **/
        @SerializedName("access_token")
        val accessToken: String,

        /**
         * Bearer by default
         **/
        @SerializedName("token_type")
        val tokenType: String,

        /**
         * The duration of time the access token is valid for, in seconds.
         * The time is calculated from when the token was issued.
         * For example, a value of 3600 means the accessToken is valid for one hour from the time it was issued.
         **/
        @SerializedName("expires_in")
        val expiresIn: Long
    )
}
