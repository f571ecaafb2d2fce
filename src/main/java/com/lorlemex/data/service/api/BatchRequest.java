/*
 * Packs several APIRequest objects into one body. toJSON writes an optional batchID and a
 * "requests" array built from each request's own toJSON output.
 */
package com.lorlemex.data.service.api;

import java.util.List;

public class BatchRequest extends APIRequest {
    String batchID;
    List<APIRequest> requests;

    public BatchRequest() {
        super("batchedRequests");
    }

    public BatchRequest(List<APIRequest> requests) {
        super("batchedRequests");
        this.requests = requests;
    }

    /**
     * The "batchedRequests" name given to super is not written into this body.
     */
    @Override
    public String toJSON() {
        StringBuilder buf = new StringBuilder();
        buf.append("{\n");

        if (batchID != null) {
            buf.append("\"batchID\": \"").append(batchID).append('"');
            buf.append(",");
        }

        buf.append("\"requests\" : [\n");

        // requests is set only by the list constructor and must be non-null here; an empty list
        // gives an empty array.
        int n = requests.size();
        for (int i = 0; i < n; ++i) {
            buf.append(requests.get(i).toJSON());
            // Commas go only between elements, so three requests give a,b,c.
            if (i != n - 1) {
                buf.append(',');
            }
            buf.append("\n");
        }

        buf.append("]\n}");
        return buf.toString();
    }

    public void setBatchID(String s) {
        batchID = s;
    }
}
