/*
 * Feeds an adapter view with the localized display strings of a MintEnum type, one row per
 * constant in declaration order. It hides the last constant and maps a display string id back to
 * its row.
 */
package com.lorlemex.core.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lorlemex.data.util.MintEnum;

public class EnumAdapter<En extends MintEnum> extends ArrayAdapter<CharSequence> {
    Class<En> enumClass;
    public static <E extends MintEnum> EnumAdapter<E> createFromEnum(
            Context context, int textViewResourceId, Class<E> enumClass) {
        E[] enums = enumClass.getEnumConstants();
        int nmenums = enums.length;
        String[] optionNames = new String[nmenums];
        for (int i = 0; i < nmenums; i++) {
            // Row i is constant i, so positions line up with the order of getEnumConstants.
            optionNames[i] = context.getString(enums[i].getDisplayId());
        }

        return new EnumAdapter<E>(context, textViewResourceId, optionNames, enumClass);
    }

    public EnumAdapter(Context context, int textViewResourceId, CharSequence[] options , Class<En> enumClass) {
        super(context, textViewResourceId, options);
        this.enumClass = enumClass;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Only the left padding is cleared; top, right and bottom keep the layout's values.
        v.setPadding(0, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
        return v;
    }

    /**
     * Matches on the display string resource id, not the ordinal, and returns -1 when no constant
     * has that id. It can return the last index, which getCount hides.
     */
    public int getPosition(int id) {
        for (int i = 0 ; i < enumClass.getEnumConstants().length; ++i) {
            if (id == enumClass.getEnumConstants()[i].getDisplayId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // Hide the last option
        return super.getCount() - 1;
    }
}
