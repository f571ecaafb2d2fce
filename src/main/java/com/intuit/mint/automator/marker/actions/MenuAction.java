/*
 * Holds a menu element; click has an empty body and the other actions are the IAction defaults.
 */
package com.intuit.mint.automator.marker.actions;

import com.intuit.mint.automator.marker.elements.Element;

public class MenuAction implements IAction {
    private Element element;

    public MenuAction(Element e){
        element = e;
    }

    @Override
    public void click() {
    }
}
