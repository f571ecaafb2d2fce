package com.intuit.mint.automator.marker.elements;

import com.intuit.mint.automator.marker.Event;
import com.intuit.mint.automator.marker.actions.IAction;

public interface IElement {
    /**
     * Only BUTTON, TEXT and IMAGE map to an action in ActionHelper. The other constants leave the
     * element's action null.
     */
    enum Type {
        /*
            clickable buttons such as round btn, back, next etc.
         */
        BUTTON,
        /*
            text box
         */
        TEXT,
        /*
            image btn etc.
         */
        IMAGE,
        /*
            drop down menu item
         */
        DROP_DOWN,
        /*
            check box
         */
        CHECK_BOX,
        /*
            radio button
         */
        RADIO_BUTTON,
        /* menu */
        MENU
    }

    void setEvent(Event event);
    void setType(IElement.Type type);
    void setTransitions();

    IElement.Type type();

    int getId();

    void setId(int id);

    IAction trigger();
}
