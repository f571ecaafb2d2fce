/*
 * Carries cash, credit and investment totals that start at BigDecimal.ZERO, so an unset balance
 * reads as zero. The setters still store whatever they are given, including null.
 */
package com.lorlemex.dto;

import java.math.BigDecimal;

public class BalancesDTO {
	private BigDecimal cashBalance = BigDecimal.ZERO;
	private BigDecimal creditBalance = BigDecimal.ZERO;
	private BigDecimal investmentBalance = BigDecimal.ZERO;

	public BigDecimal getCashBalance() {
		return cashBalance;
	}

	public void setCashBalance(BigDecimal cashBalance) {
		this.cashBalance = cashBalance;
	}

	public BigDecimal getCreditBalance() {
		return creditBalance;
	}

	public void setCreditBalance(BigDecimal creditBalance) {
		this.creditBalance = creditBalance;
	}

	public BigDecimal getInvestmentBalance() {
		return investmentBalance;
	}

	public void setInvestmentBalance(BigDecimal investmentBalance) {
		this.investmentBalance = investmentBalance;
	}
}
