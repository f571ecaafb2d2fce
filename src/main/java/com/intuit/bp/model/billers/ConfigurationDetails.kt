package com.intuit.bp.model.billers

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ConfigurationDetails: Serializable {
	var billerType: BillerType? = null
	var lastDigits: String? = null

	/**
	 * Gson reads and writes this under the key billerConfigurationStatus, so renaming the Kotlin
	 * property leaves the JSON unchanged.
	 */
	@SerializedName("billerConfigurationStatus")
	var status: Status? = null

	/**
	 * See <PoModel>Configuration Status</PoModel> from the Intuit Billpay Core Billpay Data Model.
	 */
	enum class Status {
		NOT_SUPPORTED,
		CONFIGURED_TRUE,
		CONFIGURED_FALSE,
		USER_OPTIONS
	}

	/**
	 * See <BillerType> from the Intuit Billpay Core Billpay Data Model.
	 */
	enum class BillerType {
		ORCC_Biller,
		Local_Biller,
		Biller_Program,
		Custom_Biller,
		QB_Biller,
		Scanned_biller,
		Micro_Payment
	}
}
