package com.intuit.mint.automator.marker.actions;

// TODO: Add more actions.  flinging, quick swiping, pinching in etc
public interface IAction<T> {
    /**
     * Side codes for swipe. Every action defaults to a no-op.
     */
    int SWIPE_LEFT = 0x000;
    int SWIPE_RIGHT = 0x001;

    default void focus(){}

    default void longClick(){}

    default void click() {}

    default void enter(String text) {}

    default void touch() {}

    default void swipe(int side) {}
}
