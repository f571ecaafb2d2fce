/*
 * Serializable data for one OAuth migration: intent channel and date, days left in the migration
 * window, migration id, target channel id and source credential set id. Plain getters and setters
 * only; Provider reads the days-left value to decide whether a grace period is active.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;

public class OauthMigration implements Serializable {

    private String intentChannelId;
    /**
     * Kept as a raw string; nothing here parses it as a date.
     */
    private String intentDate;
    /**
     * Primitive, so it reads 0 when unset; Provider.inOauthMigrationGracePeriod treats only values
     * above 0 as inside the grace period, so 0 and negatives both count as outside it.
     */
    private int intentMigrationTimeRemainingInDays;
    private String migrationId;
    private String targetChannelId;
    private String sourceCredentialSetId;

    public String getIntentChannelId() {
        return intentChannelId;
    }

    public void setIntentChannelId(String intentChannelId) {
        this.intentChannelId = intentChannelId;
    }

    public String getIntentDate() {
        return intentDate;
    }

    public void setIntentDate(String intentDate) {
        this.intentDate = intentDate;
    }

    public int getIntentMigrationTimeRemainingInDays() {
        return intentMigrationTimeRemainingInDays;
    }

    public void setIntentMigrationTimeRemainingInDays(int intentMigrationTimeRemainingInDays) {
        this.intentMigrationTimeRemainingInDays = intentMigrationTimeRemainingInDays;
    }

    public void setMigrationId(String migrationId) {
        this.migrationId = migrationId;
    }

    public String getMigrationId() {
        return migrationId;
    }

    public void setTargetChannelId(String targetChannelId) {
        this.targetChannelId = targetChannelId;
    }

    public String getTargetChannelId() {
        return targetChannelId;
    }

    public void setSourceCredentialSetId(String sourceCredentialSetId) {
        this.sourceCredentialSetId = sourceCredentialSetId;
    }

    public String getSourceCredentialSetId() {
        return sourceCredentialSetId;
    }
}
