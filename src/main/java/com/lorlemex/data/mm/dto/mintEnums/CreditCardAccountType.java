/*
 * Maps numeric credit card subtype codes 1 to 4 to constants with display string resource ids.
 * Every other code resolves to UNKNOWN.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

public enum CreditCardAccountType implements MintEnum {
    PERSONAL(1, R.string.creditcard_personal),
    BUSINESS(2, R.string.creditcard_business),
    STUDENT(3, R.string.creditcard_student),
    OTHER(4, R.string.creditcard_other),
    UNKNOWN(99, R.string.mint_account_type_unknown);

    private final int type;
    private final int displayId;

    CreditCardAccountType(int type, int displayId) {
        this.type = type;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return type; }

    @Override
    public int getDisplayId() { return displayId; }

    /**
     * Linear search over values(). A code such as 0 or 5 is logged and returns UNKNOWN, while 99
     * matches UNKNOWN exactly and is not logged.
     */
    public static CreditCardAccountType fromInt(int type) {
        for (CreditCardAccountType t : CreditCardAccountType.values()) {
            if (t.toInt() == type) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown investment account type: " + type);
        return UNKNOWN;
    }
}
