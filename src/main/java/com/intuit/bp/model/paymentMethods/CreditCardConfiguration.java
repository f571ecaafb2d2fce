/*
 * Adds card-specific values to a payment method configuration: the card holder's profile, a token
 * id and a validation reference, each a plain field read and set through its own accessor pair.
 */
package com.intuit.bp.model.paymentMethods;

import com.intuit.bp.model.profile.Profile;

public class CreditCardConfiguration extends Configuration {

	// credit card specific values
	private Profile holderProfile;
	
	/**
	 * Stored and returned as given; nothing here creates or checks it.
	 */
	private String tokenId;
	
	private ValidationReference validationRef;


	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public Profile getHolderProfile() {
		return holderProfile;
	}

	public void setHolderProfile(Profile profile) {
		this.holderProfile = profile;
	}

	public ValidationReference getValidationRef() {
		return validationRef;
	}

	public void setValidationRef(ValidationReference validationRef) {
		this.validationRef = validationRef;
	}

}
