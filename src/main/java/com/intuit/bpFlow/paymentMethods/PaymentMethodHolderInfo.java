/*
 * Serializable record of a payment method holder's name, zip code, phone number and street
 * address, all set once in the constructor; the class exposes no accessors.
 */
package com.intuit.bpFlow.paymentMethods;

import java.io.Serializable;

public class PaymentMethodHolderInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String _firstName;
	private String _lastName;
	private String _zipCode;
	private String _phoneNumber;
	private String _street;
	private String _city;
	private String _state;

	public PaymentMethodHolderInfo(String firstName, String lastName, String zipCode, String phoneNumber, String street, String _city, String _state) {
		this._firstName = firstName;
		this._lastName = lastName;
		this._zipCode = zipCode;
		this._phoneNumber = phoneNumber;
		this._street = street;
		// The _city and _state parameters share the field names, so the this. prefix is what makes
		// these lines assign the fields.
		this._city = _city;
		this._state = _state;
	}
}
