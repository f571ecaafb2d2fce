package com.intuit.identity.exptplatform.sdk.filters;

import com.google.common.base.Joiner;
import com.intuit.identity.exptplatform.enums.CacheElementTypeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Selects which business units, countries, applications and feature flag sub environments are
 * cached. A null set means nothing was ever added to it.
 */
public class CacheScope {

    Set<String> businessUnits;

    Set<String> countries;

    Set<String> applicationNames;

    Set<String> featureFlagSubEnvironments;

    /**
     * Defaults to EXPERIMENTS_ONLY. The getter restores this default if the field has been set to
     * null.
     */
    CacheElementTypeEnum cacheElementType = CacheElementTypeEnum.EXPERIMENTS_ONLY;

    /**
     * Gets business unites in the cacheContext.
     *
     * @return businessUnit list registered
     */
    public Set<String> getBusinessUnits() {
        // Returns the internal set, not a copy. It stays null until an add method is called.
        return this.businessUnits;
    }

    /**
     * Adds a business unit to cacheContext.
     *
     * @return bucacheContext instance build
     */
    public CacheScope addBusinessUnit(final String businessUnit) {
        // The set is created even when the argument is null, so after any add call the getter
        // returns a non-null set, possibly empty.
        if (null == this.businessUnits) {
            this.businessUnits = new HashSet<>();
        }

        if (null != businessUnit) {
            this.businessUnits.add(businessUnit);
        }
        return this;
    }

    /**
     * Adds business unites to cacheContext. Skips a null or empty collection.
     *
     * @param businessUnitCollection list of business units to include in cacheContext builder
     * @return CacheContext instance build
     */
    public CacheScope addBusinessUnits(final Collection<String> businessUnitCollection) {
        // The set is created before the empty check, so a null or empty collection still leaves a
        // non-null, empty set.
        if (null == this.businessUnits) {
            this.businessUnits = new HashSet<>();
        }

        if (null == businessUnitCollection || businessUnitCollection.isEmpty()) {
            return this;
        }

        this.businessUnits.addAll(businessUnitCollection);
        return this;
    }

    /**
     * Gets countries to cacheContext.
     *
     * @return list of countries
     */
    public Set<String> getCountries() {
        // Returns the internal set, not a copy. It stays null until an add method is called.
        return this.countries;
    }

    /**
     * Adds a country to cacheContext.  Skips addition if null.
     *
     * @return CacheContext instance build
     */
    public CacheScope addCountry(final String country) {
        if (null == this.countries) {
            this.countries = new HashSet<>();
        }
        if (null != country) {
            this.countries.add(country);
        }
        return this;
    }

    /**
     * Adds a set of countries to cacheContext.
     *
     * @param countryCollection collection of countries to add
     * @return CacheContext instance build
     */
    public CacheScope addCountries(final Collection<String> countryCollection) {
        if (null == this.countries) {
            this.countries = new HashSet<>();
        }

        if (null == countryCollection || countryCollection.isEmpty()) {
            return this;
        }

        this.countries.addAll(countryCollection);
        return this;
    }

    /**
     * Gets application to cacheContext.
     *
     * @return list of application names
     */
    public Set<String> getApplicationNames() {
        // Returns the internal set, not a copy. It stays null until an add method is called.
        return this.applicationNames;
    }

    /**
     * Adds an application name to cacheContext.  Skips addition if null
     *
     * @param appName The applicaiton name to add to the cache scope
     * @return CacheContext instance build
     */
    public CacheScope addApplicationName(final String appName) {
        if (null == this.applicationNames) {
            this.applicationNames = new HashSet<>();
        }

        if (null != appName) {
            this.applicationNames.add(appName);
        }
        return this;
    }

    /**
     * Adds a set of application names to cacheContext.
     *
     * @param appNameCollection the application names to include in the cache scope
     * @return CacheContext instance build
     */
    public CacheScope addApplicationNames(final Collection<String> appNameCollection) {
        if (null == this.applicationNames) {
            this.applicationNames = new HashSet<>();
        }

        if (null == appNameCollection || appNameCollection.isEmpty()) {
            return this;
        }

        this.applicationNames.addAll(appNameCollection);
        return this;
    }

    /**
     * Gets list of FeatureFlag sub environments defines in the cache Scope
     *
     * @return list of feature flag sub environments, empty if none are set
     */
    public List<String> getFeatureFlagSubEnvironments() {

      // Unlike the other getters, this one never returns null and always returns a copy.
      return (null == this.featureFlagSubEnvironments) ?  Collections.emptyList() : new ArrayList<>(this.featureFlagSubEnvironments);
    }

    /**
     * Sets list of FeatureFlag sub environments defines in the cache Scope
     *
     * @param featureFlagSubEnvironments The FeatureFlag Sub Environments to set
     */
    public void setFeatureFlagSubEnvironments(final List<String> featureFlagSubEnvironments) {
        // Passing null throws NullPointerException from the HashSet constructor. Duplicates are
        // dropped and list order is lost.
        this.featureFlagSubEnvironments = new HashSet<>(featureFlagSubEnvironments);
    }

    /**
     * Gets the cacheElementType specified by the cache Scope.
     *
     * @return cache scope specified for selecting cache elements to retrieve from persistence end point
     */
    public CacheElementTypeEnum getCacheElementType() {
        // Putting the default back here lets callers rely on a non-null element type.
        if (null == cacheElementType) {
            cacheElementType = CacheElementTypeEnum.EXPERIMENTS_ONLY;
        }
        return cacheElementType;
    }

    /**
     * Specifies the cacheElementType specified by the cache Scope.
     *
     * @param cacheElementType enum specifying what parts of Data file to cache. Default is EXPERIMENTS_ONLY
     */
    public void setCacheElementType(CacheElementTypeEnum cacheElementType) {
        this.cacheElementType = cacheElementType;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append("{");

        if (null != businessUnits && businessUnits.size() > 0) {
            builder.append("businessUnits");
            builder.append(":");
            builder.append("(");
            // skipNulls() leaves out null entries instead of printing "null".
            final String businessList = Joiner.on(",").skipNulls().join(businessUnits);
            builder.append(businessList);
            builder.append(")");

            builder.append(",");
        }

        if (null != countries && countries.size() > 0) {
            builder.append("countries");
            builder.append(":");
            builder.append("(");
            final String countriesList = Joiner.on(",").skipNulls().join(countries);
            builder.append(countriesList);
            builder.append(")");

            builder.append(",");
        }

        if (null != applicationNames && applicationNames.size() > 0) {
            builder.append("applications");
            builder.append(":");
            builder.append("(");
            final String applicationsList = Joiner.on(",").skipNulls().join(applicationNames);
            builder.append(applicationsList);
            builder.append(")");

            builder.append(",");
        }

        builder.append("featureFlagEnvironments:" + this.featureFlagSubEnvironments);
        builder.append(",");
        builder.append("cacheElementTypeEnum:" + this.cacheElementType);

        builder.append("}");

        return builder.toString();
    }

    /**
     * Builds the data file name from the element type prefix and the sorted scope values.
     *
     * @return data file name
     */
    public String createDatafile() {

        // Example: business units {TAX}, applications {b, a}, countries {US}, sub environments
        // {qa} and type ALL give "TAX_a_b_US_qa.data".
        List<String> businessUnitList = new ArrayList<String>();
        List<String> applicationList = new ArrayList<String>();
        List<String> countryList = new ArrayList<String>();
        List<String> featureFlagSubEnvironmentsList = new ArrayList<String>();

        businessUnitList = (null != getBusinessUnits()) ? new ArrayList<String>(getBusinessUnits()) : new ArrayList<String>();
        applicationList = (null != getApplicationNames()) ? new ArrayList<String>(getApplicationNames()) : new ArrayList<String>();
        countryList = (null != getCountries()) ? new ArrayList<String>(getCountries()) : new ArrayList<String>();
        featureFlagSubEnvironmentsList = (null != getFeatureFlagSubEnvironments()) ? new ArrayList<String>(getFeatureFlagSubEnvironments()) : new ArrayList<String>();

        // Sorting makes the name independent of set iteration order, so equal scopes map to the
        // same file.
        Collections.sort(businessUnitList);
        Collections.sort(applicationList);
        Collections.sort(countryList);
        Collections.sort(featureFlagSubEnvironmentsList);

        final String businessUnitData = StringUtils.join(businessUnitList, "_");
        final String applicationData = StringUtils.join(applicationList, "_");
        final String countryData = StringUtils.join(countryList, "_");
        final String featureFlagSubEnvironmentsData = StringUtils.join(featureFlagSubEnvironmentsList, "_");

        String cacheElementTypeString = "";

        if (null != getCacheElementType()) {
            switch (getCacheElementType()) {
                case FEATURE_FLAGS_ONLY:
                    cacheElementTypeString = "featureflags/";
                    break;

                case EXPERIMENTS_ONLY:
                    cacheElementTypeString = "experiments/";
                    break;

                // ALL has no folder prefix, so its file sits at the top level.
                case ALL:
                    cacheElementTypeString = "";
                    break;

                default:
                    break;
            }
        } else {
            // default to experiments
            cacheElementTypeString = "experiments/";
        }

        String dataFileName = businessUnitData;

        if (businessUnitData.isEmpty()) {
            dataFileName = "";
        }

        // Each part is joined with "_" only when something comes before it, which avoids a leading
        // underscore. With every set empty, the result is the prefix plus ".data", for example
        // "experiments/.data".
        if (!applicationData.isEmpty()) {
            if (dataFileName.isEmpty()) {
                dataFileName = applicationData;
            } else {
                dataFileName = dataFileName + "_" + applicationData;
            }
        }

        if (!countryData.isEmpty()) {
            if (dataFileName.isEmpty()) {
                dataFileName = countryData;
            } else {
                dataFileName = dataFileName + "_" + countryData;
            }
        }

        // Sub environments are part of the name only for element types that include feature flags.
        if (!featureFlagSubEnvironmentsData.isEmpty() &&
            null != getCacheElementType() &&
            getCacheElementType() != CacheElementTypeEnum.EXPERIMENTS_ONLY) {

            if (dataFileName.isEmpty()) {
                dataFileName = featureFlagSubEnvironmentsData;
            } else {
                dataFileName = dataFileName + "_" + featureFlagSubEnvironmentsData;
            }
        }

        return cacheElementTypeString + dataFileName + ".data";
    }

    @Override
    public CacheScope clone() {
        // Copies each set, so the clone shares no collections with this scope. A set that is empty
        // but non-null stays non-null in the clone.
        final CacheScope otherCacheScope = new CacheScope();

        if (null != this.countries) {
            otherCacheScope.addCountries(new HashSet<String>(this.getCountries()));
        }

        if (null != this.businessUnits) {
            otherCacheScope.addBusinessUnits(new HashSet<String>(this.getBusinessUnits()));
        }

        if (null != this.applicationNames) {
            otherCacheScope.addApplicationNames(new HashSet<String>(this.getApplicationNames()));
        }

        // Always called, so the clone's sub environment set is non-null even when the original's
        // was null.
        otherCacheScope.setFeatureFlagSubEnvironments(this.getFeatureFlagSubEnvironments());
        otherCacheScope.setCacheElementType(this.getCacheElementType());

        return otherCacheScope;
    }

    /**
     * Compares the business units, countries, applications and feature flag sub environments
     * of two cache scopes. The cache element type is not compared.
     */
    public boolean equalsScope(Object obj) {

        if (this == obj) {
            return true;
        }

        // Compares classes exactly, so a subclass instance is never equal to a CacheScope.
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        CacheScope cacheScope = (CacheScope) obj;

        // Here a null set and an empty set are not equal. Sub environments, by contrast, go
        // through a getter that turns null into an empty list.
        if (!Objects.equals(getBusinessUnits(), cacheScope.getBusinessUnits())) {
            return false;
        }

        if (!Objects.equals(getCountries(), cacheScope.getCountries())) {
            return false;
        }

        if (!Objects.equals(getApplicationNames(), cacheScope.getApplicationNames())) {
            return false;
        }

        // Compared as sets, so order and duplicates are ignored.
        if (!Objects.equals(new HashSet(getFeatureFlagSubEnvironments()), new HashSet(cacheScope.getFeatureFlagSubEnvironments()))) {
            return false;
        }

        return true;
    }

    /**
     * Used to merge 2 CacheScopes; if one is null the other is returned. The cache element type is
     * widened to ALL when the two scopes cover different element types.
     * @return The merged CacheScope Objects
     */
    public static CacheScope mergeCacheScope(CacheScope existingCacheScope, CacheScope cacheScopeAtSecondInit) {
        // Returns the other argument itself, not a copy.
        if (Objects.isNull(existingCacheScope)) {
            return cacheScopeAtSecondInit;
        }
        if (Objects.isNull(cacheScopeAtSecondInit)) {
            return existingCacheScope;
        }
        CacheScope mergedCacheScope = new CacheScope();
        // Takes the union of both scopes. The add methods accept null collections.
        mergedCacheScope.addCountries(existingCacheScope.getCountries());
        mergedCacheScope.addCountries(cacheScopeAtSecondInit.getCountries());

        mergedCacheScope.addBusinessUnits(existingCacheScope.getBusinessUnits());
        mergedCacheScope.addBusinessUnits(cacheScopeAtSecondInit.getBusinessUnits());

        mergedCacheScope.addApplicationNames(existingCacheScope.getApplicationNames());
        mergedCacheScope.addApplicationNames(cacheScopeAtSecondInit.getApplicationNames());

        final List<String> mergedSubEnvironments = new ArrayList<>(existingCacheScope.getFeatureFlagSubEnvironments());
        mergedSubEnvironments.addAll(cacheScopeAtSecondInit.getFeatureFlagSubEnvironments());
        mergedCacheScope.setFeatureFlagSubEnvironments(mergedSubEnvironments);

        // If either scope is ALL, the merged scope is ALL.
        if (existingCacheScope.getCacheElementType() == CacheElementTypeEnum.ALL ||
                cacheScopeAtSecondInit.getCacheElementType() == CacheElementTypeEnum.ALL) {
            mergedCacheScope.setCacheElementType(CacheElementTypeEnum.ALL);
        } else if (existingCacheScope.getCacheElementType().equals(CacheElementTypeEnum.EXPERIMENTS_ONLY) &&
                cacheScopeAtSecondInit.getCacheElementType().equals(CacheElementTypeEnum.FEATURE_FLAGS_ONLY)) {
            // An experiments-only scope merged with a feature-flags-only scope widens to ALL and
            // keeps the feature flag scope's sub environments.
            mergedCacheScope.setCacheElementType(CacheElementTypeEnum.ALL);
            mergedCacheScope.setFeatureFlagSubEnvironments(cacheScopeAtSecondInit.getFeatureFlagSubEnvironments());
        } else if (existingCacheScope.getCacheElementType().equals(CacheElementTypeEnum.FEATURE_FLAGS_ONLY) &&
                cacheScopeAtSecondInit.getCacheElementType().equals(CacheElementTypeEnum.EXPERIMENTS_ONLY)) {
            // The same widening applies in the reverse order, again keeping the feature flag
            // scope's sub environments.
            mergedCacheScope.setCacheElementType(CacheElementTypeEnum.ALL);
            mergedCacheScope.setFeatureFlagSubEnvironments(existingCacheScope.getFeatureFlagSubEnvironments());
        } else {
            mergedCacheScope.setCacheElementType(existingCacheScope.getCacheElementType());
        }
        return mergedCacheScope;
    }
}
