/*
 * Holds two spending totals as floats that start at 0, so they carry binary floating-point
 * rounding rather than exact decimal amounts.
 */
package com.lorlemex.dto;

public class SpendingDTO {

	private float spendingDebt;
	private float spendingCredit;

	public float getSpendingDebt() {
		return spendingDebt;
	}

	public void setSpendingDebt(float spendingDebt) {
		this.spendingDebt = spendingDebt;
	}

	public float getSpendingCredit() {
		return spendingCredit;
	}

	public void setSpendingCredit(float spendingCredit) {
		this.spendingCredit = spendingCredit;
	}
}
