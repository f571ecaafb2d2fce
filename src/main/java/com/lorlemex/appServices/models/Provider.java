/*
 * Serializable model of a linked provider: identity, credentials, status, accounts, bill schedule,
 * error actions and OAuth migration data. Institution type and category are derived from the first
 * bill of the first account, with fallbacks when none exists. Migration lookups branch on whether
 * the app's ApplicationContext reports cross-provider support: when it does and the migration list
 * is present, data comes from the list matched by target provider id; otherwise from the single
 * OauthMigration object. The context-taking methods therefore need a Context whose application
 * context is that type to take the cross-provider path.
 */
package com.lorlemex.appServices.models;

import android.content.Context;

import com.lorlemex.appServices.models.enums.InstitutionType;
import com.nordeLio.ApplicationContext;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Provider implements Serializable {

    private String id;
    private String name;
    private StaticProvider staticProviderRef;
    private Credentials credentials;
    private String reCaptcha;
    private List<DomainId> domainIds;
    private Date lastSuccessfulRefreshTime;
    private ProviderStatus providerStatus;
    private List<ProviderAccount> providerAccounts;
    private ContentProvider contentProvider;
    /**
     * Boxed and may be null; isRecaptchaRequired maps null to false, while getRecaptchaRequired
     * returns the raw value.
     */
    private Boolean recaptchaRequired;
    private ProviderMFAChallenge providerMfaChallenge;
    private MetaData metaData;
    private Date dueDate;
    private Double dueAmount;
    /**
     * Primitive fields like this and autoPay default to 0 and false when the source omits them.
     */
    private int repeatInterval;
    private String frequency;
    private boolean autoPay;
    private String type;
    private String cpProviderId;
    private String lastUpdatedInString;
    private String nextUpdateInString;
    private AggregationErrorActions errorActions;
    /**
     * Null means not stated; isDurableDataEnabled treats it as false.
     */
    private Boolean durableDataEnabled;
    private String preferredChannelId;

    // Provider Migration information.  Can be either a single OauthMigration object or a list of OauthMigrationObjects.
    private OauthMigration oauthMigration;
    /**
     * Used in place of oauthMigration only when cross-provider support is on; even an empty,
     * non-null list makes isCrossProvider true.
     */
    private List<CrossProviderOauthMigration> oauthMigrations;

    public List<DomainId> getDomainIds() {
        return domainIds;
    }

    public void setDomainIds(List<DomainId> domainIds) {
        this.domainIds = domainIds;
    }

    public Date getLastSuccessfulRefreshTime() {
        return lastSuccessfulRefreshTime;
    }

    public void setLastSuccessfulRefreshTime(Date lastSuccessfulRefreshTime) {
        this.lastSuccessfulRefreshTime = lastSuccessfulRefreshTime;
    }


    public ContentProvider getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(ContentProvider contentProvider) {
        this.contentProvider = contentProvider;
    }

    /**
     * Get Provider ID.
     *
     * @return The providerId -  Provider ID .
     */
    public String getId() {
        return id;
    }


    /**
     * Set Provider ID.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Get Provider name.
     *
     * @return The name - name of the provider.
     */

    public String getName() {
        return name;
    }


    /**
     * Set Provider name.
     */

    public void setName(String name) {
        this.name = name;
    }

    public StaticProvider getStaticProviderRef() {
        return staticProviderRef;
    }

    public void setStaticProviderRef(StaticProvider staticProviderRef) {
        this.staticProviderRef = staticProviderRef;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public String getReCaptcha() {
        return reCaptcha;
    }

    public void setReCaptcha(String reCaptcha) {
        this.reCaptcha = reCaptcha;
    }

    public ProviderStatus getProviderStatus() {
        return providerStatus;
    }

    public void setProviderStatus(ProviderStatus providerStatus) {
        this.providerStatus = providerStatus;
    }

    public List<ProviderAccount> getProviderAccounts() {
        return providerAccounts;
    }

    public void setProviderAccounts(List<ProviderAccount> providerAccounts) {
        this.providerAccounts = providerAccounts;
    }

    public ProviderMFAChallenge getProviderMfaChallenge() {
        return providerMfaChallenge;
    }

    public void setProviderMfaChallenge(ProviderMFAChallenge providerMfaChallenge) {
        this.providerMfaChallenge = providerMfaChallenge;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public Double getDueAmount() {
        return dueAmount;
    }

    public int getRepeatInterval() {
        return repeatInterval;
    }

    public String getFrequency() {
        return frequency;
    }

    /**
     * With no reachable bill the type is LINKED; otherwise the bill's raw type string is mapped
     * through InstitutionType.from.
     */
    public InstitutionType getInstitutionType() {
        Bill bill = getFirstBill();
        return (null == bill) ? InstitutionType.LINKED : InstitutionType.from(bill.getInstitutionType());
    }

    /**
     * Returns null when no bill is reachable, so callers must handle a missing category.
     */
    public String getCategory() {
        Bill bill = getFirstBill();
        return (null == bill) ? null : bill.getProviderCategory();
    }

    /**
     * Follows accounts[0].bills.list[0]; a null account list, empty list, null bills or empty bill
     * list all throw inside the try and yield null. Example: one account whose bill list is empty
     * gives IndexOutOfBoundsException, so getInstitutionType returns LINKED and getCategory
     * returns null.
     */
    private Bill getFirstBill() {
        try {
            return getProviderAccounts().get(0).getBills().getList().get(0);
        } catch (Exception ignore) {
        }
        return null;
    }

    public boolean isDurableDataEnabled() {
        return Boolean.TRUE.equals(getDurableDataEnabled());
    }

    /**
     * Declared Boolean but never returns null, since Boolean.TRUE.equals maps null and false alike
     * to false.
     */
    public Boolean isRecaptchaRequired() {
        return Boolean.TRUE.equals(getRecaptchaRequired());

    }

    /**
     * Checks the list when cross-provider support is on, else the single object. Example: support
     * on with a null or empty list gives false even if oauthMigration is set; support off with
     * oauthMigration set gives true whatever the list holds.
     */
    public boolean hasToMigrateOauth(final Context context) {
        return isCrossProviderSupported(context) ?
                getOauthMigrations() != null && !getOauthMigrations().isEmpty() :
                getOauthMigration() != null;
    }

    /**
     * Looks only at the single oauthMigration, never the cross-provider list; a null migration or
     * 0 days left gives false, 3 days left gives true.
     */
    public boolean inOauthMigrationGracePeriod() {
        OauthMigration migration = getOauthMigration();
        return migration != null
                && migration.getIntentMigrationTimeRemainingInDays() > 0;
    }

    public void setRepeatInterval(int repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setDueAmount(Double dueAmount) {
        this.dueAmount = dueAmount;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public boolean isAutoPay() {
        return autoPay;
    }

    public void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCpProviderId() {
        return cpProviderId;
    }

    public void setCpProviderId(String cpProviderId) {
        this.cpProviderId = cpProviderId;
    }

    public String getType() {
        return type;
    }

    public String getLastUpdatedInString() {
        return lastUpdatedInString;
    }

    public void setLastUpdatedInString(String lastUpdatedInString) {
        this.lastUpdatedInString = lastUpdatedInString;
    }

    public String getNextUpdateInString() {
        return nextUpdateInString;
    }

    public void setNextUpdateInString(String nextUpdateInString) {
        this.nextUpdateInString = nextUpdateInString;
    }

    public AggregationErrorActions getErrorActions() {
        return errorActions;
    }

    public void setErrorActions(AggregationErrorActions errorActions) {
        this.errorActions = errorActions;
    }

    public Boolean getRecaptchaRequired() {
        return recaptchaRequired;
    }

    public void setRecaptchaRequired(Boolean recaptchaRequired) {
        this.recaptchaRequired = recaptchaRequired;
    }

    public Boolean getDurableDataEnabled() {
        return durableDataEnabled;
    }

    public void setDurableDataEnabled(Boolean durableData) {
        durableDataEnabled = durableData;
    }

    public String getPreferredChannelId() {
        return preferredChannelId;
    }

    public void setPreferredChannelId(String preferredChannelId) {
        this.preferredChannelId = preferredChannelId;
    }

    public OauthMigration getOauthMigration() {
        return oauthMigration;
    }

    public void setOauthMigration(OauthMigration oauthMigration) {
        this.oauthMigration = oauthMigration;
    }

    // Cross Provider - START
    // Multiple Oauth Migrations

    public List<CrossProviderOauthMigration> getOauthMigrations() {
        return oauthMigrations;
    }

    public void setOauthMigrations(List<CrossProviderOauthMigration> oauthMigrations) {
        this.oauthMigrations = oauthMigrations;
    }

    /**
     * Returns null when the list is null or the index is at or past its size, e.g. index 2 on a
     * two-element list; the index must be non-negative, as List.get rejects negatives.
     */
    public CrossProviderOauthMigration getMultiOauthMigrationByIndex(int index) {
        CrossProviderOauthMigration crossProviderOauthMigration = null;
        if (oauthMigrations != null && oauthMigrations.size() > index) {
            crossProviderOauthMigration = oauthMigrations.get(index);
        }
        return crossProviderOauthMigration;
    }

    /**
     * Uses isCrossProvider, not support alone, so support on with a null list still reads the
     * single oauthMigration; on the cross path a providerId matching no target gives null.
     */
    public String getOauthMigrationId(Context context, String providerId) {

        String migrationId = null;

        if (isCrossProvider(context)) {

            CrossProviderOauthMigration crossProviderOauthMigration = getCrossProviderByProviderId(providerId);

            if (crossProviderOauthMigration != null) {
                migrationId = crossProviderOauthMigration.getMigrationId();
            }
        } else { // Non-Cross Provider migration

            if (oauthMigration != null) {
                migrationId = oauthMigration.getSourceCredentialSetId();
            }
        }

        return migrationId;
    }

    /**
     * Branches exactly like getOauthMigrationId, reading the source credential set id from the
     * matched cross-provider entry or from the single migration.
     */
    public String getSourceCredentialSetId(Context context, String providerId) {

        String sourceCredId = null;

        if (isCrossProvider(context)) {

            CrossProviderOauthMigration crossProviderOauthMigration = getCrossProviderByProviderId(providerId);

            if (crossProviderOauthMigration != null) {
                sourceCredId = crossProviderOauthMigration.getSourceCredentialSetId();
            }

        } else { // Non-Cross Provider migration

            if (oauthMigration != null) {
                sourceCredId = oauthMigration.getSourceCredentialSetId();
            }
        }

        return sourceCredId;
    }

    /**
     * Returns the first entry whose target provider id equals providerId ignoring case; entries
     * with a null target are skipped, and a null providerId matches nothing because
     * equalsIgnoreCase(null) is false.
     */
    private CrossProviderOauthMigration getCrossProviderByProviderId(String providerId) {

        if (oauthMigrations != null) {
            for (CrossProviderOauthMigration crossProviderOauthMigration : oauthMigrations) {
                if (crossProviderOauthMigration.getTargetProviderId() != null &&
                        crossProviderOauthMigration.getTargetProviderId().equalsIgnoreCase(providerId)) {
                    return crossProviderOauthMigration;
                }
            }
        }

        return null;
    }

    /**
     * True only when support is reported and the list is non-null; an empty list still counts,
     * after which lookups by provider id return null.
     */
    public boolean isCrossProvider(Context context) {
        boolean isCrossProvider = false;
        if (isCrossProviderSupported(context) && oauthMigrations != null) {
            isCrossProvider = true;
        }
        return isCrossProvider;
    }

    /**
     * False when the context is null, when its application context is null, or when that context
     * is not com.nordeLio.ApplicationContext.
     */
    public boolean isCrossProviderSupported(final Context context) {

        boolean isCPSupported = false;

        if (context != null) {
            Context appContext = context.getApplicationContext();
            // The instanceof test also rejects a null application context, so the cast below
            // cannot fail.
            if (appContext != null && appContext instanceof ApplicationContext) {
                // 106: cross-provider OAuth feature flag
                isCPSupported = ((ApplicationContext)appContext).supports(106);
            }
        }

        return isCPSupported;
    }

    // Cross Provider - END

}
