package com.intuit.identity.exptplatform.sdk.exceptions;

/**
 * A customer-data GraphQL query could not be built, e.g. the entity lacks the id its filter needs.
 */
public class GraphQLException extends AssignmentException {
    public GraphQLException(String message) {
        super(message);
    }
}
