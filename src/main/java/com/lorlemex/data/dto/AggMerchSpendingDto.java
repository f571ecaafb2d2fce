/*
 * Accumulates a total amount and an item count for one merchant name; compareTo orders these
 * totals ascending by amount.
 */
package com.lorlemex.data.dto;

import java.math.BigDecimal;

/**
 * Container class for holding aggregated merchant spending
 */
public class AggMerchSpendingDto implements
		Comparable<AggMerchSpendingDto> {
	private double amount;
	private String merchantName;
	private int count;

	public double getAmount() {
		return amount;
	}

	/**
	 * Starts a fresh total: stores the amount and resets count to 1. A null value leaves the
	 * previous amount in place but still resets the count.
	 */
	public void setAmount(BigDecimal bigDecimal) {
		if (bigDecimal != null) {
			this.amount = bigDecimal.doubleValue();
		}
		count = 1;
	}

	/**
	 * Adds to the running total and counts one more item even when the value is null. For example,
	 * set(10), add(5), add(null) gives amount 15.0 and count 3.
	 */
	public void addAmount(BigDecimal bigDecimal) {
		if (bigDecimal != null) {
			this.amount += bigDecimal.doubleValue();
		}
		count++;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int compareTo(AggMerchSpendingDto other) {
		return Double.compare(this.getAmount(), other.getAmount());
	}
}
