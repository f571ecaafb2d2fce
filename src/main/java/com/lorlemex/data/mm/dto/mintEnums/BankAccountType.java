/*
 * Maps numeric bank account subtype codes to constants that each carry a display string resource
 * id. fromInt searches by code and falls back to UNKNOWN.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

/**
 * Constants are declared out of code order (3, 1, 2, 5, 4, 99). Lookup compares codes and every
 * code is unique, so reordering them does not change what fromInt returns.
 */
public enum BankAccountType implements MintEnum {
    MONEY_MARKET(3, R.string.mint_bank_account_type_money_market),
    CD(1, R.string.mint_bank_account_type_cd),
    CHECKING(2, R.string.mint_bank_account_type_checking),
    SAVINGS(5, R.string.mint_bank_account_type_savings),
    OTHER(4, R.string.mint_bank_account_type_other),
    UNKNOWN(99, R.string.mint_account_type_unknown);

    private final int type;
    private final int displayId;

    BankAccountType(int type, int displayId) {
        this.type = type;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return type; }

    @Override
    public int getDisplayId() { return displayId; }

    /**
     * A code with no constant, such as 0 or 6, is logged and resolves to UNKNOWN.
     */
    public static BankAccountType fromInt(int type) {
        for (BankAccountType t : BankAccountType.values()) {
            if (t.toInt() == type) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown bank account type: " + type);
        return UNKNOWN;
    }
}
