package com.lorlemex.core.util;

import java.util.Date;

/**
 * Paging state carried between incremental transaction requests.
 */
public class IncrementalStatus {

	/**
	 * the date that we received the new records for.
	 */
	Date syncStart;
	/**
	 * the lower modification bound for the next request.
	 */
	Long modifiedFrom;
	/**
	 * the upper modification bound for the next request.
	 */
	Long modifiedTo;

	/**
	 * the lower visible-date bound for the next request.
	 */
	Long visibleDateFrom;
	/**
	 * the upper visible-date bound received.
	 */
	Long visibleTo;

	/**
	 * whether earlier transactions remain to be fetched.
	 */
	Boolean hasEarlierTransactions;

	/**
	 * the total number of transactions for the given filter, useful when
	 * tracking progress
	 */
	Integer totalCount;

	Long timeIntervalSinceNow;

	/**
	 * Starts with the sync time set to now, a zero interval and no earlier transactions. The
	 * modified and visible bounds and the total count stay null until set.
	 */
	public IncrementalStatus() {
		this.syncStart = new Date();
		this.timeIntervalSinceNow = 0L;
		this.hasEarlierTransactions = false;
	}

	/**
	 * These boxed values may be null; unboxing an unset one throws NullPointerException.
	 */
	public Long getTimeIntervalSinceNow() {
		return this.timeIntervalSinceNow;
	}

	public void setTimeIntervalSinceNow(final Long timeIntervalSinceNow) {
		this.timeIntervalSinceNow = timeIntervalSinceNow;
	}

	public Long getModifiedTo() {
		return this.modifiedTo;
	}

	public void setModifiedTo(final Long modifiedTo) {
		this.modifiedTo = modifiedTo;
	}

	public Long getModifiedFrom() {
		return this.modifiedFrom;
	}

	public void setModifiedFrom(final Long modifiedFrom) {
		this.modifiedFrom = modifiedFrom;
	}

	public Long getVisibleTo() {
		return this.visibleTo;
	}

	public void setVisibleTo(final Long visibleTo) {
		this.visibleTo = visibleTo;
	}

	public Long getVisibleDateFrom() {
		return this.visibleDateFrom;
	}

	public void setVisibleDateFrom(final Long visibleDateFrom) {
		this.visibleDateFrom = visibleDateFrom;
	}

	public Boolean getHasEarlierTransactions() {
		return this.hasEarlierTransactions;
	}

	public void setHasEarlierTransactions(
	        final Boolean hasEarlierTransactions) {
		this.hasEarlierTransactions = hasEarlierTransactions;
	}

	public Date getSyncStart() {
		return this.syncStart;
	}

	public void setSyncStart(final Date syncStart) {
		this.syncStart = syncStart;
	}

	public Integer getTotalCount() {
		return this.totalCount;
	}

	public void setTotalCount(final Integer totalCount) {
		this.totalCount = totalCount;
	}
}
