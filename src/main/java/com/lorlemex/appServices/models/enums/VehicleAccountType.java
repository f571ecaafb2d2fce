/*
 * Seven vehicle kinds, with UNSUPPORTED as the last constant.
 */
package com.lorlemex.appServices.models.enums;

public enum  VehicleAccountType {
    AUTOMOBILE,
    BOAT,
    MOTORCYCLE,
    SNOWMOBILE,
    BICYCLE,
    COMMERICIAL,
    UNSUPPORTED
}
