package com.intuit.iip.common.form.fields.text

/**
 * The autofill hint a text field gives the system; [Default] gives none.
 */
enum class AutofillHint {
    Default,
    Username,
    EmailAddress,
    ZipCode,
    Password,
    PhoneNumber,
    Name
}
