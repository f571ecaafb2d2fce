/*
 * Sets every inherited schema field from the constructor arguments, overwriting the defaults that
 * StandardEvent gives them.
 */
package com.intuit.appshellwidgetinterface.Analytics;

import java.util.Map;

/**
 * A standard event with every schema field given at construction.
 */
public class BasicEvent extends StandardEvent {

    public BasicEvent(String name, String screen, String scopeArea, String scope, String object,
                      String objectDetail, String action, String uiAction, String uiAccessPoint,
                      String uiObject, String uiObjectDetail, ECS.Org org, ECS.Purpose purpose,
                      SegmentType segmentType, String version, Map<String, Object> additionalProperties) {
        // Arguments are stored as given. A null argument replaces the nvp default with null, and
        // additionalProperties keeps the caller's own map rather than a copy.
        this.name = name;
        this.screen = screen;
        this.scopeArea = scopeArea;
        this.scope = scope;
        this.object = object;
        this.objectDetail = objectDetail;
        this.action = action;
        this.uiAction = uiAction;
        this.uiAccessPoint = uiAccessPoint;
        this.uiObject = uiObject;
        this.uiObjectDetail = uiObjectDetail;
        this.org = org;
        this.purpose = purpose;
        this.segmentType = segmentType;
        this.version = version;
        this.additionalProperties = additionalProperties;
    }
}
