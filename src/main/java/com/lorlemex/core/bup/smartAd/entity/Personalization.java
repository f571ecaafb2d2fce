/*
 * Holds an offer's approval odds string, exposed through one getter.
 */
package com.lorlemex.core.bup.smartAd.entity;

public class Personalization {
    private String approvalOdds;

    public String getApprovalOdds(){
        return approvalOdds;
    }
}
