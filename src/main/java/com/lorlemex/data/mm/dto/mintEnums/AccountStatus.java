/*
 * Maps numeric account status codes to constants that each carry a display string resource id.
 * fromInt turns a code back into a constant and falls back to UNKNOWN when nothing matches.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

public enum AccountStatus implements MintEnum {
    ACTIVE(1, R.string.active),
    CLOSED(3, R.string.inactive),
    UNKNOWN(99, R.string.mint_account_type_unknown);

    public final int status;
    public final int displayId;

    AccountStatus(int status, int displayId) {
        this.status = status;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return status; }

    @Override
    public int getDisplayId() { return displayId; }


    /**
     * Searches values() for an exact code. Any code other than 1, 3 or 99 is logged and mapped to
     * UNKNOWN, so 2 yields UNKNOWN and never null.
     */
    public static AccountStatus fromInt(int status) {
        for (AccountStatus t : AccountStatus.values()) {
            if (t.toInt() == status) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown account status: " + status);
        return UNKNOWN;
    }
}
