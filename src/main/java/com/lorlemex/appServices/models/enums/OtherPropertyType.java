/*
 * Twenty-six personal property categories; values() and ordinal() follow declaration order, which
 * is not strictly alphabetical (ART precedes APPLIANCE).
 */
package com.lorlemex.appServices.models.enums;

public enum OtherPropertyType {
    ART,
    APPLIANCE,
    ASSET,
    BEDDING,
    BOOK,
    CAMERA,
    CLOTHING,
    COLLECTIBLE,
    COMPUTER,
    COOKING,
    CUTLERY,
    DECORATION,
    CHINA,
    ELECTRONIC,
    FURNITURE,
    GARDENING,
    GLASS,
    GOLD,
    JEWELRY,
    LOAN,
    MISCELLANEOUS,
    INSTRUMENT,
    RUG,
    SPORT,
    TOOL,
    TOY,
}
