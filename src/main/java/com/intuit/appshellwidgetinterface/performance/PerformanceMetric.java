package com.intuit.appshellwidgetinterface.performance;

import java.util.Date;

/**
 * A timed span between a start and an end date.
 */
public class PerformanceMetric extends BaseMetric {

    private Date startTime;
    private Date endTime;

    public PerformanceMetric(String name, Date startTime, Date endTime) {
        super(name);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Milliseconds from start to end; 0 while either date is missing.
     */
    public long getDuration() {
        if (startTime == null || endTime == null) {
            return 0;
        }
        return endTime.getTime() - startTime.getTime();
    }
}
