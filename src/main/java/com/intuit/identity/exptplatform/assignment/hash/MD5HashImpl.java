package com.intuit.identity.exptplatform.assignment.hash;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5HashImpl implements Hash {

	@Override
	public long hash(String entityId, String salt, String label) {
		// The first 8 bytes of the MD5 digest of the joined parts, read big-endian.
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((entityId + salt + label).getBytes(StandardCharsets.UTF_8));
			return ByteBuffer.wrap(digest, 0, 8).getLong();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
