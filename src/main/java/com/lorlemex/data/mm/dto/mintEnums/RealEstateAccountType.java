/*
 * Maps numeric real estate subtype codes to constants with display string resource ids. Codes with
 * no match resolve to UNSUPPORTED.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

public enum RealEstateAccountType implements MintEnum {
    PRIMARY_RESIDENCE(1, R.string.realestate_primary_residence),
    INVESTMENT_PROPERTY(2, R.string.realestate_investment_property),
    VACATION_HOME(3, R.string.realestate_vacation_home),
    OTHER(4, R.string.realestate_other),
    /**
     * There is no UNKNOWN constant; UNSUPPORTED at code 5 is the fallback. So fromInt(5) returns
     * it without logging, while fromInt(9) logs first.
     */
    UNSUPPORTED(5, R.string.realestate_unsupported);

    private final int type;
    private final int displayId;

    RealEstateAccountType(int type, int displayId) {
        this.type = type;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return type; }

    @Override
    public int getDisplayId() { return displayId; }

    /**
     * Codes 1 to 5 map one to one. Anything else, including 0 and 99, returns UNSUPPORTED after
     * logging, never null.
     */
    public static RealEstateAccountType fromInt(int type) {
        for (RealEstateAccountType t : RealEstateAccountType.values()) {
            if (t.toInt() == type) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown bank account type: " + type);
        return UNSUPPORTED;
    }
}
