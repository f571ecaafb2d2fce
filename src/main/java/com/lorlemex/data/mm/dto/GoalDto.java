/*
 * Carries one goal's name, type, amounts and dates as plain fields. Its setters always assign and
 * report nothing. The inherited id accessors are mapped onto goalUserId, so getId and setId read
 * and write that same field, and no separate goal id is held.
 */
package com.lorlemex.data.mm.dto;

import com.lorlemex.data.mm.AbstractDto;

public class GoalDto extends AbstractDto {

    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly without going through the setters.
     */
    String goalName;
    String goalType;
    long goalUserId;
    long goalCurrentAmount;
    long goalTargetAmount;
    String goalTargetDate;
    String goalProjectedDate;

    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(final String goalType) {
        this.goalType = goalType;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(final String goalName) {
        this.goalName = goalName;
    }

    public long getGoalCurrentAmount() {
        return goalCurrentAmount;
    }

    public void setGoalCurrentAmount(final long goalCurrentAmount) {
        this.goalCurrentAmount = goalCurrentAmount;
    }

    public long getGoalTargetAmount() {
        return goalTargetAmount;
    }

    public void setGoalTargetAmount(final long goalTargetAmount) {
        this.goalTargetAmount = goalTargetAmount;
    }

    public String getGoalTargetDate() {
        return goalTargetDate;
    }

    public void setGoalTargetDate(final String goalTargetDate) {
        this.goalTargetDate = goalTargetDate;
    }

    public String getGoalProjectedDate() {
        return goalProjectedDate;
    }

    public void setGoalProjectedDate(final String goalProjectedDate) {
        this.goalProjectedDate = goalProjectedDate;
    }

    @Override
    public long getId() {
        return goalUserId;
    }

    @Override
    public void setId(final long id) {
        goalUserId = id;
    }
}
