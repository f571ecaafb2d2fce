package com.intuit.spc.authorization.handshake.internal.http

import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext
import okhttp3.Response

/**
 * Lets the HTTP layer pass a captcha the server asks for: it recognises such a response, shows the
 * captcha to the user and names the header that carries the answer when the request is sent again.
 */
interface CaptchaProvider {

    /** The request header the captcha token goes in. */
    val captchaTokenHeaderName: String

    /** Whether [response] asks for a captcha. */
    fun isCaptchaResponse(response: Response): Boolean

    /**
     * Shows the captcha for the request of [captchaCallingContext] and returns the token once the
     * user has passed it.
     */
    suspend fun startCaptchaActivity(captchaCallingContext: CaptchaCallingContext): String
}
