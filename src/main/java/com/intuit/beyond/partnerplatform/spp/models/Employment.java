/*
 * Serializable employment status string with an annual income held as an int.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class Employment implements Serializable {

    String employmentStatus;

    int annualIncome;
}
