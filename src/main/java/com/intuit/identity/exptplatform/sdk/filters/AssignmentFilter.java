package com.intuit.identity.exptplatform.sdk.filters;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AssignmentFilter enable to selection of a subset of experiments by applictions, countries
 * experiment labels defined by a RegEx Pattern. In addition, a set of explict experimentIds
 * can also be used to build a subset of experiemnts.
 *
 * Please note a criterion that is not set matches every experiment.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = AssignmentFilter.AssignmentFilterBuilder.class)
public class AssignmentFilter {

    /**
     * A null or an empty collection (or label) means the criterion is not set, and an unset
     * criterion matches every experiment.
     */
    List<String> applications;
    List<String> countries;
    String regExLabel;
    Set<Integer> experimentIds;
    Set<Integer> existingPersistentAssignmentOnlyIds;

    /**
     * Keeps the given collections without copying them, so the filter shares them with the builder
     * that made it.
     */
    AssignmentFilter(List<String> appsFromBuilder, List<String> cntriesFromBuilder, String regExLabel, Set<Integer> experimentIds, Set<Integer> readOnlyExperimentIds) {
        this.applications = appsFromBuilder;
        this.countries = cntriesFromBuilder;
        this.regExLabel = regExLabel;
        this.experimentIds = experimentIds;
        this.existingPersistentAssignmentOnlyIds = readOnlyExperimentIds;
    }

    /**
     *
     * Gets a single application in the filter.
     * Note: If multiple applications exist in the filter, then return the
     * first one.
     *
     * @return application name if exists otherwise return null
     */
    @JsonIgnore
    public String getApplication() {

        // With several applications, only the first in list order is returned.
        if (null != this.applications && !this.applications.isEmpty()) {
            return this.applications.get(0);
        }

        return null;
    }

    /**
    * Gets default applications in the filter.
    *
    * @return application list specified by filter or an empty list if no applications are defined
    */
    public List<String> getApplications() {
        // Returns a copy, so callers cannot change the filter through it. When the criterion is
        // unset, the returned empty list is immutable.
        if (null != this.applications && !this.applications.isEmpty()) {
            List<String> list = new ArrayList<>();
            list.addAll(this.applications);
            return list;
        }

        return Collections.emptyList();
    }

    /**
    * Gets countries in the filter.
    *
    * @return countries filter specified by list or emputy list if no countries are defined
    */
    public List<String> getCountries() {
        // Returns a copy. When the criterion is unset, the returned empty list is immutable.
        if (null != this.countries && !this.countries.isEmpty()) {
            List<String> list = new ArrayList<>();
            list.addAll(this.countries);
            return list;
        }

        return Collections.emptyList();
    }

    /**
     * Gets RegEx pattern for filtering experiments, specified as a label pattern
     *
     * @return regular expression specified for filter matching with Experiments Labels
     */
    public String getRegExLabel() {
        return this.regExLabel;
    }

    /**
     * Gets experiment ids included in the filter
     *
     * @return experiment IDs specified
     */
    public List<Integer> getExperimentIds() {

        // Builds the list from a HashSet, so the order follows set iteration, not the order the
        // ids were added in.
        if (null != this.experimentIds && !this.experimentIds.isEmpty()) {
            List<Integer> list = new ArrayList<>();
            list.addAll(this.experimentIds);
            return list;
        }

        return Collections.emptyList();
    }

    /**
     * Gets experiments ids which are included in the filter that are assignemnt only
     *
     * @return experiment IDs specified
     */
    public List<Integer> getExistingPersistentAssignmentOnlyIds() {

        // Builds the list from a HashSet, so the order follows set iteration, not the order the
        // ids were added in.
        if (null != this.existingPersistentAssignmentOnlyIds && !this.existingPersistentAssignmentOnlyIds.isEmpty()) {
            List<Integer> list = new ArrayList<>();
            list.addAll(this.existingPersistentAssignmentOnlyIds);
            return list;
        }

        return Collections.emptyList();
    }

    /**
     * Checks if list of applications specified by filter set or not?
     *
     * @return true if list of applications specified, otherwise false
     */
    @JsonIgnore
    public boolean isApplicationFilterSet() {
        return null != this.applications && !this.applications.isEmpty();
    }

    /**
     * Checks whether the application specified matches the application
     * filter. Please note if no application filter is specified then all applications
     * match, otherwise a match is determined.
     *
     * @param application string application name to check against filter
     * @return true if application specified is matach, otherwise false.
     */
    public boolean isApplicationMatch(String application) {
        if (isApplicationFilterSet()) {
            // Exact, case-sensitive comparison against the stored names.
            return this.applications.contains(application);
        }

        return true;
    }

    /**
     * Checks if list of country specified by filter set or not?
     *
     * @return true if list of countries specified, otherwise false
     */
    @JsonIgnore
    public boolean isCountryFilterSet() {
        return null != this.countries && !this.countries.isEmpty();
    }

    /**
     * Checks whether the country specified matches the country
     * filter. Please note if no country filter is specified then all countries match,
     * otherwise a match is determined.
     *
     * @param country string country name to check against filter
     * @return true if country specified is matach, otherwise false.
     */
    public boolean isCountryMatch(String country) {
        if (isCountryFilterSet()) {
            return this.countries.contains(country);
        }

        return true;
    }

    /**
     * Checks if label pattern for filter set or not?
     *
     * @return true if list patter for experiment labels is specified, otherwise false
     */
    @JsonIgnore
    public boolean isLabelFilterSet() {
        // An empty pattern counts as unset, the same as null.
        return null != this.regExLabel && !this.regExLabel.isEmpty();
    }

    /**
     * Checks whether the experiment label matches the regular expression pattern specified
     * by the regular expresssion for labels. Please note if the regEx label pattern in filter
     * is not specified then the label always match, otherwise comparison is made.
     *
     * @param experimentLabel check whether a string matches the pattern defined by the label
     * @return true if experiment Label mates filter, otherwise false.
     */
    public boolean isLabelMatch(String experimentLabel) {
        if (isLabelFilterSet()) {
            // The pattern is compiled on every call, so an invalid expression throws
            // PatternSyntaxException here, not when it is set.
            return patternMatchByLabel(experimentLabel, this.regExLabel);
        }

        return true;
    }

    /**
     * Checks if specified explicit experimentIDs for filter set?
     *
     * @return true if experimentIDs specified, otherwise false
     */
    @JsonIgnore
    public boolean isExperimentIDFilterSet() {
        return null != this.experimentIds && !this.experimentIds.isEmpty();
    }

    /**
     * Checks whether the experiement id matches explicit experiemnt ids specified for the filter.
     * Please note if experimentIDs are not specified for the filter, the filter always matches
     *
     * @param experimentId check whether an experiment is included in specified experimentIDs
     * @return true if experiment Id matas filter, otherwise false.
     */
    public boolean isExperimentIdMatch(final int experimentId) {
        if (isExperimentIDFilterSet()) {
            // The int is boxed to look it up in the Set<Integer>.
            return this.experimentIds.contains(experimentId);
        }

        return true;
    }

    /**
     * Adds a new application to the filter.
     *
     * Note: A filter can include multiple applications.
     *
     * @param application name of the application required for filter
     * @throws NullPointerException if the application is null.
     * @throws IllegalArgumentException if the application is an empty string.
     */
    public void setApplication(String application) {

        // A null application throws NullPointerException before the empty-string check runs.
        Objects.requireNonNull(application);

        if (application.isEmpty()) {
            throw new IllegalArgumentException("Application specified cannot be an empty string.");
        }

        if (null == this.applications) {
            this.applications = new ArrayList<>();
        }

        // Duplicates are not checked, so the same application can appear more than once.
        this.applications.add(application);
    }

    /**
     * Sets a new application to the filter.
     *
     * Note: A filter can include multiple applications.  This method overrides
     * any pre-existing application list defined on the filter
     *
     * @param applicationList set the application list specified.
     */
    public void setApplications(List<String> applicationList) {
        // Stores the caller's list as is. Null or empty clears the criterion, and later changes to
        // that list are seen by the filter.
        this.applications = applicationList;
    }

    /**
     * Adds a new country to the filter
     *
     * Note: A filter can include multiple countries.
     *
     * @param country name of teh country
     * @throws NullPointerException if the country is null.
     * @throws IllegalArgumentException if the country is an empty string.
     */
    public void setCountry(String country) {

        // A null country throws NullPointerException before the empty-string check runs.
        Objects.requireNonNull(country);

        if (country.isEmpty()) {
            throw new IllegalArgumentException("Country specified cannot be an empty string.");
        }

        if (null == this.countries) {
            this.countries = new ArrayList<>();
        }

        // Duplicates are not checked, so the same country can appear more than once.
        this.countries.add(country);
    }

    /**
     * Sets the countries of the filter
     *
     * Note: A filter can include multiple countries.  This method overrides
     * any pre-existing country list defined on the filter
     *
     * @param countriesList list for countries to add to filter
     */
    public void setCountries(List<String> countriesList) {
        // Stores the caller's list as is. Null or empty clears the criterion, and later changes to
        // that list are seen by the filter.
        this.countries = countriesList;
    }

    /**
     * Adds experiment ids to the filter
     *
     * Note: A filter can include multiple explicit experiments defined by experiment IDs
     * This method overrides any pre-existing experiment IDs defined on the filter
     *
     * @param experimentIdsList list of experimentIds to add to filter
     */
    public void setExperimentIds(List<Integer> experimentIdsList) {

        // Copies into a HashSet, which drops duplicates. A null or empty list clears the
        // criterion, so every experiment matches again.
        if (null != experimentIdsList && !experimentIdsList.isEmpty()) {
            this.experimentIds = new HashSet<>(experimentIdsList);
        } else if (null != this.experimentIds) {
            this.experimentIds = null; // clear the filter when no ids are given
        }
    }

    /**
     * Adds experiment ids to the filter
     *
     * Note: A filter can include multiple explicit experiments defined by experiment IDs
     * This method overrides any pre-existing experiment IDs defined on the filter
     *
     * @param existingPAExperimentIds list of experimentIds to add to filter
     */
    public void setExistingPersistentAssignmentOnlyIds(Set<Integer> existingPAExperimentIds) {

        // Copies into a HashSet, which drops duplicates. A null or empty set clears the ids.
        if (null != existingPAExperimentIds && !existingPAExperimentIds.isEmpty()) {
            this.existingPersistentAssignmentOnlyIds = new HashSet<>(existingPAExperimentIds);
        } else if (null != this.existingPersistentAssignmentOnlyIds) {
            this.existingPersistentAssignmentOnlyIds = null; // clear the ids when none are given
        }
    }

    /**
     * Add regular expression label pattern to filter
     *
     * Note: This method overrides any pre-existing regular expression label defined on the filter
     * An exception is thrown if the regular expression is null or empty string
     *
     * @param regExLabel add regular expression for filter
     */
    public void setRegExLabel(String regExLabel) {

        // Unlike the builder's regExLabel(), this rejects null and empty, so the label cannot be
        // cleared through this setter.
        Objects.requireNonNull(regExLabel);

        if (regExLabel.isEmpty()) {
            throw new IllegalArgumentException("Regular expression specified cannot be an empty string.");
        }

        this.regExLabel = regExLabel;
    }

    /**
     * Create an AssignmentFilterBuilder
     *
     * @return AssignmentFilter builder
     */
    public static AssignmentFilterBuilder builder() {
        return new AssignmentFilterBuilder();
    }

    /**
     * Convert model component to builder which allows further updates
     *
     * @return AssignmentFilter builder object
     */
    public AssignmentFilterBuilder toBuilder() {
        // The builder receives the same collection objects, not copies. Adding through the
        // builder's applications() or countries() therefore also changes this filter.
        AssignmentFilterBuilder builder = new AssignmentFilterBuilder();

        builder.applications = this.applications;
        builder.countries = this.countries;
        builder.experimentIds = this.experimentIds;
        builder.regExLabel = this.regExLabel;
        builder.existingPersistentAssignmentOnlyIds = this.existingPersistentAssignmentOnlyIds;

        return builder;
    }

    /**
     * Add experiment ID to included experiments IDs in filter
     *
     * Note: The experiment ID is only added if it is not already in the list
     *
     * @param exptId experiment id to include in filter which make filter match regardless of whether exeriment ID included otherwise
     * @return AssignmentFilter with experiment ID added
     */
    public AssignmentFilter addExperimentId(final int exptId) {
        // Created lazily. The Set ignores repeated ids. Returns this so calls can be chained.
        if (null == this.experimentIds) {
            this.experimentIds = new HashSet<>();
        }

        this.experimentIds.add(exptId);
        return this; // return the filter
    }

    /**
     * Compares the getter values, so a null collection equals an empty one. Applications and
     * countries are compared as lists, so order matters: [a, b] does not equal [b, a].
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AssignmentFilter)) {
            return false;
        }

        final AssignmentFilter filter = (AssignmentFilter) obj;

        if (!Objects.equals(this.getApplications(), filter.getApplications())) {
            return false;
        }

        if (!Objects.equals(this.getCountries(), filter.getCountries())) {
            return false;
        }

        if (!Objects.equals(this.getRegExLabel(), filter.getRegExLabel())) {
            return false;
        }

        if (!Objects.equals(new HashSet<>(this.getExperimentIds()), new HashSet<>(filter.getExperimentIds()))) {
            return false;
        }

        if (!Objects.equals(new HashSet<>(this.getExistingPersistentAssignmentOnlyIds()), new HashSet<>(filter.getExistingPersistentAssignmentOnlyIds()))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same getter values that equals() compares, so filters that are equal get the
        // same hash code.
        return Objects.hash(getApplications(), getCountries(), getRegExLabel(), new HashSet<>(getExperimentIds()),
                new HashSet<>(getExistingPersistentAssignmentOnlyIds()));
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset criteria appear as null rather than [].
        return "AssignmentFilter{" + "applications='" + this.applications + '\'' + ", countries='" + this.countries + '\''
                + ", regExLabel='" + this.regExLabel + '\'' + ", experimentIds=" + this.experimentIds + ", existingPersistentAssignmentOnlyIds=" +
                this.existingPersistentAssignmentOnlyIds + '}';
    }


    /**
     * Determine if regex pattern matched against experiment label. If experiment label,
     * is empty string or null then value cannot be matched.
     *
     * @return true if experiment pattern matches, otherwise false.
     */
    private boolean patternMatchByLabel(String experimentLabel, String pattern) {
        // Null, empty and whitespace-only labels never match. find() accepts a match anywhere in
        // the label, so "beta" matches "new-beta-test". Anchor the pattern with ^ and $ to require
        // a full match.
        if (null != experimentLabel && experimentLabel.trim().length() > 0) {
            Pattern patternRegEx = Pattern.compile(pattern);
            Matcher patternMatcher = patternRegEx.matcher(experimentLabel);

            return patternMatcher.find();
        }

        return false;
    }

    /**
     * Class for building Assignment Filters using a Builder pattern.
     *
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class AssignmentFilterBuilder {
        /**
         * Every criterion starts out unset. Collections are created only when something is added.
         */
        private List<String> applications;
        private List<String> countries;
        private Set<Integer> existingPersistentAssignmentOnlyIds;
        private Set<Integer> experimentIds;
        private String regExLabel;

        /**
         * Constructor - protected method to invoke
         *
         */
        protected AssignmentFilterBuilder() {
        }

        /**
         * Adds application to filter builder
         *
         * @param application name of the application to add to filter builer
         * @return AssignmentFilterBuilder instance
         */
        public AssignmentFilterBuilder application(String application) {
            // Null and empty names are skipped silently, whereas setApplication() throws for them.
            if (null != application) {
                if (!application.isEmpty()) {
                    if (null == this.applications) {
                        this.applications = new ArrayList<>();
                    }

                    this.applications.add(application);
                }
            }

            return this;
        }

        /**
         * Adds applications list to filter builder
         *
         * @param applicationList list of applications to add to filter builder
         * @return AssignmentFilterBuilder instance
         */
        public AssignmentFilterBuilder applications(List<String> applicationList) {
            // Appends to any applications added earlier rather than replacing them. Elements are
            // not checked for null or empty.
            if (null == applicationList) {
                return this;
            }

            if (null == this.applications) {
                this.applications = new ArrayList<>();
            }

            this.applications.addAll(applicationList);

            return this;
        }

        /**
         * Adds country to filter builder
         *
         * @param country name of country to add to filter
         * @return AssignmentFilterBuilder instance
         */
        public AssignmentFilterBuilder country(String country) {
            // Unlike application(), an empty country string is accepted.
            if (null == country) {
                return this;
            }

            if (null == this.countries) {
                this.countries = new ArrayList<>();
            }

            this.countries.add(country);

            return this;
        }

        /**
         * Adds countries list to filter builder
         *
         * @param countriesList list of countries to add to filter builder
         * @return AssignmentFilterBuilder instance
         */
        public AssignmentFilterBuilder countries(List<String> countriesList) {
            if (null == countriesList) {
                return this;
            }

            if (null == this.countries) {
                this.countries = new ArrayList<>();
            }

            // Appends to any countries added earlier. Elements are not checked.
            this.countries.addAll(countriesList);

            return this;
        }

        /**
         * Adds exiting assignemnt experimetn parent ids      list to filter builder
         *
         * @param idsList list of experiment id specified in filter builder
         * @return AssignmentFilterBuilder instance
         */
        public AssignmentFilterBuilder existingPersistentAssignmentOnlyIds(List<Integer> idsList) {
            if (null == idsList) {
                return this;
            }

            // Replaces any earlier ids instead of merging them. An empty list leaves an empty set,
            // which the filter treats as unset.
            this.existingPersistentAssignmentOnlyIds = new HashSet<Integer>();
            this.existingPersistentAssignmentOnlyIds.addAll(idsList);

            return this;
        }

        /**
         * Adds regular expression label pattern to filter
         *
         * @param regExLabel add regular expression for filter
         * @return AssignmentFilterBuilder instance
         */
        public AssignmentFilterBuilder regExLabel(String regExLabel) {
            // Not validated. Null or empty leaves the label criterion unset.
            this.regExLabel = regExLabel;

            return this;
        }

        /**
         * Adds experiment ID list to filter builder
         *
         * @param idsList list of experimentId to include in filter that make filter match regardless of whether exeriment ID included
         * @return AssignmentFilterBuilder instance
         */
        public AssignmentFilterBuilder experimentIds(List<Integer> idsList) {
            if (null == idsList) {
                return this;
            }

            // Replaces any earlier ids instead of merging them. An empty list leaves an empty set,
            // which the filter treats as unset.
            this.experimentIds = new HashSet<Integer>();
            this.experimentIds.addAll(idsList);

            return this;
        }

        /**
         * Builds AssignmentFilter instance
         *
         * @return AssignmentFilterBuilder instance
         */
        public AssignmentFilter build() {
            // Passes the builder's collections directly, so the built filter and this builder
            // share them.
            return new AssignmentFilter(this.applications, this.countries, this.regExLabel, this.experimentIds, this.existingPersistentAssignmentOnlyIds);
        }

        @Override
        public String toString() {
            return "AssignmentFilter.AssignmentFilterBuilder(applications=" + this.applications + ", countries=" + this.countries + ", regExLabel=" + this.regExLabel + ", experimentIds=" + this.experimentIds + ", existingPersistentAssignmentOnlyIds=" + this.existingPersistentAssignmentOnlyIds + ")";
        }
    }
}
