package com.intuit.spc.authorization;

/**
 * Holds the version of this library.
 */
public abstract class LibraryVersion {
	/**
	 * Returned as-is by getVersion(). Update it with each release.
	 */
	private static final String VERSION = "1.1.7";
	
	public static String getVersion() {
		return VERSION;
	}
}
