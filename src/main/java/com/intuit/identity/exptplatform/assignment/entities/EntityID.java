package com.intuit.identity.exptplatform.assignment.entities;

import java.util.Map;

/**
 * The identity an experiment assignment is made for: the main id and the other ids (visitor,
 * realm, device, hashed email ...) that experiments may be keyed on, plus any custom ids by name.
 */
public interface EntityID {

    String getEntityDescription();

    String getID();

    String getVersion();

    String getIvid();

    void setIvid(String ivid);

    String getIxpIvid();

    void setIxpIvid(String ixpIvid);

    String getPseudonymId();

    void setPseudonymId(String pseudonymId);

    String getAdobeMarketingCloudVisitorId();

    void setAdobeMarketingCloudVisitorId(String adobeMarketingCloudVisitorId);

    String getAdobeVisitorId();

    void setAdobeVisitorId(String adobeVisitorId);

    String getRealmOrCompanyId();

    void setRealmOrCompanyId(String realmOrCompanyId);

    String getAuthId();

    void setAuthId(String authId);

    String getMobileDeviceId();

    void setMobileDeviceId(String mobileDeviceId);

    String getMobileAdvertisingId();

    void setMobileAdvertisingId(String mobileAdvertisingId);

    String getHashedEmailId();

    void setHashedEmailId(String hashedEmailId);

    String getCanId();

    void setCanId(String canId);

    String getHashedPhoneNumberId();

    void setHashedPhoneNumberId(String hashedPhoneNumberId);

    String getHashedTTDesktopId();

    void setHashedTTDesktopId(String hashedTTDesktopId);

    String getAccountId();

    void setAccountId(String accountId);

    Map<String, String> getCustomIdMap();

    void setCustomIdNameAndValue(String assignmentIdName, String assignmentIdValue);

    void setCustomIdMap(Map<String, String> newMap);
}
