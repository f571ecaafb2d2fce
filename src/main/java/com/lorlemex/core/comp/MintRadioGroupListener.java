package com.lorlemex.core.comp;

/**
 * Told by a MintRadioGroup of the option the user checked.
 */
public interface MintRadioGroupListener {
    void onRadioOptionSelected(RadioOption selected);
}
