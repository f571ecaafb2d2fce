package com.intuit.utilities.components.reliabletransmission;

import java.util.List;

/**
 * Writes a batch of items as a request body.
 */
public interface PostBodyEncoder {
    byte[] formatPostBody(List<Object> items) throws Exception;
}
