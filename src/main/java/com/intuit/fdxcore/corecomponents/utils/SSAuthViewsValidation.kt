/*
 * Checks auth input fields against their AuthFieldMapping rules by writing error or warning text
 * onto each IDSTextField, then decides from those texts whether Continue may be enabled. The three
 * validators only ever set text and never clear it, so an error stays until something else clears
 * it, and shouldEnableContinueButtonSS counts it as a failure.
 */
package com.intuit.fdxcore.corecomponents.utils

import android.content.Context
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldMapping
import com.intuit.fdxcore.corecomponents.utils.extensions.maxLength
import com.intuit.uicomponents.IDSTextField
import java.util.regex.Pattern

internal fun validateInputTextLength(
    entry: Map.Entry<String, IDSTextField>,
    authFieldMapping: AuthFieldMapping,
    context: Context
) {
    // Too-short text sets an error: with minLength 4 and text "abc", 3 < 4, so the min-length
    // message is shown with 4 filled in.
    authFieldMapping.minLength?.let { minLength ->
        if (entry.value.userText.length < minLength)
            entry.value.errorText =
                String.format(
                    context.getString(R.string.idx_field_min_length_validation),
                    minLength
                )
    }
    // maxLength caps the edit text and, when the text reaches exactly the cap, sets a warning
    // rather than an error, so it does not block Continue.
    authFieldMapping.maxLength?.let { maxLength ->
        entry.value.editText.maxLength(maxLength)
        if (entry.value.userText.length == maxLength)
            entry.value.warningText =
                String.format(
                    context.getString(R.string.idx_field_max_length_validation),
                    maxLength
                )
    }
}

internal fun validateRequiredField(
    entry: Map.Entry<String, IDSTextField>,
    authFieldMapping: AuthFieldMapping?,
    context: Context
) {
    // The field is required only when the mapping exists and optional is false; a null mapping
    // skips the check.
    if (authFieldMapping?.optional == false) {
        if (entry.value.editText.text.isNullOrEmpty()) {
            entry.value.errorText =
                context.getString(R.string.idx_field_required_validation)
        }
    }
}

internal fun validateRegularExpressions(
    entry: Map.Entry<String, IDSTextField>,
    authFieldMapping: AuthFieldMapping?
) {
    authFieldMapping?.regexConstraint?.let {
        // Pattern.matches must match the whole text, not just part of it; a mismatch sets an error
        // only when a message is configured.
        val isValid = Pattern.matches(
            it,
            entry.value.userText
        )
        if (authFieldMapping.regexValidationMessage != null && !isValid)
            entry.value.errorText = authFieldMapping.regexValidationMessage.toString()
    }
}

/*Enable Continue Button only if following conditions satisfy-
  1. For all Idstextfield there should not be any errorText and
  2.All mandatory fields should not be empty.*/
internal fun shouldEnableContinueButtonSS(
    textFieldToAuthFieldMappingList: List<Pair<IDSTextField, AuthFieldMapping>>
): Boolean {
    // For an empty list both checks are true, so Continue is enabled.
    val isErrorTextNotPresent = textFieldToAuthFieldMappingList.all { it.first.errorText.isEmpty() }
    val isAllMandatoryFieldsFilled = textFieldToAuthFieldMappingList.filter { it.second.optional == false }
        .all { it.first.userText.isNotEmpty() }
    return isErrorTextNotPresent && isAllMandatoryFieldsFilled
}
