/*
 * Serializable list of string-to-string options under a header. Equality and hashing both cover
 * the header and the option map.
 */
package com.intuit.bpFlow.paymentMethods;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class SelectionOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A LinkedHashMap keeps insertion order for iteration, but Map.equals compares entries only.
     * So two instances holding the same pairs in a different order are still equal.
     */
    LinkedHashMap<String, String> _options = new LinkedHashMap<String, String>();

    private String _header;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_header == null) ? 0 : _header.hashCode());
		// Null fields contribute 0, matching equals, where two nulls compare equal.
		result = prime * result + ((_options == null) ? 0 : _options.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;

		SelectionOptions other = (SelectionOptions) obj;
		if (_header == null) {
			if (other._header != null) return false;
		} else if (!_header.equals(other._header)) return false;

		if (_options == null) {
			if (other._options != null) return false;
		} else if (!_options.equals(other._options)) return false;
		return true;
	}
}
