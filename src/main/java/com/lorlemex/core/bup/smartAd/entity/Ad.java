package com.lorlemex.core.bup.smartAd.entity;

/**
 * An offer as the ad server's ad list carries it: a BUPOffer that also says how likely the user
 * is to be approved for it (null when the server sends no approval odds).
 */
public class Ad extends BUPOffer {

    private String approvalOdd;

    public String getApprovalOdd() {
        return approvalOdd;
    }
}
