/*
 * Wraps a database cursor so that reads of encrypted columns come back decrypted, and adds readers
 * for values that the database layer stores as text. The constructor turns the given column names
 * into sorted column indexes once. getString checks each requested index against them with a
 * binary search before calling Encryptor.decryptString. The integer, currency and location readers
 * all go through getString, so they parse decrypted text.
 */
package com.lorlemex.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;

import com.lorlemex.data.util.Encryptor;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Set;

public class MintCursor extends CursorWrapper {

    private Context context;
    private int[] encryptedIndexes;

    public MintCursor(Context context, Cursor cursor, Set<String> encryptedColumns) {
        super(cursor);

        this.context = context;

        // A null or empty set leaves encryptedIndexes null, which isColumnEncrypted treats as no
        // encrypted columns.
        int columnCount = (null == encryptedColumns) ? 0 : encryptedColumns.size();
        if (columnCount > 0) {
            encryptedIndexes = new int[columnCount];
            int i = 0;
            for (String column : encryptedColumns) {
                // A name absent from this cursor gives -1 from getColumnIndex.
                encryptedIndexes[i++] = getColumnIndex(column);
            }
            // Sorted because Arrays.binarySearch needs ascending order.
            Arrays.sort(encryptedIndexes);
        }
    }

    public boolean isColumnEncrypted(int columnIndex) {
        return null != encryptedIndexes
                && Arrays.binarySearch(encryptedIndexes, columnIndex) >= 0;
    }

    @Override
    public String getString(int columnIndex) {
        if (isNull(columnIndex)) {
            return null;
        } else {
            String str = super.getString(columnIndex);
            if (isColumnEncrypted(columnIndex)) {
                return Encryptor.decryptString(context, str);
            } else {
                return str;
            }
        }
    }

    /**
     * SQL NULL reads as 0; otherwise the decrypted text must be a decimal integer, or parseInt
     * throws NumberFormatException.
     */
    public int getEncodedInt(int columnIndex) {
        if (isNull(columnIndex)) {
            return 0;
        } else {
            String value = getString(columnIndex);
            return Integer.parseInt(value);
        }
    }

    public long getEncodedLong(int columnIndex) {
        if (isNull(columnIndex)) {
            return 0L;
        } else {
            String value = getString(columnIndex);
            return Long.parseLong(value);
        }
    }

    /**
     * Stored cents become dollars: "1234" gives 12.34. Dividing by 100 or by 1000000 always
     * terminates, so divide without a rounding mode does not throw.
     */
    public BigDecimal getCurrency(int columnIndex) {
        if (isNull(columnIndex)) {
            return null;
        } else {
            long cents = getEncodedLong(columnIndex);
            return new BigDecimal(cents).divide(MintDB.CURRENCY_MULTIPLIER);
        }
    }

    /**
     * Stored millionths of a degree become degrees: "-122419400" gives -122.4194.
     */
    public BigDecimal getLocation(int columnIndex) {
        if (isNull(columnIndex)) {
            return null;
        } else {
            long micros = getEncodedLong(columnIndex);
            return new BigDecimal(micros).divide(MintDB.LOCATION_MULTIPLIER);
        }
    }

    /**
     * Reads the raw integer through getInt, not getString, so no decryption happens here; any
     * non-zero value is true and NULL is false.
     */
    public boolean getBoolean(int columnIndex) {
        if (isNull(columnIndex)) {
            return false;
        } else {
            return getInt(columnIndex) != 0;
        }
    }


}
