/*
 * Serializable pair of an employment status string and an annual income; until set, the income is
 * 0 and the status is null.
 */
package com.intuit.beyond.library.prequal.models;

import java.io.Serializable;

public class Employment implements Serializable {
    String employmentStatus;
    float annualIncome;

    public String getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(String employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public float getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(float annualIncome) {
        this.annualIncome = annualIncome;
    }
}
