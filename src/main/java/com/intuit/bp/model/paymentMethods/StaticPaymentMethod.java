/*
 * Serializable pair of a static payment method ID and an optional linked one; the class exposes
 * only getters, so it has no way to change either value.
 */
package com.intuit.bp.model.paymentMethods;

import java.io.Serializable;

public class StaticPaymentMethod implements Serializable
{
	private String staticPaymentMethodID;
	private String optionalLinkedStaticPaymentMethodID;
	
	public String getStaticPaymentMethodID()
	{
		return staticPaymentMethodID;
	}
	public String getOptionalLinkedStaticPaymentMethodID()
	{
		return optionalLinkedStaticPaymentMethodID;
	}
}
