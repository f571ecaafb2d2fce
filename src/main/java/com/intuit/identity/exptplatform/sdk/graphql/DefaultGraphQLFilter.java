/*
 * Builds a filter clause that picks out one id for a GraphQL query text. The constructor reads the
 * id for the given assignment id type from the entity and rejects it if it is missing or would
 * break the quoting; getFilterString then puts it into a fixed template.
 */
package com.intuit.identity.exptplatform.sdk.graphql;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.enums.AssignmentIdTypeEnum;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.exceptions.GraphQLException;

public class DefaultGraphQLFilter implements GraphQLFilter  {
    /**
     * The literal yields the text (filterBy: \"id ='<id>'\"), with backslash-escaped double quotes
     * and the id placed inside single quotes.
     */
    private final String filter = "(filterBy: \\\"id ='<id>'\\\")";
    private String id;

    public DefaultGraphQLFilter(AssignmentIdTypeEnum assignmentIdType, EntityID entityUniqueId) throws AssignmentException {
        String id = assignmentIdType.getAssignmentId(entityUniqueId);
        if (id == null || id.isEmpty()) {
            throw new GraphQLException("Assignment ID: " + assignmentIdType + " in EntityID: " + entityUniqueId + " for creation of GraphQLFilter cannot be null or empty.");
        } else if (id.indexOf('\'') >= 0 || id.indexOf('"') >= 0 || id.indexOf('\\') >= 0) {
            // Ids with quote or backslash characters would change the quoted filter value.
            throw new GraphQLException("Assignment ID: " + assignmentIdType + " in EntityID: " + entityUniqueId + " for creation of GraphQLFilter cannot contain quote or backslash characters.");
        } else {
            this.id = id;
        }
    }

    @Override
    public String getFilterString() {
        // For an id of abc this returns (filterBy: \"id ='abc'\").
        return filter.replace("<id>", id);
    }
}
