/*
 * Base for the DAO classes, giving them the shared database handle and a first-of-month date
 * string.
 */
package com.lorlemex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorlemex.db.MintDBAdaptor;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseDao {
    protected static  SQLiteDatabase getDb(Context context) {
        return MintDBAdaptor.getDatabase(context);
    }

    /**
     * Formats the current month in the default time zone, then appends 01 for the first day.
     */
    protected static String getThisMonthDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return sdf.format(new Date()) + "01";
    }
}
