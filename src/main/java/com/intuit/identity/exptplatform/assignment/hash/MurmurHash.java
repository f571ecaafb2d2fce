package com.intuit.identity.exptplatform.assignment.hash;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public class MurmurHash implements Hash {

	@Override
	public long hash(String entityId, String salt, String label) {
		// The low 64 bits of the 128-bit Murmur3 hash of the joined parts.
		return Hashing.murmur3_128().hashString(entityId + salt + label, StandardCharsets.UTF_8).asLong();
	}
}
