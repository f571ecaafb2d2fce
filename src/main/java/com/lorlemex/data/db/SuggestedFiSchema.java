/*
 * Describes the suggested_fi table: its column names, which columns are stored encrypted, and the
 * column definitions used to create it, all reached through a lazily created shared instance.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SuggestedFiSchema extends Schema {
	public static final String[] columns = { "id", "fiName", "isPopular", "provideCredentials" };
	public static final String[] encryptedColumns = { "fiName" };
	/**
	 * A set copy of encryptedColumns for membership lookups; fiName is its only entry.
	 */
	private static final Set<String> encryptedSet = new HashSet<String>(Arrays.asList(encryptedColumns));
	public static final String[] creationCommands = {
		"`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE",
		"`fiName` varchar",
		"`isPopular` int",
		"`provideCredentials` int"
	};
	
	@Override
	public String getName() {
		return "suggested_fi";
	}

	@Override
	public String[] getColumnNames() {
		return columns;
	}
	
	@Override
	public Set<String> getEncryptedSet() {
		return encryptedSet;
	}
	
	@Override
	public String[] getCreationCommands() {
		return creationCommands;
	}

	private static SuggestedFiSchema instance;
	
	public static SuggestedFiSchema getInstance() {
		if(instance == null) {
			instance = new SuggestedFiSchema();
		}
		return instance;
	}
}
