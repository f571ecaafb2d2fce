/*
 * Maps numeric credit account subtype codes to constants that each carry a display string resource
 * id. fromInt searches by code and falls back to UNKNOWN.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

public enum CreditAccountType implements MintEnum {
    CREDIT_CARD(2, R.string.credit_account_credit_card),
    LINE_OF_CREDIT(3, R.string.credit_account_line_of_credit),
    HOME_EQUITY_LINE_OF_CREDIT(4, R.string.credit_account_home_equity_line_of_credit),
    /**
     * UNKNOWN carries code 1 rather than 99. So fromInt(1) matches it directly without logging,
     * while any code outside 1 to 4 is logged and then mapped to it.
     */
    UNKNOWN(1, R.string.credit_account_unknown);

    private final int type;
    private final int displayId;

    CreditAccountType(int type, int displayId) {
        this.type = type;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return type; }

    @Override
    public int getDisplayId() { return displayId; }

    public static CreditAccountType fromInt(int type) {
        for (CreditAccountType t : CreditAccountType.values()) {
            if (t.toInt() == type) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown bank account type: " + type);
        return UNKNOWN;
    }
}
