package com.intuit.bpFlow.viewModel.receipts;

import android.text.TextUtils;

import com.intuit.bp.model.receipts.Receipt;

import java.util.Comparator;

/***
 * Compares receipts
 * 
 * 
 */
public class ReceiptComparator implements Comparator<Receipt> {

	/**
	 * Each key is used only when both receipts have it; if no key applies to both, the pair
	 * compares as equal.
	 */
	@Override
	public int compare(Receipt r1, Receipt r2) {
		int ret = 0;
		// first compare by estimated delivery date (newest first)
		if (hasEstDate(r1) && hasEstDate(r2)) {
			// Negated so later dates sort first: a receipt due one day later gives a negative
			// result.
			ret = -r1.getEstimatedDeliveryDate().compareTo(r2.getEstimatedDeliveryDate());
		}
		
		// compare by creation date if still not comparable
		if (ret == 0 && hasCreationDate(r1) && hasCreationDate(r2)) {
			ret = -r1.getMetaData().getCreatedDate().compareTo(r2.getMetaData().getCreatedDate());
		}

		// compare by pay target name if still not comparable
		if (ret == 0 && hasProviderName(r1) && hasProviderName(r2)) {
			// Provider names sort ascending and case-sensitively, as String.compareTo orders them.
			ret = r1.getPaidBillDetails().getProviderRef().getProviderName().compareTo(r2.getPaidBillDetails().getProviderRef().getProviderName());
		}
		
		return ret;
	}
	
	/**
	 * Does the receipt have an estimated delivery date? 
	 */
	private boolean hasEstDate(Receipt r) {
		return r != null && r.getEstimatedDeliveryDate() != null;
	}

	/**
	 * Does the receipt have a creation date?
	 */
	private boolean hasCreationDate(Receipt r) {
		return r != null && r.getMetaData().getCreatedDate() != null;
	}
	
	/**
	 * Does the receipt have a provider name?
	 * 
	 * Last compare means, if the date is not set.
	 */
	private boolean hasProviderName(Receipt r) {
		return r != null && r.getPaidBillDetails() != null && r.getPaidBillDetails().getProviderRef() != null && !TextUtils.isEmpty(r.getPaidBillDetails().getProviderRef().getProviderName());
	}
}
