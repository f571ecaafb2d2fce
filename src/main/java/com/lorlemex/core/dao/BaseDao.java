/*
 * Gives every DAO its database handle through MintDBAdaptor.getDatabase, plus a shared empty
 * argument array for queries without parameters.
 */
package com.lorlemex.core.dao;

import android.content.Context;

import com.lorlemex.core.util.MintDBAdaptor;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class BaseDao {
	
	protected static final String[] EMPTY_STRING_ARRAY = new String [0];
	
	protected static SQLiteDatabase getDb(Context c){
		return MintDBAdaptor.getDatabase(c);
	}
}
