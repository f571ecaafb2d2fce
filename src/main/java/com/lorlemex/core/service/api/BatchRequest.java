/*
 * Bundles several APIRequests into one body, using its own JSON layout instead of its parent's map
 * keyed by name.
 */
package com.lorlemex.core.service.api;

import java.util.List;

public class BatchRequest extends APIRequest {
	final static String REQUEST_NAME = "batchedRequests";

	String batchID;
	List<APIRequest> requests;

	public BatchRequest() {
		super(REQUEST_NAME);
	}

	public BatchRequest(List<APIRequest> requests) {
		super(REQUEST_NAME);
		this.requests = requests;
	}

	@Override
	public String toJSON() {
		// Writes {"batchID": "id","requests" : [ ... ]}, with each child's toJSON separated by
		// commas; the batch's own args map is not written. requests must be set, and an empty list
		// gives an empty array.
		StringBuilder sb = new StringBuilder("{\n");
		if (batchID != null) {
			sb.append('"').append("batchID").append("\": \"").append(batchID).append('"').append(",");
		}

		sb.append('"').append("requests").append("\" : [\n");
		final int count = requests.size();
		for (int k = 0; k < count; k++) {
			sb.append(requests.get(k).toJSON());
			if (k != count - 1) {
				sb.append(',');
			}

			sb.append("\n");
		}
		sb.append("]\n}");

		return sb.toString();

	}

	public void setBatchID(String batchId) {
		this.batchID = batchId;

	}


}
