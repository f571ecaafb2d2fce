/*
 * Subclass of EmailConfirmationType that adds no fields or behavior.
 */
package com.intuit.spc.authorization.mfa.data;

public class CreatePasswordEmailConfirmationType extends EmailConfirmationType {
}
