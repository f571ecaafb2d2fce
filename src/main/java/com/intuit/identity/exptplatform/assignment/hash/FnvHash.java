/*
 * Hashes an entity, salt and label by joining them with no separator and running 64-bit FNV-1a
 * over each UTF-16 char of the result.
 */
package com.intuit.identity.exptplatform.assignment.hash;

public class FnvHash implements Hash{

	@Override
	public long hash(String entityId, String salt, String label) {
		return FNVHash.hash64(entityId+salt+label);
	}
	
	static final class FNVHash {

		public static long hash64(final String k) {
			final int len = k.length();
			long h = 0xcbf29ce484222325L;
			for (int i = 0; i < len; i++) {
				h ^= k.charAt(i);
				h *= 0x100000001B3L;
			}
			return h;
		}
	}
	
}
