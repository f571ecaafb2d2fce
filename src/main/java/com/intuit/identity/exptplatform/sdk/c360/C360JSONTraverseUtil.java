/*
 * Flattens a C360 GraphQL JSON response into a map from requested dotted attribute paths to
 * values. extractKVPair first checks for a top-level errors field; if present it logs the first
 * error and returns an empty map. Otherwise dfs walks the tree depth-first, building a dotted path
 * from field names while skipping the wrapper keys edges, node, data and profile. It records every
 * value whose path exactly equals a requested one, repeated matches pile up into lists, and a
 * final pass turns those lists into strings.
 */
package com.intuit.identity.exptplatform.sdk.c360;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class C360JSONTraverseUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(C360JSONTraverseUtil.class);

    /**
     * Only paths that matched at least once appear; requested paths absent from the response are
     * left out rather than mapped to null. After the final pass every value is a String.
     */
    public Map<String, Object> extractKVPair(ClientInfo clientInfo, String transactionId, EntityID userId,
            Set<String> nameSpace, JsonNode rootResponse) {
        Map<String, Object> attrMetaKVPairMap = new HashMap<String, Object>();

        if (rootResponse.get("errors") != null) {
            logErrorDetails(clientInfo, transactionId, userId, rootResponse);
            return attrMetaKVPairMap;
        }

        // dfs looks paths up by this map's keys, which are the full requested paths. The value
        // holds the text up to and including the first dot: "user.age" gives "user.", and a path
        // without a dot gives "".
        Map<String, String> attributePathWithOutType = new HashMap<>();
        for (String pathWithType : nameSpace) {
            attributePathWithOutType.put(pathWithType, pathWithType.substring(0, pathWithType.indexOf(".") + 1));
        }
        dfs(attrMetaKVPairMap, attributePathWithOutType, rootResponse, "");

        // resolve all list attributes to a comma separated string
        for (String att : nameSpace) {
            // ArrayList.toString gives a bracketed form, so matches "x" and "y" become "[x, y]".
            if (attrMetaKVPairMap.get(att) instanceof List) {
                attrMetaKVPairMap.put(att, attrMetaKVPairMap.get(att).toString());
            }
        }
        return attrMetaKVPairMap;
    }

    /**
     * cumulativeToNormalizedKeyName is the dotted path of the parent of response. Array elements
     * share their parent's path, so values at the same path across list elements all land under
     * one key.
     */
    private void dfs(Map<String, Object> nameSpaceKVMap, Map<String, String> attributePathWithOutType,
            JsonNode response, String cumulativeToNormalizedKeyName) {
        if (response.getNodeType() == JsonNodeType.ARRAY) { // An array of node
            for (JsonNode eachElement : response) {
                dfs(nameSpaceKVMap, attributePathWithOutType, eachElement, cumulativeToNormalizedKeyName);
            }
        } else if (response.getNodeType() == JsonNodeType.OBJECT) {
            Iterator<Map.Entry<String, JsonNode>> i = response.fields();
            while (i.hasNext()) {
                Map.Entry<String, JsonNode> entry = i.next();
                // Saved so the path can be cut back after recursing into this field, letting each
                // sibling start from the same prefix.
                int length = cumulativeToNormalizedKeyName.length();
                // All edges key value pairs should be added to the original path
                if (entry.getKey().equals("edges") || entry.getKey().equals("node") || entry.getKey().equals("data")
                        || entry.getKey().equals("profile")) {

                } else {
                    cumulativeToNormalizedKeyName += entry.getKey();
                }

                // Trace for {"data":{"profile":{"user":{"age":30}}}} with path "user.age": data
                // and profile add nothing, user makes the path "user" and then "user.", and age
                // makes "user.age". That matches, and "30" is stored.
                if (attributePathWithOutType.containsKey(cumulativeToNormalizedKeyName)) {
                    // On a second match the stored string becomes a list holding the old value
                    // followed by the new one; an array value adds one element per entry.
                    if (nameSpaceKVMap.containsKey(cumulativeToNormalizedKeyName)
                            && !(nameSpaceKVMap.get(cumulativeToNormalizedKeyName) instanceof ArrayList)) {
                        // There already is a key value pair which is String and there is a commonality
                        String returnVal = (String) nameSpaceKVMap.get(cumulativeToNormalizedKeyName);
                        List<String> arrayList = new ArrayList<>();

                        // Convert the string to an ArrayList
                        arrayList.add(returnVal);

                        if (entry.getValue().getNodeType() == JsonNodeType.ARRAY) {
                            for (JsonNode eachElement : entry.getValue()) {
                                arrayList.add(eachElement.asText());
                            }
                        } else {
                            arrayList.add(entry.getValue().asText());
                        }

                        nameSpaceKVMap.put(cumulativeToNormalizedKeyName, arrayList);
                    } else if (nameSpaceKVMap.containsKey(cumulativeToNormalizedKeyName)
                            && nameSpaceKVMap.get(cumulativeToNormalizedKeyName) instanceof ArrayList) {
                        // Later matches append to the existing list in place.
                        List<String> list = (List<String>) nameSpaceKVMap.get(cumulativeToNormalizedKeyName);
                        if (entry.getValue().getNodeType() == JsonNodeType.ARRAY) {

                            for (JsonNode n : entry.getValue()) {
                                list.add(n.asText());
                            }
                        } else {
                            list.add(entry.getValue().asText());
                        }
                        nameSpaceKVMap.put(cumulativeToNormalizedKeyName, list);
                    } else {

                        // First match: an array becomes a list of its element texts, and anything
                        // else becomes the node's text.
                        if (entry.getValue().getNodeType() == JsonNodeType.ARRAY) {
                            List<String> list = new ArrayList<>();
                            for (JsonNode n : entry.getValue()) {
                                list.add(n.asText());
                            }
                            nameSpaceKVMap.put(cumulativeToNormalizedKeyName, list);
                        } else {
                            nameSpaceKVMap.put(cumulativeToNormalizedKeyName, entry.getValue().asText());
                        }

                    }

                }

                // Only add . if it's not the first key
                if (!cumulativeToNormalizedKeyName.equals("") && !entry.getKey().equals("edges")
                        && !entry.getKey().equals("node")
                        && !entry.getKey().equals("data") && !entry.getKey().equals("profile")) {

                    // The dot is skipped while the path is still empty and for wrapper keys, so
                    // wrappers add neither a name nor a separator. A matched leaf still gets a
                    // trailing dot, but recursing into a scalar does nothing because only arrays
                    // and objects are walked.
                    cumulativeToNormalizedKeyName += ".";
                }

                dfs(nameSpaceKVMap, attributePathWithOutType, entry.getValue(), cumulativeToNormalizedKeyName);
                // Cuts back to the saved length, undoing both the key and the dot added for this
                // field.
                cumulativeToNormalizedKeyName = cumulativeToNormalizedKeyName.substring(0, length);
            }

        }
    }

    /**
     * Only the first element of an array-valued errors field is read. textValue yields null for
     * non-text nodes, so missing or non-string fields are logged as null. All three are logged as
     * null when errors is not an array or is empty.
     */
    private void logErrorDetails(ClientInfo clientInfo, String transactionId, EntityID userId, JsonNode rootResponse) {
        String code = null;
        String type = null;
        String message = null;

        if (rootResponse.get("errors").isArray() && rootResponse.get("errors").get(0) != null) {
            JsonNode errorNode = rootResponse.get("errors").get(0);

            code = (errorNode.get("code") != null) ? errorNode.get("code").textValue() : null;

            type = (errorNode.get("type") != null) ? errorNode.get("type").textValue() : null;

            message = (errorNode.get("message") != null) ? errorNode.get("message").textValue() : null;

        }

        LOGGER.warn(
                "clientInfo={}, event=GET_ASSIGNMENT, message=C360_ERROR, txId={}, userId={}, code={}, type={}, message={}",
                clientInfo, transactionId, userId, code, type, message);

    }

}
