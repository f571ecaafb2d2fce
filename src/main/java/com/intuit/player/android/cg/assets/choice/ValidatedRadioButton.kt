/*
 * A radio button whose drawable state reflects a Validation's severity, so the choice_button
 * drawable can style warnings and errors. Every constructor sets the same drawable and 20-pixel
 * padding, and the one that takes a validation delegates to the context-only one. Assigning
 * validation refreshes the drawable state, which reruns onCreateDrawableState to add warning_state
 * or error_state.
 */
package com.intuit.player.android.cg.assets.choice

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.intuit.player.android.cg.assets.R
import com.intuit.player.android.cg.assets.validation.Validation
import com.intuit.player.android.cg.assets.validation.ValidationSeverity

internal class ValidatedRadioButton : AppCompatRadioButton {
  constructor(context: Context) : super(context) {
    setButtonDrawable(R.drawable.choice_button)
    setPadding(20, 20, 20, 20)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    setButtonDrawable(R.drawable.choice_button)
    setPadding(20, 20, 20, 20)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    setButtonDrawable(R.drawable.choice_button)
    setPadding(20, 20, 20, 20)
  }

  constructor(context: Context, validation: Validation?) : this(context) {
    this.validation = validation
  }

  var validation: Validation? = null
    set(value) {
      field = value

      // Without this refresh, the drawable would keep showing the old severity until something
      // else triggered a state update.
      refreshDrawableState()
    }

  private val isError
    get() = validation?.severity == ValidationSeverity.error

  private val isWarning
    get() = validation?.severity == ValidationSeverity.warning

  override fun onCreateDrawableState(extraSpace: Int): IntArray =
    (if (isWarning or isError) {
      // One extra slot is reserved for the added state attribute, and warning is tested before
      // error.
      mergeDrawableStates(
        super.onCreateDrawableState(extraSpace + 1),
        when {
          isWarning -> intArrayOf(R.attr.warning_state)
          isError -> intArrayOf(R.attr.error_state)
          else -> intArrayOf()
        }
      )
    } else {
      super.onCreateDrawableState(extraSpace)
    })
}
