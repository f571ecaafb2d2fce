/*
 * Maps numeric loan subtype codes to constants that each carry a display string resource id.
 * fromInt searches by code and falls back to UNKNOWN.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

public enum LoanAccountType implements MintEnum {
    AUTO(1, R.string.loan_auto),
    HOME_EQUITY_LINE_OF_CREDIT(2, R.string.loan_home_equity_line_of_credit),
    INSTALLMENT(3, R.string.loan_installment),
    LIFE_INSURANCE(4, R.string.loan_life_insurance),
    LINE_OF_CREDIT(5, R.string.loan_line_of_credit),
    LOAN(6, R.string.loan_loan),
    MORTGAGE(7, R.string.loan_mortgage),
    OTHER(8, R.string.loan_other),
    PERSONAL(9, R.string.loan_personal),
    STUDENT(10, R.string.loan_student),
    /**
     * UNKNOWN uses code 11, directly after the last real subtype. So 11 matches it without
     * logging, while 99 or 0 is logged and also maps to it.
     */
    UNKNOWN(11, R.string.mint_account_type_unknown);

    private final int type;
    private final int displayId;

    LoanAccountType(int type, int displayId) {
        this.type = type;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return type; }

    @Override
    public int getDisplayId() { return displayId; }

    /**
     * Linear scan in declaration order. Every code is unique, so the first match is the only
     * match.
     */
    public static LoanAccountType fromInt(int type) {
        for (LoanAccountType t : LoanAccountType.values()) {
            if (t.toInt() == type) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown loan account type: " + type);
        return UNKNOWN;
    }
}
