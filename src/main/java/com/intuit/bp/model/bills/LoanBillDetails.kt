package com.intuit.bp.model.bills

import java.util.Date

/**
 * See Loan from the Intuit Billpay Core Billpay Data Model.
 */
class LoanBillDetails : FinanceBillDetails() {
	/**
	 * Setters are private and nothing in this class assigns them, so outside code can only read
	 * these values.
	 */
	var availableCredit: Double? = null
		private set

	var creditLimit: Double? = null
		private set

	var currentBalance: Double? = null
		private set

	var currentBalanceType: AmountType? = null
		private set

	var escrowBalance: Double? = null
		private set

	var interestRate: Double? = null
		private set

	var loanClass: Class? = null
		private set

	var loanEndDate: Date? = null
		private set

	var loanStartDate: Date? = null
		private set

	var loanStatus: Status? = null
		private set

	var originalAmount: Double? = null
		private set

	var payoffAmount: Double? = null
		private set

	var remainingPayments: Double? = null
		private set


	/**
	 * See LoanClass from the Intuit Billpay Core Billpay Data Model.
	 */
	enum class Class {
		/**
		 * Inside this class, Class means this enum, not java.lang.Class.
		 */
		MORTGAGE,
		LOAN,
		LEASSING,
		HOME_EQUITY,
		EDUCATION,
		AUTO,
		STUDENT,
		CREDIT_LINE,
		OVERDRAFT_PROTECTION,
		OTHER
	}

	/**
	 * See LoanStatus from the Intuit Billpay Core Billpay Data Model.
	 */
	enum class Status {
		ACTIVE,
		CANCELLED,
		CLOSED,
		OTHER
	}
}
