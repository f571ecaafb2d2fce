/*
 * Mutable holder for the bounds and progress of an incremental sync: modified and visible ranges,
 * a total count, a flag for earlier transactions, and the sync start time. Callers write the
 * fields through setters and read them back, and no method checks how the fields relate to each
 * other.
 */
package com.lorlemex.data.util;

import java.util.Date;

public class IncrementalStatus {
	/**
	 * Starts at 0, while the range fields and totalCount stay null until they are set.
	 */
	Long timeIntervalSinceNow = 0L;
	Long modifiedTo;
	Long modifiedFrom;
	Long visibleTo;
	Long visibleDateFrom;
	Boolean hasEarlierTransactions = false;
	/**
	 * Epoch milliseconds, set to the time the object is created. The value 0 means no start time:
	 * getSyncStart then returns null, and setSyncStart(null) stores 0.
	 */
	long syncStart = new Date().getTime();
	Integer totalCount;
	
	public Long getTimeIntervalSinceNow() {
		return timeIntervalSinceNow;
	}
	public void setTimeIntervalSinceNow(Long timeIntervalSinceNow) {
		this.timeIntervalSinceNow = timeIntervalSinceNow;
	}
	public Long getModifiedTo() {
		return modifiedTo;
	}
	public void setModifiedTo(Long modifiedTo) {
		this.modifiedTo = modifiedTo;
	}
	public Long getModifiedFrom() {
		return modifiedFrom;
	}
	public void setModifiedFrom(Long modifiedFrom) {
		this.modifiedFrom = modifiedFrom;
	}
	public Long getVisibleTo() {
		return visibleTo;
	}
	public void setVisibleTo(Long visibleTo) {
		this.visibleTo = visibleTo;
	}
	public Long getVisibleDateFrom() {
		return visibleDateFrom;
	}
	public void setVisibleDateFrom(Long visibleDateFrom) {
		this.visibleDateFrom = visibleDateFrom;
	}
	public Boolean getHasEarlierTransactions() {
		return hasEarlierTransactions;
	}
	public void setHasEarlierTransactions(Boolean hasEarlierTransactions) {
		this.hasEarlierTransactions = hasEarlierTransactions;
	}
	
	public Date getSyncStart() {
		// Builds a new Date on each call, so changing the returned object does not change this
		// status.
		return (syncStart == 0) ? null : new Date(syncStart);
	}
	public void setSyncStart(Date syncStart) {
		this.syncStart = (syncStart == null) ? 0 : syncStart.getTime();
	}
	
	public Integer getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
}
