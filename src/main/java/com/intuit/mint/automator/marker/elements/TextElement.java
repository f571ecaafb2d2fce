/*
 * An Element typed as TEXT, which through setType gets a TextAction attached.
 */
package com.intuit.mint.automator.marker.elements;

import androidx.test.espresso.ViewInteraction;

public class TextElement extends Element {

    public TextElement(int id, ViewInteraction v) {
        super(id, v);
        setType(IElement.Type.TEXT);
    }
}
