/*
 * Maps numeric vehicle subtype codes to constants with display string resource ids. UNSUPPORTED is
 * returned for any code with no match.
 */
package com.lorlemex.data.mm.dto.mintEnums;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.util.MintEnum;

public enum VehicleAccountType implements MintEnum {
    AUTOMOBILE(1, R.string.vehicle_automobile),
    BOAT(2, R.string.vehicle_boat),
    MOTORCYCLE(3, R.string.vehicle_motorcycle),
    SNOWMOBILE(4, R.string.vehicle_snowmobile),
    BICYCLE(5, R.string.vehicle_bicycle),
    COMMERICIAL(6, R.string.vehicle_commercial),
    /**
     * UNSUPPORTED holds code 7, so fromInt(7) returns it directly. Codes above 7, zero and
     * negative codes are logged and then mapped to it.
     */
    UNSUPPORTED(7, R.string.vehicle_unsupported);

    private final int type;
    private final int displayId;

    VehicleAccountType(int type, int displayId) {
        this.type = type;
        this.displayId = displayId;
    }

    @Override
    public int toInt() { return type; }

    @Override
    public int getDisplayId() { return displayId; }

    /**
     * Exact match on the stored code while scanning values(). For example, fromInt(3) yields
     * MOTORCYCLE and fromInt(8) yields UNSUPPORTED.
     */
    public static VehicleAccountType fromInt(int type) {
        for (VehicleAccountType t : VehicleAccountType.values()) {
            if (t.toInt() == type) {
                return t;
            }
        }
        Log.e("com.lorlemex.data", "Parsing unknown bank account type: " + type);
        return  UNSUPPORTED;
    }
}
