package com.intuit.mint.automator.marker.state;

import com.google.gson.JsonObject;
import com.intuit.mint.automator.marker.ViewContext;
import com.intuit.mint.automator.marker.elements.Element;
import com.intuit.mint.automator.marker.misc.Delay;
import com.intuit.mint.automator.marker.state.interfaces.IState;

import java.util.HashMap;
import java.util.Map;

/**
 * State class that represents the UI state and exposes an APIs to act on it.
 * (This class can hold more stuff like (e.g swipe byDirection , scrollTo byPx etc)
 * <p>
 * A impl class can have multiple APIs as long as it takes care of a particular UI state.
 */
public abstract class State implements IState {
    /**
     * Keyed by element id, so adding a second element with the same id replaces the first.
     */
    private Map<Integer, Element> elementsMap = new HashMap<>();
    private String id;
    private ViewContext viewContext;

    @Override
    public void setViewContext(String module, String viewTag) {
        // The context always comes from ViewContext.getInstance.
        viewContext = ViewContext.getInstance();
    }

    /**
     * Adds a screen element against element id
     *
     * @param e
     * @return State instance
     */
    public IState addElement(Element e) {
        elementsMap.put(e.getId(), e);
        return this;
    }

    /**
     * @param elementId element id
     * @return Element instance
     */
    public Element getElementById(int elementId) {
        // Returns null for an id that was never added.
        return elementsMap.get(elementId);
    }

    /**
     * State id
     *
     * @return String id
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public ViewContext getViewContext() {
        return viewContext;
    }

    private Delay delay;

    public State delay(Delay delay) {
        this.delay = delay;
        return this;
    }

    public Delay getDelay() {
        return delay;
    }

    /**
     * Does nothing when no delay has been set, and still returns this so calls can be chained.
     */
    public State applyDelay() {
        if (delay != null) {
            delay.apply();
        }
        return this;
    }

    /**
     * By default the data is dropped; a subclass overrides this to receive the JSON from its
     * "Data" property.
     */
    @Override
    public void dataProvider(JsonObject jsonObject) {
    }

}
