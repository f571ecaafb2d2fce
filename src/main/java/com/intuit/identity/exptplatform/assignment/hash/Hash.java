package com.intuit.identity.exptplatform.assignment.hash;

/**
 * Hashes an assignment id with a salt and a label (the experiment's hashing constant) into the
 * number the traffic bucket is taken from.
 */
public interface Hash {
	long hash(String entityId, String salt, String label);
}
