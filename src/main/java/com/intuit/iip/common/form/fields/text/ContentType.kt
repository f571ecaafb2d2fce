package com.intuit.iip.common.form.fields.text

/**
 * The kind of text a field takes; it picks the field's input type.
 */
enum class ContentType {
    Text,
    Number,
    Password,
    EmailAddress
}
