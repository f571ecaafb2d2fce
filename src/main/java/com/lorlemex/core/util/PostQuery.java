/*
 * Collects SQL statements and, when the garbage collector finalizes the instance, runs them all in
 * one transaction; nothing runs before then.
 */
package com.lorlemex.core.util;

import com.lorlemex.core.base.App;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

class PostQuery {
	List<String> queries = new ArrayList<String>();
	
	@Override
	protected void finalize() {
		if (queries.size() > 0) {
			SQLiteDatabase db = MintDBAdaptor.getDatabase(App.getInstance().getApplicationContext());
			db.beginTransaction();
			try {
				for (String q : queries) {
					db.execSQL(q);
				}
				// This is skipped when a statement throws, so endTransaction rolls back the whole
				// batch.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		
	}
	
	protected void addQuery(String sql) {
		queries.add(sql);
	}

}
