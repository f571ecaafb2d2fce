/*
 * Summarizes a budget: status, type, date, payment date, number of budgets, remaining and budgeted
 * totals, and a performance rating. The two nested enums carry fixed integer codes and convert
 * stored ints back to constants, falling back to a default when a code is unknown. equals compares
 * only the two money totals, the status and the rating.
 */
package com.lorlemex.core.dto;

import java.math.BigDecimal;
import java.util.Date;

public class BudgetDTO {
	
	int status;
	BudgetType type;
	Date date;
	Date paymentDate;
	int numBudgets;
	private BigDecimal amountRemaining   = BigDecimal.ZERO;
	private BigDecimal amountBudgeted    = BigDecimal.ZERO;
	/**
	 * Starts as OVER, the same value BudgetPerformanceStatus.fromInt returns for an unknown code.
	 */
	BudgetPerformanceStatus budgetPerformanceStatus = BudgetPerformanceStatus.OVER;
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public BudgetType getType() {
		return type;
	}

	public void setType(BudgetType type) {
		this.type = type;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
	
	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}
	
	public int getNumBudgets() {
		return numBudgets;
	}

	public void setNumBudgets(int numBudgets) {
		this.numBudgets = numBudgets;
	}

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

	public void setBudgetPerformanceStatus(BudgetPerformanceStatus budgetPerformanceStatus) {
		this.budgetPerformanceStatus = budgetPerformanceStatus;
	}

	public enum BudgetType {
		MONTHLY(1), ACCRUAL(2), ONETIME(3);
		
		private int _value;
		
		BudgetType(int value) {
			this._value = value;
		}
		
		/**
		 * Searches the constants in order; any unmatched code, such as 0, yields MONTHLY.
		 */
		public static BudgetType fromInt(int val) {
			BudgetType[] values = BudgetType.values();
			for(BudgetType t : values) {
				if(val == t.toInt()) {
					return t;
				} 
			}
			return BudgetType.MONTHLY;
		}
		
		public int toInt() {
			return _value;
		}
	}

	public enum BudgetPerformanceStatus {
		UNDER(1), WARNING(2), OVER(3);
		private int _value;

		BudgetPerformanceStatus(int value) {
			this._value = value;
		}

		/**
		 * Unmatched codes fall back to OVER, so a missing rating is treated as over budget.
		 */
		public static BudgetPerformanceStatus fromInt(int val) {
			BudgetPerformanceStatus[] values = BudgetPerformanceStatus.values();
			for (BudgetPerformanceStatus t : values) {
				if (val == t.toInt()) {
					return t;
				}
			}
			return BudgetPerformanceStatus.OVER;
		}

		public int toInt() {
			return _value;
		}

		/**
		 * Ranks OVER below WARNING below UNDER: OVER.compare(UNDER) is -1, WARNING.compare(OVER)
		 * is 1, and equal statuses give 0.
		 */
		public int compare(BudgetPerformanceStatus budgetPerformanceStatus) {
			if(this == BudgetPerformanceStatus.OVER) {
				if(budgetPerformanceStatus == BudgetPerformanceStatus.OVER) {
					return 0;
				} else {
					return -1;
				}		
			} else if(this == BudgetPerformanceStatus.WARNING) {
				if(budgetPerformanceStatus == BudgetPerformanceStatus.WARNING) {
					return 0;
				} else if(budgetPerformanceStatus == BudgetPerformanceStatus.OVER) {
					return 1;
				} else {
					return -1;
				}		
			} else {
				if(budgetPerformanceStatus == BudgetPerformanceStatus.UNDER) {
					return 0;
				} else {
					return 1;
				}		
			}
		}
	}
	
	/**
	 * Type, dates and budget count are left out of the comparison. BigDecimal.equals is
	 * scale-sensitive, so 5.0 and 5.00 make two otherwise equal summaries differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BudgetDTO)) {
			// Falls back to Object's identity check, which is false for any argument that is not a
			// BudgetDTO.
			return super.equals(obj);
		}
		
		BudgetDTO other = (BudgetDTO) obj;
		
		return (amountRemaining.equals(other.amountRemaining)
				&& amountBudgeted.equals(other.amountBudgeted)
				&& status == other.status && budgetPerformanceStatus
				.equals(other.budgetPerformanceStatus));
	}
}
