package com.intuit.spc.authorization.ui.challenge.onetimepassword.codeentry

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import com.intuit.iip.common.LiveEvent

/**
 * Follows the code field: an empty field is [CodeEntryStatus.BLANK], a partial code
 * [CodeEntryStatus.TYPING]; once [codeLength] characters are in, the status turns
 * [CodeEntryStatus.VERIFYING] and the code goes to [onCodeEntered].
 */
internal class CodeEntryTextWatcher(
    private val codeLength: Int,
    private val codeEntryStatus: MutableLiveData<CodeEntryStatus>,
    private val onCodeEntered: LiveEvent<String>
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val code = s?.toString()?.trim().orEmpty()
        when {
            code.isEmpty() -> codeEntryStatus.value = CodeEntryStatus.BLANK
            code.length < codeLength -> codeEntryStatus.value = CodeEntryStatus.TYPING
            else -> {
                codeEntryStatus.value = CodeEntryStatus.VERIFYING
                onCodeEntered.value = code
            }
        }
    }
}
