/*
 * Holds one trip's distance, deductible amount, date and text fields, with setters that report
 * whether the value changed. compareTo sorts trips newest first, then longest, then by
 * description. The trip's identifier lives in tripId, and the inherited id accessors do nothing
 * with it.
 */
package com.lorlemex.data.mm.dto;

import com.lorlemex.data.mm.AbstractDto;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Data Transfer Object (DTO) class for <code>TripDto</code>. This class represents data
 * for business trip.
 */
public class TripDto extends AbstractDto implements Comparable<TripDto> {

    /**
     * This identifier is read and written only through getTripId and setTripId; getId and setId
     * ignore it.
     */
    private long tripId;
    private String description;
    private BigDecimal distance;
    private BigDecimal deductibleAmt;
    private String purpose;
    private Date date;
    private String notes;

    public long getTripId() {
        return tripId;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public String getDescription() {
        return description;
    }

    public boolean setDescription(String value) {
        if (equals(this.description, value)) {
            return false;
        } else {
            this.description = value;
            return true;
        }
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public boolean setDistance(BigDecimal value) {
        if (equals(this.distance, value)) {
            return false;
        } else {
            this.distance = value;
            return true;
        }
    }

    public BigDecimal getDeductibleAmt() {
        return deductibleAmt;
    }

    public boolean setDeductibleAmt(BigDecimal value) {
        if (equals(this.deductibleAmt, value)) {
            return false;
        } else {
            this.deductibleAmt = value;
            return true;
        }
    }

    public String getPurpose() {
        return purpose;
    }

    public boolean setPurpose(String value) {
        if (equals(this.purpose, value)) {
            return false;
        } else {
            this.purpose = value;
            return true;
        }
    }

    public Date getDate() {
        return date;
    }

    public boolean setDate(Date value) {
        if (equals(this.date, value)) {
            return false;
        } else {
            this.date = value;
            return true;
        }
    }

    public String getNotes() {
        return notes;
    }

    public boolean setNotes(String value) {
        if (equals(this.notes, value)) {
            return false;
        } else {
            this.notes = value;
            return true;
        }
    }

    /**
     * Both the date and distance comparisons are negated, so later dates and greater distances
     * come first: two trips on the same date with distances 12 and 5 sort 12 before 5.
     * BigDecimal.compareTo ignores scale, so 5.0 and 5.00 tie. Description breaks the remaining
     * ties case-insensitively in ascending order, and the result is 0 if either description is
     * null. date and distance must be non-null on both trips.
     */
    public int compareTo(TripDto record) {
        int dateCompare = -date.compareTo(record.getDate());
        if (dateCompare != 0) {
            return dateCompare;
        }

        int miles = -distance.compareTo(record.getDistance());
        if (miles != 0) {
            return miles;
        }

        int desc = 0;
        if (description != null && record.getDescription() != null) {
            desc = description.compareToIgnoreCase(record.getDescription());
        }
        return desc;
    }

    public long getId() {
        // Always 0, and setId discards its argument, so any code keyed on getId sees every trip
        // with the same id.
        return 0;  // TripDto doesn't have id
    }

    public void setId(long id) {
        // TripDto doesn't have id
    }
}
