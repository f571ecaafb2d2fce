/*
 * Describes a financial institution: ids, names, MFA settings, branding, support messages, and
 * contact details nested as ContactInfo with a URI holder. EntityMetaData attaches links and
 * timestamps to it.
 */
package com.intuit.pfm.models;

import java.util.List;

public class Institution {

    public Long id;
    public String name;
    public String fiStatus;
    public String cp;
    public String cpId;
    public String displayName;
    public String accountType;
    public boolean mfaEnabled;
    public String brandingId;
    public boolean isPopular;
    public String mfaType;
    public String supplementalMessage;
    public String supplementalMessageUrl;
    public ContactInfo contactInfo;
    public EntityMetaData metaData;

    public class ContactInfo {
        public class URI{
            public String homeUrl;
            public String loginUrl;
            public String passwordHelpUrl;
            public String registrationUrl;
        }

        public String contactNumber;
        public URI uri;

    }

    /**
     * Inside Institution the simple name Page means this nested class, so the superclass has to be
     * written with its full package name.
     */
    public static class Page extends com.intuit.pfm.models.Page {
        List<Institution> someProperty;
    }

}
