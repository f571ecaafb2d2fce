package com.intuit.identity.exptplatform.sdk.metadata;

/**
 * Query of the config service's experiment search. Its string form is the query string: it starts
 * with "?" and ends with "&", so that paging parameters can follow it.
 */
public class SearchFilter {
    private final Integer experimentId;

    private SearchFilter(Integer experimentId) {
        this.experimentId = experimentId;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        StringBuilder query = new StringBuilder("?");
        if (experimentId != null) {
            query.append("experimentId=").append(experimentId).append('&');
        }
        return query.toString();
    }

    public static class Builder {
        private Integer experimentId;

        public Builder withExperimentId(int experimentId) {
            this.experimentId = experimentId;
            return this;
        }

        public SearchFilter build() {
            return new SearchFilter(experimentId);
        }
    }
}
