package com.intuit.identity.exptplatform.featureflag;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.intuit.identity.exptplatform.sdk.security.Credentials;

import java.util.Map;
import java.util.Objects;

public class FeatureFlagParams {

    // Context used during feature flag evaluations
    protected Map<String, Object> context;

    // Credentials passed along with the evaluation request
    protected Credentials credentials;

    // Flag to enable remote evaluations
    protected boolean enableRemoteEvaluations;

    // Transaction ID of the request
    protected String transactionId;

    // Prefix used for deduplication
    protected String dedupePrefix;

    /**
     * Returns the context map to be used during feature flag
     * evaluations
     * @return
     */
    public Map<String, Object> getContext() {
        // Returns the stored map itself, not a copy, so changes made through it show up in this
        // object.
        return context;
    }

    public void setContext(Map<String, Object> context) {
        this.context = context;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Sets the credentials.
     * @param credentials
     */
    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public boolean areRemoteEvaluationsEnabled() {
        return this.enableRemoteEvaluations;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getDedupePrefix() {
        return dedupePrefix;
    }

    public void setDedupePrefix(String dedupePrefix) {
        this.dedupePrefix = dedupePrefix;
    }

    /**
     * This public constructor turns remote evaluations on, whereas the builder leaves them off
     * unless enableRemoteEvaluations(true) is called. Dedupe prefix and transaction ID stay null
     * here.
     */
    public FeatureFlagParams(Map<String, Object> context, Credentials credentials) {
        this.context = context;
        this.credentials = credentials;
        this.enableRemoteEvaluations = true;
    }

    /**
     * There is no setter for transactionId or enableRemoteEvaluations, so they are set here or by
     * the public constructor.
     */
    protected FeatureFlagParams(Map<String, Object> context, Credentials credentials, boolean enableRemoteEvaluations, String dedupePrefix, String transactionId ) {
        this.context = context;
        this.credentials = credentials;
        this.enableRemoteEvaluations = enableRemoteEvaluations;
        this.dedupePrefix = dedupePrefix;
        this.transactionId = transactionId;
    }


    /**
     * Builder for feature flag params
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class FeatureFlagParamsBuilder{
        /**
         * With an empty prefix, Jackson maps JSON property names such as "context" straight to
         * these method names and ignores properties it has no method for.
         */
        Map<String, Object> context;
        Credentials credentials;
        boolean enableRemoteEvaluations = false;
        String dedupePrefix;
        String transactionId;

        /**
         * Method to set the context map
         * @param context
         * @return
         */
        public  FeatureFlagParamsBuilder context(Map<String, Object> context) {
            this.context = context;
            return this;
        }

        /**
         * Method to set the credentials
         * @param credentials
         * @return
         */
        public FeatureFlagParamsBuilder credentials(Credentials credentials) {
            this.credentials = credentials;
            return this;
        }

        /**
         * Method to set the dedupe prefix param
         * @param dedupePrefix
         * @return
         */
        public FeatureFlagParamsBuilder dedupePrefix(String dedupePrefix) {
            this.dedupePrefix = dedupePrefix;
            return this;
        }

        /**
         * Method to set remote evaluations
         * @param enableRemoteEvaluations
         * @return
         */
        public FeatureFlagParamsBuilder enableRemoteEvaluations(boolean enableRemoteEvaluations) {
            this.enableRemoteEvaluations = enableRemoteEvaluations;
            return this;
        }

        /**
         * Method to pass transaction id
         * @param transactionId
         * @return
         */
        public FeatureFlagParamsBuilder transactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        /**
         * Build method to create FeatureFlagParams object
         * @return
         */
        public FeatureFlagParams build() {
            return new FeatureFlagParams(context, credentials, enableRemoteEvaluations, dedupePrefix, transactionId);
        }

        @Override
        public String toString() {
            // Credentials are left out of this text, though equals and hashCode still compare
            // them.
            return "FeatureFlagParamsBuilder{" +
                    "context=" + context +
                    ", enableRemoteEvaluations=" + enableRemoteEvaluations +
                    ", dedupePrefix=" + dedupePrefix +
                    ", transactionId=" + transactionId +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FeatureFlagParamsBuilder)) return false;
            FeatureFlagParamsBuilder that = (FeatureFlagParamsBuilder) o;
            // True only when all five fields match; Objects.equals treats two null values as
            // equal.
            return !(!Objects.equals(context, that.context) || !Objects.equals(credentials, that.credentials) || enableRemoteEvaluations != that.enableRemoteEvaluations || !Objects.equals(dedupePrefix, that.dedupePrefix) || !Objects.equals(transactionId, that.transactionId));
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, so equal builders get equal hash
            // codes.
            return Objects.hash(context, credentials, enableRemoteEvaluations, dedupePrefix, transactionId);
        }
    }
}
