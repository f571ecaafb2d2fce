package com.intuit.identity.exptplatform.sdk.graphql;

/**
 * The argument text that selects one entity in a customer-data GraphQL query.
 */
public interface GraphQLFilter {
    String getFilterString();
}
