/*
 * An Element typed as BUTTON, which through setType gets a ButtonAction attached.
 */
package com.intuit.mint.automator.marker.elements;

import androidx.test.espresso.ViewInteraction;

public class ButtonElement extends Element {

    public ButtonElement(int id, ViewInteraction v) {
        super(id, v);
        setType(IElement.Type.BUTTON);
    }
}
