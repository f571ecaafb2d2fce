/*
 * Callback contract that receives the captcha token once a captcha is solved.
 */
package com.intuit.spc.authorization.ui.mfa.captcha;

public interface CaptchaCompletionHandler {

	void captchaCompleted(String captchaToken);

}
