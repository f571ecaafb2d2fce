/*
 * Serializable holder for a monthly housing payment stored as an int.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class Housing implements Serializable {

    int monthlyHousingPayment;
}
