package com.intuit.appshellwidgetinterface.performance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A timed span between a start and an end date.
 */
public class PerformanceMetric extends BaseMetric {

    private Date startTime;
    private Date endTime;
    private final List<PerformanceMetric> interruptions = new ArrayList<>();
    private InterruptionReason interruptionReason = InterruptionReason.NONE;

    /**
     * Why a span inside a metric did not count as the customer's time.
     */
    public enum InterruptionReason {
        NONE,
        BACKGROUNDED,
        NETWORK,
        NAVIGATION
    }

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

    /**
     * Records a span inside this metric during which it was interrupted, e.g. the app being in the
     * background from one date to another.
     */
    public void addInterruption(PerformanceMetric interruption, InterruptionReason reason) {
        interruption.interruptionReason = reason;
        interruptions.add(interruption);
    }

    public List<PerformanceMetric> getImmutableInterruptionsList() {
        return Collections.unmodifiableList(interruptions);
    }

    public InterruptionReason getInterruptionReason() {
        return interruptionReason;
    }

    public boolean getInterrupted() {
        return !interruptions.isEmpty();
    }

    /**
     * Milliseconds spent in the recorded interruptions.
     */
    public long getInteruptedDuration() {
        long total = 0;
        for (PerformanceMetric interruption : interruptions) {
            total += interruption.getDuration();
        }
        return total;
    }
}
