/*
 * Resolves the id string an experiment assigns an entity on, chosen by the configured name. A
 * missing entity gives null and an empty or null name gives the entity's main id. The built-in
 * names match without regard to case, and any other name is a key into the entity's custom id map.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import java.util.Locale;

/**
 * Which id of an entity an experiment assigns on, by name (e.g. AUTH_ID, IVID,
 * REALM_OR_COMPANY_ID). A name that is none of the known ids is looked up among the entity's
 * custom ids; without a name the entity's main id is used.
 */
public class AssignmentIdTypeDetail {
    /**
     * Appears only in toString in this class, for logging which experiment the detail belongs to.
     */
    private final int experimentId;
    private final String name;

    public AssignmentIdTypeDetail(int experimentId, String name) {
        this.experimentId = experimentId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for a null entity, and also whenever the chosen id is not set on the entity.
     */
    public String getIdForAssignment(EntityID entity) {
        if (entity == null) {
            return null;
        }
        if (name == null || name.isEmpty()) {
            return entity.getID();
        }
        // Upper-casing with Locale.US keeps the match independent of the device locale; under a
        // Turkish locale "ivid" would upper-case to a dotted İ and miss the IVID case.
        switch (name.toUpperCase(Locale.US)) {
            case "AUTH_ID":
                return entity.getAuthId();
            case "IVID":
                return entity.getIvid();
            case "IXP_IVID":
                return entity.getIxpIvid();
            case "PSEUDONYM_ID":
                return entity.getPseudonymId();
            case "REALM_OR_COMPANY_ID":
                return entity.getRealmOrCompanyId();
            case "MOBILE_DEVICE_ID":
                return entity.getMobileDeviceId();
            case "MOBILE_ADVERTISING_ID":
                return entity.getMobileAdvertisingId();
            case "HASHED_EMAIL_ID":
                return entity.getHashedEmailId();
            case "CAN_ID":
                return entity.getCanId();
            case "HASHED_PHONENUMBER_ID":
                return entity.getHashedPhoneNumberId();
            case "HASHED_TTDESKTOP_ID":
                return entity.getHashedTTDesktopId();
            case "ADOBE_VISITOR_ID":
                return entity.getAdobeVisitorId();
            case "ADOBE_MARKETING_CLOUD_VISITOR_ID":
                return entity.getAdobeMarketingCloudVisitorId();
            case "ACCOUNT_ID":
                return entity.getAccountId();
            default:
                // Custom ids use the name exactly as configured, so "loyaltyId" and "LOYALTYID"
                // are different keys; with no custom id map the result is null.
                return entity.getCustomIdMap() == null ? null : entity.getCustomIdMap().get(name);
        }
    }

    @Override
    public String toString() {
        return "AssignmentIdTypeDetail{experimentId=" + experimentId + ", name=" + name + "}";
    }
}
