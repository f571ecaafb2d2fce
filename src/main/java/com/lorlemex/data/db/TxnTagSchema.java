/*
 * Describes the join table that links transaction ids to tag ids for the Schema base class: two
 * columns, their index constants and their creation commands, with a lazily created shared
 * instance. It marks no columns as encrypted and returns null from getEncryptedSet rather than an
 * empty set.
 */
package com.lorlemex.data.db;

import java.util.Set;

/*
 * Schema for the Transaction-Tag join table
 */
public class TxnTagSchema extends Schema {

	public static final String name = "transaction_usertag";
	
	public static final String columns[] = 
			new String[] {"txnId", "tagId" };
	
	public static final int idxTxnId = 0;
	public static final int idxTagId = 1;
	
	private static TxnTagSchema instance;
	
	public static TxnTagSchema getInstance(){
		if(instance == null){
			instance = new TxnTagSchema();
		}
		return instance;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String[] getColumnNames() {
		return TxnTagSchema.columns;
	}

	@Override
	public Set<String> getEncryptedSet() {
		return null;
	}

	
	/**
	 * UNIQUE with ON CONFLICT REPLACE means adding a pair that already exists replaces that row
	 * instead of failing, so each transaction-tag pair is stored at most once.
	 */
	public static final String[] creationCommands = {
		"`txnId` bigint NOT NULL REFERENCES `transaction_bankcc` (`id`)",
		"`tagId` bigint NOT NULL REFERENCES `user_tag` (`id`)",
		"constraint 'txn_tag' UNIQUE(`txnId`, `tagId`) ON CONFLICT REPLACE",
	};
	
	@Override
	public String[] getCreationCommands() {
		return creationCommands;
	}

}
