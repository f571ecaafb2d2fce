/*
 * Exception for a missing form, whose message reports the form id and the null-instance flag.
 */
package com.intuit.beyond.library.prequal.exceptions

class FormNotFoundException(formId: String, formInstanceNull: Boolean) : Exception() {
    override val message: String =
        "Could not find required form for formId:${formId} with form instance null as:${formInstanceNull}"
}
