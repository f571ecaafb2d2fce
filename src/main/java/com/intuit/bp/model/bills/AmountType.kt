package com.intuit.bp.model.bills

/**
 * See AmountType from the Intuit Billpay Core Billpay Data Model.
 */
enum class AmountType {
	/**
	 * Tells whether a paired amount, such as a balance, is debit or credit.
	 */
	DEBIT,
	CREDIT
}
