/*
 * Revalidates a single auth text field on every text change. It saves the entered text in the
 * fragment's backup map under the field key and clears old warning and error text. It then runs
 * the length and regular expression checks, adds the required check only for empty input, and
 * finally recomputes the Continue button state.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldMapping
import com.intuit.fdxcore.corecomponents.utils.validateInputTextLength
import com.intuit.fdxcore.corecomponents.utils.validateRegularExpressions
import com.intuit.fdxcore.corecomponents.utils.validateRequiredField
import com.intuit.uicomponents.IDSTextField
import com.intuit.uicomponents.IDSTextInputBase

// Create text watcher instance for textfield end user interactions
internal class AuthProviderFragmentIdsTextWatcher(
    private val entry: Map.Entry<String, IDSTextField>,
    private val authFieldMapping: AuthFieldMapping?,
    private val fragment: AuthProviderFragment,
    private val list: List<Map.Entry<String, String>>
) : IDSTextInputBase.IDSTextWatcher
{
    override fun onTextChanged(text: String?) {

        // A null text leaves the previous backup value for this key in place.
        text?.let {
            fragment.authFieldValuesBackup[entry.key] = text // backup the user entered value.
        }
        // Messages are cleared first, so only those set by this pass's validators stay visible.
        entry.value.warningText = "" //clean-up any dangling state
        entry.value.errorText = ""

        // authFieldMapping must be non-null here or the !! throws. After this call the later
        // validators can use the smart-cast value.
        validateInputTextLength(entry, authFieldMapping!!, fragment.requireContext())
        validateRegularExpressions(entry, authFieldMapping)
        if (text.isNullOrEmpty()) {
            validateRequiredField(entry, authFieldMapping, fragment.requireContext())
        }
        // update continue button state
        fragment.validateContinueButtonSS(list)
    }
}
