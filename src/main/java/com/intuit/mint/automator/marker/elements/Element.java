/*
 * Base for screen elements that pair an id and an Espresso ViewInteraction with a type, a
 * transition, an event and an action. Each subclass calls setType in its constructor, and setType
 * asks ActionHelper for the action matching that type. build later hands that action back.
 */
package com.intuit.mint.automator.marker.elements;

import androidx.test.espresso.ViewInteraction;

import com.intuit.mint.automator.marker.Event;
import com.intuit.mint.automator.marker.Transition;
import com.intuit.mint.automator.marker.actions.ActionHelper;
import com.intuit.mint.automator.marker.actions.IAction;

public abstract class Element {
    private IElement.Type type;
    private Transition transition = null;
    private IAction action;
    private Event event;
    private int id;
    private ViewInteraction view;
    public Element(int id, ViewInteraction v) {
        this.id = id;
        view = v;
    }

    protected void setType(IElement.Type type) {
        // The type must be stored before associateAction runs, because ActionHelper reads it back
        // through type() to pick the action.
        this.type = type;
        // Calling setType again replaces the action with a new one for the new type.
        action = ActionHelper.associateAction(this);
    }

    public Element setEvent(Event event) {
        this.event = event;
        return this;
    }

	public int getId() {
		return id;
	}

    public IElement.Type type() {
        return type;
    }

    public Element setTransitions(Transition t) {
        transition = t;
        return this;
    }

    public Transition getTransition() {
        return transition;
    }

    public ViewInteraction getView() {
        return view;
    }

    /**
     * Returns null for types ActionHelper does not map, such as MENU; the raw action is returned
     * as IAction<T> without a type check.
     */
    public <T> IAction<T> build() {
        return action;
    }
}
