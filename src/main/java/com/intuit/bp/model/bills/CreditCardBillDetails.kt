package com.intuit.bp.model.bills

class CreditCardBillDetails : FinanceBillDetails() {
	var availableBalanceAmount: Double? = null

	/**
	 * Says whether availableBalanceAmount is a debit or a credit amount.
	 */
	var availableBalanceType: AmountType? = null

	var availableCredit: Double? = null

	var creditLimit: Double? = null

	var purchasesApr: Double? = null

	var status: PoModelCreditCardStatus? = null


	/**
	 * See CreditCardStatus from the Intuit Billpay Core Billpay Data Model.
	 */
	enum class PoModelCreditCardStatus {
		EMPTY,
		CLOSED,
		ACTIVE,
		CANCELLED,
		INACTIVE,
		OTHER
	}
}
