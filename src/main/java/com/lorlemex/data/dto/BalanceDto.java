/*
 * Holds five separate BigDecimal totals, one per kind of account, each read and replaced through
 * its own getter and setter. Nothing ties one total to another.
 */
package com.lorlemex.data.dto;

import java.math.BigDecimal;

/**
 * The user's balance totals by kind of account. Each starts at zero, so callers can add to it.
 */
public class BalanceDto {
	/**
	 * BigDecimal is immutable, so adding to a total means storing a new value, e.g.
	 * setCashBalance(getCashBalance().add(amount)).
	 */
	private BigDecimal cashBalance = BigDecimal.ZERO;
	private BigDecimal creditBalance = BigDecimal.ZERO;
	private BigDecimal investmentBalance = BigDecimal.ZERO;
	private BigDecimal loanBalance = BigDecimal.ZERO;
	private BigDecimal mortgageBalance = BigDecimal.ZERO;

	public BigDecimal getCashBalance() {
		return cashBalance;
	}

	/**
	 * Stores the value as given, so passing null replaces the zero start and later reads return
	 * null.
	 */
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

	public BigDecimal getLoanBalance() {
		return loanBalance;
	}

	public void setLoanBalance(BigDecimal loanBalance) {
		this.loanBalance = loanBalance;
	}

	public BigDecimal getMortgageBalance() {
		return mortgageBalance;
	}

	public void setMortgageBalance(BigDecimal mortgageBalance) {
		this.mortgageBalance = mortgageBalance;
	}
}
