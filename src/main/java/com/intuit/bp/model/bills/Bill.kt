package com.intuit.bp.model.bills

import com.intuit.bp.model.CurrencySymbol
import com.intuit.bp.model.accounts.ContentAccountReference
import com.intuit.bp.model.institutions.Institution
import com.intuit.bp.model.paymentMethods.PaymentMethod
import com.intuit.bp.model.providers.ProviderReference
import com.intuit.service.model.BaseResource

import java.util.Date

/**
 * Bill class that represents different types of bills in a common fashion, and defines the common bill attributes for all bill models.
 */
class Bill : BaseResource {
	/**
	 * A reference to the Biller configuration being used by a particular Bill.
	 * See more details on [[com.intuit.bp.model.billers.BillerConfiguration]]
	 */
	var billerConfigurationRef: String? = null
	/**
	 * Provider-specific account reference to associate this bill with a specific account
	 */
	var contentAccountRef: ContentAccountReference? = null
	/**
	 * Provider data (if available)
	 */
	var providerRef: ProviderReference? = null
	/**
	 * Discriminator parameter to differentiate Loan, Insurance, Cellular, Credit Card and regular bill
	 */
	var model: Model? = null

	var institutionId: String? = null
	var institutionType: Institution.Type? = null

	/* Fields specific to regular bills */
	var dueDate: Date? = null
	var aggregationDueAmount: Double? = null
	var dueAmount: Double? = null
	var currency: CurrencySymbol? = null
	var pastDueAmount: Double? = null
	var statementAmount: Double? = null
	var statementDate: Date? = null
	var billStatus: BillStatus? = null
	var pastDueStatus: PastDueStatus? = null
	/**
	 * Non-null and false by default, unlike the nullable amounts around it.
	 */
	var isPayable: Boolean = false

	// generic fields
	var accountNumber: String? = null
	var lastDigits: String? = null
	var minimumPaymentDue: Double? = null
	var aggregationMinimumPaymentDue: Double? = null
	var autoPaid: Boolean = false
	/**
	 * True if auto pay was set up manually
	 */
	var isManualAutoPay: Boolean = false
	var lastPaymentDate: Date? = null
	var lastPaymentAmount: Double? = null
	var billDetailsList: List<BillDetails>? = null

	var allowedPaymentMethodOptions: List<PaymentMethod.Type>? = null

	/**
	 * Leaves every reference field null and every Boolean false.
	 */
	constructor()

	/**
	 * Copies only the fields declared in Bill, one by one; a field added to Bill must be added
	 * here too or copies lose it. Dates, lists and other objects are shared with the source, not
	 * duplicated, so changing one in place shows in both.
	 */
	constructor(bill: Bill) {
		this.billerConfigurationRef = bill.billerConfigurationRef
		this.contentAccountRef = bill.contentAccountRef
		this.providerRef = bill.providerRef
		this.model = bill.model
		this.institutionId = bill.institutionId
		this.institutionType = bill.institutionType
		this.dueDate = bill.dueDate
		this.aggregationDueAmount = bill.aggregationDueAmount
		this.dueAmount = bill.dueAmount
		this.currency = bill.currency
		this.pastDueAmount = bill.pastDueAmount
		this.statementAmount = bill.statementAmount
		this.statementDate = bill.statementDate
		this.billStatus = bill.billStatus
		this.pastDueStatus = bill.pastDueStatus
		this.isPayable = bill.isPayable
		this.accountNumber = bill.accountNumber
		this.lastDigits = bill.lastDigits
		this.minimumPaymentDue = bill.minimumPaymentDue
		this.aggregationMinimumPaymentDue = bill.aggregationMinimumPaymentDue
		this.autoPaid = bill.autoPaid
		this.isManualAutoPay = bill.isManualAutoPay
		this.lastPaymentDate = bill.lastPaymentDate
		this.lastPaymentAmount = bill.lastPaymentAmount
		this.billDetailsList = bill.billDetailsList
		this.allowedPaymentMethodOptions = bill.allowedPaymentMethodOptions
	}

	/**
	 * True if either flag is set; for example autoPaid false with isManualAutoPay true still
	 * counts as auto paid.
	 */
	fun isAutoPaid(): Boolean {
		return true == autoPaid || true == isManualAutoPay
	}

	/**
	 * The enum displaying a past due status of the bill
	 */
	enum class PastDueStatus {
		FULL,
		PARTIAL,
		FALSE
	}

	/**
	 * This field indicates the regular Bill status.
	 */
	enum class BillStatus {
		/**
		 * The bill has been paid in full.
		 */
		FULL,
		/**
		 * The bill has been paid the minimum, but not in full.
		 */
		MINIMUM,
		/**
		 * Partial payments have been made to the bill, but not more than the minimum amount required.
		 */
		PARTIAL,
		/**
		 * The bill has not been paid.
		 */
		NOT_PAID,
		UNKNOWN
	}

	/**
	 * See Intuit Billpay Core Billpay Data Model for ModelType definition
	 */
	enum class Model (val displayName: String) {
		/**
		 * A separate type from BillerConfiguration.Model: it adds CELLULAR and orders constants
		 * differently, so map between the two by name, never by ordinal.
		 */
		REGULAR_BILL("Bill/Utility"),
		LOAN("Loan"),
		INSURANCE("Insurance"),
		CELLULAR("Cellular"),
		CREDIT_CARD("Credit Card");
	}
}
