/*
 * An Element typed as MENU; ActionHelper has no MENU case, so build returns null.
 */
package com.intuit.mint.automator.marker.elements;

import androidx.test.espresso.ViewInteraction;

public class MenuElement extends Element {

    public MenuElement(int id, ViewInteraction v) {
        super(id, v);
        setType(IElement.Type.MENU);
    }
}
