/*
 * Maps numeric account type codes and resource name strings to account type constants, each
 * carrying a display string resource id. fromInt searches the constants by code and falls back to
 * UNKNOWN. fromPFMResource looks the name up in a static map that is filled once when the enum
 * class initialises.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

import java.util.HashMap;
import java.util.Map;

public enum AccountType implements MintEnum {
    BANK(1, R.string.mint_account_type_bank),
    BILL(2, R.string.mint_account_type_bill),
    /**
     * Shares code 2 with BILL. fromInt returns the first match in declaration order, so fromInt(2)
     * yields BILL and never LINKED_BILL.
     */
    LINKED_BILL(2, R.string.utilities),
    CREDIT(3, R.string.mint_account_type_credit),
    INVESTMENT(4, R.string.mint_account_type_investment),
    INSURANCE(5, R.string.mint_account_type_insurance),
    LOAN(6, R.string.mint_account_type_loan),
    REWARDS(7, R.string.mint_account_type_rewards),
    WIRELESS(8, R.string.mint_account_type_wireless),
    MORTGAGE(9, R.string.mint_account_type_mortgage),
    UNSUPPORTED(10, R.string.mint_account_type_unsupported),
    UNCLASSIFIED(11, R.string.mint_account_type_unclassified),
    REAL_ESTATE(12, R.string.mint_account_type_real_estate),
    VEHICLE(13, R.string.mint_account_type_vehicle),
    OTHER_PROPERTY(14, R.string.mint_account_type_other_property),
    CASH(15, R.string.mint_account_type_cash),
    UNKNOWN(99, R.string.mint_account_type_unknown);

    private final int type;
    private final int displayId;

    AccountType(int type, int displayId) {
        this.type = type;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return type; }

    @Override
    public int getDisplayId() { return displayId; }


    /**
     * Scans values() in declaration order. An unmatched code such as 16 is logged and mapped to
     * UNKNOWN rather than null.
     */
    public static AccountType fromInt(int type) {
        for (AccountType t : AccountType.values()) {
            if (t.toInt() == type) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown account type: " + type);
        return UNKNOWN;
    }

    /**
     * Unlike fromInt there is no fallback here: a name absent from the map, such as "BillAccount",
     * returns null.
     */
    public static AccountType fromPFMResource( String type ) {
        return PFM.get(type);
    }

    /**
     * Only nine types have a name entry. BILL, LINKED_BILL, INSURANCE, REWARDS, WIRELESS,
     * MORTGAGE, UNSUPPORTED and UNKNOWN cannot be reached by name.
     */
    static Map<String, AccountType> PFM = new HashMap<String, AccountType>();
    static {

        PFM.put("BankAccount", BANK);

        PFM.put("LoanAccount", LOAN);

        PFM.put("InvestmentAccount", INVESTMENT);

        PFM.put("CreditAccount", CREDIT);

        PFM.put("CashAccount", CASH);

        PFM.put("OtherPropertyAccount", OTHER_PROPERTY);

        PFM.put("RealEstateAccount", REAL_ESTATE);

        PFM.put("VehicleAccount", VEHICLE);

        PFM.put("Unclassified", UNCLASSIFIED);
    }
}
