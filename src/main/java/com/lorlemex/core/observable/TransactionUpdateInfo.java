package com.lorlemex.core.observable;

import java.util.Date;

/**
 * The posting-date range of the transactions an update touched. Either bound stays null when it is
 * not known, which listeners treat as overlapping any range.
 */
public class TransactionUpdateInfo {

	private Date startDate;
	private Date endDate;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
