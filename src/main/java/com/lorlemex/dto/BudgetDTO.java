/*
 * Holds a budget's budgeted and remaining amounts, both zero until set. Its performance status
 * stays null until set, because it has no default.
 */
package com.lorlemex.dto;

import java.math.BigDecimal;

public class BudgetDTO {
	private BigDecimal amountRemaining = BigDecimal.ZERO;
	private BigDecimal amountBudgeted = BigDecimal.ZERO;
	/**
	 * Package-private, so classes in this package can read or write it without the accessors.
	 */
	BudgetPerformanceStatus budgetPerformanceStatus;
	
	public BigDecimal getAmountRemaining() {
		return amountRemaining;
	}
	
	public void setAmountRemaining(BigDecimal amountRemaining) {
		this.amountRemaining = amountRemaining;
	}
	public BigDecimal getAmountBudgeted() {
		return amountBudgeted;
	}
	public void setAmountBudgeted(BigDecimal amountBudgeted) {
		this.amountBudgeted = amountBudgeted;
	}
	
	public BudgetPerformanceStatus getBudgetPerformanceStatus() {
		return budgetPerformanceStatus;
	}

	public void setBudgetPerformanceStatus(
			BudgetPerformanceStatus budgetPerformanceStatus) {
		this.budgetPerformanceStatus = budgetPerformanceStatus;
	}

	public static enum BudgetPerformanceStatus {
		UNDER(1),
		WARNING(2),
		OVER(3);

		private int _value;
		private BudgetPerformanceStatus(int value) {
			_value = value;
		}
		
		/**
		 * Scans all constants for the code; any other value, such as 0 or 4, maps to OVER rather
		 * than failing.
		 */
		public static BudgetPerformanceStatus fromInt(int value) {
			for(BudgetPerformanceStatus status : BudgetPerformanceStatus.values()) {
				if (value == status.toInt()) {
					return status;
				}
			}
			return OVER;
		}
		
		public int toInt() {
			return _value;
		}
	}
}
