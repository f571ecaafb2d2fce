/*
 * Chooses the action object that drives an element, based on the element's type.
 */
package com.intuit.mint.automator.marker.actions;

import com.intuit.mint.automator.marker.elements.Element;
import com.intuit.mint.automator.marker.elements.IElement;

public class ActionHelper {
    /**
     * BUTTON, TEXT and IMAGE each get a matching action; any other type, such as MENU, CHECK_BOX
     * or a null type, returns null.
     */
    public static IAction associateAction(Element e) {
        IAction action = null;

        if(e.type() == IElement.Type.BUTTON) {
            action = new ButtonAction(e);
        } else if(e.type() == IElement.Type.TEXT) {
            action = new TextAction(e);
        } else if (e.type() == IElement.Type.IMAGE) {
            action = new ImageAction(e);
        }

        return action;
    }
}
