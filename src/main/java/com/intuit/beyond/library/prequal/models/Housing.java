/*
 * Serializable holder for a monthly housing payment as a whole number, which is 0 until set.
 */
package com.intuit.beyond.library.prequal.models;

import java.io.Serializable;

public class Housing implements Serializable {
    int monthlyHousingPayment;

    public int getMonthlyHousingPayment() {
        return monthlyHousingPayment;
    }

    public void setMonthlyHousingPayment(int monthlyHousingPayment) {
        this.monthlyHousingPayment = monthlyHousingPayment;
    }
}
