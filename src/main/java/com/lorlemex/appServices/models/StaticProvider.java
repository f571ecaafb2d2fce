/*
 * Describes one provider from a static catalog and works out capability checks from its channels
 * and their services. getIsLinkable, hasAnonymousBillSupport and isBlocked look only at the first
 * channel, while isFI and isNonFI scan every channel. Each check compares service type strings
 * exactly. channels starts as an empty list, so these checks return false until channels are
 * filled.
 */
package com.lorlemex.appServices.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StaticProvider implements Serializable {

    private String id;
    private String legacyId;
    private String name;
    private Boolean active;
    private String type;
    private Boolean recaptchaRequired;
    private Boolean canPersistResponse;
    private Websites websites;
    private String supplementalMessage;
    private String supplementalMessageUrl;
    private Logos logos;
    private Boolean accountEntitlementEnabled;
    private MetaData metaData;
    private Boolean supportsLinkedBills;

    /**
     * Expose includes this field when Gson is set to handle only exposed fields, and
     * SerializedName fixes its JSON key.
     */
    @Expose
    @SerializedName("channels")
    private List<Channel> channels = new ArrayList<>();

    private StaticProviderHelpInfo helpInfo;

    /**
     * Returns the field declared just below. There is no setter, so only deserialization fills it.
     */
    public ProviderCategories getProviderCategories() {
        return providerCategories;
    }

    private ProviderCategories providerCategories;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLegacyId() {
        return legacyId;
    }

    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Maps null to false, so this getter never returns null, unlike the other Boolean getters
     * here.
     */
    public Boolean isRecaptchaRequired() {
        return recaptchaRequired != null ? recaptchaRequired : false;
    }

    public void setRecaptchaRequired(Boolean recaptchaRequired) {
        this.recaptchaRequired = recaptchaRequired;
    }

    public Boolean getCanPersistResponse() {
        return canPersistResponse;
    }

    public void setCanPersistResponse(Boolean canPersistResponse) {
        this.canPersistResponse = canPersistResponse;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public StaticProviderHelpInfo getHelpInfo() {
        return helpInfo;
    }

    public void setHelpInfo(StaticProviderHelpInfo helpInfo) {
        this.helpInfo = helpInfo;
    }

    public Websites getWebsites() {
        return websites;
    }

    public void setWebsites(Websites websites) {
        this.websites = websites;
    }

    /**
     * @return true if the channels list is non-empty and its first channel has a service that is not
     * ANONYMOUS_BILL; false otherwise.
     */
    public Boolean getIsLinkable() {
        // Any service in the first channel whose type is not ANONYMOUS_BILL sets true. The loop
        // does not stop early, so the services [ANONYMOUS_BILL, LINKED_BILL] give true and
        // [ANONYMOUS_BILL] alone gives false. The first channel must be non-null, and later
        // channels are ignored.
        Boolean retVal = false;
        if (getChannels() != null && !getChannels().isEmpty()) {
            Channel channel = getChannels().get(0);
            if (channel.getServices() != null) {
                for (Service aService : channel.getServices()) {
                    if (!"ANONYMOUS_BILL".equals(aService.getType())) {
                        retVal = true;
                    }
                }

            }
        }
        return retVal;
    }

    /**
     * Stops at the first ANONYMOUS_BILL service in the first channel. This can return true
     * together with getIsLinkable, for example for the services [ANONYMOUS_BILL, BANKING].
     */
    public boolean hasAnonymousBillSupport() {
        if (getChannels() != null && !getChannels().isEmpty()) {
            Channel channel = getChannels().get(0);
            if (channel.getServices() != null) {
                for (Service aService : channel.getServices()) {
                    if ("ANONYMOUS_BILL".equals(aService.getType())) {
                        return true;
                    }
                }

            }
        }

        return false;
    }

    public String getSupplementalMessage() {
        return supplementalMessage;
    }

    public void setSupplementalMessage(String supplementalMessage) {
        this.supplementalMessage = supplementalMessage;
    }

    public String getSupplementalMessageUrl() {
        return supplementalMessageUrl;
    }

    public void setSupplementalMessageUrl(String supplementalMessageUrl) {
        this.supplementalMessageUrl = supplementalMessageUrl;
    }

    public Logos getLogos() {
        return logos;
    }

    public void setLogos(Logos logos) {
        this.logos = logos;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    /**
     * Delegates to the first channel only. A null or empty list, or a null first channel, gives
     * false.
     */
    public boolean isBlocked() {
        if (getChannels() != null && !getChannels().isEmpty()) {
            Channel channel = getChannels().get(0);
            return channel != null ? channel.isBlocked() : false;
        } else {
            return false;
        }
    }

    public Boolean getAccountEntitlementEnabled() {
        return accountEntitlementEnabled;
    }

    public void setAccountEntitlementEnabled(Boolean accountEntitlementEnabled) {
        this.accountEntitlementEnabled = accountEntitlementEnabled;
    }

    /**
     * True when any service in any channel has the type BANKING. Null channels and null service
     * lists are skipped, and TextUtils.equals accepts a null type without throwing.
     */
    public boolean isFI() {
        if (channels != null && !channels.isEmpty()) {
            for (Channel channel : channels) {
                if (channel != null && channel.getServices() != null) {
                    for (Service service : channel.getServices()) {
                        if (TextUtils.equals("BANKING", service.getType())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * True when any service in any channel is LINKED_BILL or ANONYMOUS_BILL. Together with isFI, a
     * provider that offers both BANKING and LINKED_BILL counts as both kinds.
     */
    public boolean isNonFI() {
        if (channels != null && !channels.isEmpty()) {
            for (Channel channel : channels) {
                if (channel != null && channel.getServices() != null) {
                    for (Service service : channel.getServices()) {
                        if (TextUtils.equals("LINKED_BILL", service.getType())) {
                            return true;
                        }
                        if (TextUtils.equals("ANONYMOUS_BILL", service.getType())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

}
