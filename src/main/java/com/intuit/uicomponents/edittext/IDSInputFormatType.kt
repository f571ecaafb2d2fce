package com.intuit.uicomponents.edittext

/**
 * The input formats of an IDS text field. The XML attribute `formatType` indexes
 * [IDSInputFormatType.values] and treats 0 as unset, so [none] comes first and the order here is
 * the order of the attribute's enum values.
 */
enum class IDSInputFormatType {
    none,
    ssn,
    sin,
    phone,
    dateLittleEndian,
    dateMiddleEndian,
    dateBigEndian,
    paymentCardLastFourVisible,
    paymentCard,
    timeAM,
    timePM,
    currency,
    percent,
    password,
    custom
}
