/*
 * Opens the captcha screen through the authorization client's activity launcher, handing it a
 * configuration whose bundle marks the flow as an API captcha and carries the caller's context.
 */
package com.intuit.spc.authorization.ui.captcha

import android.os.Bundle

import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.ui.mfa.captcha.CaptchaConfiguration

class CaptchaContext(private val authClient: AuthorizationClient) {

    fun startCaptchaActivity(captchaCallingContext: CaptchaCallingContext){
        authClient.startAuthorizationClientActivity(
            authClient.context,
            CaptchaConfiguration(
                Bundle().apply {
                    putSerializable(
                        "captcha_flow_type",
                        CaptchaFragment.CaptchaFlowType.API_CAPTCHA
                    )
                    // putSerializable requires CaptchaCallingContext to implement Serializable.
                    putSerializable("ARG_CAPTCHA_CALLING_CONTEXT", captchaCallingContext)
                }
            )
        )
    }
}
