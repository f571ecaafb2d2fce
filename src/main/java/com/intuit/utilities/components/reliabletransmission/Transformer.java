package com.intuit.utilities.components.reliabletransmission;

import java.util.List;
import java.util.Map;

/**
 * Turns a batch of stored items into the parts of one network request; the item queue expects an
 * {@link HTTPTransformResult}.
 */
public interface Transformer {
    Object transform(Map<String, String> headers, Map<String, String> queryParams, List<Object> items) throws Exception;
}
