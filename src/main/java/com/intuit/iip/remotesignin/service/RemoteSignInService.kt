package com.intuit.iip.remotesignin.service

import com.intuit.spc.authorization.handshake.internal.http.AuthorizationRequired
import com.intuit.spc.authorization.handshake.internal.http.ErrorHandlingCall
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The remote sign-in service: a signed-in device approves or denies a sign-in that another device
 * is waiting on, named by its polling reference.
 */
internal interface RemoteSignInService {

    @AuthorizationRequired
    @POST("v1/remote_sign_in/{pollingReference}/approve")
    fun approveRemoteSignIn(
        @Path("pollingReference")
        pollingReference: String,
    ): ErrorHandlingCall<Unit>

    @AuthorizationRequired
    @POST("v1/remote_sign_in/{pollingReference}/deny")
    fun denyRemoteSignIn(
        @Path("pollingReference")
        pollingReference: String,
    ): ErrorHandlingCall<Unit>
}
