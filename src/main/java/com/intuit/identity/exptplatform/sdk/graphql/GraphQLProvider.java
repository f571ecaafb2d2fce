package com.intuit.identity.exptplatform.sdk.graphql;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds the customer-data query for a set of dotted attribute paths such as "user.name.first".
 * The first segment names the profile (user, company, visitor) and selects it with the filter
 * registered for it; the rest becomes the nested selection. The result is the JSON request body,
 * e.g. {"query":"{ profile { user(filterBy: \"id ='1'\") { name { first } } } }"}.
 */
public class GraphQLProvider {

    private final Map<String, GraphQLFilter> filters = new LinkedHashMap<>();

    /**
     * Registers the filter for the profiles the paths start with.
     */
    public void addAttributes(Set<String> paths, GraphQLFilter filter) {
        for (String path : paths) {
            int dot = path.indexOf('.');
            if (dot > 0) {
                filters.put(path.substring(0, dot), filter);
            }
        }
    }

    /**
     * Paths without a dot, or whose profile has no filter, are left out of the query.
     */
    @SuppressWarnings("unchecked")
    public String getGraphQL(Set<String> paths) {
        Map<String, Map<String, Object>> trees = new LinkedHashMap<>();
        for (String path : paths) {
            int dot = path == null ? -1 : path.indexOf('.');
            if (dot <= 0 || !filters.containsKey(path.substring(0, dot))) {
                continue;
            }
            String profile = path.substring(0, dot);
            Map<String, Object> node = trees.get(profile);
            if (node == null) {
                node = new LinkedHashMap<>();
                trees.put(profile, node);
            }
            for (String field : path.substring(dot + 1).split("\\.")) {
                Map<String, Object> child = (Map<String, Object>) node.get(field);
                if (child == null) {
                    child = new LinkedHashMap<>();
                    node.put(field, child);
                }
                node = child;
            }
        }
        StringBuilder query = new StringBuilder("{\"query\":\"{ profile {");
        for (Map.Entry<String, Map<String, Object>> tree : trees.entrySet()) {
            query.append(' ').append(tree.getKey()).append(filters.get(tree.getKey()).getFilterString()).append(" {");
            appendSelection(query, tree.getValue());
            query.append(" }");
        }
        return query.append(" } }\"}").toString();
    }

    @SuppressWarnings("unchecked")
    private static void appendSelection(StringBuilder query, Map<String, Object> fields) {
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            query.append(' ').append(field.getKey());
            Map<String, Object> children = (Map<String, Object>) field.getValue();
            if (!children.isEmpty()) {
                query.append(" {");
                appendSelection(query, children);
                query.append(" }");
            }
        }
    }
}
