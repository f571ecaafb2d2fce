/*
 * Drives a button element: click and touch behave the same, calling the element's transition for
 * success and then for error.
 */
package com.intuit.mint.automator.marker.actions;

import com.intuit.mint.automator.marker.elements.Element;

public class ButtonAction implements IAction {
    private Element element;

    public ButtonAction(Element e) {
        element = e;
    }
    @Override
    public void click() {
        // Requires setTransitions on the element beforehand, otherwise getTransition returns null
        // here.
        element.getTransition().transitSuccess();
        element.getTransition().transitError();
    }

    @Override
    public void touch() {
        element.getTransition().transitSuccess();
        element.getTransition().transitError();
    }
}
