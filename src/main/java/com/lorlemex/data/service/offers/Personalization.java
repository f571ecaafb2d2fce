/*
 * Serializable holder for approval odds, nested in Offer, with no accessors.
 */
package com.lorlemex.data.service.offers;

import java.io.Serializable;

public class Personalization implements Serializable {
    private String approvalOdds;
}
