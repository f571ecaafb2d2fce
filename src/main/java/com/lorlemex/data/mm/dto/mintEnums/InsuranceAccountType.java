/*
 * Holds a single UNKNOWN constant with code 99 and a display string resource id. fromInt therefore
 * returns UNKNOWN for every input and logs only when the code is not 99.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

public enum InsuranceAccountType implements MintEnum {
    UNKNOWN(99, R.string.mint_account_type_unknown);

    private final int type;
    private final int displayId;

    InsuranceAccountType(int type, int displayId) {
        this.type = type;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return type; }

    @Override
    public int getDisplayId() { return displayId; }

    /**
     * For example, fromInt(5) finds no match, logs the code and still returns UNKNOWN.
     */
    public static InsuranceAccountType fromInt(int type) {
        for (InsuranceAccountType t : InsuranceAccountType.values()) {
            if (t.toInt() == type) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown insurance account type: " + type);
        return UNKNOWN;
    }
}
