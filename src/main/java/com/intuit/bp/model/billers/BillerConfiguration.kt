/*
 * Holds a serializable biller configuration resource. Its nullable properties link a content
 * account, a model, configuration details, a main payee, optional extra payees and a delivery
 * method; each starts as null until set.
 */
package com.intuit.bp.model.billers

import com.intuit.bp.model.accounts.ContentAccountReference
import com.intuit.service.model.BaseResource

import java.io.Serializable

/**
 * Represents a <PoModel>Biller Configuration</PoModel> from the Intuit Billpay Core Billpay Data Model.
 */
open class BillerConfiguration : BaseResource(), Serializable {
	var contentAccountRef: ContentAccountReference? = null
	var model : Model? = null

	var configurationDetails: ConfigurationDetails? = null
	var payee: Payee? = null
	var optionalPayees: List<Payee>? = null
	var deliveryMethod : DeliveryMethod? = null


	/**
	 * Each constant carries a displayName for showing its category; for example, REGULAR_BILL
	 * shows as "Bill/Utility".
	 */
	enum class Model (val displayName: String) {
		LOAN("Loan"),
		INSURANCE("Insurance"),
		CREDIT_CARD("Credit Card"),
		REGULAR_BILL("Bill/Utility");
	}

	enum class DeliveryMethod {
		PAPER_CHECK,
		ELECTRONIC,
		NOT_AVAILABLE
	}
}
