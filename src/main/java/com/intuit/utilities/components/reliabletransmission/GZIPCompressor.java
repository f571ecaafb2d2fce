/*
 * Compresses a byte array into gzip form, entirely in memory.
 */
package com.intuit.utilities.components.reliabletransmission;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzips request bodies.
 */
public class GZIPCompressor {
    public byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        // The buffer is read only after the try block has closed the stream, because closing is
        // what writes the gzip trailer.
        return out.toByteArray();
    }
}
