/*
 * An Element typed as IMAGE, which through setType gets an ImageAction attached.
 */
package com.intuit.mint.automator.marker.elements;

import androidx.test.espresso.ViewInteraction;

public class ImageElement extends Element {

    public ImageElement(int id, ViewInteraction v) {
        super(id, v);
        setType(IElement.Type.IMAGE);
    }
}
