/*
 * Wraps a provider list and answers lookups over it. It finds an account by cpId across every
 * provider's accounts, finds a provider by id, counts providers by type, and indexes providers by
 * their BPS-domain identifier. The list starts empty, so on a new object each loop runs zero
 * times. setProviders must not be given null, because every lookup iterates the list directly.
 */
package com.lorlemex.appServices.models;

import android.text.TextUtils;

import com.lorlemex.appServices.models.enums.ProviderType;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Providers implements Serializable {

    private List<Provider> providers = Collections.emptyList();

    private MetaData metaData;

    /**
     * Scans providers in list order, and within each provider its accounts in order, and returns
     * the first account whose cpId equals the argument. An empty or null cpId returns null at
     * once, providers whose account list is null are skipped, and null is returned when nothing
     * matches.
     */
    public ProviderAccount getProviderAccount(String cpId) {
        if (TextUtils.isEmpty(cpId)) {
            return null;
        }
        for (Provider provider : getProviders()) {
            List<ProviderAccount> providerAccounts = provider.getProviderAccounts();
            if (providerAccounts != null) {
                for (ProviderAccount account : providerAccounts) {
                    if (cpId != null && cpId.equals(account.getCpId())) {
                        return account;
                    }
                }
            }
        }

        return null;
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public void setProviders(List<Provider> providers) {
        this.providers = providers;
    }

    /**
     * providerId must be non-null because equals is called on it. Returns the first provider with
     * a matching id, or null.
     */
    public Provider get(String providerId) {
        for (Provider provider : getProviders()) {
            if (providerId.equals(provider.getId())) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Counts providers whose type equals the FINANCIAL enum name exactly; for example, the types
     * FINANCIAL, BILL, FINANCIAL give 2.
     */
    public int getFICount() {
        int ficount = 0;
        for (Provider provider : getProviders()) {
            if (ProviderType.FINANCIAL.name().equals(provider.getType())) {
                ficount++;
            }
        }
        return ficount;
    }

    /**
     * Counts only providers of type BILL. A provider of any other type is counted by neither this
     * method nor getFICount.
     */
    public int getNonFICount() {
        int nonFiCount = 0;
        for (Provider provider : getProviders()) {
            if (ProviderType.BILL.name().equals(provider.getType())) {
                nonFiCount++;
            }
        }
        return nonFiCount;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    /**
     * For each provider, takes the id of the first DomainId whose domain is BPS. Providers with no
     * such id, or with an empty one, are left out. When two providers share an id, the later one
     * replaces the earlier one. Each provider's domainIds list and each domain value must be
     * non-null.
     */
    public Map<String, Provider> toMapByInstitutionId() {
        Map<String, Provider> resultingMap = new HashMap<>();
        for (Provider provider : getProviders()) {
            List<DomainId> domainIds = provider.getDomainIds();
            String institutionId = null;
            for (DomainId id : domainIds) {
                if (id.getDomain().equals("BPS")) {
                    institutionId = id.getId();
                    break;
                }
            }
            if (!TextUtils.isEmpty(institutionId)) {
                resultingMap.put(institutionId, provider);
            }
        }
        return resultingMap;
    }

}
