/*
 * Holds the state of a drop-down field: a fixed list of values, the selected position and the
 * matching value, all exposed as LiveData. Selection starts at index 0, so values must be
 * non-empty because first() throws on an empty list. positionChanged and valueChanged keep
 * position and value in step. Error, validity and focus never change, because the validation and
 * focus calls do nothing.
 */
package com.intuit.iip.common.form.fields.combobox

import android.content.Context
import android.widget.SpinnerAdapter
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.intuit.iip.common.form.fields.IFieldViewModel

internal class ComboBoxViewModel<T>(
    @StringRes override val label: Int,
    private val adapterBuilder: (Context, List<T>) -> SpinnerAdapter,
    val values: List<T>
) : IFieldViewModel<T> {
    private val _position = MutableLiveData(0)
    val position: LiveData<Int> = _position

    private val _value = MutableLiveData(values.first())
    override val data: LiveData<T> = _value

    override val error: LiveData<Int?> = MutableLiveData(null)

    override val valid: LiveData<Boolean> = MutableLiveData(true)

    private val _visible = MutableLiveData(true)
    override val visible: LiveData<Boolean> = _visible

    override fun validate() =  Unit

    override fun showValidationError() = Unit

    override val hasFocus: LiveData<Boolean> = MutableLiveData(false)

    fun buildAdapter(context: Context): SpinnerAdapter  = adapterBuilder(context, values)

    fun positionChanged(newPosition: Int) {
        // A repeated position emits nothing, so observers of position and data only see real
        // changes.
        if (_position.value != newPosition) {
            _position.value = newPosition
            _value.value = values[newPosition]
        }
    }

    /**
     * Maps a value back to its first equal entry in values, so duplicate entries always resolve to
     * the earliest position.
     */
    override fun valueChanged(newValue: T) {
        positionChanged(values.indexOf(newValue))
    }

    override fun focusIn() = Unit

    override fun focusOut() = Unit
}
