package com.intuit.spc.authorization.ui.challenge.onetimepassword

import android.os.Parcelable
import com.intuit.spc.authorization.ui.challenge.onetimepassword.editor.ConfirmationEditorData
import com.intuit.spc.authorization.ui.challenge.onetimepassword.updateuserinfo.UpdateUserInfoDelegate
import kotlinx.parcelize.Parcelize

/**
 * What "edit" does on the code-entry screen of a one-time password challenge.
 */
sealed class EditBehaviour : Parcelable {
    /** The destination cannot be changed. */
    @Parcelize
    object NotEditable : EditBehaviour()

    /** Editing leaves the challenge, back to the screen that started it. */
    @Parcelize
    object BackOut : EditBehaviour()

    /** Editing opens the phone editor; a new number is saved through [updateUserInfoDelegate]. */
    @Parcelize
    data class ShowEditorDialog(
        val confirmationEditorData: ConfirmationEditorData,
        val updateUserInfoDelegate: UpdateUserInfoDelegate
    ) : EditBehaviour()
}
