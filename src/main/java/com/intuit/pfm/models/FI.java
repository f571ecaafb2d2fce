/*
 * Holds one financial institution connection: its Institution, refresh and status times, status
 * codes, preferred channel and display name.
 */
package com.intuit.pfm.models;

import java.util.Date;

public class FI {

    public Institution Institution;
    public Date firstSuccessfulRefreshTime;
    public Date lastSuccessfulRefreshTime;
    public String id;
    public String status;
    public int statusCode;
    public Date lastStatusUpdateTime;
    public String cpPreferredChannel;
    public int cpStatus;
    public boolean isUpdated;
    public boolean statusIsTerminal;
    /**
     * Has no access modifier, so only code in this package reads it directly.
     */
    EntityMetaData metaData;
    public String displayName;
}
