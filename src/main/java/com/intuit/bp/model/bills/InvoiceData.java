/*
 * Serializable record of an invoice number, a destination user ID and a viewed flag. The two IDs
 * are boxed Longs and stay null until they are set, while the viewed flag starts as false.
 */
package com.intuit.bp.model.bills;

import java.io.Serializable;

public class InvoiceData implements Serializable {

	private Long invoiceNumber;
	private Long destinationUserId;
	private boolean isViewed;

	public Long getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(Long invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public Long getDestinationUserId() {
		return destinationUserId;
	}

	public void setDestinationUserId(Long destinationUserId) {
		this.destinationUserId = destinationUserId;
	}

	public boolean isViewed() {
		return isViewed;
	}

	public void setIsViewed(boolean isViewed) {
		this.isViewed = isViewed;
	}
}
