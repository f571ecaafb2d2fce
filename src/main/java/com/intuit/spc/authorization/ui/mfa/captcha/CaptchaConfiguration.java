package com.intuit.spc.authorization.ui.mfa.captcha;

import android.os.Bundle;

import com.intuit.spc.authorization.ui.BaseFlowConfiguration;

/**
 *	Defines the flow configuration class for the Captcha flow in the mobile SDK.
 */
public class CaptchaConfiguration extends BaseFlowConfiguration {
	
	/**
	 * The type is always RECAPTCHA, whatever the bundle holds. The bundle only goes to the base
	 * class.
	 */
	private final BaseFlowConfiguration.FlowType flowType = FlowType.RECAPTCHA;

	public CaptchaConfiguration(Bundle bundle) {
		super(bundle);
	}
	
	@Override
	public FlowType getFlowType() {
		return this.flowType;
	}
}
