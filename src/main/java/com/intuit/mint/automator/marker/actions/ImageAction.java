/*
 * Drives an image element; click calls the element's transition for success and then for error.
 */
package com.intuit.mint.automator.marker.actions;

import com.intuit.mint.automator.marker.elements.Element;

public class ImageAction implements IAction {
    private Element element;

    public ImageAction(Element e) {
        element = e;
    }

    @Override
    public void click() {
        element.getTransition().transitSuccess();
        element.getTransition().transitError();
    }
}
