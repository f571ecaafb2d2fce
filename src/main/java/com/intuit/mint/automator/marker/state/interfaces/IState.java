package com.intuit.mint.automator.marker.state.interfaces;

import com.google.gson.JsonObject;
import com.intuit.mint.automator.marker.ViewContext;
import com.intuit.mint.automator.marker.elements.Element;

/**
 * UI state is now first class citizen
 * Explicit means only , either throws exception or returns a boolean
 */
public interface IState extends IStateLifecycle{
    IState addElement(Element ele);

    Element getElementById(int elementId);

    /**
     * Called with the JSON object from the state's "Data" property, before setup.
     */
    void dataProvider(JsonObject jsonObject);
    String getId();

    /**
     * Both arguments are passed through as given.
     */
    void setViewContext(String module,String viewTag);

    ViewContext getViewContext();


}
