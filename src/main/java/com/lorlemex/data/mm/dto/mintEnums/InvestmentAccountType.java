/*
 * Maps sparse numeric investment account subtype codes to constants paired with display string
 * resource ids. fromInt searches by code and falls back to UNKNOWN.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

public enum InvestmentAccountType implements MintEnum {
    /**
     * These names start with an underscore because a Java identifier cannot begin with a digit.
     */
    _401K(1, R.string.investment_401_k),
    _403B(2, R.string.investment_403_b),
    _529(4, R.string.investment_529_plan),
    /**
     * Codes are not contiguous. Values between the listed ones, such as 3, 16 or 48, have no
     * constant and resolve to UNKNOWN after logging.
     */
    TAXABLE_BROKERAGE(8, R.string.investment_brokerage),
    TRADITIONAL_IRA(32, R.string.investment_ira),
    OTHER(40, R.string.investment_other),
    ROLLOVER_IRA(46, R.string.investment_rollover_ira),
    ROTH_IRA(47, R.string.investment_roth_ira),
    SEP(50, R.string.investment_simplified_employee_pension_plan),
    TAXABLE(66, R.string.investment_taxable),
    NON_TAXABLE(67, R.string.investment_non_taxable),
    EMPLOYER(68, R.string.investment_employer_managed),
    UNKNOWN(99, R.string.mint_account_type_unknown);

    private final int type;
    private final int displayId;

    InvestmentAccountType(int type, int displayId) {
        this.type = type;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return type; }

    @Override
    public int getDisplayId() { return displayId; }

    /**
     * Matching is exact equality on the stored code, so 99 returns UNKNOWN without logging.
     */
    public static InvestmentAccountType fromInt(int type) {
        for (InvestmentAccountType t : InvestmentAccountType.values()) {
            if (t.toInt() == type) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown investment account type: " + type);
        return UNKNOWN;
    }
}
