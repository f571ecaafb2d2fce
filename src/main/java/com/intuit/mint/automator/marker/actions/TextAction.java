/*
 * Holds a text element; enter only records the given string in a field, and focus has an empty
 * body.
 */
package com.intuit.mint.automator.marker.actions;

import com.intuit.mint.automator.marker.elements.Element;

public class TextAction implements IAction {
    private Element element;
    private String text;

    public TextAction(Element e){
        element = e;
    }

    public void enter(String t) {
        text = t;
    }

    @Override
    public void focus() {
    }
}
