package com.intuit.iip.common.form.fields.text

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.intuit.iip.common.form.fields.IFieldViewModel

/**
 * The view model of a text field, as [BaseTextFieldLayout] binds it.
 */
interface ITextFieldViewModel : IFieldViewModel<String> {
    /** The resource ID of the hint, or null for none. */
    @get:StringRes
    val hint: Int?

    /** Picks the keyboard and the masking of the field. */
    val contentType: ContentType

    val autofillHint: AutofillHint

    /** The most characters the field takes, or null for no limit. */
    val maxLength: Int?

    /** The drawable resource ID of the end icon, 0 for none. */
    val icon: LiveData<Int>

    /** The action the keyboard's action button performs. */
    val editorAction: MutableLiveData<EditorAction>

    /** The user pressed the keyboard's done button. */
    fun imeDone()
}
