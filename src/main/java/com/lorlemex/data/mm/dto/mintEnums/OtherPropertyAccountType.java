/*
 * Maps numeric codes for personal property categories to constants paired with display string
 * resource ids. fromInt searches by code and returns UNKNOWN for any code it does not recognise.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

public enum OtherPropertyAccountType implements MintEnum {
    ART(1, R.string.other_property_art),
    APPLIANCE(2, R.string.other_property_appliance),
    ASSET(3, R.string.other_property_asset),
    BEDDING(4, R.string.other_property_bedding),
    BOOK(5, R.string.other_property_book),
    CAMERA(6, R.string.other_property_camera),
    CLOTHING(7, R.string.other_property_clothing),
    COLLECTIBLE(8, R.string.other_property_collectible),
    COMPUTER(9, R.string.other_property_computer),
    COOKING(10, R.string.other_property_cooking),
    CUTLERY(11, R.string.other_property_cutlery),
    DECORATION(12, R.string.other_property_decoration),
    CHINA(13, R.string.other_property_china),
    ELECTRONIC(14, R.string.other_property_electronic),
    FURNITURE(15, R.string.other_property_furniture),
    GARDENING(16, R.string.other_property_gardening),
    GLASS(17, R.string.other_property_glass),
    /**
     * GOLD has code 26 but sits between codes 17 and 18 in declaration order. Lookup compares
     * codes, so its position does not affect results. A new constant that reused an existing code
     * would be shadowed by whichever one is declared first.
     */
    GOLD(26, R.string.other_property_gold),
    JEWELRY(18, R.string.other_property_jewerly),
    LOAN(19, R.string.other_property_loan),
    MISCELLANEOUS(20, R.string.other_property_miscellaneous),
    INSTRUMENT(21, R.string.other_property_instrument),
    RUG(22, R.string.other_property_rug),
    SPORT(23, R.string.other_property_sport),
    TOOL(24, R.string.other_property_tool),
    TOY(25, R.string.other_property_toy),
    /**
     * Codes 1 to 26 are all assigned and UNKNOWN sits apart at 99. A code from 27 to 98 therefore
     * falls through to UNKNOWN after logging.
     */
    UNKNOWN(99, R.string.other_property_unknown);

    private final int type;
    private final int displayId;

    OtherPropertyAccountType(int type, int displayId) {
        this.type = type;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return type; }

    @Override
    public int getDisplayId() { return displayId; }

    /**
     * A code of 0 or a negative code finds no match, is logged and yields UNKNOWN, never null.
     */
    public static OtherPropertyAccountType fromInt(int type) {
        for (OtherPropertyAccountType t : OtherPropertyAccountType.values()) {
            if (t.toInt() == type) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown bank account type: " + type);
        return UNKNOWN;
    }
}
